/*
 * Reads the user's profile and passes a gender label and an age string to NameSyncAction on the
 * main thread. If the profile is empty, it runs SaveCharacterInfoLambda on the main thread instead
 * and stops. Sex codes 1 and 2 each pick a label, and any other value picks a fallback. A null
 * birthday leaves age empty.
 */
package app.character

import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import garmeren.UserChatInfoManager

/**
 * Checks the user's info and passes the user's gender and age on to the next step
 */
suspend fun profileAgeCheck(owner: CharacterCustomizeFragment) {
    if (UserChatInfoManager.isUserInfoEmpty()) {
        withContext(Dispatchers.Main) {
            SaveCharacterInfoLambda(owner)
        }
        return
    }

    val sex = UserChatInfoManager.userInfo.getSex()
    val gender: String
    when (sex) {
        1 -> gender = "男"
        2 -> gender = "女"
        else -> gender = "未设置"
    }

    val birthdate = UserChatInfoManager.userInfo.getBirthday()
    var age = ""

    if (birthdate != null) {
        // The birthday is read as year, month and day parts split on hyphens.
        val parts = birthdate.trim().split("-")
        val birthYear = parts[0].toInt()
        val birthMonth = parts[1].toInt()
        val birthDay = parts[2].toInt()

        val today = LocalDate.now()
        val currentYear = today.year
        val currentMonth = today.monthValue
        val currentDay = today.dayOfMonth

        var ageNum = currentYear - birthYear
        // Example: with birth month 6, day 15 and current month 6, day 14, the birthday has not
        // yet come this year, so the year difference drops by one.
        if (birthMonth < currentMonth || (birthMonth == currentMonth && birthDay <= currentDay)) {
            // Birthday already passed this year
        } else {
            ageNum--
        }

        age = "${ageNum}岁"
    }

    withContext(Dispatchers.Main) {
        NameSyncAction(owner, gender, age).run()
    }
}
