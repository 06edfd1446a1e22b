/*
 * Applies user updates to the character market view model, with mode choosing the payload: 0 means
 * the user's own character list, any other value a user profile. The list reconciles each shown
 * character's added flag; the profile reloads the current category, or resets the category and
 * reloads categories when the sex changed.
 */
package app.character.market

import app.context.LoadState2
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo

internal class UserCharacterUpdate(private val characterMarketViewModel: CharacterMarketViewModel, private val mode:Int) :
    (Any?) -> Unit {
    override fun invoke(info: Any?) {
        when(mode){
            0->(info as List<CharacterDetail>).let {userCharacters ->
                if (characterMarketViewModel.loadStateLiveData.value != LoadState2.SUCCESS) return@let
                // Sync each listed character's added state with the user's own characters
                characterMarketViewModel.charactersLiveData.value?.run {
                    // A character is toggled with changeAddState only when isAdd disagrees with
                    // membership in the user's list, e.g. isAdd false with a matching id flips to
                    // added; a null isAdd is toggled in both cases.
                    characterMarketViewModel.charactersLiveData.value =
                        map {

                            var characterDetail: CharacterDetail = it

                            val userCharacter = userCharacters.find { it.id == characterDetail.id }
                            if ((userCharacter != null && characterDetail.isAdd != true) || (userCharacter == null&&characterDetail.isAdd != false)) {
                                characterDetail = characterDetail.changeAddState()
                            }
                            characterDetail
                        }
                }
            }
            else->(info as UserInfo?).let {
                val sex = it?.sex
                // A null profile or sex counts as unchanged; with no selected category the reload
                // is skipped.
                if (sex == null || sex == characterMarketViewModel.sex) {
                    characterMarketViewModel.loadCharacters(characterMarketViewModel.categoryLiveData.value?:return@let)
                } else {
                    characterMarketViewModel.sex = sex
                    characterMarketViewModel.apply {
                        currentCategory = null
                        loadCategories()
                    }
                }
            }
        }

    }
}
