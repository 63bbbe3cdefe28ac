/*
 * Pairs each sliding notification kind with a string resource id for its shown text and a type
 * string naming the kind; the two getters return those values unchanged.
 */
package com.alvolor.wordxbeachandroid.enums;

import com.alvolor.wordxbeachandroid.R;

/**
 * Enum Of Different Sliding Notification Types and their locations in strings.xml
 */
public enum SlidingNotificationType {
    REPEATED_SECRET_WORD(R.string.sliding_notification_repeated_secret_word, "repeated_secret_word"),
    NO_TWO_LETTER(R.string.sliding_notification_no_two_letter, "two_lettered_input"),
    NON_SWIPE_GESTURE(R.string.sliding_notification_non_swipe_gesture, "none_swipe_gesture"),
    REPEATED_NORMAL_WORD(R.string.sliding_notification_repeated_normal_word, "repeated_normal_word"),
    THREE_LETTER(R.string.sliding_notification_three_letter,  "three_lettered_input"),
    /**
     * FLARE_ATTEMPTS and FLARE_ATTEMPT share the type string "flare_attempt" but use different
     * text resources, so code that matches on the type string alone cannot tell them apart.
     */
    FLARE_ATTEMPTS(R.string.sliding_notification_flare_attempts, "flare_attempt"),
    FLARE_ATTEMPT(R.string.sliding_notification_flare_attempt ,"flare_attempt");

    public final int textId;
    public final String typeString;

    SlidingNotificationType(int textId, String typeString){
        this.textId = textId;
        this.typeString = typeString;
    }

    public String getSlidingNotificationTypeString() {
        return typeString;
    }

    public int getTextID() {
        return textId;
    }
}
