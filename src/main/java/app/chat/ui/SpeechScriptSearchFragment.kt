/*
 * A fragment screen that searches speech-script dialogues, shows an AI reply for a chosen text,
 * and tracks free-use quotas. When the view is created it loads a first page of dialogues, picks a
 * random hot word as the search text, and reads quotas from the server or from shared preferences.
 * The search box, list callbacks and buttons all lead into performSearch, showQuotaState,
 * copyResult or openMemberPage. The quota fields are shared state: refreshQuotaText fills them,
 * performSearch lowers remainQuota, and showQuotaState reads replyRemainQuota to choose between a
 * locked prompt and a reply request.
 */
package app.chat.ui

import com.talrovan.input.R
import analytics.AnalyticsEvent2
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingFragment
import app.context.AppContext
import app.databinding.CharacterHeaderBinding
import app.intimacy.CharacterDetailDialog
import app.network.NetworkUtils
import app.session.UserSession
import clipboard.ClipboardHelper
import com.talrovan.input.member.activity.HomeMemberActivity
import com.lanvovio.chat.characters.model.CharacterDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import torvelix.AppSettings
import tracking.Analytics
import garmeren.UserChatInfoManager
import androidx.paging.PagingData
import app.network.SuccessResult
import com.lanvovio.chat.speechscript.model.Dialogue
import com.lanvovio.chat.speechscript.model.HotWord
import com.lanvovio.chat.speechscript.model.SpeechScriptReplyRequestParam
import com.lanvovio.input.infra.network.RequestHelper
import kotlinx.coroutines.withContext
import server.ServerUrlProvider
import syvotec.SpeechScriptApi

