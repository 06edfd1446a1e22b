package app.keyboard

import android.view.View
import android.view.ViewGroup

/**
 * What LayoutChangeListener kind 0 resizes: view is the content whose layoutParams height follows
 * the keyboard, lastHeight the visible height last handled.
 */
class SoftKeyboardHelper(val view: View?) {
    val layoutParams: ViewGroup.LayoutParams? = view?.layoutParams

    var lastHeight = 0
}
