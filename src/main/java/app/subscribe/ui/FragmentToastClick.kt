/*
 * Click handler that opens a web view for a string resource: kind 1 opens third_party, and every
 * other kind opens vip_valid.
 */
package app.subscribe.ui

import com.talrovan.input.R
import android.view.View

import app.context.AppContext
import report.ReportUtil

class FragmentToastClick(val fragment: BaseSubscribeFragment<*>, val kind: Int) : (View) -> Unit {
    override operator fun invoke(view: View) {
        // requireContext throws when the fragment is not attached, so a click must arrive while it
        // is attached.
        val ctx = fragment.requireContext()

        if(kind == 0) {
        ReportUtil.openWebView(ctx, AppContext.getString2(R.string.vip_valid));
        } else {
            if (kind == 1) {
        ReportUtil.openWebView(ctx, AppContext.getString2(R.string.third_party));

            }else {
        ReportUtil.openWebView(ctx, AppContext.getString2(R.string.vip_valid));
            }
        }
    }
}
