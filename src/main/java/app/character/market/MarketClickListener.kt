/*
 * Handles clicks on the character market screen, choosing the action by the number it was built
 * with. Action 0 closes the activity and 1 opens the character customize screen. Any other value
 * tracks the offsite banner click and opens the offsite screen.
 */
package app.character.market

import android.content.Intent
import android.view.View
import com.talrovan.input.character.customize.CharacterCustomizeHomeActivity
import com.talrovan.input.character.market.ui.CharacterMarketActivity
import com.talrovan.input.character.market.ui.CharacterOffsiteActivity
import tracking.Analytics
import analytics.AnalyticsEvent as AnalyticsEvent2

class MarketClickListener(private val activity: CharacterMarketActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }

            1 -> {
                activity.startActivity(Intent(activity, CharacterCustomizeHomeActivity::class.java))
            }

            else -> {
                Analytics.track(AnalyticsEvent2.CHARACTER_MARKET_OFFSITE_BANNER_CLICK)
                val intent = Intent(activity, CharacterOffsiteActivity::class.java)
                // The view model's current category is passed as the "offsite_category" extra for
                // the offsite screen to read.
                intent.putExtra("offsite_category", activity.getViewModel().currentCategory)
                activity.startActivity(intent)
            }
        }
    }
}
