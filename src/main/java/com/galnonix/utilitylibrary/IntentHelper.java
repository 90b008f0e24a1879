package com.galnonix.utilitylibrary;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds the camera capture intent that writes its photo to the given uri.
 */
public class IntentHelper {

    public static Intent createCameraIntent(Uri outputUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static Intent getCaptureImageIntent(Uri outputUri) {
        return createCameraIntent(outputUri);
    }
}
