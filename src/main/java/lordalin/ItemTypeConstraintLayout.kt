/*
 * Base ConstraintLayout for list items. Subclasses must provide a read-write integer itemType,
 * which the adapter sets when it binds a row.
 */
package lordalin

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

abstract class ItemTypeConstraintLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    abstract var itemType: Int
}
