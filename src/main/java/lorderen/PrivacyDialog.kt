/*
 * Builds and shows one of two dialogs, fixed at construction: the one-argument constructor gives
 * the login warning dialog (style 1), and the two-argument one gives the privacy confirm dialog
 * (style 0) with a click handler. onCreate sets the lazily created binding for the style as
 * content, then calls applyStyleAttributes. That method reads the style's attribute set from the
 * resource PhoneLoginHelper holds and applies texts, sizes, colors and, for the confirm style,
 * backgrounds. It also fills a message with two bracketed link spans and attaches button
 * listeners; the confirm style hands its message to applyPrivacyText.
 */
package lorderen

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import kotlin.jvm.internal.Ref
import pricing.PriceFormatter

class PrivacyDialog : Dialog {
    /**
     * Set only by the two-argument constructor, so it stays null on the login warning dialog.
     */
    @JvmField
    var clickHandler: (() -> Unit)? = null
    /** Run when the user agrees in the login warning dialog (WarnClickListener 1). */
    @JvmField
    var listener: (() -> Unit)? = null
    /**
     * Built on first access of value; BindingInitializer gets 0 for the warning style and 1 for
     * the confirm style, the reverse of the style number.
     */
    @JvmField
    val binding: Lazy<*>
    // 0: privacy confirm dialog, otherwise login warning dialog
    @JvmField
    val style : Int
    /**
     * Login warning dialog: LoginWarnDialog theme, style 1, no click handler.
     */
    constructor(context: Context) : super(context, R.style.LoginWarnDialog) {
        style = 1
        binding = lazy(BindingInitializer(this, 0))
    }

    /**
     * Privacy confirm dialog: PrivacyConfirmDialog theme, style 0, keeping the handler given,
     * which may be null.
     */
    constructor(context: Context, handler : (() -> Unit)?) : super(context, R.style.PrivacyConfirmDialog) {
        clickHandler = handler
        style = 0
        binding = lazy(BindingInitializer(this, 1))
    }

    /**
     * The as cast throws ClassCastException if the lazy value is another binding type, so it is
     * only called on paths where style is not 0.
     */
    fun getLoginWarnBinding() = binding.value as LoginWarnDialogBinding

    /**
     * Same cast rule as getLoginWarnBinding, used only on the style 0 path.
     */
    fun getConfirmBinding() = binding.value as PrivacyDialogBinding

