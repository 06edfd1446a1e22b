/*
 * Drives the input method through KeyboardHost by typing key labels, then checks the candidates
 * and the text that reach the focused field. Each test builds its own host. The first test also
 * checks that the running application is InputApp and that the input view is shown before any key
 * is typed.
 */
package com.talrovan.input.ime.core.service

import com.talrovan.input.InputApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.ServerTest

/** The input method shows its keyboard and types into the focused field. */
@RunWith(RobolectricTestRunner::class)
class KeyboardTypingTest : ServerTest() {

    @Test
    fun pinyinKeysOfferCandidatesAndTheChosenOneIsTyped() {
        assertTrue(RuntimeEnvironment.getApplication() is InputApp)
        val host = KeyboardHost()
        assertTrue(host.service.isInputViewShown)
        host.type("n", "i", "h", "a", "o")
        val candidate = host.awaitView("你好")
        assertNotNull(candidate)
        candidate!!.performClick()
        assertEquals("你好", host.awaitText("你好"))
    }

    @Test
    fun englishKeysTypeTheLettersThemselves() {
        val host = KeyboardHost()
        host.type("英", "h", "i", "空格", "⇧", "O")
        assertEquals("hi O", host.awaitText("hi O"))
    }

    @Test
    fun composingKeysSpaceTakesTheFirstWordEnterTheLettersPunctuationBothBackspaceALetter() {
        val host = KeyboardHost()
        host.type("n", "i", "h", "a", "o", "空格")
        assertEquals("你好", host.awaitText("你好"))
        // The x is typed and then erased, which leaves ni composing. Enter then commits those
        // letters as they are, not a candidate.
        host.type("n", "i", "x", "⌫", "⏎")
        assertEquals("你好ni", host.awaitText("你好ni"))
        // The comma first commits the top candidate for hao, then types itself.
        host.type("h", "a", "o", "，")
        assertEquals("你好ni好，", host.awaitText("你好ni好，"))
    }
}
