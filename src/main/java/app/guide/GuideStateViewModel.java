package app.guide;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class GuideStateViewModel extends ViewModel {

  /**
   * Raw MutableLiveData, so no value type is enforced.
   */
  public final MutableLiveData stateLiveData = new MutableLiveData<>();
  public String pendingMessage;
}
