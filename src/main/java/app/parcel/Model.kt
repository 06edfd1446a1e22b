package app.parcel

import com.talrovan.input.R

/**
 * The reply tones of the image chat: ALL asks for every tone's label at once, each other tone for
 * its own; a reply's label finds its tone chip again.
 */
enum class Model(val labels: List<String>, val text: Int, val textColor: Int, val backgroundColor: Int) {
    ALL(listOf("暧昧", "关心", "细节", "幽默"), R.string.image_chat_tone_all, R.color.image_chat_tone_all_text, R.color.image_chat_tone_all_bg),
    AMBIGUOUS(listOf("暧昧"), R.string.image_chat_tone_ambiguous, R.color.image_chat_tone_ambiguous_text, R.color.image_chat_tone_ambiguous_bg),
    CONCERN(listOf("关心"), R.string.image_chat_tone_concern, R.color.image_chat_tone_concern_text, R.color.image_chat_tone_concern_bg),
    DETAILS(listOf("细节"), R.string.image_chat_tone_details, R.color.image_chat_tone_details_text, R.color.image_chat_tone_details_bg),
    HUMOROUS(listOf("幽默"), R.string.image_chat_tone_humorous, R.color.image_chat_tone_humorous_text, R.color.image_chat_tone_humorous_bg),
}
