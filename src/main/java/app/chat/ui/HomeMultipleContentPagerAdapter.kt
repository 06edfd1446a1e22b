package app.chat.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The two pages of the home content tab: 0 the chat-script search, 1 the common phrases.
 */
class HomeMultipleContentPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) SpeechScriptSearchFragment() else CharacterListFragment()
}
