package app.checkin

/** A day of the check-in calendar: not checked in up to today, checked in, or still to come. */
enum class CheckInState {
    MISSED_TIME,
    CHECKED_IN,
    NOT_YET_TIME
}
