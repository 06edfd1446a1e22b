/*
 * Shows a list of characters, each with a name and a lock icon, and highlights the one at
 * selectedPosition. onCreateViewHolder binds the child views and gives each holder one click
 * listener. That listener passes the item at the holder's current position to onItemClickListener.
 * onBindViewHolder then colors the card and name and shows or hides the lock. Callers fill
 * characters and set selectedPosition directly, and every bind reads both.
 */
package app.imagechat2

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ImageChatPopupBinding
import com.lanvovio.chat.characters.model.CharacterDetail
import app.context.ThrottledClickListener
import com.talrovan.input.R

/**
 * RecyclerView Adapter for horizontal character selection list.
 */
class CharacterListAdapter(
    val allUnlocked: Boolean,
    val onItemClickListener: (CharacterDetail) -> Any,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 matches no position, so no item is highlighted until a caller sets a real index.
     */
    var selectedPosition = -1
    val characters = ArrayList<CharacterDetail>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131558705, parent, false)
        // Holds the ID being looked up, so the exception below names whichever child view was
        // missing.
        var missingId = 2131363632
        val lock = ViewBindings.findChildViewById<ImageView>(view, 2131363632)
        if (lock != null) {
            missingId = 2131363742
            val name = ViewBindings.findChildViewById<TextView>(view, 2131363742)
            if (name != null) {
                val binding = ImageChatPopupBinding(view as ConstraintLayout, lock, name, 13)
                val vh = ImageChatViewHolder(binding)
                // The position is read when the click happens, not captured here, because a
                // recycled holder is rebound to other items; NO_POSITION, for example while an
                // item is being removed, is skipped.
                vh.binding.root.setOnClickListener(
                    ThrottledClickListener(onClick = {
                        val pos = vh.bindingAdapterPosition
                        if (pos != RecyclerView.NO_POSITION) {
                            onItemClickListener(characters[pos])
                        }
                    })
                )
                return vh
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun getItemCount() = characters.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ImageChatViewHolder
        val item = characters[position]
        vh.binding.name.text = item.name

        val binding = vh.binding
        val context = binding.root.context
        val isSelected = position == selectedPosition

        // mutate() keeps this card's color change from affecting other views that share the same
        // drawable state.
        val backgroundDrawable = binding.root.background?.mutate()
        if (backgroundDrawable is GradientDrawable) {
            backgroundDrawable.setColor(
                ContextCompat.getColor(
                    context,
                    if (isSelected) R.color.aiChatBtnBackgroundHoverColor else 2131101092,
                )
            )
        }

        binding.name.setTextColor(
            ContextCompat.getColor(
                context,
                if (isSelected) 2131101092 else R.color.aiChatCardTextColor,
            )
        )

        // Example: with allUnlocked false, a VIP item shows the lock and a non-VIP item hides it;
        // with allUnlocked true, no item shows the lock.
        val showLock = !allUnlocked && item.isVip
        binding.lock.visibility = if (showLock) View.VISIBLE else View.GONE
    }
}
