/*
 * Shows the characters as a three-column grid and lets the user pick one through the adapter's
 * click callback. For a VIP character and a non-VIP user, the callback opens a single
 * CharacterDetailDialog whose dismissal sets the mode back to PICK. For any other pick, it selects
 * the character on the IO dispatcher and dismisses this fragment. The rows come from historyLive,
 * while loadStateLive starts and cancels the load coroutine kept in loadJob and chooses the empty,
 * network-error or toast feedback; dismissing also cancels any running load.
 */
package app.character.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.R
import norvaren.CharacterListAdapter
import app.context.LoadState2 as LoadState
import app.databinding.RecyclerListBinding
import app.intimacy.CharacterDetailDialog
import app.session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CharacterListFragment : BindingFragment<RecyclerListBinding>() {
    private lateinit var characterAdapter: CharacterListAdapter
    /**
     * Holds the running loadCharacters coroutine so that repeated LOADING states do not start a
     * second one; it stays null until the first LOADING.
     */
    private var loadJob: Job? = null
    /**
     * The VIP dialog now on screen, or null; it keeps repeated taps from stacking dialogs and is
     * cleared by the dialog's dismiss listener.
     */
    var vipDialog: CharacterDetailDialog? = null
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerListBinding {
        return RecyclerListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headerView.clipToOutline = true
        binding.secondListSection.actionView.setOnClickListener {

        }
        binding.footerSection.actionView.setOnClickListener {
        }
        binding.iconView.setOnClickListener {

        }

        // No badge and no trailing placeholder row, so the placeholder layout id 0 is never used.
        val adapter = CharacterListAdapter(
            requireContext(),
            false,
            resources.getDimensionPixelOffset(2131167219),
            false,
            R.layout.item_character_list_bubble,
            0,
            null,
            null,
            {
                // VIP characters need a VIP user; otherwise show the detail dialog instead of selecting
                val result = if (it.isVip && !UserSession.isVipUser()) {
                    if (vipDialog == null) {
                        vipDialog = CharacterDetailDialog(requireContext(), it, {
                            viewModel.updateMode(DetailMode.CHAT)
                        }).apply {
                            showAtToken(binding.root)
                            // Clearing the field on dismiss lets the next VIP tap open a fresh
                            // dialog, and the mode returns to PICK.
                            setOnDismissListener {
                                vipDialog = null
                                viewModel.updateMode(DetailMode.PICK)
                            }
                        }
                    }

                    false
                } else {
                    // Launching in viewModelScope ties the select call to the view model's
                    // lifetime rather than to this fragment, which is dismissed on the next line.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.select(it)
                    }
                    dismiss()
                    false
                }
                // Both branches yield false, so the callback always returns false.
                result
            }
        )
        binding.listView.adapter = adapter
        characterAdapter = adapter
        // Three columns, scrolling vertically and not reversed.
        binding.listView.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        viewModel.historyLive.observe(viewLifecycleOwner) {
            characterAdapter.submitList(it)
        }
        viewModel.loadStateLive.observe(viewLifecycleOwner) {
            if (it == LoadState.LOADING) {
                // A load starts only when none is running, and a finished or cancelled job gets
                // replaced. For example, two LOADING states in a row while the first job is still
                // active start just one job.
                if (loadJob == null || !loadJob!!.isActive) {
                    loadJob = lifecycleScope.launch { viewModel.loadCharacters() }
                }
            } else {
                // Any state other than LOADING cancels a load still in progress.
                loadJob?.cancel()
            }
            // The empty section shows only for EMPTY and the footer only for NETWORK_ERROR. ERROR
            // shows a toast and hides both.
            binding.firstListSection.root.visibility = if (it == LoadState.EMPTY) View.VISIBLE else View.GONE
            if (it == LoadState.NETWORK_ERROR) {
                binding.footerSection.root.visibility = View.VISIBLE
            } else {
                binding.footerSection.root.visibility = View.GONE
            }
            if (it == LoadState.ERROR) {
                Toast.makeText(requireContext(), R.string.detail_select_character_tips, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The observer cancels only on a state change, so a load still running under LOADING is
        // cancelled here.
        loadJob?.cancel()
    }
}
