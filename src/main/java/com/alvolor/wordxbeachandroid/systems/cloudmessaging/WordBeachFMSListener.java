/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens. A message is dropped
 * unless the notifications_enabled preference is true. Otherwise its data map is copied into a
 * Bundle and routed by key. Messages with an ll key or origin firebase either reward a
 * foregrounded app directly, or in the background post a notification, optionally with a
 * downloaded image, whose tap goes to NotificationBroadcastReceiver. Messages with an hc key go to
 * Helpchatter, and anything else becomes a plain notification. A new token is dispatched as a
 * NotificationTokenRegisteredEvent.
 */
package com.alvolor.wordxbeachandroid.systems.cloudmessaging;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.sharedlibs.KaDownloadRequest;
import com.alvolor.sharedlibs.KaFileManager;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.helpers.PendingIntentHelper;
import com.alvolor.wordxbeachandroid.managers.CelebrationPopupManager;
import com.alvolor.wordxbeachandroid.managers.NotificationRewardManager;
import com.alvolor.wordxbeachandroid.models.NotificationReward;
import com.alvolor.wordxbeachandroid.models.events.NotificationTokenRegisteredEvent;
import com.alvolor.wordxbeachandroid.models.events.PushNotificationReceivedEvent;
import com.alvolor.wordxbeachandroid.utils.NotificationBuilder;

import java.io.File;
import java.util.Map;

public class WordBeachFMSListener extends FirebaseMessagingService {
    public static final String TAG = "WordBeachFMSListener";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage){
        Map<String, String> data = remoteMessage.getData();
        // Runs on every message, before the preference read on the next lines.
        UserDefaults.init(this);

        boolean notificationEnable = UserDefaults.getBoolean("notifications_enabled");
        if(!notificationEnable){
            Log.e(TAG, "onMessageReceived-Notification Disabled");
            return;
        }

        String origin = data.get("origin");
        // Sized to the data map; every value is stored as a String, so later readers use
        // getString.
        Bundle extras = new Bundle(data.size());
        for (Map.Entry<String, String> entry : data.entrySet()){
            extras.putString(entry.getKey(), entry.getValue());
        }

        // A message that has an ll key and also origin firebase counts as firebase below.
        boolean isFirebaseMessage = "firebase".equals(origin);
        if(data.containsKey("ll") || isFirebaseMessage){

            Log.d(TAG, "onMessageReceived-" + (data.containsKey("ll") ? "LL" : "Firebase"));
            // Replaces any incoming origin: firebase when the origin was firebase, otherwise
            // localytics, which covers every other ll message.
            extras.putString("origin", isFirebaseMessage?"firebase":"localytics");
            if(Application.isApplicationOnForeground()){

                NotificationReward notificationReward = NotificationRewardManager.getNotificationReward(extras);
                Log.e("WrdBchListener", notificationReward.getFreeCoin() + " " + notificationReward.getOpenDestination() + " " + notificationReward.hasFreeHint());
                NotificationRewardManager.saveNotificationData(notificationReward);
                EagerEventDispatcher.dispatch(new PushNotificationReceivedEvent(null, notificationReward));

            }
            else{

                String message = extras.getString("message");
                // In the background, a message with a missing or empty message text posts no
                // notification at all.
                if(!TextUtils.isEmpty(message)) {

                    // Explicit intent to the receiver, which only acts on the notificationclicked
                    // action set on the next line.
                    Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
                    intent.setAction("notificationclicked");
                    intent.putExtras(extras);
                    intent.putExtra("launchType", "launchTypePush");
                    // Put after putExtras, so this origin and launchType win over any data keys
                    // with the same names.
                    intent.putExtra("origin", isFirebaseMessage ? "firebase" : "localytics");

                    // The current time cut to int serves as both the PendingIntent request code
                    // and the notification id. Pushes arriving at different milliseconds therefore
                    // get separate PendingIntents and separate notifications.
                    int requestId = (int) System.currentTimeMillis();

                    if(extras.containsKey("showCelebrationPopup")) {
                        // The celebration popup manager is given the same id that the notification
                        // below is posted with.
                        CelebrationPopupManager.sharedInstance().setNotificationId(requestId);
                    }

                    PendingIntent contentIntent = PendingIntent.getBroadcast(this, requestId, intent, PendingIntentHelper.getMutability());
                    String attachmentUrl = extras.getString("ll_attachment_url");

                    if(attachmentUrl != null && !attachmentUrl.isEmpty()) {
                        final KaFileManager kaFileManager = new KaFileManager();
                        // Both directories sit under the internal root. The destination file in
                        // PushNotif and the temp file are both named by the URL's last path
                        // segment.
                        final String fileDir = kaFileManager.getInternalRootDir(getApplicationContext())+File.separator+ "PushNotif";
                        final String tempDir = kaFileManager.getInternalRootDir(getApplicationContext())+File.separator+"temp";
                        KaDownloadRequest downloadRequest = new KaDownloadRequest(attachmentUrl, new File(fileDir,getFileNameFromUrl(attachmentUrl)), new File(tempDir,getFileNameFromUrl(attachmentUrl)));

                        // The attachment is kept as a single file, not unpacked as an archive.
                        downloadRequest.setWillUnzip(false);
                        downloadRequest.setDownloadRequestListener(new KaDownloadRequest.KaDownloadRequestResultListener() {
                            @Override
                            public void onWriteFinished(KaDownloadRequest.KaDownloadRequestState result) {
                                // The image is decoded from the temp path, not the PushNotif one.
                                // A file that fails to decode gives null and falls back to a
                                // text-only notification.
                                Bitmap bitmap = BitmapFactory.decodeFile(new File(tempDir, getFileNameFromUrl(attachmentUrl)).getPath());

                                if(bitmap != null) {
                                    NotificationBuilder.buildNotification(WordBeachFMSListener.this, message, bitmap, contentIntent, requestId);
                                }
                                else {
                                    NotificationBuilder.buildNotification(WordBeachFMSListener.this, message, contentIntent, requestId);
                                }
                            }

                            @Override
                            public void onFail(int errorNumber, KaDownloadRequest.KaDownloadRequestState result) {
                                // A failed download still posts the notification, only without the
                                // image.
                                NotificationBuilder.buildNotification(WordBeachFMSListener.this, message, contentIntent, requestId);
                            }
                        });
                        downloadRequest.start();
                    }
                    else {
                        NotificationBuilder.buildNotification(this, message, contentIntent, requestId);
                    }
                }
            }
        }
        else if(data.containsKey("hc")) {

            Log.d(TAG, "onMessageReceived-Helpchatter");
            // Helpchatter gets the raw data map, not the rebuilt Bundle.
            Helpchatter.handleFirebaseMessage(getApplicationContext(), remoteMessage.getData());
        }
        else {

            Log.d(TAG, "onMessageReceived-Anonymous");
            String message = data.get("message");
            NotificationBuilder.buildNotification(this, message);
        }
    }

    @Override
    public void onNewToken(@NonNull String notificationToken) {
        // The token is only dispatched here; anything done with it is up to the event's listeners.
        EagerEventDispatcher.dispatch(new NotificationTokenRegisteredEvent(null, notificationToken));
    }

    public static String getFileNameFromUrl(String url)
    {
        String fileName;
        String result = "";
        try {
            Uri uri = Uri.parse(url);
            fileName = uri.getLastPathSegment();
            result = fileName;
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        return result;
    }
}
