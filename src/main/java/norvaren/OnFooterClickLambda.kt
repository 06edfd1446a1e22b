/*
 * Adapts the footer holder's position callback to the adapter's onFooterClick. It ignores the
 * position and does nothing when that callback is null.
 */
package norvaren

/**
 * 脚注点击的Lambda实现
 */
class OnFooterClickLambda(val adapter: CharacterAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        adapter.onFooterClick?.invoke()
    }
}
