package app.message.list

import android.view.View
import app.network.NetworkUtils

// action 为 0 时关闭页面，其他值时重新检查网络并加载消息列表
class ClickListener(
    private val fragment: MessageListFragment,
    private val action: Int
) : View.OnClickListener {
    /**
     * Any action other than 0 shows the list and loads its data when online.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.activity?.finish()
            }
            else -> {
                if (NetworkUtils.hasInternetConnection()) {
                    fragment.binding.messageList.visibility = View.VISIBLE
                    fragment.binding.categoryTitle.root.visibility = View.GONE
                    fragment.loadData()
                }
            }
        }
    }
}
