/*
 * A fragment that shows a paged list of phrases for the keyword set in its fields, with a
 * load-state footer and an empty view for the offline case. createBinding builds the view binding
 * by hand. onViewCreated then wires the back and retry buttons, the adapter and the layout, and
 * either shows the empty view or launches LoadExpressionsJob on the IO dispatcher. The adapter
 * field is shared with ExpressionClickListener and SubmitPagingDataJob, which read it later; until
 * onViewCreated sets it, it is null and submitted pages are dropped. onPause and the back button
 * both stop speech and reset speakingPosition.
 */
package expressions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.phrase.PhraseCopyCallback
import app.callbacks.MultiActionLambda
import app.databinding.CategoryTitleBinding
import app.databinding.LoadingBinding
import databinding.UsefulExpressionDetailBinding
import valtazo.LoadStateFooterAdapter
import kotlinx.coroutines.launch
import app.network.NetworkUtils
import lorvenia.PhraseDetailAdapter
import speech.SpeechEngine
import kotlinx.coroutines.Dispatchers

/**
 * 常用语
 */
class SolvoNorFragment :
    BaseBindingFragment<UsefulExpressionDetailBinding>() {

    /**
     * Both must be set before the view is created: keyword becomes the title text in
     * onViewCreated, and pageKey is read when LoadExpressionsJob builds the paging flow.
     */
    var keyword   : String = ""
    var pageKey   : Int    = 0

    var adapter: PhraseDetailAdapter? = null
    val loadStateAdapter: LoadStateFooterAdapter = LoadStateFooterAdapter()

    // Binds the layout by hand; reports the first missing required view.
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): UsefulExpressionDetailBinding {
        // id always holds the ID of the view being looked up, so when a nested check fails it
        // still names the first missing view. For example, if the tip view is absent, id holds the
        // tip ID and the exception reports that resource name.
        val view = inflater.inflate(2131559047, group, false)
        var id = 2131361999
        val backView = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (backView != null) {
            id = 2131362444
            val loadingView = ViewBindings.findChildViewById<View>(view, 2131362444)
            if (loadingView != null) {
                val loading = LoadingBinding.bind(loadingView)
                id = 2131363710
                val emptyView = ViewBindings.findChildViewById<View>(view, 2131363710)
                if (emptyView != null) {
                    val empty = CategoryTitleBinding.bind(emptyView)
                    id = 2131364227
                    val tipView = ViewBindings.findChildViewById<TextView>(view, 2131364227)
                    if (tipView != null) {
                        id = 2131364231
                        val titleView = ViewBindings.findChildViewById<TextView>(view, 2131364231)
                        if (titleView != null) {
                            id = 2131364234
                            // This ConstraintLayout is only checked for presence; it is not passed
                            // into the binding.
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364234) != null) {
                                id = 2131364423
                                val listView = ViewBindings.findChildViewById<RecyclerView>(view, 2131364423)
                                if (listView != null) {
                                    return UsefulExpressionDetailBinding(
                                        view as ConstraintLayout,
                                        backView,
                                        loading,
                                        empty,
                                        tipView,
                                        titleView,
                                        listView,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        // Speech is tied to the fragment being in the foreground; before the adapter exists there
        // is nothing to stop.
        super.onPause(); adapter?.let {
            it.speakingPosition = -1
            SpeechEngine.stop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            backIv.setOnClickListener(ExpressionClickListener(this@SolvoNorFragment, 0))
            titleTv.text = keyword
            val expressionAdapter =
                PhraseDetailAdapter(PhraseCopyCallback)
            // Every load-state change is forwarded to MultiActionLambda with code 4, together with
            // the adapter and this fragment.
            expressionAdapter.addLoadStateListener { MultiActionLambda(4, expressionAdapter, this@SolvoNorFragment)(it) }
            adapter = expressionAdapter
            (emptyView.actionButton as TextView).setOnClickListener(ExpressionClickListener(this@SolvoNorFragment, 1))
            val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            solvoNorDetailRv.layoutManager = linearLayoutManager
            // The footer padding is set on loadStateAdapter before it is attached below.
            val dimensionPixelSize = resources.getDimensionPixelSize(2131166010)
            loadStateAdapter.footerPadding = dimensionPixelSize
            // withLoadStateFooter returns a ConcatAdapter, so the RecyclerView holds that combined
            // adapter, not expressionAdapter itself, and the footer follows the last item.
            solvoNorDetailRv.adapter = expressionAdapter.withLoadStateFooter(footer = loadStateAdapter)
            // Without a connection at start, no load is launched; the list and tip stay hidden
            // until the retry button succeeds.
            if (!NetworkUtils.hasInternetConnection()) {
                emptyView.root.visibility = View.VISIBLE
                solvoNorDetailRv.visibility = View.GONE
                tipTv.visibility = View.GONE
            } else {
                lifecycleScope.launch(Dispatchers.IO, block = LoadExpressionsJob(this@SolvoNorFragment))
            }
        }
    }
}
