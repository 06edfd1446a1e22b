/*
 * Wraps a ComponentActivity as a function that returns that activity's default ViewModelProvider
 * factory on each call.
 */
package app.character.customize

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
