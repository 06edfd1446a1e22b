/*
 * Shows one settings page at a time, chosen by the "setting_page_name" extra. Both onCreate and
 * onNewIntent go through showSettingPage, which builds the page fragment and picks the background
 * and inset padding according to whether the page is the character picker. It then re-applies the
 * current window insets so the new padding flags take effect, and swaps the fragment into the
 * container. The "source" value read at creation is passed on only to the theme and course pages.
 */
package com.talrovan.input.setting

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.base.BaseActivity
import com.talrovan.input.R
import app.course.HomeCourseFragment
import expressions.SolvoNorFragment
import app.chat.ui.HomeThemeFragment
import app.chat.ui.VideoFragment
import quareno.IntimacySettingFragment
import app.tts.settings.HandwritingSettingsFragment
import app.tts.settings.RoleSelectFragment
import app.tts.settings.SoundSettingFragment
import app.tts.settings.TtsSettingsFragment
import app.tts.settings.VoiceRoleFragment

class SettingActivity : BaseActivity() {
    /**
     * Set only in onCreate, so pages rebuilt from later intents through onNewIntent keep the value
     * from the first launch.
     */
    private var source = ""
    private lateinit var background:ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        background = findViewById<ImageView>(R.id.background)!!

        source = intent?.extras?.getString("source") ?: ""
        showSettingPage(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A reused activity rebuilds its page from the new intent, but a null intent leaves the
        // current page as it is.
        intent?.run {
            showSettingPage(intent)
        }
    }

    private fun showSettingPage(intent: Intent){
        val type = intent.getStringExtra("setting_page_name")
        // A missing page name (null) or any unknown name falls through to the sound settings page.
        val fragment= when(type){
            "theme"-> HomeThemeFragment().apply {
                arguments = Bundle().apply {
                    putString("source",source)
                }
            }
            "course"-> HomeCourseFragment().apply {
                arguments = Bundle().apply {
                    putString("source",source)
                }
            }
            "expression_detail_catalog"->{
                SolvoNorFragment().apply {
                    // The catalog name extra is required, because !! throws when it is absent; the
                    // sub id becomes 0 when it is missing.
                    keyword = intent.getStringExtra("expression_detail_catalog_name")!!
                    val parentId = intent.getIntExtra("expression_detail_catalog_parent_id",0)
                    pageKey = intent.getIntExtra("expression_detail_catalog_sub_id",0)
                }
            }
            "fast_switch"-> TtsSettingsFragment()
            "voice"-> VoiceRoleFragment()
            "sound"-> SoundSettingFragment()
            "read"-> VideoFragment()
            "handwriting"-> HandwritingSettingsFragment()
            "intimacy"-> IntimacySettingFragment()
            "characters"-> RoleSelectFragment()
            else-> SoundSettingFragment()
        }

        // The character picker gets its own background and no system-bar padding; every other page
        // pads for the navigation bar only.
        val isCharacterFrg = fragment is RoleSelectFragment
        val bgRes = if (isCharacterFrg){
            R.mipmap.bg_character_src
        }else{
            R.mipmap.bg_setting
        }
        background.setImageResource(bgRes)

        if (isCharacterFrg){
            applyStatusBarPadding=false
            applyNavigationBarPadding=false
        }else{
            applyStatusBarPadding=false
            applyNavigationBarPadding=true
        }
        // 重新应用当前 Insets，以生效新的 applyStatusBarPadding 等状态
        val rootView = contentView
        // Re-applying is skipped when there is no content view or no insets are available yet.
        if (rootView != null) {
            val windowInsets = ViewCompat.getRootWindowInsets(rootView)
            if (windowInsets != null) {
                applyWindowInsets(rootView, windowInsets)
            }
        }

        // replace removes the page shown before, and no back stack entry is added, so Back leaves
        // the activity instead of returning to that page.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.setting_container,fragment)
            commit()
        }
    }
}
