/*
 * Base for mock-data generators that fill the app database. A subclass implements generate() with
 * inserts through getDb(), and callers run it through insertAllInTransaction() so that all of one
 * generator's rows commit or roll back together. The class also holds the shared channel names
 * that subclasses use to look channels up, and minute spans for start and end dates. Its helpers
 * turn asset files into bitmaps or into cache-directory paths that can be stored in entities;
 * getRandomImagePath() yields an asset path that exportFileFromAssets() can copy into the cache.
 */
package com.galnonix.oip.dataprovider.generator;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.utility.SentenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

public abstract class AbstractGenerator {

    private final Context context;
    private final OctopusDatabase db;
    private final String cocaColaChannelName = "Coca-Cola";
    private final String nikeChannelName = "Nike";
    private final String pepsiChannelName = "Pepsi";
    private final String verizonChannelName = "Verizon";
    /**
     * 120 is 2 × 60, and twoDaysInMinutes below is 48 × 60 = 2880.
     */
    private final int twoHoursInMinutes = 120;
    /**
     * Bounds passed to SentenceHelper.randomInt2 by getRandomImagePath(); the drawn number becomes
     * the two-digit prefix of the image file name.
     */
    private final int imageAssetMaxIndex = 70;
    private final int twoDaysInMinutes = 2880;
    private final int imageAssetMinIndex = 3;

    public AbstractGenerator(Context context) {
        this.context = context;
        this.db = OctopusDatabase.getInstance(this.context);
    }

    /**
     * Function used to generate data for that class.
     * Usually calls insert functions from this class.
     */
    public abstract void generate() throws Throwable;

    public final Context getContext() {
        return context;
    }

    public final int getTwoHoursInMinutes() {
        return twoHoursInMinutes;
    }

    public final OctopusDatabase getDb() {
        return db;
    }

    public final String getCocaColaChannelName() {
        return cocaColaChannelName;
    }

    public final String getNikeChannelName() {
        return nikeChannelName;
    }

    public final String getPepsiChannelName() {
        return pepsiChannelName;
    }

    public final String getVerizonChannelName() {
        return verizonChannelName;
    }

    public final int getImageAssetMaxIndex() {
        return imageAssetMaxIndex;
    }

    public final int getImageAssetMinIndex() {
        return imageAssetMinIndex;
    }

    public final int getTwoDaysInMinutes() {
        return twoDaysInMinutes;
    }

    public final void insertAllInTransaction() throws Throwable {
        // If generate() throws, setTransactionSuccessful() is skipped and the finally block ends
        // the transaction without the success mark, so that generator's inserts are rolled back
        // while the exception still reaches the caller.
        db.beginTransaction();
        try {
            generate();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns bitmap from asset. If file from path is not found in the assets, this function will throw RuntimeException
     */
    protected final Bitmap getBitmapFromAsset(String filePath) throws Throwable {
        AssetManager assetManager = context.getAssets();

        try {
            InputStream istr = assetManager.open(filePath);
            Bitmap bitmap = BitmapFactory.decodeStream(istr);

            istr.close();
            return bitmap;
        } catch (IOException e) {
            // The IOException from opening the asset is rethrown unchecked, with its text in the
            // message rather than as the cause.
            throw new RuntimeException("Error while loading image from assets: " + e);
        }
    }

    /**
     * Copies file to the cache directory, and returns path of copied file
     */
    public final String exportFileFromAssets(String assetPath) throws Throwable {
        Uri parsedUri = Uri.parse(assetPath);
        // Only the last path segment names the cached copy, e.g.
        // "mock-data/coca-cola-logo-big.png" becomes <cacheDir>/coca-cola-logo-big.png, so assets
        // with the same file name in different folders map to one file.
        String parsedPath = parsedUri.getLastPathSegment();
        File f = new File(context.getCacheDir(), parsedPath);

        // An existing copy is reused as is, so repeated calls for one asset copy it once and
        // return the same path.
        if (!f.exists()) {
            try {
                InputStream is = context.getAssets().open(assetPath);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                FileOutputStream fos = new FileOutputStream(f);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return f.getAbsolutePath();
    }

    /**
     * Returns random image path.
     */
    protected final String getRandomImagePath() {
        int imageIndex = SentenceHelper.INSTANCE.randomInt2(imageAssetMinIndex, imageAssetMaxIndex);
        // Pads to two digits, e.g. 7 becomes "07" and 42 stays "42".
        String imageIndexString = String.format("%02d", imageIndex);

        return "mock-data/images/" + imageIndexString + ".RandomImagesO2-UWTB.PNG";
    }

    protected final Date getTimeDelayedFromNow(int minutes) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        // Calendar.add carries over into hours and days, and a negative count moves back, e.g.
        // -1440 gives this moment one day earlier.
        c.add(Calendar.MINUTE, minutes);

        return c.getTime();
    }
}
