/*
 * Shows a modal promotion dialog for a feature chosen by promoType, offering a subscription or,
 * when rewarded ads are available, an ad-based path. On first show, onCreate calls bindViews to
 * inflate a landscape or portrait layout and fill the view fields. It then calls setupContent,
 * which sets the feature texts, icon and optional grid and wires the buttons. A shared Ref holder
 * carries the chosen source string to the button handlers, which read it at click time.
 * showAtToken binds the dialog to another view's window before showing it.
 */
package app.promo

import app.ad.prefs.AdPrefs
import adapter.FeatureGridAdapter
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.talrovan.input.R
import app.context.AppContext
import app.context.ThrottledClickListener
import app.subscribe.ui.KeyboardActionLambda
import app.chat.listener.ItemSpacingDecoration
import app.keyboard.registry.VoiceInputManager
import kotlin.jvm.internal.Ref
import app.chat.ui.ClickActionListener

/**
 * promoType decides which feature the dialog advertises in setupContent; only the values 1 to 4
 * change the content.
 */
class PromoDialog(context: Context, val promoType: Int) : Dialog(
    context
) {

    /**
     * Every lateinit view field is set only by bindViews, so reading one before onCreate has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var root: ConstraintLayout
    lateinit var adContent: Group
    lateinit var subscribeBtn: TextView
    lateinit var rightsFeatType: TextView
    lateinit var rightsFeatMsg: TextView
    lateinit var close: ImageView
    lateinit var freeMemberBtn: TextView
    lateinit var adSubscribeBtn: TextView
    /**
     * Nullable because only the portrait branch can fill it; in landscape it stays null and
     * setupContent skips the grid.
     */
    var gridList: RecyclerView? = null
    lateinit var rightIcon: ImageView
    /**
     * When set, openInputMethodPage runs this instead of launching the home screen, and the dialog
     * is still dismissed afterwards.
     */
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Added in onAttachedToWindow and removed in onDetachedFromWindow, so it is registered only
     * while the dialog is attached.
     */
    val listener = KeyboardActionLambda(this, 5)

    companion object {
        const val DEFAULT_TYPE = 0
    }
    
    init {
        // Dialog window features must be requested before setContentView, so this has to happen at
        // construction, ahead of setupContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    // Looks up a view the layout must contain and fails the same way generated view binding code does
    private fun <T : View> requireChildView(view: View, id: Int): T =
        ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    
    /**
     * The layout is chosen by the orientation at the moment onCreate runs; each required lookup
     * throws NullPointerException naming the missing id, so a layout edit that drops one of these
     * views crashes on creation.
     */
    fun bindViews() {
        if (this.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val view = LayoutInflater.from(this.context).inflate(R.layout.promo_dialog_layout_h_data, null)
            adContent = requireChildView(view, R.id.ad_content_group)
            adSubscribeBtn = requireChildView(view, R.id.ad_subscribe_btn)
            close = requireChildView(view, R.id.close_btn)
            // Views the layout must contain although the dialog does not keep them
            requireChildView<ConstraintLayout>(view, 2131362302)
            requireChildView<ImageView>(view, 2131362384)
            requireChildView<ConstraintLayout>(view, 2131362529)
            freeMemberBtn = requireChildView(view, R.id.free_member_btn)
            requireChildView<ConstraintLayout>(view, 2131362577)
            requireChildView<TextView>(view, 2131363611)
            rightIcon = requireChildView(view, R.id.right_icon)
            rightsFeatMsg = requireChildView(view, R.id.rights_feat_msg)
            rightsFeatType = requireChildView(view, R.id.rights_feat_type)
            subscribeBtn = requireChildView(view, R.id.subscribe_btn)
            requireChildView<TextView>(view, 2131364231)
            // The cast assumes the inflated layout's root is a ConstraintLayout; any other root
            // throws ClassCastException.
            root = (view as ConstraintLayout)
        } else {
            val view = LayoutInflater.from(this.context).inflate(R.layout.promo_dialog_layout_v_data, null)
            adContent = requireChildView(view, R.id.ad_content_group)
            adSubscribeBtn = requireChildView(view, R.id.ad_subscribe_btn)
            close = requireChildView(view, R.id.close_btn)
            // Views the layout must contain although the dialog does not keep them
            requireChildView<ConstraintLayout>(view, 2131362302)
            requireChildView<ImageView>(view, 2131362384)
            requireChildView<ConstraintLayout>(view, 2131362529)
            freeMemberBtn = requireChildView(view, R.id.free_member_btn)
            requireChildView<ConstraintLayout>(view, 2131362577)
            requireChildView<TextView>(view, 2131363611)
            // Unlike the other lookups this one does not throw, so a portrait layout without
            // grid_list just leaves gridList null.
            val grid = ViewBindings.findChildViewById<RecyclerView>(view, R.id.grid_list)
            rightIcon = requireChildView(view, R.id.right_icon)
            rightsFeatMsg = requireChildView(view, R.id.rights_feat_msg)
            rightsFeatType = requireChildView(view, R.id.rights_feat_type)
            subscribeBtn = requireChildView(view, R.id.subscribe_btn)
            requireChildView<TextView>(view, 2131364231)
            gridList = grid
            root = (view as ConstraintLayout)
        }
    }
    
    fun setupContent() {
        // root must already be set by bindViews, which onCreate calls first.
        setContentView(root)

        // A mutable holder rather than a plain local, because the click handlers built below
        // capture this same object and read element when clicked, not when wired.
        val source = Ref.ObjectRef<Any?>()
        source.element = ""
        // Types 1 to 4 each set the feature title, bullet text, right icon and source tag; any
        // other value, DEFAULT_TYPE included, matches no branch and keeps the layout's own texts
        // and icon.
        when (promoType) {
            1 -> {
                rightsFeatType.text = "播报"
                rightsFeatMsg.text = "·自动播报\n·输入的信息自动朗读\n·单字朗读，句子朗读，重复朗读"
                rightIcon.setImageDrawable(AppContext.getDrawable(R.drawable.promo_dialog_icon_2))
                source.element = "keyboard_broadcast"
            }
            2 -> {
                rightsFeatType.text = "点读"
                rightsFeatMsg.text = "·语音点读\n·点击对方发的信息可朗读\n·抖音、新闻、小说等更多场景点读"
                rightIcon.setImageDrawable(AppContext.getDrawable(R.drawable.promo_dialog_icon_3))
                source.element = "keyboard_read"
            }
            3 -> {
                rightsFeatType.text = "方言输入"
                rightsFeatMsg.text = "·方言输入\n·支持多种方言语音输入\n·语音识别正确率大大提高"
                rightIcon.setImageDrawable(AppContext.getDrawable(R.drawable.promo_dialog_icon_4))
                source.element = "keyboard_dialect"
            }
            4 -> {
                rightsFeatType.text = "聊天人设"
                rightsFeatMsg.text = "·让你为爱聊天更轻松\n·海量聊天人设\n·支持定制专属人设"
                rightIcon.setImageDrawable(AppContext.getDrawable(R.drawable.promo_dialog_icon_5))
                source.element = "keyboard_dialect"
            }
        }

        // The close button gets its own handler; it does not read the source holder.
        close.setOnClickListener(ClickActionListener(this, 18))
        // Runs only for the portrait layout; the eight icon and string pairs are placed four per
        // row, giving two rows.
        gridList?.let { grid ->
            grid.adapter = FeatureGridAdapter(
                mutableListOf(
                    Pair(R.drawable.promo_dialog_right_icon_1, AppContext.getString2(R.string.promo_dialog_right_1)),
                    Pair(R.drawable.promo_dialog_right_icon_2, AppContext.getString2(R.string.promo_dialog_right_2)),
                    Pair(R.drawable.promo_dialog_right_icon_3, AppContext.getString2(R.string.promo_dialog_right_3)),
                    Pair(R.drawable.promo_dialog_right_icon_4, AppContext.getString2(R.string.promo_dialog_right_4)),
                    Pair(R.drawable.promo_dialog_right_icon_5, AppContext.getString2(R.string.promo_dialog_right_5)),
                    Pair(R.drawable.promo_dialog_right_icon_6, AppContext.getString2(R.string.promo_dialog_right_6)),
                    Pair(R.drawable.promo_dialog_right_icon_7, AppContext.getString2(R.string.promo_dialog_right_7)),
                    Pair(R.drawable.promo_dialog_right_icon_8, AppContext.getString2(R.string.promo_dialog_right_8))
                )
            )
            grid.layoutManager = GridLayoutManager(grid.context, 4, GridLayoutManager.VERTICAL, false)
            grid.addItemDecoration(ItemSpacingDecoration(grid.context))
        }

        // The free member and subscribe buttons share the source holder and differ only by the
        // last argument, 0 versus 1.
        freeMemberBtn.setOnClickListener(OpenHomeClickListener(this, source, 0))
        // Unlike the other two buttons this one calls openInputMethodPage directly; the cast
        // assumes element still holds a String.
        adSubscribeBtn.setOnClickListener(ThrottledClickListener(intervalMillis = 1000, onClick = { view: View? ->
            openInputMethodPage(source.element as String)
        }))
        subscribeBtn.setOnClickListener(OpenHomeClickListener(this, source, 1))
        // Both conditions must hold for the ad path. Example: a remaining incentive ad number of 0
        // hides the ad group and shows subscribeBtn even when the ad config is open.
        if (AdPrefs.getIncentiveAdNumber() > 0 && AdPrefs.getAdConfig().incentiveAd.isOpen) {
            adContent.visibility = View.VISIBLE
            subscribeBtn.visibility = View.GONE
        } else {
            adContent.visibility = View.GONE
            subscribeBtn.visibility = View.VISIBLE
        }
    }
    
    /**
     * Either hands control to onDismissCallback or opens HomeActivity with extras asking it to
     * jump to the member page; in both cases the dialog is then dismissed.
     */
    fun openInputMethodPage(source: String) {
        if (onDismissCallback != null) {
            onDismissCallback?.invoke()
        } else {
            val intent = Intent().apply {
                component = ComponentName("com.talrovan.input", "com.talrovan.input.home.HomeActivity")
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // action_fragment is added only when another process is in the foreground; when
                // this package is itself foreground the intent carries no fragment hint.
                if (AppContext.getForegroundProcessName(context) != context.packageName) {
                    putExtra("action_fragment", 0)
                }
                putExtra("need_jump_to_member", true)
                putExtra("source", source)
            }
            context.startActivity(intent)
            // The input view is hidden only on the launch path, not when the callback is used.
            VoiceInputManager.hideInput()
        }
        
        dismiss()
    }
    
    /**
     * The view must be attached, since its windowToken is what the dialog window is bound to. The
     * background set here is replaced in onCreate, which show runs on the first display.
     */
    fun showAtToken(tokenProvider: ViewGroup) {
        this.window?.setGravity(17)
        window?.attributes?.token = tokenProvider.windowToken
        window?.setType(1003)
        window?.addFlags(0x20302)
        this.window?.setBackgroundDrawable(ColorDrawable(this.context.resources.getColor(R.color.translation)))
        setCanceledOnTouchOutside(false)
        show()
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppContext.addListener(listener)
    }
    
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        bindViews()
        // 2. 设置数据 + 点击事件
        setupContent()
        // Replaces the background set in showAtToken with a fully transparent one, while the dim
        // amount of 0.7 darkens what lies behind the dialog.
        this.window?.setBackgroundDrawable(ColorDrawable(0))
        this.window?.setDimAmount(0.7f)
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AppContext.removeListener(listener)
    }
    
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Repeats the ad check from setupContent, so a restored dialog reflects the current ad
        // count and config rather than the saved view visibility.
        if (AdPrefs.getIncentiveAdNumber() > 0 && AdPrefs.getAdConfig().incentiveAd.isOpen) {
            adContent.visibility = View.VISIBLE
            subscribeBtn.visibility = View.GONE
        } else {
            adContent.visibility = View.GONE
            subscribeBtn.visibility = View.VISIBLE
        }
    }

}
