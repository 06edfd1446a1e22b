/*
 * RecyclerView adapter base that holds the products and the index of the selected one. setData
 * resets the selection to the default product, row clicks go through select, and each bind marks
 * the selected row and calls the holder's two bind hooks.
 */
package com.base.subscribe.base.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity

/**
 * The product list of a page: the subclass makes and fills the rows, this class keeps the
 * products and the selected one and reports a change of selection.
 */
abstract class SubBaseProductAdapter(val pageKey: String = PaySdkManager.PAGE_MULTIPLE) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val products = ArrayList<ProductEntity>()

    var mSelectPos = 0

    /** Hears the product that became selected and its position. */
    var onSelectChanged: ((ProductEntity, Int) -> Unit)? = null

    val selectedProduct: ProductEntity?
        get() = products.getOrNull(mSelectPos)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<ProductEntity>) {
        products.clear()
        products.addAll(list)
        // indexOfFirst gives -1 when no product is the default, and coerceAtLeast turns that into
        // the first product; an empty list gives 0, so selectedProduct is null.
        mSelectPos = list.indexOfFirst { it.isDefaultSelected }.coerceAtLeast(0)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders must extend BaseViewHolder, or this cast throws.
        onBindViewHolder(holder as BaseViewHolder, position)
    }

    open fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val product = products[position]
        holder.itemView.isSelected = position == mSelectPos
        // The position is read at click time, so a row that has moved since binding selects its
        // current place; NO_POSITION (-1) fails select's range check.
        holder.itemView.setOnClickListener { select(holder.bindingAdapterPosition) }
        holder.onProductBound()
        holder.onProductBound(product)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun select(position: Int) {
        if (position !in products.indices || position == mSelectPos) return
        mSelectPos = position
        notifyDataSetChanged()
        onSelectChanged?.invoke(products[position], position)
    }

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun onProductBound() {}

        open fun onProductBound(product: ProductEntity) {}
    }
}
