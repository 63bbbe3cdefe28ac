/*
 * Shows a chat message's base64 data-URI image full-screen in a zoomable view and lets the user
 * save it to the device's DCIM gallery. The message comes from the static currentPhoto field,
 * which must be set before the activity starts. onCreate wires the close and save buttons, then
 * decodes the image into bitmap and records its type in extension. Tapping the image toggles the
 * buttons. Saving can be reached from the activity and permission result callbacks; it writes
 * bitmap to a file before Android 10, or through MediaStore from Android 10 on, and then asks the
 * media scanner to index it.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoViewActivity extends Activity
{
    /**
     * Static hand-off of the message to display, read by loadPhoto and saveImage; nothing here
     * clears it, so it keeps the last photo after the activity closes.
     */
    public static ChatMessage currentPhoto;

    /**
     * Image type taken from the data URI, such as "png" or "jpeg". It picks the compression format
     * and MIME type on save, and saveImage refuses to run while it is empty.
     */
    public String extension = "";
    public Bitmap bitmap;
    public ImageButton closeButton;
    public ImageButton saveButton;
    /**
     * Starts false, so both buttons stay hidden until the first tap.
     */
    public boolean controlsVisible = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 30 with RESULT_OK leads straight into a save attempt; any other code or
        // result is ignored.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK)
            saveImage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        setContentView(R.layout.activity_photo_view);
        // The buttons are set up before loadPhoto installs the tap listener, because
        // toggleControls uses both button fields.
        setupCloseButton();
        setupSaveButton();
        loadPhoto();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Frees the decoded pixels; bitmap stays null when there was no photo or decoding failed.
        if (bitmap != null)
            bitmap.recycle();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for request code 113 triggers a save, whatever grantResults holds, so
        // saveImage's own checks decide what follows.
        if (requestCode == 113)
            saveImage();
    }

    /**
     * Asks for a full-screen layout with the status bar and action bar hidden; toggleControls
     * calls it again after every tap.
     */
    public final void hideSystemUi()
    {
        View decorView = getWindow().getDecorView();

        if (decorView != null)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (getActionBar() != null)
            getActionBar().hide();
    }

    public final void loadPhoto()
    {
        if (currentPhoto != null)
        {
            String photoUrl = currentPhoto.getImageUrl();
            // Data URI such as "data:image/png;base64,...": the third token is the image type
            String[] tmp = photoUrl.split(":|/|;");
            // Example: "data:image/png;base64,AAAA" splits into "data", "image", "png" and
            // "base64,AAAA", so extension becomes "png"; a URL with fewer than three tokens throws
            // here.
            extension = tmp[2];

            PhotoView photoView = findViewById(R.id.photo_view_image);
            // Limits zoom to between 0.1x and 6x.
            photoView.setMaximumScale(6);
            photoView.setMinimumScale(0.1f);
            // Everything after the first comma is the base64 payload; with no comma, indexOf gives
            // -1 and the whole URL is decoded.
            String tmpBase64 = photoUrl.substring(photoUrl.indexOf(",") + 1);
            byte[] decodedString = Base64.decode(tmpBase64, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not a supported image; the view then
            // stays empty and saving is refused.
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if (bitmap != null)
                photoView.setImageBitmap(bitmap);

            photoView.setOnViewTapListener((view, x, y) -> toggleControls());
        }
    }

    public final void toggleControls()
    {
        controlsVisible = !controlsVisible;
        closeButton.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
        // The save button appears only when Helpchatter allows saving photos and the controls are
        // currently shown.
        saveButton.setVisibility(Helpchatter.getInstance().canSavePhoto() && controlsVisible ? View.VISIBLE : View.GONE);
        hideSystemUi();
    }

    public final void saveImage()
    {
        // Nothing can be saved without a message, a decoded bitmap and a known type.
        if (currentPhoto == null || bitmap == null || extension.isEmpty())
            return;

        String storageState = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(storageState))
        {
            PermissionHelper.showNoStorageDialog();
            return;
        }

        // Before Android 10 the image is written as a plain file into the public DCIM directory;
        // from Android 10 on it goes through MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separatorChar;
            File folder = new File(destination);
            if (!folder.exists())
            {
                // mkdir creates only the last directory level; if it fails, the save ends with an
                // error toast.
                if (!folder.mkdir())
                {
                    Helpchatter.getInstance().logError("PhotoViewActivity.onClickSaveButton: Error! Can't create directory: " + destination);
                    Toast.makeText(this, R.string.hc_save_failed, Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // The name is the message's server id plus the type, e.g. id 42 with "png" gives
            // "<DCIM>/42.png"; saving the same message again overwrites that file.
            String savePath = MiscHelpers.newBuilder(destination).append(currentPhoto.getServerId()).append(".").append(extension).toString();

            try (FileOutputStream fos = new FileOutputStream(savePath))
            {
                // "jpg" and "jpeg" are written as JPEG at quality 100; every other type, including
                // gif or webp, is written as PNG, so the bytes can differ from the extension.
                bitmap.compress((extension.equals("jpg") || extension.equals("jpeg")) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                // Registers the new file with the media scanner so gallery apps can list it.
                scanMediaFile(savePath);
                Toast.makeText(this, R.string.hc_save_success, Toast.LENGTH_LONG).show();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Toast.makeText(this, R.string.hc_save_failed, Toast.LENGTH_LONG).show();
            }
        }
        else // For API level 29 and above
        {
            // The display name is the bare server id; the type travels only in MIME_TYPE, e.g.
            // "image/png".
            String savePath = String.valueOf(currentPhoto.getServerId());
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, savePath);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + extension);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // insert returns null when MediaStore cannot create the entry; the code then falls
            // back to insertImage, which stores the bitmap itself and returns a content URL or
            // null.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (imageUri == null)
            {
                String url = MediaStore.Images.Media.insertImage(resolver, bitmap, savePath, "Helpchatter Image");
                if (url == null || url.isEmpty())
                    Toast.makeText(this, R.string.hc_save_failed, Toast.LENGTH_LONG).show();
                else
                {
                    scanMediaFile(savePath);
                    Toast.makeText(this, R.string.hc_save_success, Toast.LENGTH_LONG).show();
                }
                return;
            }

            try
            {
                FileOutputStream outputStream = (FileOutputStream)resolver.openOutputStream(imageUri);
                if (outputStream != null)
                {
                    bitmap.compress((extension.equals("jpg") || extension.equals("jpeg")) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(this, R.string.hc_save_failed, Toast.LENGTH_LONG).show();
                return;
            }
            scanMediaFile(savePath);
            Toast.makeText(this, R.string.hc_save_success, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fire-and-forget scan with no MIME types and no completion callback.
     */
    public final void scanMediaFile(String filePath)
    {
        Context context = this;
        String[] filePathArr = new String[] {filePath};
        MediaScannerConnection.scanFile(context, filePathArr, null, null);
    }

    public final void setupCloseButton()
    {
        closeButton = findViewById(R.id.photo_view_close_botton);
        closeButton.setOnClickListener(new ClickListener(this, 0));
        closeButton.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
    }

    public final void setupSaveButton()
    {
        saveButton = findViewById(R.id.photo_view_save_botton);
        // When saving is not allowed, the button never gets a listener and stays hidden;
        // toggleControls also keeps it hidden.
        if (Helpchatter.getInstance().canSavePhoto())
        {
            saveButton.setOnClickListener(new ClickListener(this, 1));
            saveButton.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
        }
        else
            saveButton.setVisibility(View.GONE);
    }
}
