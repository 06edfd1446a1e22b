package customize

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.lanvovio.chat.user.model.CustomizedCharacter
import app.result.PagingSourceFactory

/**
 * The customize history screen's view model: the user's custom characters, 20 a page.
 */
class ProgressHostFragment : ViewModel() {
    val pager = Pager(PagingConfig(pageSize = 20), pagingSourceFactory = PagingSourceFactory.instance)

    val historyFlow = pager.flow.cachedIn(viewModelScope)

    /** 正在编辑的角色及其在列表中的位置，编辑结果回来时更新这一行 */
    var selectedCharacter: CustomizedCharacter? = null

    var selectedIndex = -1
}
