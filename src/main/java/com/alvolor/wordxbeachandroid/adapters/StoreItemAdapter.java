/*
 * Supplies the rows of a store list: each IAPProduct in the product info array is drawn either as
 * a large bundle row or as a coin-style row, chosen by isBundleProduct. getView inflates the
 * matching layout once per recycled view, caches its subviews in a ViewHolder stored as the view's
 * tag, then fills texts and shows or hides view groups according to the product type. For
 * time-limited packs a CountDownTimer kept on the holder updates the remaining-time label every
 * second; when it finishes, the adapter prunes expired products from the shared array through
 * onProductExpiry and then tells the registered StoreItemListener. The onBought methods remove
 * purchased products from the same array, and of those only onBoughtBeachPass also refreshes the
 * list.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alvolor.helpchatter.StoreItemClickListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.TimeStringFormatHelper;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.managers.TimeLimitedIAPManager;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.alvolor.wordxbeachandroid.models.iap.IAPProductInfoArray;

import java.util.concurrent.TimeUnit;

/**
 * The adapter for the store selection
 */
public class StoreItemAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1
     * (here 0 and 1), so the list recycles bundle rows and coin rows separately and passes a
     * convertView only to a row of the same type.
     */
    public static final int VIEW_TYPE_BUNDLE = 0;
    private final static int VIEW_TYPE_COIN = 1;

    public final IAPProductInfoArray productInfoArray; // The arrays containing the products to display
    public final Context context; // The context used for inflating layouts and loading resources
    public final LayoutInflater inflater; // The LayoutInflater used to inflate item layouts
    public boolean enabled = true; // Whether the store item buttons are enabled
    /**
     * Suffix used to pick layouts and drawables: the value 2 selects tablecell_bundlebig_mode_2
     * for bundles, and icon and ribbon drawable names end in it, e.g. icon "coins" with mode 1
     * resolves to coins_1.
     */
    public final int layoutMode;

    /**
     * Chooses the layout for non-bundle rows: 2 inflates tablecell_coin, and any other value
     * inflates tablecell_bundlesmall.
     */
    public final int itemStyle;
    /**
     * Optional receiver told when a limited offer's timer runs out; it may be null, and the timer
     * checks for that before calling it.
     */
    public StoreItemListener listener;

    /**
     * Constructor for StoreItemAdapter.
     *
     * @param context
     *            The context.
     * @param productInfo
     *            The list of IAPProduct objects to display.
     */
    public StoreItemAdapter(Context context, IAPProductInfoArray productInfo, int layoutMode, int itemStyle) {
        this.context = context;
        this.productInfoArray = productInfo;
        this.layoutMode = layoutMode;

        // Create the LayoutInflater using the given context
        inflater = LayoutInflater.from(context);

        enabled = true;

        this.itemStyle = itemStyle;
    }

    // Is the purchase coins or a product
    public static boolean isBundleProduct(IAPProduct product) {
        // Limited packs, limited no-ads packs, beach passes and bundles count as bundle products;
        // every other type, such as coins, small bundle, flare pack or no-ads, returns false and
        // gets a coin-style row.
        IAPProduct.IAPProductType iapProductType = product.mIappProductType;
        return iapProductType == IAPProduct.IAPProductType.STORE_ITEM_TYPE_LIMITED_PACK
                || iapProductType == IAPProduct.IAPProductType.STORE_ITEM_TYPE_LIMITED_NO_ADS_PACK
                || iapProductType == IAPProduct.IAPProductType.STORE_ITEM_TYPE_BEACH_PASS
                || iapProductType == IAPProduct.IAPProductType.STORE_ITEM_TYPE_BUNDLE;
    }

    public final void setRibbonBackground(String name, ImageView valueImageView){
        // Builds the ribbon drawable name from the subtitle, e.g. subtitle "50" with layoutMode 1
        // gives value50_ribbon_1, and looks it up by name at runtime, so a matching drawable
        // resource must exist in the app package.
        String ribbonDrawableName = "value" + name + "_ribbon_" + layoutMode;
        int id = context.getResources().getIdentifier(ribbonDrawableName, "drawable", context.getPackageName());
        valueImageView.setBackground(context.getResources().getDrawable(id));
    }

    @Override
    public int getCount() {
        // The row count follows the array's current length, so products removed from the array
        // leave the list only after notifyDataSetChanged has been called.
        return productInfoArray.getLength();
    }

    @Override
    public Object getItem(int position) {
        return productInfoArray.getProductAtIndex(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever products are removed from the
        // array.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same test as getView's layout choice, so each recycled convertView was inflated
        // from the layout that this product needs.
        IAPProduct product = productInfoArray.getProductAtIndex(position);
        if (isBundleProduct(product)) {
            return VIEW_TYPE_BUNDLE;
        }
        return VIEW_TYPE_COIN;
    }

    /**
     * Get the view for a row at this position in the list.
     * @param position The position in the list for this row.
     * @param convertView The view to use for this row.
     * @param parent The parent view in which the returned view will be attached.
     * @return The view for this row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the currently displayed IAPProduct
        IAPProduct product = productInfoArray.getProductAtIndex(position);

        // Local copy of layoutMode, read only for choosing the big bundle layout.
        int localLayoutMode = this.layoutMode;

        ViewHolder holder;
        View returnView = convertView;

        // If the convertView is null, we display a new layout
        if (convertView == null) {

            View view = null;

            // Bundle products use the big bundle layout, in its mode_2 variant when layoutMode is
            // 2; coin-style products use tablecell_coin when itemStyle is 2 and
            // tablecell_bundlesmall otherwise.
            if(isBundleProduct(product)){
                if (localLayoutMode == 2){
                    view = inflater.inflate(R.layout.tablecell_bundlebig_mode_2, parent, false);
                } else {
                    view = inflater.inflate(R.layout.tablecell_bundlebig, parent, false);
                }
            } else {
                if (itemStyle == 2) {
                    view = inflater.inflate(R.layout.tablecell_coin, parent, false);
                } else {
                    view = inflater.inflate(R.layout.tablecell_bundlesmall, parent, false);
                }

            }

            returnView = view;

            // Set up a viewHolder for the view
            holder = new ViewHolder();

            // Set up UI elements
            holder.bundleButton = (Button)view.findViewById(R.id.bundleButton);
            holder.bundleButtonLabel = (KATextView)view.findViewById(R.id.bundleButtonLabel);
            // Text sizes are given in raw pixels (COMPLEX_UNIT_PX), so they do not scale with
            // screen density or the user's font setting; the sizes are set once at inflation and
            // kept on reuse.
            holder.bundleButtonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
            holder.bundleButtonLabel.setPadding(0, 0, 0, 8);
            holder.bundleButtonPulsator = view.findViewById(R.id.bundleButtonPulsator);
            holder.bundleFlareText = (TextView)view.findViewById(R.id.bundleFlareTextView);
            holder.bundleTitleText = (KATextView)view.findViewById(R.id.bundleTitleTextView);
            holder.bundleTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
            holder.bundleImage = (ImageView)view.findViewById(R.id.bundleImageView);
            holder.bundleBackgroundImage = (ImageView)view.findViewById(R.id.bundleBackgroundImageView);

            // These views are looked up only in bundle layouts; in coin rows the matching holder
            // fields stay null.
            if (isBundleProduct(product)) {
                holder.bundlePriceText = (KATextView)view.findViewById(R.id.bundlePriceText);
                holder.bundlePriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                holder.bundleHintText = (TextView)view.findViewById(R.id.bundleHintTextView);
                holder.bundleHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                holder.bundleRevealLocationText = (TextView)view.findViewById(R.id.bundleRevealLocationTextView);
                holder.bundleRevealLocationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                holder.bundleMultiHintText = (TextView)view.findViewById(R.id.bundleMultiHintTextView);
                holder.bundleMultiHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                holder.bundleCoinText = (TextView)view.findViewById(R.id.bundleCoinTextView);
                holder.bundleCoinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
                holder.bundleFlareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                holder.largeBundleGroup = (Group)view.findViewById(R.id.largeBundleGroup);
                holder.limitedBundleGroup = (Group)view.findViewById(R.id.limitedBundleGroup);
                holder.bundleLimitedTimeText = (KATextView)view.findViewById(R.id.bundleLimitedTimeTextView);
                holder.bundleLimitedTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                holder.hideBundleBodyGroup = (Group)view.findViewById(R.id.hideBundleBodyGroup);
                holder.noAdsBundleGroup = (Group)view.findViewById(R.id.noAdsBundleGroup);
                holder.bundleNoAdsText = (TextView)view.findViewById(R.id.bundleNoAdsBundleTextView);
                holder.bundleNoAdsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
                holder.noAdsPlusText = (TextView)view.findViewById(R.id.noAdsPlusText);
                // The plus sign between the coin and no-ads parts is a fixed string, set once
                // here.
                holder.noAdsPlusText.setText("+");
                holder.noAdsPlusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);

                holder.valueImageView = (ImageView)view.findViewById(R.id.valueImageView);
                holder.beachPassBundleGroup = (Group)view.findViewById(R.id.beachPassBundleGroup);
                holder.beachPassTitleText = (KATextView)view.findViewById(R.id.beachpassTitleTextView);
                holder.beachPassDaysText = (KATextView)view.findViewById(R.id.thirtydays);
                holder.beachPassNoAdsText = (KATextView)view.findViewById(R.id.beachpassNoadsText);
                holder.beachPassDailyPuzzleText = (KATextView)view.findViewById(R.id.beachpassMoreDailyPuzzle);
                holder.tiaraText = (KATextView)view.findViewById(R.id.tiaraText);
                holder.dolphinText = (KATextView)view.findViewById(R.id.dolphinText);
                holder.lotsMoreText = (KATextView)view.findViewById(R.id.lotsMoreText);

                holder.beachPassTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
                holder.beachPassDaysText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
                holder.beachPassNoAdsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                holder.beachPassDailyPuzzleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                holder.tiaraText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                holder.dolphinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                holder.lotsMoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);

                // The beach pass labels auto-resize to fit their space; the "lots more" label uses
                // the variant meant for localized text.
                holder.beachPassTitleText.setAsAutoResizingTextView();
                holder.beachPassDaysText.setAsAutoResizingTextView();
                holder.beachPassNoAdsText.setAsAutoResizingTextView();
                holder.beachPassDailyPuzzleText.setAsAutoResizingTextView();
                holder.tiaraText.setAsAutoResizingTextView();
                holder.dolphinText.setAsAutoResizingTextView();
                holder.lotsMoreText.setAsAutoResizingTextViewForLocalization();

                // The day string's X placeholder is replaced with 30 (a text such as "X days"
                // would read "30 days"); it does not depend on the product, so it is set once when
                // the row is inflated.
                String day = StringResourceHelper.getString(R.string.generic_text_day);
                day = day.replace("X", "30");
                holder.beachPassDaysText.setText(day);



            } else {
                // Coin rows bind bundleHintText and bundleCoinText to different view ids than
                // bundle rows do, so the shared code further down can set these fields for both
                // kinds of row.
                holder.smallBundleTitleText = (KATextView)view.findViewById(R.id.smallBundleTitleTextView);
                holder.smallBundleTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
                holder.bundleHintText = (TextView)view.findViewById(R.id.smallBundleHintTextView);
                holder.bundleHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
                holder.noAdsText = (KATextView)view.findViewById(R.id.noAdsTextView);
                holder.noAdsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
                holder.bundleCoinText = (TextView)view.findViewById(R.id.coinTextView);
                holder.bundleCoinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                holder.smallBundleCoinText = (TextView)view.findViewById(R.id.smallBundleCoinTextView);
                holder.smallBundleCoinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
                holder.bonusText = (KATextView)view.findViewById(R.id.bonusTextView);
                holder.bonusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);


                holder.bundleFlareGroup = (Group)view.findViewById(R.id.bundleFlareGroup);
                holder.coinsGroup = (Group)view.findViewById(R.id.coinsGroup);
                holder.noAdsGroup = (Group)view.findViewById(R.id.noAdsGroup);
                holder.smallBundleGroup = (Group)view.findViewById(R.id.smallBundleGroup);
            }

            // Set the viewHolder as the tag for this view
            view.setTag(holder);
        }

        // Else, we reuse the convertView and set up the elements contained in it using the relevant viewHolder
        else {
            // Reuses the holder created when this recycled view was first inflated, so no
            // findViewById lookups run on rebinding.
            holder = (ViewHolder)convertView.getTag();
            returnView = convertView;
        }
        // The pulsator around the buy button is rebuilt on every bind, including rebinds of
        // recycled rows.
        holder.bundleButtonPulsator.rebuild();

        // Get the price as a String
        String priceAsString = product.getLocalizedPrice();
        String bundleName = product.name;

        // If the localized price is missing, fall back to the raw price
        if (priceAsString == null || priceAsString.length() == 0) {
            // Fallback when no localized price exists: the raw price gets a dollar sign in front,
            // e.g. price 1.99 shows as $1.99.
            priceAsString = "$" + product.price;
        }

        // Set up all the usual elements
        String flare = "" + product.getBoostFlareCount();
        // Counts are turned into strings with "" + so that setText receives text; passing an int
        // would make it look up a string resource with that id.
        holder.bundleFlareText.setText(flare);

        String hint = "" + product.getBoostRevealCount();
        holder.bundleHintText.setText(hint);

        // Name of product/price is set to name string value of the identifier
        holder.bundleTitleText.setLocalizedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(bundleName, "iap_name_", product.id), 0.75f);
        // The button's enabled state is read from the adapter flag at bind time, so a change to
        // enabled appears only on rows that bind again afterwards.
        holder.bundleButton.setEnabled(enabled);



        // Check if the icon string is valid
        if (product.iconName != null && !product.iconName.equals("-")) {
            holder.bundleImage.setVisibility(View.VISIBLE);
            int resourceID;
            // Limited packs use the icon name as it is, while other types append "_" plus
            // layoutMode, e.g. icon "chest" in mode 2 resolves to chest_2.
            if (product.mIappProductType == IAPProduct.IAPProductType.STORE_ITEM_TYPE_LIMITED_PACK) {
                resourceID = context.getResources().getIdentifier(product.iconName, "drawable", context.getPackageName());
            } else {
                resourceID = context.getResources().getIdentifier(product.iconName + "_" + layoutMode, "drawable", context.getPackageName());
            }
            Drawable temp = context.getResources().getDrawable(resourceID);

            holder.bundleImage.setImageDrawable(temp);
        }

        // Initialise the coinsToGet string
        StringBuilder coinsToGet = new StringBuilder();
        // The coin reward as text, reused by the bundle, small bundle, coin and no-ads pack
        // branches below.
        coinsToGet.append(product.coinReward).append("");

        // A product background image other than "-" replaces the default background and turns the
        // title and price white, with a black glow on the title; otherwise the default big or
        // small bundle background is used with brown title text and a shadow radius of 0, which
        // clears any glow left on a recycled row.
        if (product.getBackgroundImage() != null && !product.getBackgroundImage().equals("-")) {
                int resourceID = context.getResources().getIdentifier(product.getBackgroundImage(), "drawable", context.getPackageName());
                Drawable temp = context.getResources().getDrawable(resourceID);

                holder.bundleBackgroundImage.setImageDrawable(temp);
                holder.bundleTitleText.setTextColor(Color.WHITE);
                holder.bundlePriceText.setTextColor(Color.WHITE);
                holder.bundleTitleText.setShadowLayer(10, 0, 0, Color.BLACK);

        } else {
            String drawableName = isBundleProduct(product) ? "big_bundle_bg_v2" : "small_bundle_bg_v2";
            int resourceID = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            Drawable temp = context.getResources().getDrawable(resourceID);

            holder.bundleBackgroundImage.setImageDrawable(temp);
            holder.bundleTitleText.setTextColor(context.getResources().getColor(R.color.colorBrownPopupHeaderText));
            holder.bundleTitleText.setShadowLayer(0, 0, 0, Color.BLACK);
        }

        // If this is not a coin product, we need to set up more elements
        if (isBundleProduct(product)) {
            // Bundle rows show a buy label on the button and the price in its own text, then hide
            // every optional group, the ribbon and the image, so the switch below turns on only
            // what the product type needs and undoes settings left over from a recycled row.
            holder.bundleButtonLabel.setLocalizedText(R.string.starter_pack_buy_button_text_1, 0.8f);
            holder.bundlePriceText.setLocalizedText(priceAsString, 0.95f);
            holder.bundleCoinText.setText(coinsToGet.toString());
            holder.bundleRevealLocationText.setText("" + product.getBoostRevealLocationCount());
            holder.bundleMultiHintText.setText("" + product.getBoostMegaRevealCount());
            holder.limitedBundleGroup.setVisibility(View.GONE);
            holder.largeBundleGroup.setVisibility(View.GONE);
            holder.hideBundleBodyGroup.setVisibility(View.GONE);
            holder.noAdsBundleGroup.setVisibility(View.GONE);
            holder.valueImageView.setVisibility(View.GONE);
            holder.bundleImage.setVisibility(View.GONE);
        } else {
            // Coin-style rows show the price on the button itself, and all four groups are hidden
            // so that the switch below shows at most one of them.
            holder.bundleButtonLabel.setText(priceAsString);
            //hide
            holder.coinsGroup.setVisibility(View.GONE);
            holder.bundleFlareGroup.setVisibility(View.GONE);
            holder.noAdsGroup.setVisibility(View.GONE);
            holder.smallBundleGroup.setVisibility(View.GONE);
        }

        // Now for the elements specific to this type:
        switch (product.getIapProductType()) {
            // Small bundles show their group with the coin reward.
            case STORE_ITEM_TYPE_SMALL_BUNDLE:
                holder.smallBundleGroup.setVisibility(View.VISIBLE);
                holder.smallBundleCoinText.setText(coinsToGet.toString());
                break;

            // Coin packs show the bonus subtitle only when it is set and is not "-"; otherwise the
            // bonus text is hidden, so a recycled row does not keep the previous bonus.
            case STORE_ITEM_TYPE_COINS:
                holder.coinsGroup.setVisibility(View.VISIBLE);

                if (product.subtitle != null && !product.subtitle.equals("-")) {
                    holder.bonusText.setVisibility(View.VISIBLE);
                    holder.bonusText.setLocalizedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(product.subtitle, "iap_subtitle_", product.id));
                } else {
                    holder.bonusText.setVisibility(View.GONE);
                }
                holder.bundleCoinText.setText(coinsToGet.toString());
                break;
            // Flare packs show the localized product name in the small title, next to the flare
            // group.
            case STORE_ITEM_TYPE_FLARE_PACK:
                holder.smallBundleTitleText.setLocalizedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(product.name, "iap_name_", product.id));
                holder.bundleFlareGroup.setVisibility(View.VISIBLE);
                break;
            // Plain bundles show the large body and the image, and the value ribbon only when a
            // subtitle other than "-" is present.
            case STORE_ITEM_TYPE_BUNDLE:
                holder.hideBundleBodyGroup.setVisibility(View.VISIBLE);
                holder.largeBundleGroup.setVisibility(View.VISIBLE);
                holder.bundleImage.setVisibility(View.VISIBLE);
                if (product.subtitle != null && !product.subtitle.equals("-")) {
                    holder.valueImageView.setVisibility(View.VISIBLE);
                    setRibbonBackground(product.subtitle, holder.valueImageView);
                }
                holder.beachPassBundleGroup.setVisibility(View.GONE);
                break;
            // Limited packs keep the large bundle group INVISIBLE rather than GONE, so it still
            // holds its space in the layout; the ribbon view is made visible in every case, but
            // its background changes only when a subtitle is set.
            case STORE_ITEM_TYPE_LIMITED_PACK:
                holder.limitedBundleGroup.setVisibility(View.VISIBLE);
                holder.largeBundleGroup.setVisibility(View.INVISIBLE);
                holder.hideBundleBodyGroup.setVisibility(View.VISIBLE);
                holder.valueImageView.setVisibility(View.VISIBLE);
                if (product.subtitle != null && !product.subtitle.equals("-")) {
                    setRibbonBackground(product.subtitle, holder.valueImageView);
                }
                holder.bundleImage.setVisibility(View.GONE);
                holder.bundlePriceText.setShadowLayer(10, 0, 0, Color.BLACK);
                holder.beachPassBundleGroup.setVisibility(View.GONE);
                break;
            // Limited no-ads packs show the coin reward in the no-ads text and hide the bundle
            // body while keeping its space.
            case STORE_ITEM_TYPE_LIMITED_NO_ADS_PACK:
                holder.limitedBundleGroup.setVisibility(View.VISIBLE);
                holder.largeBundleGroup.setVisibility(View.INVISIBLE);
                holder.hideBundleBodyGroup.setVisibility(View.INVISIBLE);
                holder.noAdsBundleGroup.setVisibility(View.VISIBLE);
                holder.bundleNoAdsText.setText(coinsToGet.toString());
                holder.valueImageView.setVisibility(View.VISIBLE);
                if (product.subtitle != null && !product.subtitle.equals("-")) {
                    setRibbonBackground(product.subtitle, holder.valueImageView);
                }

                holder.bundleImage.setVisibility(View.GONE);
                holder.bundlePriceText.setShadowLayer(10, 0, 0, Color.BLACK);
                holder.beachPassBundleGroup.setVisibility(View.GONE);
                break;
            // No-ads products show a localized remove-ads label in their group.
            case STORE_ITEM_TYPE_NO_ADS:
                holder.noAdsGroup.setVisibility(View.VISIBLE);
                holder.noAdsText.setLocalizedText(R.string.iap_store_popup_bundle_remove_ads, 0.9f);
                break;
            // Beach pass rows hide the regular title and show the beach pass group inside the
            // limited layout, keeping the other bundle groups invisible but in place.
            case STORE_ITEM_TYPE_BEACH_PASS:
                holder.beachPassBundleGroup.setVisibility(View.VISIBLE);
                holder.bundleTitleText.setVisibility(View.GONE);
                holder.limitedBundleGroup.setVisibility(View.VISIBLE);
                holder.largeBundleGroup.setVisibility(View.INVISIBLE);
                holder.hideBundleBodyGroup.setVisibility(View.INVISIBLE);
                holder.noAdsBundleGroup.setVisibility(View.INVISIBLE);

                break;
            default:
                break;
        }

        // Only the two limited pack types get a countdown.
        if (product.getIapProductType() == IAPProduct.IAPProductType.STORE_ITEM_TYPE_LIMITED_NO_ADS_PACK || product.getIapProductType() == IAPProduct.IAPProductType.STORE_ITEM_TYPE_LIMITED_PACK) {
            TimeLimitedIAPManager timeLimitedIAPManager = GameHandler.sharedInstance().getTimeLimitedIAPManager();
            // The manager reports the time left in seconds, which is converted to milliseconds for
            // the timer, e.g. 3600 s becomes 3,600,000 ms.
            long timeLeftMillis = timeLimitedIAPManager.getTimeLimitLeftForTimeLimitedIAPProduct(timeLimitedIAPManager.getTimeLimitedIAPProductForIdentifier(product.productID)) * 1000L;

            // A holder gets at most one timer: it is created on the first bind of a limited
            // product to that holder and is not replaced on later binds.
            if (holder.limitedTimer == null) {
                // Ticks every 1000 ms, until timeLeftMillis has passed.
                holder.limitedTimer = new CountDownTimer(timeLeftMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick shows the limited-offer title followed by a space and the
                        // remaining time, formatted from whole seconds.
                        long longSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                        String title = StringResourceHelper.getString(R.string.iap_store_popup_bundle_limited);
                        String timeLeft = " " + TimeStringFormatHelper.changeRemainingTimeFromSecondsToString(longSeconds);

                        holder.bundleLimitedTimeText.setLocalizedTextWithSuffix(title, timeLeft);
                    }

                    @Override
                    public void onFinish() {
                        // When the time runs out, the label switches to the expired text, the
                        // adapter removes expired products and refreshes, and only then is the
                        // listener told.
                        holder.bundleLimitedTimeText.setLocalizedText(R.string.iap_store_popup_bundle_expired_offer);
                        StoreItemAdapter.this.onProductExpiry();
                        if (listener != null) {
                            listener.onProductExpiry();
                        }
                    }
                };
                holder.limitedTimer.start();
            }
        }

        // All listeners are created again on every bind so that they refer to the product
        // currently shown; the row and its button each get a click listener for the same product,
        // built with 0 and 1 respectively.
        returnView.setOnTouchListener(new StoreItemTouchListener(this, returnView, holder));
        returnView.setOnClickListener(new StoreItemClickListener(this, product, 0));
        holder.bundleButton.setOnTouchListener(new StoreItemButtonTouchListener(this, holder));
        holder.bundleButton.setOnClickListener(new StoreItemClickListener(this, product, 1));

        return returnView;

    }

    public void removeListeners() {

    }

    public void onProductExpiry() {
        // Drops products that have expired or whose level requirement is not met, then redraws the
        // rows from the shorter array.
        productInfoArray.removeExpiredProductsAndWithInsufficientLevels();
        notifyDataSetChanged();
    }

    public void onBoughtNoAds() {
        // Changes the array without calling notifyDataSetChanged, so the caller must refresh the
        // list for the row to disappear.
        productInfoArray.removeNoAdsProduct();
    }

    public void onBoughtGooglePlayPromo() {
        productInfoArray.removeGooglePlayPromoProduct();
    }

    public void onBoughtBeachPass() {
        // Removes the beach pass product and refreshes the list straight away.
        productInfoArray.removeBeachPassProduct();
        notifyDataSetChanged();
    }

    public void setListener(StoreItemListener listener) {
        this.listener = listener;
    }

    /**
     * onProductExpiry is called by a limited-offer timer after the adapter has already pruned its
     * own array.
     */
    public interface StoreItemListener {
        void didSelectStoreItem(IAPProduct product);
        void onProductExpiry();
    }

}
