/*
 * Handles clicks for several lists and pickers, choosing one of nine behaviours (0–8) by `type`,
 * and does nothing for any other value. Each behaviour casts getItem, getItem2 and getItem3 to its
 * own fixed trio of objects. Types 0–2 toggle the selected state of an item's root layout and
 * update the owning fragment's selection, and 1 and 2 cap that selection at three. Type 3 deletes
 * a tag, types 4–7 forward the adapter position to a callback, and type 8 reads a phrase aloud.
 */
package app.character

import com.talrovan.input.R
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBinding
import norvaren.CharacterAdapter
import norvaren.CharacterListAdapter
import norvaren.CharacterViewHolder
import norvaren.CharacterViewHolder2
import norvaren.SecondaryViewHolder
import norvaren.SentinelViewHolder
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity
import com.talrovan.input.character.customize.model.CharacterCareer
import com.talrovan.input.character.customize.model.CharacterHobby
import com.talrovan.input.character.customize.model.CharacterNature
import com.lanvovio.chat.commonphrases.model.PhrasesDetail
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView
import lorvenia.PhraseDetailAdapter
import lorvenia.PhraseDetailViewHolder
import lorvenia.SpeechEventPoster
import speech.SpeechManager

/**
 * 按 type 分发的多用途点击监听器
 */
