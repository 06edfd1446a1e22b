/*
 * Shared screen logic for the character market. Subclasses supply the binding, the RecyclerView,
 * the view model and the grid metrics. onCreate builds the views, binds the loading, network error
 * and empty overlays from the root, and loads categories. It then observes five view model
 * LiveData through CharacterListHandler, numbered 0 to 4. Add and click actions log analytics, may
 * send the user to membership or payment screens, and update the view model. The VIP listener is
 * registered in onCreate and removed in onDestroy.
 */
package app.character.market

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talrovan.input.R
import com.talrovan.input.member.activity.HomeMemberActivity
import com.lanvovio.chat.characters.model.CharacterCategory
import com.lanvovio.chat.characters.model.CharacterDetail
import app.base.BaseActivity
import app.databinding.CategoryTitleBinding
import app.databinding.CharacterDetailBinding2
import app.databinding.LoadingBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tracking.Analytics
import analytics.AnalyticsEvent
import app.context.LoadState2
import app.pay.PayUtil
import app.session.UserSession

/**
 * Base class for character market activities
 */
abstract class CharacterMarketBaseActivity : BaseActivity() {

    /**
     * The returned root must contain the views that the loading, network error and empty bindings
     * look up, because all three are bound from it.
     */
    abstract fun createBinding(): ViewBinding

    abstract fun getRecyclerView(): RecyclerView

    abstract fun getViewModel(): CharacterMarketViewModel

    abstract fun getColumnCount(): Int

    open fun getSpanCount(): Int = 1

    abstract fun getItemPadding(): Int

    abstract fun getItemSpacing(): Int

    abstract fun submitList(list: List<CharacterDetail>)

    open fun onItemsChanged(list: List<CharacterCategory>) {
        // Default: no action
    }

    open fun onCategorySelected(position: CharacterCategory?) {
        // Default: no action
    }

    /**
     * Set by loadSource during onCreate, before any click can read it for analytics.
     */
    lateinit var source: String

    lateinit var binding: ViewBinding

    lateinit var loadingBinding: LoadingBinding

    lateinit var networkErrorBinding: CategoryTitleBinding

    lateinit var emptyErrorBinding: LoadingBinding

    /**
     * Stays null until the first non-null detail selection, when CharacterListHandler inflates and
     * stores the overlay.
     */
    var contentBinding: CharacterDetailBinding2? = null

    /**
     * Holds the delayed job that shows the loading overlay, so a later state can cancel it before
     * it fires.
     */
    protected var loadJob: Job? = null

    /**
     * Passed to CharacterGridItemDecoration, so a change takes effect only after refreshDecoration
     * runs.
     */
    var spacingOffset: Int = 0

    private var itemDecoration: CharacterGridItemDecoration? = null

    private val callback = VipStateUpdater(this)

    override fun shouldPadStatusBar(): Boolean = true

    final override fun shouldPadNavigationBar(): Boolean = false

    /**
     * Order matters here: binding must exist before the overlays are bound from its root, and
     * source must be loaded before any user action tracks it. Observers registered after
     * loadCategories still receive the latest value once the activity starts.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        binding = createBinding()
        loadingBinding = LoadingBinding.bindLoading(binding.root)
        networkErrorBinding = CategoryTitleBinding.bind(binding.root)
        emptyErrorBinding = LoadingBinding.bindEmpty(binding.root)

        setContentView(binding.root)

        UserSession.addListener(callback)

        loadSource()

        getViewModel().loadCategories()

        initView()

        getViewModel().loadStateLiveData.observe(this, Observer(CharacterListHandler(this, 0)))

        getViewModel().resultLiveData.observe(this, Observer(CharacterListHandler(this, 1)))

        getViewModel().charactersLiveData.observe(this, Observer(CharacterListHandler(this, 2)))

        getViewModel().categoryLiveData.observe(this, Observer(CharacterListHandler(this, 3)))

        getViewModel().selectedDetailLiveData.observe(this, Observer(CharacterListHandler(this, 4)))
    }

    open fun loadSource() {
        // Falls back to "character_market" when the launching intent has no "source" extra.
        source = intent.getStringExtra("source") ?: "character_market"
    }

    open fun initView() {
        // Swallows clicks so they do not reach the views below
        loadingBinding.emptyGroup.setOnClickListener {
        }
        networkErrorBinding.retryButton.setOnClickListener {
            getViewModel().loadCategories()
        }

        // A null animator disables item change animations, so rebinding items does not make them
        // flash or slide.
        getRecyclerView().itemAnimator = null

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            if (statusBarHeight > 0) {
                getRecyclerView().updatePadding(top = statusBarHeight)
            }
            insets
        }

        refreshDecoration()
    }

    /**
     * The old decoration is removed first, because RecyclerView would otherwise apply both and
     * stack the spacing.
     */
    fun refreshDecoration() {
        itemDecoration?.let {
            getRecyclerView().removeItemDecoration(it)
        }
        itemDecoration = CharacterGridItemDecoration(
            this,
            getColumnCount(),
            getItemSpacing(),
            getItemPadding(),
            spacingOffset
        )
        getRecyclerView().addItemDecoration(itemDecoration!!)
    }

