/*
 * Builds a login screen whose images, texts, colours and sizes come from a styled-attribute set
 * chosen by PhoneLoginHelper.mLoginPageRes, and runs a login only after the user has accepted the
 * agreement. onCreateView finds the child views and packs them into mBinding. onViewCreated then
 * styles them through initView and wires clicks through initClick, so both depend on that binding
 * being set. A login click either shows PrivacyDialog or goes straight to the Huawei login through
 * the stored callback. The two agreement links open PhoneLoginWebClientActivity with a url and a
 * title.
 */
package com.callaren.phonelogin.login

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.base.subscribe.PaySdkManager
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

import ui.ColorClickSpan
import ui.GuideChatViewModel
import lorderen.PrivacyDialog

import login.PromotionPlanListener

import callback.ActivityLoginCallback
import pricing.PriceFormatter

/**
 * Hosts the customisable login page; create it through newInstance so the login callback is set
 * before the fragment is shown.
 */
class HwLoginFrag : Fragment(), Bean {
    /**
     * Set only while the view exists: onCreateView assigns it and onDestroyView clears it, so the
     * other methods reach views through safe calls.
     */
    private var mBinding: GuideChatViewModel? = null
    /**
     * Must be an ActivityLoginCallback at click time, because parseClickLogin casts it to reach
     * the activity.
     */
    private var mCallback: PromotionPlanListener? = null

    /**
     * Any exception from finishing the activity is swallowed. The g click flips its selected
     * state, which parseClickLogin later reads as consent.
     */
    private fun initClick() {
        mBinding?.c?.setOnClickListener {
            try {
                requireActivity().finish()
            } catch (_: Exception) {
            }
        }
        mBinding?.b?.setOnClickListener {
            parseClickLogin()
        }
        mBinding?.g?.setOnClickListener {
            mBinding?.g?.isSelected = mBinding?.g?.isSelected != true
        }
    }

