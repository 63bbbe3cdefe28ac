/*
 * Loads a thumbnail for a chat message's media off the main thread and shows it, scaled, on an
 * image button. doInBackground first tries BitmapCache by media URL. It then either grabs an early
 * video frame itself or waits for the lookup started through YoutubeUrlHelper to set loadStatus
 * and downloads the image at thumbnailUrl. onPostExecute, on the main thread, scales the result to
 * 220 dp wide and replaces the placeholder the constructor set.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageButton;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class ThumbnailLoadTask
        extends AsyncTask<ChatMessage, Void, Bitmap> {
    /**
     * Volatile because another thread may write it while doInBackground polls; the download uses
     * it only if it is non-empty after the wait.
     */
    public volatile String thumbnailUrl = "";
    // stays -1 until the thumbnail lookup reports back; 1 stops the download
    public volatile int loadStatus = -1;
    // false only when the result was downloaded here and not taken from or stored in the cache
    private boolean bitmapCached = true;
    /**
     * Weak references let the context and the view be collected if the task outlives them;
     * onPostExecute then skips the update.
     */
    public final WeakReference<Context> contextRef;
    public WeakReference<ImageButton> buttonRef;

    /**
     * Touches the button, so the task has to be created on the thread that owns the view.
     */
    public ThumbnailLoadTask(Context context, ImageButton button) {
        contextRef = new WeakReference<>(context);
        buttonRef = new WeakReference<>(button);

        // show a placeholder until the thumbnail is loaded
        button.setBackgroundColor(context.getResources().getColor(android.R.color.background_dark));
        button.setImageResource(android.R.drawable.ic_popup_sync);
    }

    @Override
    public Bitmap doInBackground(ChatMessage... params) {
        Bitmap bitmap = null;
        try {
            // Only the first message passed is used.
            ChatMessage message = params[0];
            final String url = message.getMediaUrl();

            // A cache hit is returned as is and bitmapCached stays true, so onPostExecute never
            // recycles it.
            bitmap = BitmapCache.getInstance().getBitmap(url);
            if (bitmap != null) {
                return bitmap;
            }
            thumbnailUrl = "";

            // For media that is not ready yet, the frame nearest time 0, snapped to a sync frame,
            // is pulled from the URL itself. The retriever is released even if extraction throws,
            // and the frame is passed to the cache, null included.
            if (!message.isMediaReady()) {
                thumbnailUrl = url;

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(thumbnailUrl, new HashMap<String, String>());
                    bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } finally {
                    retriever.release();
                }

                BitmapCache.getInstance().putBitmap(url, bitmap);
                return bitmap;
            }
            else {
                YoutubeUrlHelper.getInstance().fetchThumbnail(url, new CallbackAdapter(this, 10));

                try {
                    // Polls once a second for up to 20 seconds while loadStatus is still -1; an
                    // interrupt ends the wait early and restores the thread's interrupt flag.
                    int secs = 20;
                    while ((secs > 0) && (loadStatus == -1)) {
                        Thread.sleep(1000l);
                        secs--;
                    }
                }
                catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
                // This method left thumbnailUrl empty on this path, so the download proceeds only
                // if the field has been filled by then; a cancelled task also stops here.
                if (loadStatus == 1 || thumbnailUrl.isEmpty() || isCancelled()) {
                    return null;
                }

                // Checks the cache again, since it may have been filled during the wait.
                bitmap = BitmapCache.getInstance().getBitmap(url);
                if (bitmap == null) {
                    URL imageUrl = new URL(thumbnailUrl);
                    HttpURLConnection conn = (HttpURLConnection)FirebasePerfUrlConnection.instrument(imageUrl.openConnection());
                    try {
                        // Timeouts are 20 s for reads and 30 s for connecting. A response without
                        // a positive Content-Length, for example one that lacks that header, is
                        // not decoded and leaves bitmap null.
                        conn.setReadTimeout(20000);
                        conn.setConnectTimeout(30000);
                        conn.setRequestMethod("GET");
                        conn.setDoInput(true);
                        conn.connect();
                        if (conn.getContentLength() > 0) {
                            InputStream imageStream = conn.getInputStream();
                            try {
                                bitmap = BitmapFactory.decodeStream(imageStream);
                                // A downloaded bitmap is not put in the cache, so it is marked for
                                // recycling once it has been scaled.
                                bitmapCached = false;
                            } finally {
                                imageStream.close();
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                }
            }
        }
        catch (Exception ex) {
            // Any failure is printed, and whatever bitmap was reached so far, possibly null, is
            // returned.
            ex.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap result) {
        Context context;
        super.onPostExecute(result);
        // Nothing changes when the result is null or the context or button is gone, so the
        // placeholder stays.
        if (result != null && (context = contextRef.get()) != null) {
            ImageButton button = buttonRef.get();
            if (button != null) {
                // Width is 220 dp converted with the screen density, and height keeps the aspect
                // ratio: at density 2 a 640x360 frame becomes 440 wide with aspect 0.5625 and
                // height floor(247.5) = 247.
                int size = 220;

                final float density = context.getResources().getDisplayMetrics().density;
                size = Math.round(size * density);
                float aspect = result.getHeight() / (float)result.getWidth();
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(result, size, (int)Math.floor(size * aspect), true);
                // Recycles the source only when scaling produced a separate bitmap and the source
                // is not held by the cache.
                if (result != scaledBitmap && !bitmapCached) {
                    result.recycle();
                }
                button.setBackground(new BitmapDrawable(context.getResources(), scaledBitmap));
                button.setImageResource(android.R.drawable.ic_menu_slideshow);
                // Minimum height is aspect times 220 without the density factor: an aspect of
                // 0.5625 gives 123.
                button.setMinimumHeight((int)Math.floor(aspect * 220));
            }
        }
    }
}
