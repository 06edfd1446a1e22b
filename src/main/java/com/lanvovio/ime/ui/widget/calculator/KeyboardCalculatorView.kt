/*
 * Keyboard calculator panel that sends each key tap to the shared CalculatorState and shows that
 * state's output through two listeners. In this view the listeners are attached only in
 * hideAndReset, which both the confirm and back buttons call after hiding the panel. Once
 * attached, tvContent shows the display text and the colour of tvConfirm follows the current
 * value. A card holding an image, a bottom section and a vertical list sits over the keypad.
 */
package com.lanvovio.ime.ui.widget.calculator

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import calculator.CalculatorState
import com.lanvovio.ime.R
import databinding.KeyboardCalculatorBinding

@SuppressLint("SetTextI18n")
class KeyboardCalculatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * FrameLayout.
     */
    val binding = KeyboardCalculatorBinding.inflate(LayoutInflater.from(context), this, true)
    val normalColor: Int = context.getColor(R.color.cal_grey)
    val activeColor: Int = context.getColor(R.color.cal_orange)

    init {
        // Consumes clicks on the panel background
        binding.root.setOnClickListener {

        }

        binding.tvConfirm.setOnClickListener {
            hideAndReset()
        }

        binding.ivBack.setOnClickListener {
            hideAndReset()
        }

        // All twenty keys share one listener that picks the action by view id in doButtonAction,
        // so a new key must be listed here and also given a branch there.
        listOf(
            binding.tvNum0, binding.tvNum1, binding.tvNum2, binding.tvNum3, binding.tvNum4,
            binding.tvNum5, binding.tvNum6, binding.tvNum7, binding.tvNum8, binding.tvNum9,
            binding.tvDivide, binding.tvClear, binding.tvPercent, binding.tvMultiply,
            binding.tvDoubleZero, binding.tvMinus, binding.tvDelete, binding.tvDot,
            binding.tvEquals, binding.tvPlus
        ).forEach { key ->
            key.setOnClickListener {
                doButtonAction(key, context)
            }
        }

        binding.cardView.apply {
            // An empty listener makes the card clickable, so taps on it are consumed instead of
            // reaching the panel below.
            root.setOnClickListener {

            }

            // Tapping the image swaps it for bottomView, and nothing in this view switches them
            // back.
            imageView.setOnClickListener {
                imageView.visibility = GONE
                bottomView.visibility = VISIBLE
            }

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    /**
     * Hides the calculator and its card, resets the calculator state and binds its listeners to
     * this view.
     */
    fun hideAndReset() {
        visibility = GONE
        binding.cardView.root.visibility = GONE
        // Both listeners are set to null before reset(), so reset runs with no listener attached
        // and the new listeners only see later changes.
        CalculatorState.apply {
            displayListener = null
            valueListener = null
            reset()
            displayListener = { text ->
                binding.tvContent.text = text
            }
            // A positive value, such as 12.5, turns the confirm text to activeColor; zero or a
            // negative value, such as -3, gives normalColor.
            valueListener = { value ->
                binding.tvConfirm.setTextColor(if (value > 0) activeColor else normalColor)
            }
        }
    }

    private fun doButtonAction(v: View, context: Context) {
        // Ids not listed here do nothing. Percent and equals are sent as operators, while dot and
        // double zero go through addNumber like the digits.
        when (v.id) {
            R.id.tv_clear -> CalculatorState.reset()
            R.id.tv_delete -> CalculatorState.deleteLastChar()
            R.id.tv_divide -> CalculatorState.addOperator(CalculatorState.OP_DIVIDE)
            R.id.tv_multiply -> CalculatorState.addOperator(CalculatorState.OP_MULTIPLY)
            R.id.tv_minus -> CalculatorState.addOperator(CalculatorState.OP_MINUS)
            R.id.tv_plus -> CalculatorState.addOperator(CalculatorState.OP_PLUS)
            R.id.tv_percent -> CalculatorState.addOperator(CalculatorState.OP_PERCENT)
            R.id.tv_equals -> CalculatorState.addOperator(CalculatorState.OP_EQUALS)
            R.id.tv_dot -> CalculatorState.addNumber(CalculatorState.NUM_DOT)
            R.id.tv_double_zero -> CalculatorState.addNumber(CalculatorState.NUM_00)
            R.id.tv_num_0 -> CalculatorState.addNumber(CalculatorState.NUM_0)
            R.id.tv_num_1 -> CalculatorState.addNumber(CalculatorState.NUM_1)
            R.id.tv_num_2 -> CalculatorState.addNumber(CalculatorState.NUM_2)
            R.id.tv_num_3 -> CalculatorState.addNumber(CalculatorState.NUM_3)
            R.id.tv_num_4 -> CalculatorState.addNumber(CalculatorState.NUM_4)
            R.id.tv_num_5 -> CalculatorState.addNumber(CalculatorState.NUM_5)
            R.id.tv_num_6 -> CalculatorState.addNumber(CalculatorState.NUM_6)
            R.id.tv_num_7 -> CalculatorState.addNumber(CalculatorState.NUM_7)
            R.id.tv_num_8 -> CalculatorState.addNumber(CalculatorState.NUM_8)
            R.id.tv_num_9 -> CalculatorState.addNumber(CalculatorState.NUM_9)
        }
    }


    companion object {
        const val INITIAL_MODE = 0
    }
}