    private fun initView() {
        val bind = mBinding ?: return
        // If obtaining the attributes throws, styledAttrs stays null and every block below is
        // skipped, so the views keep the look the layout gives them.
        val styledAttrs =
            try {
                requireContext().obtainStyledAttributes(
                    PhoneLoginHelper.mLoginPageRes,
                    R.styleable.a
                )
            } catch (ex: Exception) {
                null
            }
        styledAttrs?.getDrawable(R.styleable.a_pll_close)?.let {
            bind.c.setImageDrawable(it)
        }

        styledAttrs?.getDrawable(R.styleable.a_pll_logo)?.let {
            bind.d.setImageDrawable(it)
        }

        styledAttrs?.getString(R.styleable.a_pll_slogan_text)?.let {
            // A blank string is treated like a missing one, so the layout's own text stays.
            if (!it.isBlank()) {
                bind.h.text = it
            }
        }

        styledAttrs?.getColorStateList(R.styleable.a_pll_slogan_text_color)?.let {
            bind.h.setTextColor(it)
        }
        // The dp default is used only when the array exists but lacks this attribute; with no
        // array at all, the size in the layout is kept.
        styledAttrs?.getDimension(
            R.styleable.a_pll_slogan_text_size, PriceFormatter.dpToPx(20f).toFloat()
        )?.let {
            bind.h.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }

        styledAttrs?.getString(R.styleable.a_pll_login_btn_text)?.let {
            if (!it.isBlank()) {
                bind.f.text = it
            }
        }
        styledAttrs?.getDimension(
            R.styleable.a_pll_login_btn_text_size, PriceFormatter.dpToPx(16f).toFloat()
        )?.let {
            bind.f.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
        styledAttrs?.getColorStateList(R.styleable.a_pll_login_btn_text_color)?.let {
            bind.f.setTextColor(it)
        }

        styledAttrs?.getDrawable(R.styleable.a_pll_login_btn_bg)?.let {
            bind.b.background = it
        }

        // Unlike the other drawables, this one is set even when null, which clears e's image if
        // the attribute is absent.
        val compoundDrawable = styledAttrs?.getDrawable(R.styleable.a_pll_login_btn_text_left_icon)
        bind.e.setImageDrawable(compoundDrawable)

        styledAttrs?.getDrawable(R.styleable.a_pll_user_agree_toggle)?.let {
            setCompoundDrawable(bind, it)
        }

        styledAttrs?.getDimension(R.styleable.a_pll_user_agree_text_size,
            PriceFormatter.dpToPx(12f).toFloat())?.let {
            bind.g.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }

        styledAttrs?.getColorStateList(R.styleable.a_pll_user_agree_text_color)?.let {
            bind.g.setTextColor(it)
        }

        // Errors while building the agreement text are swallowed so the rest of the page still
        // works.
        try {
            parseUserAgree(bind, styledAttrs)
        } catch (_: Exception) {
        }
        // Recycled only after parseUserAgree has read the url and name attributes from the same
        // array.
        styledAttrs?.recycle()
    }

    /**
     * If g is not selected, the dialog is shown and the method returns without logging in. If the
     * binding is already null, the consent check is skipped and the login path below runs.
     */
    private fun parseClickLogin() {
        mBinding?.g?.let {
            if (!it.isSelected) {
                try {
                    // Ask for agreement first; once accepted, tick the toggle and log in
                    val dialog = PrivacyDialog(requireContext())
                    // Runs only when the dialog reports acceptance. It marks consent and then
                    // repeats the same Huawei login step as below.
                    dialog.listener = {
                        mBinding?.g?.isSelected = true
                        mCallback?.let { it1 ->
                            val activity = (it1 as ActivityLoginCallback).activity
                            // Any other loginType makes the click do nothing.
                            if (activity.loginType == "huawei") {
                                PaySdkManager.loginHuaWei(activity, activity.activityHelper)
                            }
                        }
                    }
                    dialog.show()
                    return
                } catch (_: Exception) {
                    return
                }
            }
        }

        // Reached only when consent was already given; without a callback the click has no effect.
        mCallback?.let {
            val activity = (it as ActivityLoginCallback).activity
            if (activity.loginType == "huawei") {
                PaySdkManager.loginHuaWei(activity, activity.activityHelper)
            }
        }
    }

    /**
     * Builds the agreement sentence with two clickable names and their urls, read from the
     * attribute array or from string resources.
     */
    private fun parseUserAgree(bind: GuideChatViewModel, ta: TypedArray?) {
        // A null result (no array or no attribute) falls back to the resource. A present but blank
        // value is caught by the next check.
        val privacyPolicyName = ta?.getString(R.styleable.a_pll_user_agree_name)
            ?: getString(R.string.str_pl_privacy_policy)
        val privacyPolicyText =
            if (privacyPolicyName.isBlank()) {
                requireActivity().getString(R.string.str_pl_privacy_policy)
            } else {
                privacyPolicyName
            }
        val privacyPolicyUrl = ta?.getString(R.styleable.a_pll_user_agree_url)
        val userAgreeUrl = ta?.getString(R.styleable.a_pll_user_agree_two_url)
        val userAgreeName = ta?.getString(R.styleable.a_pll_user_agree_two_name)
            ?: getString(R.string.str_pl_str_protocol)
        val userAgreeText =
            if (userAgreeName.isBlank()) {
                requireActivity().getString(R.string.str_pl_str_protocol)
            } else {
                userAgreeName
            }

        // 可自定义隐私协议颜色
        val userAgreeColor = ta?.getColor(
            R.styleable.a_pll_user_agree_color,
            ContextCompat.getColor(
                requireContext(),
                R.color.um_pll_link_color
            )
        )
            ?: ContextCompat.getColor(
                requireContext(),
                R.color.um_pll_link_color
            )

        // Both names are wrapped in 《》 before being placed into the format string, so the span
        // search below looks for these exact wrapped strings.
        val privacy = "《${privacyPolicyText}》"
        val protocol = "《${userAgreeText}》"

        val strText = requireActivity().getString(
            R.string.str_pl_user_agree_info,
            privacy,
            protocol
        )

        val spannableAgree = SpannableString(strText)
        // indexOf returns the first match. If both names are equal, both spans start at the same
        // place, and the privacy span, added first, covers the text.
        val indexOfOne = strText.indexOf(privacy)
        val indexOfTwo = strText.indexOf(protocol)

        // The clicks pass along the name and the url that were read above. A null url is still
        // passed on, and any exception during the click is swallowed.
        val privacySpan = object :
            ColorClickSpan(
                userAgreeColor
            ) {
            override fun onClick(view: View) {
                try {
                    clickPrivacy(
                        privacyPolicyText,
                        privacyPolicyUrl
                    )
                } catch (_: Exception) {
                }
            }
        }
        val protocolSpan = object :
            ColorClickSpan(
                userAgreeColor
            ) {
            override fun onClick(view: View) {
                try {
                    clickProtocol(
                        userAgreeText,
                        userAgreeUrl
                    )
                } catch (_: Exception) {
                }
            }
        }

        // Example: privacy "《Terms》" is 7 characters long. If indexOfOne is 12, the span covers 12
        // to 19. An index of -1 makes setSpan throw, which the try in initView catches.
        spannableAgree.setSpan(
            privacySpan, indexOfOne, indexOfOne + privacy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableAgree.setSpan(
            protocolSpan, indexOfTwo, indexOfTwo + protocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        bind.g.text = spannableAgree
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        bind.g.movementMethod = LinkMovementMethod.getInstance()
        // Hides the highlight that would otherwise show on the tapped link.
        bind.g.highlightColor = Color.TRANSPARENT
    }

    private fun setCompoundDrawable(
        bind: GuideChatViewModel,
        selStateDrawable: Drawable
    ) {
        // setCompoundDrawables draws nothing unless the bounds are set, so the intrinsic size is
        // used.
        selStateDrawable.setBounds(
            0, 0,
            selStateDrawable.intrinsicWidth, selStateDrawable.intrinsicHeight
        )
        // The drawable goes on the left of g. It can show the consent state when it reacts to the
        // selected state that initClick toggles.
        bind.g.setCompoundDrawables(selStateDrawable, null, null, null)
    }

    /**
     * Everything the web page needs is carried in the extras.
     */
    private fun startWebClientActivity(bundle: Bundle) {
        val context = requireActivity()
        Intent(context, PhoneLoginWebClientActivity::class.java).apply {
            putExtras(bundle)
            context.startActivity(this)
        }
    }

    // 隐私协议点击事件
    fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        // Sends the "url" and "title" extras to PhoneLoginWebClientActivity; clickProtocol sends
        // the same keys.
        val bundle = Bundle()
        bundle.putString("url", privacyPolicyUrl)
        bundle.putString("title", text)
        startWebClientActivity(bundle)
    }

    // 服务协议点击事件
    fun clickProtocol(text: String, userAgreeUrl: String?) {
        val bundle = Bundle()
        bundle.putString("url", userAgreeUrl)
        bundle.putString("title", text)
        startWebClientActivity(bundle)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each lookup below overwrites id before it runs, so when one fails, id still holds the
        // value that failed, and the error message reports its resource name.
        val view = inflater.inflate(2131558597, container, false)
        // Bind every required child view; the id of the first missing one is reported
        var id = 2131361797
        val loginButton = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (loginButton != null) {
            id = 2131361999
            val closeView = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (closeView != null) {
                id = 2131362743
                val logoView = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (logoView != null) {
                    id = 2131362750
                    val loginIconView = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (loginIconView != null) {
                        id = 2131364251
                        // This view is checked for presence but is not kept in the binding.
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                            id = 2131364295
                            val loginTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (loginTextView != null) {
                                id = 2131364302
                                val userAgreeView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (userAgreeView != null) {
                                    id = 2131364308
                                    val sloganView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (sloganView != null) {
                                        mBinding = GuideChatViewModel(
                                            view as ConstraintLayout,
                                            loginButton,
                                            closeView,
                                            logoView,
                                            loginIconView,
                                            loginTextView,
                                            userAgreeView,
                                            sloganView
                                        )
                                        // The binding is returned through its root, which is the
                                        // inflated view cast to ConstraintLayout.
                                        return mBinding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only if some lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Clearing first turns later callbacks, such as dialog acceptance after the view is gone, into
     * no-ops for view updates.
     */
    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }

    /**
     * The binding set in onCreateView must exist before initView and initClick run, or both do
     * nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClick()
    }

    /**
     * Stores the listener without copying it. Passing null disables the login action.
     */
    fun setLoginCallback(callback: PromotionPlanListener?) {
        this.mCallback = callback
    }

    @Keep
    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(callback: PromotionPlanListener? = null): HwLoginFrag {
            return HwLoginFrag().also { it.setLoginCallback(callback) }
        }
    }
}
