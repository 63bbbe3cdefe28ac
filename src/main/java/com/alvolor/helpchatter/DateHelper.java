package com.alvolor.helpchatter;

import com.alvolor.androidsharedlibs.katimeutil.KaTimeUtil;

import java.util.Date;

/**
 * Calendar questions of the chat's timeline, in the device's time zone: ConversationManager asks whether two
 * message times fall on the same day to place its date separators.
 */
public class DateHelper {
    public static class InstanceHolder {
        public static final DateHelper INSTANCE = new DateHelper();
    }

    public static DateHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isSameDay(long firstMillis, long secondMillis) {
        return KaTimeUtil.isSameDay(new Date(firstMillis), new Date(secondMillis));
    }
}
