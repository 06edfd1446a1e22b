package speech

/** SpeechManager's companion holds the speech engines; callers reach it under these names too. */
typealias SpeechEngine = SpeechManager

typealias VoiceEngine = SpeechManager
