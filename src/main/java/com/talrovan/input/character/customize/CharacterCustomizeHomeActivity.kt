/*
 * Builds a screen with two horizontal portrait lists filled from fixed drawable lists, records an
 * open event tagged with the launch source, and wires its text and icon clicks to
 * HomeButtonClickListener and its content area to the setting screen. onCreate binds views by
 * hand, fills the binding, sets the content view and then configures each list. A single
 * main-looper handler holds a delayed AutoScrollRunnable for each list. onDestroy clears that
 * handler so posts still pending do not run after the activity is gone.
 */
package com.talrovan.input.character.customize

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import analytics.AnalyticsEvent2
import app.base.BaseActivity
import app.character.customize.AutoScrollRunnable
import app.character.customize.CharacterItemDecoration
import app.character.customize.HomeButtonClickListener
import app.character.ui2.PortraitAdapter
import app.context.ThrottledClickListener
import app.databinding.ListPanelBinding
import com.talrovan.input.R
import tracking.Analytics

class CharacterCustomizeHomeActivity : BaseActivity() {

    lateinit var characterCustomizeActivityBinding: ListPanelBinding
    /**
     * Bound to the main looper so posted runnables run on the UI thread; shared by both lists so
     * one removal call in onDestroy clears every pending post.
     */
    val handler = Handler(Looper.getMainLooper())
    private val shouldUseEdgeToEdge = true

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    /**
     * Returns the constant shouldUseEdgeToEdge, which is always true here, while the
     * navigation-bar variant always returns false.
     */
    override fun shouldPadStatusBar(): Boolean {
        return shouldUseEdgeToEdge
    }

    override fun shouldPadNavigationBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and without attaching, so the root only enters the window at
        // setContentView below.
        val root = LayoutInflater.from(this).inflate(2131558469, null, false)

        // Binds the layout's views by hand; the first missing view aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val firstImage = ViewBindings.findChildViewById<ImageView>(root, 2131361999) ?: missingView(2131361999)
        val firstList = ViewBindings.findChildViewById<RecyclerView>(root, 2131362032) ?: missingView(2131362032)
        // Checked for presence only; the result is not kept or passed to the binding.
        ViewBindings.findChildViewById<ImageView>(root, 2131362102) ?: missingView(2131362102)
        val firstLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362605) ?: missingView(2131362605)
        val secondImage = ViewBindings.findChildViewById<ImageView>(root, 2131362606) ?: missingView(2131362606)
        val firstText = ViewBindings.findChildViewById<TextView>(root, 2131362610) ?: missingView(2131362610)
        val secondText = ViewBindings.findChildViewById<TextView>(root, 2131362640) ?: missingView(2131362640)
        val thirdImage = ViewBindings.findChildViewById<ImageView>(root, 2131362644) ?: missingView(2131362644)
        val thirdText = ViewBindings.findChildViewById<TextView>(root, 2131362658) ?: missingView(2131362658)
        val fourthText = ViewBindings.findChildViewById<TextView>(root, 2131364156) ?: missingView(2131364156)
        val secondLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, 2131364226) ?: missingView(2131364226)
        // Like the earlier discarded lookup, this only fails fast when the view is absent.
        ViewBindings.findChildViewById<ConstraintLayout>(root, 2131364235) ?: missingView(2131364235)
        val secondList = ViewBindings.findChildViewById<RecyclerView>(root, 2131364265) ?: missingView(2131364265)

        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val rootLayout = root as ConstraintLayout
        // Arguments are positional, so their order must match the ListPanelBinding constructor.
        characterCustomizeActivityBinding = ListPanelBinding(
            rootLayout, firstImage, firstList, firstLayout, secondImage,
            firstText, secondText, thirdImage, thirdText, fourthText, secondLayout, secondList
        )
        setContentView(rootLayout)
        // A missing intent, extras bundle or "source" key becomes an empty string, so the event
        // always carries a "source" entry.
        val from = intent?.extras?.getString("source").orEmpty()
        val event = AnalyticsEvent2.CHARACTER_CUSTOMIZE_OPEN
        event.setParams(mapOf("source" to from))
        Analytics.track(event)

        // Six drawables per list; both lists use the same adapter and decoration type, and only
        // their contents and layout direction differ.
        val dataList1 = ArrayList<Int>()
        dataList1.add(R.drawable.character_r1)
        dataList1.add(R.drawable.character_r2)
        dataList1.add(R.drawable.character_r3)
        dataList1.add(R.drawable.character_r4)
        dataList1.add(R.drawable.character_r5)
        dataList1.add(R.drawable.character_r6)

        val dataList2 = ArrayList<Int>()
        dataList2.add(R.drawable.character_l1)
        dataList2.add(R.drawable.character_l2)
        dataList2.add(R.drawable.character_l3)
        dataList2.add(R.drawable.character_l4)
        dataList2.add(R.drawable.character_l5)
        dataList2.add(R.drawable.character_l6)

        val adapter1 = PortraitAdapter(dataList1)
        // reverseLayout is false here, whereas the second list passes true and is laid out from
        // the opposite end.
        val layoutManager1 = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (characterCustomizeActivityBinding.bottomView as RecyclerView).layoutManager = layoutManager1
        (characterCustomizeActivityBinding.bottomView as RecyclerView).adapter = adapter1
        (characterCustomizeActivityBinding.bottomView as RecyclerView).addItemDecoration(CharacterItemDecoration(this))
        // Runs once after 1000 ms with index DEFAULT_POSITION (0); the second list's runnable gets
        // 1.
        handler.postDelayed(AutoScrollRunnable(this, DEFAULT_POSITION), 1000)

        val adapter2 = PortraitAdapter(dataList2)
        val layoutManager2 = LinearLayoutManager(this, RecyclerView.HORIZONTAL, true)
        characterCustomizeActivityBinding.recyclerView.layoutManager = layoutManager2
        characterCustomizeActivityBinding.recyclerView.adapter = adapter2
        characterCustomizeActivityBinding.recyclerView.addItemDecoration(CharacterItemDecoration(this))
        handler.postDelayed(AutoScrollRunnable(this, 1), 1000)

        characterCustomizeActivityBinding.hintView.text = Html.fromHtml("<u>查看历史定制</u>")
        // The same listener class serves both views and is told apart only by the integer
        // argument, 0 here and 1 for the icon.
        characterCustomizeActivityBinding.hintView.setOnClickListener(HomeButtonClickListener(this, 0))
        characterCustomizeActivityBinding.iconView.setOnClickListener(HomeButtonClickListener(this, 1))

        // Loaded once and shared by both text views; createFromAsset throws if the asset file is
        // missing.
        val typeface = Typeface.createFromAsset(resources.assets, "fonts/title_black.ttf")
        characterCustomizeActivityBinding.subtitleView.typeface = typeface
        characterCustomizeActivityBinding.descriptionView.typeface = typeface

        // Clicks go through ThrottledClickListener, built with true and 500, before the setting
        // activity is started.
        characterCustomizeActivityBinding.contentLayout.setOnClickListener(
            ThrottledClickListener(true, 500) { startActivity(Intent(this, CharacterCustomizeSettingActivity::class.java)) }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message on this handler, including both
        // delayed runnables if they have not yet run.
        handler.removeCallbacksAndMessages(null)
    }
}
