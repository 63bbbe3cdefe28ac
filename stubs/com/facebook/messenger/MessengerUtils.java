// Stand-in for the Messenger share SDK's MessengerUtils (com.facebook.android:facebook-messenger, not served):
// the content is handed to the Messenger app as a plain share.
package com.facebook.messenger;

import android.app.Activity;
import android.content.Intent;

public class MessengerUtils {
    public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.facebook.orca")
                .setType(params.mimeType).putExtra(Intent.EXTRA_STREAM, params.uri);
        activity.startActivityForResult(intent, requestCode);
    }
}