    open fun onDecorationChanged() {
        refreshDecoration()
    }

    open fun updateState(state: LoadState2) {
        when (state) {
            LoadState2.LOADING -> {
                // A new delayed job starts only when none is active, so repeated LOADING states do
                // not start parallel timers.
                if (loadJob?.isActive != true) {
                    loadJob = lifecycleScope.launch {
                        // The spinner appears only if loading lasts 1000 ms. If a different state
                        // arrives at 400 ms, the job is cancelled and the spinner is never shown.
                        delay(1000)
                        loadingBinding.emptyGroup.isVisible = true
                    }
                }
            }

            else -> {
                loadJob?.cancel()
                loadingBinding.emptyGroup.isVisible = false
            }
        }
        emptyErrorBinding.emptyGroup.isVisible = state == LoadState2.EMPTY
        when (state) {
            LoadState2.NETWORK_ERROR -> {
                // When results are already listed, a toast is shown instead of the full-screen
                // error. Setting INITIAL notifies the observer, which runs this method again and
                // hides the error group.
                if (!getViewModel().resultLiveData.value.isNullOrEmpty()) {
                    Toast.makeText(this, R.string.common_network_error, Toast.LENGTH_SHORT).show()
                    getViewModel().loadStateLiveData.value = LoadState2.INITIAL
                } else {
                    (networkErrorBinding.networkErrorGroup as View).isVisible = true
                }
            }

            else -> (networkErrorBinding.networkErrorGroup as View).isGone = true
        }
    }

    /**
     * An already added character only triggers onAlreadyAdded. For a VIP character without a
     * forever VIP or test account, the membership screen opens and nothing is added. Otherwise the
     * view model adds the character, then onAdded runs and the add event is tracked.
     */
    fun tryAddCharacter(
        detail: CharacterDetail,
        onAlreadyAdded: (() -> Unit)? = null,
        onAdded: (() -> Unit)? = null
    ) {
        if (detail.isAdd == true) {
            onAlreadyAdded?.invoke()
        } else {
            // VIP characters need an active membership
            if (detail.isVip && !UserSession.isForeverVipOrTest()) {
                val intent = Intent(this, HomeMemberActivity::class.java)
                intent.putExtra("source", "character_market")
                startActivity(intent)
                return
            }
            getViewModel().addCharacter(detail)
            onAdded?.invoke()
            val event = AnalyticsEvent.CHARACTER_MARKET_ADD
            event.setParams(mapOf("source" to source, "name" to detail.marketName))
            Analytics.track(event)
        }
    }

    fun onAddClick(position: CharacterDetail) {
        val event = AnalyticsEvent.CHARACTER_MARKET_CHARACTER_ADD
        event.setParams(
            mapOf(
                "character" to position.marketName,
                "category" to (getViewModel().categoryLiveData.value?.name ?: ""),
            )
        )
        Analytics.track(event)
        // Without a third-party user id, the PayUtil flow starts instead of an add. markAdded
        // below runs on both paths.
        if (!UserSession.hasThirdPartyUserId()) {
            PayUtil.startSytaRex(this, source, false, null)
        } else {
            // An empty lambda is passed as onAlreadyAdded, and onAdded is left null.
            tryAddCharacter(position, {})
        }
        getViewModel().markAdded(position)
    }

    open fun onCharacterClick(position: CharacterDetail) {
        val event = AnalyticsEvent.CHARACTER_MARKET_CHARACTER_CLICK
        event.setParams(
            mapOf(
                "character" to position.marketName,
                "category" to (getViewModel().categoryLiveData.value?.name ?: ""),
            )
        )
        Analytics.track(event)
        // The selection reaches the detail overlay through the selectedDetailLiveData observer,
        // which is CharacterListHandler type 4.
        getViewModel().selectDetail(position)
        getViewModel().markAdded(position)
    }

    final override fun onDestroy() {
        // Removing the listener here matches its registration in onCreate, so UserSession no
        // longer refers to this activity after it is destroyed.
        UserSession.removeListener(callback)
        super.onDestroy()
    }
}
