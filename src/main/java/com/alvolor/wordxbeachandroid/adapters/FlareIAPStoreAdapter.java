/*
 * Shows purchasable flare products as RecyclerView rows, each with an icon, a title, an optional
 * localized subtitle, a price button sized to its text and an optional best-offer or popular
 * badge. onCreateViewHolder inflates a cell and caches its child views in the inner holder.
 * onBindViewHolder fills those views from the product at that position and rewires the listeners.
 * A tap on either the cell or the price button ends in one didSelectFlareStoreItem call with that
 * product, and a touch handler copies the cell's press state onto the price button.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;

import java.util.ArrayList;
import java.util.Locale;

public class FlareIAPStoreAdapter extends RecyclerView.Adapter {

    /**
     * Receives the product whose row was tapped; the adapter keeps one listener at a time, and
     * taps do nothing while none is set.
     */
    public interface FlareIAPStoreAdapterListener {
        void didSelectFlareStoreItem(IAPProduct iapProduct);
    }

    private static final String DEFAULT_NO_VALUE_STRING = "-";
    private static final String IAP_SUBTITLE_RESOURCE_PREFIX_KEY = "iap_subtitle_";
    /**
     * The text sizes below are applied with COMPLEX_UNIT_PX, so they are raw pixels, not scaled by
     * screen density or the user's font size.
     */
    private static final int TITLE_TEXT_SIZE = 23;
    private static final int SUBTITLE_TEXT_SIZE = 11;
    private static final int PRICE_TEXT_SIZE = 18;
    private static final int PRICE_TEXT_SIZE_DOWNSIZED = 14;
    private static final int PRICE_TEXT_SIZE_DOWNSIZED_PLUS = 12;
    /**
     * Price length limits: up to 6 characters uses PRICE_TEXT_SIZE, 7 to 8 uses
     * PRICE_TEXT_SIZE_DOWNSIZED, and more than 8 uses PRICE_TEXT_SIZE_DOWNSIZED_PLUS.
     */
    private static final int DEFAULT_MAX_NUMBER_OF_LETTERS_FOR_PRICE = 6;
    private static final int DEFAULT_MAX_NUMBER_OF_LETTERS_FOR_PRICE_DOWNSIZED = 8;
    private static final int PRICE_BUTTON_PADDING = 8;

    private Context mContext;
    /**
     * This is held by reference and not copied, so changes the caller makes to the list show up in
     * getItemCount and in later binds.
     */
    private ArrayList<IAPProduct> mFlareIAPProducts;
    private FlareIAPStoreAdapterListener mFlareIAPStoreAdapterListener;

    public FlareIAPStoreAdapter(@NonNull Context context, @NonNull ArrayList<IAPProduct> iapProducts){
        mContext = context;
        mFlareIAPProducts = iapProducts;
    }

    /**
     * Mirrors a touch on the whole cell onto the price button's pressed look. The rect is the
     * cell's bounds in parent coordinates, while the event's x and y are relative to the cell, so
     * adding getLeft and getTop puts the point in the same space. For a cell spanning top 200 to
     * bottom 300, a move to y 150 tests 350, which lies outside, so the press is cleared. Moving
     * back inside does not press the button again; only ACTION_DOWN does.
     */
    private void touchFlareStoreItem(View itemView, MotionEvent event, FlareIAPStoreViewHolder holder) {
        Rect rect = new Rect(itemView.getLeft(), itemView.getTop(),
                itemView.getRight(), itemView.getBottom());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                holder.priceButton.setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!rect.contains(itemView.getLeft() + (int) event.getX(),
                        itemView.getTop() + (int) event.getY())) {
                    holder.priceButton.setPressed(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holder.priceButton.setPressed(false);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mFlareIAPProducts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FlareIAPStoreViewHolder flareIAPStoreViewHolder = (FlareIAPStoreViewHolder)holder;
        final View view = flareIAPStoreViewHolder.storeCellView;
        final ImageView iconImageView = flareIAPStoreViewHolder.iconImageView;
        final KATextView titleTextView = flareIAPStoreViewHolder.titleTextView;
        final KATextView subtitleTextView =  flareIAPStoreViewHolder.subtitleTextView;
        final Button priceButton = flareIAPStoreViewHolder.priceButton;
        final ImageView isPopularImageView = flareIAPStoreViewHolder.popularImageView;
        final ImageView bestValueImageView = flareIAPStoreViewHolder.bestOfferImageView;

        final IAPProduct iapProduct = mFlareIAPProducts.get(position);

        //set icon
        final String iconName = iapProduct.iconName;
        // Resolves the drawable from the product's icon name in this app's package at bind time;
        // getIdentifier returns 0 when no drawable has that name.
        int resId = mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
        iconImageView.setImageResource(resId);

        //get title
        titleTextView.setText(iapProduct.title);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_TEXT_SIZE);

        //get subtitle
        final String subtitleString = iapProduct.subtitle;
        final String subtitleId = iapProduct.id;
        // A subtitle of "-" hides the subtitle view and centres the title vertically. Otherwise
        // the subtitle is localized with the product id and the title moves to the bottom. Both
        // branches set visibility and gravity because recycled cells keep the last product's
        // settings.
        if(subtitleString.equals(DEFAULT_NO_VALUE_STRING)){
            subtitleTextView.setVisibility(View.GONE);
            titleTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        }else{
            subtitleTextView.setVisibility(View.VISIBLE);
            String localizedSubtitleText= LocalizationStringsListHelper.getStringForLocalizableStringWithId(subtitleString, IAP_SUBTITLE_RESOURCE_PREFIX_KEY, subtitleId);
            subtitleTextView.setLocalizedText(localizedSubtitleText, 2);
            subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SUBTITLE_TEXT_SIZE);
            subtitleTextView.setAsAutoResizingTextViewForLocalization();
            titleTextView.setGravity(Gravity.BOTTOM|Gravity.LEFT);
        }

        //get price
        String priceString = iapProduct.getLocalizedPrice();
        // When there is no localized price, the numeric price is formatted with a dollar sign and
        // two decimals in the device locale, so 4.5 becomes "$4.50" in an English locale and
        // "$4,50" in one with a decimal comma.
        if(priceString==null || priceString.isEmpty()){
            double price = iapProduct.price;
            priceString = String.format(Locale.getDefault(), "$%.2f", price);
        }

        //set price
        priceButton.setPadding(0,0,0,PRICE_BUTTON_PADDING);
        // "$0.99" has 5 characters and gets 18px, an 8-character string such as "US$ 4.99" gets
        // 14px, and 9 or more characters get 12px.
        if(priceString.length()> DEFAULT_MAX_NUMBER_OF_LETTERS_FOR_PRICE && priceString.length()<=DEFAULT_MAX_NUMBER_OF_LETTERS_FOR_PRICE_DOWNSIZED) {
            priceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PRICE_TEXT_SIZE_DOWNSIZED);
        }else if(priceString.length()>DEFAULT_MAX_NUMBER_OF_LETTERS_FOR_PRICE_DOWNSIZED){
            priceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PRICE_TEXT_SIZE_DOWNSIZED_PLUS);
        }else{
            priceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PRICE_TEXT_SIZE);
        }

        priceButton.setText(priceString);

        // The listeners are replaced on every bind so that a recycled cell's closures capture the
        // product now at this position, not the one it last showed.
        priceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mFlareIAPStoreAdapterListener!=null){
                    mFlareIAPStoreAdapterListener.didSelectFlareStoreItem(iapProduct);
                }
            }
        });
        // Returning false leaves the touch unconsumed, so the cell's own click handling still runs
        // after the press state has been copied.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchFlareStoreItem(view, motionEvent, flareIAPStoreViewHolder);
                return false;
            }
        });
        // A tap anywhere on the cell is forwarded to the price button, so both paths reach the
        // same listener call.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceButton.performClick();
            }
        });

        // Best offer wins when a product is flagged as both best offer and popular. Each branch
        // sets both badges because recycled cells keep the previous visibility.
        if(iapProduct.isBestOffer){
            bestValueImageView.setVisibility(View.VISIBLE);
            isPopularImageView.setVisibility(View.GONE);
        }else if(iapProduct.isPopular){
            bestValueImageView.setVisibility(View.GONE);
            isPopularImageView.setVisibility(View.VISIBLE);
        }else{
            bestValueImageView.setVisibility(View.GONE);
            isPopularImageView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.tablecell_flare_store_item, parent, false);

        FlareIAPStoreViewHolder flareIAPStoreViewHolder = new FlareIAPStoreViewHolder(view);

        return flareIAPStoreViewHolder;
    }


    /**
     * Only swaps the list reference; rows already on screen keep their content until RecyclerView
     * is notified and rebinds them.
     */
    public void setFlareIAPProducts(@NonNull ArrayList<IAPProduct> iapProducts){
        mFlareIAPProducts = iapProducts;
    }

    public void setFlareIAPStoreAdapterListener(FlareIAPStoreAdapterListener listener){
        mFlareIAPStoreAdapterListener = listener;
    }

    /**
     * A non-static inner holder that finds each child view once per inflated cell, so binds don't
     * search the view tree again.
     */
    public class FlareIAPStoreViewHolder extends RecyclerView.ViewHolder{
        View storeCellView;
        ImageView iconImageView;
        KATextView titleTextView;
        KATextView subtitleTextView;
        ImageView popularImageView;
        ImageView bestOfferImageView;
        Button priceButton;

        public FlareIAPStoreViewHolder(View itemView) {
            super(itemView);
            storeCellView = itemView;
            iconImageView = itemView.findViewById(R.id.flareStoreCellIconImageView);
            titleTextView = itemView.findViewById(R.id.flareStoreCellTitleTextView);
            subtitleTextView = itemView.findViewById(R.id.flareStoreCellSubTitleTextView);
            popularImageView = itemView.findViewById(R.id.flareStoreCellIsPopularImageView);
            bestOfferImageView = itemView.findViewById(R.id.flareStoreCellIsBestValueImageView);
            priceButton = itemView.findViewById(R.id.flareStoreCellPriceButton);
        }
    }
}
