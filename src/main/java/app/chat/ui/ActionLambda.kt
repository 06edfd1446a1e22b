/*
 * Runs one of five fragment actions, chosen by the kind fixed at construction, each time the
 * lambda is invoked. Kinds 0 and 1 work only when the fragment's host activity is a HomeActivity
 * and otherwise do nothing. Kind 2 resets the search screen and kind 3 reloads its data. Any other
 * kind opens HomeMemberActivity and shows a toast.
 */
package app.chat.ui

import android.content.Intent
import android.widget.Toast
import app.databinding.CharacterHeaderBinding
import app.session.UserSession
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.member.activity.HomeMemberActivity

class ActionLambda(private val fragment: SpeechScriptSearchFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (fragment.activity as? HomeActivity)?.let { it.showIncentiveAd("") }
            1 -> (fragment.activity as? HomeActivity)?.let { it.openMemberActivity("speech_script_banner", null, null) }
            2 -> {
                // Visibility 8 is View.GONE and 0 is View.VISIBLE. The casts below throw
                // ClassCastException unless the fragment's binding is a CharacterHeaderBinding.
                fragment.binding.aiReplyLoading.visibility = 8
                // Clears the quota flag before the history reload, so the reload runs with the
                // quota treated as available.
                fragment.quotaExhausted = false
                (fragment.binding as CharacterHeaderBinding).searchResultsView.visibility = 0
                (fragment.binding as CharacterHeaderBinding).emptyView.visibility = 0
                (fragment.binding as CharacterHeaderBinding).quotaView.visibility = 0
                (fragment.binding as CharacterHeaderBinding).loadingView.visibility = 8
                fragment.loadSearchHistory()
            }
            3 -> {
                val section = SpeechScriptSearchFragment.DEFAULT_MODE
                fragment.loadSearchHistory()
                // The quota text is refreshed only when a third-party user id is present. History
                // and dialogues load either way.
                if (UserSession.hasThirdPartyUserId()) fragment.refreshQuotaText()
                fragment.loadDialogues()
            }
            else -> {
                val intent = Intent(fragment.requireActivity(), HomeMemberActivity::class.java)
                intent.putExtra("source", "unknown")
                fragment.startActivity(intent)
                // The int is a string resource id. Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(fragment.requireContext(), 2131951781, 0).show()
            }
        }
    }
}
