package app.tts.settings

import android.content.Intent
import com.talrovan.input.character.customize.CharacterCustomizeHomeActivity

/** The character page's "create a character" item: opens the character customizing home. */
class FragmentLambda(private val fragment: RoleSelectFragment) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.activity, CharacterCustomizeHomeActivity::class.java))
    }
}
