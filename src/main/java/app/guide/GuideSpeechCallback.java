/*
 * Speech listener for the keyboard-opening guide page that reacts only to the end of playback;
 * begin, pause and resume do nothing.
 */
package app.guide;

import com.talrovan.input.guide.GuideOpenInputKeyboardActivity;

import speech.GuideSpeechListener;

/**
 * 引导语音播报结束后，延迟 3 秒向页面的 handler 发送消息 1。
 */
public final class GuideSpeechCallback implements GuideSpeechListener {

  public final GuideOpenInputKeyboardActivity activity;

  public GuideSpeechCallback(GuideOpenInputKeyboardActivity activity) {
    this.activity = activity;
  }

  @Override public void onSpeakBegin() {}
  @Override public void onSpeakPaused() {}
  @Override public void onSpeakResumed() {}

  @Override
  public void onSpeakCompleted() {
    // The message is obtained from the same handler that sends it, so that handler receives what =
    // 1 after 3000 ms.
    activity.getHandler().sendMessageDelayed(
        activity.getHandler().obtainMessage(1),
        3000L);
  }
}
