package app.banner.model

/** What the home's fifth tab shows: the membership, the check-in pay page or the check-in detail. */
enum class CheckInState {
    MEMBER,
    CHECK_IN_PAY,
    CHECK_IN_DETAIL
}
