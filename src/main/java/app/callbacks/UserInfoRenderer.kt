/*
 * Fills the subscription feature screen's header from a UserInfo: avatar, display name, VIP status
 * text, VIP tag and the tvVipManager button. The name rule depends on UserManager.isLogin(), and
 * the VIP display depends on UserManager.isVip(), not on fields of the passed object. A null user
 * resets the name, status and manage button to the guest defaults.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.SubFeatureFragment
import com.bumptech.glide.Glide

/**
 * 用户信息渲染回调
 * - 使用 Glide 加载用户头像
 * - 根据用户登录状态设置显示名称（已登录显示昵称，游客显示"访客文案_XXX"）
 * - 根据 VIP 状态更新到期时间文本与 VIP 标识可见性
 * - VIP 且非永久会员时显示管理按钮
 * - 用户信息为 null 时重置所有项为默认值
 *
 * @property fragment 产品功能 Fragment 实例，用于加载头像和获取资源
 */
class UserInfoRenderer(
    private val fragment: SubFeatureFragment
) : (UserInfo?) -> Unit {

    override fun invoke(userInfo: UserInfo?) {
        if (userInfo != null) {
            // The avatar loads only while the fragment has a context. The default avatar shows
            // while loading and on failure.
            fragment.context?.let { context ->
                Glide.with(context)
                    .load(userInfo.avatar)
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .into(fragment.viewBinding.ivAvatar)
            }
            if (UserManager.isLogin()) {
                if (!userInfo.nickName.isNullOrBlank()) {
                    fragment.viewBinding.tvName.text = userInfo.nickName
                } else {
                    fragment.viewBinding.tvName.text = fragment.getString(R.string.string_no_nickname_str)
                }
            } else {
                fragment.viewBinding.tvName.text = if (!userInfo.name.isNullOrBlank()) {
                    // Guest names are cut to their first five characters: "abcdefgh" shows as the
                    // visitor text followed by _abcde.
                    val name = if (userInfo.name.length > 5) userInfo.name.substring(0, 5) else userInfo.name
                    "${fragment.getString(R.string.string_visitor)}_${name}"
                } else {
                    fragment.getString(R.string.string_visitor)
                }
            }
            if (UserManager.isVip()) {
                // -1 selects the string_vip_forever text and a positive timestamp is shown as
                // yyyy-MM-dd. A value of 0 or any other negative value leaves the status text as
                // it was.
                if (userInfo.vipExpireTimeTimestamp == -1L) {
                    fragment.viewBinding.tvVipStatus.text = fragment.getString(R.string.string_vip_forever)
                } else if (userInfo.vipExpireTimeTimestamp > 0) {
                    fragment.viewBinding.tvVipStatus.text = fragment.getString(
                        R.string.string_vip_expired,
                        DateFormatUtil.format(userInfo.vipExpireTimeTimestamp, "yyyy-MM-dd")
                    )
                }
                fragment.viewBinding.ivVipTag.visibility = View.VISIBLE
            } else {
                fragment.viewBinding.ivVipTag.visibility = View.GONE
                fragment.viewBinding.tvVipStatus.text =
                    fragment.getString(R.string.string_not_yet_vip)
            }
            fragment.viewBinding.tvVipManager.visibility =
                if (UserManager.isVip() && !UserManager.isForeverVip()) View.VISIBLE else View.GONE
            // The click listener is set again on each render, even when the button is hidden.
            fragment.viewBinding.tvVipManager.setOnClickListener(ViewClickHandler(fragment, 0))
        } else {
            // The avatar and the VIP tag keep whatever the previous render set.
            fragment.viewBinding.tvName.text = fragment.getString(R.string.string_visitor)
            fragment.viewBinding.tvVipStatus.text =
                fragment.getString(R.string.string_not_yet_vip)
            fragment.viewBinding.tvVipManager.visibility = View.GONE
        }
    }
}
