package widget

import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout

/** A chip's place in a flexbox row: as wide and tall as its text. */
class ChipLayoutParams : FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
