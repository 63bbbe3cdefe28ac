/*
 * Fills a ListView of post-store offers, reading the row count and each row's product from
 * PostStoreManager's shared product list on every call. getView reuses row views through
 * PostStoreViewHolder tags and resets every row to a green button with a localized label. It then
 * restyles two product kinds: the watch-ad row gets an icon, a coin reward line and an icon-style
 * label, and the offer row becomes an unavailable button or a spinning loading icon, depending on
 * two public flags. Play-button clicks report the row's product to itemListener. The public view
 * fields and loadingAnimation hold the most recently bound row, and stopLoadingImageAnimation acts
 * on that row.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.managers.PostStoreManager;
import com.alvolor.wordxbeachandroid.models.poststore.PostStoreProduct;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

public class PostStoreAdapter extends BaseAdapter {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Replaced each time an offer row is bound while the offerwall is unavailable; cleared by
     * stopLoadingImageAnimation.
     */
    public RotateAnimation loadingAnimation;

    public interface PostStoreItemListener{
        void didSelectPostStoreItemInPostStoreAdapter(PostStoreProduct postStoreProduct);
    }

    public final Context context;
    public final LayoutInflater layoutInflater;

    /**
     * Called from the play button's click lambda; set through setListener.
     */
    public PostStoreItemListener itemListener;

    /**
     * These view fields are overwritten on every getView call, so they refer to the most recently
     * bound row, not to any fixed row.
     */
    public ImageView iconImageView;
    public KATextView coinsTextView;
    public KATextView descriptionTextView;
    public Button playButton;
    public KATextView playButtonText;
    public KATextView playButtonTextWithIcon;
    public ImageView loadingImageView;

    /** When true, the offer row shows its button as unavailable. */

    public boolean isOfferwallSouldOut = false;

    /** While false, the offer row shows a loading spinner in place of its button. */
    public boolean isOfferwallAvailable = false;



    public PostStoreAdapter(Context context) {

        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Read live from the manager, so changes to the product list show up on the next notify.
        return PostStoreManager.sharedInstance().availablePostStoreProducts.getLength();
    }

    @Override
    public Object getItem(int position) {
        return PostStoreManager.sharedInstance().availablePostStoreProducts.getProductAtIndex(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable if the product list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PostStoreViewHolder viewHolder;

        // Inflates and looks up the views only when the ListView has no recycled row to hand back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.tablecell_post_store, parent, false);
            viewHolder = new PostStoreViewHolder();

            viewHolder.iconImageView = (ImageView) convertView.findViewById(R.id.postStoreCellIconImageView);
            viewHolder.coinsTextView = (KATextView) convertView.findViewById(R.id.postStoreCoinsTextView);
            viewHolder.descriptionTextView = (KATextView) convertView.findViewById(R.id.postStoreDesciptionTextView);
            viewHolder.playButton = (Button) convertView.findViewById(R.id.postStorePlayButton);
            viewHolder.playButtonText = (KATextView) convertView.findViewById(R.id.postStorePlayButtonText);
            viewHolder.playButtonTextWithIcon = (KATextView) convertView.findViewById(R.id.postStorePlayButtonTextWithIcon);
            viewHolder.loadingImageView = convertView.findViewById(R.id.postStoreLoadingImageView);

            // The holder rides on the row's tag, so a recycled row skips every findViewById call.
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (PostStoreViewHolder) convertView.getTag();
        }

        PostStoreProduct postStoreProduct = PostStoreManager.sharedInstance().availablePostStoreProducts.getProductAtIndex(position);

        iconImageView = viewHolder.iconImageView;
        coinsTextView = viewHolder.coinsTextView;
        descriptionTextView = viewHolder.descriptionTextView;
        playButton = viewHolder.playButton;
        playButtonText = viewHolder.playButtonText;
        playButtonTextWithIcon = viewHolder.playButtonTextWithIcon;
        loadingImageView = viewHolder.loadingImageView;

        // Localized text is fetched by product details plus a key built from the prefix and the
        // product's id.
        descriptionTextView.setLocalizedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(postStoreProduct.details, "postStoreProduct_productDetails_", postStoreProduct.identifier.getId()));
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
        descriptionTextView.setAsAutoResizingTextViewForLocalization();

        // Defaults are restored on every bind because rows are recycled. For example, a row that
        // last showed the spinner gets its button and label back here before the product checks
        // run.
        playButton.setBackgroundResource(R.drawable.selector_green_button);
        playButton.setVisibility(View.VISIBLE);

        playButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
        playButtonText.setLocalizedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(postStoreProduct.buttonLabel, "postStoreProduct_buttonLabel_", postStoreProduct.identifier.getId()));
        playButtonText.setVisibility(View.VISIBLE);

        iconImageView.setVisibility(View.GONE);
        coinsTextView.setVisibility(View.GONE);
        playButtonTextWithIcon.setVisibility(View.GONE);

        loadingImageView.setVisibility(View.GONE);

        // The watch-ad row swaps the plain label for an icon, a coin reward and the icon-style
        // label.
        if (postStoreProduct.identifier == PostStoreProduct.PostStoreProductID.POST_STORE_PRODUCT_ID_WATCH_AD){
            playButtonText.setVisibility(View.GONE);
            String iconPath =  postStoreProduct.iconImageName;
            // The icon drawable is looked up by name in this app's package at runtime.
            int resId = context.getResources().getIdentifier(iconPath, "drawable", context.getPackageName());
            iconImageView.setImageResource(resId);
            iconImageView.setVisibility(View.VISIBLE);

            // "[@]" is the marker that setImage replaces with the 22x22 coin drawable; a reward of
            // 50 gives "[@]50".
            String rewardText = "[@]" + postStoreProduct.reward;
            coinsTextView.setText(rewardText);

            coinsTextView.setImage(R.drawable.coin_big, "[@]", 22,22);
            coinsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
            coinsTextView.setVisibility(View.VISIBLE);

            playButtonTextWithIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
            playButtonTextWithIcon.setLocalizedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(postStoreProduct.buttonLabel, "postStoreProduct_buttonLabel_", postStoreProduct.identifier.getId()));
            playButtonTextWithIcon.setVisibility(View.VISIBLE);
        }else if (postStoreProduct.identifier == PostStoreProduct.PostStoreProductID.POST_STORE_PRODUCT_ID_OFFER) {
            // When sold out, the button stays visible but gets the unavailable background and a
            // shorter 12px label. The loading check is not reached.
            if (isOfferwallSouldOut) {
                playButton.setBackgroundResource(R.drawable.selector_unavailable_button);
                playButtonText.setText(StringResourceHelper.getString(R.string.unavailable_text));
                playButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
            } else {
                // Until the offerwall is available, the button and label are hidden and the
                // spinner runs in their place.
                if (!isOfferwallAvailable) {

                    playButton.setVisibility(View.GONE);
                    playButtonText.setVisibility(View.GONE);

                    loadingImageView.setVisibility(View.VISIBLE);

                    // Animate progress loading
                    loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                    loadingAnimation.setRepeatCount(Animation.INFINITE);
                    loadingAnimation.setDuration(1500);
                    loadingImageView.startAnimation(loadingAnimation);
                }
            }
        }

        // The row and its play button each get their own PostStoreTouchListener; only the button's
        // listener also receives the pulsator.
        convertView.setOnTouchListener(new PostStoreTouchListener(PostStoreAdapter.this, viewHolder));
        convertView.setOnClickListener(new PostStoreClickListener(viewHolder));

        PulsatorLayout pulsatorLayout = convertView.findViewById(R.id.postStorePlayButtonPulsator);
        pulsatorLayout.rebuild();

        // Touch and click handling is also set on the play button itself
        viewHolder.playButton.setOnTouchListener(new PostStoreTouchListener(PostStoreAdapter.this, viewHolder, pulsatorLayout));
        // The lambda captures this position's product, so a recycled row reports the product it
        // was last bound to.
        viewHolder.playButton.setOnClickListener(view -> itemListener.didSelectPostStoreItemInPostStoreAdapter(postStoreProduct));

        return convertView;
    }

    public void setListener(PostStoreItemListener postStoreItemListener){
        this.itemListener = postStoreItemListener;
    }

    /**
     * Cancels the stored animation and clears the animation of the last-bound loading view. Both
     * checks allow a call before any offer row was bound.
     */
    public void stopLoadingImageAnimation() {

        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }

        if (loadingImageView != null) {
            loadingImageView.setAnimation(null);
        }
    }
}
