/*
 * Replaces the reply list adapter on each call; a null list throws at !!.
 */
package app.imagechat2

import com.lanvovio.ime.ui.widget.imagechat.KeyboardImageChatView

/**
 * 把角色回复列表设置到回复列表上, 点击回复时交给 [ImageChatEventHandler] 处理
 */
class ReplyListBinder(val view: KeyboardImageChatView) : (List<*>?) -> Unit {
    override fun invoke(replies: List<*>?) {
        view.binding.replyList.adapter = CharacterReplyAdapter(replies!!, ImageChatEventHandler(view, 2))
    }
}
