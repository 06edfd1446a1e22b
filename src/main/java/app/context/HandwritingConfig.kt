package app.context

import com.talrovan.input.R

/**
 * The handwriting setting levels: the stroke width of each level (dp; the pad draws 2 + 2 * level)
 * and the candidate text size of each level.
 */
object HandwritingConfig {
    val strokeWidthLevels: List<Int> = listOf(2, 4, 6, 8, 10)

    val textSizeResIds: List<Int> = listOf(
        R.dimen.handwriting_candidate_text_size_0,
        R.dimen.handwriting_candidate_text_size_1,
        R.dimen.handwriting_candidate_text_size_2,
        R.dimen.handwriting_candidate_text_size_3,
        R.dimen.handwriting_candidate_text_size_4,
    )
}
