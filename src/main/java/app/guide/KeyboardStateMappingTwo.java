/*
 * Lookup table with one slot per ChatGuideState constant: slots 0 to 3 hold 1 to 4 and any further
 * slot stays 0, so at least four constants are needed. A NoSuchFieldError in a block only leaves
 * that slot at 0.
 */
package app.guide;

public abstract class KeyboardStateMappingTwo {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[ChatGuideState.values().length];
    try {
      ChatGuideState state = ChatGuideState.STATE_ENABLE_KEYBOARD;
      mapping[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ChatGuideState state = ChatGuideState.STATE_ENABLE_KEYBOARD;
      mapping[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ChatGuideState state = ChatGuideState.STATE_ENABLE_KEYBOARD;
      mapping[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ChatGuideState state = ChatGuideState.STATE_ENABLE_KEYBOARD;
      mapping[3] = 4;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
