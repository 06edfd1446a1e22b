/*
 * Builds the check-in detail screen: it binds the views by hand, sets up the calendar grid, month
 * navigation and the check-in button, and then observes the view model's month, status, day list,
 * user info and loading LiveData. onViewCreated asks the view model to refresh the check-in state,
 * and onHiddenChanged asks again only when the page is shown on a later day than the view model's
 * today. The companion functions take the fragment as a parameter and read its binding with !!, so
 * they work only while its view exists.
 */
package checkin.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.R
import app.base.BaseBindingFragment
import app.checkin.CheckInDateAndState
import app.checkin.CheckInState
import app.chat.listener.FunctionObserver
import app.context.AppContext
import app.context.GridSpacingItemDecoration
import app.context.ThrottledClickListener
import app.databinding.CheckInFragmentBinding
import app.viewmodel.BaseCheckInViewModel
import app.viewmodel.CheckInViewModel
import analytics.AnalyticsEvent
import com.lanvovio.input.infra.component.StrokeTextView
import eightbitlab.com.blurview.BlurView
import java.time.LocalDate
import tracking.Analytics

class CheckInDetailFragment : BaseBindingFragment<CheckInFragmentBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so it survives view recreation and the hide/show
     * cycle; the companion functions reach its today field through the fragment.
     */
    val viewModel: CheckInViewModel by viewModels()

    /**
     * Looks up each required view in turn. The first lookup that returns null leaves the run block
     * early, and missingId still holds that view's ID, so the exception names it. When every view
     * is found, the return inside run leaves createBinding itself. The card, stroke title, recheck
     * layout and week layout are only checked for presence and are not passed to the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CheckInFragmentBinding {
        val view = inflater.inflate(R.layout.check_in_fragment, container, false)
        // 记录当前查找的视图 ID，缺失时用于报错
        var missingId = R.id.blur_view
        run {
            val blurView = ViewBindings.findChildViewById<BlurView>(view, missingId) ?: return@run
            missingId = R.id.calendar_list
            val rvCalendar = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.check_in_btn
            val tvCheckIn = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.check_in_card
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.check_in_card_bg
            val cardBg = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.check_in_card_divider
            val cardDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.check_in_month_bg
            val monthBg = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.check_in_month_text
            val tvMonth = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.check_in_month_prev
            val btnPrevMonth = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.check_in_month_next
            val btnNextMonth = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.check_in_stroke_title
            ViewBindings.findChildViewById<StrokeTextView>(view, missingId) ?: return@run
            missingId = R.id.check_in_recheck_text
            val tvRecheck = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.check_in_recheck_layout
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.check_in_recheck_bg
            val recheckBg = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.check_in_recheck_icon
            val recheckIcon = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.check_in_week_layout
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.points_text
            val tvPoints = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_recheck_count
            val tvRecheckCount = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_recheck_tip
            val tvRecheckTip = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return CheckInFragmentBinding(
                view as ConstraintLayout,
                blurView, rvCalendar, tvCheckIn, cardBg, cardDivider,
                monthBg, tvMonth, btnPrevMonth, btnNextMonth, tvRecheck,
                recheckBg, recheckIcon, tvPoints, tvRecheckCount, tvRecheckTip
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Show and hide inside the host do not call onViewCreated again, so the shown case is handled
     * here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val vm = viewModel
            val today = LocalDate.now()
            // Refreshes only when the date has moved past the view model's today, as when a page
            // hidden on one day is shown after midnight.
            if (!vm.today.isEqual(today)) {
                vm.refreshCheckInState()
            }
            // Logged on every show, on top of the log at the end of onViewCreated.
            Analytics.logEvent(AnalyticsEvent.CHECK_IN_DETAIL_PAGE_SHOW)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            //补签
            tvRecheck.text = SpannableString(getString(R.string.check_in_btn_recheck)).apply {
                // Colours the first three characters, so the string must be at least three
                // characters long or setSpan throws; INCLUSIVE_EXCLUSIVE extends the colour to
                // text inserted at the start but not at the end.
                setSpan(
                    ForegroundColorSpan(AppContext.getColor(R.color.sr_colorTask87)),
                    0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            rvCalendar.apply {
                // Seven columns; the decoration below gets the same span count and must change
                // with it.
                layoutManager = GridLayoutManager(requireContext(), 7)
                // 添加分隔线
                val space = resources.getDimensionPixelOffset(R.dimen.chect_in_divider_space)
                addItemDecoration(GridSpacingItemDecoration(7, space, space))
            }
            // Mode 1 steps back a month, mode 0 forward.
            btnPrevMonth.setOnClickListener(MonthNavListener(this@CheckInDetailFragment, 1))
            btnNextMonth.setOnClickListener(MonthNavListener(this@CheckInDetailFragment, 0))
            // The check-in tap reaches CheckInUiObserver with mode 3 through
            // ThrottledClickListener, while modes 0 and 2 of the same class serve as LiveData
            // observers below.
            tvCheckIn.setOnClickListener(ThrottledClickListener(onClick = CheckInUiObserver(this@CheckInDetailFragment, 3)))
            (blurView as BlurView).apply {
                setupWith(root)  // 设置根视图作为模糊源
                // Clips the blur view to its background's outline, so the blur follows the
                // background's shape.
                outlineProvider = ViewOutlineProvider.BACKGROUND
                clipToOutline = true
            }
        }
        // 刷新签到状态
        viewModel.refreshCheckInState()
        // 监听月份变化
        viewModel.selectedMonth.observe(viewLifecycleOwner, FunctionObserver(19, CheckInUiObserver(this@CheckInDetailFragment, 0)))
        // 监听签到状态变化
        viewModel.statusLiveData.observe(viewLifecycleOwner, FunctionObserver(19, CheckInDateListener(this) as (Any?) -> Any?))

        // 监听月份变化
        viewModel.monthDays.observe(viewLifecycleOwner,FunctionObserver(19,CheckInListConsumer(this) as (Any?) -> Any?))

        // 监听用户信息整体变化
        viewModel.userInfoLiveData.observe(viewLifecycleOwner, FunctionObserver(19, CheckInUiObserver(this@CheckInDetailFragment, 2)))

        // 监听加载状态
        viewModel.loadingLiveData.observe(viewLifecycleOwner, FunctionObserver(19, CheckInStateObserver(this@CheckInDetailFragment) as (Any?) -> Any?))
        // 打开签到详情页
        Analytics.logEvent(AnalyticsEvent.CHECK_IN_DETAIL_PAGE_SHOW)
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Throws NullPointerException outside the view's lifetime, when binding is null.
         */
        fun requireBinding(fragment: CheckInDetailFragment): CheckInFragmentBinding {
            return fragment.binding!!
        }

        /**
         * Showing after the state has been saved would throw IllegalStateException on commit, so
         * the prompt is dropped instead.
         */
        fun showRecheckPrompt(fragment: CheckInDetailFragment, title: String, subtitle: String, btnText: String) {
            val fm = fragment.childFragmentManager
            if (!fm.isStateSaved) {
                ConfirmDialog(
                    title,
                    subtitle,
                    btnText,
                    CheckInActionLambda(fragment, 2),
                    EmptyActionLambda.emptyAction
                ).show(fm, "RecheckPromptDialog")
            }
        }

        /**
         * Status 1, 2, 5 or 6 always gets the retry text on the default background, whatever the
         * date. Otherwise the text follows the date's state and whether it is today, and only
         * NOT_YET_TIME switches to card_complete_supply_bg.
         */
        fun updateStatus(fragment: CheckInDetailFragment, dateAndState: CheckInDateAndState) {
            val status = BaseCheckInViewModel.getStatus()
            val res = R.drawable.check_in_btn_bg
            if (status == 1 || status == 2 || status == 5 || status == 6) {
                fragment.binding!!.tvCheckIn.setText(R.string.retry_check_in)
                fragment.binding!!.tvCheckIn.setBackgroundResource(R.drawable.check_in_btn_bg)
            } else {
                val date = dateAndState.date
                val checkInButton = fragment.binding!!.tvCheckIn
                // Example: NOT_YET_TIME on a past date equal to the replacement date gives
                // complete_supplemented_by_card; the same date with no replacement date compares
                // null == true, which is false, and gives card_complete_supply.
                val textRes = when (dateAndState.state) {
                    CheckInState.MISSED_TIME -> if (date.isEqual(fragment.viewModel.today)) R.string.complete_check_in_experience else R.string.check_in_btn_complete_supplement
                    CheckInState.CHECKED_IN -> R.string.check_in_btn_complete
                    CheckInState.NOT_YET_TIME -> {
                        if (date.isEqual(fragment.viewModel.today)) R.string.complete_supplemented_by_card
                        else if (BaseCheckInViewModel.getReplacementDate()?.isEqual(date) == true) R.string.complete_supplemented_by_card
                        else R.string.card_complete_supply
                    }
                }
                checkInButton.setText(textRes)

                fragment.binding!!.tvCheckIn.setBackgroundResource(
                    if (dateAndState.state == CheckInState.NOT_YET_TIME) R.drawable.card_complete_supply_bg else res
                )
            }
        }
    }
}