class HobbyItemClickListener(
    val type: Int,
    val getItem: Any,
    val getItem2: Any,
    val getItem3: Any
) : View.OnClickListener {

    /**
     * The casts are checked at click time, not at construction, so a type that does not match its
     * arguments throws ClassCastException only when the view is tapped.
     */
    override fun onClick(view: View?) {
        when (type) {
            // Career toggle: the layout's selected flag is the only record of the current state
            // here, and the fragment is told the new state with each flip; unlike hobbies and
            // natures, there is no count limit.
            0 -> {
                (getItem as ImageTextBinding).let { holder ->
                    val fragment = getItem2 as CareerSelectFragment
                    val career = getItem3 as CharacterCareer

                    if (holder.rootLayout.isSelected) {
                        holder.rootLayout.isSelected = false
                        fragment.updateCareerSelection(false, career)
                    } else {
                        holder.rootLayout.isSelected = true
                        fragment.updateCareerSelection(true, career)
                    }
                }
            }
            // Hobby toggle: selectedHobbies is changed first, then the selected list and the full
            // list are redrawn so both agree with the set.
            1 -> {
                (getItem as ImageTextBinding).let { rootView ->
                    val adapter = getItem2 as HobbyPickerFragment
                    val hobbyItem = getItem3 as CharacterHobby

                    if (rootView.rootLayout.isSelected) {
                        rootView.rootLayout.isSelected = false
                        adapter.selectedHobbies.remove(hobbyItem)
                        adapter.refreshSelectedHobbies()
                        adapter.populateAllHobbies()
                    } else {
                        // The limit is checked before adding, so with 3 hobbies already chosen a
                        // fourth tap shows the toast and leaves the item unselected; deselecting
                        // never hits this check.
                        if (adapter.selectedHobbies.size >= 3) {
                            val context = adapter.requireContext()
                            // Inflating with a null parent means the layout's root layout params
                            // are not applied; the view is only used as the toast body.
                            val layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)

                            val toast = Toast(context).apply {
                                this.view = layout
                                duration = Toast.LENGTH_SHORT
                                setGravity(
                                    Gravity.CENTER,
                                    0,
                                    0
                                )
                            }
                            val toastText = toast.view?.findViewById<TextView>(R.id.toast_text)
                            toastText?.text = "最多选择3个喜好"
                            // This assignment runs after the apply block, so the toast is shown
                            // with LENGTH_LONG.
                            toast.duration = Toast.LENGTH_LONG
                            toast.show()
                        } else {
                            rootView.rootLayout.isSelected = true
                            adapter.selectedHobbies.add(hobbyItem)
                            adapter.refreshSelectedHobbies()
                            adapter.populateAllHobbies()
                        }
                    }
                }
            }
            // Nature toggle: same flow as hobbies, but it refreshes the empty-state view and the
            // flexbox after changing selectedNatures.
            2 -> {
                (getItem as ImageTextBinding).let { holder ->
                    val fragment = getItem2 as CharacterNatureFragment
                    val animal = getItem3 as CharacterNature

                    val isSelected = holder.rootLayout.isSelected
                    if (isSelected) {
                        // 取消选择逻辑
                        holder.rootLayout.isSelected = false
                        fragment.selectedNatures.remove(animal)
                        fragment.updateEmptyState()
                        fragment.refreshFlexbox()
                    } else {
                        // Same cap of 3 as hobbies; a tap on an unselected item while 3 are chosen
                        // only shows the toast.
                        if (fragment.selectedNatures.size >= 3) {
                            val context = fragment.requireContext()
                            val layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)
                            val toast = Toast(context).apply {
                                this.view = layout
                                duration = Toast.LENGTH_SHORT
                                setGravity(Gravity.CENTER, 0, 0)
                            }
                            val toastText = toast.view?.findViewById<TextView>(R.id.toast_text)
                            toastText?.text = "最多选择3个特质"
                            toast.duration = Toast.LENGTH_LONG
                            toast.show()
                        } else {
                            // 选择逻辑
                            holder.rootLayout.isSelected = true
                            fragment.selectedNatures.add(animal)
                            fragment.updateEmptyState()
                            fragment.refreshFlexbox()
                        }
                    }
                }
            }
            // Tag removal: getItem is the displayed tag list, getItem2 the tag, and getItem3 the
            // settings fragment.
            3 -> {
                (getItem as MutableList<String>).let { list ->
                    val tag = getItem2 as String
                    val fragment = getItem3 as CharacterSettingFragment

                    // Only the first equal tag is removed from each list, so duplicates stay after
                    // one click.
                    list.remove(tag)
                    fragment.viewModel.speciality.remove(tag)
                    // The host activity must be a CharacterCustomizeSettingActivity or this cast
                    // throws; when it reports an existing customized character, the saved
                    // character data is also updated.
                    if ((fragment.activity as CharacterCustomizeSettingActivity).hasCustomizedCharacter) {
                        var specialities = fragment.viewModel.characterData.value?.speciality?.toMutableList()
                        specialities?.remove(tag)
                        // The list is copied, edited and written back as a new list; if
                        // characterData or its value is null, nothing is written.
                        fragment.viewModel.characterData.value?.speciality = specialities?.toList() ?: emptyList()
                    }
                    // The tags are redrawn from the edited list that was passed in, not from the
                    // view model.
                    fragment.populateTags(list)
                }
            }
            // Types 4–7 differ only in holder and adapter classes; a null callback in getItem3
            // makes the click a no-op.
            4 -> {
                (getItem as SentinelViewHolder).let { holder ->
                    (getItem2 as CharacterListAdapter).let { adapter ->
                        (getItem3 as Function1<Int, Unit>?)?.let { listener ->
                            val currentPosition = holder.bindingAdapterPosition
                            // The position is read at click time, so a holder that is unbound or
                            // mid-removal (NO_POSITION) or past the current item count never
                            // reaches the callback.
                            if (currentPosition != RecyclerView.NO_POSITION && currentPosition < adapter.itemCount) {
                                listener(currentPosition)
                            }
                        }
                    }
                }
            }
            5 -> {
                (getItem as CharacterViewHolder).let { holder ->
                    (getItem2 as CharacterListAdapter).let { adapter ->
                        (getItem3 as Function1<Int, Unit>?)?.let { listener ->
                            val currentPosition = holder.bindingAdapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION && currentPosition < adapter.itemCount) {
                                listener(currentPosition)
                            }
                        }
                    }
                }
            }
            6 -> {
                (getItem as SecondaryViewHolder).let { holder ->
                    (getItem2 as CharacterAdapter).let { adapter ->
                        (getItem3 as Function1<Int, Unit>?)?.let { listener ->
                            val currentPosition = holder.bindingAdapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION && currentPosition < adapter.itemCount) {
                                listener(currentPosition)
                            }
                        }
                    }
                }
            }
            7 -> {
                (getItem as CharacterViewHolder2).let { holder ->
                    (getItem2 as CharacterAdapter).let { adapter ->
                        (getItem3 as Function1<Int, Unit>?)?.let { listener ->
                            val currentPosition = holder.bindingAdapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION && currentPosition < adapter.itemCount) {
                                listener(currentPosition)
                            }
                        }
                    }
                }
            }
            // Speech: getItem3 is the speaker icon, which is passed to the event poster along with
            // the adapter and position.
            8 -> {
                (getItem as PhraseDetailViewHolder).let { holder ->
                    (getItem2 as PhraseDetailAdapter).let { adapter ->
                        (getItem3 as ImageView).let { speakerIcon ->
                            val position = holder.bindingAdapterPosition
                            // Without a valid position there is no row to look up, so the click is
                            // ignored.
                            if (position != RecyclerView.NO_POSITION) {
                                // The item's id is compared with adapter.speakingPosition. If
                                // getItemAt returns null, the id is null, so speech still starts
                                // unless speakingPosition is null too.
                                val detail = adapter.getItemAt(position)
                                // 正在朗读的条目不再重复朗读
                                if (detail?.id != adapter.speakingPosition) {
                                    // The spoken text is taken from the holder's content TextView,
                                    // not from the detail object.
                                    SpeechManager.speak(
                                        holder.contentText.text.toString(),
                                        SpeechEventPoster(speakerIcon, adapter, position)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The calculator keys' branch (kinds 9 and up) is of another calculator version: HobbyItemClickListenerLibraryCopies.kt, out of the build.
        }
    }
}
