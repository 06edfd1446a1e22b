package app.banner.model

/** The banner above the home list, from the member and check-in state. */
enum class BannerType {
    NONE,
    MEMBER,
    CHECK_IN_PAY,
    CHECK_IN_DISCOUNT,
    CHECK_IN_JOINED
}
