/*
 * Mutable record of a dispatched event: a name that selects which listeners receive it, an
 * optional sender and an optional payload. Constructors set any field they aren't given to null,
 * and every field can be changed directly or through a setter.
 */
package com.alvolor.sharedlibs.oldEvent;

public class Event {
    /**
     * EventCenter reads this once to pick the listener list, so changing it while the event is
     * being delivered doesn't change who else receives it.
     */
    public String name;
    public Object source;
    public Object userData;

    public Event() {
        name = null;
        source = null;
        userData = null;
    }

    public Event(String name) {
        this.name = name;
        this.source = null;
        this.userData = null;
    }

    public Event(String name, Object source){
        this.name = name;
        this.source = source;
        userData = null;
    }

    public Event(String name, Object source, Object userData){
        this.name = name;
        this.source = source;
        this.userData = userData;
    }

    public String getName() {
        return name;
    }

    public Object getSource() {
        return source;
    }

    public Object getUserData() {
        return userData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
