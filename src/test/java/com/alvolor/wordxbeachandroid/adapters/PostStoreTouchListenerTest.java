package com.alvolor.wordxbeachandroid.adapters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The press feedback of a post-store row's play button. The rows are built by the post-store
 * popup; the listener needs only the row's button and its pulsator, so it runs on a plain
 * Application rather than the game's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostStoreTouchListenerTest {

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    @Test
    public void aTapOrACancelInsideThePlayButtonReleasesIt() {
        Context context = RuntimeEnvironment.getApplication();
        PostStoreViewHolder row = new PostStoreViewHolder();
        row.playButton = new Button(context);
        row.playButton.layout(0, 0, 100, 50);
        PulsatorLayout pulsator = new PulsatorLayout(context);
        PostStoreTouchListener listener = new PostStoreTouchListener(null, row, pulsator);

        for (int release : new int[] {MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
            listener.onTouch(row.playButton, touch(MotionEvent.ACTION_DOWN));
            assertTrue(row.playButton.isPressed());
            assertTrue(pulsator.isStarted());

            listener.onTouch(row.playButton, touch(release));
            assertFalse(row.playButton.isPressed());
            assertFalse(pulsator.isStarted());
        }
    }
}
