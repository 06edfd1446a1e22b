package app.chat.listener

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the activity's default view model creation extras.
 */
class ViewModelExtrasProvider(
    private val activity: ComponentActivity,
    private val index: Int,
) : Function0<CreationExtras> {

    /**
     * Each call reads the activity's default extras at that moment, whatever the index.
     */
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
