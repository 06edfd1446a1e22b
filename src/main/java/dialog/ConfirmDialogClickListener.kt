package dialog

import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import app.session.UserSession

// Listener untuk tombol klik pada ConfirmDialog
class ConfirmDialogClickListener(
    private val dialog: ConfirmDialogFragment,
    private val kind: Int,
) : View.OnClickListener {

    // Dipanggil saat tombol diklik
    override fun onClick(view: View) {
        ConfirmDialogFragment.DEFAULT_VALUE  // referensi konstanta

        when (kind) {
            // Dismiss runs only after logout returns. requireContext throws if the fragment is no
            // longer attached when the block runs.
            0 -> dialog.lifecycleScope.launch {
                val context = dialog.requireContext()
                UserSession.logout(context, null)  // logout user
                dialog.dismiss()            // tutup dialog
            }
            1 -> dialog.dismiss()            // tutup dialog tanpa aksi logout
            else -> dialog.dismiss()         // default: tutup dialog
        }
    }
}
