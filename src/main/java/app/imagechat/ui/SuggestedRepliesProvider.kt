/*
 * Supplies placeholder reply content for the image chat, with each instance keyed by type.
 * Invoking an instance yields either a single ImageChatReply built from a string resource or, for
 * type 1, a fixed list of eight label-only replies.
 */
package app.imagechat.ui

import app.context.AppContext
import app.parcel.Model
import com.talrovan.input.imagechat.model.ImageChatReply

// 按 type 提供单条占位回复，或各风格的示例回复列表
class SuggestedRepliesProvider(val type: Int) : () -> Any {

    companion object {
        @JvmField
        val DEFAULT_REPLY = SuggestedRepliesProvider(0)

        @JvmField
        val STYLE_REPLIES = SuggestedRepliesProvider(1)

        @JvmField
        val SAMPLE_REPLY_FIRST = SuggestedRepliesProvider(2)

        @JvmField
        val SAMPLE_REPLY_SECOND = SuggestedRepliesProvider(3)

        @JvmField
        val SAMPLE_REPLY_THIRD = SuggestedRepliesProvider(4)
    }

    /**
     * Types 0, 2 and 3 each pick their own string. Type 1, type 4 and any other value fall into
     * the else branch, so calling this on STYLE_REPLIES yields the same text as
     * SAMPLE_REPLY_THIRD.
     */
    fun createReply(): ImageChatReply {
        return when (type) {
            0 -> ImageChatReply(AppContext.getString2(2131952136), "", null)
            2 -> ImageChatReply(AppContext.getString2(2131952171), "", null)
            3 -> ImageChatReply(AppContext.getString2(2131952172), "", null)
            else -> ImageChatReply(AppContext.getString2(2131952173), "", null)
        }
    }

    /**
     * The result is typed Any, so callers must cast it to ImageChatReply or List according to
     * type.
     */
    override fun invoke(): Any {
        return when (type) {
            0 -> createReply()
            // The list holds two entries per category in the order AMBIGUOUS, CONCERN, DETAILS,
            // HUMOROUS. Each entry takes that category's first label and has empty reply text;
            // first() throws if a category has no labels.
            1 -> listOf(
                ImageChatReply("", Model.AMBIGUOUS.labels.first(), null),
                ImageChatReply("", Model.AMBIGUOUS.labels.first(), null),
                ImageChatReply("", Model.CONCERN.labels.first(), null),
                ImageChatReply("", Model.CONCERN.labels.first(), null),
                ImageChatReply("", Model.DETAILS.labels.first(), null),
                ImageChatReply("", Model.DETAILS.labels.first(), null),
                ImageChatReply("", Model.HUMOROUS.labels.first(), null),
                ImageChatReply("", Model.HUMOROUS.labels.first(), null),
            )
            2 -> createReply()
            3 -> createReply()
            else -> createReply()
        }
    }
}
