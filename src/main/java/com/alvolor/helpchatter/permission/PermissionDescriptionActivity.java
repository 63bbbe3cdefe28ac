/*
 * Explains a pending permission before it is requested, building icons, title and descriptions
 * from the static pendingPermissionType, which callers must set before launch, since a switch on a
 * null enum throws NullPointerException. onCreate fills the views, then binds the cancel and
 * continue buttons. For request code 113, a grant returns RESULT_OK with the type and finishes,
 * while denials show alternating hints and report the second denial to PermissionHelper.
 */
package com.alvolor.helpchatter.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alvolor.helpchatter.PermissionActivityClickListener;
import com.alvolor.helpchatter.PermissionHelper;
import com.alvolor.helpchatter.PermissionType;
import com.alvolor.helpchatter.R;
import com.alvolor.helpchatter.Utilities;

public class PermissionDescriptionActivity extends Activity {

    /**
     * Static, so every instance shares it; the three apply methods and the result handler all read
     * it.
     */
    public static PermissionType pendingPermissionType;
    /**
     * Starts at zero for each new activity instance.
     */
    public int denialCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come first, because every apply and bind method looks up views with findViewById.
        setContentView(R.layout.activity_permission_description);

        applyIcons();
        applyTitle();
        applyDescriptions();
        bindButtons();
    }

    /**
     * Update icons
     */
    public final void applyIcons() {
        // Get views for icons
        ImageView iconSource = (ImageView) findViewById(R.id.icon_source);
        ImageView iconTarget = (ImageView) findViewById(R.id.icon_target);

        // Apply drawables

        switch (pendingPermissionType){
            // Only SAVE_PHOTO has a case; any other type leaves both icons at the layout defaults.
            case SAVE_PHOTO:
                iconSource.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_white_image));
                iconTarget.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_phone));
                break;
        }
    }

    /**
     * Bind button click listeners
     */
    public final void bindButtons() {
        // Bind cancel button
        Button buttonCancel = findViewById(R.id.button_cancel);
        // Both buttons use the same listener class and differ only in the integer passed: 0 here,
        // 1 for continue.
        buttonCancel.setOnClickListener(new PermissionActivityClickListener(this, 0));

        // Bind continue button
        Button buttonContinue = findViewById(R.id.button_continue);
        buttonContinue.setOnClickListener(new PermissionActivityClickListener(this, 1));
    }

    /**
     * Update text descriptions and icons
     */
    public final void applyDescriptions() {

        // Get text items
        ImageView descriptionIcon1 = (ImageView)findViewById(R.id.description_icon_1);
        ImageView descriptionIcon2 = (ImageView)findViewById(R.id.description_icon_2);
        TextView description1 = (TextView)findViewById(R.id.permission_description_1);
        TextView description2 = (TextView)findViewById(R.id.permission_description_2);

        switch (pendingPermissionType){
            case SAVE_PHOTO:
                description1.setText(Utilities.getInstance().getString(R.string.hc_permission_description_save_photo_1));
                descriptionIcon1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_save));

                // This type has a single description, so GONE removes the second row and its icon
                // from the layout.
                description2.setVisibility(View.GONE);
                descriptionIcon2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Update title
     */
    public final void applyTitle() {
        // Get title
        TextView permissionTitle = (TextView)findViewById(R.id.permission_title);
        // Stays empty for types without a case, so the title is cleared rather than left at the
        // layout text.
        String permissionTitleText = "";

        switch (pendingPermissionType){
            case SAVE_PHOTO:
                permissionTitleText = Utilities.getInstance().getString(R.string.hc_permission_description_save_photo_tile);
                break;
        }

        permissionTitle.setText(permissionTitleText);
    }

    /**
     * Send result back
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Results for any other request code are ignored and the activity stays open.
            case 113:
                Intent returnIntent = new Intent();
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    returnIntent.putExtra("PermissionType", pendingPermissionType);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                } else {
                    // Permission denied: alternate between the notification and the settings hint
                    int hintRez = denialCount % 2 == 0 ? R.string.hc_permission_notification_message : R.string.hc_permission_hint_permission_setting;
                    Toast.makeText(this, hintRez, Toast.LENGTH_SHORT).show();
                    denialCount++;

                    // The == check means the report happens only once: a denialCount of 0 shows
                    // the notification message and becomes 1, 1 shows the settings hint and
                    // becomes 2 and triggers the report, and a third denial reaches 3 without
                    // reporting again.
                    if (denialCount == 2) {
                        // Second denial: report it to the permission helper
                        PermissionHelper.markPermissionRequested(pendingPermissionType);
                    }
                }

                break;
        }
    }
}
