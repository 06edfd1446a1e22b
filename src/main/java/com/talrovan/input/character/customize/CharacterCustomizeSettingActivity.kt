/*
 * Hosts a pager of customization pages that the user cannot swipe, so page changes come from
 * page-change and view-model callbacks. A CustomizedCharacter passed in the intent pre-fills the
 * view model, marks the screen as seeded and requests page 5. The back image hands the current
 * character back to the caller only for seeded sessions. onDestroy stops the loading animation and
 * hides its group.
 */
package com.talrovan.input.character.customize

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.lanvovio.chat.user.model.CustomizedCharacter
import app.base.BaseActivity
import app.character.customize.ActivityViewModelFactory
import app.character.customize.CharacterCustomizeViewModel
import app.character.customize.CustomizePageChangeListener
import app.character.customize.PageActionHandler
import app.chat.listener.FunctionObserver
import app.chat.listener.ViewModelExtrasProvider
import app.chat.listener.ViewModelStoreProvider
import app.databinding.LoadingBinding
import app.pager.CharacterPagerAdapter

class CharacterCustomizeSettingActivity : BaseActivity() {

    lateinit var characterCustomizeSettingActivityBinding: LoadingBinding
    /**
     * The view model is created on first access of viewModel, using the store, factory and extras
     * providers given here.
     */
    val viewModel by ViewModelLazy(
        CharacterCustomizeViewModel::class,
        ViewModelStoreProvider(this, 1),
        ActivityViewModelFactory(this),
        ViewModelExtrasProvider(this, 1)
    )
    /**
     * Set only when the intent supplied a character; returnResult relies on it to decide whether
     * to return anything.
     */
    var hasCustomizedCharacter = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(this).inflate(2131558475, null, false)

        // Binds the layout's views by hand; the first missing view aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val backImage = ViewBindings.findChildViewById<ImageView>(root, 2131361999) ?: missingView(2131361999)
        val pager = ViewBindings.findChildViewById<ViewPager2>(root, 2131362105) ?: missingView(2131362105)
        val loadingView = ViewBindings.findChildViewById<View>(root, 2131363516) ?: missingView(2131363516)
        // The included loading layout is bound separately and nested in the outer binding as
        // childContent, which onDestroy reads.
        val loadingBinding = LoadingBinding.bind(loadingView)
        characterCustomizeSettingActivityBinding =
            LoadingBinding(root as ConstraintLayout, backImage, pager, loadingBinding, 0)
        setContentView(characterCustomizeSettingActivityBinding.root)

        (characterCustomizeSettingActivityBinding.viewPager as ViewPager2).isUserInputEnabled = false
        val adapter = CharacterPagerAdapter(this)
        (characterCustomizeSettingActivityBinding.viewPager as ViewPager2).adapter = adapter
        (characterCustomizeSettingActivityBinding.viewPager as ViewPager2)
            .registerOnPageChangeCallback(CustomizePageChangeListener(this, adapter))
        (characterCustomizeSettingActivityBinding.imageView as ImageView).setOnClickListener {
            // The result must be set before finish so the caller receives it.
            returnResult()
            finish()
        }

        // Both observers are tied to this activity's lifecycle, so they stop receiving events once
        // it is destroyed.
        viewModel.characterEvents.observe(this, FunctionObserver(3, PageActionHandler(this, 1)))
        viewModel.actionEvents.observe(this, FunctionObserver(3, PageActionHandler(this, 2)))

        // Null when the extra is absent, in which case the view model keeps its defaults and no
        // page jump happens.
        val customizedCharacter: CustomizedCharacter? = intent.getParcelableExtra(EXTRA_CUSTOMIZE_CHARACTER)
        Log.d(TAG, "onCreate: $customizedCharacter")
        if (customizedCharacter != null) {
            viewModel.nickname = customizedCharacter.nickname
            viewModel.work = customizedCharacter.work
            // toMutableList makes new lists, so edits in the view model do not change the lists of
            // the passed-in object.
            viewModel.hobby = customizedCharacter.hobby.toMutableList()
            viewModel.speciality = customizedCharacter.speciality.toMutableList()
            viewModel.title = customizedCharacter.title
            // postValue applies the value on a later main-thread pass, not at once.
            viewModel.characterData.postValue(customizedCharacter)
            hasCustomizedCharacter = true
            viewModel.goToPage(5)
        }
    }

    /**
     * If the screen was not seeded, or characterData holds null, setResult is never called and the
     * caller gets the default RESULT_CANCELED with no data.
     */
    fun returnResult() {
        val customizedCharacter = viewModel.characterData.value
        if (hasCustomizedCharacter && customizedCharacter != null) {
            val intent = Intent()
            intent.putExtra(EXTRA_CUSTOMIZE_CHARACTER, customizedCharacter)
            setResult(RESULT_OK, intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ((characterCustomizeSettingActivityBinding.childContent as LoadingBinding).imageView as LottieAnimationView)
            .cancelAnimation()
        val loadingGroup =
            (characterCustomizeSettingActivityBinding.childContent as LoadingBinding).childContent as Group
        loadingGroup.visibility = View.GONE
    }

    companion object {
        private const val TAG = "CharacterCustomizeSettingActivity"
        /**
         * The same key reads the incoming character and returns the result.
         */
        private const val EXTRA_CUSTOMIZE_CHARACTER = "customize_character"
    }
}
