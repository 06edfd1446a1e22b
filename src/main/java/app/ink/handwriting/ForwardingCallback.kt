/*
 * Routes many unrelated framework callbacks through one class. Each callback method casts the
 * stored target to the receiver it expects, and where one interface covers several behaviours, the
 * stored type code picks the branch. Handwriting recognition output goes through map into a speech
 * requester or a recognition session; activity results drive photo picking and permission screens;
 * window insets resize keyboard panels; OAID delivery retries through a preferences counter and an
 * executor. Each instance must be built with a target whose class matches the type and interface
 * it is called through, or the cast fails with a ClassCastException.
 */
package app.ink.handwriting

import com.talrovan.input.R
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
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
import callback.ItemCallback
import jalralia.Candidate
import jalralia.CommitResult
import jalralia.SpeechRequester
import app.chat.PhotoPickerFragment
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.mlkit.vision.digitalink.RecognitionCandidate
import com.talrovan.input.imagechat.ui.ImageChatActivity
import com.talrovan.input.permission.PermissionRequestTransparencyActivity
import com.lanvovio.ime.ui.widget.imagechat.KeyboardImageChatPermissionActivity
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingLayout
import dialog.CancelDialogFragment
import app.imagechat.ViewBindingFragment
import app.keyboard.callbacks.KeyboardLayout
import media.MediaItemEntry
import media.MediaItemListener
import app.network.NetworkUtils
import oaid.Logger2
import oaid.OaidCallback
import oaid.OaidExecutors
import oaid.OaidRequest
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.Util
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import permissiontips.PermissionTipsManager
import recognition.ChatClickListener
import task.PendingResult
import task.ResultMapper
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * A minimal multi-type forwarding callback object.
 *
 * Each instance implements one or more callback interfaces and forwards
 * all callback invocations to the target and type stored via constructor fields.
 *
 */
