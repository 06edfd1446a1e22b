package app.callbacks

import android.content.Intent
import androidx.fragment.app.Fragment
import com.lanvovio.chat.commonphrases.model.PhrasesCategory
import com.talrovan.input.setting.SettingActivity

/**
 * Category click of a phrase catalog fragment (kind 23): opens the catalog's detail page in
 * SettingActivity, as CallbackDispatcher's catalog branch does. A detached fragment does nothing.
 */
class FragmentCallback(
    @JvmField val target: Fragment,
    @JvmField val kind: Int,
) : (PhrasesCategory) -> Unit {
    override fun invoke(category: PhrasesCategory) {
        val fragment = target
        if (fragment.isAdded) {
            val intent = Intent(fragment.requireContext(), SettingActivity::class.java)
            intent.putExtra("setting_page_name", "expression_detail_catalog")
            intent.putExtra("expression_detail_catalog_name", category.name)
            intent.putExtra("expression_detail_catalog_parent_id", category.id)
            intent.putExtra("expression_detail_catalog_sub_id", category.id)
            fragment.startActivity(intent)
        }
    }
}
