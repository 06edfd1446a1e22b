package telmenia

import android.app.Application
import android.text.SpannableString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidUtilsTest {

    // The candidate bar shows a lone full-width punctuation candidate in its half-width form.
    @Test
    fun candidatePunctuationIsShownHalfWidth() {
        assertEquals("?", AndroidUtils.toHalfWidthPunctuation("\uff1f"))
        assertEquals("\uff61", AndroidUtils.toHalfWidthPunctuation("\u3002"))
        assertEquals(",", AndroidUtils.toHalfWidthPunctuation("\uff0c"))
    }

    // Only a whole String equal to one mark is mapped: longer text and other CharSequences stay as they are.
    @Test
    fun onlyWholeStringMarksAreMapped() {
        assertEquals("\u4f60\u597d\uff1f", AndroidUtils.toHalfWidthPunctuation("\u4f60\u597d\uff1f"))
        val spanned = SpannableString("\uff1f")
        assertSame(spanned, AndroidUtils.toHalfWidthPunctuation(spanned))
    }
}
