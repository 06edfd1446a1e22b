/*
 * Shows one message from the message center. A coroutine tied to the view's lifecycle pages
 * through the message list until it finds the id passed as message_id, then fills in the title,
 * time and content views.
 */
package app.message.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.chat.ui.ClickActionListener
import com.talrovan.input.R
import com.tools.pay.entity.PushMessage
import com.tools.pay.net.Request
import com.lanvovio.input.infra.network.PageResult
import kotlinx.coroutines.launch

/**
 * One message of the message center, found by its id (message_id) among the user's messages; an
 * unknown id shows the empty text.
 */
class MessageDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_message_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.back)!!.setOnClickListener(ClickActionListener(this, 4))
        // The detail is added over the list, so it takes the touches meant for the list below.
        view.isClickable = true
        val messageId = arguments?.getString("message_id")
        viewLifecycleOwner.lifecycleScope.launch {
            var message: PushMessage? = null
            var page = 1
            // Pages of 100 are fetched starting from page 1. The loop stops when the id is found,
            // when a page holds fewer than 100 items (the last page), or when a response or its
            // data is null. For example, a message on page 3 takes three requests.
            while (true) {
                val response = Request.get<PageResult<PushMessage>>(
                    "/api/v1/message/list",
                    mapOf("curPage" to page, "pageSize" to 100),
                    Request.typeOf<PageResult<PushMessage>>(),
                )
                val items = response?.data?.data ?: break
                message = items.firstOrNull { it.id == messageId }
                if (message != null || items.size < 100) break
                page++
            }
            // With no match, message stays null, so the title shows the empty text and the time
            // and content are set to null.
            view.findViewById<TextView>(R.id.message_title)!!.text = message?.title ?: "暂无消息"
            view.findViewById<TextView>(R.id.message_time)!!.text = message?.createTime
            view.findViewById<TextView>(R.id.message_content)!!.text = message?.content
        }
    }
}
