/*
 * Draws a resource bitmap stretched over the whole SurfaceView, optionally with centred upper-case
 * text rotated to match the display rotation. The view registers itself as its holder's callback.
 * Every state change (background, text, rotation) and every surface create or change repaints at
 * once through drawFrame. Until a background bitmap is decoded, a frame only posts the locked
 * canvas back unchanged. Destroying the surface recycles the bitmap and unregisters the view, so
 * updateBackground must run again before anything is drawn.
 */
package com.galnonix.android.videocalling.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.views.TypefaceCache;

public class BackgroundSurface extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Decoded in updateBackground; it is null before that and after the surface is destroyed.
     */
    private Bitmap backgroundBitmap;
    private Paint backgroundPaint;
    private Paint textPaint;
    /**
     * Destination rectangle for the bitmap, rebuilt on each frame from the current view size.
     */
    private Rect bounds;

    private String text;

    /**
     * Display rotation in degrees; only 0, 90, 180 and 270 turn the text.
     */
    private int rotation;

    public BackgroundSurface(Context context) {
        super(context);
        initPaints();
    }

    public BackgroundSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BackgroundSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Decodes the bitmap, rebuilds the paints (which also adds this view to the holder's callbacks
     * again) and repaints immediately.
     */
    public void updateBackground(int resource) {
        setBackgroundDrawableResId(resource);
        initPaints();
        drawFrame(getHolder());
    }

    public void setText(String text) {
        this.text = text;
        drawFrame(getHolder());
    }

    public void clearText() {
        this.text = null;
        drawFrame(getHolder());
    }

    private void setBackgroundDrawableResId(int resource) {
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resource);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawFrame(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawFrame(holder);
    }

    /**
     * After this, surface events no longer reach this view until initPaints adds it back through
     * updateBackground.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        holder.removeCallback(this);
        if(backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    public void setDisplayRotation(int rotation){
        this.rotation = rotation;
        drawFrame(getHolder());
    }


    /**
     * lockCanvas gives null when the surface is not ready, and then nothing happens. With a canvas
     * but no bitmap, the canvas is posted back unchanged so the lock is released.
     */
    private void drawFrame(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        if (canvas != null && backgroundBitmap == null) {
            holder.unlockCanvasAndPost(canvas);
            return;
        }
        if(canvas != null && backgroundBitmap != null) {
            bounds = new Rect(0, 0, getWidth(), getHeight());
            // A null source rectangle scales the whole bitmap to fill the view bounds.
            canvas.drawBitmap(backgroundBitmap, null, bounds, backgroundPaint);

            if (!TextUtils.isEmpty(text)) {
                // save and restore confine the rotation to the text drawing.
                canvas.save();
                String transformedText = text.toUpperCase();

                // Rotates about the view centre. Cases 0 and 180 rotate by the value itself, while
                // 90 and 270 rotate by 360 minus it, so 90 turns the canvas 270 degrees and 270
                // turns it 90. Any other value leaves the canvas unrotated.
                switch(rotation){
                    case 0:
                        canvas.rotate(rotation, getWidth()/2, getHeight()/2);
                        break;
                    case 180:
                        canvas.rotate(rotation, getWidth()/2, getHeight()/2);
                        break;
                    case 90:
                        canvas.rotate(360-rotation, getWidth()/2, getHeight()/2);
                        break;
                    case 270:
                        canvas.rotate(360-rotation, getWidth()/2, getHeight()/2);
                        break;
                    default:break;
                }

                // Draw the text centered on the surface
                Rect textBounds = new Rect();
                textPaint.getTextBounds(transformedText, 0, transformedText.length(), textBounds);
                // x subtracts half the text width to centre the text horizontally. y is the view
                // centre raised by half the text height, so a 1000 px tall view with 40 px tall
                // text gives 480.
                canvas.drawText(transformedText, (getWidth() / 2) - (textBounds.width() / 2), (getHeight() / 2) - (textBounds.height() / 2), textPaint);
                canvas.restore();
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Adds this view as a holder callback and builds both paints. The text paint is built only
     * when a context exists. Its shadow, colour and size come from resources, and letter spacing
     * applies only on Lollipop and newer.
     */
    private void initPaints() {
        getHolder().addCallback(this);

        bounds = new Rect(0, 0, getWidth(), getHeight());

        backgroundPaint = new Paint();
        backgroundPaint.setFilterBitmap(true);
        backgroundPaint.setColor(Color.BLACK);

        Context context = getContext();
        if (context != null) {
            textPaint = new Paint();
            textPaint.setFilterBitmap(true);
            textPaint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2));

            int shadowRadius = context.getResources().getInteger(IconResources.integer.text_shadow_radius);
            int shadowDx = context.getResources().getInteger(IconResources.integer.text_shadow_dx);
            int shadowDy = context.getResources().getInteger(IconResources.integer.text_shadow_dy);
            int shadowColor = ContextCompat.getColor(context, IconResources.color.text_shadow);
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

            if (AndroidVersion.isLollipopOrHigher()) {
                // resolveRefs is true, so a referenced value is followed before it is read as a
                // raw float.
                TypedValue tv = new TypedValue();
                context.getResources().getValue(
                        IconResources.dimen.standard_letter_spacing,
                        tv,
                        true);
                textPaint.setLetterSpacing(tv.getFloat());
            }

            int textColor = ContextCompat.getColor(context, IconResources.color.in_call_trans_white);
            textPaint.setColor(textColor);
            textPaint.setTextSize(context.getResources().getDimension(IconResources.dimen.in_call_screen_elapsed_time));
        }
    }

}
