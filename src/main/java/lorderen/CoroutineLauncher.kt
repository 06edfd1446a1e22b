/*
 * Wraps kotlinx.coroutines' launch, async and withContext in plain functions, each forwarding to
 * the library with a null context or start replaced by its default, and adds a small %s formatter
 * and Log shortcuts. startJob goes through the three-argument launch, and every run* function goes
 * through withContext.
 */
package lorderen

import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Starts coroutines for code that calls kotlinx.coroutines' builders through one object, and logs.
 * The five-argument forms take the context and start that may be null, and the mask of the
 * arguments left to their defaults.
 */
object CoroutineLauncher {

    private const val TAG = "CoroutineLauncher"

    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = scope.launch(context, block = block)

    /**
     * A null context becomes EmptyCoroutineContext and a null start becomes
     * CoroutineStart.DEFAULT.
     */
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    fun startJob(scope: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        launch(scope, context, block)

    /**
     * Starts the block with async and returns its Deferred; a null context becomes
     * EmptyCoroutineContext.
     */
    fun <T> launchJob(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> T, mask: Int): Deferred<T> =
        scope.async(context ?: EmptyCoroutineContext, block = block)

    /**
     * Suspends until the block finishes in the given context and returns its result.
     */
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    suspend fun <T> runIn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    suspend fun <T> runOn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    suspend fun <T> runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    suspend fun <T> runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    /** Puts each argument in place of a %s in turn; arguments left over go in brackets at the end. */
    @JvmStatic
    fun format(template: String, vararg args: Any?): String {
        // Presizes the builder for the template plus about 16 characters per argument.
        val builder = StringBuilder(template.length + 16 * args.size)
        var start = 0
        var i = 0
        while (i < args.size) {
            // Example: format("a %s b %s", 1, 2, 3) fills both %s, then finds no third and breaks
            // with one argument left, giving "a 1 b 2 [3]".
            val at = template.indexOf("%s", start)
            if (at == -1) break
            builder.append(template, start, at).append(args[i++])
            start = at + 2
        }
        // Copies the rest of the template, including any %s left without an argument, so
        // format("%s-%s", "x") gives "x-%s".
        builder.append(template, start, template.length)
        if (i < args.size) {
            builder.append(" [").append(args[i++])
            while (i < args.size) builder.append(", ").append(args[i++])
            builder.append(']')
        }
        return builder.toString()
    }

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun logJson(tag: String, message: String, json: JSONObject) {
        // The JSON text follows the message directly, with no separator.
        Log.d(tag, message + json)
    }
}
