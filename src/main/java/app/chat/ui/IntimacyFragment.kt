/*
 * Shows home tab 0's member banner, the intimacy percentage, seven navigation entries, three more
 * entries and a three-column grid of the user's characters. onCreateView builds the Views holder
 * that onViewCreated, setIntimacy and bindingOf read through binding, so it must run first.
 * onViewCreated wires the clicks, observes the activity-scoped CheckInViewModel, registers three
 * listeners with UserChatInfoManager and UserSession, and seeds intimacy and characters from their
 * current values; onDestroyView removes those listeners. Taps and events go to HomeBannerLambda by
 * case number, and the entry taps go to NavigationClickListener by action number.
 */
package app.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.model.CheckInViewModel
import app.course.flow.MaterialListRequest
import app.pay.PayUtil
import app.session.UserSession
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import com.talrovan.input.R
import com.talrovan.input.home.banner.BannerView
import com.talrovan.input.requester.material.model.Materials
import garmeren.UserChatInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import norvaren.CharacterListAdapter

/**
 * Home tab 0: the member and check-in banner, the intimacy, the chat entries and the user's
 * characters. Its callbacks are HomeBannerLambda and NavigationClickListener.
 */
class IntimacyFragment : Fragment() {

    /** The views of fragment_intimacy. */
    class Views(val root: View) {
        /**
         * requireViewById throws IllegalArgumentException when fragment_intimacy lacks an id, so a
         * layout mismatch fails as soon as the view is inflated.
         */
        val bannerContainer: FrameLayout = root.requireViewById(R.id.intimacy_banner_container)
        val banner: BannerView = root.requireViewById(R.id.intimacy_banner)
        val intimacyValue: TextView = root.requireViewById(R.id.intimacy_value)
        val characterList: RecyclerView = root.requireViewById(R.id.intimacy_character_list)
    }

    lateinit var binding: Views

    /**
     * Scoped to the host activity, so the other fragments of that activity share the same banner
     * and user state.
     */
    val viewModel: CheckInViewModel by activityViewModels()

    lateinit var characterAdapter: CharacterListAdapter

    /**
     * The three listeners are kept in fields so onDestroyView removes the very same instances; a
     * new lambda there would not match. Null user or VIP info is dropped, while a null character
     * list becomes an empty one.
     */
    private val infoListener: (UserInfo?) -> Unit = { info -> if (info != null) HomeBannerLambda(7, this)(info) }
    private val charactersListener: (List<CharacterDetail>?) -> Unit = { HomeBannerLambda(8, this)(it.orEmpty()) }
    private val vipListener: (com.base.subscribe.bean.UserInfo?) -> Unit = { if (it != null) HomeBannerLambda(9, this)(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Views(inflater.inflate(R.layout.fragment_intimacy, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        characterAdapter = CharacterListAdapter(
            requireContext(), false, resources.getDimensionPixelOffset(R.dimen.dp_38), false,
            R.layout.item_character_list_bubble, 0, null, null, null
        )
        binding.characterList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.characterList.adapter = characterAdapter

        val entries = mapOf(
            R.id.intimacy_member to 0, R.id.intimacy_setting to 1, R.id.intimacy_relation to 2,
            R.id.intimacy_keyboard_guide to 3, R.id.intimacy_character_setting to 4,
            R.id.intimacy_ai_reply to 5, R.id.intimacy_ai_mentor to 6
        )
        // Each entry id gets a NavigationClickListener action from 0 to 6; for example,
        // intimacy_ai_mentor gets 6.
        entries.forEach { (id, action) -> view.requireViewById<View>(id).setOnClickListener(NavigationClickListener(this, action)) }
        // These three get HomeBannerLambda cases 0, 1 and 2 by list position; cases 3 to 9 go to
        // the banner, view model and listener callbacks.
        listOf(R.id.intimacy_tutorial, R.id.intimacy_market, R.id.intimacy_customize).forEachIndexed { case, id ->
            view.requireViewById<View>(id).setOnClickListener { HomeBannerLambda(case, this)(it) }
        }

        binding.banner.onBannerClick = { HomeBannerLambda(5, this)(it) }
        binding.banner.onCloseClick = { HomeBannerLambda(6, this)(it) }
        viewModel.bannerState.observe(viewLifecycleOwner) { HomeBannerLambda(3, this)(it) }
        viewModel.userInfoLiveData.observe(viewLifecycleOwner) { if (it != null) HomeBannerLambda(4, this)(it) }

        UserChatInfoManager.addInfoListener(infoListener)
        UserChatInfoManager.addStateListener(charactersListener)
        UserSession.addListener(vipListener)
        // A missing intimacy defaults to 0.3, which shows as 30.
        setIntimacy(UserChatInfoManager.userInfo.intimacy ?: 0.3f)
        characterAdapter.submitList(UserChatInfoManager.userCharacters)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UserChatInfoManager.removeInfoListener(infoListener)
        // The characters listener is removed from stateListeners directly rather than through a
        // remove method.
        UserChatInfoManager.stateListeners.remove(charactersListener)
        UserSession.removeListener(vipListener)
    }

    // 显示亲密度，0.37 显示为 37%
    fun setIntimacy(intimacy: Float) {
        // Truncates rather than rounds: 0.375 gives 37.5, then 37.
        binding.intimacyValue.text = getString(R.string.home_intimacy_value, (intimacy * 100).toInt())
    }

    // 未登录时先登录，来源记为 source
    fun openHome(source: String) {
        PayUtil.startSytaRex(requireActivity(), source, false, null)
    }

    // 素材列表（键盘教程视频等）
    suspend fun fetchMaterials(type: Int): Materials? = withContext(Dispatchers.IO) { MaterialListRequest.fetch() }

    companion object {
        @JvmStatic
        fun bindingOf(fragment: IntimacyFragment): Views = fragment.binding
    }
}
