/*
 * Keeps the keyboard calculator's expression as text and recomputes its value from that text on
 * every change. The editing methods apply rules that keep the text parseable, then call
 * notifyChanged. evaluate parses left to right, with multiplication, division and percent binding
 * tighter than plus and minus, and "=" replaces the expression with its formatted result.
 */
package calculator

import java.math.BigDecimal
import java.math.MathContext

/**
 * The keyboard calculator's arithmetic: the expression typed so far, shown through
 * [displayListener], and its value, given to [valueListener] after every key.
 */
object CalculatorState {
    const val OP_PLUS = '+'
    const val OP_MINUS = '-'
    const val OP_MULTIPLY = '×'
    const val OP_DIVIDE = '÷'
    const val OP_PERCENT = '%'
    const val OP_EQUALS = '='
    const val NUM_0 = "0"
    const val NUM_1 = "1"
    const val NUM_2 = "2"
    const val NUM_3 = "3"
    const val NUM_4 = "4"
    const val NUM_5 = "5"
    const val NUM_6 = "6"
    const val NUM_7 = "7"
    const val NUM_8 = "8"
    const val NUM_9 = "9"
    const val NUM_00 = "00"
    const val NUM_DOT = "."

    var displayListener: ((String) -> Unit)? = null
    var valueListener: ((Double) -> Unit)? = null

    val expression = StringBuilder()

    // After "=" the result stands alone; a digit then starts a new expression.
    private var evaluated = false

    private fun isBinary(c: Char) = c == OP_PLUS || c == OP_MINUS || c == OP_MULTIPLY || c == OP_DIVIDE

    fun reset() {
        expression.setLength(0)
        evaluated = false
        notifyChanged()
    }

    fun deleteLastChar() {
        if (expression.isNotEmpty()) expression.setLength(expression.length - 1)
        evaluated = false
        notifyChanged()
    }

    fun addNumber(number: String) {
        if (evaluated) {
            expression.setLength(0)
            evaluated = false
        }
        // current is the number being typed: "3.5" in "12+3.5", and empty right after an operator.
        // The cases below use it to block a second dot and leading zeros.
        val current = expression.takeLastWhile { it.isDigit() || it == '.' }
        when {
            expression.lastOrNull() == OP_PERCENT -> return
            number == NUM_DOT && current.contains('.') -> return
            number == NUM_DOT && current.isEmpty() -> expression.append("0.")
            // A lone 0 is replaced, so no number starts with a redundant zero.
            current == "0" && number != NUM_DOT -> { expression.setLength(expression.length - 1); expression.append(if (number == NUM_00) "0" else number) }
            // With no number started, 00 yields a single 0, so "5+" followed by 00 gives "5+0".
            number == NUM_00 && current.isEmpty() -> expression.append('0')
            else -> expression.append(number)
        }
        notifyChanged()
    }

    fun addOperator(op: Char) {
        // Any operator clears evaluated, so after "=" an operator continues from the result: "14"
        // followed by "+" gives "14+".
        evaluated = false
        val last = expression.lastOrNull()
        when {
            op == OP_EQUALS -> {
                // On division by zero, evaluate returns null and the method returns before
                // notifyChanged, leaving the expression as typed.
                val value = evaluate() ?: return
                expression.setLength(0)
                expression.append(format(value))
                evaluated = true
            }
            op == OP_PERCENT -> if (last != null && (last.isDigit() || last == OP_PERCENT)) expression.append(op) else return
            last == null -> if (op == OP_MINUS) expression.append(op) else return
            // A second operator replaces the first, so "3+" followed by "×" gives "3×". If only a
            // leading minus was there, nothing remains to attach to, so "-" followed by "+" gives
            // an empty expression.
            isBinary(last) -> { expression.setLength(expression.length - 1); if (expression.isNotEmpty()) expression.append(op) }
            last == '.' -> { expression.setLength(expression.length - 1); expression.append(op) }
            else -> expression.append(op)
        }
        notifyChanged()
    }

    private fun notifyChanged() {
        displayListener?.invoke(expression.toString())
        // A division by zero reaches valueListener as 0.0.
        valueListener?.invoke(evaluate()?.toDouble() ?: 0.0)
    }

    /**
     * Rounds to 12 significant digits and prints without an exponent: 1÷3 evaluates to
     * 0.3333333333333333 and shows as 0.333333333333, while 1200 stays 1200.
     */
    private fun format(value: BigDecimal): String =
        value.round(MathContext(12)).stripTrailingZeros().toPlainString()

    /** The value of the expression, a trailing operator left out; null when it divides by zero. */
    private fun evaluate(): BigDecimal? {
        var text = expression.toString()
        // Dropping a trailing operator or dot makes a half-typed "12+3×" count as "12+3".
        while (text.isNotEmpty() && (isBinary(text.last()) || text.last() == '.')) text = text.dropLast(1)
        if (text.isEmpty()) return BigDecimal.ZERO
        // Terms are summed; each term is a product of factors.
        var sum = BigDecimal.ZERO
        var term: BigDecimal? = null
        var pendingOp = OP_MULTIPLY
        var sign = BigDecimal.ONE
        var i = 0
        while (i < text.length) {
            // A minus at the start or right after an operator is a sign rather than a subtraction,
            // and it flips the sign of the next factor.
            if (text[i] == OP_MINUS && (i == 0 || isBinary(text[i - 1]))) { sign = sign.negate(); i++; continue }
            val start = i
            while (i < text.length && (text[i].isDigit() || text[i] == '.')) i++
            var factor = BigDecimal(text.substring(start, i)).multiply(sign)
            sign = BigDecimal.ONE
            // Each percent sign divides the factor by 100, so "50%%" gives 0.005.
            while (i < text.length && text[i] == OP_PERCENT) { factor = factor.divide(BigDecimal(100)); i++ }
            term = when {
                term == null -> factor
                pendingOp == OP_DIVIDE -> if (factor.signum() == 0) return null else term.divide(factor, MathContext.DECIMAL64)
                else -> term.multiply(factor)
            }
            if (i >= text.length) break
            val op = text[i++]
            if (op == OP_PLUS || op == OP_MINUS) {
                // Plus or minus closes the current term. For "2+3×4", the sum takes 2, then the
                // term becomes 3×4=12, giving 14.
                sum = sum.add(term)
                term = null
                sign = if (op == OP_MINUS) BigDecimal.ONE.negate() else BigDecimal.ONE
                pendingOp = OP_MULTIPLY
            } else {
                pendingOp = op
            }
        }
        return sum.add(term ?: BigDecimal.ZERO)
    }
}
