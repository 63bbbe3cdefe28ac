/*
 * Plays a chat message's media full-screen, taking the message from the static currentMedia field,
 * which must be set before launch. When the message reports its media ready, YoutubeUrlHelper
 * turns the media URL into an embed URL, which loads in a WebView. That WebView's chrome client
 * tracks loading progress and handles the page's own full-screen video. Otherwise the URL plays
 * directly in a VideoView with standard media controls. Lifecycle methods pause and resume
 * whichever view was created, keep the VideoView position across a pause, and tear both views down
 * on destroy.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;

public class VideoViewActivity extends Activity
{
    /**
     * Read in onCreate and onConfigurationChanged without a null check, so it must be set before
     * the activity is created.
     */
    public static ChatMessage currentMedia;

    public VideoView videoView;
    public WebView webView;
    public ProgressBar loadingBar;
    /**
     * VideoView position in milliseconds saved by onPause; 0 means there is nothing to restore.
     */
    public int savedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        setContentView(R.layout.activity_video_view);

        loadingBar = findViewById(R.id.progressBar_loading);
        // The loading bar shows from the start; on the WebView path it is hidden when progress
        // reaches 100.
        loadingBar.setVisibility(View.VISIBLE);

        if (currentMedia.isMediaReady())
            loadWebPage(YoutubeUrlHelper.getInstance().toEmbedUrl(currentMedia.getMediaUrl()));
        else
            playVideo();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Full-screen flags are re-applied only once the view for the chosen mode exists.
        if (currentMedia.isMediaReady() ? (webView == null) : (videoView == null))
            return;

        hideSystemUi();
    }

    @Override
    public void onDestroy()
    {
        if (videoView != null)
            videoView.stopPlayback();

        // Hides the bar, then destroys and clears the WebView so later null checks skip it.
        loadingBar.setVisibility(View.GONE);
        if (webView != null)
        {
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (webView != null)
        {
            // pauseTimers acts on every WebView in the process, not only this one; resumeTimers in
            // onResume undoes it.
            webView.pauseTimers();
        }
        if (videoView != null)
        {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (webView != null)
            webView.resumeTimers();

        // Only a saved position above 0 is restored. The loading bar shows while seeking, and the
        // position is reset so a resume without a new pause does not seek again.
        if (videoView != null && savedPosition > 0)
        {
            loadingBar.setVisibility(View.VISIBLE);
            videoView.seekTo(savedPosition);
            savedPosition = 0;
        }
    }

    public final void hideSystemUi()
    {
        View decorView = getWindow().getDecorView();

        if (decorView != null)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (getActionBar() != null)
            getActionBar().hide();
    }

    public final void loadWebPage(String url)
    {
        webView = findViewById(R.id.video_web_view);
        webView.setVisibility(View.VISIBLE);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the embedded player page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new CustomWebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    public final void playVideo()
    {
        videoView = findViewById(R.id.video_view);
        videoView.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPrepareListener(this, 0));
        videoView.setVideoPath(currentMedia.getMediaUrl());
        videoView.requestFocus();
        videoView.start();
    }

    /**
     * Handles the page's full-screen requests by laying the player's view over the whole window,
     * then restoring the previous UI flags and orientation when it is dismissed.
     */
    public class CustomWebChromeClient extends WebChromeClient
    {
        public View customView;
        public CustomViewCallback customViewCallback;

        public int originalOrientation;
        public int originalUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster()
        {
            // No poster is supplied outside full-screen; inside it, the default poster resource is
            // decoded again on every call.
            if (customView == null)
                return null;
            Bitmap posterImage = BitmapFactory.decodeResource(Helpchatter.getContext().getResources(), R.drawable.default_video_poster);
            return posterImage;
        }

        @Override
        public void onHideCustomView()
        {
            ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            customView = null;
            // Restores the UI flags and orientation saved by onShowCustomView, then tells the
            // WebView the view is gone.
            getWindow().getDecorView().setSystemUiVisibility(originalUiVisibility);
            setRequestedOrientation(originalOrientation);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public void onProgressChanged(WebView view, int progress)
        {
            loadingBar.setProgress(progress);
            // progress runs from 0 to 100, and the bar is hidden only at 100.
            if (progress == 100)
                loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            // A second show request while a view is already full-screen dismisses the current one
            // and does not show the new view.
            if (customView != null)
            {
                onHideCustomView();
                return;
            }
            customView = view;
            // The current UI flags and orientation are saved before being overridden, so
            // onHideCustomView can put them back.
            originalUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = getRequestedOrientation();
            customViewCallback = callback;

            ((FrameLayout) getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Immersive flags hide the status and navigation bars while keeping the layout stable
            // under the overlay.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
