/*
 * Renders a CharSequence as a Drawable through a StaticLayout sized to the text's desired width.
 * The constructor reads size, typeface, style and color from the theme's text appearance. Any
 * setter that actually changes size or typeface rebuilds the layout through updateLayout, which
 * also resets textBounds, the source of intrinsic size. Paint color follows drawable state through
 * applyColorState. The color list must be set before isStateful or a state change is handled.
 */
package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

// Draws text styled from the theme's textAppearance.
public final class TextAppearanceDrawable extends Drawable {

	public static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textAppearance};
	/**
	 * The constructor's loop maps index 0 to size, 1 to typeface, 2 to style and 3 to color, so
	 * this order must not change.
	 */
	public static final int[] TEXT_STYLE_ATTRS = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor};
	/**
	 * Supplies display metrics for unit conversion and for the paint's density.
	 */
	public final Resources resources;
	public final TextPaint textPaint;
	/**
	 * Only read when updateLayout builds a new layout, so changing it alone has no visible effect.
	 */
	public Layout.Alignment alignment;
	/**
	 * Stays null until the first updateLayout, and draw throws if it is still null; the
	 * constructor guarantees a layout exists.
	 */
	public StaticLayout staticLayout;
	/**
	 * updateLayout sets this to the layout size at the origin, and onBoundsChange overwrites it
	 * with the assigned bounds. Both intrinsic-size getters read it.
	 */
	public final Rect textBounds;
	public CharSequence text;
	/**
	 * Null until the constructor calls setTextColor. isStateful and applyColorState throw while it
	 * is null.
	 */
	public ColorStateList textColor;

	/**
	 * Converts to pixels with display metrics: 14 sp at a scaled density of 2 gives 28 px. The
	 * layout is rebuilt only if the pixel size differs from the current one.
	 */
	public final void applyTextSize(int unit, float size) {
		float result = TypedValue.applyDimension(unit, size, this.resources.getDisplayMetrics());
		if (result != this.textPaint.getTextSize()) {
			this.textPaint.setTextSize(result);
			updateLayout();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Intrinsics.checkParameterIsNotNull(canvas, "canvas");
		Rect bounds = getBounds();
		Intrinsics.checkExpressionValueIsNotNull(bounds, "bounds");
		// Saving and restoring keeps the translation from affecting anything drawn on the canvas
		// afterwards.
		int restoreCount = canvas.save();
		// The layout draws from its own origin, so the canvas is shifted to the bounds' top-left
		// corner first.
		canvas.translate(bounds.left, bounds.top);
		StaticLayout staticLayout = this.staticLayout;
		if (staticLayout == null) {
			Intrinsics.throwNpe();
		}
		staticLayout.draw(canvas);
		canvas.restoreToCount(restoreCount);
	}

	@Override
	public int getIntrinsicHeight() {
		Rect rect = this.textBounds;
		// An empty rect, such as from zero-width text, reports -1, the Drawable convention for
		// having no intrinsic size.
		if (rect.isEmpty()) {
			return -1;
		}
		return rect.bottom - rect.top;
	}

	@Override
	public int getIntrinsicWidth() {
		Rect rect = this.textBounds;
		if (rect.isEmpty()) {
			return -1;
		}
		return rect.right - rect.left;
	}

	@Override
	public int getOpacity() {
		// Only glyph pixels are painted and the rest stays see-through, so the drawable reports
		// itself as translucent.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public boolean isStateful() {
		if (this.textColor == null) {
			Intrinsics.throwNpe();
		}
		return this.textColor.isStateful();
	}

	@java.lang.Override
	public void onBoundsChange(Rect rect) {
		Intrinsics.checkParameterIsNotNull(rect, "bounds");
		// After bounds are assigned, the intrinsic size reflects those bounds rather than the
		// laid-out text.
		this.textBounds.set(rect);
	}

	@java.lang.Override
	public boolean onStateChange(int[] state) {
		Intrinsics.checkParameterIsNotNull(state, "state");
		// Returning true signals that the text color changed and the drawable needs a redraw.
		return applyColorState(state);
	}

	@Override
	public void setAlpha(int alpha) {
		// Alpha does not change text metrics, so no layout rebuild is needed.
		if (this.textPaint.getAlpha() != alpha) {
			this.textPaint.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		if (this.textPaint.getColorFilter() != colorFilter) {
			this.textPaint.setColorFilter(colorFilter);
		}
	}

	/**
	 * Takes pixels directly, unlike applyTextSize, which converts from a unit.
	 */
	public final void setTextSize(float textSize) {
		if (textSize != this.textPaint.getTextSize()) {
			this.textPaint.setTextSize(textSize);
			updateLayout();
		}
	}

	public final void applyTypeface(Typeface typeface, int style) {
		float f = 0.0F;
		boolean flag;
		// A style of 0, or -1 when the appearance sets none, takes the plain path at the end,
		// which clears fake bold and skew.
		if (style > 0) {
			Typeface typeface1;
			if (typeface == null) {
				typeface1 = Typeface.defaultFromStyle(style);
			} else {
				typeface1 = Typeface.create(typeface, style);
			}
			if (this.textPaint.getTypeface() != typeface1) {
				this.textPaint.setTypeface(typeface1);
				updateLayout();
			}
			// Fake the style bits the typeface itself does not provide
			style = style & ~(typeface1 != null ? typeface1.getStyle() : 0);
			TextPaint textPaint = this.textPaint;
			// With style 3 (bold and italic) and a typeface whose own style is 1, the remaining
			// bits are 2. That gives no fake bold and a skew of -0.25.
			if ((style & 1) != 0) {
				flag = true;
			} else {
				flag = false;
			}
			textPaint.setFakeBoldText(flag);
			textPaint = this.textPaint;
			if ((style & 2) != 0) {
				// A negative horizontal skew slants the glyphs to imitate italic.
				f = -0.25F;
			}
			textPaint.setTextSkewX(f);
			return;
		}
		this.textPaint.setFakeBoldText(false);
		this.textPaint.setTextSkewX(0);
		// The typeface may be null here, which leaves the paint on its default face.
		if (this.textPaint.getTypeface() != typeface) {
			this.textPaint.setTypeface(typeface);
			updateLayout();
		}
	}

	public final void setTextColor(ColorStateList colorStateList) {
		this.textColor = colorStateList;
		// The new list is applied against the current state right away, so the paint color is
		// correct without waiting for a state change.
		int[] state = getState();
		Intrinsics.checkExpressionValueIsNotNull(state, "state");
		applyColorState(state);
	}

	public final void updateLayout() {
		double textWidth = Layout.getDesiredWidth(this.text, this.textPaint);
		// The width is rounded up so the widest line fits, for example 120.3 becomes 121.
		int width = (int) Math.ceil(textWidth);
		// The arguments are line spacing multiplier 1, extra spacing 0, and no font padding.
		this.staticLayout = new StaticLayout(this.text, this.textPaint, width, this.alignment, 1, 0, false);
		Rect rect = this.textBounds;
		StaticLayout staticLayout = this.staticLayout;
		int staticLayoutWidth = staticLayout.getWidth();
		StaticLayout staticLayout1 = this.staticLayout;
		if (staticLayout1 == null) {
			Intrinsics.throwNpe();
		}
		// The bounds become the layout's width and height from the origin, and the intrinsic size
		// comes from them.
		rect.set(0, 0, staticLayoutWidth, staticLayout1.getHeight());
		invalidateSelf();
	}

	public final boolean applyColorState(int[] state) {
		ColorStateList textColor = this.textColor;
		if (textColor == null) {
			Intrinsics.throwNpe();
		}
		// An unmatched state falls back to -1, which as an ARGB int is opaque white.
		int color = textColor.getColorForState(state, -1);
		// Returns true only on a real change, so repeated states do not report a redraw.
		if (this.textPaint.getColor() != color) {
			this.textPaint.setColor(color);
			return true;
		}
		return false;
	}

	public TextAppearanceDrawable( Context context) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Resources resources = context.getResources();
		Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
		this.resources = resources;
		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		this.textPaint = new TextPaint(1);
		this.alignment = Layout.Alignment.ALIGN_NORMAL;
		this.textBounds = new Rect();
		this.text = "";
		this.textPaint.density = this.resources.getDisplayMetrics().density;
		this.textPaint.setDither(true);
		TypedArray textStyleAttributes = null;
		ColorStateList textColor = null;
		// Looks up which text appearance style the theme names. The value is -1 if there is none,
		// and the array is recycled once read.
		TypedArray a = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
		int textAppearanceResId = a.getResourceId(0, -1);
		a.recycle();
		int textStyle = -1;
		int typeFaceValue = -1;
		// The fallback size is 15 and goes to setTextSize, so it is taken as pixels.
		int textSize = 15;
		// Without a text appearance, the defaults above and a black color are used.
		if (textAppearanceResId != -1) {
			textStyleAttributes = context.obtainStyledAttributes(textAppearanceResId, TEXT_STYLE_ATTRS);
		}
		if (textStyleAttributes != null) {
			TypedArray thisTA = textStyleAttributes;
			textColor = null;
			// Indices refer to positions in TEXT_STYLE_ATTRS
			for (int index = 0, attributeCount = thisTA.getIndexCount(); index < attributeCount; ++index) {
				int attribute = thisTA.getIndex(index);
				if (attribute == 0) {
					textSize = thisTA.getDimensionPixelSize(attribute, textSize);
				} else if (attribute == 1) {
					typeFaceValue = thisTA.getInt(attribute, typeFaceValue);
				} else if (attribute == 2) {
					textStyle = thisTA.getInt(attribute, textStyle);
				} else if (attribute == 3) {
					textColor = thisTA.getColorStateList(attribute);
				}
			}
			textStyleAttributes.recycle();
		}
		if (textColor == null) {
			textColor = ColorStateList.valueOf(Color.BLACK);
		}
		setTextColor(textColor);
		setTextSize(textSize);
		Typeface typeface;
		// Values 1, 2 and 3 select sans-serif, serif and monospace; anything else leaves the
		// typeface null.
		switch (typeFaceValue) {
			case 1:
				typeface = Typeface.SANS_SERIF;
				break;
			case 2:
				typeface = Typeface.SERIF;
				break;
			case 3:
				typeface = Typeface.MONOSPACE;
				break;
			default:
				typeface = null;
				break;
		}
		applyTypeface(typeface, textStyle);
		// Needed when neither the size nor the typeface setter changed anything and so never built
		// a layout; draw would otherwise throw.
		if (this.staticLayout == null) {
			updateLayout();
		}
	}
}
