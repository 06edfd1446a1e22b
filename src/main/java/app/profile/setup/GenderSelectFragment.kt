/*
 * Shows the gender step of the setup guide and shares a CharacterSettingViewModel with its
 * activity. createBinding inflates the layout and checks that every required child view is
 * present. onViewCreated restores the selection from viewModel.sex (1 is male, 2 is female),
 * attaches the click listeners and registers two RequestStateObserver instances with
 * UserChatInfoManager. onDestroy unregisters those same instances. setGender updates the selection
 * on request and enables the next button.
 */
package app.profile.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.databinding.GenderSelectBinding
import app.session.UserSession
import garmeren.UserChatInfoManager
import character.guide.CharacterSettingViewModel
import com.airbnb.lottie.LottieAnimationView
import com.base.subscribe.module.product.ProductClickListener

class GenderSelectFragment : BaseBindingFragment<GenderSelectBinding>() {

    /**
     * activityViewModels scopes the view model to the activity, so other fragments of that
     * activity that ask for the same type get this same instance.
     */
    val viewModel by activityViewModels<CharacterSettingViewModel>()
    /**
     * Both observers are created once per fragment, so the instances registered in onViewCreated
     * are the ones removed in onDestroy.
     */
    val userInfoListener = RequestStateObserver(this, 0)
    val registryListener = RequestStateObserver(this, 1)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GenderSelectBinding {
        // The view is inflated without attaching it; the container only supplies layout
        // parameters.
        val view = inflater.inflate(2131558498, container, false)
        // Each required child view is looked up in turn; the first one missing is reported
        var missingId = 2131362369
        if (ViewBindings.findChildViewById<TextView>(view, 2131362369) != null) {
            missingId = 2131362468
            val headerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362468)
            if (headerLayout != null) {
                missingId = 2131362587
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362587) != null) {
                    missingId = 2131362588
                    val femaleImage = ViewBindings.findChildViewById<ImageView>(view, 2131362588)
                    if (femaleImage != null) {
                        missingId = 2131362589
                        if (ViewBindings.findChildViewById<TextView>(view, 2131362589) != null) {
                            missingId = 2131362590
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362590) != null) {
                                missingId = 2131362591
                                val maleImage = ViewBindings.findChildViewById<ImageView>(view, 2131362591)
                                if (maleImage != null) {
                                    missingId = 2131362594
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131362594) != null) {
                                        missingId = 2131363525
                                        val animationView = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363525)
                                        if (animationView != null) {
                                            missingId = 2131363538
                                            val loginText = ViewBindings.findChildViewById<TextView>(view, 2131363538)
                                            if (loginText != null) {
                                                missingId = 2131363696
                                                val nextButton = ViewBindings.findChildViewById<ImageView>(view, 2131363696)
                                                if (nextButton != null) {
                                                    missingId = 2131363931
                                                    val bottomText = ViewBindings.findChildViewById<TextView>(view, 2131363931)
                                                    if (bottomText != null) {
                                                        // Reached only when every lookup above succeeded.
                                                        // The root is cast to ConstraintLayout, and only
                                                        // some of the checked views are passed to the
                                                        // binding.
                                                        return GenderSelectBinding(
                                                            view as ConstraintLayout,
                                                            headerLayout,
                                                            femaleImage,
                                                            maleImage,
                                                            animationView,
                                                            loginText,
                                                            nextButton,
                                                            bottomText
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the first lookup that returned null, and the exception
        // names it by its resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // binding is nullable in the base class, so every access here asserts it with !!.
        binding!!.headerLayout.visibility = View.GONE;

        // Both images are cleared and next is disabled before sex is applied, so at most one image
        // is selected. Sex 0 leaves none selected and next disabled, while sex 2 selects the
        // female image and enables next.
        binding!!.maleImage.isSelected = false
        binding!!.femaleImage.isSelected = false
        binding!!.nextButton.isEnabled = false

        when (viewModel.sex) {
            1 -> {
                binding!!.maleImage.isSelected = true
                binding!!.nextButton.isEnabled = true
            }
            2 -> {
                binding!!.femaleImage.isSelected = true
                binding!!.nextButton.isEnabled = true
            }
            else -> {
                binding!!.femaleImage.isSelected = false
            }
        }
        // Codes 0 and 1 go to the male and female images, 2 to the next button and 3 to the login
        // text.
        binding!!.maleImage.setOnClickListener(SetupClickListener(this, 0))
        binding!!.femaleImage.setOnClickListener(SetupClickListener(this, 1))
        binding!!.nextButton.setOnClickListener(SetupClickListener(this, 2))

        // The login text is shown only when no third-party user id is present. Its click listener
        // is attached either way.
        if (UserSession.hasThirdPartyUserId()) {
            binding!!.loginText.visibility = View.GONE
        } else {
            binding!!.loginText.visibility = View.VISIBLE
        }

        binding!!.loginText.setOnClickListener(SetupClickListener(this, 3))

        binding!!.bottomText.setOnClickListener(ProductClickListener(4))

        // The character listener is added only when it is not already in the list, so creating the
        // view again does not register it twice; addInfoListener is called each time.
        UserChatInfoManager.addInfoListener(userInfoListener)
        val listeners = UserChatInfoManager.characterListeners
        if (!listeners.contains(registryListener)) {
            listeners.add(registryListener)
        }
    }
    /**
     * 选择性别
     */
    fun setGender(gender: String?) {
        // Both images are cleared first. A gender other than "male" or "female", null included,
        // leaves neither selected, yet next is still enabled.
        binding!!.maleImage.isSelected = false
        binding!!.femaleImage.isSelected = false
        if (gender == "male") {
            binding!!.maleImage.isSelected = true
        } else if (gender == "female") {
            binding!!.femaleImage.isSelected = true
        }
        // 只要选了性别，永远都能点下一步
        binding!!.nextButton.isEnabled = true
    }

    /**
     * Removal happens in onDestroy rather than onDestroyView, so the observers stay registered
     * while the fragment exists without a view.
     */
    override fun onDestroy() {
        super.onDestroy()
        UserChatInfoManager.removeInfoListener(userInfoListener)
        UserChatInfoManager.characterListeners.remove(registryListener)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
