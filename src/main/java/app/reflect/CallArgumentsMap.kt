/*
 * Presents a parameter list and a parallel argument array as a map keyed by KParameter, where
 * array slot i belongs to the parameter with index i. Slots holding absent are hidden from
 * entries, containsKey and get, and put does not store anything.
 */
package app.reflect

import java.util.AbstractMap
import kotlin.collections.AbstractMutableMap
import kotlin.reflect.KParameter

// A slot holding `absent` means no argument was supplied for that parameter.
class CallArgumentsMap(
    private val keys: List<KParameter>,
    private val values: Array<Any?>,
) : AbstractMutableMap<KParameter, Any?>() {

    /**
     * Builds a new filtered set on each access, so changes to the returned set do not reach
     * values.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<KParameter, Any?>>
        get() {
            val entries = mutableListOf<MutableMap.MutableEntry<KParameter, Any?>>()
            keys.forEachIndexed { index, parameter ->
                entries.add(AbstractMap.SimpleEntry(parameter, values[index]))
            }
            return entries.filter { it.value !== absent }.toMutableSet()
        }

    override fun containsKey(key: KParameter): Boolean {
        return values[key.index] !== absent
    }

    override fun get(key: KParameter): Any? {
        val entry = values[key.index]
        // An absent slot reads as null; use containsKey to tell it apart from an argument that was
        // explicitly null.
        return if (entry === absent) null else entry
    }

    override fun getOrDefault(key: KParameter, defaultValue: Any?): Any? {
        return if (containsKey(key)) get(key) else defaultValue
    }

    /**
     * Writes are dropped and this always returns null.
     */
    override fun put(key: KParameter, value: Any?): Any? {
        return null
    }

    override fun remove(key: KParameter): Any? {
        return super.remove(key)
    }
}
