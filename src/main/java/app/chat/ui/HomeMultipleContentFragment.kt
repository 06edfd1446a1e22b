/*
 * Hosts a two-tab ViewPager2 with a chat tab and a useful-expressions tab. Tapping a tab pages the
 * pager to index 0 or 1. The pager's page-change callback then calls alignIndicator on the
 * selected tab and styleInactive on the other. The binding is assigned in onCreateView and must
 * exist before onViewCreated and the callback use it.
 */
package app.chat.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.base.BaseFragment
import app.databinding.HomeMultipleContentFragmentBinding

class HomeMultipleContentFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var homeMultipleContentFragmentBinding: HomeMultipleContentFragmentBinding
    var pagerAdapter: HomeMultipleContentPagerAdapter? = null

    /**
     * Marks a tab as selected with larger bold text and a dark colour. It then moves the indicator
     * under the tab by constraining the indicator's start and end to the tab's id.
     */
    fun alignIndicator(tabView: TextView) {
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_17))
        tabView.setTextColor(requireContext().getColor(R.color.text_color_262522))
        tabView.paint.isFakeBoldText = true

        val layoutParams = homeMultipleContentFragmentBinding.indicator.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.startToStart = tabView.id
        layoutParams.endToEnd = tabView.id
        // The layout params are assigned back so the view requests a new layout with the changed
        // constraints.
        homeMultipleContentFragmentBinding.indicator.layoutParams = layoutParams
    }

    /**
     * Reverts a tab to the unselected look: smaller, lighter and not bold. It does not touch the
     * indicator.
     */
    fun styleInactive(tabView: TextView) {
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_15))
        tabView.setTextColor(requireContext().getColor(R.color.text_color_6E7A86))
        tabView.paint.isFakeBoldText = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = requireContext()
        // Inflates with a null parent, so the root's layout_ attributes from the XML are not
        // applied.
        val view = LayoutInflater.from(context).inflate(R.layout.home_multiple_content_fragment, null)
        homeMultipleContentFragmentBinding = HomeMultipleContentFragmentBinding.bind(view)
        return homeMultipleContentFragmentBinding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter takes this fragment as its owner, so its pages belong to this fragment.
        pagerAdapter = HomeMultipleContentPagerAdapter(this)
        homeMultipleContentFragmentBinding.pager.adapter = pagerAdapter

        homeMultipleContentFragmentBinding.chat.setOnClickListener {
            homeMultipleContentFragmentBinding.pager.setCurrentItem(0, true)
        }
        homeMultipleContentFragmentBinding.usefulExpressions.setOnClickListener {
            homeMultipleContentFragmentBinding.pager.setCurrentItem(1, true)
        }

        // The callback keeps tab styling in sync with swipes as well as taps.
        homeMultipleContentFragmentBinding.pager.registerOnPageChangeCallback(TabPageChangeListener(this))

        // Only the chat tab is styled here. The other tab keeps its XML style until the first page
        // change.
        alignIndicator(homeMultipleContentFragmentBinding.chat)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
