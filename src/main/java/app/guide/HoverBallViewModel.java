/*
 * Keeps the hover-ball guide's state and its looping video player. updateHoverBallState asks
 * InputApp for the state matching the stored hover-ball setting, may send a one-shot success or
 * fail event, then publishes a changed state, creates or pauses the ExoPlayer held in
 * sessionLiveData and launches SyncJobBlock in viewModelScope. onCleared stops and releases that
 * player. Because LiveData.setValue is used, updateHoverBallState must be called on the main
 * thread.
 */
package app.guide;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.context.AppContext;

import analytics.AnalyticsEvent;

import com.talrovan.input.InputApp;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import torvelix.AppSettings;

import tracking.Analytics;

import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * 悬浮球引导页的状态管理：根据悬浮球开关计算当前引导状态，并上报引导结果。
 */
public final class HoverBallViewModel extends ViewModel {

	public final MutableLiveData<ChatGuideState> stateLiveData = new MutableLiveData<>();
	public final MutableLiveData sessionLiveData = new MutableLiveData<>();
  public MediaItem primarySession;
  public MediaItem secondarySession;
  public MediaItem tertiarySession;
  public Job guideView;
  public boolean pendingReport;
  public boolean pendingSwitch;

	public String source = "guide";
  /**
   * Read once when the ViewModel is built; a missing preference counts as enabled, which makes
   * this false, and later changes to the preference are not seen by this instance.
   */
  public final boolean hoverBallDisabled = !AppSettings.getPrefs().getBoolean("isHoverBallEnabled", true);

	/**
	 * 在 viewModelScope 中启动协程任务
	 */
	public void launchSyncJob() {
		 // Launching in viewModelScope ties the job to this ViewModel, so it is cancelled when the
		 // ViewModel is cleared.
		 BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncJobBlock(this,null));
    }


  public void updateHoverBallState() {
		Context appContext = AppContext.get();
		MutableLiveData<ChatGuideState> handle = this.stateLiveData;
		ChatGuideState newState = InputApp.getKeyboardState(hoverBallDisabled);
		ChatGuideState oldState = handle.getValue();
    // The flag is cleared before tracking, so each time it is set exactly one event is sent.
    if (pendingReport) {
      pendingReport = false;
      String result;
			if(newState == ChatGuideState.STATE_SWITCH_KEYBOARD_BY_HOVER_BALL || newState == ChatGuideState.STATE_CHAT_GUIDE){
				result = "success";
      }else{
				result = "fail";
			}

			AnalyticsEvent event = AnalyticsEvent.FLOATING_VIEW_SETTING_GUIDE;
			event.setParams(
					MapsKt.mapOf(
						TuplesKt.to("state", result),
						TuplesKt.to("source", this.source)));
			Analytics.track(event);
    }
		// Once STATE_CHAT_GUIDE is stored, no later call changes the state or the player; on the
		// first call oldState is null, so any computed state is stored.
		if (newState != oldState && oldState != ChatGuideState.STATE_CHAT_GUIDE) {
			handle.setValue(newState);
			MutableLiveData sessionHandle = this.sessionLiveData;
			ExoPlayer sessionValue = (ExoPlayer) sessionHandle.getValue();
			// Right after setValue, getValue returns newState. A session is created only if none
			// exists, and on STATE_CHAT_GUIDE the existing one is paused.
			if (handle.getValue() != ChatGuideState.STATE_CHAT_GUIDE) {
				if (sessionValue == null) {
					ExoPlayer newSession = new ExoPlayer.Builder(appContext).build();
					// REPEAT_MODE_ALL makes the guide video loop.
					newSession.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
					sessionHandle.setValue(newSession);
				}
			} else if (sessionValue != null) {
				sessionValue.pause();
      }
			// Each new state plays its own video.
			launchSyncJob();
    }
  }


  @Override
  public void onCleared() {
    super.onCleared();
    // The released player stays in sessionLiveData and cannot be played again.
    ExoPlayer player = (ExoPlayer) sessionLiveData.getValue();
    if (player != null) {
      player.stop();
      player.release();
    }
  }
}
