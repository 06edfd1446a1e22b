/*
 * Shows paged customized characters with avatar, title, creation time and a status label chosen
 * from dealStatus. Rows are compared through CharacterDiffCallback. Each view holder is created
 * with a reference to this adapter, which exposes the edit and purchase handlers as public
 * properties.
 */
package app.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.CategoryTitleBinding
import com.bumptech.glide.Glide
import com.lanvovio.chat.user.model.CustomizedCharacter
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class CustomizedCharacterAdapter(
    val editHandler: CharacterClickHandler,
    val purchaseHandler: CharacterClickHandler,
) :
    PagingDataAdapter<CustomizedCharacter, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for placeholders that are not loaded yet, and such rows are left
        // unbound.
        val item = getItem(position) ?: return
        // The cast relies on every holder coming from onCreateViewHolder below.
        val binding = (holder as CharacterViewHolder).binding
        Glide.with(binding.avatar).load(item.headImg).transform(CircleCrop())
            .into(binding.avatar)
        binding.title.text = item.title
        binding.createTime.text = item.createTime
        binding.status.setText(
            when (item.dealStatus) {
                0 -> {
                    R.string.label_character_create_done
                }

                1 -> {
                    R.string.label_character_un_open
                }

                else -> {
                    R.string.label_character_used
                }
            }
        )
        // The add button is only offered for characters that are not unlocked yet.
        binding.add.visibility = if (item.dealStatus == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CharacterViewHolder(
            this,
            CategoryTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    companion object {
        private val DIFF_CALLBACK = CharacterDiffCallback()
    }
}
