/*
 * Reacts to global layout passes to follow the soft keyboard. Kind 0 compares the visible window
 * frame with the full screen height and the status bar height, then resizes the
 * SoftKeyboardHelper's view. It caches the last visible height so the work runs only when that
 * height changes. Kinds 1 and 2 measure the keyboard as the root view height minus the bottom of
 * the visible frame and translate a next button. They do nothing once the fragment's _binding is
 * null.
 */
package app.callbacks

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.ViewTreeObserver
import app.character.CharacterInfoFragment
import app.character.NicknameFragment
import app.keyboard.SoftKeyboardHelper
import app.context.AppContext
import com.talrovan.input.R

/** 监听软键盘状态 */
class LayoutChangeListener(
    private val target: Any,
    private val kind: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * kind 0 resizes the SoftKeyboardHelper view. 1 and 2 shift a fragment's bottom next button above
     * the keyboard. Runs on every layout pass.
     */
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val helper = target as SoftKeyboardHelper
                val rect = Rect()
                // The helper's view must be set before this listener fires, or the non-null
                // assertion throws.
                val view = helper.view!!
                view.getWindowVisibleDisplayFrame(rect)
                // Visible window height, e.g. a frame from top 80 to bottom 1400 gives 1320.
                val currentHeight = rect.bottom - rect.top

                // lastHeight turns repeated passes with an unchanged frame into no-ops; it is
                // updated only after a resize.
                if (currentHeight != helper.lastHeight) {
                    // 计算键盘高度
                    val appContext: Context? = AppContext.appContext

                    /** 获取屏幕高度 */
                        val screenHeight = when {
                            // Without an AppContext the screen height falls back to 0.
                            appContext != null -> {
                                val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager
                                // API 30 and above read the current window bounds; older versions
                                // use the display's real size, which includes the system bars.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                                    val currentWindowMetrics = windowManager.currentWindowMetrics
                                    val bounds = currentWindowMetrics.bounds
                                    bounds.height()
                                } else {
                                    val display = windowManager.defaultDisplay
                                    val size = Point()
                                    display.getRealSize(size)
                                    size.y
                                }
                            }
                            else -> 0
                        }

                    val keyboardHeight = screenHeight - currentHeight

                    // On API 30 and above the status bar height comes from insets ignoring
                    // visibility; otherwise it comes from the system status_bar_height dimen,
                    // staying 0 when that resource is absent.
                    val statusBarHeight = run {
                        var result = 0
                        val windowManager = AppContext.appContext.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val currentWindowMetrics = windowManager.currentWindowMetrics
                            val windowInsets = currentWindowMetrics.windowInsets
                            val insets = windowInsets.getInsetsIgnoringVisibility(
                                android.view.WindowInsets.Type.statusBars()
                            )
                            result = insets.top
                        } else {
                            val resId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
                            if (resId > 0) {
                                result = Resources.getSystem().getDimensionPixelSize(resId)
                            }
                        }
                        result
                    }

                    // For example, a screen of 2400, a visible height of 1320 and a status bar of
                    // 80 give 2400 - 1320 - 80 = 1000.
                    var trueKeyHH = keyboardHeight - statusBarHeight
                    // screenHalf holds a quarter of the screen height, e.g. 600 for 2400, so 1000
                    // counts as the keyboard shown and the view becomes 1400 tall.
                    val screenHalf: Int = screenHeight.div(4)

                    if (trueKeyHH > screenHalf) {
                        // 键盘弹出
                        helper.layoutParams!!.height = screenHeight - trueKeyHH
                    } else {
                        // 键盘收起
                        helper.layoutParams!!.height = screenHeight
                    }

                    // The new layoutParams height only takes effect after requestLayout.
                    view.requestLayout()
                    helper.lastHeight = currentHeight
                }
            }

            1 -> {
                val fragment = target as CharacterInfoFragment
                // Skips layout passes that arrive after the fragment's binding has been cleared.
                if (fragment._binding != null) {
                    val r = Rect()
                    fragment.binding!!.root.getWindowVisibleDisplayFrame(r)
                    val screenHeight = fragment.binding!!.root.rootView.height
                    // The keyboard height is the gap between the root view's bottom and the bottom
                    // of the visible frame.
                    val keypadHeight = screenHeight - r.bottom

                    // The keyboard counts as shown above 15% of the root height, e.g. more than
                    // 360 for a height of 2400.
                    if (keypadHeight > screenHeight * 0.15) {
                        // 键盘弹出
                        val bottomMargin = fragment.binding!!.root.context.resources.getDimensionPixelOffset(R.dimen.key_board_bottom)
                        // Lifts the next button by the keyboard height less key_board_bottom, e.g.
                        // 900 and 24 give translationY -876.
                        fragment.binding!!.nextStepButton.translationY = -keypadHeight.toFloat() + bottomMargin
                    } else {
                        // 键盘收起
                        fragment.binding!!.nextStepButton.translationY = 0f
                    }
                }
            }

            else -> {
                // Mirrors kind 1 for NicknameFragment, moving nextButton instead of
                // nextStepButton.
                val fragment = target as NicknameFragment
                if (fragment._binding != null) {
                    val r = Rect()
                    fragment.binding!!.root.getWindowVisibleDisplayFrame(r)
                    val screenHeight = fragment.binding!!.root.rootView.height
                    val keypadHeight = screenHeight - r.bottom

                    if (keypadHeight > screenHeight * 0.15) {
                        // 键盘弹出
                        val bottomMargin = fragment.binding!!.root.context.resources.getDimensionPixelOffset(R.dimen.key_board_bottom)
                        fragment.binding!!.nextButton.translationY = -keypadHeight.toFloat() + bottomMargin
                    } else {
                        // 键盘收起
                        fragment.binding!!.nextButton.translationY = 0f
                    }
                }
            }
        }
    }
}
