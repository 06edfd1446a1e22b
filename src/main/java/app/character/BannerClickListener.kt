/*
 * Handles clicks for a CharacterSettingFragment, choosing a branch by the action code fixed at
 * construction. Codes 0 and 1 first need a network connection and show a toast without one. Code 1
 * also sends non-VIP users to HomeMemberActivity. Every other branch, and the VIP path of code 1,
 * acts only when the view model's characterData is non-null with dealStatus 0; the VIP path also
 * accepts 1. These branches either move the view model to a page, setting isEditing first, or pass
 * an option to the fragment.
 */
package app.character

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.character.customize.InitSettingPage
import app.network.NetworkUtils
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity
import com.talrovan.input.R
import com.talrovan.input.member.activity.HomeMemberActivity
import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher
import app.context.AppContext
import app.session.UserSession

/**
 * action is read on every click; any value outside 0 to 7 falls to the last branch, so 8 or -1
 * both set isEditing and go to page 3.
 */
class BannerClickListener(val fragment: CharacterSettingFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Code 0 needs a network connection. It runs InitSettingPage (save and return the
            // character) on lifecycleScope, so the task is cancelled when the fragment is destroyed.
            0 -> this.fragment.let { f ->
                if (!NetworkUtils.hasInternetConnection()) {
                    Toast.makeText(f.requireContext(), AppContext.getString(R.string.no_network), Toast.LENGTH_LONG).show()
                } else {
                    val value = f.viewModel.characterData.value
                    // A null characterData or a dealStatus other than 0 makes the tap do nothing,
                    // and no message is shown.
                    if (value != null && value.dealStatus == 0) {
                        CoroutineLauncher.launch(f.lifecycleScope, Dispatchers.Main) {
                            // requireActivity is cast to CharacterCustomizeSettingActivity, so the
                            // fragment must be hosted by that activity or the coroutine fails with
                            // ClassCastException.
                            InitSettingPage(f.requireActivity() as CharacterCustomizeSettingActivity).load()
                        }
                    }
                }
            }

            1 -> this.fragment.let { f ->
                if (!NetworkUtils.hasInternetConnection()) {
                    Toast.makeText(f.requireContext(), AppContext.getString(R.string.no_network), Toast.LENGTH_LONG).show()
                } else if (!UserSession.isVipUser()) {
                    val intent = Intent(f.requireContext(), HomeMemberActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("source", "my_banner")
                    intent.putExtras(bundle)
                    f.startActivity(intent)
                } else {
                    // VIP users: status 0 opens page 6 and status 1 runs viewModelCallback (adds the
                    // character to the keyboard). Any
                    // other status does nothing.
                    val value = f.viewModel.characterData.value
                    if (value != null && value.dealStatus == 0) {
                        // characterData is copied into characterLiveData before goToPage, so the
                        // value is already set when the page change happens.
                        f.viewModel.characterLiveData.value = value
                        f.viewModel.goToPage(6)
                    } else if (f.viewModel.characterData.value?.dealStatus == 1) {
                        CoroutineLauncher.launch(f.lifecycleScope, Dispatchers.Main) {
                            viewModelCallback(f)
                        }
                    }
                }
            }

            2 -> this.fragment.let { f ->
                val value = f.viewModel.characterData.value
                if (value != null && value.dealStatus == 0) {
                    // isEditing is set before navigating; HobbyPickerFragment reads it in onResume
                    // and hides its skip button while it is true.
                    f.viewModel.isEditing = true
                    f.viewModel.goToPage(4)
                }
            }

            3 -> this.fragment.let { f ->
                val value = f.viewModel.characterData.value
                if (value != null && value.dealStatus == 0) {
                    f.viewModel.isEditing = true
                    f.viewModel.goToPage(0)
                }
            }

            4 -> this.fragment.let { f ->
                val value = f.viewModel.characterData.value
                if (value != null && value.dealStatus == 0) {
                    // Codes 4 and 5 do not change pages; they pass option 0 or 1 to the fragment's
                    // selectOption.
                    f.selectOption(0)
                }
            }

            5 -> this.fragment.let { f ->
                val value = f.viewModel.characterData.value
                if (value != null && value.dealStatus == 0) {
                    f.selectOption(1)
                }
            }

            6 -> this.fragment.let { f ->
                val value = f.viewModel.characterData.value
                if (value != null && value.dealStatus == 0) {
                    f.viewModel.isEditing = true
                    f.viewModel.goToPage(1)
                }
            }

            7 -> this.fragment.let { f ->
                val value = f.viewModel.characterData.value
                if (value != null && value.dealStatus == 0) {
                    f.viewModel.isEditing = true
                    f.viewModel.goToPage(2)
                }
            }

            else -> this.fragment.let { f ->
                val value = f.viewModel.characterData.value
                if (value != null && value.dealStatus == 0) {
                    f.viewModel.isEditing = true
                    f.viewModel.goToPage(3)
                }
            }
        }
    }
}
