package app.checkin

/** How a check-in, make-up or ad step on the check-in detail page ended; the page shows it once. */
sealed class CheckInEvent {
    /** The day is checked in or made up. */
    object Joined : CheckInEvent()

    /** The server refused or could not be reached. */
    object Error : CheckInEvent()

    /** A make-up waits on rewarded ads: [count] of [maxCount] watched. */
    class Progress(val count: Int, val maxCount: Int) : CheckInEvent()

    /** No user is signed in. */
    object NetworkError : CheckInEvent()

    /** The chosen day can be neither checked in nor made up. */
    object Failed : CheckInEvent()
}
