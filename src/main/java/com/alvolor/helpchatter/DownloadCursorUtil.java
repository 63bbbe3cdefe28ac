package com.alvolor.helpchatter;

import androidx.media3.exoplayer.offline.DownloadCursor;

public abstract class DownloadCursorUtil {

    /** Returns whether the cursor is on the first entry. */
    public static boolean isFirst(DownloadCursor cursor) {
        // The count check keeps an empty cursor at position 0 from counting as first.
        return cursor.getPosition() == 0 && cursor.getCount() != 0;
    }

    /**
     * Returns whether the cursor is before the first entry.
     */
    public static boolean isBeforeStart(DownloadCursor cursor) {
        // An empty cursor counts as before the start at any position.
        return cursor.getCount() == 0 || cursor.getPosition() == -1;
    }

    /**
     * Returns whether the cursor is after the last entry.
     */
    public static boolean isAtEnd(DownloadCursor cursor) {
        // Past the end means position equals count; with 3 entries that is position 3. An empty
        // cursor counts as at the end too.
        return cursor.getCount() == 0 || cursor.getPosition() == cursor.getCount();
    }

    /** Returns whether the cursor is on the last entry. */
    public static boolean isLast(DownloadCursor cursor) {
        int count = cursor.getCount();
        // With count 0, count - 1 is -1, the before-start position; the count check rules that
        // case out.
        return cursor.getPosition() == count - 1 && count != 0;
    }

    /** Moves the cursor to the first entry. */
    public static boolean moveToFirst(DownloadCursor cursor) {
        return cursor.moveToPosition(0);
    }

    /** Moves the cursor to the last entry. */
    public static boolean moveToLast(DownloadCursor cursor) {
        // An empty cursor asks for position -1; the result depends on moveToPosition's bounds
        // handling.
        return cursor.moveToPosition(cursor.getCount() - 1);
    }

    /** Moves the cursor to the next entry. */
    public static boolean moveToNext(DownloadCursor cursor) {
        // From the last entry this asks for position count; bounds are left to moveToPosition.
        return cursor.moveToPosition(cursor.getPosition() + 1);
    }

    /** Moves the cursor to the previous entry. */
    public static boolean moveToPrevious(DownloadCursor cursor) {
        return cursor.moveToPosition(cursor.getPosition() - 1);
    }

}
