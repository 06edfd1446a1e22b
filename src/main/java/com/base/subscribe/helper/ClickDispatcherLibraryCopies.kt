// Branches of com.base.subscribe.helper.ClickDispatcher whose classes exist nowhere in the program: kind 0 the discount
// helper's click, 1 a search presenter, 2 the report SDK's upgrade activity (APK install), 3 Material Snackbar's action,
// 8 a character detail action, 12 a catalog list, 15 a common-phrases reload, 21 the phone-login input's click host, and
// the choice list default. Nothing of the program constructs these kinds with these targets; they stay out of the build
// beside ClickDispatcher.
package com.base.subscribe.helper

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import analytics2.FunReportSdk
import app.network.NetworkUtils
import app.session.UserSession
import catalog.CatalogAdapter
import catalog.CatalogHolder
import characterdetail.CharacterDetailAction
import characterdetail.CharacterDetailFragment
import chatui.CommonPhrasesFragment
import chatui.LoadPhrasesBlock
import choice.ChoiceHolder
import choice.ChoiceListener
import com.`fun`.report.sdk.AppUpgradeActivity
import com.google.android.material.snackbar.Snackbar
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.lanvovio.chat.characters.model.CharacterDetail
import databinding.CommonPhrasesBinding
import dorralia.SearchPresenter
import dorralia.SearchResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import login.LoginHelper
import lorderen.ClickHost
import lorderen.CoroutineLauncher
import solvonor.PhrasesCategoryAdapter

class ClickDispatcherLibraryCopies(
    val action: Int,
    val target: Any,
    val argument: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> SubDiscountHelper.handleClick(target as View, argument as SubDiscountHelper, v)

            1 -> (target as SearchPresenter).selectResult(argument as SearchResult, true)

            2 -> {
                val activity = target as AppUpgradeActivity
                val apkPath = argument as String
                val installIntent = Intent(Intent.ACTION_VIEW)
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                var apkUri: Uri
                // Android 7.0+ 使用 FileProvider
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    apkUri = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".XuanhuFileProvider",
                        File(apkPath)
                    )
                    // The installer reads the APK through the content URI, so it needs a temporary
                    // read grant carried by this intent.
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    apkUri = Uri.fromFile(File(apkPath))
                }
                installIntent.setDataAndType(
                    apkUri,
                    "application/vnd.android.package-archive"
                )
                activity.startActivity(installIntent)
                // The event is reported only after startActivity returns; if no installer handles
                // the intent, the exception skips the report.
                FunReportSdk.reportEvent("xh_ubc", null, false)
            }

            3 -> Snackbar.a(target as Snackbar, argument as View.OnClickListener, v)

            8 -> {
                val runFragment = target as CharacterDetailFragment
                val fragment = argument as CharacterDetailFragment
                val detail: CharacterDetail? = runFragment.viewModel.characterDetail.value
                // With no loaded detail, the click does nothing: no login, no chat, no selection.
                if (detail != null) {
                    if (!UserSession.hasThirdPartyUserId()) {
                        LoginHelper.startLogin(
                            fragment,
                            runFragment.source,
                            false,
                            CharacterDetailAction(runFragment, 2)
                        )
                    } else {
                        CharacterDetailFragment.openChat(
                            runFragment,
                            detail,
                            null,
                            CharacterDetailAction(runFragment, 1),
                            2
                        )
                    }
                    // Selection is recorded in both branches, without waiting for the login flow
                    // to finish.
                    runFragment.viewModel.onCharacterSelected(detail)
                }
            }

            12 -> {
                val viewHolder = target as CatalogHolder
                val viewModel = argument as CatalogAdapter
                val adapterPosition = viewHolder.bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) viewModel.onItemClick?.invoke(
                    viewModel.catalogs[adapterPosition]
                )
            }

            15 -> {
                val fragment = target as CommonPhrasesFragment
                val adapter = argument as PhrasesCategoryAdapter
                if (NetworkUtils.hasInternetConnection()) {
                    // Loading runs on the IO dispatcher inside the fragment's lifecycle scope, so
                    // it is cancelled when that lifecycle ends.
                    CoroutineLauncher.launch(
                        fragment.lifecycleScope,
                        Dispatchers.IO,
                        null,
                        LoadPhrasesBlock(adapter, fragment, null),
                        2
                    )
                    (fragment.binding!! as CommonPhrasesBinding).emptyLayout.root.visibility = View.GONE
                } else {
                    Toast.makeText(fragment.context, "网络未连接", Toast.LENGTH_SHORT).show()
                }
            }

            21 -> PlPhoneInputFrag.a(target as ClickHost, argument as PlPhoneInputFrag, v)

            else -> {
                val viewModel = target as ChoiceListener
                val viewHolder = argument as ChoiceHolder
                // This default branch also receives any action value outside 0 to 28.
                val adapterPosition = viewHolder.bindingAdapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return
                val item = viewModel.choices[adapterPosition]
                viewModel.onChoiceSelected?.invoke(item)
            }
        }
    }
}
