/*
 * Holds a kind code and an untyped store whose concrete type the first constructor chooses from
 * that kind. Each method casts the store to the type it expects. getOrCreate needs a map, offer
 * needs a queue, and getStore, isStatic and the kind-0 toString read it as a List. Callers must
 * therefore use only the methods that match the store actually held. The second constructor
 * accepts any store the caller supplies, and subclasses supply the values for map misses through
 * create.
 */
package util.store

import android.content.Context
import anim.ValueFrame
import com.callaren.phonelogin.PhoneLoginHelper
import java.util.ArrayDeque
import java.util.Arrays
import java.util.HashMap
import java.util.Queue
import pool.PooledItem

abstract class TypedContainer : ConstantCheckable {
    @JvmField
    val kind: Int

    @JvmField
    var store: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // The store type depends on the kind: 5 keeps a cache map, 6 the device uuid
        // preferences, 3 keeps none and every other kind a bounded queue
        when (kind) {
            3 -> {
            }
            5 -> {
                store = HashMap<Any?, Any?>()
            }
            6 -> {
                store = PhoneLoginHelper.application.getSharedPreferences("sp_phone_login_device_uuid", Context.MODE_PRIVATE)
            }
            else -> {
                store = ArrayDeque<Any?>(20)
            }
        }
    }

    final override fun getStore(): List<*> {
        return store as List<*>
    }

    @Suppress("UNCHECKED_CAST")
    fun getOrCreate(key: Any?): Any? {
        // This cast fails unless the store is a map, such as the one that kind 5 creates.
        val map = store as MutableMap<Any?, Any?>
        // Holding the map's lock makes the check and insert one step, so concurrent callers asking
        // for the same key trigger create once. A null result is cached too, because containsKey
        // is checked instead of testing for null.
        synchronized(map) {
            if (!map.containsKey(key)) {
                val created = create(key)
                map[key] = created
                return created
            }
            return map[key]
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun offer(item: PooledItem) {
        val queue = store as Queue<PooledItem>
        // The queue holds at most 20 items
        if (queue.size < 20) {
            // Items offered beyond 20 are dropped silently. For example, the 21st offer leaves the
            // queue unchanged.
            queue.offer(item)
        }
    }

    final override fun isStatic(): Boolean {
        val frames = store as List<*>
        // Only an empty list, or exactly one frame that reports isConstant, counts as static. Two
        // frames give false even when both are constant.
        return frames.isEmpty() || frames.size == 1 && (frames[0] as ValueFrame).isConstant()
    }

    final override fun toString(): String {
        when (kind) {
            0 -> {
                val builder = StringBuilder()
                val values = store as List<*>
                // An empty store gives an empty string, not "values=[]".
                if (values.isNotEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(values.toTypedArray()))
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * The store is taken as given, with none of the kind-based setup.
     */
    constructor(store: Any?, kind: Int) {
        this.kind = kind
        this.store = store
    }

    /**
     * getOrCreate calls this while holding the map lock, only on the first request for a key.
     */
    abstract fun create(key: Any?): Any?
}
