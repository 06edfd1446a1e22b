/*
 * Builds a check-in cash-back screen with two text inputs and an action view whose enabled state
 * follows the inputs and a numeric status held in StatusViewModel. onCreate inflates the binding,
 * renders the explanatory HTML text, attaches a shared TextWatcher and click listeners, and
 * registers observers that pass each emission to a CashBackResultHandler. The companion's updateUi
 * fills or locks the inputs and sets the hint and button text for the current status.
 * isSubmittable is re-run on every edit. binding must be set in onCreate before either method
 * reads it.
 */
package com.talrovan.input.member.checkin.activity

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.base.BaseActivity
import checkin.CheckInManager
import com.talrovan.input.R
import app.context.AppContext
import app.checkin.cashback.CashBackClickListener
import app.checkin.cashback.CashBackResultHandler
import app.databinding.CheckInCashBackBinding
import app.viewmodel.StatusViewModel

class CheckInCashBackActivity : BaseActivity() {

    /**
     * viewModels() ties the view model to this activity, so it is kept across configuration
     * changes rather than rebuilt with the activity.
     */
    val viewModel: StatusViewModel by viewModels()
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException; both
     * isSubmittable and updateUi depend on it.
     */
    lateinit var binding: CheckInCashBackBinding

    // Both inputs must be filled while the account can still be edited (status 1 with nothing saved, or status 5)
    fun isSubmittable(): Boolean {
        // Status 1 counts as editable only when both saved values are empty; status 1 with account
        // "x" and an empty accountName gives false here.
        val editableEmpty = viewModel.status == 1 &&
                viewModel.account.isEmpty() &&
                viewModel.accountName.isEmpty()
        val editableRejected = viewModel.status == 5
        // isNotBlank treats whitespace-only input such as "  " as empty, so the button stays
        // disabled.
        val inputsFilled = binding.nameView.text.isNotBlank() &&
                binding.footerView.text.isNotBlank()
        return (editableEmpty || editableRejected) && inputsFilled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CheckInCashBackBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Grey body text followed by a bold red hint; if currentInfo or its refundWorkingDays is
        // null, "1-5" is used as the first format argument.
        binding.contentView.text = Html.fromHtml(
            "<font color='#999999'>${
                AppContext.getFormattedString(
                    R.string.checkin_content,
                    CheckInManager.currentInfo?.refundWorkingDays ?: "1-5",
                    viewModel.orderPrice,
                )
            }</font>" +
                    "<font color='#FF0000'><b>${AppContext.getString2(R.string.checkin_input_hint_red)}</b></font>"
        )

        // avatarView and messageView use the same listener class, told apart by the second
        // argument, 0 or 1.
        binding.avatarView.setOnClickListener(CashBackClickListener(this, 0))

        // Re-evaluates whether the action button can be used whenever an input changes
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit in either field, and also after the programmatic setText calls
            // in updateUi.
            override fun afterTextChanged(s: Editable?) {
                binding.messageView.isEnabled = isSubmittable()
            }
        }

        binding.nameView.addTextChangedListener(textWatcher)
        binding.footerView.addTextChangedListener(textWatcher)

        binding.messageView.setOnClickListener(CashBackClickListener(this, 1))

        // A new handler is built for each emission and invoked with the emitted value; codes 0 and
        // 1 separate the two streams.
        viewModel.userInfoLiveData.observe(this) {
            CashBackResultHandler(this, 0)(it)
        }
        viewModel.statusEvent.observe(this) {
            CashBackResultHandler(this, 1)(it)
        }

        // Called after both observers are registered.
        CheckInManager.launchCheckInRefresh()
    }

    companion object {
        const val DEFAULT_STATE = 0

        // Applies the current check-in status to the account inputs, the hint and the action button
        @JvmStatic
        fun updateUi(activity: CheckInCashBackActivity) {
            // Statuses other than 1, 2, 5 and 6 leave every view as it was.
            when (activity.viewModel.status) {
                1 -> {
                    // Status 1 with exactly one saved value matches neither branch and changes
                    // nothing.
                    when {
                        activity.viewModel.account.isNotEmpty() &&
                                activity.viewModel.accountName.isNotEmpty() -> {
                            activity.binding.nameView.isEnabled = false
                            activity.binding.nameView.setText(activity.viewModel.account)
                            activity.binding.footerView.isEnabled = false
                            activity.binding.footerView.setText(activity.viewModel.accountName)
                            activity.binding.timeView.text = null
                            // Set after setText, so this value replaces whatever the TextWatcher
                            // computed when the text changed.
                            activity.binding.messageView.isEnabled = false
                            activity.binding.messageView.text =
                                AppContext.getString2(R.string.checkin_redo)
                        }
                        activity.viewModel.account.isEmpty() &&
                                activity.viewModel.accountName.isEmpty() -> {
                            activity.binding.nameView.isEnabled = true
                            // Clearing both fields fires the watcher, and isSubmittable then
                            // returns false because the inputs are blank; the line below keeps the
                            // button disabled either way.
                            activity.binding.nameView.setText(null)
                            activity.binding.footerView.isEnabled = true
                            activity.binding.footerView.setText(null)
                            activity.binding.timeView.text = null
                            activity.binding.messageView.isEnabled = false
                            activity.binding.messageView.text =
                                AppContext.getString2(R.string.checkin_customer_service)
                        }
                        else -> {}
                    }
                }
                2 -> {
                    activity.binding.nameView.isEnabled = false
                    activity.binding.nameView.setText(activity.viewModel.account)
                    activity.binding.footerView.isEnabled = false
                    activity.binding.footerView.setText(activity.viewModel.accountName)
                    activity.binding.timeView.text = null
                    activity.binding.messageView.isEnabled = false
                    activity.binding.messageView.text = AppContext.getString2(R.string.checkin_auth)
                }
                // No explicit isEnabled here: the watcher fired by setText enables messageView
                // only when both restored values are non-blank.
                5 -> {
                    activity.binding.nameView.isEnabled = true
                    activity.binding.nameView.setText(activity.viewModel.account)
                    activity.binding.footerView.isEnabled = true
                    activity.binding.footerView.setText(activity.viewModel.accountName)
                    activity.binding.timeView.text = AppContext.getString2(R.string.checkin_not_pass)
                    activity.binding.messageView.text =
                        AppContext.getString2(R.string.checkin_customer_service)
                }
                // The watcher fired by setText sets messageView disabled, since isSubmittable is
                // false for status 6, so the redo text appears on a disabled view.
                6 -> {
                    activity.binding.nameView.isEnabled = false
                    activity.binding.nameView.setText(activity.viewModel.account)
                    activity.binding.footerView.isEnabled = false
                    activity.binding.footerView.setText(activity.viewModel.accountName)
                    activity.binding.timeView.text = AppContext.getString2(R.string.checkin_success)
                    activity.binding.messageView.text = AppContext.getString2(R.string.checkin_redo)
                }
                else -> {
                }
            }
        }
    }
}