class ForwardingCallback(
    val target: Any,
    val type: Int,
) :
    ResultMapper,
    ActivityResultCallback<Any?>,
    ItemCallback,
    OnApplyWindowInsetsListener,
    EventListener.Factory,
    EventSource.Factory,
    CancelDialogFragment,
    AccessibilityViewCommand {

    /**
     * Hands the OAID to the request's callback. When the value is null or empty and the device
     * reports support, it retries through refreshAndGetOaid instead; an empty value on an
     * unsupported device is delivered as it is.
     */
    fun deliverOaid(isOaidSupported: Boolean, oaid: String?) {
        val request = target as OaidRequest
        val oaidCallback = request.callback
        // TextUtils.isEmpty treats null and an empty string alike, so both take the retry path.
        if (TextUtils.isEmpty(oaid)) {
            if (isOaidSupported) {
                refreshAndGetOaid(request, oaidCallback, request.context)
                return
            }
        }
        oaidCallback?.onGetOaid(oaid)
    }

    /**
     * Retries with a growing back-off whose state persists in the key_retry_count preference.
     * Stored counts 0, 1 and 2 sleep 2, 4 and 6 seconds, then save the next count and resubmit the
     * same request on the OAID executor. A count of 3 or more gives up and reports null. For
     * example, the first failure sleeps 2 s, stores 1 and resubmits, and the fourth failure
     * reports null at once.
     */
    private fun refreshAndGetOaid(
        request: OaidRequest,
        oaidCallback: OaidCallback?,
        context: Context
    ) {
        var retryCount = context.let {
            it.getSharedPreferences("openid_sdk_oaid_spf", 0).getInt("key_retry_count", 0)
        }
        // Stays 0 for counts outside 0..2; a negative stored count is still below 3, so it
        // resubmits with no sleep at all.
        var retryInterval = 0
        when (retryCount) {
            0 -> {
                retryInterval = 2
            }

            1 -> {
                retryInterval = 4
            }

            2 -> {
                retryInterval = 6
            }
        }

        when {
            retryCount < 3 -> {
                try {
                    // Blocks the calling thread for the whole interval.
                    TimeUnit.SECONDS.sleep(retryInterval.toLong())
                    // Incremented and saved before resubmitting, so the next failure picks the
                    // next longer interval; nothing in this class resets the count.
                    retryCount++
                    context.let {
                        it.getSharedPreferences("openid_sdk_oaid_spf", 0).edit()
                            .putInt("key_retry_count", retryCount).apply()
                    }
                    // Run the same request again after the back-off
                    OaidExecutors.executor.execute(request)
                } catch (e: InterruptedException) {
                    // An interrupted sleep leaves the stored count unchanged and reports null
                    // instead of retrying.
                    e.printStackTrace()
                    oaidCallback?.onGetOaid(null)
                }
            }

            else -> {
                oaidCallback?.onGetOaid(null)
            }
        }
    }

    /**
     * Builds a per-call listener from the target EventListener through Util.b.
     */
    override fun create(call: Call): EventListener {
        val target = target as EventListener
        return Util.b(target, call)
    }

    /**
     * Turns recognition output into a PendingResult by type, returning whatever Logger2.immediate
     * yields. Type 0 feeds digital ink candidates to a SpeechRequester and always yields null. Any
     * other type yields the candidates of a ChatClickListener, unless the RecognitionSession was
     * cancelled or the list is empty.
     */
    override fun map(input: Any?): PendingResult {
        return when (type) {
            0 -> {
                val committer = target as SpeechRequester
                val results = input as List<RecognitionCandidate>
                if (results.isNotEmpty()) {
                    // Each candidate keeps its rank as its index; for example, results "hi" and
                    // "hi!" become Candidate("hi", 0) and Candidate("hi!", 1).
                    val candidates = results.mapIndexed { index, candidate ->
                        Candidate(candidate.text, index)
                    }
                    // The top candidate is submitted as text before the full list is offered.
                    val firstText = results[0].text
                    committer.submitText(firstText)
                    val cached = CandidateCache.candidates
                    // The shared cache is cleared rather than appended to, so it holds only the
                    // latest recognition.
                    cached.clear()
                    cached.addAll(candidates)
                    committer.submitMatch(CommitResult(candidates, 3))
                }
                // Runs for empty results too, so type 0 never yields candidates.
                Logger2.immediate(null)
            }
            else -> {
                val session = target as RecognitionSession
                val result = input as ChatClickListener
                // A cancelled session or an empty list yields null and leaves delivered false;
                // delivered is set only when candidates are actually handed on.
                if (!session.cancelled.get() && result.candidates.isNotEmpty()) {
                    val text = result.candidates
                    session.delivered.set(true)
                    Logger2.immediate(text)
                } else {
                    Logger2.immediate(null)
                }
            }
        }
    }

    /**
     * Reports the target MediaItemEntry to the listener that was passed in, with type as the
     * second argument.
     */
    override fun invoke(value: Any?) {
        val holder = target as MediaItemEntry
        val listener = value as MediaItemListener
        listener.onItemAction(holder, type)
    }

    /**
     * Creates server-sent event sources from the target OkHttpClient through EventSources.a.
     */
    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource {
        return EventSources.a(target as OkHttpClient, request, listener)
    }

    /**
     * Dispatches activity results by type. Type 2 opens image chat from a picked photo, type 3
     * stores a picked image in a view model, and type 4 and any other type handle permission
     * screens, which always finish afterwards.
     */
    override fun onActivityResult(result: Any?) {
        when (type) {
            2 -> {
                val fragment = target as PhotoPickerFragment
                val uri = result as Uri?
                if (uri != null) {
                    // The chat screen opens only with a connection; otherwise a short toast is
                    // shown and the picked image is dropped.
                    if (NetworkUtils.hasInternetConnection()) {
                        val intent = Intent(fragment.requireContext(), ImageChatActivity::class.java)
                        intent.putExtra("image_uri", uri)
                        intent.putExtra("chat_item", fragment.readPresenter)
                        fragment.startActivity(intent)
                    } else {
                        val context = fragment.requireContext()
                        Toast.makeText(context, R.string.network_error_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            3 -> {
                val fragment = target as ViewBindingFragment
                val uri = result as Uri?
                if (uri != null) {
                    // A null Uri leaves the view model's image unchanged.
                    fragment.getViewModel().setImage(uri)
                }
            }

            4 -> {
                val activity = target as PermissionRequestTransparencyActivity
                val isGranted = result as Boolean
                // Only a grant is reported to PermissionTipsManager, but the transparent activity
                // finishes either way.
                if (isGranted) {
                    PermissionTipsManager.instance.onPermissionGranted(activity)
                }
                activity.finish()
            }

            else -> {
                val activity = target as KeyboardImageChatPermissionActivity
                val isGranted = result as Boolean
                // Sends the user to the system settings page only when access was denied, no
                // request is pending on the activity, and the system says no rationale should be
                // shown, which after a denial means the user chose not to be asked again.
                if (!isGranted && !activity.permissionPending && !activity.shouldShowRequestPermissionRationale(
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                ) {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    // The "package" scheme with the app's own package name points the settings
                    // screen at this app.
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                }
                activity.finish()
            }
        }
    }

    /**
     * Type 7 sets the target layout's top margin to the top system inset and passes the insets
     * back unchanged. Every other type pushes the navigation-bar inset into each keyboard panel
     * and then defers to the default handling.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        return when (type) {
            7 -> {
                val layoutView = target as ConstraintLayout
                val layoutParams = layoutView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = windowInsets.systemWindowInsetTop
                layoutView.layoutParams = layoutParams
                windowInsets
            }

            else -> {
                val keyboardLayout = target as KeyboardLayout
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // The absolute difference gives the bar height whichever edge reports it; for
                // example, bottom 48 and top 0 give 48.
                val bottomInset = abs(insets.bottom - insets.top)
                // The stored inset is compared and updated first, so repeated dispatches with the
                // same bar size skip the layout changes below.
                if (keyboardLayout.navigationBarInset != bottomInset) {
                    keyboardLayout.navigationBarInset = bottomInset
                    val binding = keyboardLayout.binding
                    val inputView = binding.keyboardInputView
                    // The input view is resized for whatever state it is currently in.
                    inputView.updateBottomInset(inputView.currentState, bottomInset)
                    val intimacyInputView = binding.intimacyInputView
                    val intimacyBinding = intimacyInputView.binding
                    val intimacyRoot = intimacyBinding.root
                    intimacyRoot.setPadding(0, 0, 0, bottomInset)
                    val intimacyParams = intimacyRoot.layoutParams
                    // Fixed-height panels take their base dimension plus the inset, while padding
                    // lifts their content above the bar; for example, a 200 px base with a 48 px
                    // inset becomes 248 px.
                    intimacyParams.height =
                        intimacyInputView.getResources().getDimensionPixelSize(2131167406) + bottomInset
                    intimacyRoot.layoutParams = intimacyParams
                    val prologueInputLayout = binding.intimacyPrologueInputLayout
                    val prologueBinding = prologueInputLayout.binding
                    val prologueRoot = prologueBinding.root
                    prologueRoot.setPadding(0, 0, 0, bottomInset)
                    val prologueParams = prologueRoot.layoutParams
                    prologueParams.height =
                        prologueInputLayout.getResources()
                            .getDimensionPixelSize(2131167424) + bottomInset
                    prologueRoot.layoutParams = prologueParams
                    val keyboardView = binding.keyboardView
                    keyboardView.binding.root.setPadding(0, 0, 0, bottomInset)
                    val candidatesView = binding.candidatesDetailInputView
                    val quotaBinding = candidatesView.binding
                    val quotaBottom = quotaBinding.bottomSpace as Space
                    val quotaParams = quotaBottom.layoutParams
                    quotaParams.height =
                        candidatesView.getResources()
                            .getDimensionPixelSize(2131167358) + bottomInset
                    quotaBottom.layoutParams = quotaParams
                    val settingBinding = binding.settingBar
                    val settingRoot = settingBinding.binding
                    val settingBottom = settingRoot.bottomSpace
                    val topBarParams = settingBottom.layoutParams
                    // Spacer views in the setting bar and setting layout take exactly the inset,
                    // with no base dimension added.
                    topBarParams.height = bottomInset
                    settingRoot.bottomSpace.layoutParams = topBarParams
                    val settingLayout = binding.settingLayout
                    val setBinding = settingLayout.binding.settingContent
                    // Assumes the setting content is a KeyboardSettingLayout; any other view fails
                    // the cast.
                    val keyboardSettingLayout = setBinding as KeyboardSettingLayout
                    val kslb = keyboardSettingLayout.binding
                    val setBottom = kslb.bottomSpace
                    val setParams = setBottom.layoutParams
                    setParams.height = bottomInset
                    kslb.bottomSpace.layoutParams = setParams
                    val handwritingBinding = binding.handwritingView
                    val handwritingInput = handwritingBinding.binding
                    val inputLayout = handwritingInput.inputLayout
                    val constraintLayout = inputLayout as ConstraintLayout
                    constraintLayout.setPadding(0, 0, 0, bottomInset)
                    val bannerBinding = binding.bannerView
                    val bannerInner = bannerBinding.binding
                    val bannerRoot = bannerInner.rootLayout
                    bannerRoot.setPadding(0, 0, 0, bottomInset)
                    val bannerContainer = bannerInner.container
                    bannerContainer.setPadding(0, 0, 0, bottomInset)

                    // 各区域底部 padding（统一使用 bottomInset）
                    val characterBinding = binding.characterView
                    characterBinding.binding.contentView.setPadding(0, 0, 0, bottomInset)
                }
                // Runs whether or not the panels changed, and returns the view's default inset
                // result.
                ViewCompat.onApplyWindowInsets(view, windowInsets)
            }
        }
    }

    override fun perform(
        view: View,
        arguments: AccessibilityViewCommand.CommandArguments?
    ): Boolean {
        // Passes the target side sheet behaviour, type, view and arguments to SideSheetBehavior.a
        // and returns its result.
        return SideSheetBehavior.a(target as SideSheetBehavior<ViewGroup>, type, view, arguments)
    }
}