class SpeechScriptSearchFragment : BaseBindingFragment<CharacterHeaderBinding>() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * While this is null, the character buttons ignore clicks and showQuotaState returns before
     * calling the reply API.
     */
    var characterDetail: CharacterDetail? = null
    /**
     * Holds the first page from loadDialogues; it is cleared and refilled on each successful load,
     * then wrapped in PagingData for the list adapter.
     */
    val results = arrayListOf<Dialogue>()
    var characters = listOf<CharacterDetail>()
    var pendingQuery = ""
    /**
     * showQuotaState passes this as-is as the fourth argument of SpeechScriptReplyRequestParam.
     */
    var dimAlpha = 0.38f

    // 状态

    var remainQuota = 0
    private var totalQuota = 0
    /**
     * Starts at 0, so until refreshQuotaText fills it, a non-VIP user who asks for an AI reply
     * gets the locked state.
     */
    private var replyRemainQuota = 0
    private var replyTotalQuota = 0
    /**
     * Set when the server reports no search quota left, or when showQuotaState hits the locked
     * state; it changes what the search box and the retry button do.
     */
    var quotaExhausted = false
    /**
     * Read once when the fragment is built; it falls back to 1 when the stored sex is null.
     */
    var gender = UserChatInfoManager.userInfo.sex ?: 1

    // 监听器

    private val vipChangeListener: (com.base.subscribe.bean.UserInfo?) -> Any? = {
        if (UserSession.isVipUser()) {
            // VIP users never see the subscribe banner; onViewCreated applies the same rule once,
            // and this listener reapplies it whenever the session changes.
            binding.subscribeLayout.visibility = View.GONE
        } else {
            binding.subscribeLayout.visibility = View.VISIBLE
        }
    }
    /**
     * Any change to the chat user info triggers a fresh quota fetch.
     */
    private val userChangeListener: (com.lanvovio.chat.user.model.UserInfo?) -> Unit = {
        refreshQuotaText()
    }

    /**
     * Only passed to the list as preferredScope; the fragment's own network calls run on
     * lifecycleScope instead.
     */
    lateinit var scope: CoroutineScope

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CharacterHeaderBinding {
        return CharacterHeaderBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created with each new view because onDestroyView cancels it, and a cancelled scope
        // cannot start new work.
        scope = MainScope()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Unregisters both lambdas so the session managers stop calling into this fragment after
        // its view is gone.
        UserSession.removeListener(vipChangeListener)
        UserChatInfoManager.removeInfoListener(userChangeListener)
        scope.cancel()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // 无搜索内容, 则手动触发搜索操作

        if (binding.dialogueSearchListView.adapter.itemCount == 0) {
            binding.searchInput.setSearchText(AppContext.getString2(R.string.searchbar_default_content))
            performSearch(null, false)
        }

        // 刷新一下配额信息

        refreshQuotaText()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (UserSession.isVipUser()) {
            binding.subscribeLayout.visibility = View.GONE
        } else {
            binding.subscribeLayout.visibility = View.VISIBLE
        }

        loadDialogues()
        loadSearchHistory()

        // AI 回复配额数

        if (UserSession.hasThirdPartyUserId()) {
            refreshQuotaText()
        } else {
            remainQuota = AppSettings.getPrefs().getInt("speech_script_remain_quota", 3)
            totalQuota = AppSettings.getPrefs().getInt("speech_script_total_quota", 3)
            binding.quotaText.text = String.format(getString(R.string.speech_script_free_quota), remainQuota, totalQuota)
        }

        binding.dialogueSearchListView.apply {
            // Tapping a dialogue's text asks for an AI reply to that text and shows the toast if
            // the reply quota is used up.
            onDialogueTextClickListener = {
                showQuotaState(it, true)
            }

            onDialogueCopyClickListener = {
                copyResult(it)
            }

            onFreeGetClickListener = {
                refreshQuotaText()
            }

            onSubscribeClickListener = {
                openMemberPage()
            }

            // The bottom spacing is passed as footerPadding, so the list's last item can scroll
            // clear of content overlapping the list's bottom edge.
            val bottomSpacing = resources.getDimensionPixelSize(R.dimen.dp_68)
            val topSpacing = resources.getDimensionPixelSize(R.dimen.dp_10)
            applyItemDecoration(footerPadding = bottomSpacing, spacing = topSpacing)
        }

        // 搜索框监听开始搜索

        binding.searchInput.apply {
            // A reply quota at or below 0, with quotaExhausted still false, sends the query to
            // showQuotaState instead of searching. For example, with replyRemainQuota 0 a non-VIP
            // user hits the locked state, which sets quotaExhausted, so the next submit runs a
            // counted performSearch.
            doOnSearchChat = {
                if (replyRemainQuota <= 0 && !quotaExhausted) {
                    showQuotaState(it.toString(), true)
                } else {
                    performSearch(it.toString(), true)
                }
            }

            // Resetting runs the default search without counting it against the quota.
            doOnResetChat = {
                performSearch(null, false)
            }
        }

        // 设置主页面

        binding.dialogueSearchListView.apply {
            visibility = View.VISIBLE

            preferredScope = scope

            // After exhaustion the retry reloads the static first page; otherwise it reruns the
            // uncounted default search.
            onRetryClickListener = {
                if (quotaExhausted) {
                    loadDialogues()
                } else {
                    performSearch(null, false)
                }
            }
        }

        // 订阅

        binding.subscribeLayout.setOnClickListener {
            openMemberPage()
        }

        binding.hotWordClose.setOnClickListener {
            binding.hotWordTitle.visibility = View.GONE
            binding.hotWordClose.visibility = View.GONE
            binding.hotWordLayout.visibility = View.GONE
        }

        binding.changeCharacter.setOnClickListener {
            // Returns from the click lambda when no character is set, so no dialog opens.
            showCharacterDetail(characterDetail ?: return@setOnClickListener)
        }

        binding.aiReplyButton.setOnClickListener {
            showQuotaState(binding.searchInput.defaultSearchField, true)
        }
        view.requireViewById<View>(R.id.speech_complaint).setOnClickListener(ActionClickListener(this, 2))

        binding.characterLayout.setOnClickListener {
            showCharacterDetail(characterDetail ?: return@setOnClickListener)
        }

        UserSession.addListener(vipChangeListener)
        UserChatInfoManager.addInfoListener(userChangeListener)
    }

    fun refreshQuotaText() {
        // When online, the quota is fetched on IO and applied on Main; a null response leaves
        // every field and the label unchanged.
        if (NetworkUtils.hasInternetConnection()) {
            lifecycleScope.launch(Dispatchers.Main) {
                val response = withContext(Dispatchers.IO) { SpeechScriptApi.getMentorQuota() }

                if (response != null) {
                    remainQuota = response.chatRemainNum
                    totalQuota = response.chatTotalNum
                    replyRemainQuota = response.replyRemainNum
                    replyTotalQuota = response.replyTotalNum
                    // Exhaustion is based on the search quota, not the reply quota. For example,
                    // chatRemainNum 0 sets it to true even if replies remain.
                    quotaExhausted = remainQuota <= 0

                    // Only the search counts are saved to preferences here; the reply counts stay
                    // in memory.
                    AppSettings.getPrefs().edit {
                        putInt("speech_script_remain_quota", remainQuota)
                        putInt("speech_script_total_quota", totalQuota)
                    }

                    binding.quotaText.text = String.format(getString(R.string.speech_script_free_quota), remainQuota, totalQuota)
                }
            }
        } else {
            // Offline, the reply quotas come from prefs, defaulting to 3 when nothing is stored.
            replyRemainQuota = AppSettings.getPrefs().getInt("speech_script_reply_remain_quota", 3)
            replyTotalQuota = AppSettings.getPrefs().getInt("speech_script_reply_total_quota", 3)
            // The offline search quota uses the same 3/3 default, so quotaText always shows some
            // value.
            remainQuota = AppSettings.getPrefs().getInt("speech_script_remain_quota", 3)
            totalQuota = AppSettings.getPrefs().getInt("speech_script_total_quota", 3)

            binding.quotaText.text = String.format(getString(R.string.speech_script_free_quota), remainQuota, totalQuota)
        }
    }

    /**
     * A null query means the default search text, and counted decides whether a quota unit is
     * used.
     */
    fun performSearch(query: String?, counted: Boolean) {
        // 统计

        if (query != null) {
            // Only searches with an explicit query are tracked, together with the user's VIP
            // state.
            val event = AnalyticsEvent2.SPEECH_SCRIPT_SEARCH
            event.putParams(
                mapOf(
                    "content" to query,
                    "source" to "页面",
                    "状态" to if (UserSession.isVipUser()) "会员" else "非会员"
                )
            )
            Analytics.track(event)
        }

        // 搜索计数

        if (counted) {
            // The quota is decremented, then saved and redrawn in that order, so the label and the
            // preference agree. For example, 3/3 becomes 2/3.
            remainQuota--
            AppSettings.getPrefs().edit {
                putInt("speech_script_remain_quota", remainQuota)
            }
            binding.quotaText.text = String.format(getString(R.string.speech_script_free_quota), remainQuota, totalQuota)
        }

        // 搜索数据

        binding.dialogueSearchListView.visibility = View.VISIBLE
        // Falls back to the search box's default text when no query is given.
        binding.dialogueSearchListView.search(
            query ?: binding.searchInput.defaultSearchField,
            counted
        )

        // 隐藏输入法

        val activity = requireContext()
        val editText = binding.searchInput
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard after every search, whether it came from typing or from a
        // callback.
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // 加载静态对话

    fun loadDialogues() {
        // When offline, nothing is loaded and the list keeps its current data.
        if (NetworkUtils.hasInternetConnection()) {
            lifecycleScope.launch(Dispatchers.Main) {
                val response = withContext(Dispatchers.IO) {
                    SpeechScriptApi.searchSpeechScripts(1, 10, false, binding.searchInput.defaultSearchField)
                }
                if (response != null) {
                    // Clearing first means repeated loads replace the page instead of appending to
                    // it.
                    results.clear()
                    results.addAll(response)
                    // A fixed PagingData replaces whatever the adapter showed before, including
                    // earlier search results.
                    binding.dialogueSearchListView.adapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(results))
                }
            }
        }
    }

    fun showCharacterDetail(characterDetail: CharacterDetail) {
        // The dialog's callback sends the user to the membership screen.
        CharacterDetailDialog(requireContext(), characterDetail) {
            openMemberPage()
        }.showAtToken(binding.root)
    }

    /**
     * Here, context is the text to reply to, not an Android Context; onceMore only controls
     * whether the exhausted toast appears.
     */
    fun showQuotaState(context: String, onceMore: Boolean) {
        binding.characterName.text = characterDetail?.name

        // The locked path needs exactly 0 remaining and a non-VIP user. A VIP user with 0 left
        // still goes on to request a reply.
        if (replyRemainQuota == 0 && !UserSession.isVipUser()) {
            binding.hotWordTitle.visibility = View.GONE
            binding.hotWordClose.visibility = View.GONE
            binding.hotWordLayout.visibility = View.GONE
            binding.aiReplyLayout.visibility = View.VISIBLE
            binding.aiReplyButton.visibility = View.INVISIBLE

            if (onceMore) {
                val toastContext = requireContext()
                val toastView = LayoutInflater.from(toastContext).inflate(R.layout.get_voice_err_layout, null)
                val toast = Toast(toastContext)
                toast.view = toastView
                toast.duration = Toast.LENGTH_SHORT
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.view?.findViewById<TextView>(2131364293)?.text = "AI回复免费次数已用完"
                toast.duration = Toast.LENGTH_LONG
                toast.show()
            }

            binding.aiReplyHint.text = "请开通会员后使用"
            binding.aiReplyHint.visibility = View.VISIBLE
            binding.aiReplyText.visibility = View.INVISIBLE
            // Marking exhaustion here makes the next search-box submit run performSearch instead
            // of returning to this method.
            quotaExhausted = true
            return
        }

        // Switches the panel to its loading state, hiding the hot words and any earlier reply
        // text.
        binding.hotWordTitle.visibility = View.GONE
        binding.hotWordClose.visibility = View.GONE
        binding.hotWordLayout.visibility = View.GONE
        binding.aiReplyLayout.visibility = View.VISIBLE
        binding.aiReplyHint.visibility = View.INVISIBLE
        binding.aiReplyText.visibility = View.INVISIBLE
        binding.aiReplyLoading.visibility = View.VISIBLE
        binding.aiReplyButton.visibility = View.INVISIBLE

        if (NetworkUtils.hasInternetConnection()) {
            lifecycleScope.launch(Dispatchers.Main) {
                val detail = characterDetail ?: return@launch
                val response = withContext(Dispatchers.IO) {
                    // The request carries the character id, the text, 1, dimAlpha, and a flag that
                    // is true for non-VIP users.
                    SpeechScriptApi.getSpeechScriptReplies(
                        SpeechScriptReplyRequestParam(detail.id, context, 1, dimAlpha, !UserSession.isVipUser())
                    )
                }
                // Loading is hidden whether or not a response arrives; on null, the reply text
                // stays invisible.
                binding.aiReplyLoading.visibility = View.GONE
                if (response != null) {
                    // Multiple replies are joined one per line. For example, replies "a" and "b"
                    // show as "a\nb".
                    binding.aiReplyText.text = response.joinToString("\n") { it.reply }
                    binding.aiReplyText.visibility = View.VISIBLE
                }
            }
        }
    }

    fun openMemberPage() {
        // Stops here when the fragment is detached, because requireContext would throw.
        if (!isAdded) return
        val intent = Intent(requireContext(), HomeMemberActivity::class.java)
        val bundle = Bundle()
        intent.putExtra("source", "speech_script_search")
        // The empty bundle adds no extras, so "source" is the only value the activity receives.
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun loadSearchHistory() {
        // Fetches the hot-word list and uses one random title as the search box text.
        lifecycleScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) {
                RequestHelper.getList(HotWord::class.java, ServerUrlProvider.instance(), "/api/handwriting/chat/hot/word")
            }
            @Suppress("UNCHECKED_CAST")
            val hotWords = (if (response is SuccessResult) response.data as List<HotWord>? else null).orEmpty().map { it.title }
            if (hotWords.isNotEmpty()) {
                binding.searchInput.setSearchText(hotWords.random())
            }
        }
    }

    private fun copyResult(content: String) {
        val event = AnalyticsEvent2.SPEECH_SCRIPT_SEARCH_RESULT_COPY
        event.putParams(
            mapOf(
                "source" to "页面"
            )
        )
        Analytics.track(event)

        val context = requireContext()

        // The clipboard manager is cached in the shared helper the first time it is needed and
        // reused after that.
        if (ClipboardHelper.clipboardManager == null) {
            ClipboardHelper.clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        // The clip has an empty label; only the copied text matters.
        ClipboardHelper.clipboardManager?.setPrimaryClip(ClipData.newPlainText("", content))

        Toast.makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show()
    }
}
