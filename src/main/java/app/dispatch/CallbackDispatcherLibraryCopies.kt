// Branches of app.dispatch.CallbackDispatcher that come from library copies or that nothing constructs: OkHttp's
// EventListener/EventSource factories, Material SideSheetBehavior's accessibility command, Huawei IAP's success callback,
// an event-host relay, the ML Kit digital-ink handwriting continuation (the same branch builds in
// app.ink.handwriting.ForwardingCallback kind 0), and the photo-picker, permission and keyboard-container branches
// (their live versions are ForwardingCallback kinds 3, 4 and its keyboard-layout branch; no caller builds these kinds
// here). Their targets exist nowhere under these names; they stay out of the build beside CallbackDispatcher.
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand

import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.mlkit.vision.digitalink.RecognitionCandidate
import com.huawei.hms.iap.entity.StartIapActivityResult
import com.talrovan.input.imagechat.ui.ImageChatActivity
import com.talrovan.input.permission.PermissionRequestTransparencyActivity
import com.tools.pay.platform.HuaweiIapLauncher
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingLayout

import access.AccessChecker
import callback.ValueConsumer
import handwriting.CandidatesUpdate
import handwriting.HandwritingCandidate
import handwriting.TextCommitter
import imagechat.ImagePickFragment
import inkresult.InkRecognitionResult
import intimacy.IntimacyPanel
import keyboard.KeyboardContainer
import paytasks.SuccessCallback
import permission.PermissionManager
import photopicker.PhotoPickerFragment
import recognition.InkRecognitionSession
import recognition.RecognitionCache
import taskresult.ResultListener
import tasks.PendingResult
import tasks.ResultContinuation
import taskutil.TaskResults

import kotlin.math.abs

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.Util
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources


