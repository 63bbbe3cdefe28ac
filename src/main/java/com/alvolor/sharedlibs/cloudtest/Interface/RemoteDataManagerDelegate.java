package com.alvolor.sharedlibs.cloudtest.Interface;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.cloudtest.CloudSaveData;

import org.json.JSONObject;

/**
 * Delegate that handles any process that are external in nature.
 *
 */
public interface RemoteDataManagerDelegate {

	/**
	 *
	 * @return GameHandler status("do not call super.onCreate() yet" or "initialization completed")
	 */
	boolean isGameHandlerFinishedInitializing();

	/**
	 *
	 * @return GameScreen status("null" or "initialization completed")
	 */
	boolean isGameHandlerAndGameScreenFinishedInitializing();

	/**
	 *
	 * @return the current Activity
	 */
	@Nullable
	Activity getActivity();

	/**
	 *
	 * @return whether the "Use Cloud Save" menu option should displayed
	 */
	boolean isGoogleCloudSaveEnabled();

	/**
	 *
	 * @return whether server cloud save is enabled
	 */
	boolean isServerCloudSaveEnabled();

	/**
	 * Called when remote server authentication succeeded.
	 */
	void onAuthenticationSucceeded();

	/**
	 *
	 * @return save data that has to be saved
	 */
	JSONObject getSaveData();

	/**
	 *
	 * @return whether save data is valid to be uploaded
	 */
	boolean isSaveDataValid();

	/**
	 * Loads save data from remote
	 *
	 * @param cloudSaveData cloud save
	 */
	void loadDataFromCloud(CloudSaveData cloudSaveData);

	/**
	 * Handles UDID flag switch
	 */
	void handleSwitch();

	/**
	 * Determines whether a cloud save data can be uploaded to the cloud
	 * Intended for uploading save data to cloud
	 * @return true if it can, otherwise false
	 */
	boolean canUploadCloudSaveData();

	/**
	 * Determines whether the given cloud save data should be restored automatically.
	 *
	 * @param cloudSaveData cloud save data that can be used to evaluate the restore
	 *
	 * @return true if the save data should be restored automatically, false if not
	 */
	boolean shouldAutoRestoreSaveData(CloudSaveData cloudSaveData);

	/**
	 * Determines whether an account replace is allowed. This is typically done on startup.
	 * Return false if one wants to stop switching an account.
	 *
	 * @param cloudSaveData new cloud save data
	 *
	 * @return true if an account replace is allowed, false if not
	 */
	boolean shouldReplaceCloudSaveData(CloudSaveData cloudSaveData);

	/**
	 * @return true if the auth level requirement is reached to write data to their remote server.
	 */
	boolean isAboveUdidAuthenticationLevelRequirementWrite();

	/**
	 * @return check if we should use the new UDID authentication model.
	 */
	boolean isUdidAuthenticationEnabled();

	/**
	 * Called when the authentication handler has ended its process.
	 */
	void didFinishAuthenthication(boolean wasSuccessful);

	/**
	 * Called when the initial cloud save data has been manipulated.
	 * @param oldDataUdid old data udid of local data
	 */
	void willReplaceRemoteData(String oldDataUdid);
}
