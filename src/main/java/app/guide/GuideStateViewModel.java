package app.guide;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import java.util.List;

public final class GuideStateViewModel extends ViewModel {

  /** The chat guide's list: the welcome item, the user's messages and the replies. */
  public final MutableLiveData<List<ChatItem2>> messages = new MutableLiveData<>();
  /** The reply the chat guide gives to every message (the customer service line). */
  public String contactText;
}
