/*
 * Routes a click to one of several SpeechScriptSearchFragment behaviours, chosen by the integer
 * given at construction. The branches open the member page, load search history when online or
 * show a custom toast when offline, start the complaint screen, copy the header text to the
 * clipboard, or open a character picker. In the picker branch, a selection is handed to a
 * CharacterStateHandler built for the same fragment.
 */
package app.chat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.databinding.CharacterHeaderBinding
import app.network.NetworkUtils
import clipboard.ClipboardHelper
import com.talrovan.input.R
import com.talrovan.input.complaint.ComplaintActivity
import keyboard.privacy.CharacterPickerFragment

class ActionClickListener(
    private val fragment: SpeechScriptSearchFragment,
    private val action: Int
) : View.OnClickListener {
    /**
     * The action is fixed for each listener instance, so every click on one view takes the same
     * branch. Any value other than 0 to 3 falls through to the picker branch.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.openMemberPage()
            1 -> {
                // Search history is only loaded when a connection is reported; otherwise the user
                // gets a centred custom toast and nothing is loaded.
                if (!NetworkUtils.hasInternetConnection()) {
                    val context = fragment.requireContext()
                    val inflater = LayoutInflater.from(context)
                    val toast = Toast(context)
                    val view = inflater.inflate(R.layout.layout_introduction_bottom_tab_toast, null)
                    toast.view = view
                    toast.duration = Toast.LENGTH_SHORT
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    val nonNetworkTips = app.context.AppContext.getString2(com.talrovan.input.R.string.ime_data_non_network_tips)
                    val toastText = toast.view?.findViewById<TextView>(R.id.toast_text)
                    // The lookup yields null if the inflated layout has no toast_text view; the
                    // toast is then shown without the tips text.
                    if (toastText != null) {
                        toastText.text = nonNetworkTips
                    }
                    // This later assignment replaces the short duration set earlier, so the toast
                    // uses the long duration.
                    toast.duration = Toast.LENGTH_LONG
                    toast.show()
                } else {
                    fragment.loadSearchHistory()
                }
            }
            2 -> {
                // requireContext throws on a detached fragment, so the complaint screen is only
                // started while the fragment is added.
                if (fragment.isAdded) {
                    val intent = Intent(fragment.requireContext(), ComplaintActivity::class.java)
                    fragment.startActivity(intent)
                }
            }
            3 -> {
                val context = fragment.requireContext()
                // The cast assumes the fragment's binding is a CharacterHeaderBinding; any other
                // binding type throws a ClassCastException here.
                val textContent = (fragment.binding as CharacterHeaderBinding).tvContent.text.toString()
                // The clipboard manager is fetched from the system once and cached in
                // ClipboardHelper, so later copies reuse it.
                if (ClipboardHelper.clipboardManager == null) {
                    val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE)
                    ClipboardHelper.clipboardManager = systemService as ClipboardManager
                }
                val clipData = ClipData.newPlainText("", textContent)
                val clipboardManager = ClipboardHelper.clipboardManager
                clipboardManager?.setPrimaryClip(clipData)
                Toast.makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show()
            }
            else -> {
                val results = fragment.characters
                val characterStateHandler = CharacterStateHandler(fragment, 4)
                val characterPickerFragment = CharacterPickerFragment()
                // The picker gets the full character list, and a selection goes to
                // CharacterStateHandler with action 4.
                characterPickerFragment.items = results
                characterPickerFragment.onItemSelected = characterStateHandler
                // The picker is shown through the child fragment manager, so it belongs to this
                // fragment rather than to its activity.
                characterPickerFragment.show(fragment.childFragmentManager, "AiReplyCharacterSettingDialog")
            }
        }
    }
}
