/*
 * Activity base that sets the subclass's layout, lets initView set up its views, and then fills
 * R.id.vpRenewal with the subclass's fragment adapter.
 */
package com.base.subscribe.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.base.subscribe.R

/** Auto-renewal management: the subclass's layout with its pages in R.id.vpRenewal. */
abstract class SubBaseRenewalManagerActivity : AppCompatActivity() {

    private var mViewPager: ViewPager2? = null

    abstract fun onBindingLayout(): Int

    abstract fun createFragmentAdapter(): FragmentStateAdapter

    fun getMViewPager(): ViewPager2? = mViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(onBindingLayout())
        initView()
        initViewPager()
    }

    open fun initView() {}

    /**
     * getMViewPager returns null before this runs, when the layout has no vpRenewal, and when an
     * override skips super.
     */
    open fun initViewPager() {
        mViewPager = findViewById(R.id.vpRenewal)
        mViewPager?.adapter = createFragmentAdapter()
    }
}
