package app.character.ui2

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** A flavor chip of the profile guide; its views are set right after creation. */
class FlavorViewHolder(var root: ConstraintLayout) : RecyclerView.ViewHolder(root) {
    lateinit var flavorName: TextView
    lateinit var label: TextView
}

/** A portrait of the customize home strips. */
class PortraitViewHolder(root: ConstraintLayout) : RecyclerView.ViewHolder(root) {
    lateinit var portrait: ImageView
}
