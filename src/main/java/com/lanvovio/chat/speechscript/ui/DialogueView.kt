/*
 * A vertical list that rebuilds its children from a list of DialogueItem. For each item it picks a
 * layout by the item's sex value, sets the text and, where a colour is given, tints the bubble. It
 * attaches throttled click listeners to the text and the copy button and sets margins by position.
 * The nullable colours and callbacks are set by the host before setDialogueItemList runs.
 */
package com.lanvovio.chat.speechscript.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.context.ThrottledClickListener
import com.lanvovio.chat.R
import com.lanvovio.chat.speechscript.model.DialogueItem
import valtazo.DialogueClickAction

class DialogueView(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs) {

    /**
     * A null colour keeps the layout's own bubble colour.
     */
    var itemMaleBackgroundColor: Int? = null
    var itemFemaleBackgroundColor: Int? = null

    /**
     * itemSpacing separates consecutive items; edgeSpacing pads above the first item and below the
     * last.
     */
    private val itemSpacing = resources.getDimensionPixelSize(R.dimen.search_page_item_spacing)
    private val edgeSpacing = resources.getDimensionPixelSize(R.dimen.dimen_16)

    var onDialogueTextClickListener: ((String) -> Unit)? = null
    var onDialogueCopyClickListener: ((String) -> Unit)? = null

    fun setDialogueItemList(dialogueItemList: List<DialogueItem>) {
        // Clears the old children so each call replaces the list; an empty list leaves this view
        // empty.
        removeAllViews()
        dialogueItemList.forEachIndexed { index, dialogueItem ->
            // sex 1 uses the male colour, sex 2 the female colour
            val layoutRes = when (dialogueItem.sex) {
                1 -> R.layout.item_dialogue_male
                2 -> R.layout.item_dialogue_female
                else -> R.layout.item_dialogue_member
            }
            val view = LayoutInflater.from(context).inflate(
                layoutRes,
                this, false
            )
            // Every item layout must contain dialogue_text and btn_dialogue_copy, or the `!!`
            // throws a NullPointerException.
            val dialogueText: TextView = view.findViewById<TextView>(R.id.dialogue_text)!!
            dialogueText.text = dialogueItem.content

            val background = when (dialogueItem.sex) {
                1 -> itemMaleBackgroundColor
                2 -> itemFemaleBackgroundColor
                else -> null
            }
            // The tint applies only when the text background is a GradientDrawable; other
            // drawables are left unchanged.
            if (background != null) {
                (dialogueText.background as? GradientDrawable)?.setColor(background)
            }

            // The text and copy listeners get the same item and differ only in the action index, 0
            // or 1.
            dialogueText.setOnClickListener(
                ThrottledClickListener(onClick = DialogueClickAction(
                    this,
                    dialogueItem,
                    0
                ) )
            )

            val dialogueCopy: ImageView = view.findViewById<ImageView>(R.id.btn_dialogue_copy)!!
            dialogueCopy.setOnClickListener(
               ThrottledClickListener( onClick = DialogueClickAction(
                    this,
                    dialogueItem,
                    1
                ))
            )

            val lp = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // With three items, the first gets top edgeSpacing, the middle one gets top
            // itemSpacing, and the last gets bottom edgeSpacing; a single item gets edgeSpacing on
            // both sides.
            lp.topMargin = if (index == 0) edgeSpacing else itemSpacing
            lp.bottomMargin = if (index == dialogueItemList.size - 1) edgeSpacing else 0
            addView(view, lp)
        }
    }
}
