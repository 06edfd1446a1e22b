/*
 * Drives the member payment screen on top of BaseSubscribeFragment. createViewBinding builds
 * MemberPayBinding by hand. initView then fills a Lottie banner, restyles the product controls'
 * margins, and fills two horizontal lists: one of recent-payment entries and one of feedback
 * cards. Payment goes through payCurrentProduct, which logs a click event before clickPay, and
 * through onPayFailed and onPaySuccess, which run the base handling first and then log a result
 * event. isSimpleMode, read once from FontScaleUtils.isLargeScreen(), disables payment, hides the
 * pay button effect, pads the content and makes exit finish the activity.
 */
package app.subscribe.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.ProductEntity
import com.talrovan.input.R
import com.youth.banner.Banner

import analytics.AnalyticsEvent2
import app.course.dialog.RetainPopupDialog
import app.databinding.BannerViewBinding
import app.databinding.CategoryTitleBinding
import app.databinding.PayListBinding
import app.pay.PayUtil
import app.player.ui.LayoutRootBinding
import app.player.ui.MemberPayBinding
import app.player.ui.SubProductsBinding
import app.player.ui.PlaylistHeaderBinding
import tracking.Analytics
import vip.ui.FeedbackAdapter
import vip.ui.LoopPairAdapter
import vip.ui.LottieBannerAdapter
import vip.ui.SimpleProductAdapter
import vip.ui.SpacingItemDecoration
import vip.ui.VipFeedbackItem