class CallbackDispatcherLibraryCopies(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ValueConsumer<Any?>, AccessibilityViewCommand, OnApplyWindowInsetsListener,
    ResultContinuation<Any?, Any?>, ActivityResultCallback<Any?>, SuccessCallback<Any?>,
    ResultListener<Any?>, EventListener.Factory, EventSource.Factory {

    /**
     * Every call gets a listener built from the same target, and kind is not consulted here.
     */
    override fun create(call: Call): EventListener {
        return Util.b(target as EventListener, call)
    }

    /**
     * kind is passed on as the event argument. A value that is not an EventHostListener throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        val host = target as EventHost
        (value as EventHostListener).onEvent(host, kind)
    }

    /**
     * kind 1 handles a handwriting candidate list. Any other kind treats target as an
     * InkRecognitionSession.
     */
    override fun then(value: Any?): PendingResult<Any?> {
        return when (kind) {
            1 -> {
                // Handwriting candidates: commit the best match and publish the full list
                val committer = target as TextCommitter
                // A null list throws here rather than being treated as empty.
                val candidates = (value as List<*>?)!!
                // An empty list commits nothing and leaves the cache holding the previous
                // candidates.
                if (candidates.isNotEmpty()) {
                    val items = ArrayList<HandwritingCandidate>()
                    // The first candidate is committed before the list is built. Each item keeps
                    // its original position as its index.
                    committer.commitText((candidates[0] as RecognitionCandidate).text)
                    candidates.forEachIndexed { index, candidate ->
                        items.add(HandwritingCandidate((candidate as RecognitionCandidate).text, index))
                    }
                    val lastCandidates = RecognitionCache.lastCandidates
                    // Cleared before refilling so the cache mirrors only the latest list, never a
                    // merge with older results.
                    lastCandidates.clear()
                    lastCandidates.addAll(items)
                    committer.updateCandidates(CandidatesUpdate(items, 3))
                }
                // This branch always completes with null, whether or not anything was committed.
                TaskResults.completed(null)
            }
            else -> {
                val session = target as InkRecognitionSession
                val result = value as InkRecognitionResult
                // A cancelled session or an empty result yields null. completed is set only when
                // candidates are actually delivered.
                if (!session.cancelled.get() && !result.candidates.isEmpty()) {
                    val candidates = result.candidates
                    session.completed.set(true)
                    TaskResults.completed(candidates)
                } else {
                    TaskResults.completed(null)
                }
            }
        }
    }

    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource {
        return EventSources.a(target as OkHttpClient, request, listener)
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            4 -> {
                val fragment = target as PhotoPickerFragment
                val uri = result as Uri?
                if (uri != null) {
                    // A null Uri (nothing picked) is ignored.
                    fragment.viewModel().onImagePicked(uri)
                }
            }
            else -> {
                val activity: Activity = target as PermissionRequestTransparencyActivity
                val granted = result as Boolean?
                if (granted!!) {
                    PermissionManager.onPermissionGranted(activity)
                }
                // Finished whether or not permission was granted, so the activity never stays open
                // after the result.
                activity.finish()
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            else -> {
                val container = target as KeyboardContainer
                val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val bottomInset = abs(navigationInsets.bottom - navigationInsets.top)
                // Only relayout the panels when the navigation bar height actually changed
                if (container.navigationBarInset != bottomInset) {
                    container.navigationBarInset = bottomInset
                    val panels = container.panels
                    val keyboardInputView = panels.keyboardInputView
                    keyboardInputView.updateLayout(keyboardInputView.currentHeight, bottomInset)
                    panels.intimacyInputView.updateBottomInset(bottomInset)
                    val prologueLayout = panels.prologueInputLayout
                    val prologueBinding = prologueLayout.binding
                    prologueBinding.container.setPadding(0, 0, 0, bottomInset)
                    val prologueContainer = prologueBinding.container
                    val prologueParams = prologueContainer.layoutParams
                    // Height is the base dimension plus the inset, e.g. 200px + 48px = 248px.
                    prologueParams.height = prologueLayout.resources.getDimensionPixelSize(2131167421) + bottomInset
                    prologueContainer.layoutParams = prologueParams
                    panels.resultPanel.binding.content.setPadding(0, 0, 0, bottomInset)
                    val candidatesView = panels.candidatesDetailView
                    val candidatesBinding = candidatesView.binding
                    val spaceParams = (candidatesBinding.bottomSpace as Space).layoutParams
                    // Same rule as above: base dimension plus the inset.
                    spaceParams.height = candidatesView.resources.getDimensionPixelSize(2131167355) + bottomInset
                    (candidatesBinding.bottomSpace as Space).layoutParams = spaceParams
                    val moreSettingBinding = panels.moreSettingLayout.binding
                    val moreSettingParams = moreSettingBinding.bottomSpacer.layoutParams
                    // These spacers are exactly the inset tall, 0 when there is no navigation bar.
                    moreSettingParams.height = bottomInset
                    moreSettingBinding.bottomSpacer.layoutParams = moreSettingParams
                    val settingBinding = (panels.settingPanel.binding.settingLayout as KeyboardSettingLayout).binding
                    val settingParams = settingBinding.bottomSpacer.layoutParams
                    settingParams.height = bottomInset
                    settingBinding.bottomSpacer.layoutParams = settingParams
                    (panels.toolbarPanel.binding.content as ConstraintLayout).setPadding(0, 0, 0, bottomInset)
                    val functionBinding = panels.functionPanel.binding
                    functionBinding.secondaryContent.setPadding(0, 0, 0, bottomInset)
                    functionBinding.primaryContent.setPadding(0, 0, 0, bottomInset)
                }
                // Default dispatch runs on every call, even when the inset is unchanged.
                ViewCompat.onApplyWindowInsets(view, insets)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        HuaweiIapLauncher.launchIapActivity(target as Activity, result as StartIapActivityResult)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // kind is forwarded as an argument here, not used to pick a branch.
        return SideSheetBehavior.a(target as SideSheetBehavior<*>, kind, view, arguments)
    }
}
