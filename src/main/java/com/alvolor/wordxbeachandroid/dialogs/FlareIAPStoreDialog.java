/*
 * Shows a store popup listing the purchasable flare packs and reports the player's choice or
 * dismissal to a listener. onCreateView sizes and fills the header texts, then builds the list
 * from the store's sorted available products, keeping only the flare-pack type. A tapped row
 * reaches this dialog through the adapter listener and is forwarded unchanged to
 * FlareIAPStoreDialogListener. The close button and a cancel, such as back or an outside tap, each
 * send one dismiss notice. After the view exists, a posted task widens the close button's touch
 * area.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.FlareIAPStoreAdapter;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.ScrollableLinearLayoutManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;

import java.util.ArrayList;

public class FlareIAPStoreDialog extends WordBeachDialogFragment implements FlareIAPStoreAdapter.FlareIAPStoreAdapterListener {
    private Button mCloseButton;
    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_HEADER_TEXT_SIZE = 50;
    private static final int POPUP_BODY_HEADER_TEXT_SIZE = 13;
    private static final int POPUP_BODY_TEXT_SIZE = 13;
    /**
     * Product count at which the list is made non-scrollable, assuming three rows fit the popup
     * without scrolling.
     */
    private static final int MAX_ROWS_FOR_UNSCROLLABLE_IAP_LIST = 3;

    private FlareIAPStoreDialogListener mFlareIAPStoreDialogListener;

    public interface FlareIAPStoreDialogListener {
        void didSelectFlareIAPStoreItem(IAPProduct iapProduct);
        void didDismissFlareIAPStoreDialog();
    }

    @Override
    public String getPopupName() {
        return "DIALOG_FLARE_IAP_STORE";
    }

    /**
     * Cancel covers closes other than the close button, and that button notifies the listener
     * itself before dismissing, so each path reports once.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        //Notify listener that the dialog is being dismissed
        if (mFlareIAPStoreDialogListener != null) {
            mFlareIAPStoreDialogListener.didDismissFlareIAPStoreDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAnimationEnabled) {
            setStyle(WordBeachDialogFragment.STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(WordBeachDialogFragment.STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, and the popup container inside it is sized by layoutView.
        View view = inflater.inflate(R.layout.popup_flare_iap_store, null);

        this.layoutView(view);
        this.setupView(view);

        PopupLogger.logFlareIAPStorePopup("show", getSource());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs here rather than in onCreateView because getView is only non-null once onCreateView
        // has returned.
        this.increaseHitBoxSizeForButtons();
    }

    /////////////////////////////////////////////////////////////////
    /// Flare Store Adapter Listener
    /////////////////////////////////////////////////////////////////

    @Override
    public void didSelectFlareStoreItem(IAPProduct iapProduct) {
        // Pure pass-through, and the dialog stays open after a selection.
        if (mFlareIAPStoreDialogListener != null) {
            mFlareIAPStoreDialogListener.didSelectFlareIAPStoreItem(iapProduct);
        }
    }

    /////////////////////////////////////////////////////////////////
    /// Getters and setters
    /////////////////////////////////////////////////////////////////

    public void setFlareIAPStoreDialogListener(FlareIAPStoreDialogListener listener) {
        mFlareIAPStoreDialogListener = listener;
    }

    /////////////////////////////////////////////////////////////////
    /// Private
    /////////////////////////////////////////////////////////////////

    private int getPopupBaseWidth() {
        return POPUP_BASE_WIDTH;
    }

    private void layoutView(View view) {
        int constraintLayoutId = getConstraintLayoutId();

        View constraintLayoutView = view.findViewById(constraintLayoutId);
        ViewGroup.LayoutParams layoutParams = constraintLayoutView.getLayoutParams();

        // Converts the 350-unit base width through the inherited scaler so the popup fits the
        // container.
        layoutParams.width = getAdjustedAndScaledSizeForContainer(this.getPopupBaseWidth());

        KATextView flareHeaderTextView = (KATextView) view.findViewById(R.id.flareHeaderText);
        // Radius 15 with zero x and y offsets draws a black glow around the title rather than a
        // drop shadow.
        flareHeaderTextView.setShadowLayer(15, 0, 0, getColorBlack());
        flareHeaderTextView.setLocalizedText(R.string.flare_iap_title);
        flareHeaderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);

        KATextView bodyHeaderTextView = (KATextView) view.findViewById(R.id.flareBodyHeaderText);
        bodyHeaderTextView.setLocalizedText(R.string.flare_body_header_text);
        bodyHeaderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BODY_HEADER_TEXT_SIZE);
        bodyHeaderTextView.setAsAutoResizingTextViewForLocalization();

        KATextView bodyTextView = (KATextView) view.findViewById(R.id.flareBodyText);
        bodyTextView.setLocalizedText(StringResourceHelper.getString(R.string.flare_body_text), 5);
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BODY_TEXT_SIZE);
        bodyTextView.setAsAutoResizingTextViewForLocalization();
    }

    private void setupView(View view) {
        ArrayList<IAPProduct> emptyArrayList = new ArrayList<>();
        // Built empty and then given products through setFlareIAPProducts, which is the adapter's
        // own path for loading rows.
        FlareIAPStoreAdapter flareIAPStoreAdapter = new FlareIAPStoreAdapter(this.getContext(), emptyArrayList);
        flareIAPStoreAdapter.setFlareIAPStoreAdapterListener(this);
        // Takes the sorted available products and keeps only flare packs, so the list order
        // follows the store's sort.
        ArrayList<IAPProduct> flareIAPProducts = StoreManager.sharedInstance().getSortedAvailableIAPProducts().getProductsWithProductType(IAPProduct.IAPProductType.STORE_ITEM_TYPE_FLARE_PACK);
        flareIAPStoreAdapter.setFlareIAPProducts(flareIAPProducts);

        RecyclerView flareIAPRecyclerView = (RecyclerView) view.findViewById(R.id.flareIAPListView);
        ScrollableLinearLayoutManager layoutManager = new ScrollableLinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);

        //Disable scrolling for the flare IAP list if there are exactly 3 rows
        if (flareIAPProducts.size() == MAX_ROWS_FOR_UNSCROLLABLE_IAP_LIST) {
            layoutManager.setScrollEnabled(false);
        }

        flareIAPRecyclerView.setLayoutManager(layoutManager);
        flareIAPRecyclerView.setAdapter(flareIAPStoreAdapter);

        mCloseButton = view.findViewById(R.id.closeButton);
        mCloseButton.setOnClickListener(view1 -> {
            //Notify the listener
            if (mFlareIAPStoreDialogListener != null) {
                mFlareIAPStoreDialogListener.didDismissFlareIAPStoreDialog();
            }

            dismissAllowingStateLoss();
        });
    }

    @Override
    public int getConstraintLayoutId() { return R.id.flareIAPStoreContainerLayout; }

    private void increaseHitBoxSizeForButtons() {
        View buttonsContainer = this.getView();
        // Posted to the root view so the expansion runs after layout, when the close button has
        // its measured bounds. The expansion is 0.1 on every side in ButtonHitBoxSizeManager's
        // units.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ButtonHitBoxSizeManager manager = new ButtonHitBoxSizeManager();
                manager.expandTouchAreaForAllSides(mCloseButton, 0.1f);

                manager.apply();
            }
        };

        buttonsContainer.post(runnable);
    }
}
