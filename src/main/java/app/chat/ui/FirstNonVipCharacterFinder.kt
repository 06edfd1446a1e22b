/*
 * Stores the list from a successful API result as the fragment's characters and sets
 * characterDetail to the first non-VIP entry. An empty or all-VIP list leaves characterDetail
 * unchanged.
 */
package app.chat.ui

import app.network.ApiResult
import app.network.SuccessResult
import com.lanvovio.chat.characters.model.CharacterDetail

suspend fun SpeechScriptSearchFragment.findFirstNonVipCharacter(result: ApiResult) {
    val list = (result as SuccessResult).data as List<CharacterDetail>
    characters = list
    for (detail in list) {
        if (!detail.isVip) {
            characterDetail = detail
            break
        }
    }
}
