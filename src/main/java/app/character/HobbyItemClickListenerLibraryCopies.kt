// The calculator keys' branch of app.character.HobbyItemClickListener (every kind from 9 on), kept out of the build:
// it belongs to another version of the keyboard calculator (CalculatorState with display, builder, setDisplay,
// appendChar and a public evaluate; a candidates list of upper-case amounts through ChineseNumberConverter,
// ChoiceListener and CalculatorCandidateCallback, which exist nowhere). This tree's KeyboardCalculatorView handles its
// own keys through calculator.CalculatorState; nothing constructs these kinds.
package app.character

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calculator.CalculatorCandidateCallback
import calculator.CalculatorState
import calculator.ChineseNumberConverter
import calculator.ChineseNumberStyle
import calculator.ChoiceListener
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView

class HobbyItemClickListenerLibraryCopies(
    val type: Int,
    val getItem: Any,
    val getItem2: Any,
    val getItem3: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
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
