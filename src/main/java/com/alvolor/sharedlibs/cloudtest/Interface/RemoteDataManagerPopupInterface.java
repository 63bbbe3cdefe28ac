package com.alvolor.sharedlibs.cloudtest.Interface;

import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

import org.json.JSONObject;

/**
 * Represents an object that handles the display of popups.
 *
 */
public interface RemoteDataManagerPopupInterface {

	/**
	 * Handler for three buttons, namely: Use Local Save, Use Cloud Save, Later.
	 *
	 */
	interface RemoteDataManagerPopupDataSelectionListener {

		/**
		 * Called when the save data on the device is chosen.
		 *
		 * @param authenticationTypeToBeReplaced authentication type to be replaced
		 */
		void onChooseDevice(ServerAuthenticationManager.AuthenticationType authenticationTypeToBeReplaced);

		/**
		 * Called when the save data in the cloud is chosen.
		 *
		 * @param authenticationTypeToBeReplaced authentication type to be replaced
		 */
		void onChooseCloud(ServerAuthenticationManager.AuthenticationType authenticationTypeToBeReplaced);

		/**
		 * Called when the choice is put off; neither save is chosen.
		 */
		void onChooseLater();
	}

	/**
	 * Handler for the Yes, Cancel, Switch and Later buttons of the account replace and warning
	 * popups.
	 */
	interface RemoteDataManagerPopupListener {
		void onChooseYes();
		void onChooseCancel();
		void onChooseSwitch();
		void onChooseLater();
	}

	void showReplaceWithBlankAccount(
			String title,
			RemoteDataManagerPopupListener listener
	);

	void showReplaceWithExistingAccount(
			String title,
			RemoteDataManagerPopupListener listener
	);

	/**
	 * Lets the user pick between the cloud save in cloudData and the local save stamped
	 * localTimestamp. The choice is reported to onCompleteLoadListener together with
	 * authenticationTypeToBeReplaced.
	 */
	void showRestoreOrReplacePopup(String title,
								   JSONObject cloudData,
								   long localTimestamp,
								   String cloudSaveDeviceName,
								   ServerAuthenticationManager.AuthenticationType authenticationTypeToBeReplaced,
								   RemoteDataManagerPopupDataSelectionListener onCompleteLoadListener
	);

	void showNoAccountWarningPopup(RemoteDataManagerPopupListener listener,
								   ServerAuthenticationManager.AuthenticationType authenticationTypeToBeReplaced);
}
