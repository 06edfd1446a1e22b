package app.banner.model

/** What the check-in pay page does when opened: nothing more, start paying, or show how a payment ended. */
enum class PayResultType {
    NONE,
    PAY,
    SHOW_PAY_RESULT_SUCCESS,
    SHOW_PAY_RESULT_FAILED
}
