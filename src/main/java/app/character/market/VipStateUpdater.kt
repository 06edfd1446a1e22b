/*
 * Runs when user info changes. It ignores the argument and reads VIP status from UserSession. When
 * that status differs from the adapter's vipUser flag, it updates the flag and redraws only the
 * VIP characters' rows.
 */
package app.character.market

import app.session.UserSession
import com.base.subscribe.bean.UserInfo
import app.character.list.CharacterAdapterBase
import app.character.list.AdapterCallback

class VipStateUpdater(private val activity: CharacterMarketBaseActivity) : (UserInfo?) -> Unit {
    override fun invoke(p1: UserInfo?) {
        // The RecyclerView's adapter must be a CharacterAdapterBase, or the cast throws.
        val adapter = activity.getRecyclerView().adapter as AdapterCallback
        val isVipUser = UserSession.isVipUser()
        val detailAdapter = adapter as CharacterAdapterBase
        if (isVipUser != detailAdapter.vipUser) {
            detailAdapter.vipUser = isVipUser
            detailAdapter.details.forEachIndexed { index, character ->
                if (character.isVip) {
                    detailAdapter.notifyItemChanged(index)
                }
            }
        }
    }
}
