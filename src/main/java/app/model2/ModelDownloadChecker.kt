/*
 * Reports whether the assigned remote model is downloaded. The ComponentRegistry is resolved once,
 * at construction. Each check looks up the provider registered for RemoteModel, takes a
 * ModelDownloadManager from it and asks it about remoteModel.
 */
package app.model2

import common.AsyncResult
import telmenia.Preconditions
import locator.ComponentLocator
import modelconfig.ModelConfig
import modelmanager.ModelDownloadManager
import provider.ModelProvider
import registry.ComponentRegistry
import remotemodel.RemoteModel

class ModelDownloadChecker {
    val registry: ComponentRegistry = synchronized(ComponentRegistry::class.java) {
        ComponentLocator.getInstance().get(ComponentRegistry::class.java) as ComponentRegistry
    }

    var remoteModel: RemoteModel? = null
    var modelConfig: ModelConfig? = null

    fun isModelDownloaded2(): AsyncResult {
        // remoteModel must be assigned before this call; when it is null, !! throws
        // NullPointerException.
        val remoteModel2: RemoteModel = this.remoteModel!!

        Preconditions.checkNotNull(remoteModel2, "RemoteModel cannot be null")

        // The key is the RemoteModel class, not the instance, so the same provider is used
        // whichever model is assigned.
        val provider = registry.providers.get(RemoteModel::class.java) as ModelProvider?

        Preconditions.checkNotNullValue(provider)

        val manager = provider!!.get() as ModelDownloadManager

        return manager.isModelDownloaded(remoteModel2)
    }
}
