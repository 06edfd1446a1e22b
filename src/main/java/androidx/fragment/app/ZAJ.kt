package androidx.fragment.app

import analytics.AnalyticsEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import java.io.File
import tracking.Analytics

/** Small helpers that the app's code shares. */
object ZAJ {

    /** Reports [reported] with the one parameter [key] = [value], set on [event]. */
    @JvmStatic
    fun v(key: String, value: Any?, event: AnalyticsEvent, reported: AnalyticsEvent) {
        event.params = mapOf(key to value)
        Analytics.track(reported)
    }

    /** The activity's default view model factory ([expression] is the source text that reads it). */
    @JvmStatic
    fun e(fragment: Fragment, expression: String): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory

    /** The activity's view model store ([expression] is the source text that reads it). */
    @JvmStatic
    fun f(fragment: Fragment, expression: String): ViewModelStore = fragment.requireActivity().viewModelStore

    /** The activity's default creation extras ([expression] is the source text that reads it). */
    @JvmStatic
    fun g(fragment: Fragment, expression: String): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras

    /** Whether a skin file is there at [path]. */
    @JvmStatic
    fun B(path: String): Boolean = File(path).exists()

    @JvmStatic
    fun d(s: String, hash: Int, multiplier: Int): Int = hash * multiplier + s.hashCode()
}
