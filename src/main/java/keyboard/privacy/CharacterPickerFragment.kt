/*
 * Shows a caller-supplied list as a three-column vertical grid inside a recycler-list layout. A
 * caller assigns items before the view is created. onViewCreated then builds the adapter, attaches
 * it with a GridLayoutManager and submits the list once.
 */
package keyboard.privacy

import norvaren.CharacterListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.BPB
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.callbacks.UiCallback
import app.character.ui.BindingFragment
import app.databinding.RecyclerListBinding
import com.lanvovio.chat.characters.model.CharacterDetail

class CharacterPickerFragment : BindingFragment<ViewBinding>() {

    /**
     * Initialized only in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var characterAdapter: CharacterListAdapter
    /**
     * Read once when the view is created, so a later assignment does not reach the adapter.
     */
    var items: List<Any>? = null
    var onItemSelected: ((Any) -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return RecyclerListBinding.inflate(inflater, container)
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        (binding!! as RecyclerListBinding).closeIconView.setOnClickListener(BPB(this, 29))
        characterAdapter = CharacterListAdapter(
            requireContext(),
            false,
            resources.getDimensionPixelOffset(2131167219),
            false,
            2131558487,
            0,
            null,
            null,
            { UiCallback(this, 20)(it) as Boolean }
        )
        (binding!! as RecyclerListBinding).listView.adapter = characterAdapter
        (binding!! as RecyclerListBinding).listView.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        // A null list is submitted as an empty list, which gives an empty grid.
        @Suppress("UNCHECKED_CAST")
        characterAdapter.submitList(items.orEmpty() as List<CharacterDetail>)
    }
}
