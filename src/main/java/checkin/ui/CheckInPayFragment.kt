/*
 * Shows the check-in payment page as a tab of the home screen: it fills in price and day texts,
 * offers the pay channels the current product supports, and runs payment once the network check
 * and login pass. Requests come from three places: the buttons, a fragment-scoped countdown view
 * model (result, action and dialog events), and an activity-scoped view model that other home
 * screens write pay requests into. A completed payment refreshes check-in data and shows a
 * non-cancelable state-checking dialog. The `source` field carries where the page was opened from
 * into tracking and login.
 */
package checkin.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.ZAJ
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent as UmengEvent
import app.R
import app.banner.model.CheckInState
import app.banner.model.PayResultType
import app.banner.model.CheckInViewModel
import app.base.BaseBindingFragment
import app.context.AppContext
import app.databinding.CheckInPayBinding
import app.pay.PayUtil
import app.session.UserSession
import app.viewmodel.CountdownViewModel
import checkin.CheckInManager
import com.talrovan.input.home.HomeActivity
import com.tools.pay.PaySdk
import app.util.KeyboardLayoutUtils
import app.viewmodel.BaseCheckInViewModel
import app.viewmodel.loadCheckInFlag
import app.viewmodel.runQuotaCountdown
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import dorletec.DeviceHelper
import report.ReportUtil
import tracking.Analytics
import vip.ui.LoopPairAdapter
import vip.ui.SpacingItemDecoration

class CheckInPayFragment : BaseBindingFragment<CheckInPayBinding>() {
    val checkInViewModel by viewModels<CountdownViewModel>()
    val payViewModel by activityViewModels<CheckInViewModel>()
    /**
     * Starts as "check_in_pay_page". It becomes "check_in_page" each time the tab is shown again,
     * and is overwritten by the second value of each pay request before that request is handled.
     */
    var source = "check_in_pay_page"

