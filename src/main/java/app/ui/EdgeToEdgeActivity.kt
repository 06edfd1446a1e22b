/*
 * An Activity base that turns on edge-to-edge drawing in onCreate, pins the font scale to 1.0 and
 * pads the content view for the system bars. The setContentView variants record the view and pass
 * it to applyEdgeToEdgePadding, which saves the view's own padding and installs an insets
 * listener. applyInsetPadding adds the status and navigation bar heights to that saved padding,
 * each only when its switch is on. Because the saved padding is always the base, repeated inset
 * passes do not stack. Activity results are also forwarded to SubscriptionManager.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.EdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.ui.AZE
import com.google.android.gms.internal.mlkit_vision_digital_ink.DZBKQ
import kotlin.math.abs
import payment.SubscriptionManager

/**
 * 基础 Activity，启用 Edge-to-Edge，并按系统栏 inset 为 contentView 设置 padding。
 *
 * 使用方式：继承此类即可，contentView 将自动处理系统栏 padding。
 * 如需自定义 padding 处理，子类可重写 applyEdgeToEdgePadding。
 */
open abstract class EdgeToEdgeActivity : AppCompatActivity() {

    /**
     * Padding the view had before any inset was added; applyInsetPadding adds insets to these
     * values, not to the view's current padding.
     */
    private var paddingLeft = 0
    private var paddingTop = 0
    private var paddingRight = 0
    private var paddingBottom = 0
    protected var contentView: View? = null
    var statusInsetEnabled = false
    var navInsetEnabled = true

    // 固定字体缩放为 1.0，不跟随系统字体大小设置。
    final override fun attachBaseContext(newBase: Context) {
        val configuration = newBase.resources.configuration
        configuration.fontScale = 1.0f
        // The context built from the changed configuration replaces newBase, so resources resolved
        // through this activity see fontScale 1.0.
        val context = newBase.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }

    /**
     * Unlike the final two-argument overload, this one is open, and a subclass override that skips
     * super also skips EdgeToEdge.enable.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        EdgeToEdge.enable(this)
        super.onCreate(savedInstanceState)
    }

    final override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        EdgeToEdge.enable(this)
        super.onCreate(savedInstanceState, persistentState)
    }

    final override fun setContentView(layoutResID: Int) {
        // Inflated with a null parent, so layout params on the root tag are not applied; the view
        // then goes through setContentView(View) for padding.
        val view = LayoutInflater.from(this).inflate(layoutResID, null)
        contentView = view
        setContentView(view)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        contentView = view
        applyEdgeToEdgePadding(view)
    }

    final override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        contentView = view
        applyEdgeToEdgePadding(view)
    }

    /**
     * 对 contentView 应用 Edge-to-Edge 适配。
     * 子类可通过重写此方法自定义行为；传入 null 时跳过 padding 处理。
     */
    open fun applyEdgeToEdgePadding(view: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DZBKQ.r(window.attributes)
        }

        // A null view skips both the padding snapshot and the listener, and any values saved
        // earlier stay in place.
        view?.let {
            paddingLeft = it.paddingLeft
            paddingTop = it.paddingTop
            paddingRight = it.paddingRight
            paddingBottom = it.paddingBottom

            ViewCompat.setOnApplyWindowInsetsListener(it, AZE(17, this, it))
        }
    }

    /**
     * 控制是否应用底部系统导航栏 inset（padding）。
     * 子类可重写：true = 默认行为，应用 padding（内容在导航栏上方），
     *           false = 不应用 navBar padding（内容延伸到导航栏下方）。
     */
    open fun isNavInsetEnabled(): Boolean = navInsetEnabled

    /**
     * 控制是否应用状态栏 inset（padding）。
     * 子类可重写：true = 正常应用顶部 padding（内容不被状态栏遮挡），
     *           false = 默认行为，不应用顶部 padding（内容可延伸到状态栏下方）。
     */
    open fun isStatusInsetEnabled(): Boolean = statusInsetEnabled

    /**
     * A bar's height is the absolute difference of its inset's bottom and top. A navigation-bar
     * inset with top 0 and bottom 48 gives 48, so a saved bottom padding of 8 becomes 56 when nav
     * insets are enabled. Left and right insets are never added.
     */
    fun applyInsetPadding(view: View?, insets: WindowInsetsCompat) {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val navH = abs(systemBars.bottom - systemBars.top)

        val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val statH = abs(statusBars.bottom - statusBars.top)

        view?.setPadding(
            paddingLeft,
            paddingTop + if (isStatusInsetEnabled()) statH else 0,
            paddingRight,
            paddingBottom + if (isNavInsetEnabled()) navH else 0,
        )
    }

    /**
     * The result goes to super first, then to SubscriptionManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SubscriptionManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val INIT_FLAG: Int = 0
    }
}