    /**
     * Each label falls back to its default string when the array is null, lacks the index, or
     * holds a blank value; for example a blank string at index 11 yields
     * R.string.str_pl_privacy_policy.
     */
    fun applyPrivacyText(typedArray: TypedArray?) {
        val privacy_label = typedArray?.apply{}?.getString(11) ?: context.getString(
            R.string.str_pl_privacy_policy)
        val privacyLabel = privacy_label.takeIf { it.isNotBlank() }?:context.getString(
            R.string.str_pl_privacy_policy)
        val privacyRef = Ref.ObjectRef<String>()
        privacyRef.element = privacyLabel
        // read but not used
        typedArray?.getString(12)
        typedArray?.getString(16)
        val protocol_label=typedArray?.getString(15)?:context.getString(
            R.string.str_pl_str_protocol)
        val protocolLabel=protocol_label?.takeIf{it.isNotBlank()}?:context.getString(
            R.string.str_pl_str_protocol)
        val protocolRef = Ref.ObjectRef<String>()
        protocolRef.element = protocolLabel
       // The link color falls back to the same color resource whether the array is null or index
       // 10 is absent.
       val privacyTextColor = typedArray?.getColor(10, ContextCompat.getColor(context, 2131099782)
        )?: ContextCompat.getColor(context, 2131099782)

        // For a 14-character label such as Privacy Policy the bracketed text is 16 characters, so
        // its span covers firstPos up to firstPos + 16.
        val first =  "《$privacyLabel》"
        val second = "《$protocolLabel》"
        // The format resource receives the bracketed privacy label as first argument and the
        // protocol label as second.
        val privacyString = context.getString(2131952687, first, second)
        val privacySpannable = SpannableString(privacyString)
        // indexOf takes the first match. Identical labels put both spans on one range, and a label
        // missing from the formatted text gives -1, which makes setSpan throw; the caller catches
        // that.
        val firstPos = privacyString.indexOf(first)
        val secondPos = privacyString.indexOf(second)
        val privacyLink = WarnLinkSpan(privacyTextColor, this, privacyRef, 0)
        val protocolLink = WarnLinkSpan(privacyTextColor, this, protocolRef, 1)
        privacySpannable.setSpan(privacyLink,firstPos,firstPos+first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacySpannable.setSpan(protocolLink,secondPos,secondPos+second.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        getConfirmBinding().privacyText.text = privacySpannable
        // LinkMovementMethod routes taps on the text to its clickable spans; the transparent
        // highlight keeps a tapped link from showing a colored background.
        getConfirmBinding().privacyText.movementMethod = LinkMovementMethod.getInstance()
        getConfirmBinding().privacyText.highlightColor = Color.TRANSPARENT
    }

    /**
     * If obtainStyledAttributes throws, typedArray stays null, every ?. read is skipped and the
     * layout keeps its XML values. Button listeners and the message text are still set, using the
     * default labels.
     */
    fun applyStyleAttributes() {
        when(style) {
            0-> {
                var typedArray: TypedArray? = null
                try {
                    typedArray = context.obtainStyledAttributes(PhoneLoginHelper.mConfirmDialogStyleRes, R.styleable.ConfirmDialog)
                } catch (e: Exception) {
                }

                // Blank or missing strings leave the layout's own title or button text in place.
                typedArray?.getString(14)?.apply{
                    if(!isBlank()) {
                        getConfirmBinding().titleText.text = this
                    } }

                typedArray?.getColorStateList(13)?.apply { getConfirmBinding().titleText.setTextColor(this) }
                typedArray?.getColorStateList(8)?.apply { getConfirmBinding().privacyText.setTextColor(this) }
                // getDimension returns the default when the attribute is absent, so with an array
                // present the size is always set: 14dp here and 16dp for buttons, converted by
                // PriceFormatter.dpToPx.
                typedArray?.getDimension(9, PriceFormatter.dpToPx(14f).toFloat())?.apply {
                    getConfirmBinding().privacyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
                }

                typedArray?.getString(1)?.apply{
                    if(!isBlank()) {
                        getConfirmBinding().firstButton.text = this
                    } }
                typedArray?.getDimension(3, PriceFormatter.dpToPx(16f).toFloat())?.apply {
                    getConfirmBinding().firstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
                }
                typedArray?.getColorStateList(2)?.apply { getConfirmBinding().firstButton.setTextColor(this) }
                typedArray?.getDrawable(0)?.apply { getConfirmBinding().firstButton.background = this }


                typedArray?.getString(5)?.apply{
                    if(!isBlank()) {
                        getConfirmBinding().secondButton.text = this
                    } }
                typedArray?.getDimension(7, PriceFormatter.dpToPx(16f).toFloat())?.apply {
                    getConfirmBinding().secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
                }
                typedArray?.getColorStateList(6)?.apply { getConfirmBinding().secondButton.setTextColor(this) }
                typedArray?.getDrawable(4)?.apply { getConfirmBinding().secondButton.background = this }

                // DialogClickListener gets this dialog and 0 for the first button, 1 for the
                // second.
                getConfirmBinding().firstButton.setOnClickListener(DialogClickListener(this, 0))
                getConfirmBinding().secondButton.setOnClickListener(DialogClickListener(this, 1))

                // Failures while building the message are swallowed, so the button styling and
                // listeners above still take effect.
                try{
                    applyPrivacyText(typedArray)
                }catch (e:Exception){

                }
                // Recycled only after applyPrivacyText, which still reads from the array.
                typedArray?.recycle()
            }
            else ->{
                var typedArray: TypedArray? = null

                try {
                    typedArray = context.obtainStyledAttributes(PhoneLoginHelper.mLoginWarnDialogRes, R.styleable.LoginWarnDialog)
                } catch (e: Exception) {
                }

                typedArray?.getColorStateList(6)?.apply { getLoginWarnBinding().messageText.setTextColor(this) }
                typedArray?.getDimension(7, PriceFormatter.dpToPx(14f).toFloat())?.apply {
                    getLoginWarnBinding().messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
                }

                typedArray?.getString(0)?.apply{
                    if(!isBlank()) {
                        getLoginWarnBinding().firstButton.text = this
                    } }
                typedArray?.getDimension(2, PriceFormatter.dpToPx(16f).toFloat())?.apply {
                    getLoginWarnBinding().firstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
                }
                typedArray?.getColorStateList(1)?.apply { getLoginWarnBinding().firstButton.setTextColor(this) }

                typedArray?.getString(3)?.apply{
                    if(!isBlank()) {
                        getLoginWarnBinding().secondButton.text = this
                    } }
                typedArray?.getDimension(5, PriceFormatter.dpToPx(16f).toFloat())?.apply {
                    getLoginWarnBinding().secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
                }
                typedArray?.getColorStateList(4)?.apply { getLoginWarnBinding().secondButton.setTextColor(this) }

                // A missing service name becomes an empty string in the message.
                val serviceName = typedArray?.getString(10) ?:""

                val privacy_label = typedArray?.apply{}?.getString(9) ?: context.getString(
                    R.string.str_pl_privacy_policy)
                val privacyLabel = privacy_label.takeIf { it.isNotBlank() }?:context.getString(
                    R.string.str_pl_privacy_policy)
                val privacyRef = Ref.ObjectRef<String>()
                privacyRef.element = privacyLabel
                val protocol_label=typedArray?.getString(11)?:context.getString(
                    R.string.str_pl_str_protocol)
                val protocolLabel=protocol_label?.takeIf{it.isNotBlank()}?:context.getString(
                    R.string.str_pl_str_protocol)
                val protocolRef = Ref.ObjectRef<String>()
                protocolRef.element = protocolLabel


                // This is the last read from the array, which is recycled right after, so any new
                // attribute read must go above this point.
                val privacyTextColor:Int = typedArray?.getColor(8, ContextCompat.getColor(context, 2131099773)) ?:ContextCompat.getColor(context, 2131099773)
                typedArray?.recycle()
                val first =  "《$privacyLabel》"
                val second = "《$protocolLabel》"
                // Unlike the confirm dialog, the format receives the service name, then the
                // protocol label, then the privacy label.
                val privacyString = context.getString(2131952556, serviceName,  second, first)
                val privacySpannable = SpannableString(privacyString)
                val firstPos = privacyString.indexOf(first)
                val secondPos = privacyString.indexOf(second)
                val privacyLink = WarnLinkSpan(privacyTextColor, this, privacyRef, 0)
                val protocolLink = WarnLinkSpan(privacyTextColor, this, protocolRef, 1)
                getLoginWarnBinding().messageText.highlightColor = Color.TRANSPARENT
                privacySpannable.setSpan(privacyLink,firstPos,firstPos+first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                privacySpannable.setSpan(protocolLink,secondPos,secondPos+second.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                getLoginWarnBinding().messageText.text = privacySpannable
                getLoginWarnBinding().messageText.movementMethod = LinkMovementMethod.getInstance()

                // WarnClickListener gets 0 for the first button and 1 for the second.
                getLoginWarnBinding().firstButton.setOnClickListener(WarnClickListener(this, 0))
                getLoginWarnBinding().secondButton.setOnClickListener(WarnClickListener(this, 1))
            }
        }

    }

    /**
     * super.onCreate runs first, and the content view is set before applyStyleAttributes, which
     * styles views of that binding. Touching outside cancels neither style.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        when(style) {
            0->{
                super.onCreate(savedInstanceState)
                setCanceledOnTouchOutside(false)
                setContentView(getConfirmBinding().rootLayout)
                applyStyleAttributes()
            }
            else ->{
                super.onCreate(savedInstanceState)
                setContentView(getLoginWarnBinding().rootLayout)
                setCanceledOnTouchOutside(false)
                applyStyleAttributes()
            }
        }

    }

    /**
     * Returns without showing when the context is a finishing or destroyed Activity, and swallows
     * BadTokenException from super.show, so a failed show gives no signal; the two branches are
     * identical.
     */
    override fun show() {
        when(style){
            0->{
                val context = context
                if (context is Activity) {
                    if (context.isFinishing || context.isDestroyed) {
                        return
                    }
                }
                try {
                    super.show()
                } catch (e: WindowManager.BadTokenException) {
                }
            }
            else ->{
                val context = context
                if (context is Activity) {
                    if (context.isFinishing || context.isDestroyed) {
                        return
                    }
                }
                try {
                    super.show()
                } catch (e: WindowManager.BadTokenException) {
                }
            }
        }

    }
}
