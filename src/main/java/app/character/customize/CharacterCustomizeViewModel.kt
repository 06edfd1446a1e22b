package app.character.customize

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvovio.chat.user.model.CustomizedCharacter

/**
 * State of the custom-character pages: the character being made or edited, the fields the pages
 * fill in, and the page moves the setting activity carries out.
 */
class CharacterCustomizeViewModel : ViewModel() {

    /** 当前生成或编辑的角色 */
    val characterData = MutableLiveData<CustomizedCharacter?>()

    /** 生成页开始生成时设置：生成页据此跑进度并保存 */
    val characterLiveData = MutableLiveData<CustomizedCharacter?>()

    /** 解锁角色的结果 */
    val purchaseResult = MutableLiveData<Boolean>()

    /** 生成页结束时的保存结果 */
    val saveSuccess = MutableLiveData<Boolean>()

    /** true 时翻到下一页 */
    val characterEvents = MutableLiveData<Boolean>()

    /** 直接跳到的页 */
    val actionEvents = MutableLiveData<Int>()

    /** 是否到过最后一页 */
    val lastPageReached = MutableLiveData(false)

    var currentPage = 0

    var nickname = ""

    var work = ""

    var title = ""

    var hobby: MutableList<String> = mutableListOf()

    var speciality: MutableList<String> = mutableListOf()

    /** 从总结页返回修改某一项时为 true，改完回到总结页 */
    var isEditing = false

    // 完成当前页，进入下一页
    fun commitSelection() {
        characterEvents.value = true
    }

    // 跳到指定页
    fun goToPage(page: Int) {
        actionEvents.value = page
    }
}
