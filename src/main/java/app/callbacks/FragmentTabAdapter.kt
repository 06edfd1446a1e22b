package app.callbacks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The tabs are the list passed in.
 */
class FragmentTabAdapter : FragmentStateAdapter {
    val fragments: ArrayList<Fragment>
    constructor(activity: FragmentActivity, mFrags: ArrayList<Fragment>) : super(activity) {
        this.fragments = mFrags
    }
    override fun createFragment(position: Int): Fragment {
        // createFragment indexes that list directly, so it must hold at least two fragments.
        return fragments[position]
    }
    override fun getItemCount(): Int {
        return 2 // your number of fragments for viewpager
    }
}
