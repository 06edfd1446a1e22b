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
import calculator.CalculatorCandidateCallback
import calculator.CalculatorState
import calculator.ChineseNumberConverter
import calculator.ChineseNumberStyle
import calculator.ChoiceListener
import norvaren.CharacterAdapter
import characterlist.CharacterRecyclerAdapter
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
import phrases.PhraseDetailAdapter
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
     * The meaning of getItem, getItem2 and getItem3 depends on type, and each branch casts them
     * unchecked. Passing objects that don't match the type throws ClassCastException on the first
     * click.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (getItem as ImageTextBinding).let { holder ->
                    val fragment = getItem2 as CareerSelectFragment
                    val career = getItem3 as CharacterCareer

                    // The view's selected state is the toggle's source of truth, and the fragment
                    // is told the new state on every click.
                    if (holder.rootLayout.isSelected) {
                        holder.rootLayout.isSelected = false
                        fragment.updateCareerSelection(false, career)
                    } else {
                        holder.rootLayout.isSelected = true
                        fragment.updateCareerSelection(true, career)
                    }
                }
            }
            1 -> {
                (getItem as ImageTextBinding).let { rootView ->
                    val adapter = getItem2 as HobbyPickerFragment
                    val hobbyItem = getItem3 as CharacterHobby

                    if (rootView.rootLayout.isSelected) {
                        rootView.rootLayout.isSelected = false
                        // The set is updated before both refreshes so they read the new selection.
                        adapter.selectedHobbies.remove(hobbyItem)
                        adapter.refreshSelectedHobbies()
                        adapter.populateAllHobbies()
                    } else {
                        // At most 3 hobbies may be chosen. When the limit is reached, the item
                        // stays unselected and only the toast is shown.
                        if (adapter.selectedHobbies.size >= 3) {
                            val context = adapter.requireContext()
                            // The toast view has no parent, so it is inflated with a null root.
                            val layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)

                            val toast = Toast(context).apply {
                                view = layout
                                duration = Toast.LENGTH_SHORT
                                setGravity(
                                    Gravity.CENTER,
                                    0,
                                    0
                                )
                            }
                            val toastText = toast.view?.findViewById<TextView>(R.id.toast_text)
                            toastText?.text = "最多选择3个喜好"
                            // This overrides the LENGTH_SHORT set in apply, so the toast always
                            // shows long.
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
                        // Natures follow the same limit of 3 as hobbies, and the toast replaces
                        // the selection when the limit is hit.
                        if (fragment.selectedNatures.size >= 3) {
                            val context = fragment.requireContext()
                            val layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)
                            val toast = Toast(context).apply {
                                view = layout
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
            3 -> {
                (getItem as MutableList<String>).let { list ->
                    val tag = getItem2 as String
                    val fragment = getItem3 as CharacterSettingFragment

                    list.remove(tag)
                    fragment.viewModel.speciality.remove(tag)
                    // The fragment must be hosted in CharacterCustomizeSettingActivity or this
                    // cast throws. The live-data copy is edited only when a customized character
                    // exists.
                    if ((fragment.activity as CharacterCustomizeSettingActivity).hasCustomizedCharacter) {
                        var specialities = fragment.viewModel.characterData.value?.speciality?.toMutableList()
                        specialities?.remove(tag)
                        // If the live data holds no value, nothing is written. A null speciality
                        // list becomes an empty list.
                        fragment.viewModel.characterData.value?.speciality = specialities?.toList() ?: emptyList()
                    }
                    fragment.populateTags(list)
                }
            }
            4 -> {
                (getItem as SentinelViewHolder).let { holder ->
                    (getItem2 as CharacterRecyclerAdapter).let { adapter ->
                        (getItem3 as Function1<Int, Unit>?)?.let { listener ->
                            val currentPosition = holder.bindingAdapterPosition
                            // bindingAdapterPosition is NO_POSITION while the item is being
                            // removed or rebound. The upper bound drops clicks on a position the
                            // adapter no longer has. A null listener ignores the click.
                            if (currentPosition != RecyclerView.NO_POSITION && currentPosition < adapter.itemCount) {
                                listener(currentPosition)
                            }
                        }
                    }
                }
            }
            5 -> {
                (getItem as CharacterViewHolder).let { holder ->
                    (getItem2 as CharacterRecyclerAdapter).let { adapter ->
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
            8 -> {
                (getItem as PhraseDetailViewHolder).let { holder ->
                    (getItem2 as PhraseDetailAdapter).let { adapter ->
                        (getItem3 as ImageView).let { speakerIcon ->
                            val position = holder.bindingAdapterPosition
                            if (position != RecyclerView.NO_POSITION) {
                                val detail = adapter.getItem(position) as PhrasesDetail?
                                // 正在朗读的条目不再重复朗读
                                if (detail?.id != adapter.speakingId) {
                                    // The text read aloud is what the holder currently displays,
                                    // not a field taken from detail.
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
            else -> {
                (getItem as TextView).let { textView ->
                    if (textView.text == "删除") {
                        CalculatorState.delete()
                    } else if (textView.text == "清空") {
                        CalculatorState.clear()
                    } else if (textView.text == "大写") {
                        // 大写/小写转换
                        if (CalculatorState.display != "错误" && CalculatorState.display.isNotEmpty()) {
                            val expression = CalculatorState.expression()
                            val display = CalculatorState.display

                            // 生成候选词，过滤空字符串
                            val options = listOf(
                                expression + display,
                                ChineseNumberConverter.convert(display, ChineseNumberStyle.SIMPLIFIED),
                                ChineseNumberConverter.convert(display, ChineseNumberStyle.TRADITIONAL),
                                ChineseNumberConverter.convert(display, ChineseNumberStyle.YUAN)
                            ).filter { it.isNotEmpty() }.distinct()

                            // 配置候选列表 RecyclerView
                            val recyclerView: RecyclerView = (getItem2 as KeyboardCalculatorView).binding.candidates.list as RecyclerView
                            // In this branch getItem3 must be a Context and getItem2 a
                            // KeyboardCalculatorView. After the earlier cast, getItem2 is
                            // smart-cast for the next line.
                            recyclerView.layoutManager = LinearLayoutManager(getItem3 as Context, LinearLayoutManager.VERTICAL, false)
                            recyclerView.adapter = ChoiceListener(options, CalculatorCandidateCallback.instance)
                            getItem2.binding.candidates.root.visibility = View.VISIBLE
                        }
                    } else if (textView.text == "=") {
                        // 等号计算
                        if (CalculatorState.display.isNotEmpty())
                            // This only evaluates while the display is empty. Once a result or
                            // "错误" is shown, pressing "=" again does nothing until the state is
                            // cleared or edited.
                            return
                        var expression = CalculatorState.expression()
                        val lastChar = expression.lastOrNull()
                        if (lastChar == null) {
                            // An empty expression shows "错误", which also makes the following
                            // success check skip.
                            CalculatorState.setDisplay("错误")
                        } else {
                            // 处理表达式末尾符号
                            if (lastChar in "+-×÷.") {
                                // Only one trailing operator or dot is dropped before evaluating,
                                // so "12+" becomes "12".
                                expression = expression.substring(0, expression.length - 1)
                            }
                            // This starts as "错误", so any exception from evaluate leaves the error
                            // text on the display.
                            var result = "错误"
                            try {
                                result = CalculatorState.evaluate(expression)
                            } catch (e: Exception) {
                                // 计算失败时显示“错误”
                            }
                            CalculatorState.setDisplay(result)
                        }
                        // This runs after the error path too, and the check keeps '=' from being
                        // appended to a failed or empty result. On success the builder ends with
                        // '=' before resultListener receives the expression.
                        if (CalculatorState.display != "错误" && CalculatorState.display.isNotEmpty()) {
                            CalculatorState.builder.append('=')
                            CalculatorState.resultListener?.invoke(CalculatorState.expression())
                        }
                    } else {
                        // 数字或运算符
                        when (textView.text) {
                            "00" -> {
                                // 获取 builder 的引用
                                val builderValue = CalculatorState.builder

                                // 检查 builder 是否为空
                                if (builderValue.isEmpty()) {
                                    // With nothing typed, "00" is ignored, so a number never
                                    // starts with zeros.
                                    return
                                }

                                // This walks back to the last operator to isolate the number being
                                // typed. For "12+5", index stops at 2, the number is "5", and "00"
                                // makes it "12+500".
                                var index = builderValue.length - 1

                                // 从后往前找，直到找到运算符或到达开头
                                while (index >= 0 && builderValue[index] !in "+-×÷") {
                                    index--
                                }

                                // substring 的起始位置
                                val startIndex = if (index == -1) {
                                    0
                                } else {
                                    index + 1
                                }

                                // 运算符在末尾时不追加
                                if (startIndex >= builderValue.length) {
                                    // The builder ends with an operator, as in "12+", so there is
                                    // no number yet to extend.
                                    return
                                }

                                // 获取截取的子字符串
                                val substr = builderValue.substring(startIndex)

                                // 如果当前数字不只是 0，则添加 00
                                if (substr != "0") {
                                    CalculatorState.appendChar('0')
                                    CalculatorState.appendChar('0')
                                }
                            }

                            "删除" -> CalculatorState.delete()
                            "清空" -> CalculatorState.clear()
                            else -> {
                                // 处理普通字符
                                if (textView.text.length == 1) {
                                    // Single-character labels are appended as-is. Longer labels
                                    // other than those handled above are ignored.
                                    CalculatorState.appendChar(textView.text[0])
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