class MemberPayFragment : BaseSubscribeFragment<MemberPayBinding>() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Products are rendered by SimpleProductAdapter. requireContext throws IllegalStateException
     * if this runs while the fragment is detached.
     */
    override fun createSubAdapter(): SubBaseProductAdapter {
        return SimpleProductAdapter(requireContext())
    }

    /**
     * Computed once, on first read: a large screen is simple mode. In simple mode payment is
     * disabled and exit finishes the activity.
     */
    val isSimpleMode = lazy { FontScaleUtils.isLargeScreen() }

    /**
     * In simple mode, after the base hiding, the content gets a bottom padding of
     * player_spacing_48 and the pay button effect is hidden. Otherwise only the base behavior
     * runs.
     */
    override fun hideGroups() {
        super.hideGroups()
        if (isSimpleMode.value) {
            viewBinding.contentLayout.apply {
                // setPadding replaces all four sides, so the current left, top and right values
                // are passed back unchanged.
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    resources.getDimensionPixelSize(R.dimen.player_spacing_48)
                )
            }

            subCommonBinding.payBtnEffect.isVisible = false
        }
    }

    /**
     * Without a selected product nothing happens. Otherwise the click is logged with source and
     * business type before clickPay starts the payment, so the event is already recorded if
     * clickPay fails.
     */
    override fun payCurrentProduct() {
        curSelectedProduct?.also { product ->
            val event = AnalyticsEvent2.PAY_CLICK_UMENG
            event.setParams(
                mapOf(
                    "source" to source,
                    "type" to PayUtil.businessTypeOf(product)
                )
            )
            Analytics.track(event)
            clickPay(product)
        }
    }

    /**
     * Simple mode finishes the activity directly, so no base exit handling runs there.
     */
    override fun handleExitTask() {
        if (isSimpleMode.value) {
            requireActivity().finish()
        } else {
            super.handleExitTask()
        }
    }

    /**
     * Null until the first onResume. Once set, it keeps later resumes from posting another
     * runnable.
     */
    var retryTask: AutoScrollRunnable? = null

    /**
     * Resolved on first read through DimensionLambda mode 1, giving
     * resources.getDimensionPixelSize(player_spacing_38).
     */
    val dimensionStart = lazy(DimensionLambda(this, 1))

    /**
     * Mode 2 falls into DimensionLambda's else branch, so this resolves to player_spacing_22 in
     * pixels.
     */
    val dimensionEnd = lazy(DimensionLambda(this, 2))

    /**
     * Runs the base setup first, then sets up the banner, the product controls' margins, the
     * recent-payment list and the feedback list, each independently of the others.
     */
    override fun initView() {
        super.initView()
        // Six raw Lottie resources, handed to the banner adapter in this order.
        val images = mutableListOf(
            R.raw.member_banner_animation_0,
            R.raw.member_banner_animation_1,
            R.raw.member_banner_animation_2,
            R.raw.member_banner_animation_3,
            R.raw.member_banner_animation_4,
            R.raw.member_banner_animation_5
        )

        val bannerAdapter = LottieBannerAdapter(images, KeyboardActionLambda(this, 0))

        // The banner is tied to this fragment's lifecycle, and page changes go to
        // BannerPageChangeListener together with the same adapter instance.
        viewBinding.banner.addBannerLifecycleObserver(this).setAdapter(bannerAdapter).addOnPageChangeListener(
            BannerPageChangeListener(this, bannerAdapter)
        )

        // Each block edits a view's layout params only when they exist and have the expected type;
        // otherwise that view is left untouched.
        viewBinding.controlsBinding.also { binding ->
            binding.playlist.layoutParams?.also { params ->
                if (params is ViewGroup.MarginLayoutParams) {
                    params.marginStart = 0
                    params.marginEnd = 0
                    // Writing the params back is what requests a new layout; changing the fields
                    // alone would not.
                    binding.playlist.layoutParams = params
                }
            }

            binding.timeLabel.layoutParams?.also { params ->
                if (params is ViewGroup.MarginLayoutParams) {
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.player_spacing_42)
                    binding.timeLabel.layoutParams = params
                }
            }

            binding.header.layoutParams?.also { params ->
                if (params is ConstraintLayout.LayoutParams) {
                    // Gone margins apply only when the view on that side is GONE, so the header
                    // then gets a top margin of 42 and an end margin of 38. Its start margin of 38
                    // always applies.
                    params.goneTopMargin = resources.getDimensionPixelSize(R.dimen.player_spacing_42)
                    params.goneEndMargin = resources.getDimensionPixelSize(R.dimen.player_spacing_38)
                    params.marginStart = resources.getDimensionPixelSize(R.dimen.player_spacing_38)
                    binding.header.layoutParams = params
                }
            }

            // Mirrors the header: a gone start margin of 38 and a plain end margin of 38.
            binding.empty.layoutParams?.also { params ->
                if (params is ConstraintLayout.LayoutParams) {
                    params.goneTopMargin = resources.getDimensionPixelSize(R.dimen.player_spacing_42)
                    params.goneStartMargin = resources.getDimensionPixelSize(R.dimen.player_spacing_38)
                    params.marginEnd = resources.getDimensionPixelSize(R.dimen.player_spacing_38)
                    binding.empty.layoutParams = params
                }
            }
        }

        // A horizontal strip of eight recent-payment entries, each a drawable paired with a
        // display text.
        viewBinding.listBinding.recyclerView.also { recyclerView ->
            recyclerView.layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            val paySuccessList = arrayOf(
                R.drawable.bg_user_player_0 to "雨*‘刚刚支付成功’",
                R.drawable.bg_member_player_1 to "李*‘刚刚支付成功’",
                R.drawable.bg_member_player_2 to "追*‘刚刚支付成功’",
                R.drawable.bg_member_player_3 to "W*‘刚刚支付成功’",
                R.drawable.bg_member_player_4 to "爱*‘刚刚支付成功’",
                R.drawable.bg_member_player_5 to "千*‘刚刚支付成功’",
                R.drawable.bg_member_player_6 to "c*‘刚刚支付成功’",
                R.drawable.bg_member_player_7 to "p*‘刚刚支付成功’"
            )

            recyclerView.adapter = LoopPairAdapter(paySuccessList.toList())

            // Reading both lazies here resolves them: the first argument is spacing 38 and the
            // second spacing 22, the same pair the feedback list reads directly below.
            recyclerView.addItemDecoration(SpacingItemDecoration(dimensionStart.value, dimensionEnd.value))
        }

        // A horizontal list of six feedback cards, each holding a drawable, a name, a tag line and
        // a quote.
        viewBinding.headerBinding.recyclerView.also { recyclerView ->
            recyclerView.layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            val feedbackItems = listOf(
                VipFeedbackItem(
                    R.drawable.player_member_pay_0,
                    "晨光小鹿",
                    "20岁 | 在校学生",
                    "哈哈哈哈，我终于和心爱的女生见面啦，见面效果非常好"
                ),
                VipFeedbackItem(
                    R.drawable.player_member_pay_1,
                    "奔跑小熊",
                    "21岁 | 在校学生",
                    "终于让我找到了一个可以尽情聊天的小窝，开心！！！！"
                ),
                VipFeedbackItem(
                    R.drawable.player_member_pay_2,
                    "云朵咖啡",
                    "23岁 | 职业铲屎官",
                    "我这个直女居然也能和男神聊的不亦乐呼，太棒啦！"
                ),
                VipFeedbackItem(
                    R.drawable.player_member_pay_3,
                    "星河漫步",
                    "22岁 | 在校学生",
                    "跟男神见面啦，使用各种角色话术成功拿下。"
                ),
                VipFeedbackItem(
                    R.drawable.player_member_pay_4,
                    "山海旅人",
                    "22岁 | 在校学生",
                    "学到太多聊天技巧啦，轻松拿捏女生欢心"
                ),
                VipFeedbackItem(
                    R.drawable.player_member_pay_5,
                    "远方清风",
                    "26岁 | 程序员",
                    "铁树也能开花了，不用再绞尽脑汁去想怎么回复了"
                )
            )

            recyclerView.adapter = FeedbackAdapter(feedbackItems)

            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    recyclerView.resources.getDimensionPixelSize(R.dimen.player_spacing_38),
                    recyclerView.resources.getDimensionPixelSize(R.dimen.player_spacing_22)
                )
            )
        }

    }

    /**
     * Payment is disabled exactly when simple mode is on. The flag is computed once, so a later
     * change in screen size is not seen.
     */
    override fun isPaymentDisabled(): Boolean {
        return isSimpleMode.value
    }

    override fun getItemsRootLayout(): ConstraintLayout {
        return viewBinding.layoutRootBinding.root
    }

    /**
     * Because this view sits inside bannerView, it is hidden whenever showLoading(false) hides
     * that root.
     */
    override fun getNetRetryView(): TextView {
        return viewBinding.bannerView.netRetry.netRetryView
    }

    /**
     * Base handling runs first. The reason is the error code cut to a Short plus the message: code
     * -1 gives "-1" followed by the message, while 70000 wraps to 4464 (70000 minus 65536).
     */
    override fun onPayFailed(errorCode: Int, msg: String) {
        super.onPayFailed(errorCode, msg)
        val event = AnalyticsEvent2.PAY_FAIL_UMENG
        event.setParams(
            mapOf(
                "source" to source,
                "reason" to "${errorCode.toShort()} $msg"
            )
        )
        Analytics.track(event)
    }

    /**
     * After the base handling, logs the source, business type and pay channel of the paid product.
     */
    override fun onPaySuccess(product: ProductEntity) {
        super.onPaySuccess(product)
        val event = AnalyticsEvent2.PAY_SUCCESS_UMENG
        event.setParams(
            mapOf(
                "source" to source,
                "type" to PayUtil.businessTypeOf(product),
                "payChannel" to PayUtil.payChannelOf(product)
            )
        )
        Analytics.track(event)
    }

    override fun onResume() {
        super.onResume()
        // Only a resume that finds retryTask null posts; the runnable then runs on uiHandler 2000
        // ms later.
        if (retryTask == null) {
            retryTask = AutoScrollRunnable(this)
            uiHandler.postDelayed(retryTask!!, 2000L)
        }
    }

    /**
     * Uses GONE, not INVISIBLE, so the banner view gives up its space in the layout while hidden.
     */
    override fun showLoading(visible: Boolean) {
        if (visible) {
            viewBinding.bannerView.root.visibility = View.VISIBLE
        } else {
            viewBinding.bannerView.root.visibility = View.GONE
        }
    }

    /**
     * After the base setup, the playlist gets a horizontal layout and a spacing decoration of
     * player_spacing_38 and keyboard_padding_20. Decorations accumulate, so each call adds one
     * more.
     */
    override fun setRecyclerViewLayoutManager() {
        super.setRecyclerViewLayoutManager()
        subProductsBinding.playlist.also { recyclerView ->
            recyclerView.layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.player_spacing_38),
                    resources.getDimensionPixelSize(R.dimen.keyboard_padding_20)
                )
            )
        }
    }

    /**
     * A new RetainPopupDialog is returned on every call.
     */
    override fun createExitRetainDialog(): SubBaseRetainDialog {
        return RetainPopupDialog()
    }

    // Binds the layout by hand; the first missing view fails with its resource name.
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The view is inflated without attaching, so the caller attaches the returned root.
        val view = inflater.inflate(2131558600, container, false)
        val banner = ViewBindings.findChildViewById<Banner<*, *>>(view, 2131362003)
            ?: throw missingView(view, 2131362003)
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363677)
            ?: throw missingView(view, 2131363677)
        val bannerViewRoot = ViewBindings.findChildViewById<View>(view, 2131363711)
            ?: throw missingView(view, 2131363711)
        val bannerView = BannerViewBinding.bind(bannerViewRoot)

        // The list and header subtrees are searched from their own roots because both contain
        // children with ids 2131363491 and 2131364231. Searching from view would return the first
        // match in either subtree.
        val listRoot = ViewBindings.findChildViewById<View>(view, 2131363840)
            ?: throw missingView(view, 2131363840)
        val listRecyclerView = ViewBindings.findChildViewById<RecyclerView>(listRoot, 2131363491)
            ?: throw missingView(listRoot, 2131363491)
        ViewBindings.findChildViewById<TextView>(listRoot, 2131364231)
            ?: throw missingView(listRoot, 2131364231)
        val listBinding = PayListBinding(listRoot as ConstraintLayout, listRecyclerView, 1)

        val headerRoot = ViewBindings.findChildViewById<View>(view, 2131363841)
            ?: throw missingView(view, 2131363841)
        val headerRecyclerView = ViewBindings.findChildViewById<RecyclerView>(headerRoot, 2131363491)
            ?: throw missingView(headerRoot, 2131363491)
        ViewBindings.findChildViewById<TextView>(headerRoot, 2131364231)
            ?: throw missingView(headerRoot, 2131364231)
        val headerImage = ViewBindings.findChildViewById<ImageView>(headerRoot, 2131364504)
            ?: throw missingView(headerRoot, 2131364504)
        // Unlike the list binding, the header binding also keeps its ImageView.
        val headerBinding = PlaylistHeaderBinding(headerRoot as ConstraintLayout, headerRecyclerView, headerImage)

        ViewBindings.findChildViewById<ImageView>(view, 2131364102)
            ?: throw missingView(view, 2131364102)
        val titleRoot = ViewBindings.findChildViewById<View>(view, 2131364128)
            ?: throw missingView(view, 2131364128)
        CategoryTitleBinding.bind(titleRoot)
        ViewBindings.findChildViewById<FrameLayout>(view, 2131364133)
            ?: throw missingView(view, 2131364133)
        val controlsRoot = ViewBindings.findChildViewById<View>(view, 2131364134)
            ?: throw missingView(view, 2131364134)
        val controlsBinding = SubProductsBinding.bind(controlsRoot)

        // This block requires seven children, but only the view with id 2131363520 is kept in
        // LayoutRootBinding.
        val layoutRoot = ViewBindings.findChildViewById<View>(view, 2131364135)
            ?: throw missingView(view, 2131364135)
        ViewBindings.findChildViewById<TextView>(layoutRoot, 2131363517)
            ?: throw missingView(layoutRoot, 2131363517)
        ViewBindings.findChildViewById<TextView>(layoutRoot, 2131363518)
            ?: throw missingView(layoutRoot, 2131363518)
        ViewBindings.findChildViewById<TextView>(layoutRoot, 2131363519)
            ?: throw missingView(layoutRoot, 2131363519)
        val layoutRootContent = ViewBindings.findChildViewById<View>(layoutRoot, 2131363520)
            ?: throw missingView(layoutRoot, 2131363520)
        ViewBindings.findChildViewById<TextView>(layoutRoot, 2131363521)
            ?: throw missingView(layoutRoot, 2131363521)
        ViewBindings.findChildViewById<ImageView>(layoutRoot, 2131363522)
            ?: throw missingView(layoutRoot, 2131363522)
        ViewBindings.findChildViewById<ImageView>(layoutRoot, 2131363523)
            ?: throw missingView(layoutRoot, 2131363523)
        val layoutRootBinding = LayoutRootBinding(layoutRoot as ConstraintLayout, layoutRootContent, 0)

        ViewBindings.findChildViewById<TextView>(view, 2131364231)
            ?: throw missingView(view, 2131364231)
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return MemberPayBinding(
            view as ConstraintLayout,
            banner,
            contentLayout,
            bannerView,
            listBinding,
            headerBinding,
            controlsBinding,
            layoutRootBinding
        )
    }

    /**
     * Resolving the name needs the id to exist; an unknown id throws Resources.NotFoundException
     * instead of this exception.
     */
    private fun missingView(parent: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
    }
}
