/*
 * Shows a small centred dialog fragment with a transparent window background, inflating a card
 * layout and building its binding after checking that each required child exists. Its action
 * button is routed to a ClickActionListener created with this fragment and the code 11.
 */
package app.course.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.chat.ui.ClickActionListener
import app.databinding.CardViewBinding

class RewardTipDialog: DialogFragment() {

    /**
     * lateinit and set in onCreateView, so onViewCreated may use it but nothing running earlier
     * may.
     */
    private lateinit var binding:CardViewBinding

    companion object {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558456, container, false)
        // 缺少必需的子视图时抛出异常
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // 最后一个参数为绑定类区分布局的类型值
        binding = CardViewBinding(
            view as ConstraintLayout,
            requireChild<TextView>(2131362293),
            requireChild<ConstraintLayout>(2131362387),
            requireChild<TextView>(2131362389),
            requireChild<TextView>(2131364231),
            3
        )
        // Returns the binding's root, which is the inflated view cast to ConstraintLayout, so a
        // layout with another root type fails at the cast.
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Window styling is applied in onStart because the dialog's window exists by then; when
        // there is no dialog, as when the fragment is shown embedded, nothing is changed.
        dialog?.let { dialog ->
            // 设置背景为透明以显示自定义背景
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )

            // 设置对话框位置
            dialog.window?.setGravity(Gravity.CENTER)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setOnClickListener(
            ClickActionListener(
                this,
                11
            )
        )

    }
}
