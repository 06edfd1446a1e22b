// Branch of app.promo.ClickDispatcher from a library copy: the youth banner library's BannerAdapter item click
// (BannerAdapter.b), which the Maven artifact does not expose. Nothing of the program constructs app.promo.ClickDispatcher
// with a kind outside 0 to 6; it stays out of the build beside ClickDispatcher.
package app.promo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

class ClickDispatcherLibraryCopies(val kind: Int, val target: Any?, val payload: Any?) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.kind) {
            else -> {

                // Any kind other than 0 to 6 falls through to the banner adapter handling.
                val adapter = this.target as BannerAdapter<*, *>

                val commonViewHolder = this.payload as RecyclerView.ViewHolder

                BannerAdapter.b(adapter, commonViewHolder, view)

            }
        }
    }
}
