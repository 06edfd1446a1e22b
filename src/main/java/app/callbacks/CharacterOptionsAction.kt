package app.callbacks

/** Options action a character list may be handed (CharacterListAdapter.options): it gets the item's position. */
fun interface CharacterOptionsAction {
    operator fun invoke(position: Int)
}
