/*
 * Returns the activity's default ViewModel factory each time it is invoked, as a no-argument
 * function for lazy view-model lookup.
 */
package app.character.market

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryLambda(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory = (activity as ComponentActivity).defaultViewModelProviderFactory
}
