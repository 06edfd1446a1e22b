/*
 * Stores one chat history row in chat_table and turns it into a list item for the chat screen.
 * toChatListItem branches on type: some types show content as stored, some show fixed resource
 * strings, and others parse content as a number or wrap it in a highlighted prompt built by bold.
 * Any type not in the when throws.
 */
package com.lanvovio.chat.ai.db

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.context.AppContext
import jalralia.StringResIds
import app.chat.model.AskPromptItem
import app.chat.model.ChatListItem
import app.chat.model.PromptItem
import app.chat.model.ReplyItem
import app.chat.model.SendItem
import com.bumptech.glide.PHC

@Keep
@Entity(tableName = "chat_table")
data class ChatItem(
    val mode: Int,
    val type: Int,
    val content: String,

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
) {
    /**
     * Every branch builds a new item on each call; types 20, 33, 65 and 66 require content that
     * parses as a number.
     */
    fun toChatListItem(): ChatListItem {
        // Formats the string with the highlight wrapped in 「」 and shows that part bold and colored
        fun bold(
            @StringRes formatResId: Int,
            highlight: String
        ): SpannableString {
            // The same bracketed text is used for formatting and for the search, so indexOf finds
            // where the formatted highlight landed.
            val formatString = AppContext.getString(formatResId, "「$highlight」")
            val spannableString = SpannableString(formatString)
            val targetString = "「$highlight」"
            val startIndex = spannableString.indexOf(targetString)
            // For example, if the format resolves to "Level: 「High」", startIndex is 7 and endIndex
            // is 7 plus 6, which is 13.
            val endIndex = startIndex + targetString.length
            val style = Typeface.BOLD
            // Text inserted at the start of the span takes the style; text inserted at its end
            // does not.
            val flag = Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            spannableString.setSpan(
                StyleSpan(style), startIndex, endIndex, flag
            )
            spannableString.setSpan(
                ForegroundColorSpan(AppContext.getColor(2131099767)),
                startIndex, endIndex, flag
            )
            return spannableString
        }
        return when (type) {
            48 -> SendItem(
                2131232429,
                content
            )
            49 -> SendItem(
                2131232428,
                content
            )
            16 -> ReplyItem(
                2131231168,
                AppContext.getString(2131951819)
            )
            17 -> ReplyItem(
                2131231168,
                AppContext.getString(2131951818)
            )
            18 -> ReplyItem(
                2131231168,
                AppContext.getString(2131951816)
            )
            19 -> ReplyItem(
                2131231168,
                content
            )
            // Content "1" picks the first label set and any other integer the second; non-numeric
            // content makes toInt throw NumberFormatException.
            20 -> AskPromptItem(
                if (content.toInt() == 1) StringResIds.labelIdsFirst else StringResIds.labelIdsSecond
            )
            32 -> ReplyItem(
                2131231175,
                AppContext.getString(2131951817)
            )
            33 -> AskPromptItem(
                if (content.toInt() == 1) StringResIds.labelIdsThird else StringResIds.labelIdsFourth
            )
            34 -> ReplyItem(
                2131231175,
                content
            )
            64 -> PromptItem(
                bold(2131951833, content)
            )
            // Content "0.25" gives 25 after scaling and truncation, which is passed to PHC.n with
            // false.
            65 -> PromptItem(
                bold(2131951835, PHC.n((content.toFloat() * 100).toInt(), false))
            )
            66 -> {
                val context = AppContext.context
                // The content value selects which level text is highlighted
                val levelResId = when (content.toInt()) {
                    1 -> 2131951832
                    2 -> 2131951831
                    3 -> 2131951830
                    else -> 2131951832
                }
                PromptItem(
                    bold(2131951834, AppContext.getString(levelResId))
                )
            }
            else -> {
                // For example, a stored type of 21 ends up here.
                throw IllegalArgumentException("Unknown chat item type: $type")
            }
        }
    }
}
