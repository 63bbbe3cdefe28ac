/*
 * Binds each pack of an island to a round button in a horizontal RecyclerView. Packs appear in the
 * order of the island's arranged pack list. onBindViewHolder writes the pack's order number and
 * splits on isUnlocked: unlocked packs get a completed or current-pack style and click handling,
 * while locked packs get a locked image and are disabled. Touches anywhere on a cell go through
 * touchIslandPackButton to drive the button's pressed state. Clicks on the cell are forwarded to
 * the button, whose click passes the PackInfo to the listener when one is set.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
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
import com.alvolor.wordxbeachandroid.helpers.GlideHelper;
import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

public class PackButtonsHorizontalAdapter extends RecyclerView.Adapter {

    /**
     * Applied with COMPLEX_UNIT_PX, so this is a raw pixel size that does not scale with screen
     * density or the user's font size.
     */
    private static final int PACK_BUTTON_TEXT_SIZE = 20;
    private Context mContext;
    /**
     * Source of both the item count and the bound packs; swapped by updateDataForAdapter.
     */
    private IslandInfo mIslandInfo;
    /**
     * Stays null until setPackButtonsHorizontalAdapterListener is called; while null, pack clicks
     * do nothing.
     */
    private PackButtonsHorizontalAdapterListener mPackButtonsHorizontalAdapterListener;

    public PackButtonsHorizontalAdapter(Context context, IslandInfo islandInfo) {
        mContext = context;
        mIslandInfo = islandInfo;
    }

    //region creating the view holder

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself; parent only
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tablecell_pack_button_item, parent, false);
        PackButtonsViewHolder viewHolder = new PackButtonsViewHolder(view);
        return viewHolder;
    }

    //endregion

    //region updating the view holder

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int index) {

        // Positions index the arranged list, not any other pack ordering, so getPackCount() must
        // not exceed this list's size or get throws.
        final PackInfo packInfo = mIslandInfo.arrangedPackInfoArray.get(index);
        PackButtonsViewHolder packButtonsViewHolder = (PackButtonsViewHolder) viewHolder;
        packButtonsViewHolder.packText.setText(String.valueOf(packInfo.order));
        // Reset on every bind so a recycled holder never keeps a size set elsewhere.
        packButtonsViewHolder.packText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PACK_BUTTON_TEXT_SIZE);

        // Both branches set visibility and enabled state explicitly, because a holder last used
        // for a locked pack can be rebound to an unlocked one and the reverse.
        if (packInfo.isUnlocked) {

            //set up an unlocked pack
            setupViewForUnlockedPackOnIndex(packInfo,packButtonsViewHolder);
        }
        else {
            //set up a locked pack
            setupViewForLockedPack(packButtonsViewHolder);

        }
    }

    /**
     * Styles the button as completed (white text, pulse hidden and stopped) or current (black
     * text, pulse shown and running), then wires touch and click handling for the whole cell.
     */
    private void setupViewForUnlockedPackOnIndex(final PackInfo packInfo, final PackButtonsViewHolder packButtonsViewHolder) {

        final View packButtonView = packButtonsViewHolder.packButtonView;
        final SoundPlayingButton packButton = packButtonsViewHolder.packButton;
        final KATextView packText = packButtonsViewHolder.packText;
        PulsatorLayout pulsatorLayout = packButtonsViewHolder.pulsatorLayout;

        packText.setVisibility(View.VISIBLE);

        if (packInfo.isCompleted) {
            GlideHelper.loadDrawableWithResIdIntoButton(mContext, R.drawable.selector_pack_unlocked_button, packButton);
            packText.setTextColor(Color.WHITE);
            pulsatorLayout.setColor(R.color.colorGray);
            pulsatorLayout.setVisibility(View.GONE);
            // The permanent-animation flag is cleared before the pulse stops, mirroring the other
            // branch, where it is set before the pulse starts.
            packButton.isPermanentlyAnimating(false);
            packButton.stopPulseAnimation();

        } else {
            GlideHelper.loadDrawableWithResIdIntoButton(mContext, R.drawable.selector_current_pack_button, packButton);
            packText.setTextColor(Color.BLACK);
            pulsatorLayout.setColor(R.color.colorWhite);
            pulsatorLayout.setVisibility(View.VISIBLE);

            //start animating pack button
            packButton.isPermanentlyAnimating(true);
            packButton.playPulseAnimation();
        }


        //notify the listener when the pack button is pressed
        packButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a listener set after binding is still
                // used, and a null listener is skipped.
                if (getPackButtonsHorizontalAdapterListener(PackButtonsHorizontalAdapter.this) != null) {
                    getPackButtonsHorizontalAdapterListener(PackButtonsHorizontalAdapter.this).pressedPackButton(packInfo);
                }
            }
        });

        //touches on the cell drive the pressed state of the pack button
        packButtonView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Pressed state is driven by hand because the touch lands on the cell, not on the
                // button.
                touchIslandPackButton(packButton, motionEvent);
                // Returning false leaves the event unconsumed, so the cell's own click handling
                // still runs and reaches the click listener below.
                return false;
            }
        });
        // Tapping anywhere on the cell acts as a tap on the button, so the sound and listener
        // logic stay in one place.
        packButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //forward clicks on the cell to the pack button
                packButton.performClick();
            }
        });

        // Re-enables views that a locked-pack binding of this same holder may have disabled.
        // setOnClickListener above also makes the button clickable again after
        // setClickable(false).
        packButtonView.setEnabled(true);
        packButton.setEnabled(true);
    }

    /**
     * Shows the locked image, hides the number and pulse, and disables the cell and button so a
     * locked pack cannot be pressed.
     */
    private void setupViewForLockedPack(PackButtonsViewHolder packButtonsViewHolder) {

        final View packButtonView = packButtonsViewHolder.packButtonView;
        SoundPlayingButton packButton = packButtonsViewHolder.packButton;
        KATextView packText = packButtonsViewHolder.packText;
        PulsatorLayout pulsatorLayout = packButtonsViewHolder.pulsatorLayout;

        GlideHelper.loadDrawableWithResIdIntoButton(mContext, R.drawable.island_locked_level, packButton);
        packText.setVisibility(View.GONE);
        packButton.setEnabled(false);
        packButtonView.setEnabled(false);
        packButton.setClickable(false);

        pulsatorLayout.setVisibility(View.GONE);
    }
    //endregion

    private void touchIslandPackButton(Button button, MotionEvent motionEvent) {

        // The button's bounds in its parent's coordinates, used only for the move check.
        Rect actionRect = new Rect(button.getLeft(), button.getTop(), button.getRight(), button.getBottom());
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setPressed(true);
                break;

            case MotionEvent.ACTION_UP:
                button.setPressed(false);
                break;

            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to the view that received the touch, so they are
                // offset by the button's left and top. Example: bounds 10..90 on both axes; a move
                // at x=50,y=50 tests (60,60) and stays pressed, while x=85 tests 95 and releases.
                boolean contained = actionRect.contains(
                button.getLeft() + (int) motionEvent.getX(),
                button.getTop() + (int) motionEvent.getY());
                // Moving back inside does not press the button again; only a new ACTION_DOWN does.
                if(!contained) {
                    button.setPressed(false);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                button.setPressed(false);
                break;

        }
    }


    @Override
    public int getItemCount() {
        // Count comes from the island, not from the arranged list's size.
        return mIslandInfo.getPackCount();
    }

    // Stores and recycles views as they are scrolled off screen
    public class PackButtonsViewHolder extends RecyclerView.ViewHolder {

        public SoundPlayingButton packButton;
        public View packButtonView;
        public KATextView packText;
        public PulsatorLayout pulsatorLayout;
        public ImageView packButtonImageView;

        /**
         * Wires the pulsator to its button once per holder, then brings the button and then the
         * text forward within their parents, so the text is raised last.
         */
        public PackButtonsViewHolder(View itemView) {
            super(itemView);
            packButtonView = itemView;

            packButton = itemView.findViewById(R.id.packButton);
            packText = itemView.findViewById(R.id.packButtonText);
            packButtonImageView = itemView.findViewById(R.id.packButtonImageView);
            pulsatorLayout = itemView.findViewById(R.id.packPulsatorLayout);
            packButton.setPulsatorLayout(pulsatorLayout);

            packButton.bringToFront();
            packText.bringToFront();
        }
    }

    //replaces the island shown by this adapter
    public void updateDataForAdapter(IslandInfo islandInfo) {
        // Only swaps the reference; rows change only after the caller notifies the RecyclerView.
        mIslandInfo = islandInfo;
    }

    /**
     * Static accessor used by the click handler to read the private listener field at click time.
     */
    public static PackButtonsHorizontalAdapterListener getPackButtonsHorizontalAdapterListener(PackButtonsHorizontalAdapter packButtonsHorizontalAdapter) {
        return packButtonsHorizontalAdapter.mPackButtonsHorizontalAdapterListener;
    }

    /**
     * Lets code outside the adapter reuse the same pressed-state rules for its own touches.
     */
    public static void forwardTouchIslandPackButton(PackButtonsHorizontalAdapter packButtonsHorizontalAdapter, Button button, MotionEvent motionEvent) {
        packButtonsHorizontalAdapter.touchIslandPackButton(button, motionEvent);
    }

    public void setPackButtonsHorizontalAdapterListener(PackButtonsHorizontalAdapterListener packButtonsHorizontalAdapterListener) {
        this.mPackButtonsHorizontalAdapterListener = packButtonsHorizontalAdapterListener;
    }

    /**
     * Receives the PackInfo of an unlocked pack whose button was clicked.
     */
    public interface PackButtonsHorizontalAdapterListener {
        void pressedPackButton(PackInfo packInfo);
    }
}
