/*
 * Pushes a PagingData of Dialogue items into the search list's adapter without transforming them,
 * suspending in submitData.
 */
package valtazo

import androidx.paging.PagingData
import com.lanvovio.chat.speechscript.model.Dialogue
import com.lanvovio.chat.speechscript.ui.DialogueSearchListView

/** 将分页数据提交到适配器 */
object DialoguePagingSubmitter {
    suspend fun submit(view: DialogueSearchListView, pagingData: PagingData<Dialogue>) {
        view.adapter.submitData(pagingData)
    }
}
