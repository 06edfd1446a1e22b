package app.character.market

import app.session.UserSession
import com.base.subscribe.bean.UserInfo
import app.character.list.CharacterAdapterBase
import com.talrovan.input.character.market.adapter.ICharacterDetailAdapter

class VipStateUpdater(private val activity: BaseCharacterMarketActivity) : (UserInfo) -> Unit {
    /**
     * Rows are rebound only when the VIP state changes, and only those whose character isVip. The
     * adapter must be both adapter types, or a cast throws.
     */
    override fun invoke(p1: UserInfo) {
        val adapter = activity.recyclerView.adapter as ICharacterDetailAdapter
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
