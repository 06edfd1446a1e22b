/*
 * Handles clicks on the voice role screen by the fixed index given at construction. Index 0 closes
 * the activity, indexes 1 and 2 open a VoiceRoleDialog, and index 3 and above select a named role.
 */
package miberel

import android.view.View
import androidx.fragment.app.ZAJ
import dialog.VoiceRoleDialog
import listeners.FragmentDismissListener
import jalralia.ServiceScopeHolder
import analytics.AnalyticsEvent as TrackEvent

/** 语音角色设置页的点击事件，按 index 区分 */
class RoleClickListener(
    val fragment: VoiceRoleFragment,
    val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> fragment.activity?.finish()
            1, 2 -> {
                val dialog = VoiceRoleDialog(fragment.requireContext())
                // Dismissal of the dialog is handed back to the fragment through
                // FragmentDismissListener with code 1.
                dialog.setOnDismissListener(FragmentDismissListener(fragment, 1))
                dialog.show()
            }
            // Position is index minus 3 here, so index 4 selects position 1. Index 8, and any
            // index not listed (including negatives), falls to position 5.
            3 -> selectRole(0, "通用")
            4 -> selectRole(1, "小燕")
            5 -> selectRole(2, "许久")
            6 -> selectRole(3, "小萍")
            7 -> selectRole(4, "小婧")
            else -> selectRole(5, "许小宝")
        }
    }

    /** 选中角色，通知监听方并上报 */
    private fun selectRole(position: Int, roleName: String) {
        // The fragment is updated first, then the optional listener is told (skipped when it is
        // null), then the event is recorded with the same event value passed twice.
        fragment.selectRole(position)
        ServiceScopeHolder.roleChangeListener?.onRoleChanged(roleName)
        val event = TrackEvent.VOICE_SETTING_ROLE
        ZAJ.v("role", roleName, event, event)
    }
}
