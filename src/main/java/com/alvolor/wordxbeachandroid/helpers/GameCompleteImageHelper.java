/*
 * Turns a bundled drawable into a shareable JPEG and hands it to other apps.
 * generateGameCompleteImage decodes the drawable, writes it as gameComplete.jpg either under
 * Pictures/WordBeach on external storage or under images in the app cache, and stores the written
 * path in UserDefaults. Both share methods rebuild the same directory from the same
 * useExternalCache flag and turn the file into a content URI through the FileProvider authority.
 * So generate must run first, with the same flag value, or the share URI points at a file that was
 * never written.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.alvolor.helpchatter.AlertButtonClickListener;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.receivers.SocialShareReceiver;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class GameCompleteImageHelper {

    public static void generateGameCompleteImage(Activity activity, boolean useExternalCache)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gamecomplete_sharableimage);
        File root;
        if (useExternalCache)
        {
            root = new File(Environment.getExternalStorageDirectory(), "Pictures/WordBeach");
        }
        else
        {
            root = new File(activity.getCacheDir(), "images");
        }
        // Creates any missing folders so the FileOutputStream below can open the file; the boolean
        // result is not checked, so a failure only shows up as an exception inside the try.
        root.mkdirs();

        try
        {
            String imagePath = root + "/" + "gameComplete.jpg";
            FileOutputStream fos = new FileOutputStream(imagePath);
            // Quality 100 is the highest JPEG quality setting, trading file size for the least
            // compression loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            // Reached only after the file is written and closed, so the stored location refers to
            // a complete image.
            UserDefaults.putString("lastSharedScreenshotLocation", imagePath);
            UserDefaults.synchronize();
        }
        catch (Exception e)
        {
            // Any failure is logged and swallowed, and the stored location is then left unchanged.
            Log.e("generateGameCompleteImage failed", Log.getStackTraceString(e));
        }
    }

    public static void shareGameCompleteImage(Activity activity, boolean useExternalCache)
    {
        File root;
        if (useExternalCache)
        {
            root = new File(Environment.getExternalStorageDirectory(), "Pictures/WordBeach");
        }
        else
        {
            root = new File(activity.getCacheDir(), "images");
        }

        Uri uriToImage = null;
        try {
            // FileProvider throws when the file lies outside the paths configured for this
            // authority; that case, like a null URI, makes the method return without showing
            // anything.
            uriToImage = FileProvider.getUriForFile(activity, "com.alvolor.wordxbeachandroid.provider", new File(root, "gameComplete.jpg"));
        } catch (Exception ex) {
            return;
        }

        if (uriToImage == null) {
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);

        // The receiver intent carries source=game_complete, so the broadcast fired after the user
        // picks an app can tell which share flow it came from.
        Intent shareReceiverIntent = new Intent(activity, SocialShareReceiver.class);
        shareReceiverIntent.putExtra("source", "game_complete");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, shareReceiverIntent, PendingIntentHelper.getMutability());

        // The chooser sends the IntentSender when the user selects a target, which notifies
        // SocialShareReceiver; the chooser title is passed as null here and set through
        // EXTRA_TITLE on the next line instead.
        Intent choosedShareIntent = Intent.createChooser(shareIntent, null, pendingIntent.getIntentSender());
        choosedShareIntent.putExtra(Intent.EXTRA_TITLE, StringResourceHelper.getString(R.string.game_complete_choose_an_app));

        activity.startActivity(choosedShareIntent);
    }

    public static void shareGameCompleteImageOnTwitter(final Activity activity, boolean useExternalCache)
    {
        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");

        File root;
        if (useExternalCache)
        {
            root = new File(Environment.getExternalStorageDirectory(), "Pictures/WordBeach");
        }
        else
        {
            root = new File(activity.getCacheDir(), "images");
        }

        Uri uriToImage = FileProvider.getUriForFile(activity, "com.alvolor.wordxbeachandroid.provider", new File(root, "gameComplete.jpg"));

        // The query runs before the package, text and stream are added, so it lists every activity
        // that accepts ACTION_SEND with image/jpeg.
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // The match is a case-insensitive substring test for "twi" on either the package
                // or the activity class name, and the first matching entry in the returned list
                // wins.
                if (info.activityInfo.packageName.toLowerCase().contains("twi") || info.activityInfo.name.toLowerCase().contains("twi")) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, StringResourceHelper.getString(R.string.game_complete_twitter_message));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                    // Restricting the intent to the matched package narrows the chooser to that
                    // app's targets.
                    shareIntent.setPackage(info.activityInfo.packageName);
                    activity.startActivity(Intent
                            .createChooser(shareIntent, StringResourceHelper.getString(R.string.select_text)));
                    return;
                }
            }

            // The alert appears only when some activities resolved but none matched; with an empty
            // list the method returns without any feedback.
            WordBeachAlertView alertView = new WordBeachAlertView(activity);
            alertView.setTitle(R.string.error_text);
            alertView.setMessage(R.string.game_complete_twitter_not_found);
            alertView.setAcceptButtonTitle(R.string.ok_text, new AlertButtonClickListener(alertView, 0));
            alertView.show();
        }
    }
}
