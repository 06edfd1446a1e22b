package app.widget

import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout

/**
 * Layout params of a tag in a FlexboxLayout: wrap content both ways; callers set the margins.
 */
class FlexboxMarginParams : FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
