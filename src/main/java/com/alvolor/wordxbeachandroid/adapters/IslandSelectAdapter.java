/*
 * Builds the vertical list of islands, where each row shows the island's localized name in upper
 * case, a background drawable found by name, a gray overlay when the island is locked, and a
 * nested horizontal RecyclerView of pack buttons. Row i shows the island at 1-based position i+1
 * in the IslandInfoArray. A press in the nested PackButtonsHorizontalAdapter reaches
 * pressedPackButton and is passed on to the IslandSelectAdapterListener, if one was set.
 * onCreateViewHolder adds the button spacing once per holder, and setupView reuses the nested
 * adapter when a holder is recycled.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.customviews.SpaceItemDecoration;
import com.alvolor.wordxbeachandroid.helpers.GlideHelper;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;

/**
 * Implements the pack-button listener so that every nested row adapter can report presses back
 * through this one adapter.
 */
public class IslandSelectAdapter extends RecyclerView.Adapter implements PackButtonsHorizontalAdapter.PackButtonsHorizontalAdapterListener{

    /**
     * Passed with the island's name and identifier to the localization lookup that produces the
     * row title.
     */
    private static final String ISLAND_INFO_NAME_RESOURCE_PREFIX_KEY = "islands_name_";

    /**
     * Unscaled gap between pack buttons, converted through UIScaler before it becomes a right-side
     * item decoration.
     */
    private static final int LEVEL_BUTTON_SPACING = 25;

    /**
     * Pack count above which the nested list's width is set to 0 instead of WRAP_CONTENT.
     */
    private static final int MAX_BUTTONS_COUNT = 6;
    /**
     * Raw pixels, because it is applied with COMPLEX_UNIT_PX.
     */
    private static final int ISLAND_NAME_TEXT_SIZE = 40;

    private IslandInfoArray mIslandInfoArray;
    public interface IslandSelectAdapterListener {
        void pressedPack(PackInfo packInfo);
    }

    @Override
    public void pressedPackButton(PackInfo packInfo) {
        // With no listener set, pack presses are silently dropped.
        if (mIslandSelectAdapterListener != null) {
            mIslandSelectAdapterListener.pressedPack(packInfo);
        }
    }

    private IslandSelectAdapterListener mIslandSelectAdapterListener;
    private Context mContext;

    public IslandSelectAdapter(Context mContext, IslandInfoArray islandInfoArray) {
        this.mContext = mContext;
        this.mIslandInfoArray = islandInfoArray;
    }

    /**
     * Every visual property is set in both of its states on each call, because a recycled holder
     * still carries the previous island's state.
     */
    private void setupView(IslandSelectViewHolder islandSelectViewHolder, final int position) {

        islandSelectViewHolder.islandTag = position;

        // The island array is indexed from 1, so row 0 asks for island 1.
        final IslandInfo islandInfo = mIslandInfoArray.getIslandInfo(position+1);
        islandSelectViewHolder.islandTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ISLAND_NAME_TEXT_SIZE);
        islandSelectViewHolder.islandTitleTextView.setLocalizedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(islandInfo.name, ISLAND_INFO_NAME_RESOURCE_PREFIX_KEY ,islandInfo.identifier).toUpperCase());

        // Turns the island's background image name into a drawable resource id in this package.
        int backgroundImageResourceID = mContext.getResources().getIdentifier(islandInfo.backgroundImage, "drawable", mContext.getPackageName());

        GlideHelper.loadDrawableWithResIdIntoImageView(mContext, backgroundImageResourceID, islandSelectViewHolder.islandLevelLayoutBackground);

        //align text
        if (position %2 ==0 ) {
            // Titles alternate sides: row 0 is left-aligned, row 1 right-aligned, row 2
            // left-aligned again.
            islandSelectViewHolder.islandTitleTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        } else {
            islandSelectViewHolder.islandTitleTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        RecyclerView packsRecyclerView = islandSelectViewHolder.packsRecyclerView;
        // For example, an island with 7 packs gets width 0 and one with 6 gets WRAP_CONTENT.
        if (islandInfo.arrangedPackInfoArray.size() > MAX_BUTTONS_COUNT) {
            packsRecyclerView.getLayoutParams().width = 0;
        } else {
            packsRecyclerView.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        if (islandInfo.isIslandUnlocked()) {
            islandSelectViewHolder.islandTitleTextView.setTextColor(Color.BLACK);
            islandSelectViewHolder.islandGrayOverlay.setVisibility(View.GONE);
        } else {
            islandSelectViewHolder.islandTitleTextView.setTextColor(Color.WHITE);
            islandSelectViewHolder.islandGrayOverlay.setVisibility(View.VISIBLE);
        }

        // On a holder's first bind the nested adapter and its horizontal layout manager are
        // created. On later binds the existing adapter is given the new island and refreshed,
        // which avoids a new adapter per bind.
        if (packsRecyclerView.getAdapter() == null) {

            PackButtonsHorizontalAdapter buttonsHorizontalAdapter = null;

            buttonsHorizontalAdapter = new PackButtonsHorizontalAdapter(mContext, islandInfo);
            buttonsHorizontalAdapter.setPackButtonsHorizontalAdapterListener(this);

            packsRecyclerView.setAdapter(buttonsHorizontalAdapter);
            packsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));

        } else {
            ((PackButtonsHorizontalAdapter)packsRecyclerView.getAdapter()).updateDataForAdapter(islandInfo);
            packsRecyclerView.getAdapter().notifyDataSetChanged();
        }


    }

    @Override
    public int getItemCount() {
        // The row count comes from the arranged island list, which must agree with the 1-based
        // lookup in setupView.
        return mIslandInfoArray.arrangedIslandInfoArray.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int i){
        IslandSelectViewHolder gennericActivityViewHolder =(IslandSelectViewHolder)recyclerViewHolder;

        setupView(gennericActivityViewHolder, i);
    }
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup viewGroup, int i){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v=inflater.inflate(R.layout.tablecell_island_select_item, viewGroup, false);
        IslandSelectViewHolder viewHolder = new IslandSelectViewHolder(v);

        // The decoration is added here rather than in setupView, so that rebinding a recycled
        // holder does not stack extra spacing.
        viewHolder.packsRecyclerView.addItemDecoration(new SpaceItemDecoration(UIScaler.getScaledSize(LEVEL_BUTTON_SPACING), SpaceItemDecoration.DECORATION_SIDE.DECORATION_SIDE_RIGHT));

        return viewHolder;
    }

    public void setIslandSelectAdapterListener(IslandSelectAdapterListener islandSelectAdapterListener) {
        this.mIslandSelectAdapterListener = islandSelectAdapterListener;
    }

    /**
     * Caches the row's views. islandTag records the position of the most recent bind.
     */
    public class IslandSelectViewHolder extends RecyclerView.ViewHolder {

        public int islandTag;
        public ImageView islandLevelLayoutBackground;
        public KATextView islandTitleTextView;
        public ImageView islandGrayOverlay;
        public RecyclerView packsRecyclerView;

        public IslandSelectViewHolder(View itemView){
            super(itemView);

            islandLevelLayoutBackground = itemView.findViewById(R.id.islandLevelLayoutBackground);
            islandTitleTextView = itemView.findViewById(R.id.islandTitleTextView);
            islandGrayOverlay = itemView.findViewById(R.id.islandGrayOverlay);
            packsRecyclerView = itemView.findViewById(R.id.packsRecyclerView);
        }

    }


}
