package actions

import android.content.Context
import android.content.Intent
import com.talrovan.input.character.market.ui.CharacterMarketActivity

/**
 * Footer click of the keyboard's character list (IntimacyInputView's CharacterAdapter, kind 2):
 * opens the character market. The keyboard's context is the input method service, so the page
 * starts in a new task.
 */
class ItemClickAction(val context: Context, val kind: Int) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, CharacterMarketActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
