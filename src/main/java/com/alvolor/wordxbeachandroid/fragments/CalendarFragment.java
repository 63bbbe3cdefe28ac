/*
 * Builds the daily-puzzle calendar screen: a horizontally scrolling strip of month titles, a grid
 * of day cells for the current month, a row of weekday labels and a play button whose label
 * follows the selected day. onViewCreated runs setup in a fixed order: it loads collected stars,
 * takes the current date (server time when available), builds the day cells in updateCalendar,
 * then the month strip, then the play button. The fragment and its two inner adapters share cells,
 * currentDate, dateToday, selectedDate, selectedIndex and the star list. Days in the current
 * Sunday-to-Saturday week get tall cells, stars and click handlers; other days are drawn short and
 * dimmed. Play presses are passed on through CalendarListener with the selected date and index.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.CalendarData;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarFragment extends Fragment {
    /**
     * These sizes and PLAY_BUTTON_TEXT_SIZE are applied as raw pixels through COMPLEX_UNIT_PX, and
     * setAsAutoResizingTextView is called on the views afterwards.
     */
    private static final int CALENDAR_DAYS_TEXT_SIZE = 14;
    private static final int CALENDAR_MONTH_TEXT_SIZE = 20;
    /**
     * Copied into dateFormat in onViewCreated when that field is still null.
     */
    private static final String DATE_FORMAT = "MMM yyyy";
    /**
     * Five rows of seven cells; updateCalendar switches to 42 cells when the month does not fit.
     */
    private static final int DAYS_COUNT = 35;
    private static final int PLAY_BUTTON_TEXT_SIZE = 24;
    /**
     * Number of weekday header labels styled in updateDaysHeader, ids day0 through day6.
     */
    private static final int SIX_DAYS = 7;

    private CalendarAdapter calendarAdapter;
    private GridView calendarGrid;
    /**
     * One CalendarData per grid cell, rebuilt by updateCalendar(View) and held by reference in
     * CalendarAdapter, so selection flags set here are seen by the adapter.
     */
    private ArrayList<CalendarData> cells;
    private Calendar currentDate;
    /**
     * Collected stars indexed by weekday, 0 for Sunday through 6 for Saturday; isLevelCompleted
     * and CalendarAdapter.getView index into it.
     */
    private ArrayList<Integer> dailyPuzzleStars;
    private String dateFormat;
    /**
     * Set from currentDate in updateCalendar; initMonthGrid and updatePlayButton read it, so
     * updateCalendar has to run before them.
     */
    private Date dateToday;
    private LinearLayout header;
    private GridView monthGrid;
    private SoundPlayingButton playButton;
    /**
     * Holds the cell position of the selected day after updateCalendar or
     * updateCalendarDayHighlight, but a 0..6 weekday index after resetSelectedDate.
     */
    private int selectedIndex;

    private CalendarFragment.CalendarListener calendarListener = null;
    private Date selectedDate = null;
    /**
     * Set true in updateCalendar when the month needs 42 cells; it lowers the inactive row height
     * ratio and the day text size.
     */
    private Boolean isSixWeeks = false;

    /**
     * Public no-argument constructor, as the Fragment framework needs to re-create the fragment.
     */
    public CalendarFragment() { }

    private void initCalendar() {
        // Locale.US makes Sunday the first day of the week, which the later set(DAY_OF_WEEK,
        // SUNDAY) calls rely on to land on this week's Sunday.
        currentDate = Calendar.getInstance(Locale.US);
        // Falls back to the device clock when no server time is available.
        if (com.alvolor.sharedlibs.core.EagerServerTimeHandler.currentDate() != null) {
            currentDate.setTime(com.alvolor.sharedlibs.core.EagerServerTimeHandler.currentDate());
        }
    }

    private void initMonthGrid(View view) {
        // Positions in this list are compared with Calendar.MONTH, which counts from 0, so the
        // first title is the one highlighted and scrolled to in January.
        ArrayList<String> months = new ArrayList();
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_1));
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_2));
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_3));
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_4));
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_5));
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_6));
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_7));
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_8));
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_9));
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_10));
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_11));
        months.add(com.alvolor.wordxbeachandroid.helpers.StringResourceHelper.getString(R.string.daily_puzzle_title_12));
        GridView gridView = (GridView)view.findViewById(R.id.monthGrid);
        monthGrid = gridView;
        // One column per title keeps all twelve in a single row inside the horizontal scroll view.
        gridView.setNumColumns(months.size());

        Calendar calendar = Calendar.getInstance(Locale.US);
        // dateToday is filled by updateCalendar, which onViewCreated calls before this method.
        calendar.setTime(dateToday);

        final int currentMonth = calendar.get(Calendar.MONTH); // Get current month
        MonthListAdapter monthAdapter = new MonthListAdapter(this.getContext(), months, currentMonth);
        monthGrid.setAdapter(monthAdapter);
        setDynamicWidth(monthGrid);

        autoScrollToMonth(view, currentMonth);
    }

    /**
     * Returns whether the star entry for the selected date's weekday is above zero. The stored
     * last-played index is read, then replaced whenever it differs from that weekday index, so the
     * result follows selectedDate; a Wednesday selection reads dailyPuzzleStars[3].
     */
    private boolean isLevelCompleted() {

        int lastPlayedIndex = com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager.sharedInstance().getLastPlayedPuzzleIndex();

        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTime(selectedDate);
        int calendarTodayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); subtracting 1 gives the 0..6 index used by
        // the star list.
        calendarTodayIndex = (calendarTodayIndex - 1);

        if(calendarTodayIndex != lastPlayedIndex) {
            lastPlayedIndex = calendarTodayIndex;
        }

        return dailyPuzzleStars.get(lastPlayedIndex) > 0;
    }

    private void onPlayButtonClicked(View view) {
        if (this.calendarListener != null) {
            this.calendarListener.onDailyPuzzlePlayButtonPress(this.selectedDate, selectedIndex);
        }
    }

    /**
     * Widens the grid so every column fits in one row: it measures the first item, adds 100 px and
     * multiplies by the item count. A 150 px item with 12 months gives (150 + 100) * 12 = 3000 px.
     * Every item is assumed to be about as wide as the first.
     */
    private void setDynamicWidth(GridView gridView) {
        Adapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            return;
        }
        int adpterCount = gridViewAdapter.getCount();
        int totalWidth = 0;

        View listItem = gridViewAdapter.getView(0, null, gridView);
        // UNSPECIFIED lets the item report its natural width with no parent limit.
        int measuredSpace = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        listItem.measure(measuredSpace, measuredSpace);
        int itemWidth = listItem.getMeasuredWidth() + 100;
        totalWidth = itemWidth * adpterCount;

        ViewGroup.LayoutParams gridViewParam = gridView.getLayoutParams();
        gridViewParam.width = totalWidth;
        gridView.setLayoutParams(gridViewParam);
    }

    /**
     * Resolves the labels day0..day6 by name at runtime and styles them; the label whose index
     * equals today's weekday gets white text and a deeper shadow, the rest the default day color.
     */
    private void updateDaysHeader(View view) {
        Calendar date = Calendar.getInstance(Locale.US);
        date.setTime(dateToday);

        //todays index
        int todayIndex = date.get(Calendar.DAY_OF_WEEK);
        todayIndex = (todayIndex - 1);

        for (int i = 0; i < SIX_DAYS; i++) {
            String id_name = com.alvolor.helpchatter.StringHelpers.concatStringInt("day", i);
            int id = this.getResources().getIdentifier(id_name, "id", this.getContext().getPackageName());

            com.alvolor.wordxbeachandroid.customviews.KATextView textView = (com.alvolor.wordxbeachandroid.customviews.KATextView)view.findViewById(id);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CALENDAR_DAYS_TEXT_SIZE);
            textView.setAsAutoResizingTextView();

            if (todayIndex == i) {
                textView.setShadowLayer(6, 4, 4, Color.DKGRAY);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setShadowLayer(6, 2, 2, Color.DKGRAY);
                textView.setTextColor(this.getContext().getResources().getColor(com.alvolor.wordxbeachandroid.R.color.calendardayDefault));
            }
        }
    }

    /**
     * Posting delays the scroll until after layout, when getColumnWidth has a real value.
     * smoothScrollBy is relative, so with 250 px columns and May (index 4) the view moves 1000 px
     * from wherever it is.
     */
    public void autoScrollToMonth(View view, final int monthIndex) {
        final HorizontalScrollView scrollView = view.findViewById(R.id.monthScrollView);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int scrollX = monthGrid.getColumnWidth() * monthIndex;
                scrollView.smoothScrollBy(scrollX, 0);
            }
        });
    }

    public Date getSelectedDate() {
        return this.selectedDate;
    }

    /**
     * Returns selectedIndex, with whichever meaning the last setter gave it.
     */
    public int getTodayPuzzleIndex() { return selectedIndex; }

    /**
     * Inclusive test against this week's bounds; with currentDate on a Wednesday, anything from
     * Sunday 00:00 to Saturday 23:59:59.999 passes.
     */
    public boolean isDateWithinThisWeek(Date up_date) {
        Calendar currentWeek = (Calendar)this.currentDate.clone();
        currentWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        Date firstDay = currentWeek.getTime();
        currentWeek.add(Calendar.DATE, 6);
        // lastDay is moved to the end of Saturday. firstDay is truncated to midnight.
        currentWeek.set(Calendar.HOUR_OF_DAY, 23);
        currentWeek.set(Calendar.MINUTE, 59);
        currentWeek.set(Calendar.SECOND, 59);
        currentWeek.set(Calendar.MILLISECOND, 999);
        Date lastDay = currentWeek.getTime();

        firstDay = com.alvolor.sharedlibs.utils.TimeUtil.removeHourMinuteSecondMilliFromDate(firstDay);

        boolean state = !up_date.before(firstDay) && !up_date.after(lastDay);
        return state;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here; views are looked up and wired in onViewCreated.
        View view = inflater.inflate(com.alvolor.wordxbeachandroid.R.layout.fragment_control_calendar, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        header = view.findViewById(com.alvolor.wordxbeachandroid.R.id.calendarHeader);
        this.monthGrid = view.findViewById(com.alvolor.wordxbeachandroid.R.id.monthGrid);

        this.calendarGrid = view.findViewById(com.alvolor.wordxbeachandroid.R.id.calendarGrid);
        this.calendarGrid.setVerticalScrollBarEnabled(false);
        // The grid itself takes no touches; each active cell's calendarDayButton carries its own
        // click listener.
        this.calendarGrid.setEnabled(false);

        if (this.dateFormat == null) {
            this.dateFormat = DATE_FORMAT;
        }

        playButton = view.findViewById(com.alvolor.wordxbeachandroid.R.id.playButton);
        playButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,PLAY_BUTTON_TEXT_SIZE);
        playButton.setOnClickListener(new View . OnClickListener() {
            @Override
            public void onClick(View v) { CalendarFragment.this.onPlayButtonClicked(v); }
        });

        // Loaded before updateCalendar because the adapter and isLevelCompleted both index into
        // this list.
        dailyPuzzleStars = com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager.sharedInstance().getCollectedStarsArray();

        // initCalendar sets currentDate, updateCalendar then sets dateToday and selectedDate, and
        // initMonthGrid and updatePlayButton read those values, so this order is required.
        this.initCalendar();
        this.updateCalendar(view);

        this.initMonthGrid(view);
        updatePlayButton();
    }

    /**
     * Selects currentDate again; note that selectedIndex becomes a weekday index here, not a cell
     * position.
     */
    public void resetSelectedDate() {
        Calendar calendar = (Calendar)this.currentDate.clone();
        this.selectedDate = calendar.getTime();
        selectedIndex = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    public void setCalendarListener(CalendarFragment.CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Maps each button type to a background and label; GET_BEACH_PASS also passes 0.85f to
     * setLocalizedText.
     */
    public void setPlayButton(com.alvolor.wordxbeachandroid.enums.DailyPuzzlePlayButtonType playbuttonType) {
        switch (playbuttonType) {
            case PLAY_AGAIN: {
                playButton.setBackgroundResource(com.alvolor.wordxbeachandroid.R.drawable.selector_green_button_beachpass);
                playButton.setLocalizedText(com.alvolor.wordxbeachandroid.R.string.generic_text_play_again);
                break;
            }
            case PLAY: {
                playButton.setBackgroundResource(com.alvolor.wordxbeachandroid.R.drawable.selector_green_button_beachpass);
                playButton.setLocalizedText(com.alvolor.wordxbeachandroid.R.string.play_text);
                break;
            }
            case GET_BEACH_PASS: {
                playButton.setBackgroundResource(com.alvolor.wordxbeachandroid.R.drawable.selector_yellow_button_beach_pass);
                playButton.setLocalizedText(com.alvolor.wordxbeachandroid.R.string.get_beach_pass_text, 0.85f);
                break;
            }
        }
    }

    /**
     * Builds the day cells starting at the Sunday on or before the 1st. A month starting on
     * Wednesday (firstWeekDay 3) with 31 days needs 34 cells and fits in 35; one starting on
     * Friday (5) needs 36 and gets 42. The selected date comes from DailyPuzzleManager, or today
     * when it has none.
     */
    public void updateCalendar(View view) {
        this.cells = new ArrayList<>();
        Calendar calendar = (Calendar)this.currentDate.clone();

        // Read while the clone still holds today's date, so it is this month's length.
        int actualMaximum = calendar.getActualMaximum(Calendar.DATE);

        dateToday = calendar.getTime();

        selectedDate = com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager.sharedInstance().getCalendarSelectedDate();

        if (selectedDate == null) {
            selectedDate = calendar.getTime();
        }

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstWeekDay = (calendar.get(Calendar.DAY_OF_WEEK) - 1);

        // Steps back to that week's Sunday, e.g. 3 days when the 1st is a Wednesday.
        calendar.add(Calendar.DAY_OF_MONTH, -firstWeekDay);

        int loop = DAYS_COUNT;
        if ((firstWeekDay + actualMaximum) > DAYS_COUNT) {
            loop = 42;
            isSixWeeks = true;
        }

        while (this.cells.size() < loop) {
            CalendarData data = new CalendarData();
            Date day = calendar.getTime();
            data.setDate(day);
            data.toogleDateSelected(false);

            // Rebuilt each pass from selectedDate so its month and day can be compared with the
            // running cell date.
            Calendar cal = Calendar.getInstance(Locale.US);
            cal.setTime(selectedDate);
            int _day = cal.get(Calendar.DAY_OF_MONTH);

            int aDay = calendar.get(Calendar.DAY_OF_MONTH);

            // Matched by day of month and month, so leading or trailing days that repeat that
            // number are skipped.
            if(_day == aDay && cal.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
                selectedIndex = this.cells.size();
            }

            this.cells.add(data);

            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Cell heights depend on the grid's measured height, so the adapter is created only after
        // layout; the listener removes itself so it runs once per call.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper.viewHeight(CalendarFragment.this.calendarGrid);
                CalendarFragment.this.calendarAdapter = new com.alvolor.wordxbeachandroid.fragments.CalendarFragment.CalendarAdapter(CalendarFragment.this.getContext(), CalendarFragment.this.cells);

                // A quarter of the grid height goes to the active week's row and the rest is split
                // among the other rows. For a 1000 px grid: 250 active, then 750 * 0.25 = 187 for
                // each of four rows, or 750 * 0.20 = 150 for each of five when isSixWeeks.
                float newHeight = (float)height * 0.25f;
                float ratio = 0.25f;

                if (isSixWeeks) {
                    ratio = 0.20f;
                }

                float slicedHeight = ((float)height - newHeight) * ratio;

                CalendarFragment.this.calendarAdapter.activeCellHeight = (int)newHeight;
                CalendarFragment.this.calendarAdapter.inactiveCellHeight = (int)slicedHeight;

                CalendarFragment.this.calendarGrid.setAdapter(CalendarFragment.this.calendarAdapter);
                CalendarFragment.this.calendarGrid.setHorizontalSpacing(10);
            }
        });

        this.updateDaysHeader(view);
    }

    /**
     * Clears every selection flag, marks the cell at index and makes it the selection, then
     * redraws the cells and updates the play button; index has to be a valid position in cells,
     * and the cells are not rebuilt.
     */
    public void updateCalendarDayHighlight(int index) {

        for (CalendarData calendarData : this.cells) {
            calendarData.toogleDateSelected(false);
        }

        this.cells.get(index).toogleDateSelected(true);
        this.selectedDate = this.cells.get(index).getDate();
        this.selectedIndex = index;

        this.updateCalendar();
        this.updatePlayButton();
    }

    /**
     * Only the weekday indices of the selected date and today are compared. On the same weekday
     * the button shows PLAY_AGAIN or PLAY depending on stars; on any other day it needs an active
     * beach pass, otherwise it shows GET_BEACH_PASS.
     */
    public void updatePlayButton() {

        boolean isBeachPassActive = com.alvolor.wordxbeachandroid.GameHandler.sharedInstance().getBeachpassManager().isBeachPassActive();
        Calendar cal_selected_date = Calendar.getInstance(Locale.US);
        Calendar cal_today = Calendar.getInstance(Locale.US);
        cal_selected_date.setTime(selectedDate);
        cal_today.setTime(dateToday);

        // Local weekday index, separate from the field with the same name.
        int selectedIndex = (cal_selected_date.get(Calendar.DAY_OF_WEEK) - 1);
        int todayIndex = (cal_today.get(Calendar.DAY_OF_WEEK) - 1);

        if(selectedIndex == todayIndex) {
            if(isLevelCompleted()) {
                setPlayButton(com.alvolor.wordxbeachandroid.enums.DailyPuzzlePlayButtonType.PLAY_AGAIN);
            }
            else {
                setPlayButton(com.alvolor.wordxbeachandroid.enums.DailyPuzzlePlayButtonType.PLAY);
            }
        }
        else {
            if(isBeachPassActive) {

                // Both comparisons together hold only when selectedDate and dateToday are the same
                // instant.
                if(selectedDate.compareTo(dateToday) >= 0 && selectedDate.compareTo(dateToday) <= 0) {
                    setPlayButton(com.alvolor.wordxbeachandroid.enums.DailyPuzzlePlayButtonType.PLAY);
                }
                else {
                    if(isLevelCompleted()) {
                        setPlayButton(com.alvolor.wordxbeachandroid.enums.DailyPuzzlePlayButtonType.PLAY_AGAIN);
                    }
                    else {
                        setPlayButton(com.alvolor.wordxbeachandroid.enums.DailyPuzzlePlayButtonType.PLAY);
                    }
                }
            }
            else {
                setPlayButton(com.alvolor.wordxbeachandroid.enums.DailyPuzzlePlayButtonType.GET_BEACH_PASS);
            }
        }
    }

    /**
     * Redraws the existing cells; does nothing until the layout callback in updateCalendar(View)
     * has created the adapter.
     */
    public void updateCalendar() {
        if (this.calendarAdapter != null) {
            this.calendarAdapter.notifyDataSetChanged();
        }
    }

    public interface CalendarListener {

        /**
         * Receives selectedDate and selectedIndex at the moment of the press.
         */
        void onDailyPuzzlePlayButtonPress(Date selectedDate, int todayIndex);
    }

    /**
     * Draws the day cells from the shared cells list. startDate and endDate are fixed when the
     * adapter is built: this week's Sunday and Saturday, at the same time of day as currentDate,
     * which is also the time of day every cell date carries.
     */
    public class CalendarAdapter extends BaseAdapter {
        public static final int DEFAULT_INDEX = 0;
        public final CalendarFragment calendarFragment = CalendarFragment.this;
        public final ArrayList cells;
        public final Date endDate;
        public final LayoutInflater inflater;
        public final Date startDate;
        public int activeCellHeight;
        public int inactiveCellHeight;

        public CalendarAdapter(Context context, ArrayList cells) {

            this.cells = cells;
            this.inflater = LayoutInflater.from(context);
            Calendar cal = (Calendar)CalendarFragment.this.currentDate.clone();
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            startDate = cal.getTime();

            cal.add(Calendar.DATE, 6);
            endDate = cal.getTime();

        }

        @Override
        public int getCount() {
            return this.cells.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the CalendarData.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are reused, so the background, text style, star visibility and height are set
         * again on every call, not only for new views.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CalendarData cellData = (CalendarData)this.cells.get(position);
            Date _date = cellData.getDate();
            Calendar cal = Calendar.getInstance(Locale.US);
            cal.setTime(_date);
            int dayValue = cal.get(Calendar.DAY_OF_MONTH);

            View cv = convertView;

            if (convertView == null) {
                cv = this.inflater.inflate(R.layout.fragment_control_calenday_day, parent, false);
            }

            View buttonBackground = (ImageView)cv.findViewById(R.id.buttonBackground);
            buttonBackground.setBackgroundResource(R.color.colorTransparent);

            com.alvolor.wordxbeachandroid.customviews.KATextView dayTextView = (com.alvolor.wordxbeachandroid.customviews.KATextView)cv.findViewById(R.id.calendarDayText);
            dayTextView.setText(String.valueOf(dayValue));

            if(isSixWeeks) {
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,CALENDAR_DAYS_TEXT_SIZE - 2);
            }
            else {
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,CALENDAR_DAYS_TEXT_SIZE);
            }

            dayTextView.setAsAutoResizingTextView();

            // Inclusive range test that picks out the seven days of the current week.
            if((startDate.compareTo(_date) <= 0 && endDate.compareTo(_date) >= 0)) {

                int todayValue = CalendarFragment.this.currentDate.get(Calendar.DAY_OF_MONTH);
                int selectedValue = DEFAULT_INDEX;

                // Matched by day of month only; today's cell gets the present-day background, and
                // the selected day gets its own background when it is not today.
                if (dayValue == todayValue) {
                    buttonBackground.setBackgroundResource(com.alvolor.wordxbeachandroid.R.drawable.calendar_present_day);
                }
                else {
                    Calendar current_cal = Calendar.getInstance(Locale.US);
                    current_cal.setTime(CalendarFragment.this.selectedDate);
                    selectedValue = current_cal.get(Calendar.DAY_OF_MONTH);

                    if (dayValue == selectedValue) {
                        buttonBackground.setBackgroundResource(com.alvolor.wordxbeachandroid.R.drawable.calendar_selected_day);
                    }
                }

                dayTextView.setTextColor(Color.WHITE);
                dayTextView.setShadowLayer(6, 4, 4, Color.DKGRAY);

                cal = Calendar.getInstance(Locale.US);
                cal.setTime(_date);
                // Weekday index 0..6 used to read this day's star count.
                int termIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;

                int stars = CalendarFragment.this.dailyPuzzleStars.get(termIndex);
                View v = (View)cv.findViewById(R.id.stars);
                v.setVisibility(View.VISIBLE);

                // Fills star1 through starN for N collected stars; ids that do not resolve to a
                // view are skipped by the null check.
                for(int i = 1; i <= stars; i++) {
                    String id_name = com.alvolor.helpchatter.StringHelpers.concatStringInt("star", i);
                    int star_id = CalendarFragment.this.getResources().getIdentifier(id_name, "id", CalendarFragment.this.getContext().getPackageName());
                    ImageView star_image = (ImageView) cv.findViewById(star_id);

                    if(star_image != null) {
                        star_image.setBackgroundResource(R.drawable.challenge_level_star);
                    }
                }

                // Height comes from the values the layout callback in updateCalendar(View) sets.
                cv.getLayoutParams().height = this.activeCellHeight;
                SoundPlayingButton calendarDayButton = (SoundPlayingButton)cv.findViewById(R.id.calendarDayButton);

                if(calendarDayButton != null) {
                    calendarDayButton.setOnClickListener(new CalendarDayClickListener(this, cellData, position));
                }
            }
            else {
                // Days outside the current week are dimmed, hide their stars and use the shorter
                // row height.
                dayTextView.setTextColor(CalendarFragment.this.getContext().getResources().getColor(R.color.calendardayDefault));
                dayTextView.setShadowLayer(6, 2, 2, Color.DKGRAY);

                View v = (View)cv.findViewById(R.id.stars);
                v.setVisibility(View.GONE);

                cv.getLayoutParams().height = this.inactiveCellHeight;
            }

            return cv;
        }
    }

    /**
     * One label per month title; the entry at currentMonthIndex is drawn white with a deeper
     * shadow.
     */
    public class MonthListAdapter extends BaseAdapter {
        public final ArrayList monthNames;
        public final LayoutInflater inflater;
        public final int currentMonthIndex;

        public MonthListAdapter(Context context, ArrayList monthNames, int currentMonth) {
            this.monthNames = monthNames;
            this.inflater = LayoutInflater.from(context);
            this.currentMonthIndex = currentMonth;
        }

        @Override
        public int getCount() {
            return this.monthNames.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String name = (String)this.monthNames.get(position);
            View cv = convertView;

            if (convertView == null) {
                cv = this.inflater.inflate(R.layout.fragment_control_calendar_month, parent, false);
            }
            com.alvolor.wordxbeachandroid.customviews.KATextView monthName = (com.alvolor.wordxbeachandroid.customviews.KATextView)cv.findViewById(R.id.monthName);
            monthName.setText(name);
            monthName.setTextSize(TypedValue.COMPLEX_UNIT_PX,CALENDAR_MONTH_TEXT_SIZE);
            monthName.setAsAutoResizingTextView();

            if(position == currentMonthIndex) {
                monthName.setTextColor(Color.WHITE);
                monthName.setShadowLayer(6, 4, 4, Color.DKGRAY);
            }
            else {
                monthName.setTextColor(CalendarFragment.this.getContext().getResources().getColor(R.color.calendardayDefault));
                monthName.setShadowLayer(6, 2, 2, Color.DKGRAY);
            }
            return cv;
        }
    }
}
