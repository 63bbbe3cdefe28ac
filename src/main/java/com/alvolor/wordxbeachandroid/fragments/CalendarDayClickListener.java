/*
 * Handles a tap on one calendar day cell. It records the day as selected on its CalendarData, then
 * asks the calendar fragment, reached through the adapter, to refresh the highlight for the stored
 * day index.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.view.View;

import com.alvolor.wordxbeachandroid.models.CalendarData;

public final class CalendarDayClickListener implements View.OnClickListener {
    public final CalendarFragment.CalendarAdapter calendarAdapter;
    public final CalendarData calendarData;
    public final int dayIndex;

    public CalendarDayClickListener(CalendarFragment.CalendarAdapter calendarAdapter, CalendarData calendarData, int dayIndex) {
        this.calendarAdapter = calendarAdapter;
        this.calendarData = calendarData;
        this.dayIndex = dayIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The selection is stored before the fragment is asked to redraw, so the refresh can see
        // the new state.
        this.calendarData.toogleDateSelected(true);
        this.calendarAdapter.calendarFragment.updateCalendarDayHighlight(this.dayIndex);
    }
}
