/*
 * Lookup table over ChatGuideState's constants: slot 2 holds 1, slot 4 holds 2, the rest 0.
 * Writing slot 4 needs at least five constants, since only NoSuchFieldError is caught.
 */
package app.guide;

public abstract class KeyboardStateMappingFour {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[ChatGuideState.values().length];
    try {
      ChatGuideState state = ChatGuideState.STATE_ENABLE_KEYBOARD;
      mapping[2] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ChatGuideState state = ChatGuideState.STATE_ENABLE_KEYBOARD;
      mapping[4] = 2;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
