package com.galnonix.messaging.cts.attachment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.exifinterface.media.ExifInterface;

import com.galnonix.utilitylibrary.FileUtils;
import com.galnonix.utilitylibrary.logging.Logger;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utility class for loading and saving photo files.
 */
public class PhotoUtility {

   private static final String LOG_TAG = "SharedPhotoUtility";

   public static byte[] readFileBytes(final File file) {

      FileInputStream fis = null;

      try {

         fis = new FileInputStream(file);

         // On an IOException this method returns an empty array instead, so it never returns null.
         return IOUtils.toByteArray(fis);
      } catch (final IOException e) {

         Logger.logErrorDetails(LOG_TAG, e.getMessage(), e);

      } finally {

         IOUtils.closeQuietly(fis);
      }

      return new byte[0];
   }

   /**
    * Read the contents of the supplied file into a byte array. This should only
    * be used to read jpeg image files as it will uncompress and recompress the
    * image.
    */
   public static byte[] readJpegBytes(final File pFile) {

      FileInputStream fis = null;

      Bitmap bitmap = null;

      try {

         fis = new FileInputStream(pFile);

         bitmap = BitmapFactory.decodeStream(fis);

         if (bitmap == null) {
            Logger.logError(LOG_TAG, "error decoding image from file");
            return null;
         }

         final ByteArrayOutputStream bos = new ByteArrayOutputStream();

         // Quality 100 keeps the re-encoded image as close to the decoded pixels as JPEG allows.
         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

         return bos.toByteArray();

      } catch (final FileNotFoundException e) {

         Logger.logError(LOG_TAG, "error getting byte array from file");

      } finally {

         if (bitmap != null) {

            bitmap.recycle();

         }

         if (fis != null) {
            try {
               fis.close();
            } catch (final IOException e) {
               Logger.logError(LOG_TAG, "error closing fix");
            }
         }

      }

      // This is reached only when the file cannot be opened.
      return null;
   }

