/*
 * Registers one listener twice under the timestamp id and another under the network id, then
 * dispatches a TimestampUpdatedEvent. Exactly one "time" entry is expected: the event reaches only
 * the listeners of its own id, and each listener hears it once. After the listener is removed, a
 * second dispatch adds nothing.
 */
package com.alvolor.sharedlibs.event;

import static org.junit.Assert.assertEquals;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.core.TimestampUpdatedEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The event bus: listeners registered under an R.string.event_* id get the events whose id it is.
 */
@RunWith(RobolectricTestRunner.class)
public class EagerEventDispatcherTest {

    @Test
    public void eventReachesOnlyTheListenersOfItsIdOnceEach() {
        List<String> heard = new ArrayList<>();
        EventListener<TimestampUpdatedEvent> timeListener = event -> heard.add("time");
        EventListener<Event> networkListener = event -> heard.add("network");
        EagerEventDispatcher.addListener(R.string.event_timestamp_updated, timeListener);
        // The second registration of the same listener must not make it hear an event twice.
        EagerEventDispatcher.addListener(R.string.event_timestamp_updated, timeListener);
        EagerEventDispatcher.addListener(R.string.event_network_state_changed, networkListener);

        EagerEventDispatcher.dispatch(new TimestampUpdatedEvent());
        assertEquals(List.of("time"), heard);

        EagerEventDispatcher.removeListener(R.string.event_timestamp_updated, timeListener);
        EagerEventDispatcher.dispatch(new TimestampUpdatedEvent());
        assertEquals(List.of("time"), heard);
        // The dispatcher is static, so this listener is removed as well, leaving no listener
        // behind for later tests.
        EagerEventDispatcher.removeListener(R.string.event_network_state_changed, networkListener);
    }
}
