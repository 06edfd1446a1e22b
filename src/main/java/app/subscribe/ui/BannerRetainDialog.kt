/*
 * Builds a retention payment screen that shows a five-page image banner with captions and a dot
 * indicator sized to match it. The screen-size flag isLargeScreen changes three behaviours. On
 * large screens payment is disabled, the content layout gets extra bottom padding, and exiting
 * finishes the hosting activity. On other screens the base class handles the exit. When an exit
 * retention dialog is needed, it is a RetainPopupDialog.
 */
package app.subscribe.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.context.AppContext
import app.course.dialog.RetainPopupDialog
import app.player.ui.RetainDialogBinding
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import ui.items.BannerItem
import vip.ui.BannerImageAdapter

open class BannerRetainDialog : ProductPayFragment<RetainDialogBinding>() {

    final override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return RetainDialogBinding.inflate(inflater, container, false)
    }

    final override fun initView() {
        super.initView()
        // The size of this list sets indicator.dotCount below, so adding or removing an entry
        // keeps the dot count in step with the banner pages.
        val banners = mutableListOf(
            BannerItem(ui.R.drawable.sub_8100234924, AppContext.appString(com.base.subscribe.lang.R.string.sub_8100140369)),
            BannerItem(ui.R.drawable.sub_8100234925, AppContext.appString(com.base.subscribe.lang.R.string.sub_8100140371)),
            BannerItem(ui.R.drawable.sub_8100234926, AppContext.appString(com.base.subscribe.lang.R.string.sub_8100140373)),
            BannerItem(ui.R.drawable.sub_8100234927, AppContext.appString(com.base.subscribe.lang.R.string.sub_8100140375)),
            BannerItem(ui.R.drawable.sub_8100234928, AppContext.appString(com.base.subscribe.lang.R.string.sub_8100140377))
        )
        viewBinding.apply {
            indicator.dotColor = AppContext.appColor(2131101010)
            indicator.selectedColor = AppContext.appColor(2131099683)
            indicator.dotCount = banners.size
            indicator.dotWidth = indicator.resources.getDimension(2131165344)
            indicator.selectedDotWidth = indicator.resources.getDimension(2131166420)
            indicator.interval = indicator.resources.getDimension(2131167041)
            // The indicator starts at position 0, the first dot.
            indicator.currentValue = 0
            // The banner observes this fragment's lifecycle, and the page listener is handed this
            // fragment.
            banner.addBannerLifecycleObserver(this@BannerRetainDialog)
                .setAdapter(BannerImageAdapter(banners))
                .addOnPageChangeListener(BannerPageListener(this@BannerRetainDialog))
        }
    }

    /**
     * Payment is disabled exactly when isLargeScreen is true, so it stays enabled on other
     * screens.
     */
    final override fun isPaymentDisabled(): Boolean {
        return isLargeScreen
    }

    final override fun hideGroups() {
        // The base hiding runs first, and the padding is applied only after it. Left, top and
        // right padding are kept as they were; only the bottom value is replaced.
        super.hideGroups()
        if (isLargeScreen) {
            // Large screens get extra bottom padding on the content layout
            viewBinding.contentLayout.let {
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, it.resources.getDimensionPixelSize(2131166686))
            }
        }
    }

    final override fun handleExitTask() {
        // On large screens the whole hosting activity is closed instead of running the base exit
        // flow.
        if (isLargeScreen) {
            requireActivity().finish()
        } else {
            super.handleExitTask()
        }
    }

    final override fun createExitRetainDialog(): SubBaseRetainDialog {
        return RetainPopupDialog()
    }
}
