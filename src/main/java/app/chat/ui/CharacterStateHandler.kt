/*
 * Routes data for a speech-script search fragment through one callable object whose positon value
 * decides how the untyped argument is cast and used. Position 0 applies a user profile, 1 and 2
 * fill the search box, 3 runs or gates a search, 4 selects a character, and any other value
 * toggles the subscribe layout. The branches read and write the fragment's shared dimAlpha,
 * gender, pendingQuery, quotaExhausted, remainQuota and characterDetail. Connection failures show
 * a centred toast built by openInternet.
 */
package app.chat.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.R
import app.context.AppContext
import app.network.NetworkUtils
import app.session.UserSession
import garmeren.UserChatInfoManager
import com.talrovan.input.home.HomeActivity
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo

/**
 * Builds a toast from the completion_dialog layout and puts the connection-failed text into its
 * textView.
 */
fun SpeechScriptSearchFragment.openInternet() {
    val header = LayoutInflater.from(requireContext()).inflate(R.layout.completion_dialog, null)
    val toast = Toast(requireContext())
    toast.setView(header)
    toast.duration = Toast.LENGTH_SHORT
    toast.setGravity(Gravity.CENTER, 0, 0)

    val text = AppContext.getString2(R.string.connection_failed)
    toast.view?.findViewById<TextView>(R.id.textView)?.text = text
    // This assignment replaces the earlier LENGTH_SHORT, so the toast shows for the long duration.
    toast.duration = Toast.LENGTH_LONG
    toast.show()
}

class CharacterStateHandler(private val owner: SpeechScriptSearchFragment, val positon: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        // Each branch casts item to the type it expects, so passing a value of another type for a
        // position throws ClassCastException.
        when(positon){
            0->{
                item as UserInfo
                // A detached fragment ignores the whole profile.
                if (owner.isAdded) {
                    val intimacy = item.intimacy
                    if (intimacy != null) {
                        // dimAlpha is later sent in the reply request built by
                        // speechReplyCoroutine.
                        owner.dimAlpha = intimacy.toFloat()
                    }
                    val sex = item.sex
                    if (sex != null) {
                        owner.gender = sex.toInt()
                        // gender is set before the detail loader is launched on the IO dispatcher.
                        // The loader starts only when sex is non-null.
                        owner.lifecycleScope.launch(Dispatchers.IO) { CharacterDetailLoader(owner)() }
                    }
                    if (UserSession.hasThirdPartyUserId()) {
                        // A VIP user whose quota was marked exhausted gets the flag cleared and
                        // the quota state redrawn for the pending query.
                        if (UserSession.isVipUser() && owner.quotaExhausted) {
                            owner.quotaExhausted = false
                            owner.showQuotaState(owner.pendingQuery, onceMore = false)
                        }
                        owner.refreshQuotaText()
                    }
                }
            }
            1->{
                item as String
                owner.binding.searchInput.setSearchText(item)
            }
            2-> {
                item as String
                owner.binding.searchInput.setSearchText(item)
            }
            3->{
                item as CharSequence
                // Without a third-party user id the member page opens, and only when the host
                // activity is a HomeActivity.
                if(!UserSession.hasThirdPartyUserId()) {
                    val activity = owner.requireActivity()
                    if (activity is HomeActivity) {
                        activity.openMemberPage("speech_script_search")
                    }
                }else {
                    // The query is kept so that later quota-state redraws in positions 0, 4 and
                    // the default branch reuse it.
                    owner.pendingQuery = item.toString()
                    if (UserSession.isVipUser()) {
                        // VIP searches pass counted = false, while the non-VIP path below passes
                        // true.
                        owner.performSearch(query = item.toString(), counted = false)
                        owner.showQuotaState(item.toString(), onceMore = false)
                    }else{
                        // A non-VIP search needs a positive remainQuota. At zero or below, the
                        // member page opens instead.
                        if (owner.remainQuota > 0) {
                            owner.performSearch(query = item.toString(), counted = true)
                            owner.showQuotaState(item.toString(), onceMore = false)
                        } else {
                            owner.openMemberPage()
                        }
                    }
                }
            }
            4->{
                item as CharacterDetail
                // Offline, only the toast shows and the current selection stays as it is.
                if(!NetworkUtils.hasInternetConnection()){
                    owner.openInternet()
                }else{
                // A non-VIP user picking a VIP character sees its details, and characterDetail is
                // not changed.
                if (!UserSession.isVipUser() && item.isVip) {
                    owner.showCharacterDetail(item)
                } else {
                    // Selecting the character that is already chosen does nothing
                    val current = owner.characterDetail
                    if (current != null && item.id == current.id) return

                    owner.characterDetail = item
                    if(!UserSession.isVipUser()){
                        if (item.isVip){  owner.showCharacterDetail(item) }
                        else {
                            // Connectivity is checked again after the selection changes. Offline,
                            // the name label still switches to the new character before the toast
                            // shows.
                            if(!NetworkUtils.hasInternetConnection()){
                                owner.binding.characterName.text = owner.characterDetail?.name
                                owner.openInternet()
                            }else{
                                owner.showQuotaState(owner.pendingQuery, onceMore = true)
                            }
                        }
                    }else {
                        if(!NetworkUtils.hasInternetConnection()){
                            owner.binding.characterName.text = owner.characterDetail?.name
                            owner.openInternet()
                        }else{
                            owner.showQuotaState(owner.pendingQuery, onceMore = true)
                        }
                    }
                }
            }
            }
            else->{
                // The nullable cast lets null through. The branch then depends only on the VIP
                // state, not on item.
                item as com.base.subscribe.bean.UserInfo?
                if (UserSession.isVipUser()) {
                    owner.binding.subscribeLayout.visibility = View.GONE

                    // Quota text is refreshed only when the remote data source has a login token
                    // and a third-party user id exists.
                    if (UserChatInfoManager.remoteDataSource?.loginToken != null && UserSession.hasThirdPartyUserId()) {
                        if (UserSession.isVipUser() && owner.quotaExhausted) {
                            owner.quotaExhausted = false
                            owner.showQuotaState(owner.pendingQuery, onceMore = false)
                        }
                        owner.refreshQuotaText()
                    }
                } else {
                    owner.binding.subscribeLayout.visibility = View.VISIBLE
                }

            }
        }
    }
}
