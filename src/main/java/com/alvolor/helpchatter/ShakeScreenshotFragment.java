/*
 * An overlay that shows a screenshot with send and cancel buttons. show stores the bitmap in a
 * static field, adds the fragment over the activity content under the tag hcShakeScreenshot, and
 * sets the static shakePopupShown flag, which blocks later show calls. onDetach resets the flag
 * and recycles the bitmap unless a configuration change is under way. Sending hands the bitmap to
 * HelpchatterController.cachedScreenshot first, so onDetach leaves that bitmap unrecycled.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ShakeScreenshotFragment
extends Fragment {

    public static boolean shakePopupShown;

    public static Bitmap screenshot;

    public View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            onDismissClick(view);
        }
    };

    public final void dismiss() {
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    public static void show(Activity activity, FragmentManager fragmentManager, Bitmap screenshot) {
        if (shakePopupShown || (activity == null) || (screenshot == null)) {
            return;
        }

        // A fragment with this tag is already present, so only the flag is set and no duplicate is
        // added.
        if(fragmentManager.findFragmentByTag("hcShakeScreenshot") != null) {
            ShakeScreenshotFragment.shakePopupShown = true;
            return;
        }

        ShakeScreenshotFragment.screenshot = screenshot;

        ShakeScreenshotFragment shakeScreenshot = new ShakeScreenshotFragment();

        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost that the add may be lost on a later restore.
        fragmentManager.beginTransaction()
                .add(android.R.id.content, shakeScreenshot, "hcShakeScreenshot")
                .commitAllowingStateLoss();

        shakePopupShown = true;
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    private void onSendClick(View view) {
        // This must run before dismiss so that onDetach finds the bitmap equal to cachedScreenshot
        // and skips recycling it.
        HelpchatterController.cachedScreenshot = screenshot;

        Helpchatter.openConversation();

        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Setting the flag here also covers a fragment recreated by the fragment manager without a
        // call to show, so that instance still blocks new popups.
        shakePopupShown = true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View parent = inflater.inflate(
                R.layout.fragment_helpchatter_shake_popup, container, false);

        View viewBackground = parent.findViewById(R.id.view_background);
        View viewShakePopup = parent.findViewById(R.id.view_shake_popup);
        ImageView imageViewShakePopup = (ImageView) parent.findViewById(R.id.image_view_shake_popup);
        Button buttonSendImage = (Button) parent.findViewById(R.id.button_send_image);
        Button buttonCancel = (Button) parent.findViewById(R.id.button_cancel);

        // The static can be null here, for example after onDetach has cleared it; the image view
        // then keeps its layout default.
        if (ShakeScreenshotFragment.screenshot != null) {
            imageViewShakePopup.setImageBitmap(screenshot);
        }

        viewBackground.setOnClickListener(dismissListener);
        viewShakePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Consumes taps on the popup so they don't reach the dismissing background
            }
        });
            buttonSendImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onSendClick(view);
                }
            });
        buttonCancel.setOnClickListener(dismissListener);

        return parent;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // With no activity, or during a configuration change, the flag and bitmap are kept for the
        // recreated fragment; only a real removal resets them.
        if ((getActivity() != null) && !getActivity().isChangingConfigurations()) {
            shakePopupShown = false;

            if ((screenshot != null)
                    && (screenshot != HelpchatterController.cachedScreenshot)) {
                screenshot.recycle();
                screenshot = null;
            }
        }
    }
}
