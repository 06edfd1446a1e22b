/*
 * A dialog fragment that cannot be cancelled and runs a delayed task 20 seconds after each resume.
 * The task is removed on pause, so time spent in the background does not count and the countdown
 * starts again from 20 seconds. In onStart the window gets a transparent background, the same
 * dimension for width and height, and centered gravity.
 */
package app.course.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.R
import app.course.DelayedAction
import app.databinding.AddItemBinding

/**
 * 不可取消的弹窗，显示20秒后执行延时任务
 */
class AutoDismissDialog : DialogFragment() {

    /**
     * The handler is bound to the main looper, so the delayed task runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val dismissTask = DelayedAction(this, 6)


    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancelling turned off, neither the back key nor a touch outside the dialog
        // dismisses it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated with attachToRoot false because the fragment attaches the returned
        // view itself.
        val view = inflater.inflate(R.layout.dialog_auto_dismiss, container, false)
            ?: throw NullPointerException("rootView")
        val root = view as ConstraintLayout
        AddItemBinding(root, 3)
        return root
    }


    /**
     * The pending task is removed here so it cannot run while paused; onResume posts it again with
     * the full 20000 ms delay.
     */
    override fun onPause() {
        super.onPause()
        // 移除定时任务
        handler.removeCallbacks(dismissTask)
    }

    override fun onResume() {
        super.onResume()
        // 重新开始定时任务
        handler.postDelayed(dismissTask, 20_000)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Width and height both use icon_size60, so the window is square.
            setLayout(
                resources.getDimensionPixelOffset(R.dimen.icon_size60),
                resources.getDimensionPixelOffset(R.dimen.icon_size60)
            )
            setGravity(Gravity.CENTER)
        }
    }
}
