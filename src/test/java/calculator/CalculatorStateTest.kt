package calculator

import org.junit.Assert.assertEquals
import org.junit.Test

/** The keyboard calculator's rules, key by key as its panel hands them on. */
class CalculatorStateTest {
    private var shown = ""

    private fun keys(vararg keys: String): String {
        CalculatorState.displayListener = { shown = it }
        CalculatorState.reset()
        keys.forEach { if (it.length == 1 && !it[0].isDigit() && it != ".") CalculatorState.addOperator(it[0]) else CalculatorState.addNumber(it) }
        return shown
    }

    @Test
    fun keysEditTheExpressionAsACalculatorDoes() {
        // A second operator replaces the first; a lone zero gives way to the next digit.
        assertEquals("10", keys("5", "+", "×", "2", "="))
        assertEquals("7", keys("0", "00", "7"))
        assertEquals("0.5", keys(".", "5", ".", "="))
        // Percent divides by a hundred; only a minus may open the expression.
        assertEquals("1", keys("5", "0", "%", "×", "2", "="))
        assertEquals("2", keys("×", "-", "3", "+", "5", "="))
        // A digit after percent is not taken; a point after a lone zero keeps the zero.
        assertEquals("0.5", keys("5", "0", "%", "3", "="))
        assertEquals("0", keys("0", ".", "×", "5", "="))
        // After a result, a digit starts anew.
        assertEquals("4", keys("1", "+", "1", "=", "4"))
    }

    @Test
    fun dividingByZeroKeepsTheExpression() {
        assertEquals("8÷0", keys("8", "÷", "0", "="))
    }
}
