/*
 * Defers reading the activity's default ViewModel factory until the returned lambda is called.
 */
package app.chat.listener

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

@Suppress("FunctionName")
fun DefaultFactoryGetter(activity: ComponentActivity): () -> ViewModelProvider.Factory {
    return { activity.defaultViewModelProviderFactory }
}
