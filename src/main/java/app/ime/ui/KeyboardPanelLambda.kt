/*
 * Dispatches KeyboardPanelView events to its listeners by a numeric type: candidate clicks,
 * handwriting strokes, keyboard type changes, voice events and the full-screen handwriting pad
 * toggle. The default type runs a check that may open a transparent activity offering an incentive
 * ad. Null listeners are skipped. Types 1, 4 and 5 share dispatchCandidate, which checks the type
 * again to pick the listener, and types 0 and 9 share the handwriting forwarder.
 */
package app.ime.ui

import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import app.ad.prefs.AdPrefs
import app.keyboard.registry.Candidate
import app.keyboard.registry.HandwritingPoint
import app.session.UserSession
import com.talrovan.input.ad.model.AdConfig
import com.lanvovio.ime.ui.widget.setting.keyboardtype.KeyboardTypeSelectView
import java.util.Calendar

/**
 * Callbacks of [KeyboardPanelView]; [type] selects which one this instance runs.
 */
class KeyboardPanelLambda(
    val view: KeyboardPanelView,
    val type: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        when (this.type) {
            4 -> {
                this.dispatchCandidate(p1 as Candidate)
                return Unit
            }
            0 -> {
                this.invoke(p1 as MutableList<HandwritingPoint>)
                return Unit
            }
            // Selecting a keyboard type changes it only when it differs, then hides the type
            // selector and returns true.
            6 -> {
                val intValue: Int = (p1 as Number).toInt()
                if (intValue != this.view.keyboardType) {
                    this.view.keyboardType = (intValue)
                }
                val keyboardTypeSelectView: KeyboardTypeSelectView =
                    this.view.binding.keyboardTypeSelectView
                keyboardTypeSelectView.setVisibility(View.GONE)
                return true
            }
            9 -> {
                this.invoke(p1 as MutableList<HandwritingPoint>)
                return Unit
            }
            // Notifies the same listener as type 4, but returns false instead of Unit.
            3 -> {
                val p: Candidate = p1 as Candidate
                this.view.onCandidateViewClickListener?.invoke(p)
                return false
            }
            2 -> {
                val intValue2: Int = (p1 as Number).toInt()
                // Zero, negative values and the current type are ignored.
                if ((intValue2 > 0) && (this.view.keyboardType != intValue2)) {
                    this.view.keyboardType = (intValue2)
                }
                return Unit
            }
            8 -> {
                this.view.onVoiceAccentSelectedCallback?.invoke(p1 as String)
                return Unit
            }
            10 -> {
                this.view.updateFullScreenHandwritingPad(p1 as Boolean)
                return Unit
            }
            5 -> {
                this.dispatchCandidate(p1 as Candidate)
                return Unit
            }
            // Types 1 and 5 reach the syllable listener through dispatchCandidate.
            1 -> {
                this.dispatchCandidate(p1 as Candidate)
                return Unit
            }
            7 -> {
                this.view.onVoiceRecognitionEventListener?.invoke(p1 as Boolean)
                return Unit
            }
            else -> {
                // Runs only while the stored expiration-dialog flag is set.
                val adConfig: AdConfig? = p1 as AdConfig?
                if (AdPrefs.getPrefs().getBoolean("need_show_incentive_expiration_dialog", false)) {
                    val prefs: SharedPreferences = AdPrefs.getPrefs()
                    val currentTimeMillis: Long = System.currentTimeMillis()
                    val longShowTime: Long = prefs.getLong("show_incentive_expiration_dialog_time", 0)

                    // 获取今天和保存时间的日期
                    val today: Calendar = Calendar.getInstance()
                    today.setTimeInMillis(currentTimeMillis)
                    val savedDate: Calendar = Calendar.getInstance()
                    savedDate.setTimeInMillis(longShowTime)
                    // 判断是否是同一天（不同日）
                    val isSameDay: Boolean =
                        (today.get(Calendar.YEAR) == savedDate.get(Calendar.YEAR)) &&
                                (today.get(Calendar.DAY_OF_YEAR) == savedDate.get(Calendar.DAY_OF_YEAR))
                    // Shows at most once per calendar day, and never while an incentive is active
                    // or for VIP users. The default saved time of 0 falls on a different day, so
                    // the first check passes. Example: saved at 23:50 and checked at 00:10 gives
                    // different DAY_OF_YEAR values, so the activity starts again.
                    if (!isSameDay && !AdPrefs.isIncentiveActive() && !UserSession.isVipUser()) {
                        val intent: Intent =
                            Intent().setComponent(
                                ComponentName(
                                    "com.talrovan.input",
                                    "com.talrovan.input.component.TransparentActivity"
                                )
                            ).setFlags(268435456)
                        intent.putExtra("show_incentive_ad", true)
                        intent.putExtra("source", "membership_expires_popups")
                        this.view.context.startActivity(intent)

                        // The show time is stored after the activity starts, so a second call on
                        // the same day finds isSameDay true and skips.
                        val currentTimeMillis2: Long = System.currentTimeMillis()
                        val prefs3: SharedPreferences = AdPrefs.getPrefs()
                        val edit2: SharedPreferences.Editor = prefs3.edit()
                        edit2.putLong("show_incentive_expiration_dialog_time", currentTimeMillis2)
                        edit2.apply()
                    }
                }
                return Unit
            }
        }
    }


    /**
     * Forwards the stroke points unchanged for types 0 and 9.
     */
    fun invoke(it: MutableList<HandwritingPoint>) {
        this.view.onHandwritingInputListener?.invoke(it)
    }

    /**
     * Only type 4 maps to the candidate-view listener, and every other caller type goes to the
     * syllable listener.
     */
    fun dispatchCandidate(candidate: Candidate) {
        when (this.type) {
            4 -> this.view.onCandidateViewClickListener?.invoke(candidate)
            else -> this.view.onSyllableItemClickListener?.invoke(candidate)
        }
    }

}
