/*
 * Welcome-message row used as a singleton; any WelcomeChatItem equals any other, and the fixed
 * hash code keeps equal instances hashing alike.
 */
package app.guide;

public final class WelcomeChatItem extends ChatItem2 {

  public static final WelcomeChatItem INSTANCE = new WelcomeChatItem();

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    return o instanceof WelcomeChatItem;
  }

  @Override
  public int hashCode() {
    return -1974273984;
  }

  @Override
  public String toString() {
    return "WelcomeChat";
  }
}
