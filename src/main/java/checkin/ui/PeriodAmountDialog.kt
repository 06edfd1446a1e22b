/*
 * Shows a non-cancellable dialog whose text names a period and an amount, both in bold, with
 * cancel and confirm buttons that call their callbacks and then dismiss. The texts and callbacks
 * live only in constructor fields, so onCreate closes the dialog when the system recreates it.
 * onCreateView assigns the lateinit binding that onViewCreated reads afterwards, and onStart sizes
 * the window once the dialog exists.
 */
package checkin.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.R
import app.context.AppContext
import app.databinding.PeriodAmountDialogBinding
import dialog.BaseDialogFragment

class PeriodAmountDialog(
    private val period: String = "",
    private val amount: String = "",
    val onConfirm: () -> Any? = {},
    val onCancel: () -> Unit = {}
) : BaseDialogFragment() {

    private lateinit var binding: PeriodAmountDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置对话框不可取消
        isCancelable = false
        // Recreated by the fragment manager (rotation, process death), the dialog has lost its
        // texts and callbacks, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    // missingId holds the ID being looked up, a null lookup exits run, and the exception names
    // that ID; on success the binding is assigned before its root is returned.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.period_amount_dialog, container, false)
        // 记录当前查找的视图 ID，缺失时用于报错
        var missingId = R.id.cl_root
        run {
            val clRoot = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.btn_cancel
            val btnCancel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.btn_confirm
            val btnConfirm = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.tv_content_title
            val tvContentTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            binding = PeriodAmountDialogBinding(
                view as ConstraintLayout, clRoot, btnCancel, btnConfirm, tvContentTitle, tvTitle, 0
            )
            // 设置圆角裁剪
            binding.clRoot.apply {
                outlineProvider = ViewOutlineProvider.BACKGROUND
                clipChildren = true
                clipToOutline = true
            }

            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The transparent window background lets the clipped outline of clRoot show instead of
            // the window's own background.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置固定大小
            setLayout(
                resources.getDimensionPixelSize(app.R.dimen.sr_padding_720),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 周期和积分加粗显示
        val rewardContent=AppContext.getFormattedString(R.string.check_in_recheck_btn_content, period, amount)
        val spannableString = SpannableString(rewardContent)
        // Each span starts at the first occurrence of the raw value and runs for the length of its
        // separately formatted phrase, so the full text must contain that phrase starting at the
        // value. For example, a period found at index 10 with a 6-character phrase is bold from 10
        // to 16. A value that is not found gives -1 and setSpan throws, and an empty value matches
        // index 0.
        val periodStartIndex= rewardContent.indexOf(period)
        val periodEndIndex=periodStartIndex+AppContext.getFormattedString(R.string.check_in_recheck_content_period,period).length
        val amountStartIndex=rewardContent.indexOf(amount)
        val amountEndIndex=amountStartIndex+AppContext.getFormattedString(R.string.check_in_recheck_content_points,amount).length
        spannableString.setSpan(StyleSpan(Typeface.BOLD), periodStartIndex, periodEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), amountStartIndex, amountEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvContentTitle.setText(spannableString)
        // Callbacks run before dismiss; the return value of onConfirm is ignored, so confirm
        // always closes the dialog.
        binding.btnCancel.setOnClickListener {
            onCancel()
            dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            onConfirm()
            dismiss()
        }
    }

}
