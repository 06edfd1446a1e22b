/*
 * Runs one of several small follow-up actions on an untyped source, picked by an integer type. The
 * actions are handing a user to every session listener, scrolling a fragment's horizontal
 * selection strip to its right end, or giving a short touch vibration on a ruler view. The object
 * keeps only source and type, so the caller must pair each type with a source of the class that
 * its branch casts to.
 */
package androidx.constraintlayout.helper.widget

import android.os.Build
import android.os.VibrationAttributes
import android.os.VibrationEffect
import app.character.CareerSelectFragment
import app.character.CharacterNatureFragment
import app.character.HobbyPickerFragment
import app.databinding.CharacterNatureBinding
import app.databinding.CareerSelectBinding
import app.databinding.HobbyPickerBinding
import com.base.subscribe.bean.UserInfo
import com.talrovan.input.component.view.RulerView
import app.session.UserSession

/**
 * 零散逻辑
 */
class IDA(
    val source: Any?,
    val type: Int,
) : Runnable {
    /**
     * Runs one fixed action on source, chosen by type. source must match the type that branch
     * casts to, or a ClassCastException is thrown. Any unlisted value falls to the vibration
     * branch.
     */
    override fun run() {
        when (type) {
            24 -> invokeUserSession2()
            25 -> invokeCareerSelectFragment()
            26 -> invokeHobbyPickerFragment()
            27 -> invokeCharacterNatureFragment()
            else -> invokeRulerView()
        }
    }

    private fun invokeRulerView() {
        // Below API 26 only the deprecated millisecond overload exists; from API 33 the one-shot
        // 50 ms effect is also tagged as touch feedback.
        val sdk = Build.VERSION.SDK_INT
        if (sdk < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            (source as RulerView).vibrator?.vibrate(50)
        } else {
            val effect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                val attr = VibrationAttributes.Builder().setUsage(VibrationAttributes.USAGE_TOUCH).build()
                (source as RulerView).vibrator?.vibrate(effect, attr)
            } else {
                (source as RulerView).vibrator?.vibrate(effect)
            }
        }
    }

    private fun invokeCharacterNatureFragment() {
        val view = source as CharacterNatureFragment
        // The scroll is skipped when the fragment is not attached or its binding is null.
        if (!view.isAdded) return
        val binding = view._binding ?: return
        binding as CharacterNatureBinding
        val hs = binding.selectedHs
        val child = hs.getChildAt(0) ?: return
        // This brings the strip's right edge into view: with content 900 px wide in a 300 px
        // strip, x becomes 600.
        hs.scrollTo(child.width - hs.width, 0)
    }

    private fun invokeHobbyPickerFragment() {
        val view = source as HobbyPickerFragment
        if (!view.isAdded) return
        val binding = view._binding ?: return
        binding as HobbyPickerBinding
        val hs = binding.selectedHs
        val child = hs.getChildAt(0) ?: return
        hs.scrollTo(child.width - hs.width, 0)
    }

    private fun invokeCareerSelectFragment() {
        val view = source as CareerSelectFragment
        if (!view.isAdded) return
        val binding = view._binding ?: return
        binding as CareerSelectBinding
        val hs = binding.selectedCareerHs
        val child = hs.getChildAt(0) ?: return
        hs.scrollTo(child.width - hs.width, 0)
    }

    private fun invokeUserSession2() {
        // A null source is allowed and reaches each listener as a null user.
        val userInfo = source as UserInfo?
        UserSession.listeners.forEach {
            it.invoke(userInfo)
        }
    }

}
