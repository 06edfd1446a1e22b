/*
 * Supplies the seven pages of a `ViewPager2` in a fixed order: nickname, career, hobbies, nature,
 * info, setting and generate. The list is filled at construction so `getItemCount` reports seven
 * before any page is built. `createFragment` then overwrites the entry at each requested position
 * with the instance it hands to the pager.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.character.CharacterGenerateFragment
import app.character.CharacterInfoFragment
import app.character.CharacterNatureFragment
import app.character.CharacterSettingFragment
import app.character.CareerSelectFragment
import app.character.HobbyPickerFragment
import app.character.NicknameFragment

class CharacterPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    val fragments = ArrayList<Fragment>()

    init {
        val nicknameFragment = NicknameFragment()
        val careerFragment = CareerSelectFragment()
        val hobbiesFragment = HobbyPickerFragment()
        val natureFragment = CharacterNatureFragment()
        val characterInfoFragment = CharacterInfoFragment()
        val settingFragment = CharacterSettingFragment()
        val generatedFragment = CharacterGenerateFragment()

        fragments.add(nicknameFragment)
        fragments.add(careerFragment)
        fragments.add(hobbiesFragment)
        fragments.add(natureFragment)
        fragments.add(characterInfoFragment)
        fragments.add(settingFragment)
        fragments.add(generatedFragment)
    }

    /**
     * The count comes from the list size, which stays seven because `createFragment` only replaces
     * entries.
     */
    override fun getItemCount(): Int = fragments.size

    /**
     * Builds a new instance for the position and keeps it in the list as the current one.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = when (position) {
            0 -> NicknameFragment()
            1 -> CareerSelectFragment()
            2 -> HobbyPickerFragment()
            3 -> CharacterNatureFragment()
            4 -> CharacterInfoFragment()
            5 -> CharacterSettingFragment()
            else -> CharacterGenerateFragment()
        }
        // The entry is overwritten, so the list holds the page most recently created for that
        // position rather than the one built at construction.
        fragments[position] = fragment
        return fragment
    }
}
