/*
 * Serves a caller-supplied list of fragments as ViewPager2 pages, one per entry, in list order.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabAdapter : FragmentStateAdapter {
    val fragments: ArrayList<Fragment>
    constructor(activity: FragmentActivity, mFrags: ArrayList<Fragment>) : super(activity) {
        this.fragments = mFrags
    }
    override fun createFragment(position: Int): Fragment {
        // Hands back the stored instance itself instead of building a new fragment.
        return fragments[position]
    }
    override fun getItemCount(): Int {
        return fragments.size
    }
}
