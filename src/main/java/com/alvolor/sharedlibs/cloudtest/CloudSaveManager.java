/*
 * Keeps a device's cloud save state in step with a server: it restores its bookkeeping through
 * KaObjectSerializer, writes it back through a queued SaveMapSerializeTask, and queues upload and
 * delete work on a background KaHandlerThread. saveState runs after linkPlayer,
 * setIsUploadingEnabled, clearLocalData and overwriteLocalData. A restore runs requestSaveData,
 * then getCloudSaveData to parse and keep the server reply in storedLargeData, then
 * overwriteLocalData to adopt its saveId and hand the decoded save to restoreListener. Save
 * payloads travel as gzip data in Base64 text through compressString and decompressString.
 */
package com.alvolor.sharedlibs.cloudtest;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaMultiplayer.KaMultiplayer;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.utils.KaHandlerThread;
import com.alvolor.sharedlibs.utils.KaObjectSerializer;
import com.alvolor.sharedlibs.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.alvolor.androidsharedlibs.kabilling.util.util.Base64;
import com.alvolor.helpchatter.MiscHelpers;

public class CloudSaveManager {

    /**
     * Checked for null before any upload or deletion is queued; this class never calls getSaveData
     * itself.
     */
    public interface CloudSaveManagerUpdateDataSource {
        JSONObject getSaveData();
    }
    /**
     * Receives null from clearLocalData and the parsed server save from overwriteLocalData; both
     * call it without a null check, so it must be set before either runs.
     */
    public interface CloudSaveManagerRestoreListener {
        void didReceiveSaveData(@Nullable CloudSaveData data);
    }
    /**
     * requestSaveData answers at once with null data and KaServerError(5, "") when the player or
     * its kaUserId is missing.
     */
    public interface CloudSaveManagerListener {
        void onRequestComplete(CloudSaveData data, KaServerError error);
    }
    /**
     * Passed through to the queued upload and delete tasks; uploadSaveData and deleteCloudSaveData
     * never call it themselves, even when they give up early.
     */
    public interface CloudManagerUpdateDataListener {
        void didUpdateSaveData(KaServerError error);
    }

    private static final String TAG = "CloudSaveManager";
    /**
     * Name handed to objectSerializer.deserialize in the constructor to read back the state map
     * that saveState builds.
     */
    private static final String cloudSavePersistentName = "CloudSaveManager.sav";

