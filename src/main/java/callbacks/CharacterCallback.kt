package callbacks

import com.lanvovio.chat.characters.model.CharacterCategory
import com.talrovan.input.character.market.ui.CharacterMarketActivity

/**
 * Category clicks. Kind 11: the market loads the characters of the tapped category.
 */
class CharacterCallback(private val target: Any, private val kind: Int) : (CharacterCategory) -> Unit {
    override fun invoke(category: CharacterCategory) {
        (target as CharacterMarketActivity).getViewModel().loadCharacters(category)
    }
}
