/*
 * Shows raw image bytes in an ImageView, or hides the view when there are none.
 */
package com.galnonix.messaging.helpers;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class BitmapViews {

	public static void bindBitmap(ImageView imageView, @Nullable byte[] data) {
		if (data == null || data.length == 0) {
			// INVISIBLE, not GONE, so the view keeps its space in the layout.
			imageView.setVisibility(View.INVISIBLE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		}
	}
}
