package app.profile.setup

import app.floating.overlay.EmptyMarker

/**
 * Selection listener of the birthday page's pickers: mode 0 year, 1 month, 2 day. PickerView's
 * DelayedActionHandler reports the settled value to [owner] through it.
 */
class PickerValueListener(val owner: BirthdayPickerFragment, val mode: Int) : EmptyMarker
