/*
 * Pairs a calendar day with its check-in state; the state can change, the date cannot.
 */
package app.checkin

import java.time.LocalDate

data class CheckInDateAndState(
    val date: LocalDate,// 日期
    var state: CheckInState// 状态
)
