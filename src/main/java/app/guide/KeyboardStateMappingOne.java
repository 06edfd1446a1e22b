/*
 * Lookup table over ChatGuideState's constants: slots 0, 3 and 4 hold 1, 2 and 3, the rest 0.
 * Writing slot 4 needs at least five constants, since only NoSuchFieldError is caught.
 */
package app.guide;

public abstract class KeyboardStateMappingOne {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[ChatGuideState.values().length];
    try {
      ChatGuideState state = ChatGuideState.STATE_ENABLE_KEYBOARD;
      mapping[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ChatGuideState state = ChatGuideState.STATE_ENABLE_KEYBOARD;
      mapping[3] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ChatGuideState state = ChatGuideState.STATE_ENABLE_KEYBOARD;
      mapping[4] = 3;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
