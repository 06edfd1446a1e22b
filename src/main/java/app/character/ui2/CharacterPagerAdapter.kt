/*
 * Backs a ViewPager2 with four setup pages in a fixed order: gender, birthday, keyboard flavor and
 * character generation. The list is filled at construction, so getItemCount returns four from the
 * start, and createFragment overwrites the entry at its position, so code reading fragments by
 * index sees the page instance last handed to the pager.
 */
package app.character.ui2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.profile.setup.BirthdayPickerFragment
import app.profile.setup.GenderSelectFragment
import app.profile.setup.KeyboardFlavorFragment
import app.profile.setup.CharacterGenerateFragment

class CharacterPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    @JvmField
    val fragments: ArrayList<Fragment>

    /**
     * These first instances set the page count and stay in the list until createFragment replaces
     * them.
     */
    init {
        val list = ArrayList<Fragment>()
        fragments = list

        val genderFragment: GenderSelectFragment = GenderSelectFragment()
        val birthdayFragment: BirthdayPickerFragment = BirthdayPickerFragment()
        val flavorFragment: KeyboardFlavorFragment = KeyboardFlavorFragment()
        val loadingFragment: CharacterGenerateFragment = CharacterGenerateFragment()

        list.add(genderFragment)
        list.add(birthdayFragment)
        list.add(flavorFragment)
        list.add(loadingFragment)
    }

    /**
     * Builds a new instance for the position and keeps it in the list as the current one.
     */
    override fun createFragment(p0: Int): Fragment {
        // Any position above 2 yields the generation page.
        val fragment: Fragment = when (p0) {
            0 -> GenderSelectFragment()
            1 -> BirthdayPickerFragment()
            2 -> KeyboardFlavorFragment()
            else -> CharacterGenerateFragment()
        }
        fragments[p0] = fragment
        return fragment
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
