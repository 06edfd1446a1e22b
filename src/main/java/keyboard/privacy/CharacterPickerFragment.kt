package keyboard.privacy

import adapter.ItemListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.BPB
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.callbacks.ItemCallback
import app.ui.BindingFragment
import app.databinding.RecyclerListBinding

class CharacterPickerFragment : BindingFragment<ViewBinding>() {

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws.
     */
    lateinit var characterAdapter: ItemListAdapter
    var items: List<Any>? = null
    var onItemSelected: ((Any) -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return RecyclerListBinding.inflate(inflater, container)
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        (binding!! as RecyclerListBinding).closeIconView.setOnClickListener(BPB(this, 29))
        // The adapter and a three-column vertical grid are rebuilt each time the view is created.
        characterAdapter = ItemListAdapter(
            requireContext(),
            false,
            resources.getDimensionPixelOffset(2131167219),
            false,
            2131558487,
            0,
            null,
            null,
            ItemCallback(this, 20),
            472
        )
        (binding!! as RecyclerListBinding).listView.adapter = characterAdapter
        (binding!! as RecyclerListBinding).listView.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        // Items are read only here, so they must be set before the view is created; a later
        // reassignment is never submitted.
        characterAdapter.submitList(items)
    }
}