    /**
     * Stays non-null after the first resume, so later resumes post nothing.
     */
    private var delayedTask: AutoScrollTask? = null
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both spacings call requireContext, so they may be read only while the fragment is attached.
     */
    val horizontalSpacing by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.dp_10)
    }
    val verticalSpacing by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.dp_15)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CheckInPayBinding {
        return CheckInPayBinding.inflate(inflater, container, false)
    }

    /**
     * Hiding and showing tabs does not recreate the view, so this is where every later page view
     * is tracked; the first one is tracked at the end of onViewCreated.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            source = "check_in_page"
            Analytics.track(AnalyticsEvent.CHECK_IN_PAY_PAGE_SHOW)
            val event = UmengEvent.PAY_SHOW_UMENG
            ZAJ.v("source", source, event, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // The task is created and posted only once per fragment instance.
        delayedTask ?: AutoScrollTask(this).apply {
            mainHandler.postDelayed(this, 2000L)
            delayedTask = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val price = BaseCheckInViewModel.getOrderPrice()
        val day = BaseCheckInViewModel.getTargetDay()
        val title = getString(R.string.dialog_vip_check_in_title, price)
        binding.titleTv.text = title
        binding.daysTv.text = getString(R.string.dialog_vip_check_in_days, day)
        // The one link of the text opens the membership service agreement.
        with(DeviceHelper) {
            binding.checkInPayBottomTv.setPolicyLink(
                getString(R.string.accessible_agreement),
                getString(R.string.agreement),
                AppContext.getColor(R.color.text_6A6584FF)
            ) {
                ReportUtil.openWebView(requireContext(), AppContext.getString2(R.string.vip_service_agreement_address))
            }
        }

        val closeDiscount = getString(R.string.dialog_vip_check_in_sub_title, day, price)
        binding.subtitleTv.text = title
        binding.detailTv.text = closeDiscount
        binding.hintTv.text = getString(R.string.dialog_vip_check_in_hint, day)

        binding.payTypeSelected.setInnerMargin(20)
        val product = CheckInManager.vipProduct
        // A missing product gives an empty set, which hides all three options.
        val channels = product?.supportPayChannel() ?: emptySet()
        binding.payTypeSelected.updateOptionStates(
            showOption1 = channels.contains(1),
            showOption2 = channels.contains(0),
            showOption3 = channels.contains(5)
        )
        // For example, stored channel 0 preselects option 2. A null or unknown channel leaves
        // nothing preselected and keeps the selector visible.
        when (BaseCheckInViewModel.getPayChannel()) {
            1 -> binding.payTypeSelected.selectOption1()
            0 -> binding.payTypeSelected.selectOption2()
            5 -> {
                // Channel 5 hides the pay selector and uses a taller bottom bar.
                binding.bottomBar.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = binding.bottomBar.resources.getDimensionPixelSize(R.dimen.dp_106)
                }
                binding.payTypeSelected.isVisible = false
            }
        }
        binding.payTypeSelected.paySelectionListener = { option ->
            CheckInManager.lastStatus = if (option == 0) 1 else 0
        }

        binding.cancelBtn.setOnClickListener {
            TimelyEvent.report(screen = Analytics.CHECK_IN, action = Analytics.CLOSE)
            onCheckInResult(EVENT_CANCEL)
        }

        // The payment click is tracked only when handlePayClick returns true, so a click with no
        // network is not counted.
        binding.confirmBtn.setOnClickListener {
            if (handlePayClick()) {
                TimelyEvent.report(screen = Analytics.CHECK_IN, action = Analytics.PAYMENT)
            }
        }

        // Eight fixed icon and text pairs fill a horizontal list, with spacing from the two lazy
        // dimensions.
        binding.payList.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            val data = listOf(
                Pair(R.drawable.loop_pair_success_icon_0, "青*‘刚刚打卡成功’"),
                Pair(R.drawable.loop_pair_success_icon_1, "听*‘刚刚打卡成功’"),
                Pair(R.drawable.loop_pair_success_icon_2, "灵*‘刚刚打卡成功’"),
                Pair(R.drawable.loop_pair_success_icon_3, "灵*‘刚刚打卡成功’"),
                Pair(R.drawable.loop_pair_success_icon_4, "r*‘刚刚打卡成功’"),
                Pair(R.drawable.loop_pair_success_icon_5, "9*‘刚刚打卡成功’"),
                Pair(R.drawable.loop_pair_success_icon_6, "Q*‘刚刚打卡成功’"),
                Pair(R.drawable.loop_pair_success_icon_7, "画*‘刚刚打卡成功’"),
            )
            adapter = LoopPairAdapter(data)
            addItemDecoration(SpacingItemDecoration(horizontalSpacing, verticalSpacing))
        }
        // Any value that is not a String becomes null, and onCheckInResult ignores null.
        checkInViewModel.resultEvent.observe(viewLifecycleOwner) { resultEvent ->
            onCheckInResult(resultEvent as? String)
        }
        // Each view creation launches another countdown run in the view model's scope, which lasts
        // as long as the view model and not the view.
        checkInViewModel.viewModelScope.launch { checkInViewModel.runQuotaCountdown() }
        // These events are only reported; the page shows nothing for them.
        checkInViewModel.actionEvents.observe(viewLifecycleOwner) {
            when (it) {
                PUR_CHECK_IN_SUCCESS -> {
                    TimelyEvent.report(
                        screen = Analytics.CHECK_IN,
                        action = Analytics.WX_PAY,
                        event = Analytics.SUCCESS,
                    )
                }

                PUR_PUR_CHECK_IN_FAILED -> {
                    TimelyEvent.report(
                        screen = Analytics.CHECK_IN,
                        action = Analytics.ALI_PAY,
                        event = Analytics.FAIL,
                    )
                }
            }
        }
        // Every emitted value, whatever it holds, opens the state-checking flow.
        checkInViewModel.dialogEvents.observe(viewLifecycleOwner) {
            showStateCheckingDialog()
        }
        // What the home asks of the page (banner, guide dialog, pay result): pay, or show how the
        // payment ended. The request is reset to NONE once handled, so it acts only once.
        payViewModel.checkInResult.observe(viewLifecycleOwner) {
            // Set first, so the login started by handlePayClick gets the caller's source.
            source = it.second
            when (it.first) {
                PayResultType.PAY -> handlePayClick()
                PayResultType.SHOW_PAY_RESULT_SUCCESS -> showStateCheckingDialog()
                PayResultType.SHOW_PAY_RESULT_FAILED -> showPayDialog(false)
                // Returning here skips the reset below. Without it, writing NONE would fire this
                // observer again, and it would write NONE again without end.
                PayResultType.NONE -> return@observe
            }
            // This write runs the observer again with NONE, which returns at once.
            payViewModel.checkInResult.value = PayResultType.NONE to ""
        }
        Analytics.track(AnalyticsEvent.CHECK_IN_PAY_PAGE_SHOW)
        val event = UmengEvent.PAY_SHOW_UMENG
        ZAJ.v("source", source, event, event)
    }

    /**
     * Null and unknown strings fall through and do nothing.
     */
    private fun onCheckInResult(resultEvent: String?) {
        when (resultEvent) {
            EVENT_CANCEL ->
                dismiss()

            PUR_CHECK_IN_SUCCESS -> {
                TimelyEvent.report(
                    screen = Analytics.CHECK_IN,
                    action = Analytics.PAYMENT,
                    event = Analytics.SUCCESS,
                )
                showPayDialog(true)
            }

            PUR_PUR_CHECK_IN_FAILED -> {
                TimelyEvent.report(
                    screen = Analytics.CHECK_IN,
                    action = Analytics.PAYMENT,
                    event = Analytics.FAIL,
                )
                showPayDialog(false)
            }
        }
    }

    /**
     * The toast shows only on success. The fragment transaction is skipped once state is saved,
     * because committing after that throws IllegalStateException. Replace with a fixed tag keeps
     * one countdown fragment in the container however often this runs.
     */
    fun showPayDialog(showSuccess: Boolean) {
        if (showSuccess) {
            Toast.makeText(requireContext(), R.string.toast_check_in_success, Toast.LENGTH_SHORT)
                .show()
        }
        val fm = childFragmentManager
        if (fm.isStateSaved) return
        // The countdown is always shown, whatever the toast flag.
        fm.beginTransaction()
            .replace(
                binding.fragmentContainer.id,
                CountdownDialogFragment().apply {
                    arguments = bundleOf("show_countdown" to true)
                },
                "CheckInPayDialog"
            ).commit()
    }

    /**
     * Returns false only when there is no network. Outside HomeActivity it returns true without
     * starting login or payment. Logged-in users pay at once; others pay only after the login
     * callback runs.
     */
    fun handlePayClick(): Boolean {
        if (!with(KeyboardLayoutUtils) { checkNetworkAvailable() }) return false
        val activity = this.activity
        if (activity !is HomeActivity) return true
        val hasLogin = UserSession.hasThirdPartyUserId()
        if (hasLogin) {
            startPayment()
        } else {
            // Payment starts only if login succeeds (the callback runs on success only). A failed
            // login ends the flow without any message.
            PayUtil.startSytaRex(activity, source, false) {
                startPayment()
            }
        }
        return true
    }

    /**
     * Needs a product, a stored channel and a SKU for that channel; if any of them is null, it
     * returns without any message.
     */
    fun startPayment() {
        val product = CheckInManager.vipProduct ?: return
        val payChannel = BaseCheckInViewModel.getPayChannel() ?: return
        val paySku = product.getPaySku(payChannel) ?: return
        // The first callback only reports success per channel. The second one decides the result:
        // success refreshes check-in and shows the checking dialog, failure reports per channel.
        PaySdk.pay(requireActivity(), paySku, emptyMap(), { success ->
            if (success) {
                // Only channels 1 and 0 are reported; channel 5 and any other channel send no
                // event.
                if (payChannel == 1) {
                    TimelyEvent.report(
                        screen = Analytics.CHECK_IN,
                        action = Analytics.WX_PAY,
                        event = Analytics.SUCCESS,
                    )
                } else if (payChannel == 0) {
                    TimelyEvent.report(
                        screen = Analytics.CHECK_IN,
                        action = Analytics.ALI_PAY,
                        event = Analytics.SUCCESS,
                    )
                }
            }
        }, { success ->
            if (success) {
                // The refresh starts before the dialog, so the dialog's later flag load runs
                // alongside it.
                CheckInManager.launchCheckInRefresh()
                showStateCheckingDialog()
            } else {
                if (payChannel == 1) {
                    TimelyEvent.report(
                        screen = Analytics.CHECK_IN,
                        action = Analytics.WX_PAY,
                        event = Analytics.FAIL,
                    )
                } else if (payChannel == 0) {
                    TimelyEvent.report(
                        screen = Analytics.CHECK_IN,
                        action = Analytics.ALI_PAY,
                        event = Analytics.FAIL,
                    )
                }
            }
        })
    }

    fun showStateCheckingDialog() {
        // The toast shows even when the dialog below is skipped.
        Toast.makeText(
            requireContext(),
            R.string.dialog_check_in_pay_state_checking,
            Toast.LENGTH_SHORT,
        ).show()
        // A dialog cannot be shown after state is saved, so the dialog and all steps after it are
        // skipped then.
        if (childFragmentManager.isStateSaved) return
        CheckInStateDialog().show(childFragmentManager, "CheckInStateCheckingDialog")
        payViewModel.apply {
            pendingDetail = false
            if (memberState.value == CheckInState.CHECK_IN_PAY) {
                if (joined && pendingDetail) {
                    memberState.value = CheckInState.CHECK_IN_DETAIL
                }
            }
        }
        // Runs in the view model's scope, so the load goes on even if the view is destroyed.
        checkInViewModel.viewModelScope.launch { checkInViewModel.loadCheckInFlag() }
    }

    /** The pay page is a tab of the home: closing it goes back to the first tab. */
    private fun dismiss() {
        (activity as? HomeActivity)?.let {
            // Index 0 is turned into a menu id; selecting it switches the bottom navigation to the
            // first tab.
            it.binding.bottomNavigationView.selectedItemId = it.indexToMenuId(0)
        }
    }

    companion object {
        @JvmField
        val delaysCount = 0

        // The results the page reacts to.
        const val EVENT_CANCEL = "check_in_cancel"
        /**
         * Compared both in onCheckInResult and in the action-event observer, so a change here
         * affects both paths.
         */
        const val PUR_CHECK_IN_SUCCESS = "check_in_pay_success"
        const val PUR_PUR_CHECK_IN_FAILED = "check_in_pay_failed"
    }

}
