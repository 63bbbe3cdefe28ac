package com.alvolor.sharedlibs.cloudtest.Interface;

/**
 * Represents an object that handles logging for popups shown.
 *
 */
public interface RemoteDataManagerLoggingInterface {

	/**
	 *
	 * Some types of events that NEEDS to be logged whenever a popup is shown are:
	 *
	 *     Shown - Whenever contextName is shown,
	 *     Yes - Whenever contextName's Yes button is pressed,
	 *     No - Whenever contextName's No button is pressed,
	 *     Load Local Save - Whenever a save data is loaded locally,
	 *     Load Cloud Save - Whenever a save data is loaded in the cloud.
	 *
	 * @param contextName	name of the popup
	 * @param actionName	name identifying the type of event done
	 */
	void logPopupEvent(String contextName, String actionName);

	/**
	 * Track how many users are encountering authentication issues with connecting to a authentication server,
	 * e.g. loopj auth server
	 *
	 * @param authServerType type of authentication server, e.g. loopj auth server
	 * @param errorCode error code of request
	 * @param errorMessage error message
	 */
	void logAuthenticationFail(String authServerType, int errorCode, String errorMessage);

	/**
	 * Track how many users are successfully authenticating with a authentication server,
	 * e.g. loopj auth server
	 *
	 * @param authServerType type of authentication server, e.g. loopj auth server
	 * @param authId authentication id that was used, if any.
	 */
	void logAuthenticationSuccess(String authServerType, String authId);
}
