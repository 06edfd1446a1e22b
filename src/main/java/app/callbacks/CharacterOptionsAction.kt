package app.callbacks

/** Options action a character list may be handed (CharacterListAdapter.options); no caller calls it yet. */
interface CharacterOptionsAction
