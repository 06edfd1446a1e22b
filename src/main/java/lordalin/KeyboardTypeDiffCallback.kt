/*
 * Compares keyboard type ints by value: equal numbers are the same, unchanged item.
 */
package lordalin

import androidx.recyclerview.widget.DiffUtil

class KeyboardTypeDiffCallback : DiffUtil.ItemCallback<Int>() {
    override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
}