    /**
     * Writes through three nested streams: the string's UTF-8 bytes are gzipped, the gzip output
     * is Base64-encoded, and the Base64 text lands in the byte array; gzip must be closed first so
     * its trailer is written before the Base64 stream flushes its final padding. Any exception is
     * logged and yields null.
     */
    public static String compressString(String stringToCompress) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, android.util.Base64.DEFAULT);
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream);
            gzipOutputStream.write(stringToCompress.getBytes("UTF-8"));
            gzipOutputStream.close();
            base64OutputStream.close();

            return new String(byteArrayOutputStream.toByteArray(), "UTF-8");
        } catch(Exception e) {
            Log.e(TAG, "Exception  : " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Reverses compressString: the Base64 text is decoded to bytes, gunzipped in 32-byte chunks
     * until read returns -1, and the result is read as UTF-8. Malformed input is logged and yields
     * null.
     */
    public static String decompressString(String stringToDecompress) {
        try {
            byte[] byteArray = Base64.decode(stringToDecompress);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
            GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream, 32);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] temp = new byte[32];
            int read;
            while((read = gzipInputStream.read(temp)) != -1) {
                byteArrayOutputStream.write(temp, 0, read);
            }

            gzipInputStream.close();
            byteArrayInputStream.close();

            return new String(byteArrayOutputStream.toByteArray(), "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "Decompress exception :" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Starts a builder from androidId and appends the current time in milliseconds; the
     * constructor uses it whenever no saveId was restored.
     */
    public static String generateSaveId(String androidId) {
        return MiscHelpers.newBuilder(androidId).append(System.currentTimeMillis()).toString();
    }

    /**
     * This flag and the fields below it through storedLargeData are written by saveState and read
     * back by the constructor; androidId, appName, lastSaveDataHash and the listeners are not
     * persisted.
     */
    public boolean hasRestoredSaveData = false;
    public boolean isUploadingEnabled;
    public boolean hasRestoredGoogleData;
    public long lastUploadTimestamp;
    /** the linked kaplatformuser. */
    public KaPlatformUser linkedPlayer;
    public String lastKaUserId;
    public String lastUploadPacketVersionName;
    public String saveId;
    /**
     * Holds the server reply as reshaped by getLargeDataParsedResult, kept across restarts as a
     * JSON string until overwriteLocalData clears it.
     */
    public JSONObject storedLargeData;
    public final String androidId;
    /**
     * Sent as the appName parameter by requestSaveData; this class never assigns it, so callers
     * set it beforehand.
     */
    public String appName;

    public String lastSaveDataHash;

    public final Context context;

    public CloudSaveManagerUpdateDataSource dataSource;
    public CloudSaveManagerRestoreListener restoreListener;

    /**
     * saveState, uploadSaveData and deleteCloudSaveData post their work here, so the work they
     * queue runs after those methods return.
     */
    public final KaHandlerThread handlerThread = new KaHandlerThread(TAG);
    public final KaObjectSerializer objectSerializer = KaObjectSerializer.getSharedInstance();

    /**
     * Restores state first, then guarantees a saveId: a fresh install or unreadable state leaves
     * saveId null, so a new id is generated and immediately persisted.
     */
    public CloudSaveManager(Context context) {
        this.context = context;
        hasRestoredSaveData = false;

        androidId = Udid.getAndroidId();

        Object data = objectSerializer.deserialize(this.context, cloudSavePersistentName);
        try {
            if (data != null && data instanceof HashMap<?, ?>) {
                HashMap<String, Object> restoredState = (HashMap<String, Object>)data;

                // Each cast unboxes the stored value; a missing key throws NullPointerException,
                // caught below, which leaves this and every later field in the block at its
                // default and falls through to the saveId check.
                hasRestoredSaveData = (boolean)restoredState.get("hasRestoredSaveData");
                isUploadingEnabled = (boolean)restoredState.get("isUploadingEnabled");
                hasRestoredGoogleData = (boolean)restoredState.get("hasRestoredGoogleData");

                lastUploadTimestamp = (long)restoredState.get("lastUploadTimestamp");

                // The player is stored as the string form of its jsonValue and rebuilt with
                // updateWithData.
                if (restoredState.get("linkedPlayer") != null) {
                    linkedPlayer = new KaPlatformUser();
                    linkedPlayer.updateWithData((String)restoredState.get("linkedPlayer"));
                }

                lastKaUserId = (String)restoredState.get("lastKaUserId");
                lastUploadPacketVersionName = (String)restoredState.get("lastUploadPacketVersionName");
                saveId = (String)restoredState.get("saveId");

                // An empty stored id is replaced as well; since saveId is then non-null, the save
                // after the block is skipped.
                if (saveId == null || saveId.equals("")) {
                    saveId = generateSaveId(androidId);
                }

                // A malformed stored JSON string is only logged, leaving storedLargeData null.
                String storedLargeDataString = (String)restoredState.get("storedLargeData");
                if (storedLargeDataString != null) {
                    try {
                        storedLargeData = new JSONObject(storedLargeDataString);
                    } catch (JSONException e) {
                        Log.e(TAG, "ERROR LOADING STORED LARGE DATA " + e.getMessage(), e);
                    }
                }
            }
        } catch (NullPointerException e) {
            // Do nothing
        }

        if (saveId == null) {
            saveId = generateSaveId(androidId);
            saveState();
        }
    }

    /**
     * Snapshots the fields on the calling thread, leaving out null values so the constructor reads
     * them back as null, then hands the map to a background task for writing; later field changes
     * do not alter a snapshot already queued.
     */
    public final void saveState() {
        HashMap<String, Object> stateModel = new HashMap<String, Object>();

        stateModel.put("hasRestoredSaveData", hasRestoredSaveData);
        stateModel.put("isUploadingEnabled", isUploadingEnabled);
        stateModel.put("hasRestoredGoogleData", hasRestoredGoogleData);
        stateModel.put("lastUploadTimestamp", lastUploadTimestamp);
        if (linkedPlayer != null) {
            stateModel.put("linkedPlayer", linkedPlayer.jsonValue().toString());
        }
        if (lastKaUserId != null) {
            stateModel.put("lastKaUserId", lastKaUserId);
        }
        if (lastUploadPacketVersionName != null) {
            stateModel.put("lastUploadPacketVersionName", lastUploadPacketVersionName);
        }
        if (saveId != null) {
            stateModel.put("saveId", saveId);
        }
        if (storedLargeData != null) {
            stateModel.put("storedLargeData", storedLargeData.toString());
        }

        handlerThread.doRunnable(new SaveMapSerializeTask(this, stateModel));
    }

    /**
     * Set to null the saved save Data.
     */
    public void clearLocalData() {
        // Marks the restore as done and enables uploads, so the next uploadSaveData is not stopped
        // by the disable check.
        hasRestoredSaveData = true;
        isUploadingEnabled = true;

        saveState();
        restoreListener.didReceiveSaveData(null);
    }

    /**
     * Delete the save.
     * The deletion will fail if there is no data source set or no linkedPlayer set.
     * @param listener - notified when the deletion is done.
     * @return The time at which this operation was performed or null if the current date is invalid
     */
    @Nullable
    public Date deleteCloudSaveData(CloudManagerUpdateDataListener listener) {

        // Checks run in the same order as in uploadSaveData; only an invalid date returns null,
        // and every other failure returns the date, so a non-null result does not mean the
        // deletion was queued. Unlike upload, there is no bypass for disabled uploading.
        final Date currentDate = EagerServerTimeHandler.currentDate();
        if (currentDate == null) {
            Log.e(TAG, "CloudSaveManager-deleteCloudSaveData - FAILED TO DELETE SAVE DATA due to Invalid Date");
            return null;
        }

        if (dataSource == null) {
            Log.e(TAG, "CloudSaveManager-deleteCloudSaveData - FAILED TO DELETE SAVE DATA due to Null dataSource");
            return currentDate;
        }

        if (linkedPlayer == null || linkedPlayer.kaUserId == null) {

            String playerInfo = "";
            if (linkedPlayer != null) {
                playerInfo = " | "+ "kaUserId: " + linkedPlayer.kaUserId;
            }

            Log.e(TAG, "CloudSaveManager-deleteCloudSaveData - FAILED TO DELETE SAVE DATA " +
                    "due to Invalid Linked Player data - [LinkedPlayer: "+ linkedPlayer + playerInfo + "]");
            return currentDate;
        }

        if (!isUploadingEnabled) {
            Log.e(TAG, "CloudSaveManager-deleteCloudSaveData - FAILED TO DELETE SAVE DATA " +
                    "- Uploading is disabled - [isEnabled: " + !isUploadingEnabled + " | " + isUploadingEnabled + "]");
            return currentDate;
        }

        final long timestamp = currentDate.getTime();

        handlerThread.doRunnable(new TimestampedSaveUploadTask(this, timestamp, listener));

        return currentDate;
    }

    @Nullable
    public Date uploadSaveData(CloudManagerUpdateDataListener listener) {
        // Respects the isUploadingEnabled flag.
        return uploadSaveData(listener, false);
    }

    /**
     * Upload to the server data to be saved.
     * The upload will fail in the following conditions: 1) if the time on the device is not valid,
     * 2) if there is no data source, 3) if kaUserId is not set, 4) if uploading is disabled and not bypassed
     */
    @Nullable
    public Date uploadSaveData(CloudManagerUpdateDataListener listener, boolean bypassDisable)
    {
        // Ensure we have a valid time to proceed with our write request
        Date currentDate = EagerServerTimeHandler.currentDate();

        if (currentDate == null)
        {
            Log.w(TAG, "CloudSaveManager-uploadSaveData - FAILED TO UPLOAD SAVE DATA due to Invalid Date");
            return null;
        }

        if (dataSource == null)
        {
            Log.w(TAG, "CloudSaveManager-uploadSaveData - FAILED TO UPLOAD SAVE DATA due to Null dataSource");
            return currentDate;
        }

        if (linkedPlayer == null || linkedPlayer.kaUserId == null) {

            String playerInfo = "";

            if (linkedPlayer != null) {
                playerInfo = " | "+ "kaUserId: " + linkedPlayer.kaUserId;
            }

            Log.w(TAG, "CloudSaveManager-uploadSaveData - FAILED TO UPLOAD SAVE DATA due to Invalid Linked Player data - [LinkedPlayer: "+ linkedPlayer + playerInfo + "]");
            return currentDate;
        }

        // bypassDisable lets a caller upload while uploading is off, without changing the flag.
        if (!bypassDisable && !isUploadingEnabled)
        {
            Log.w(TAG, "CloudSaveManager-uploadSaveData - FAILED TO UPLOAD SAVE DATA - Uploading is disabled - [isEnabled: " + !isUploadingEnabled + " | " + isUploadingEnabled + "]");
            return currentDate;
        }

        final long timestamp = currentDate.getTime();

        // Only the timestamp is fixed at this point; this method itself never calls
        // dataSource.getSaveData.
        handlerThread.doRunnable(new DataSourceSaveUploadTask(this, timestamp, listener));

        return currentDate;
    }

    /**
     * Disable or enable the saving.
     * @param enabled - whether save is enabled.
     */
    public void setIsUploadingEnabled(boolean enabled)
    {
        // Returning early on an unchanged value avoids queueing a redundant state write.
        if (isUploadingEnabled == enabled) return;
        isUploadingEnabled = enabled;
        saveState();
    }

    /**
     * Overwrites the remote data by uploading the local save data.
     */
    public Date overwriteRemoteData() {
        // Sets the flag without calling saveState and passes no listener; the upload still honours
        // isUploadingEnabled, and the flag reaches storage only with the next saveState.
        hasRestoredSaveData = true;
        return uploadSaveData(null);
    }

    /**
     * Overwrites the local save data with the data retrieved from the server.
     */
    public void overwriteLocalData() {
        // Expects getCloudSaveData to have filled storedLargeData first. The server's saveId
        // replaces the local one so later uploads continue that save; if storedLargeData is null
        // or lacks it, the old id is kept.
        hasRestoredSaveData = true;
        isUploadingEnabled = true;

        if (storedLargeData == null) {
            Log.e(TAG, "ERROR : mStoredLargeData NULL!");
        } else {
            try {
                JSONObject userDataS3 = storedLargeData.getJSONObject("userDataS3");
                saveId = userDataS3.getString("saveId");
            } catch (JSONException e) {
                Log.e(TAG, "overwriteLocalData " + e.getMessage(), e);
            }
        }

        saveState();

        // Parsing happens before storedLargeData is cleared, because getCloudSaveDataFromJSON
        // reads that field; a second call therefore hands the listener an empty CloudSaveData.
        CloudSaveData cloudData = getCloudSaveDataFromJSON(storedLargeData);
        restoreListener.didReceiveSaveData(cloudData);
        storedLargeData = null;
    }

    /**
     *  Parses and stores the given server response, then extracts the save data out of the stored data.
     */
    public CloudSaveData getCloudSaveData(JSONObject netUser) {
        // A null reply keeps whatever was stored before; a reply that fails to parse sets
        // storedLargeData to null.
        if (netUser != null) {
            storedLargeData = getLargeDataParsedResult(netUser);
        }

        return getCloudSaveDataFromJSON(storedLargeData);
    }

    /**
     * Requests the save data of the given player from the server; the completion handler
     * receives the result.
     */
    public void requestSaveData(KaPlatformUser linkedPlayer, CloudSaveManagerListener completionHandler) {
        // Code 5 with an empty message is the only error this method reports itself; other
        // outcomes are left to CloudSaveFetchListener.
        if (linkedPlayer == null || linkedPlayer.kaUserId == null) {
            completionHandler.onRequestComplete(null, new KaServerError(5, ""));
            return;
        }

        KaRequest request = new KaRequest();

        request.addParameters("appName", appName);
        // The linked player's own id serves both as the requester and as the user whose save is
        // fetched.
        request.addParameters("kaUserId", linkedPlayer.kaUserId);
        request.addParameters("authToken", linkedPlayer.authToken);
        request.addParameters("type", "saveData");
        request.addParameters("getDataForkaUserId", linkedPlayer.kaUserId);
        request.addParameters("isFriends", "1");
        request.setKeyHash("kaUserId");

        KaMultiplayer.getUserShareData(request, new CloudSaveFetchListener(this, completionHandler));
    }

    public KaPlatformUser getLinkedPlayer() {
        return this.linkedPlayer;
    }

    public String getSaveId() {
        return this.saveId;
    }

    /**
     * Unlinking also clears lastKaUserId; linking keeps player.getCopy() rather than the caller's
     * object, and either way the change is persisted.
     */
    public void linkPlayer(KaPlatformUser player) {
        if (player == null) {
            linkedPlayer = null;
            lastKaUserId = null;
            saveState();
            return;
        }

        linkedPlayer = player.getCopy();
        lastKaUserId = player.kaUserId;
        saveState();
    }

    /**
     * Copies the server response into a new json object.
     * @param response - server result as json object
     * @return - the copied result, or null if the response could not be parsed
     */

    public JSONObject getLargeDataParsedResult(JSONObject response)
    {
        // The URL-encoded 'userDataS3' value is decoded into a json object, all other keys are copied as they are.

        JSONObject postResult = new JSONObject();

        // For example {"a":1,"userDataS3":"%7B%22saveId%22%3A%22x%22%7D"} becomes
        // {"a":1,"userDataS3":{"saveId":"x"}}; if any value fails to parse, the whole result is
        // null rather than partial.
        Iterator<?> keys = response.keys();
        try {
            while(keys.hasNext())
            {
                String key = (String) keys.next();

                if(key.equals("userDataS3"))
                {
                    String jsonResponsevalue = "";
                    try {
                        jsonResponsevalue = URLDecoder.decode( response.getString("userDataS3"), "UTF-8" );
                    } catch (UnsupportedEncodingException e) {
                         Log.e(TAG, "UnsupportedEncodingException " + e.getMessage(), e);
                    }
                    JSONObject newjson = new JSONObject(jsonResponsevalue);
                    postResult.put(key, newjson);
                }
                else
                {
                    postResult.put(key, response.get(key));
                }
            }

            return postResult;

        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Extracts the save data, timestamp and ids out of the stored json object pre-processed by
     * {@link #getLargeDataParsedResult}
     */
    public CloudSaveData getCloudSaveDataFromJSON(JSONObject netUser) {
        JSONObject saveData = null;
        long saveTimestamp = 0;
        String kaUserId = null;
        String saveId = null;

        try {
            if (netUser != null) {
                // The values come from the storedLargeData field, with netUser used only as a null
                // check; the shown callers pass storedLargeData, so both agree. The userDataS3
                // object is read as a string and parsed back into an object.
                String result = storedLargeData.getString("userDataS3");
                JSONObject userDataS3Json = new JSONObject(result);

                saveTimestamp = userDataS3Json.getLong("saveTimestamp");
                kaUserId = userDataS3Json.getString("kaUserId");
                // Fields are read in order, so a failure keeps those read before it: a missing
                // saveData key gives null saveData but still reads saveId, while a payload that
                // cannot be decompressed or parsed stops before saveId.
                saveData = userDataS3Json.has("saveData") ? new JSONObject(CloudSaveManager.decompressString(userDataS3Json.getString("saveData"))) : null;
                saveId = userDataS3Json.getString("saveId");
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // Always returns an object, never null; with no stored data every field keeps its empty
        // default.
        CloudSaveData cloudData = new CloudSaveData();
        cloudData.saveData = saveData;
        cloudData.timestamp = saveTimestamp;
        cloudData.cloudKaUserId = kaUserId;
        cloudData.saveId = saveId;

        return cloudData;
    }
}
