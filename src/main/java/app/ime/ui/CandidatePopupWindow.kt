/*
 * Builds a wrap-content popup whose content is a CandidatesView listing the text of each given
 * KeyAction2. The list uses the popup item layout, an item decoration and a background taken from
 * the skin.
 */
package app.ime.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow
import app.keyboard.registry.Candidate
import app.keyboard.registry.KeyAction2
import app.skin.SkinManager
import com.talrovan.input.R
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView

/**
 * Popup window that lists the texts of the given key codes as candidates
 */
class CandidatePopupWindow(
    context: Context,
    candidates: ArrayList<KeyAction2>
) : PopupWindow() {

    /**
     * Index of the middle candidate by integer division: 5 candidates give 2, 4 give 2, and an
     * empty list gives 0.
     */
    var middleIndex: Int = candidates.size / 2
    val location: IntArray = IntArray(2)
    val candidatesView: CandidatesView

    init {
        this.candidatesView = CandidatesView(context).apply {
            itemViewResourceId = R.layout.candidate_pop_item_view
            addItemDecoration(CandidateItemDecoration(context))
            // Index -1 marks each entry as key-action text rather than a list candidate, and
            // DetailInputClickLambda turns such a candidate back into key-code input.
            updateCandidates(candidates.map<KeyAction2, Candidate> { code ->
                Candidate(code.text.toString(), -1)
            })
        }

        setContentView(candidatesView)
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setElevation(6.0f)
        setBackgroundDrawable(
            SkinManager.getInstance().getDrawable(R.drawable.candidates_pop_background)
        )
    }
}
