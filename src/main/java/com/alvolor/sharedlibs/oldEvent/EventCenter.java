/*
 * Routes named events to registered listeners. The shared state is a map from event name to a
 * copy-on-write list of listeners. Map lookups and changes happen under a lock on the map, while
 * delivery walks a snapshot of one list outside that lock, so listeners may add or remove
 * registrations while an event is being delivered. Each dispatchEvent overload builds an Event and
 * hands it to notifyListeners, which calls the listeners in registration order on the caller's
 * thread.
 */
package com.alvolor.sharedlibs.oldEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventCenter {

    /**
     * Created on the first call to defaultCenter and reused after that. Separate centers can also
     * be made with the public constructor, and they share nothing with this one.
     */
    public static EventCenter sharedInstance;
    /**
     * Raw map from event name to a CopyOnWriteArrayList of EventListener objects; the map is also
     * the lock object.
     */
    public final HashMap listeners;

    public static EventCenter defaultCenter() {
        if(sharedInstance == null) {
            sharedInstance = new EventCenter();
        }
        return sharedInstance;
    }

    public EventCenter() {
        listeners = new HashMap();
    }

    public final void notifyListeners(Event event) {
        CopyOnWriteArrayList listenersList;

        synchronized (listeners) {
            // Only the lookup is locked, so other threads aren't kept waiting while listeners run.
            listenersList = (CopyOnWriteArrayList) listeners.get(event.getName());
        }

        // An unknown name, or one whose listeners have all been removed, finds no list, and the
        // event is dropped without any signal.
        if (listenersList != null) {
            Iterator iter = listenersList.iterator();

            while (iter.hasNext()) {
                EventListener listener = (EventListener) iter.next();
                listener.onEvent(event);
            }
        }
    }

    public void addListener(String eventName, EventListener as_listener) {
        synchronized (listeners) {
            CopyOnWriteArrayList listenersList = (CopyOnWriteArrayList) listeners.get(eventName);

            // The first registration for a name creates its list.
            if (listenersList == null) {
                listenersList = new CopyOnWriteArrayList();
                listeners.put(eventName, listenersList);
            }

            // A listener that is already registered is skipped (compared by equals), so
            // registering twice still delivers each event once.
            if (!listenersList.contains(as_listener)) {
                listenersList.add(as_listener);
            }
        }
    }

    public void dispatchEvent(String s_eventName) {
        Event event = new Event(s_eventName);
        notifyListeners(event);
    }

    public void dispose() {
        synchronized (listeners) {
            // Removes every registration on this center, but the center itself stays usable.
            listeners.clear();
        }
    }

    public boolean hasListener(String eventName, EventListener as_listener) {
        boolean result = false;
        synchronized (listeners) {
            CopyOnWriteArrayList listenersList = (CopyOnWriteArrayList) listeners.get(eventName);

            if (listenersList != null) {
                if (listenersList.contains(as_listener)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public void removeListener(String eventName, EventListener as_listener) {
        synchronized (listeners) {
            CopyOnWriteArrayList listenersList = (CopyOnWriteArrayList) listeners.get(eventName);

            if (listenersList != null) {
                listenersList.remove(as_listener);

                // An empty list is removed, so a name with no listeners keeps no map entry and
                // notifyListeners finds null for it.
                if (listenersList.size() == 0) {
                    listeners.remove(eventName);
                }
            }
        }
    }

    /**
     * The source is left null for this overload.
     */
    public void dispatchEvent(String s_eventName, Object userData) {
        Event event = new Event(s_eventName, null, userData);

        notifyListeners(event);
    }

    public void dispatchEvent(String s_eventName, Object source, Object userData) {
        Event event = new Event(s_eventName, source, userData);

        notifyListeners(event);
    }
}
