package com.alvolor.wordxbeachandroid.helpers;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {
    /**
     * The same time of day on the given Calendar day of the week (Calendar.SUNDAY is 1) in the
     * Monday-to-Sunday week that holds date. From Wednesday the 10th, day 6 gives Friday the
     * 12th and day 1 gives Sunday the 14th.
     */
    public static Date dateFromDayOfTheWeek(Date date, int dayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int currentIndex = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int targetIndex = (dayOfWeek + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, targetIndex - currentIndex);
        return calendar.getTime();
    }
}
