// Stands in for ML Kit digital ink recognition (com.google.mlkit:digital-ink-recognition): strokes are read as 横竖撇点折 and matched against a small table of characters.
package com.google.mlkit.vision.digitalink

import com.google.android.gms.tasks.Task
import kotlin.math.abs
import kotlin.math.hypot

class Ink private constructor(val strokes: List<Stroke>) {

    class Point private constructor(val x: Float, val y: Float, val timestamp: Long?) {
        companion object {
            @JvmStatic fun create(x: Float, y: Float): Point = Point(x, y, null)
            @JvmStatic fun create(x: Float, y: Float, t: Long): Point = Point(x, y, t)
        }
    }

    class Stroke private constructor(val points: List<Point>) {
        class Builder {
            private val points = ArrayList<Point>()
            fun addPoint(point: Point): Builder = apply { points.add(point) }
            fun build(): Stroke = Stroke(points.toList())
        }

        companion object {
            @JvmStatic fun builder(): Builder = Builder()
        }
    }

    class Builder {
        private val strokes = ArrayList<Stroke>()
        fun addStroke(stroke: Stroke): Builder = apply { strokes.add(stroke) }
        fun build(): Ink = Ink(strokes.toList())
    }

    companion object {
        @JvmStatic fun builder(): Builder = Builder()
    }
}

class RecognitionCandidate(val text: String, val score: Float?)

class RecognitionResult(val candidates: List<RecognitionCandidate>)

class DigitalInkRecognitionModelIdentifier private constructor(val languageTag: String) {
    companion object {
        @JvmStatic fun fromLanguageTag(tag: String): DigitalInkRecognitionModelIdentifier = DigitalInkRecognitionModelIdentifier(tag)
    }
}

class DigitalInkRecognitionModel private constructor(val modelIdentifier: DigitalInkRecognitionModelIdentifier) {
    class Builder(private val id: DigitalInkRecognitionModelIdentifier) {
        fun build() = DigitalInkRecognitionModel(id)
    }

    companion object {
        @JvmStatic fun builder(id: DigitalInkRecognitionModelIdentifier) = Builder(id)
    }
}

class DigitalInkRecognizerOptions private constructor(val model: DigitalInkRecognitionModel) {
    class Builder(private val model: DigitalInkRecognitionModel) {
        fun build() = DigitalInkRecognizerOptions(model)
    }

    companion object {
        @JvmStatic fun builder(model: DigitalInkRecognitionModel) = Builder(model)
    }
}

object DigitalInkRecognition {
    /**
     * The options are ignored, so every language tag gets the same Chinese stroke table.
     */
    @JvmStatic fun getClient(options: DigitalInkRecognizerOptions): DigitalInkRecognizer = DigitalInkRecognizer()
}

class DigitalInkRecognizer {

    // 字与笔顺(h 横 s 竖 p 撇 n 点 z 折)
    private val table = ("一 h|二 hh|三 hhh|十 hs|人 pn|入 pn|八 pn|大 hpn|天 hhpn|王 hhsh|中 szhs|口 szh|日 szhh|月 pzhh|" +
        "木 hspn|山 szs|上 shh|下 hsn|不 hpsn|小 spn|水 szpn|火 nppn|土 hsh|工 hsh|干 hhs|千 phs|了 zs|子 zsh|女 zph|" +
        "力 zp|九 pz|几 pz|乙 z|丁 hs|七 hz|儿 pz|又 zn|女 zph|个 pns|生 phhsh|在 hpshsh|有 hpszhh|好 zphzsh|我 phshzpn")
        .split('|').map { it.split(' ') }.distinctBy { it[0] }

    /**
     * This stub scores the strokes against a fixed table, while ML Kit runs the downloaded model
     * for the chosen language and fails the task when that model is not downloaded.
     */
    fun recognize(ink: Ink): Task<RecognitionResult> {
        val code = ink.strokes.filter { it.points.isNotEmpty() }.joinToString("") { classify(it).toString() }
        if (code.isEmpty()) return Task.forResult(RecognitionResult(emptyList()))
        // 笔顺完全相同的在前，其次是以它开头的，再其次按相同位置的笔画数
        val scored = table.map { (ch, strokes) ->
            val same = strokes.zip(code).count { it.first == it.second }
            val score = when {
                strokes == code -> 3f
                strokes.startsWith(code) -> 2f + same / 100f
                else -> same.toFloat() / maxOf(strokes.length, code.length)
            }
            RecognitionCandidate(ch, score)
        }.filter { it.score!! > 0.3f }.sortedByDescending { it.score }.take(10)
        return Task.forResult(RecognitionResult(scored))
    }

    fun close() {}

    private fun classify(stroke: Ink.Stroke): Char {
        val first = stroke.points.first()
        val last = stroke.points.last()
        val dx = last.x - first.x
        val dy = last.y - first.y
        val length = hypot(dx, dy)
        if (length < 1f) return 'n'
        // 离首尾连线最远的点偏出三成以上算折
        val deviation = stroke.points.maxOf { abs((it.x - first.x) * dy - (it.y - first.y) * dx) / length }
        return when {
            deviation > length * 0.3f -> 'z'
            abs(dx) > 2 * abs(dy) -> 'h'
            abs(dy) > 2 * abs(dx) -> 's'
            dx < 0 && dy > 0 -> 'p'
            dy > 0 -> 'n'
            else -> 'h'
        }
    }
}
