/*
 * Shows setting entries in a grid RecyclerView and serves as the KeyboardSettingList behind the
 * settings panels. Owners push entry ids into the adapter through setSupportedTypes and the
 * highlighted id through setCurrentType. A click in the adapter comes back out through
 * onTypeSelected.
 */
package com.lanvovio.ime.ui.widget.setting

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.ime.R
import app.context.GridSpacingItemDecoration
import lordalin.ItemTypeConstraintLayout
import lordalin.KeyboardSettingList
import lordalin.KeyboardTypeDiffCallback
import lordalin.KeyboardTypeSettingAdapter

class KeyboardSettingListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), KeyboardSettingList {

    val gridSpacing = resources.getDimensionPixelSize(R.dimen.key_bottom_height_comfort)
    val gridPadding = resources.getDimensionPixelSize(R.dimen.account_avatar_margin_top)

    /** Builds one entry; keyboard types unless the owner sets other entries. */
    var createKeyboardTypeSettingItemViewAction: () -> ItemTypeConstraintLayout =
        { KeyboardSettingItemView(context, KeyboardSettingItemView.KEYBOARD_TYPES) }

    private val settingAdapter = KeyboardTypeSettingAdapter(this, KeyboardTypeDiffCallback())

    init {
        val orientation = resources.configuration.orientation
        // Portrait gives 4 columns and landscape gives 5; the count is read once here and stays
        // fixed for this view's lifetime.
        val spanCount = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 4

        layoutManager = GridLayoutManager(context, spanCount)
        adapter = settingAdapter

        // Forwards each pick to the owner's callback, read at click time so it can be assigned
        // after construction; the lambda always returns true.
        settingAdapter.onItemSelected = { type -> onTypeSelected?.invoke(type); true }

        val spacing = resources.getDimensionPixelOffset(R.dimen.vertical_margin_24)
        // The decoration is given the same span count as the layout manager, so the two have to
        // change together.
        addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, spacing))
    }

    override fun setCurrentType(type: Int) {
        // A moved selection leaves the list itself unchanged, so a full notify is what redraws the
        // highlight.
        settingAdapter.selectedType = type
        settingAdapter.notifyDataSetChanged()
    }

    override fun setSupportedTypes(types: List<Int>) {
        settingAdapter.submitList(types)
    }

    override var onDismissAction: (() -> Unit)? = null

    override var onTypeSelected: ((Int) -> Unit)? = null
}