   /** Rotates the bitmap according to the EXIF orientation of the image file. */
   private static Bitmap rotateByExif(final Bitmap bmp, final String imagePath) {
      Bitmap rotatedImage = null;
      try {
         final ExifInterface ei = new ExifInterface(imagePath);
         final int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
               ExifInterface.ORIENTATION_UNDEFINED);
         final Matrix matrix = new Matrix();
         // Only the three pure rotations are applied. Any other orientation leaves the matrix as
         // identity, which copies the bitmap unrotated.
         if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
         } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
         } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
         }
         rotatedImage = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
      } catch (final Exception ex) {
         Logger.logErrorDetails(LOG_TAG, "Error decoding bitmap : " + ex.getMessage(), ex);
      }
      // This returns null if reading EXIF or creating the bitmap failed. prepareShareFile then
      // falls back to the original file.
      return rotatedImage;
   }

   /**
    * Decoding the file and resizing to photo sharing specifications
    *
    * @param filePath
    * @param deleteOriginalFile
    * @return the file to share; if the output file could not be opened, the
    *         unwritten output file
    */
   public static File prepareShareFile(final Context context, final String filePath, final boolean isMms,
         final boolean deleteOriginalFile) {

      final File newFile = new File(filePath);

      Bitmap bitmap = null;

      FileOutputStream fos = null;

      File outputFile = null;

      try {

         // 2097152 bytes is 2 MiB. A file already inside both limits is returned as is, with no
         // re-encoding.
         if (isWithinLimits(newFile, 1920, 2097152L)) {
            return newFile;
         }

         bitmap = decodeScaledBitmap(1920, 2097152, filePath);

         if (null == bitmap) {
            return newFile;
         }

         outputFile = new File(
               AttachmentUtility.INSTANCE.buildUniqueFilePath(context, 0, newFile.getName(), isMms));

         fos = new FileOutputStream(outputFile);

         bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);

         // The output is first written to a unique path and then moved to the original path, so
         // the caller gets back the path it passed in.
         if (deleteOriginalFile) {
            // Delete the original file
            newFile.delete();
            // replace it with this new one
            final File originalFileName = new File(filePath);
            outputFile.renameTo(originalFileName);
            return originalFileName;
         }

         return outputFile;

      } catch (final FileNotFoundException fnfe) {

         Logger.logErrorDetails(LOG_TAG, "Error decoding bitmap : " + fnfe.getMessage(), fnfe);

      } finally {

         // The JPEG is already written at this point, so the bitmap is no longer needed on any
         // path.
         FileUtils.closeQuietly(fos);

         if (bitmap != null) {

            bitmap.recycle();

         }

      }

      return outputFile;
   }

   /**
    * Returns a bitmap container decoded and scaled from the provided file.
    *
    * @return Bitmap
    */
   private static Bitmap decodeScaledBitmap(final int maxSize, final int maxByteCount, final String fileName) {
      final File file = new File(fileName);

      if (isWithinLimits(file, maxSize, maxByteCount)) {
         return BitmapFactory.decodeFile(fileName);
      }

      final BitmapFactory.Options bitmapDecodeOptions = new BitmapFactory.Options();

      // We want to make an initial decode to determine the correct scale without
      // actually decoding
      bitmapDecodeOptions.inJustDecodeBounds = true;

      // A bounds-only decode fills outWidth and outHeight without allocating pixels.
      BitmapFactory.decodeFile(fileName, bitmapDecodeOptions);
      final ScaledSize size = new ScaledSize(bitmapDecodeOptions.outWidth, bitmapDecodeOptions.outHeight, maxSize);

      configureDecodeOptions(bitmapDecodeOptions, size.height, size.width);

      Bitmap bitmap = null;

      FileInputStream in = null;

      // Decode the bitmap with inSampleSize set
      try {

         in = new FileInputStream(file);

         bitmap = BitmapFactory.decodeStream(in, null, bitmapDecodeOptions);

      } catch (final IOException ioe) {

         Logger.logErrorDetails(LOG_TAG, "Error decoding bitmap : " + ioe.getMessage(), ioe);

      } finally {

         FileUtils.closeQuietly(in);
      }

      if (bitmap == null) {

         return null;
      }

      Bitmap newBitmap = null;

      try {

         newBitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);

      } catch (final OutOfMemoryError oome) {

         // Only the retry below passes 524288, so this check stops the recursion after a single
         // retry; a second OutOfMemoryError returns null.
         if (524288 == maxByteCount) {

            return null;

         }
         Logger.logError(LOG_TAG, "OutOfMemoryError decoding bitmap");

         // Retry once with smaller limits
         return decodeScaledBitmap(1080, 524288, fileName);
      }

      if (newBitmap == null || newBitmap.getByteCount() == 0) {

         return null;
      }

      // After a real decode outWidth and outHeight hold the sampled bitmap's size, so these
      // factors map the sampled pixels onto the target; for example, 2000 wide sampled to 1920
      // wide gives 0.96.
      final float scaleX = ((float) size.width) / bitmapDecodeOptions.outWidth;
      final float scaleY = ((float) size.height) / bitmapDecodeOptions.outHeight;

      final float pivotX = size.width / 2.0f;
      final float pivotY = size.height / 2.0f;

      final Matrix matrix = new Matrix();
      matrix.setScale(scaleX, scaleY, pivotX, pivotY);

      try {

         final Canvas canvas = new Canvas(newBitmap);

         canvas.setMatrix(matrix);

         // The bitmap is drawn centred on the pivot, and the matrix scales about that same pivot,
         // so the result stays centred and fills the target when the aspect ratios match.
         canvas.drawBitmap(bitmap, pivotX - (bitmap.getWidth() / 2.0f), pivotY - (bitmap.getHeight() / 2.0f),
               new Paint(Paint.FILTER_BITMAP_FLAG));

      } finally {

         // Only the sampled source is recycled here. newBitmap holds the drawn result and is
         // passed on.
         bitmap.recycle();
      }
      return rotateByExif(newBitmap, file.getAbsolutePath());
   }

   /**
    * Configure bitmap options factory to decode into resource sized to the
    * maxHeight and maxWidth boundaries specified.
    */
   private static void configureDecodeOptions(final BitmapFactory.Options options, final int maxHeight,
         final int maxWidth) {

      options.inSampleSize = calculateSampleSize(options, maxHeight, maxWidth);

      // This must be cleared, or the next decode would again return only bounds and no pixels.
      options.inJustDecodeBounds = false;

      options.inPurgeable = true;
      options.inInputShareable = true;
      options.inTempStorage = new byte[16 * 1024];

   }

   /**
    * Calculates the sample size for the supplied bitmap options.
    */
   private static int calculateSampleSize(final BitmapFactory.Options options, final int reqHeight,
         final int reqWidth) {

      // Raw height and width of image
      final int height = options.outHeight;
      final int width = options.outWidth;

      int inSampleSize = 1;

      if ((height > reqHeight) || (width > reqWidth)) {

         // Calculate ratios of height and width to requested height and width
         final int halfHeight = Math.round((float) height / (float) reqHeight);
         final int halfWidth = Math.round((float) width / (float) reqWidth);

         // Choose the smallest ratio as inSampleSize value, this will guarantee
         // a final image with both dimensions larger than or equal to the
         // requested height and width.
         inSampleSize = (halfHeight < halfWidth) ? halfHeight : halfWidth;
      }

      final float totalPixels = width * height;

      // Anything more than 2x the requested pixels we'll sample down further
      final float totalReqPixelsCap = reqWidth * reqHeight * 2;

      // Worked example: a 4000x2250 source with a 1920x1080 target gives a ratio of 2 from both
      // sides; 9,000,000 / 4 = 2,250,000 is under the 4,147,200 cap, so the sample size stays 2.
      while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {

         inSampleSize++;
      }

      return inSampleSize;
   }

   /**
    * Whether the image can be used as is: it has no supported extension, or it
    * is already within the file size and pixel limits.
    */
   private static boolean isWithinLimits(final File pFile, final int maxSide, final long maxImgSize) {
      final String pFileName = pFile.getAbsolutePath();
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;

      BitmapFactory.decodeFile(pFileName, options);
      if (!FileUtils.hasSupportedExtension(pFileName)) {
         return true;
      } else if ((pFile.length() < maxImgSize) && (((options.outHeight * options.outWidth) <= maxSide * maxSide))) {
         return true;
      }
      return false;
   }

   /**
    * Target size for the scaled bitmap; a non-square image larger than
    * maxSide keeps its aspect ratio with its longer side at maxSide.
    */
   private static class ScaledSize {
      final int width;
      final int height;

      ScaledSize(final int width, final int height, final int maxSide) {
         // For example, 4000x2250 with maxSide 1920 keeps its ratio of 0.5625 and becomes
         // 1920x1080. The shorter side is truncated by the int cast.
         if (height > maxSide || width > maxSide) {
            if (width < height) {
               final float ratio = (float) width / height;
               this.width = (int) (ratio * maxSide);
               this.height = maxSide;
            } else if (width > height) {
               final float ratio = (float) height / width;
               this.width = maxSide;
               this.height = (int) (ratio * maxSide);
            } else {
               this.width = maxSide;
               this.height = maxSide;
            }
         } else {
            this.width = width;
            this.height = height;
         }
      }
   }
}
