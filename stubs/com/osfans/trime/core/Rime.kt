// Stands in for the Rime input engine (librime through trime's JNI): pinyin, T9 and stroke schemas over a small word list.
package com.osfans.trime.core

import android.content.Context

class Rime {

    class CandidateListItem(val comment: String, val text: String)

    class RimeCommit(val commitText: String?)

    private class Word(val text: String, val pinyin: String, val strokes: String)

    companion object {
        // 词 拼音 笔画(h 横 s 竖 p 撇 n 点 z 折)；顺序即词频
        private const val WORDS = """
我 wo phshzpn|你 ni|好 hao zphzsh|是 shi szhhhshpn|的 de pszhhpzn|在 zai hpshsh|有 you hpszhh|个 ge pns|人 ren pn
不 bu hpsn|了 le zs|这 zhe nhpnnzn|中 zhong szhs|大 da hpn|来 lai hnphspn|上 shang shh|下 xia hsn|他 ta pszsz|她 ta
们 men psnsz|生 sheng phhsh|小 xiao spn|天 tian hhpn|一 yi h|二 er hh|三 san hhh|十 shi hs|王 wang hhsh|口 kou szh
日 ri szhh|月 yue pzhh|木 mu hspn|水 shui szpn|火 huo nppn|山 shan szs|子 zi zsh|女 nv zph|你好 ni hao|我们 wo men
中国 zhong guo|国 guo|今天 jin tian|明天 ming tian|谢谢 xie xie|再见 zai jian|时间 shi jian|时候 shi hou|什么 shen me
喜欢 xi huan|朋友 peng you|学生 xue sheng|知道 zhi dao|没有 mei you|可以 ke yi|输入法 shu ru fa|输入 shu ru|键盘 jian pan
聊天 liao tian|工作 gong zuo|吃饭 chi fan|早上好 zao shang hao|晚安 wan an|哈哈 ha ha|好的 hao de|对不起 dui bu qi
没关系 mei guan xi|我爱你 wo ai ni|爱 ai|想 xiang|现在 xian zai|时 shi|事 shi|泥 ni|尼 ni|号 hao|得 de|见 jian|再 zai
谢 xie|今 jin|明 ming|么 me|喜 xi|欢 huan|朋 peng|友 you|学 xue|知 zhi|道 dao|没 mei|可 ke|以 yi|法 fa|对 dui|想法 xiang fa
"""
        private const val STROKE_NAMES = "h一s丨p丿n丶z乛"

        /**
         * Every candidate comes from this list in its written order, where librime ranks entries
         * from compiled dictionaries with user frequencies.
         */
        private val words: List<Word> by lazy {
            WORDS.trim().split('|', '\n').filter { it.isNotBlank() }.map { entry ->
                val parts = entry.trim().split(' ')
                // 拼音占中间若干段，最后一段若全是笔画字母则为笔画
                val strokes = if (parts.size > 2 && parts.last().all { it in "hspnz" } && parts[0].length == 1) parts.last() else ""
                val pinyinParts = parts.subList(1, if (strokes.isEmpty()) parts.size else parts.size - 1)
                Word(parts[0], pinyinParts.joinToString(""), strokes)
            }
        }

        private var instance: Rime? = null
        private var schema = "pinyin"
        private val input = StringBuilder()
        // 已选中但尚未上屏的部分
        private var selected = ""
        private var commit: String? = null
        private var predictions: List<String> = emptyList()

        @JvmStatic
        fun init(context: Context) {
            // The context goes unused and nothing is loaded, while librime must deploy schemas and
            // dictionaries before any typing.
            input.setLength(0)
        }

        @JvmStatic
        fun getInstance(): Rime = instance ?: Rime().also { instance = it }

        @JvmStatic
        fun destroy() {
            clearComposition()
            instance = null
        }

        @JvmStatic
        fun getCurrentRimeSchema(): String = schema

        @JvmStatic
        fun selectSchema(schemaId: String): Boolean {
            // Any id is taken and true returned, and every id but "stroke" and "t9" types as
            // pinyin; librime switches only to a deployed schema.
            schema = schemaId
            clearComposition()
            return true
        }

        /** Keys are X11 keysyms: letters, digits, apostrophe (39) and BackSpace (0xff08). */
        @JvmStatic
        fun processKey(keycode: Int, mask: Int): Boolean {
            predictions = emptyList()
            if (keycode == 0xff08) {
                if (input.isEmpty()) return false
                input.setLength(input.length - 1)
                if (input.isEmpty()) selected = ""
                return true
            }
            // The mask is never read, so a key-release or Control event types its letter the same
            // as a press; librime acts on these mask bits.
            val c = keycode.toChar()
            val accepted = when (schema) {
                "stroke" -> c in "hspnz"
                "t9" -> c in '2'..'9' || c in 'a'..'z' || c == '\''
                else -> c in 'a'..'z' || c == '\''
            }
            if (accepted) input.append(c)
            return accepted
        }

        @JvmStatic
        fun getCompositionText(): String {
            if (schema == "stroke") return input.map { STROKE_NAMES[STROKE_NAMES.indexOf(it) + 1] }.joinToString("")
            return selected + input.toString()
        }

        @JvmStatic
        fun clearComposition() {
            input.setLength(0)
            selected = ""
        }

        @JvmStatic
        fun clearRimeComposition() = clearComposition()

        @JvmStatic
        fun getCandidatesWithoutSwitch(): Array<CandidateListItem> {
            if (input.isEmpty()) return predictions.map { CandidateListItem("", it) }.toTypedArray()
            return match().map { CandidateListItem(keyOf(it), it.text) }.toTypedArray()
        }

        @JvmStatic
        fun selectCandidate(index: Int): Boolean {
            if (input.isEmpty() && index in predictions.indices) {
                commit = predictions[index]
                predictions = emptyList()
                return true
            }
            val list = match()
            if (input.isEmpty() || index < 0 || index >= list.size) return false
            val word = list[index]
            // 选中的词吃掉它的编码长度，其余编码留在输入里
            val used = minOf(keyOf(word).length, typedLength())
            var consumed = 0
            var i = 0
            while (i < input.length && consumed < used) {
                if (input[i] != '\'') consumed++
                i++
            }
            while (i < input.length && input[i] == '\'') i++
            input.delete(0, i)
            // No word is learned from a choice, unlike librime, which records selected phrases in
            // the user dictionary.
            if (input.isEmpty()) {
                commit = selected + word.text
                selected = ""
            } else {
                selected += word.text
            }
            return true
        }

        @JvmStatic
        fun getRimeCommit(): RimeCommit? = commit?.let { commit = null; RimeCommit(it) }

        /** Offers the words that follow [text] in the word list; false when there are none. */
        @JvmStatic
        fun predictText(text: String): Boolean {
            predictions = words.filter { it.text.length > text.length && it.text.startsWith(text) }
                .map { it.text.substring(text.length) }.distinct()
            return predictions.isNotEmpty()
        }

        private fun keyOf(word: Word) = if (schema == "stroke") word.strokes else word.pinyin

        private fun typedLength() = input.count { it != '\'' }

        private fun t9(c: Char) = when (c) {
            in 'a'..'c' -> '2'; in 'd'..'f' -> '3'; in 'g'..'i' -> '4'; in 'j'..'l' -> '5'
            in 'm'..'o' -> '6'; in 'p'..'s' -> '7'; in 't'..'v' -> '8'; else -> '9'
        }

        // 输入的第 i 个编码字符能否对应词编码的字符 w
        private fun fits(c: Char, w: Char) = c == w || (schema == "t9" && c.isDigit() && t9(w) == c)

        private fun prefixFits(code: String, key: String): Boolean =
            code.length <= key.length && code.indices.all { fits(code[it], key[it]) }

        private fun match(): List<Word> {
            val code = input.filter { it != '\'' }.toString()
            if (code.isEmpty()) return emptyList()
            val pool = words.filter { keyOf(it).isNotEmpty() }
            // 完整匹配与补全在前，其后是只对上开头一段的词（长的在前）
            val whole = pool.filter { prefixFits(code, keyOf(it)) }
                .sortedBy { if (keyOf(it).length == code.length) 0 else 1 }
            if (schema == "stroke") return whole
            val partial = pool.filter { keyOf(it).length < code.length && prefixFits(code.substring(0, keyOf(it).length), keyOf(it)) }
                .sortedByDescending { keyOf(it).length }
            return whole + partial
        }
    }
}
