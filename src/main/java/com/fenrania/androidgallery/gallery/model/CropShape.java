package com.fenrania.androidgallery.gallery.model;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Crop shapes mapped to the Android Image Cropper library shape types.
 */
public enum CropShape
{
    /**
     * This crop shape supports to display it as "Circle"
     */
    CIRCLE(CropImageView.CropShape.OVAL),

    /**
     * This crop shape supports to display it as "Rectangle"
     */
    RECTANGLE(CropImageView.CropShape.RECTANGLE);

    /**
     * The library type each shape maps to. CIRCLE maps to the library's OVAL shape.
     */
    private final CropImageView.CropShape cropShape;

    CropShape(CropImageView.CropShape cropShape)
    {
        this.cropShape = cropShape;
    }

    /**
     * @return crop shape library specific shape type.
     */
    public final CropImageView.CropShape getCropShape() {
        return cropShape;
    }
}
