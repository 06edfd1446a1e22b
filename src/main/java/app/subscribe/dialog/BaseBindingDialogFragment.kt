/*
 * Base for view-binding dialog fragments: a subclass supplies the binding, and this class inflates
 * it, clips its root to the background outline, and releases it with the view. The
 * PurchaseViewModel comes from the host activity's store, so dialogs of this base in one activity
 * share one instance.
 */
package app.subscribe.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.viewbinding.ViewBinding
import kpbyv.DismissReason
import kpbyv.PurchaseViewModel
import dialog.BaseDialogFragment

abstract class BaseBindingDialogFragment<T : ViewBinding> : BaseDialogFragment() {
    private var binding: T? = null
    /**
     * Index 0 makes the store producer return the activity's viewModelStore, and the creation
     * extras come from the activity too.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModelLazy: Lazy<PurchaseViewModel> = createViewModelLazy(
        PurchaseViewModel::class,
        ViewModelStoreProvider(this, 0) as () -> ViewModelStore,
        ViewModelCreationExtras(this, 0),
        BitmapPoolWrapper(this)
    )
    /**
     * The first access calls requireActivity, so it throws IllegalStateException if the fragment
     * is not attached at that moment.
     */
    fun getViewModel(): PurchaseViewModel = viewModelLazy.value
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createBinding(inflater, container).apply {
            binding = this
            (root as ViewGroup).apply {
                outlineProvider = ViewOutlineProvider.BACKGROUND
                clipChildren = true
                clipToOutline = true
            }
        }.root
    }
    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        getViewModel().setDismissReason(DismissReason.NONE)
    }
    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.apply {
            dimAmount = 0.3f
        }
    }
}
