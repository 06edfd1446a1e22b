/*
 * Callback for the result of a product fetch on MultProductViewModel. Type 0 receives the product
 * list. Any other type receives a Throwable, logs its message, and publishes an empty list in its
 * place. Both post into _products from a main-scope coroutine run on Dispatchers.Main with a
 * CoroutineErrorHandler.
 */
package app.callbacks

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductViewModel
import com.base.subscribe.utils.getMainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductFetchLambda(
    private val viewModel: MultProductViewModel,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (type) {
        0 -> {
            val products = param as List<ProductEntity>
            val handler = CoroutineErrorHandler(null, 2)
            getMainScope().launch(handler + Dispatchers.Main) {
                viewModel._products.postValue(products)
            }
            Unit
        }

        else -> {
            val e = param as Throwable
            LogUtil.e("MultProductViewModel", "fetchProduct 异常 = ${e.message ?: ""}")
            val handler = CoroutineErrorHandler(null, 2)
            getMainScope().launch(handler + Dispatchers.Main) {
                viewModel._products.postValue(emptyList())
            }
            Unit
        }
        }
    }
}
