/*
 * Turns on edge-to-edge drawing, pins the font scale to 1, and pads the content view by the system
 * bar insets. Every setContentView overload here stores the view in contentView and calls
 * applyEdgeToEdgePadding. That call records the view's original padding and installs an insets
 * listener. Each insets pass then sets the padding to that original plus whichever bar heights
 * shouldPadStatusBar and shouldPadNavigationBar select. By default only the navigation bar is
 * padded. Activity results are also forwarded to PayUtil's login handling.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.pay.PayUtil
import kotlin.math.abs
import screen.InsetsApplier

abstract class BaseActivity : AppCompatActivity(), InsetsApplier {
    /**
     * These hold the padding the view had before any insets. Inset heights are added to these
     * saved values, so repeated inset passes do not stack up.
     */
    var paddingLeft = 0
    var paddingTop = 0
    var paddingRight = 0
    var paddingBottom = 0
    /**
     * These flags are read by shouldPadStatusBar and shouldPadNavigationBar; subclasses may set
     * them or override those methods.
     */
    var applyStatusBarPadding = false
    var applyNavigationBarPadding = true
    @JvmField
    var contentView: View? = null

    // Keeps layouts independent of the system font size.
    final override fun attachBaseContext(context: Context) {
        val configuration = context.resources.configuration
        configuration.fontScale = 1.0f
        val updatedContext = context.createConfigurationContext(configuration)
        super.attachBaseContext(updatedContext)
    }

    /**
     * Given a null view, it only sets the cutout mode and installs no listener.
     */
    open fun applyEdgeToEdgePadding(listenerView: View?) {
        if (Build.VERSION.SDK_INT >= 28) {
            // Content may draw into the display cutout along the short edges.
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        if (listenerView != null) {
            paddingLeft = listenerView.paddingLeft
            paddingTop = listenerView.paddingTop
            paddingRight = listenerView.paddingRight
            paddingBottom = listenerView.paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(listenerView) { view, insets ->
                applyInsets(view, insets)
                // Returns the insets unconsumed, so child views still receive them.
                insets
            }
        }
    }

    open fun shouldPadNavigationBar() = applyNavigationBarPadding

    open fun shouldPadStatusBar() = applyStatusBarPadding

    override fun applyInsets(view: View?, insets: WindowInsetsCompat) = applyWindowInsets(view, insets)

    fun applyWindowInsets(view: View?, insets: WindowInsetsCompat) {
        val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // The height is the distance between the bottom and top insets. A nav bar with bottom 48
        // and top 0 gives 48, which is added to the saved bottom padding.
        val navigationBarHeight = abs(navigationInsets.bottom - navigationInsets.top)

        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val statusBarHeight = abs(statusBarInsets.bottom - statusBarInsets.top)

        if (view != null) {
            view.setPadding(
                paddingLeft,
                paddingTop + if (shouldPadStatusBar()) statusBarHeight else 0,
                paddingRight,
                paddingBottom + if (shouldPadNavigationBar()) navigationBarHeight else 0
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, goes to PayUtil after the framework has handled
        // it.
        PayUtil.onLoginActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it is in place before a subclass's onCreate body sets
        // content.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    final override fun setContentView(layoutResId: Int) {
        // Inflating with a null parent drops the root's layout params. Padding then happens in the
        // single-view overload.
        val view = LayoutInflater.from(this).inflate(layoutResId, null)
        contentView = view
        setContentView(view)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        contentView = view
        applyEdgeToEdgePadding(view)
    }

    /**
     * This persistent-state variant also enables edge-to-edge and cannot be overridden.
     */
    final override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState, persistentState)
    }

    final override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        contentView = view
        applyEdgeToEdgePadding(view)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
