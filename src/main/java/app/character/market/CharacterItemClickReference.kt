/*
 * Implements the (CharacterDetail) -> Unit callback by picking an activity method from a type
 * code. Types 0 and 2 call character click and 1 and 3 call add click on CharacterMarketActivity,
 * 4 calls character click on CharacterOffsiteActivity, and any other type calls its add click.
 */
package app.character.market

import com.talrovan.input.character.market.ui.CharacterMarketActivity
import com.talrovan.input.character.market.ui.CharacterOffsiteActivity
import com.lanvovio.chat.characters.model.CharacterDetail

class CharacterItemClickReference(
    private val receiver: Any,
    private val type: Int
) : (CharacterDetail) -> Unit {
    override fun invoke(p1: CharacterDetail) {
        // The receiver must be the activity that the type expects, or the cast throws
        // ClassCastException.
        when(type) {
            0 -> (receiver as CharacterMarketActivity).onCharacterClick(p1)
            1 -> (receiver as CharacterMarketActivity).onAddClick(p1)
            2 -> (receiver as CharacterMarketActivity).onCharacterClick(p1)
            3 -> (receiver as CharacterMarketActivity).onAddClick(p1)
            4 -> (receiver as CharacterOffsiteActivity).onCharacterClick(p1)
            else -> (receiver as CharacterOffsiteActivity).onAddClick(p1)
        }
    }
}
