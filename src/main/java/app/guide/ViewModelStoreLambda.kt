/*
 * Returns the viewModelStore of an owner held in a Lazy, which is resolved on the first invoke
 * that reads it.
 */
package app.guide

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
    private val caseIndex: Int,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner by lazyOwner
        return owner.viewModelStore
    }
}
