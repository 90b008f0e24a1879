/*
 * Shrinks an image held in memory so its longer side fits a pixel limit, and re-encodes it as
 * JPEG. resize reads only the bounds first and returns the input unchanged for types
 * isSupportedMimeType rejects, or for images already under both limits. Otherwise it computes the
 * target with ScaledSize, decodes a subsampled bitmap, draws it scaled onto a new ARGB_8888
 * bitmap, applies the EXIF rotation and compresses at quality 80. One Options object passes from
 * decodeBounds through configureSampling and decodeBitmap to drawScaled, so those steps must run
 * in that order. A null result means decoding or allocation failed.
 */
package com.galnonix.utilitylibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.exifinterface.media.ExifInterface;

import com.galnonix.utilitylibrary.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Resizes an image when it is over the byte limit (512 kB by default) or the dimension limit.
 */

public final class ImageResizer {
    private final String tag = "ImageResize";
    private final int quality = 80;
    private final int tempStorageSize = 16 * 1024 ; //16KB
    /**
     * Limit for the longer side, used by the skip check and by ScaledSize.
     */
    private final int maxDimension;
    /**
     * Byte limit; an image at or over it is re-encoded even if its sides already fit.
     */
    private final int maxBytes;
    private final byte[] imageBytes;


    private static final class ScaledSize {
        private final int width;
        private final int height;

        /**
         * The longer side is set to maxDim and the shorter one scaled by the aspect ratio,
         * truncated. Example: 4000x3000 with maxDim 1080 gives 1080x810. A size within the limit
         * is kept.
         */
        public ScaledSize(int originalWidth, int originalHeight, int maxDim) {

            int newWidth;
            int newHeight;

            if (originalHeight > maxDim || originalWidth > maxDim) {

                if (originalWidth<originalHeight) {//portrait
                    float aspect = (float) originalWidth / (float) originalHeight;
                    // Portrait mirrors the landscape case: 3000x4000 at 1080 gives 810x1080.
                    newWidth = (int) (aspect * maxDim);
                    newHeight = maxDim;
                } else{//landscape
                    if (originalWidth>originalHeight){
                        float aspect = (float) originalHeight / (float) originalWidth;
                        newHeight = (int) (aspect * maxDim);
                        newWidth = maxDim;
                    } else{ //same size
                        newWidth = maxDim;
                        newHeight = maxDim;
                    }
                }

            } else {
                // within the limit, both sides keep their size
                newHeight = originalHeight;
                newWidth = originalWidth;
            }

            width = newWidth;
            height = newHeight;
        }

        public int getWidth () {
            return width;
        }

        public int getHeight () {
            return height;
        }

    }

    public ImageResizer(byte[] bytes) {
        this(bytes, 1080 /*in pixels*/, 512*1024 /*in bytes*/);
    }


    /**
     * Stores the array reference; nothing is decoded until resize.
     */
    public ImageResizer(byte[] imageBytes, int dimensionLimit, int sizeLimit) {
        this.imageBytes = imageBytes;
        maxDimension = dimensionLimit;
        maxBytes = sizeLimit;
    }



    /**
     * Takes height before width, the reverse of Bitmap.createBitmap. A failed allocation or a
     * bitmap reporting no bytes gives null, which makes resize return null.
     */
    private Bitmap createBitmap(int height, int width) {
        Bitmap resultImage = null;
        try {
            resultImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Logger.logError(tag, "OutOfMemoryError decoding bitmap");
        }

        if (resultImage != null) {
            int resultBytes = resultImage.getByteCount();
            if (resultBytes <= 0) {
                resultImage = null;
            }
        }
        return resultImage;
    }

    /**
     * Orientation comes from the original bytes, and only the three pure rotations change the
     * matrix, so flipped or undefined orientations stay unrotated. A 90 or 270 turn swaps the
     * sides, e.g. 1080x810 becomes 810x1080. An IOException keeps the bitmap unrotated.
     */
    private Bitmap rotateByExif (byte[] imageBytes, Bitmap resultImage) {
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(imageBytes));
            int exifRotationAttr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            Logger.logDebug(tag, "Exif: " + exifRotationAttr);

