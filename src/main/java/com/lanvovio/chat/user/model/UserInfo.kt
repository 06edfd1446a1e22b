/*
 * Immutable user profile snapshot whose change methods each return a new instance with one value
 * replaced.
 */
package com.lanvovio.chat.user.model

import androidx.annotation.Keep

@Keep
data class UserInfo(
    val sex: Int?,
    val birthday: String?,
    val intimacy: Float?,
    val selectedStyleId: Int? = null,
    val selectedStyleName: String? = null
) {

    fun changeSex(value: Int?) =
        UserInfo(value, birthday, intimacy, selectedStyleId, selectedStyleName)

    fun changeBirthDay(value: String?) =
        UserInfo(sex, value, intimacy, selectedStyleId, selectedStyleName)

    fun changeIntimacy(value: Float?) =
        UserInfo(sex, birthday, value, selectedStyleId, selectedStyleName)

    fun changeSelectedStyle(id: Int?, name: String?) =
        UserInfo(sex, birthday, intimacy, id, name)

    /**
     * True when any of sex, birthday or intimacy is null, and the selected style is ignored, so
     * UserInfo(1, null, 0.5f).isEmpty() is true.
     */
    fun isEmpty() = sex == null || birthday == null || intimacy == null

}
