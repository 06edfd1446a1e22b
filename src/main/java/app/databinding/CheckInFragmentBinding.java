/*
 * Holds a check-in calendar screen under a ConstraintLayout root. It covers a blur layer, the
 * calendar list, a month header with previous and next buttons, the check-in text, and a recheck
 * area with points, count and tip. Everything comes from the public constructor, which marks
 * variant 0.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CheckInFragmentBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public View blurView;
    public RecyclerView rvCalendar;
    public RecyclerView recyclerView;
    public RecyclerView calendarList;
    public TextView tvCheckIn;
    public View cardBg;
    public View cardDivider;
    public View monthBg;
    public TextView tvMonth;
    public View btnPrevMonth;
    public View btnNextMonth;
    public TextView tvRecheck;
    public View recheckBg;
    public View recheckIcon;
    public TextView tvPoints;
    public TextView tvRecheckCount;
    public TextView tvRecheckTip;

    private CheckInFragmentBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * The fifteen view arguments are matched by position. Many share the type View or TextView, so
     * swapping two of the same type still compiles and binds the wrong views.
     */
    public CheckInFragmentBinding(ConstraintLayout rootView, View blurView, RecyclerView rvCalendar, TextView tvCheckIn, View cardBg, View cardDivider, View monthBg, TextView tvMonth, View btnPrevMonth, View btnNextMonth, TextView tvRecheck, View recheckBg, View recheckIcon, TextView tvPoints, TextView tvRecheckCount, TextView tvRecheckTip) {
        this(rootView, 0);
        this.blurView = blurView;
        this.rvCalendar = rvCalendar;
        // recyclerView and calendarList are aliases of rvCalendar, so all three point at the one
        // RecyclerView passed in. Each is its own field, though, so reassigning one leaves the
        // others on the old list.
        this.recyclerView = rvCalendar;
        this.calendarList = rvCalendar;
        this.tvCheckIn = tvCheckIn;
        this.cardBg = cardBg;
        this.cardDivider = cardDivider;
        this.monthBg = monthBg;
        this.tvMonth = tvMonth;
        this.btnPrevMonth = btnPrevMonth;
        this.btnNextMonth = btnNextMonth;
        this.tvRecheck = tvRecheck;
        this.recheckBg = recheckBg;
        this.recheckIcon = recheckIcon;
        this.tvPoints = tvPoints;
        this.tvRecheckCount = tvRecheckCount;
        this.tvRecheckTip = tvRecheckTip;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
