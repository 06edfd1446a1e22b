package jalralia

/** The keyboard's shared state and engines, kept by VoiceInputManager. */
typealias ServiceScopeHolder = app.keyboard.registry.VoiceInputManager

typealias KeyCodeInputEvent = app.keyboard.registry.KeySource

typealias CommitResult = app.keyboard.registry.MatchResult2
