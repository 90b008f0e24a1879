/*
 * Runs the CropImage cropper inside its own activity. A caller builds the launch intent with
 * Companion.getCroppingIntent, passing an image URI string and optional gallery settings. On first
 * creation the activity starts the cropper, using the settings' fixed aspect ratio unless it is
 * FREE. A successful crop is returned under CROPPED_IMAGE_KEY as a file path, and a failed or
 * cancelled crop just finishes.
 */
package com.fenrania.androidgallery.gallery.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenrania.androidgallery.R;
import com.fenrania.androidgallery.gallery.model.AspectRatio;
import com.fenrania.androidgallery.gallery.model.GallerySettingsModel;
import com.theartofdev.edmodo.cropper.CropImage;

public final class CropActivity extends AppCompatActivity {

    public static final String CROPPED_IMAGE_KEY = "cropped_image";
    public static final String IMAGE_URI_KEY = "image_uri";
    public static final Companion Companion = new Companion();
    private String imageUri = "";
    private GallerySettingsModel settingsModel;

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public Intent getCroppingIntent(
            @NonNull Activity activity,
            @NonNull String imageUri,
            @NonNull GallerySettingsModel settingsModel
        ) {
            Intent intent = (new Intent(activity, CropActivity.class));
            intent.putExtra(IMAGE_URI_KEY, imageUri);
            intent.putExtra(GalleryActivity.GALLERY_SETTINGS, settingsModel);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            return intent;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropping);
        getExtras();
        // The cropper is started only on first creation, so recreating this activity while the
        // cropper is on top does not launch a second one.
        if (savedInstanceState == null) {
            startImageCropping();
        }
    }


    private void getExtras() {
        imageUri = getIntent().getStringExtra(IMAGE_URI_KEY);
        settingsModel = getIntent().getParcelableExtra(GalleryActivity.GALLERY_SETTINGS);
    }

    private void startImageCropping() {
        Uri imageUriToCrop = Uri.parse(imageUri);
        CropImage.ActivityBuilder cropImageBuilder;

        // With no settings extra, the crop is unconstrained, the same as AspectRatio.FREE.
        if (settingsModel != null) {
            if (settingsModel.getAspectRatio() != AspectRatio.FREE) {
                cropImageBuilder = CropImage.activity(imageUriToCrop)
                    .setAspectRatio(settingsModel.getAspectRatio().getWidthRatio(),
                        settingsModel.getAspectRatio().getHeightRatio());
            } else {
                cropImageBuilder = CropImage.activity(imageUriToCrop);
            }

        } else {
            cropImageBuilder = CropImage.activity(imageUriToCrop);
        }

        cropImageBuilder.start(this);
    }


    @Override
    protected void onActivityResult(
        int requestCode,
        int resultCode,
        @Nullable Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK but no parsed result, this returns without setting a result or
                // finishing.
                if (result == null) {
                    return;
                }
                Uri uri = result.getUri();
                // The path is added to the cropper's own result intent, so the caller receives the
                // cropper's extras along with CROPPED_IMAGE_KEY.
                String filePath = uri.getPath();
                if (data != null) {
                    data.putExtra(CROPPED_IMAGE_KEY, filePath);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                // No result is set here, so the caller gets Android's default RESULT_CANCELED.
                finish();
            }
        }
    }
}
