package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for the image cropper library (com.theartofdev.edmodo:android-image-cropper, not served
 * here): only the crop shapes that the app chooses from.
 */
public class CropImageView {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }
}
