/*
 * Unlike the library's crop screen, the user cannot move or resize the crop window here: the frame
 * comes from the intent's options alone.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Android-Image-Cropper's crop screen (library not served here): loads the source
 * image into a {@link CropImageView}; its Crop button writes the cropped image to the cache folder
 * and returns its Uri, Back cancels.
 */
public class CropImageActivity extends Activity {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        if (options.getCharSequenceExtra(CropImage.EXTRA_TITLE) != null) {
            setTitle(options.getCharSequenceExtra(CropImage.EXTRA_TITLE));
        }
        cropImageView = new CropImageView(this);
        cropImageView.setAspectRatio(options.getIntExtra(CropImage.EXTRA_ASPECT_X, 0),
                options.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
        String shape = options.getStringExtra(CropImage.EXTRA_SHAPE);
        cropImageView.setCropShape(shape != null ? CropImageView.CropShape.valueOf(shape) : CropImageView.CropShape.RECTANGLE);
        Uri source = options.getParcelableExtra(CropImage.EXTRA_SOURCE);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            cropImageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException | RuntimeException e) {
            // The library reports a failure with its own error result code, not RESULT_CANCELED as
            // here.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> cropAndFinish());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(crop);
        layout.addView(cropImageView);
        setContentView(layout);
    }

    void cropAndFinish() {
        Bitmap cropped = cropImageView.getCroppedImage();
        File out;
        try {
            out = File.createTempFile("cropped_", ".png", getCacheDir());
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The image is written as PNG at quality 100, where the library's default output is
            // JPEG at quality 90.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(out)));
        finish();
    }
}
