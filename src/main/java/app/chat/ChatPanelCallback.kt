/*
 * Routes one untyped value to ChatFragment handling picked by a fixed caseId: user-info updates,
 * query text, search submissions, character picks and subscription-state changes. Each branch
 * casts the argument to the type its case expects, so pairing a caseId with the wrong value type
 * throws ClassCastException. Branches check UserSession for a third-party user id and VIP state
 * before requesting searches or replies. A pending reply is cleared before it is resumed, and
 * invoke always returns Unit.
 */
package app.chat

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.session.UserSession
import app.network.NetworkUtils
import com.talrovan.input.R
import com.talrovan.input.home.HomeActivity
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import app.context.AppContext as StringResolver
import app.ui.binding.HotWordBinding
import garmeren.UserChatInfoManager

/**
 * caseId is fixed at construction; 0 to 4 have their own branches and any other value falls to the
 * else branch.
 */
class ChatPanelCallback(
    private val fragment: ChatFragment,
    private val caseId: Int,
) : (Any?) -> Any?{
    override fun invoke(it: Any?): Any? {
    when (caseId) {
    0 -> {
        val userInfo = it as UserInfo
        // User info is applied only while the fragment is added; otherwise it is ignored.
        if (fragment.isAdded) {
            userInfo.intimacy?.let {
                fragment.intimacy = it.toFloat()
            }
            userInfo.sex?.let {
                fragment.sex = it.toInt()
                fragment.updateSex()
            }
            if (UserSession.hasThirdPartyUserId()) {
                if (UserSession.isVipUser() && fragment.pendingReply) {
                    // pendingReply is cleared before requestReply so that a later user-info
                    // callback does not send the same reply again.
                    fragment.pendingReply = false
                    fragment.requestReply(fragment.lastQuery, fromSearching = false)
                }
                fragment.refreshVipState()
            }
        }
    }

    1 -> {
        fragment.applyQuery(it as String)
    }

    2 -> {
        fragment.applyQuery(it as String)
    }

    3 -> {
        it as CharSequence
        // Without a third-party id, the login prompt is shown only when the host activity is a
        // HomeActivity; otherwise nothing happens.
        if (!UserSession.hasThirdPartyUserId()) {
            val activity = fragment.requireActivity()
            if (activity is HomeActivity) {
                activity.requestLogin("speech_script_search")
            }
        } else {
            // lastQuery is stored so that character changes and resumed pending replies reuse this
            // text.
            fragment.lastQuery = it.toString()
            if (UserSession.isVipUser()) { // VIP用户
                fragment.requestSearch(it.toString(), fromSearching = false)
                fragment.requestReply(it.toString(), fromSearching = false)
            } else { // 普通用户
                // A non-VIP user with mentorQuota 0 sees the upgrade dialog; with 1 or more,
                // search runs with fromSearching = true.
                if (fragment.mentorQuota > 0) {
                    fragment.requestSearch(it.toString(), fromSearching = true)
                    fragment.requestReply(it.toString(), fromSearching = false)
                } else {
                    fragment.showUpgradeDialog()
                }
            }
        }
    }

    4 -> {
        val characterDetail = it as CharacterDetail
        if (!NetworkUtils.hasInternetConnection()) {
            showToast(fragment.requireContext(), StringResolver.resolve(R.string.loaded_netErrorInternet))
        } else if (!UserSession.isVipUser() && characterDetail.isVip) {
            fragment.handleVipCharacter(characterDetail)
        } else if (characterDetail.id != fragment.character?.id) {
            fragment.character = characterDetail
            if (UserSession.isVipUser()) { // VIP用户
                // When offline, only the name label shows the new character and a network-error
                // toast is shown; no reply is requested.
                if (!NetworkUtils.hasInternetConnection()) {
                    (fragment.binding as HotWordBinding).nameText.text =
                        fragment.character?.name
                    showToast(fragment.requireContext(), StringResolver.resolve(R.string.loaded_netErrorInternet))
                } else {
                    fragment.requestReply(fragment.lastQuery, fromSearching = true)
                }
            } else { // 普通用户
                if (characterDetail.isVip) {
                    fragment.handleVipCharacter(characterDetail)
                } else {
                    if (!NetworkUtils.hasInternetConnection()) {
                        (fragment.binding as HotWordBinding).nameText.text =
                            fragment.character?.name
                        showToast(fragment.requireContext(), StringResolver.resolve(R.string.loaded_netErrorInternet))
                    } else {
                        fragment.requestReply(fragment.lastQuery, fromSearching = true)
                    }
                }
            }
        }
    }

    else -> {
        // The cast only checks the argument type; the value itself is not used.
        it as com.base.subscribe.bean.UserInfo
        if (UserSession.isVipUser()) {
            fragment.requireBinding().vipBanner.visibility = View.GONE
            // A null remoteDataSource or a null loginToken counts as not logged in.
            val isLogin = UserChatInfoManager.remoteDataSource?.loginToken != null
            if (isLogin && UserSession.hasThirdPartyUserId()) {
                if (UserSession.isVipUser() && fragment.pendingReply) {
                    fragment.pendingReply = false
                    fragment.requestReply(fragment.lastQuery, fromSearching = false)
                }
                fragment.refreshVipState()
            }
        } else {
            fragment.requireBinding().vipBanner.visibility = View.VISIBLE
        }
    }
    }
    return Unit
}
}

// Centered toast built from a custom layout, showing the given message.
private fun showToast(context: Context, message: String) {
    // Inflates the custom toast layout by its raw resource id.
    val view = LayoutInflater.from(context).inflate(2131558459, null)
    val toast = Toast(context)
    toast.view = view
    toast.duration = Toast.LENGTH_SHORT
    toast.setGravity(Gravity.CENTER, 0, 0)
    // Safe calls leave the toast without text if the layout lacks that view.
    toast.view?.findViewById<TextView>(2131364407)?.text = message
    // This assignment overrides the earlier LENGTH_SHORT, so the toast shows for the long
    // duration.
    toast.duration = Toast.LENGTH_LONG
    toast.show()
}
