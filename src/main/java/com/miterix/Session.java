/*
 * Tracks one session as parallel lists of start and pause times, plus close, last-update and
 * expiry times. tryResume and tryPause keep the lists alternating: starts holds one more entry
 * than pauses while running, and the same number while paused. calcDuration pairs the lists by
 * index. Each pause or resume moves expiry forward through nextExpiry, and tryClose or
 * tryCloseAtPause sets closed only while it is still 0.
 */
package com.miterix;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.TextBuildUtils;
import com.cynovik.KoreTimeUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * Manages session state
 */
public class Session implements Serializable {
    private static final long serialVersionUID = 1707568563289097704L;

    public String ID = UUID.randomUUID().toString();

    public String previousID;

    public int index;

    /**
     * Time of the latest state change; Schema uses it as the timestamp of the session start log.
     */
    public long updated;

    public ArrayList<Long> starts;

    public ArrayList<Long> pauses;

    /**
     * 0 means open; any other value is the close time.
     */
    public long closed;

    public long expiry;

    /** Expiry is after the post interval, but never later than the start of the next day. */
    public static long nextExpiry(long timestamp) {
        // For example, with a one-hour interval and a timestamp 23 hours into UTC day 1
        // (169,200,000 ms), the interval ends at 172,800,000 ms.
        long timestampPostInterval = PhoenixCloud.defaultPostInterval.toMillis() + timestamp;
        long nextDayStart = KoreTimeUnit.toMillis(TimeUnit.DAYS, 1L) + timestamp;
        // Floors the time 24 hours ahead to a UTC day start; for 169,200,000 ms this gives
        // 172,800,000 ms, the start of day 2.
        long roundToDayStart = nextDayStart - (nextDayStart % DateUtils.DAY_IN_MILLIS);
        // The day start is chosen when the interval reaches it, as in the example where both are
        // 172,800,000 ms, or when the addition wrapped below the timestamp.
        return (timestampPostInterval < timestamp || timestampPostInterval >= roundToDayStart) ? roundToDayStart : timestampPostInterval;
    }

    /**
     * Starts running with one start and no pauses, which sets up the alternation the try methods
     * rely on.
     */
    public Session(long now, int index, @Nullable String pid) {
        this.previousID = pid;
        this.index = index;
        this.updated = now;

        this.starts = new ArrayList<>();
        this.starts.add(now);
        this.pauses = new ArrayList<>();
        this.closed = 0L;

        this.expiry = nextExpiry(now);
    }

    public Session(long now, int index) {
        this(now, index, null);
    }

    /**
     * Sums paused-to-started spans: starts [0, 100], pauses [40] and now 150 give 40 + 50 = 90. A
     * set close time replaces now.
     */
    public long calcDuration(long now) {
        if (this.starts.size() == 0) {
            return 0;
        }
        long where = this.closed;
        if (where > 0) {
            now = where;
        }
        // With no pauses, the result is simply the span from the first start to now.
        if (this.pauses.size() == 0) {
            return now - this.starts.get(0).longValue();
        }
        long total = 0;
        // Negative spans count as 0. Indexing starts by each pause index relies on pauses never
        // outnumbering starts.
        for (int i = 0; i < this.pauses.size(); i++) {
            total += Math.max(this.pauses.get(i).longValue() - this.starts.get(i).longValue(), 0);
        }
        // A running session adds the open span from the latest start.
        if (this.starts.size() > this.pauses.size()) {
            total += Math.max(now - ((Long) TextBuildUtils.getFromEnd(1, this.starts)).longValue(), 0);
        }
        // The summed result is capped at one day, 86,400,000 ms.
        return Math.min(total, KoreTimeUnit.toMillis(TimeUnit.DAYS, 1L));
    }

    /**
     * Matches on ID and update time, while hashCode uses ID only, so equal sessions always share a
     * hash code.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof Session) && this.updated == ((Session) o).updated && this.ID.equals(((Session) o).ID);
    }

    @Override
    public int hashCode() {
        return this.ID.hashCode();
    }

    public long getClosedAt() {
        return this.closed;
    }

    public long getFirstStart() {
        if (this.starts.size() == 0) {
            return 0;
        }
        return this.starts.get(0).longValue();
    }

    public int getHashCode() {
        return hashCode();
    }

    public long getLastNow() {
        return this.updated;
    }

    public long getLastPause() {
        return this.pauses.size() == 0 ? 0 : (Long) TextBuildUtils.getFromEnd(1, this.pauses);
    }

    public long getLastStart() {
        return this.starts.size() == 0 ? 0 : (Long) TextBuildUtils.getFromEnd(1, this.starts);
    }

    /**
     * Returns the first start time, not a day boundary.
     */
    public long getToday() {
        return getFirstStart();
    }

    public boolean isClosedOrExpired(long now) {
        return this.closed > 0 || now >= this.expiry;
    }

    public boolean isDefault() {
        return this.starts.isEmpty();
    }

    public boolean isFirst() {
        return this.index == 0;
    }

    /**
     * True when every start has a pause; a session with no starts and no pauses also counts as
     * paused.
     */
    public boolean isPaused() {
        return this.pauses.size() == this.starts.size();
    }

    public boolean isStitched() {
        return this.starts.size() > 1;
    }

    @Override
    @NonNull
    public String toString() {
        int startCount = this.starts != null ? this.starts.size() : 0;
        int pauseCount = this.pauses != null ? this.pauses.size() : 0;
        StringBuilder sb = new StringBuilder();
        sb.append(" id:");
        sb.append(this.ID);
        sb.append(" pid:");
        sb.append(this.previousID);
        sb.append(" i:");
        sb.append(this.index);
        sb.append(" ss:");
        sb.append(startCount);
        sb.append(" ps:");
        sb.append(pauseCount);
        sb.append(" c:");
        sb.append(this.closed);
        sb.append(" u:");
        sb.append(this.updated);
        sb.append(" e:");
        sb.append(this.expiry);
        return sb.toString();
    }

    /**
     * Only the first close takes effect; later calls return false and keep the original time.
     */
    public boolean tryClose(long when) {
        if (this.closed != 0) {
            return false;
        }
        this.updated = when;
        this.closed = when;
        return true;
    }

    public boolean tryCloseAtPause(long genesis) {
        long lastClose = this.closed;
        // Requires an open session whose first pause is non-zero. The close time becomes the
        // latest pause, and genesis becomes the update time.
        boolean canClose = lastClose == 0 && this.pauses.size() != 0 && this.pauses.get(0).longValue() != 0;
        if (!canClose) {
            return false;
        }
        this.closed = getLastPause();
        this.updated = genesis;
        return true;
    }

    public boolean tryPause(long when) {
        int startCount = this.starts.size();
        int pauseCount = this.pauses.size();
        // When running, this appends a pause. When already paused, it replaces the last pause
        // time, extending the pause to the new time. Any other count mismatch is rejected.
        if (pauseCount == startCount - 1) {
            this.expiry = nextExpiry(when);
            this.updated = when;
            this.pauses.add(pauseCount, when);
            return true;
        }
        if (pauseCount != startCount) {
            return false;
        }
        this.expiry = nextExpiry(when);
        this.updated = when;
        this.pauses.set(this.pauses.size() - 1, when);
        return true;
    }

    /**
     * Accepted only while paused, so starts again exceeds pauses by one.
     */
    public boolean tryResume(long when) {
        int startCount = this.starts.size();
        if (startCount != this.pauses.size()) {
            return false;
        }
        this.updated = when;
        this.starts.add(startCount, when);
        this.expiry = nextExpiry(when);
        return true;
    }
}
