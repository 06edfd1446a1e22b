package com.base.subscribe.base.dialog

import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity

/** The offer shown on leaving a pay page: the exit page's product. */
abstract class SubBaseRetainDialog : SubBaseDialog() {

    override fun bindProductPage(): String = PaySdkManager.PAGE_EXIT_DIALOG

    fun getExitProduct(): ProductEntity? = mProduct

    /** The offer's countdown ran out. */
    open fun onCountDownEnd() {}
}
