/*
 * An ImageView that, when built with a usable context, asks Glide to load the new_coin drawable
 * into itself, shows the small coin icon as a placeholder until the load completes, and fits the
 * image centred in its bounds.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alvolor.wordxbeachandroid.R;

@SuppressLint("AppCompatCustomView")
public class AnimatedCoinView extends ImageView {
    public AnimatedCoinView(Context context) {
        super(context);
        // A null context or an Activity that is already finishing skips the Glide request
        // entirely, so the view stays empty rather than starting a load for a closing screen.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        Glide.with(context)
                .load(R.drawable.new_coin)
                .apply(
                        new RequestOptions()
                                .placeholder(R.drawable.coin_icon_small)
                                .fitCenter()
                )
                .into(this);
    }
}
