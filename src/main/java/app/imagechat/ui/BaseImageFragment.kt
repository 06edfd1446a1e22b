/*
 * Shared base for image-chat fragments. It holds one ImageChatViewModel scoped to the host
 * activity and adds guard checks and lifecycle steps around that model's upload. onCreate starts
 * an upload from the fragment arguments. showBusyToast and checkOnlineAndToast return true when
 * the caller must stop, and onResume re-submits after the member page.
 */
package app.imagechat.ui

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.callbacks.BackPressCallback
import app.context.AnalysisErrorState
import app.context.AnalysisLoadingState
import app.network.NetworkUtils
import app.parcel.ParcelableMessageState
import app.picker.ContentResultCallback
import app.session.UserSession

abstract class BaseImageFragment<T : ViewBinding> : BaseBindingFragment<T>() {

    companion object { const val NO_ARG_FLAG = 0 }

    /**
     * Because ownerProducer returns the activity, every fragment of the same activity gets this
     * same instance, and it outlives fragment replacement.
     */
    private val viewModel: ImageChatViewModel by
        viewModels(ownerProducer = { requireActivity() })

    val vm: ImageChatViewModel get() = viewModel

    /**
     * This is registered at construction because registerForActivityResult must run before the
     * fragment is created; launch takes a MIME type filter.
     */
    val imagePicker: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        ContentResultCallback(this, 4)
    )

    fun showBusyToast(): Boolean {
        // AnalysisLoadingState is what the upload sets while a request runs, so true here means busy; a toast
        // is shown and the caller should stop.
        return if (vm.resultState.value == AnalysisLoadingState) {
            Toast.makeText(requireContext(), 2131952139, Toast.LENGTH_SHORT).show()
            true
        } else false
    }

    fun checkOnlineAndToast(): Boolean {
        if (!NetworkUtils.hasInternetConnection()) {
            Toast.makeText(requireContext(), 2131952479, Toast.LENGTH_SHORT).show()
            val h = vm.resultState
            val cur = h.value
            // -8 is written only if it is not already held, so the LiveData observer is not
            // notified twice for the same offline state.
            if (!NetworkUtils.hasInternetConnection() && (cur !is AnalysisErrorState || cur.code != -8)) {
                h.value = AnalysisErrorState(-8)
            }
            return true
        }
        return false
    }

    final override fun onCreate(arg: Bundle?) {
        super.onCreate(arg)
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            BackPressCallback(this, 3)
        )
        // Both arguments are needed. If either is absent, onCreate returns without touching the
        // view model, and no upload starts.
        val uri = arguments?.getParcelable<Uri>("image_uri") ?: return
        val msg = arguments?.getParcelable<ParcelableMessageState>("chat_item") ?: return
        vm.currentChatItem = msg
        vm.startImageUpload(uri)
    }

    final override fun onResume() {
        super.onResume()
        // This is a one-shot flag, cleared first so only the first resume after the member page
        // can retry. A VIP user whose result is error -4 gets submit() again; any other state is
        // left alone.
        if (vm.memberPageOpened) {
            vm.memberPageOpened = false
            val v = vm
            if (UserSession.isVipUser()) {
                val r = v.resultState.value
                if (r is AnalysisErrorState && r.code == -4) {
                    v.submit()
                }
            }
        }
    }
}
