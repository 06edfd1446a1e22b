/*
 * Both entries return a new placeholder character with id -1 and empty strings. Because the
 * entries are functions, they can be passed to lazy().
 */
package norvaren

import com.lanvovio.chat.characters.model.CharacterDetail

enum class PlaceholderFactory : () -> CharacterDetail {
    placeholderFactory,
    emptyFactory;

    override operator fun invoke(): CharacterDetail {
        return createPlaceholder()
    }

    fun createPlaceholder(): CharacterDetail {
        return CharacterDetail(-1, "", false, false, "", "", "", "", true, null, null, null)
    }

}
