/*
 * Fixed lookup table with one slot per ChatGuideState constant: slots 0, 1 and 2 hold 1, 2 and 3,
 * and every other slot stays 0. A NoSuchFieldError in a block only leaves that slot at 0.
 */
package app.guide;

public abstract class KeyboardStateMappingFive {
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
    $EnumSwitchMapping$0 = mapping;
  }
}
