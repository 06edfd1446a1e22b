package app.character.list

import com.lanvovio.chat.characters.model.CharacterDetail

/**
 * A character list adapter whose whole list is replaced at once.
 */
interface AdapterCallback {
    fun replaceDetails(newDetailList: List<CharacterDetail>)
}
