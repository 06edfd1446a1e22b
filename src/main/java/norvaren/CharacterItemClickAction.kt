package norvaren

/**
 * Handles a click at an index of the owner's current list. The selection moves only when
 * onItemSelected returns true, and an index out of range throws.
 */
class CharacterItemClickAction(val owner: CharacterAdapter) : (Int) -> Unit {
    override fun invoke(idx: Int) {
        val item = owner.differ.currentList[idx]
        owner.onItemSelected?.let {
            if (it.invoke(item!!) == true) {
                owner.selectedPosition = idx
            }
        }
    }
}
