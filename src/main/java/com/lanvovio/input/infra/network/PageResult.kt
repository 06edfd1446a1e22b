/*
 * Models one page of results, taking the page number from the JSON key curPage.
 */
package com.lanvovio.input.infra.network

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * 描述 :通用分页数据返回，具有当前页码、每页条数、总数。自身就是分页网络返回的bean数据模型
 */
@Keep
data class PageResult<D>(
    @Json(name = "curPage")
    val currentPage: Int = 0,
    val pageSize: Int = 0,
    val totalSize: Int = 0,
    var data: List<D> = emptyList()
) {
    /**
     * For example, page 3 with size 20 and total 55 gives 60 >= 55, so this is the last page.
     */
    val isLastPage: Boolean
        get() = currentPage * pageSize >= totalSize

    /**
     * 是否是数据加载错误返回的 PageResult
     */
    val isLoadErrorPage: Boolean
        get() = currentPage == 0 && pageSize == 0 && totalSize == 0
}
