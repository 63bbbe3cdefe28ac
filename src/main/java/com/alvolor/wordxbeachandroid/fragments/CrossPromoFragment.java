/*
 * Shows a looping cross-promotion video with a title and opens the ad's click link when the video
 * or fragment is touched. The ad comes from the shared CrossPromoManager: loadConfig hands the
 * saved "configs.sav" text to the manager, and setupCrossPromo asks it for the current ad. Fetch
 * events reload the config, and interval events swap in the next ad. The fragment registers its
 * listeners and resumes the manager's timer in onCreate, and undoes both in onDestroy. The view
 * stays invisible until an ad is available.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.sharedlibs.SaveFileHelper;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.crosspromo.CrossPromoManager;
import com.alvolor.wordxbeachandroid.ads.crosspromo.models.CrossPromoAd;
import com.alvolor.wordxbeachandroid.ads.crosspromo.models.events.CrossPromoFetchEvent;
import com.alvolor.wordxbeachandroid.ads.crosspromo.models.events.CrossPromoIntervalEvent;
import com.alvolor.wordxbeachandroid.customviews.KATextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CrossPromoFragment extends Fragment implements View.OnTouchListener
{
    private final CrossPromoManager mCrossPromoManager;
    /**
     * The same listener instances are kept in final fields so that removeEventListeners can pass
     * back exactly the objects that addEventListeners registered.
     */
    private final EventListener<CrossPromoFetchEvent> mCrossPromoFetchEventListener;
    private final EventListener<CrossPromoIntervalEvent> mCrossPromoIntervalEventListener;

    /**
     * Gates handleClick: when false, touches never open the ad link.
     */
    private boolean isClickable;
    /**
     * Replaced on every setupCrossPromo call and may become null when the manager has no ad.
     */
    private CrossPromoAd mCrossPromoAd;
    private VideoView mVideoView;
    private ProgressBar mProgressBar;
    private KATextView mTitleTextView;
    private View mFragmentView;

    public CrossPromoFragment()
    {
        super();
        mCrossPromoManager = CrossPromoManager.sharedInstance();
        mCrossPromoFetchEventListener = this::handleFetchEvent;
        mCrossPromoIntervalEventListener = this::handleIntervalEvent;

        isClickable = true;
    }

    /**
     * Must be matched by removeEventListeners with the same event ids; onCreate and onDestroy pair
     * them.
     */
    private void addEventListeners()
    {
        EagerEventDispatcher.addListener(R.string.event_cross_promo_fetch, mCrossPromoFetchEventListener);
        EagerEventDispatcher.addListener(R.string.event_cross_promo_interval, mCrossPromoIntervalEventListener);
    }

    private void removeEventListeners()
    {
        EagerEventDispatcher.removeListener(R.string.event_cross_promo_fetch, mCrossPromoFetchEventListener);
        EagerEventDispatcher.removeListener(R.string.event_cross_promo_interval, mCrossPromoIntervalEventListener);
    }

    public void setClickable(boolean isClickable)
    {
        this.isClickable = isClickable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Listeners and the rotation timer are tied to the fragment's lifetime rather than its
        // view, so they stay active while the view is recreated.
        addEventListeners();
        mCrossPromoManager.resumeTimer();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mFragmentView = inflater.inflate(R.layout.fragment_cross_promo, container, false);

        mVideoView = mFragmentView.findViewById(R.id.crossPromoVideo);
        mProgressBar = mFragmentView.findViewById(R.id.crossPromoProgressBar);

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer)
            {
                // Looping keeps the promo playing on its own until the next interval event loads
                // another video.
                mediaPlayer.setLooping(true);

                // Restores the alpha that handleIntervalEvent set to zero, so the new video
                // appears only once it is ready, and the spinner shown by setupCrossPromo is
                // hidden.
                mVideoView.setAlpha(1.0f);
                mVideoView.start();
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
            {
                // Returning true marks the error as handled, so VideoView does not show its
                // default error dialog or call a completion listener; the view simply stops.
                mVideoView.stopPlayback();
                return true;
            }
        });

        mVideoView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Returning false leaves the touch unconsumed, so VideoView's own touch handling
                // still runs after the click is handled.
                handleClick();
                return false;
            }
        });

        mTitleTextView = mFragmentView.findViewById(R.id.crossPromoGameTitle);

        // Starts hidden; setupCrossPromo makes it visible only when the manager returns an ad.
        mFragmentView.setVisibility(View.INVISIBLE);

        // Runs after all views are looked up, because loadConfig and setupCrossPromo use
        // mFragmentView, mVideoView, mTitleTextView and mProgressBar.
        loadConfig();

        return mFragmentView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        removeEventListeners();
        mCrossPromoManager.pauseTimer();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        handleClick();

        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Each resume asks the manager for fresh flight data; a completed fetch arrives as a fetch
        // event and reloads the config through handleFetchEvent.
        mCrossPromoManager.fetchCrossPromoFlightData();
    }

    private void handleClick()
    {
        if (isClickable)
        {
            String clickUrl = mCrossPromoAd.getClickUrl();

            try
            {
                // Undoes percent-encoding, for example "%2F" becomes "/" and "+" becomes a space.
                // The exception only arises for an unsupported charset, and in that case the raw
                // URL is kept.
                clickUrl = URLDecoder.decode(clickUrl, "UTF-8");
            }
            catch (UnsupportedEncodingException exception)
            {
                // Do nothing here.
            }

            try
            {
                // Launches whatever app handles ACTION_VIEW for the URL. Any failure, such as no
                // app being able to open it, is swallowed so a touch cannot crash the game.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                startActivity(intent);
            }
            catch (Throwable throwable)
            {

            }
        }
    }

    private void handleFetchEvent(CrossPromoFetchEvent crossPromoFetchEvent)
    {
        loadConfig();
    }

    private void loadConfig()
    {
        // With no saved config the fragment hides and leaves the manager's ads untouched.
        String configs = SaveFileHelper.loadDataAsString(getContext(), "configs.sav");

        if (configs == null)
        {
            mFragmentView.setVisibility(View.INVISIBLE);

            return;
        }

        // The package manager is passed along with the config text, and setupCrossPromo then reads
        // whatever ad the manager holds afterwards.
        mCrossPromoManager.setCrossPromoAdsFromConfigs(configs, requireContext().getPackageManager());
        setupCrossPromo();
    }

    private void handleIntervalEvent(CrossPromoIntervalEvent crossPromoIntervalEvent)
    {
        setupCrossPromo();
        if (mCrossPromoAd != null)
        {
            // Hides the video only when a new ad was loaded; onPrepared sets alpha back to 1 once
            // the new clip can play.
            mVideoView.setAlpha(0.0f);
        }
    }

    private void setupCrossPromo()
    {
        mCrossPromoAd = mCrossPromoManager.getCrossPromoAd();

        // With no ad the previous visibility, video and title are left as they were.
        if (mCrossPromoAd == null)
        {
            return;
        }

        mFragmentView.setVisibility(View.VISIBLE);

        String videoUrl = mCrossPromoAd.getVideoUrl();

        try
        {
            // Same decoding as the click URL; on failure the undecoded path is used.
            videoUrl = URLDecoder.decode(videoUrl, "UTF-8");
        }
        catch (UnsupportedEncodingException exception)
        {
            // Do nothing here.
        }

        try
        {
            // Any exception from setting the path or starting playback is swallowed; playback
            // actually begins in onPrepared once the media is prepared.
            mVideoView.setVideoPath(videoUrl);
            mVideoView.start();
        }
        catch (Throwable throwable)
        {

        }

        mTitleTextView.setText(mCrossPromoAd.getTitle());
        // The spinner shows while the new video loads, and onPrepared hides it again.
        mProgressBar.setVisibility(View.VISIBLE);
    }
}
