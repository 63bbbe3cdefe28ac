/*
 * Loads drawable resource IDs through Glide into an ImageView's image or into a Button's or View's
 * background. The Context and Activity variants skip the load once the activity is finishing.
 * Glide.with binds each request to the given Activity, Fragment or Context, so the load follows
 * that owner's lifecycle. Background targets use SimpleTarget callbacks because Glide's
 * into(ImageView) only sets the image, not a background.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideHelper
{
	public static void loadDrawableWithResIdIntoImageView(Context context, int drawableId, ImageView imageView)
    {
	    // A plain Context, such as the application context, has no finishing state, so only an
	    // Activity is checked.
	    if(context instanceof Activity)
        {
            Activity activity = (Activity) context;
            if(activity.isFinishing())
                return;
        }

        Glide.with(context)
                .load(drawableId)
                .into(imageView);
	}

    /**
     * Java picks this overload over the Context one whenever the argument's static type is
     * Activity.
     */
    public static void loadDrawableWithResIdIntoImageView(Activity activity, int drawableId, ImageView imageView)
    {
        if(activity.isFinishing())
            return;

        Glide.with(activity)
                .load(drawableId)
                .into(imageView);
    }

	/**
	 * Has no finishing check; Glide.with(fragment) ties the request to the fragment's lifecycle
	 * instead.
	 */
	public static void loadDrawableWithResIdIntoImageView(Fragment fragment, int drawableId, ImageView imageView)
    {
        Glide.with(fragment)
                .load(drawableId)
                .into(imageView);
	}

    public static void loadDrawableWithResIdIntoButton(final Context context, int drawableId, final Button button)
    {
        if(context instanceof Activity)
        {
            Activity activity = (Activity) context;
            if(activity.isFinishing())
                return;
        }

        Glide.with(context)
                .load(drawableId)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
                    {
                        if(button == null)
                            return;

                        button.setBackground(resource);
                    }
                });
    }

    public static void loadDrawableWithResIdIntoView(final Context context, int drawableId, final View targetView)
    {
        if(context instanceof Activity)
        {
            Activity activity = (Activity) context;
            if(activity.isFinishing())
                return;
        }

        Glide.with(context)
                .load(drawableId)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
                    {
                        if(targetView == null)
                            return;

                        targetView.setBackground(resource);
                    }
                });
    }

    /**
     * Skipping both the disk and memory caches forces a fresh decode on every call.
     */
    public static void loadDrawableWithResIdIntoImageViewNoCache(Activity activity, int drawableId, ImageView targetView)
    {
        Glide.with(activity)
                .load(drawableId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(targetView);
    }
}
