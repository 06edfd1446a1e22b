/*
 * Serves the Chinese keyboards through PluginEntry, sending typed keys to Rime and handwriting
 * strokes to a digital ink recognizer. switchMode picks the Rime schema for a session, and
 * commitIfNonEmpty decides per key whether this class acts on it. Composition state lives in Rime,
 * RimeComposer and CandidateCache, and the PendingTimer returned by getPendingTimer clears all of
 * it. A single shared instance sits in the companion.
 */
package candidates

import android.content.Context
import android.graphics.PointF
import app.candidate.CandidateCommitTask
import app.candidate.CommitHooks
import app.ink.handwriting.CandidateCache
import app.keyboard.registry.HandwritingPoint
import app.keyboard.registry.KeyAction2
import app.keyboard.registry.MatchResult2
import app.keyboard.registry.PendingTimer
import app.keyboard.registry.PluginEntry
import app.keyboard.registry.TextListener
import app.schema.InputMode
import app.schema.RimeComposer
import com.google.mlkit.vision.digitalink.DigitalInkRecognition
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions
import com.google.mlkit.vision.digitalink.Ink
import com.osfans.trime.core.Rime
import jalralia.Candidate
import keyboard.KeyCodeMapper

/**
 * The engine of the Chinese keyboards: pinyin on 26 keys (2) and nine keys (4) and stroke (8)
 * through Rime, handwriting (16) through digital ink recognition.
 */
class CandidateProvider : PluginEntry {

    /**
     * Clearing Rime alone would leave RimeComposer's prefix and raw input and the cached
     * candidates out of step, so reset empties all four together.
     */
    private val composition = object : PendingTimer {
        override fun reset() {
            Rime.clearComposition()
            RimeComposer.prefix = ""
            RimeComposer.rawInput = ""
            CandidateCache.candidates.clear()
        }
    }

    /**
     * Built on the first handwriting match, so sessions that never use handwriting never create
     * the client.
     */
    private val recognizer by lazy {
        val model = DigitalInkRecognitionModel.builder(DigitalInkRecognitionModelIdentifier.fromLanguageTag("zh-Hani-CN")).build()
        DigitalInkRecognition.getClient(DigitalInkRecognizerOptions.builder(model).build())
    }

    override fun getPendingTimer(): PendingTimer = composition

    override fun prepare(context: Context) {
        Rime.init(context)
    }

    override fun switchMode(sessionId: Int, context: Context) {
        // A session ID that matches no InputMode keyboardType leaves the current mode and schema
        // unchanged.
        val mode = InputMode.values().firstOrNull { it.keyboardType == sessionId } ?: return
        RimeComposer.mode = mode
        Rime.selectSchema(mode.schemaId)
    }

    override suspend fun commitIfNonEmpty(sessionId: Int, committer: TextListener, action: KeyAction2): Boolean {
        if (sessionId == 16) {
            // Handwriting types no keys itself; a key ends the choice among the last candidates.
            if (CandidateCache.candidates.isNotEmpty()) {
                CandidateCache.candidates.clear()
                committer.submitMatch(MatchResult2())
            }
            // Every handwriting key returns false, whether or not candidates were cached.
            return false
        }
        // Read before the key is handled, so it tells whether a composition already existed. When
        // none did, every key except those routed to Rime returns false.
        val composing = Rime.getCompositionText().isNotEmpty()
        val text = action.text.toString()
        when {
            // Letters, nine-key digits, strokes and the syllable separator go to Rime.
            (action.code and 0xF000) == 0x1000 && text != " " -> {
                // Codes match on their top hex digit, so 0x1061 and 0x1F00 both qualify. A key
                // that Rime rejects is not added to rawInput.
                if (!RimeComposer.handleKey(KeyCodeMapper.toKeyCode(text))) return false
                RimeComposer.rawInput += text
            }
            !composing -> return false
            action.code == 0x4000 -> RimeComposer.handleKey(0xff08)
            // Enter types the letters as they are, 重输 drops them.
            action.code == 0x400D -> CandidateCommitTask(-1, 0, committer).run()
            action.code == 0x4009 -> composition.reset()
            text == " " -> CandidateCommitTask(0, 0, committer).run()
            else -> {
                // Punctuation first takes the first candidate, then is typed itself.
                CandidateCommitTask(0, 0, committer).run()
                return false
            }
        }
        // Every branch that keeps the key ends here, so true is returned only after afterCommit
        // has run.
        CommitHooks.afterCommit(committer)
        return true
    }

    override suspend fun loadCandidates(sessionId: Int, index: Int, committer: TextListener) {
        CandidateCommitTask(index, if (sessionId == 16) 16 else 0, committer).run()
    }

    /** A syllable of the nine-key bar fixes the digits it stands for as its letters. */
    override suspend fun onVoiceEnd(index: Int, committer: TextListener) {
        val syllables = RimeComposer.getPinyinCandidates()
        // An index outside the syllable bar is ignored.
        if (index !in syllables.indices) return
        val syllable = syllables[index].toString()
        val text = Rime.getCompositionText().replace(" ", "")
        val code = app.schema.ActivityHolder.codes[syllable] ?: return
        // Only the first place the syllable's code appears is rewritten. If codes maps "ni" to
        // "64" and the composition is "6494", Rime gets "ni'94".
        val start = text.indexOf(code)
        if (start < 0) return
        val fixed = text.substring(0, start) + syllable + "'" + text.substring(start + code.length)
        Rime.clearComposition()
        // Rime is cleared and fed the fixed text one character at a time, so its composition is
        // rebuilt from scratch.
        fixed.forEach { Rime.processKey(KeyCodeMapper.toKeyCode(it.toString()), 0) }
        CommitHooks.afterCommit(committer)
    }

    override fun matchHandwriting(points: List<Any?>, committer: TextListener) {
        // Points of one stroke follow each other; a point at (-1, -1) ends a stroke.
        val ink = Ink.builder()
        var stroke = Ink.Stroke.builder()
        var empty = true
        for (p in points) {
            val point = (p as HandwritingPoint).point
            // PointF equality compares coordinates, so only a point at exactly (-1, -1) ends a
            // stroke. The empty flag keeps repeated markers from adding empty strokes.
            if (point == PointF(-1f, -1f)) {
                if (!empty) ink.addStroke(stroke.build())
                stroke = Ink.Stroke.builder()
                empty = true
            } else {
                stroke.addPoint(Ink.Point.create(point.x, point.y, p.ts))
                empty = false
            }
        }
        // The last stroke needs no closing marker; it is added here if it has points.
        if (!empty) ink.addStroke(stroke.build())
        // Recognition runs asynchronously. When the result has no candidates, nothing is typed or
        // cached.
        recognizer.recognize(ink.build()).addOnSuccessListener { result ->
            val results = result.candidates
            // The best match is typed at once; choosing another candidate replaces it.
            if (results.isNotEmpty()) {
                // Each candidate keeps its rank as its index, with the best match at 0.
                val candidates = results.mapIndexed { index, candidate -> Candidate(candidate.text, index) }
                committer.submitText(results[0].text)
                CandidateCache.candidates.clear()
                CandidateCache.candidates.addAll(candidates)
                committer.submitMatch(MatchResult2(candidateWords = candidates))
            }
        }
    }

    companion object {
        /**
         * JvmField exposes instance to Java as a plain static field.
         */
        @JvmField
        val instance = CandidateProvider()
    }
}
