package app.phrase.widget

/** What the common phrase view shows. */
enum class PhraseState {
    INITIAL,
    LOADING,
    ACHIEVED,
    EMPTY,
    ERROR,
}
