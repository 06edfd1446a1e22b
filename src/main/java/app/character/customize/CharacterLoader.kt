/*
 * Fetches a random customized character for characterId and posts it to characterData. On a 403
 * error it logs in once with the device login type and, if a token comes back, retries the request
 * once; other errors, a failed retry or a missing data source leave the result null.
 */
package app.character.customize

import garmeren.UserChatInfoManager
import app.network.ErrorResult
import app.network.SuccessResult
import app.session.LoginType
import com.lanvovio.chat.user.model.CustomizedCharacter

/**
 * 加载角色数据（带 403 重试兜底）
 */
internal class CharacterLoader(
    private val characterId: Int,
    private val viewModel: CharacterCustomizeViewModel
) {

    suspend fun load() {
        val remoteDataSource = UserChatInfoManager.remoteDataSource
        var character: CustomizedCharacter? = null
        if (remoteDataSource != null) {
            when (val result = remoteDataSource.getRandomCustomizedCharacter(characterId)) {
                is SuccessResult -> {
                    character = result.data as CustomizedCharacter?
                }

                is ErrorResult -> {
                    if (result.code == 403) {
                        val token = remoteDataSource.login(LoginType.DEVICE)
                        if (token != null) {
                            when (val retry =
                                remoteDataSource.getRandomCustomizedCharacter(characterId)) {
                                is SuccessResult -> {
                                    character = retry.data as CustomizedCharacter?
                                }

                                is ErrorResult -> Unit
                            }
                        }
                    }
                }
            }
        }
        // This posts even when character is null, so observers also receive failures; postValue
        // allows it to be called off the main thread.
        viewModel.characterData.postValue(character)
    }
}
