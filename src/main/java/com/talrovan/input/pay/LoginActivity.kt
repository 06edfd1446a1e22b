/*
 * Hosts the phone login fragment, switches to the huawei page styles when the login_type_key extra
 * asks for them, and pads the container for the system bars.
 */
package com.talrovan.input.pay

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.talrovan.input.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.login.HwLoginFrag
import callback.ActivityLoginCallback
import app.pay.LoginResultListener

/**
 * 登录页，承载手机号登录Fragment
 */
class LoginActivity : AppCompatActivity() {

    @JvmField
    var loginType: String? = null

    /**
     * Created with the activity itself during construction and exposed as a plain Java field, like
     * loginType.
     */
    @JvmField
    val activityHelper = LoginResultListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_login)
        // With edge-to-edge drawing, the container pads itself by the system bar insets, which
        // keeps the login fragment clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(requireViewById<View>(R.id.fragment_login)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        loginType = intent.getStringExtra("login_type_key")
        if (loginType == "huawei") {
            PhoneLoginHelper.setLoginPageStyle(
                R.style.phoneLogin_huawei_loginFragStyle,
                R.style.phoneLogin_huawei_authFragStyle
            )
        }
        // The styles are set before this fragment is created, and the callback receives this
        // activity.
        val frag = HwLoginFrag.newInstance(ActivityLoginCallback(this))
        supportFragmentManager.beginTransaction().run {
            add(R.id.fragment_login, frag)
            commitAllowingStateLoss()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
