/*
 * Shows the daily puzzle collectibles as RecyclerView cells whose look depends on each item's
 * state. onBindViewHolder stores the item and its collectible id in the holder, then
 * setupViewHolder sets the background, the coin and star texts and which overlays are visible.
 * Locked and in-progress cells are darkened and ignore clicks; only unlocked cells report a click
 * to the listener. Texts contain a [@] marker, which is handed to KATextView.setImage together
 * with the icon drawable and its size.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.BitmapHelper;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionArray;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionInfo;

public class DailyPuzzleInformationAdapter extends RecyclerView.Adapter {

    public interface DailyPuzzleInformationAdapterListener {
        void onClickCollectibleView(DailyPuzzleCollectionInfo collectionInfoItem);
    }


    public class DailyPuzzleCollectibleViewHolder extends RecyclerView.ViewHolder {
        DailyPuzzleCollectionInfo collectionInfo;
        ImageView collectibleBackground;
        ImageView lockIcon;
        ImageView starIcon;
        KATextView starProgressTextView;
        KATextView starProgressForInProgressTextView;
        KATextView coinTextView;
        /**
         * Holds the bound item's collectible id, or null; read through getTag.
         */
        String tag;

        public DailyPuzzleCollectibleViewHolder(View view) {
            super(view);
            collectibleBackground = view.findViewById(R.id.collectibleItemBackgroundImage);
            lockIcon = view.findViewById(R.id.lockedIconImageView);
            starIcon = view.findViewById(R.id.starProgressLockedImageView);
            starProgressTextView = view.findViewById(R.id.starProgressLockedTextView);
            // Sizes are given in pixels (COMPLEX_UNIT_PX), so they do not scale with screen
            // density or font settings.
            starProgressTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, STAR_PROGRESS_TEXT_SIZE);
            starProgressForInProgressTextView = view.findViewById(R.id.starProgressForInProgressTextView);
            starProgressForInProgressTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, STAR_PROGRESS_TEXT_SIZE);
            coinTextView = view.findViewById(R.id.coinRewardTextView);
            coinTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_REWARD_TEXT_SIZE);
        }

        public KATextView getInProgressTextView() {
            return this.starProgressForInProgressTextView;
        }

        /**
         * Centre point of the star icon as computed by ViewPropertyHelper.viewAbsoluteCenterPoint;
         * the icon is visible only for in-progress items.
         */
        public Point getStarCenterLocation() {
            return ViewPropertyHelper.viewAbsoluteCenterPoint(starIcon);
        }

        public String getTag() {
            return this.tag;
        }


    }

    /**
     * Marker placed in the coin and star texts and passed to setImage along with an icon drawable.
     */
    private final static String IMAGE_REPLACEMENT_STRING = "[@]";
    /**
     * Icon sizes are passed to setImage as width and height; the text sizes below are applied in
     * pixels.
     */
    private final static int COIN_ICON_SIZE = 20;
    private final static int STAR_ICON_SIZE = 35;
    private final static int STAR_PROGRESS_TEXT_SIZE = 30;
    private final static int COIN_REWARD_TEXT_SIZE = 25;

    private DailyPuzzleInformationAdapterListener mListener;
    private Context mContext;
    private DailyPuzzleCollectionArray mCollectionInfoArray;

    public DailyPuzzleInformationAdapter(Context context, DailyPuzzleCollectionArray collectionArray) {
        mContext = context;
        mCollectionInfoArray = collectionArray;
    }

    /**
     * Every handled state sets the visibility of all five overlay views, the tint and the click
     * listener, because a recycled holder keeps whatever the previous item left.
     */
    private void setupViewHolder(DailyPuzzleCollectibleViewHolder viewHolder) {
        DailyPuzzleCollectionInfo collectionInfo  = viewHolder.collectionInfo;

        // setup background
        if (collectionInfo.getCollectionScreenBannerBackgroundFilePath() != null && !collectionInfo.getCollectionScreenBannerBackgroundFilePath().isEmpty()) {
            // Clearing the background resource removes a placeholder that a recycled holder may
            // still carry from an item without a banner.
            viewHolder.collectibleBackground.setBackgroundResource(0);
            viewHolder.collectibleBackground.setImageDrawable(BitmapHelper.createDrawableWithFile(collectionInfo.getCollectionScreenBannerBackgroundFilePath(), this.mContext));
        }else{
            viewHolder.collectibleBackground.setImageDrawable(null);
            viewHolder.collectibleBackground.setBackgroundResource(R.drawable.no_image_infoscreen);
        }

        // setup coin reward
        String coinTextViewString = IMAGE_REPLACEMENT_STRING + collectionInfo.getReward();

        switch (collectionInfo.getCollectionItemState()){
            case COLLECTION_ITEM_STATE_LOCKED:

                viewHolder.lockIcon.setVisibility(View.VISIBLE);
                viewHolder.starIcon.setVisibility(View.INVISIBLE);
                viewHolder.coinTextView.setVisibility(View.VISIBLE);
                viewHolder.starProgressTextView.setVisibility(View.VISIBLE);
                viewHolder.starProgressForInProgressTextView.setVisibility(View.INVISIBLE);

                viewHolder.coinTextView.setText(coinTextViewString);
                viewHolder.coinTextView.setImage(R.drawable.coin_big, IMAGE_REPLACEMENT_STRING, COIN_ICON_SIZE, COIN_ICON_SIZE);

                // Here the marker follows the count: progress 3 of 10 gives "3/10[@]", placing the
                // star after the numbers.
                String starString = collectionInfo.getCurrentProgress() +"/"+ collectionInfo.getMaxProgress() + IMAGE_REPLACEMENT_STRING;
                viewHolder.starProgressTextView.setText(starString);
                viewHolder.starProgressTextView.setImage(R.drawable.star_icon, IMAGE_REPLACEMENT_STRING, STAR_ICON_SIZE, STAR_ICON_SIZE);

                viewHolder.collectibleBackground.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                // Removing the listener keeps a recycled holder that was unlocked from staying
                // clickable.
                viewHolder.collectibleBackground.setOnClickListener(null);

                break;
            case COLLECTION_ITEM_STATE_UNLOCKED:

                viewHolder.lockIcon.setVisibility(View.INVISIBLE);
                viewHolder.starIcon.setVisibility(View.INVISIBLE);
                viewHolder.coinTextView.setVisibility(View.INVISIBLE);
                viewHolder.starProgressTextView.setVisibility(View.INVISIBLE);
                viewHolder.starProgressForInProgressTextView.setVisibility(View.INVISIBLE);

                // Unlocked cells show only the banner, with no tint or overlays.
                viewHolder.collectibleBackground.setColorFilter(null);


                // The lambda reads viewHolder.collectionInfo when tapped, so it reports the item
                // bound at that moment.
                viewHolder.collectibleBackground.setOnClickListener(v -> {
                    if(this.mListener != null){
                        this.mListener.onClickCollectibleView(viewHolder.collectionInfo);
                    }
                });

                break;
            case COLLECTION_ITEM_STATE_IN_PROGRESS:

                // In progress, the star is a separate icon view and the count text, e.g. "3/10",
                // carries no marker.
                viewHolder.lockIcon.setVisibility(View.INVISIBLE);
                viewHolder.starIcon.setVisibility(View.VISIBLE);
                viewHolder.coinTextView.setVisibility(View.VISIBLE);
                viewHolder.starProgressTextView.setVisibility(View.INVISIBLE);
                viewHolder.starProgressForInProgressTextView.setVisibility(View.VISIBLE);

                String inProgressTextviewString = collectionInfo.getCurrentProgress() +"/"+ collectionInfo.getMaxProgress();
                viewHolder.starProgressForInProgressTextView.setText(inProgressTextviewString);
                viewHolder.coinTextView.setText(coinTextViewString);

                viewHolder.coinTextView.setImage(R.drawable.coin_big, IMAGE_REPLACEMENT_STRING, COIN_ICON_SIZE, COIN_ICON_SIZE);

                viewHolder.collectibleBackground.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                viewHolder.collectibleBackground.setOnClickListener(null);


                break;
            // Other states only get the background set above; overlays, tint and listener stay as
            // the previous binding left them.
            default:
                break;

        }

    }

    @Override
    public int getItemCount() {
        return this.mCollectionInfoArray.getSize();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DailyPuzzleCollectibleViewHolder viewHolder = (DailyPuzzleCollectibleViewHolder)holder;
        // The item is stored before setupViewHolder, which reads it from the holder.
        viewHolder.collectionInfo = this.mCollectionInfoArray.getItemAtIndex(position);
        // A null id clears the tag left from the holder's previous binding.
        if (this.mCollectionInfoArray.getItemAtIndex(position).getCollectibleId() != null){
            viewHolder.tag = this.mCollectionInfoArray.getItemAtIndex(position).getCollectibleId();
        } else {
            viewHolder.tag = null;
        }


        setupViewHolder(viewHolder);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; the RecyclerView adds the cell to the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tablecell_dailypuzzle_collectible_item, parent, false);
        return new DailyPuzzleCollectibleViewHolder(view);
    }

    /**
     * May be set after binding, since clicks read mListener at tap time.
     */
    public void setListener(DailyPuzzleInformationAdapterListener listener) {
        mListener = listener;
    }
}
