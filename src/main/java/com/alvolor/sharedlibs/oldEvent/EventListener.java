package com.alvolor.sharedlibs.oldEvent;

/**
 * Other objects can register as listeners for certain events.  User-defined events can be posted
 * with an object (optional), and these events will be posted to the listeners.
 * <P>
 * The designer need not have any knowledge of who wants to listen for its event notifications.  The
 * EventCenter handles all the messy details!
 * </P>
 *
 */
public interface EventListener
{
	/**
	 * Called when your event has been posted.
	 */
	public void      onEvent
	(
		Event      event
	);
}