            // Parsing EXIF embedded orientation
            if (exifRotationAttr == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (exifRotationAttr == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (exifRotationAttr == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            resultImage = Bitmap.createBitmap(resultImage, 0, 0,
                    resultImage.getWidth(), resultImage.getHeight(), matrix, true); // rotating bitmap
        } catch (IOException e) {
            Logger.logErrorDetails(tag, "Error decoding bitmap : " + e.getMessage(), e);
        }
        return resultImage;
    }

    private Bitmap decodeBitmap(byte[] imageBytes, BitmapFactory.Options options) {
        Bitmap original = null;
        try {
            // Decodes with the sample size set by configureSampling; null on decode failure or
            // OutOfMemoryError.
            original = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        } catch (OutOfMemoryError e) {
            Logger.logError(tag, "OutOfMemoryError decoding bitmap");
        }
        return original;
    }

    /**
     * After decodeBitmap, options.outWidth and outHeight hold the decoded size, so the factors map
     * original onto the destination: 1000x750 decoded into 1080x810 scales by 1.08 both ways. The
     * bitmap is drawn centered on the canvas center and scaled about that point, so its edges meet
     * the canvas edges.
     */
    private void drawScaled(Bitmap resultImage, BitmapFactory.Options options, long destHeight, long destWidth, Bitmap original) {
        final float scaleX = destWidth / (float) options.outWidth;
        final float scaleY = destHeight / (float) options.outHeight;
        final float scaledCenterX = destWidth / 2f;
        final float scaledCenterY = destHeight / 2f;

        final Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, scaledCenterX, scaledCenterY);

        Canvas canvas = new Canvas(resultImage);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(original, scaledCenterX - original.getWidth() / 2, scaledCenterY - original.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    private void configureSampling(BitmapFactory.Options options, int destHeight, int destWidth) {
        // inTempStorage is a 16 KB scratch buffer for decoding.
        options.inSampleSize = calculateSampleSize(options, destWidth, destHeight);
        // Turning bounds-only mode off makes the next decode with these options produce pixels.
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[tempStorageSize];
    }

    private int calculateSampleSize(BitmapFactory.Options dims, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = dims.outHeight;
        final int width = dims.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Example: 4000x3000 with a 1080x810 target rounds both ratios to 4.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Choose the smallest ratio as inSampleSize value, this will guarantee a final image
            //  with both dimensions larger than or equal to the requested height and width
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;
        final float pixelBound = reqWidth * reqHeight * 2;

        // Anything more than double the requested pixels we scale down further
        while (totalPixels / (inSampleSize * inSampleSize) > pixelBound) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    private BitmapFactory.Options decodeBounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only outWidth, outHeight and outMimeType are filled. Undecodable bytes leave outMimeType
        // null, which isSupportedMimeType rejects, so resize returns the input unchanged.
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        return options;
    }

    public byte[] resize() throws IOException {

        BitmapFactory.Options dims = decodeBounds();

        if (FileUtils.isSupportedMimeType(dims.outMimeType)) {
            //skip resize process and return the same image
            if (imageBytes.length < maxBytes && dims.outWidth <= maxDimension && dims.outHeight <= maxDimension)
                return imageBytes;

            int destHeight;
            int destWidth;

            ScaledSize scaledSize = new ScaledSize(dims.outWidth, dims.outHeight, maxDimension);
            destHeight = scaledSize.getHeight();
            destWidth = scaledSize.getWidth();

            configureSampling(dims, destHeight, destWidth);
            Bitmap original = decodeBitmap(imageBytes, dims);

            // resize and rotate opt
            if (original != null) {
                Bitmap resultImage = createBitmap(destHeight, destWidth);
                if (resultImage != null) {
                    drawScaled(resultImage, dims, destHeight, destWidth, original);
                    resultImage = rotateByExif(imageBytes, resultImage); //rotate if necessary

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Output is JPEG whatever the input format.
                        resultImage.compress(Bitmap.CompressFormat.JPEG, quality, baos);

                    byte[] newImageBytes = baos.toByteArray();
                    baos.close();

                    return newImageBytes;
                }
            }
            // Reached when decoding or allocating failed; unlike the other exits, callers get null
            // here rather than bytes.
            return null;
        }

        return imageBytes;
    }
}
