/*
 * Hosts a step-by-step setting guide in a ViewPager2 with swiping turned off. onCreate builds the
 * binding by hand, and it must finish before isFirstStep is read, because that property uses the
 * lateinit binding. The is_edit and position extras choose the mode. In edit mode the view model
 * is filled from the saved user info and the pager jumps to that page; otherwise the pager stays
 * on page 0 and labelView is shown. The activity observes the view model's loading value, and it
 * keeps infoListener registered with UserChatInfoManager from onCreate until onDestroy.
 */
package com.talrovan.input.character.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.BPB
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.character.ui2.CharacterPagerAdapter
import app.chat.listener.FunctionObserver
import app.chat.listener.ViewModelExtrasProvider
import app.chat.listener.ViewModelStoreProvider
import garmeren.UserChatInfoManager
import character.guide.CharacterPageChangeCallback
import character.guide.CharacterSettingCallback
import character.guide.CharacterSettingViewModel
import character.guide.ViewModelFactoryProvider
import com.airbnb.lottie.LottieAnimationView
import app.databinding.VariantRowBinding

class CharacterSettingActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Assigned in onCreate. Reading it earlier, for example through isFirstStep, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var characterSettingActivityBinding: VariantRowBinding

    /**
     * Created on first access and then reused for the life of the activity. The store, factory and
     * extras are taken from this activity.
     */
    val viewModel by ViewModelLazy(
        CharacterSettingViewModel::class,
        ViewModelStoreProvider(this, 5),
        ViewModelFactoryProvider(this),
        ViewModelExtrasProvider(this, 5)
    )

    /**
     * The page to open in edit mode, taken from the position extra; it is 0 when the extra is
     * missing.
     */
    private var position = 0
    var isEditMode = false

    // Set when the guide is entered from login; nothing in this build enters it that way.
    var fromLogin = false

    // The first page: back closes the guide instead of turning back a page.
    val isFirstStep: Boolean
        get() = (characterSettingActivityBinding.subtitleView as ViewPager2).currentItem == 0

    /**
     * Kept in a field so that onDestroy removes exactly the instance that onCreate added.
     */
    val infoListener = CharacterSettingCallback(this@CharacterSettingActivity, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(2131558495, null, false)
        // Each required child is looked up in turn, with missingId updated before each lookup, so
        // the exception names the first view that is absent.
        characterSettingActivityBinding = run {
            // Tracks the id of the view being looked up, for the error message
            var missingId = 2131361999
            val backIcon = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
            if (backIcon != null) {
                missingId = 2131362105
                val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131362105)
                if (pager != null) {
                    missingId = 2131362114
                    val guideLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362114)
                    if (guideLayout != null) {
                        missingId = 2131362115
                        val firstIndicator = ViewBindings.findChildViewById<View>(view, 2131362115)
                        if (firstIndicator != null) {
                            missingId = 2131362116
                            val secondIndicator = ViewBindings.findChildViewById<View>(view, 2131362116)
                            if (secondIndicator != null) {
                                missingId = 2131362117
                                val thirdIndicator = ViewBindings.findChildViewById<View>(view, 2131362117)
                                if (thirdIndicator != null) {
                                    missingId = 2131363525
                                    val loadingAnimation =
                                        ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363525)
                                    if (loadingAnimation != null) {
                                        return@run VariantRowBinding(
                                            view as ConstraintLayout, backIcon, firstIndicator, guideLayout,
                                            secondIndicator, thirdIndicator, pager, loadingAnimation, 2
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        applyStatusBarPadding = false
        setContentView(characterSettingActivityBinding.rootLayout())

        // intent is null-checked and both reads fall back to defaults, so a missing extra means
        // non-edit mode on page 0.
        isEditMode = intent?.getBooleanExtra("is_edit", false) ?: false
        position = intent?.getIntExtra("position", 0) ?: 0

        // These three views start disabled and swiping is turned off, so the pager moves only when
        // code sets its page.
        characterSettingActivityBinding.valueView.isEnabled = false
        characterSettingActivityBinding.actionView.isEnabled = false
        characterSettingActivityBinding.detailView.isEnabled = false
        (characterSettingActivityBinding.subtitleView as ViewPager2).isUserInputEnabled = false

        // The page-change callback gets the same adapter instance that is installed in the pager.
        val settingPagerAdapter = CharacterPagerAdapter(this@CharacterSettingActivity)
        (characterSettingActivityBinding.subtitleView as ViewPager2).adapter = settingPagerAdapter
        (characterSettingActivityBinding.subtitleView as ViewPager2).registerOnPageChangeCallback((
                CharacterPageChangeCallback(this@CharacterSettingActivity, settingPagerAdapter)))

        (characterSettingActivityBinding.iconView as ImageView).setOnClickListener(BPB(this@CharacterSettingActivity, 21))

        // Pre-fill covers only positions 0 and 1. Any other position jumps to its page without
        // pre-filling.
        if (isEditMode) {
            // Pre-fill the page being edited with the saved value
            if (position == 0) {
                // The !! throws NullPointerException if no sex is saved while page 0 is being
                // edited.
                viewModel.sex = UserChatInfoManager.userInfo.sex!!
            }

            if (position == 1) {
                // The string is split on "-". Part 0 goes to pageIndex, part 1 to pageSize and
                // part 2 to totalCount, each through toInt, so a part of "07" becomes 7. A null
                // value, fewer than three parts or a non-numeric part throws.
                val birthday = UserChatInfoManager.userInfo.birthday!!
                val str = birthday.trim().split("-")
                val year = str[0].toInt()
                val month = str[1].toInt()
                val day = str[2].toInt()
                viewModel.pageIndex = year
                viewModel.pageSize = month
                viewModel.totalCount = day
            }

            (characterSettingActivityBinding.subtitleView as ViewPager2).currentItem = position
            (characterSettingActivityBinding.labelView as ConstraintLayout).visibility = View.GONE
        } else {
            (characterSettingActivityBinding.labelView as ConstraintLayout).visibility = View.VISIBLE
        }

        val viewModelLd = viewModel.loading
        val lifecycleOwner= this@CharacterSettingActivity

        // The callback here is built with 0, while infoListener uses 1. The observation is tied to
        // this activity as its lifecycle owner.
        val functionObserver = FunctionObserver(7, (
                CharacterSettingCallback(this@CharacterSettingActivity, 0)))

        viewModelLd.observe(lifecycleOwner,functionObserver)

        // Registered only after the binding, the pager and the view model observation are set up.
        UserChatInfoManager.addInfoListener(infoListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        UserChatInfoManager.removeInfoListener(infoListener)
    }
}
