/*
 * Shows three choices for a photo: pick one from the gallery, remove it, or cancel, and reports
 * the choice to the caller as the activity result. A gallery pick starts the gallery screen for a
 * result. When the gallery returns OK with extras, its Intent is passed on unchanged as this
 * screen's OK result. Removal also finishes with RESULT_OK but attaches no data Intent, so the
 * only difference in the result between removal and a pick is whether data is present. Cancel
 * finishes with RESULT_CANCELED.
 */
package com.galnonix.oip.display.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnonix.oip.R;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.gallery.OipGalleryActivity;
import com.galnonix.oip.utility.ViewSafeClickKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImagePickerActivity extends NavigableActivity {

    /**
     * Matched in onActivityResult to recognise the gallery's reply among any other results this
     * activity receives.
     */
    private final int requestCode = 1001;
    private Button galleryButton;
    private Button removeButton;
    private TextView cancelButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_photo);
        galleryButton = findViewById(R.id.buttonEditPhotoSelectFromGallery);
        removeButton = findViewById(R.id.buttonRemovePhoto);
        cancelButton = findViewById(R.id.cancelButton);
        // A touch outside the window must not end the screen, so only the buttons below set a
        // result and finish.
        setFinishOnTouchOutside(false);

        ViewSafeClickKt.setOnSafeClickListener(galleryButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                launchGallery();
                return Unit.INSTANCE;
            }
        });
        ViewSafeClickKt.setOnSafeClickListener(removeButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                confirmRemoval();
                return Unit.INSTANCE;
            }
        });
        ViewSafeClickKt.setOnSafeClickListener(cancelButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                cancelPicking();
                return Unit.INSTANCE;
            }
        });
    }

    private void launchGallery() {
        Intent intent = OipGalleryActivity.createIntentForMode(this, 0, 1);
        // The reply arrives in onActivityResult under requestCode.
        startActivityForResult(intent, requestCode);
    }

    private void cancelPicking() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void confirmRemoval() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled gallery return, or one with no data or no extras, leaves this screen open so
        // the user can choose again.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
