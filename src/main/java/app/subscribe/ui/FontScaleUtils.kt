package app.subscribe.ui

import app.context.AppContext

object FontScaleUtils {
    /** A tablet-sized screen (smallest width of 600dp or more). */
    fun isLargeScreen(): Boolean = AppContext.getAppContext().resources.configuration.smallestScreenWidthDp >= 600
}
