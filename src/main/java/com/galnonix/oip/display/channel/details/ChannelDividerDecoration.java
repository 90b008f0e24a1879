package com.galnonix.oip.display.channel.details;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;

/**
 * Draws vertical dividers only from startIndex on, skipping the footer and any row whose nested
 * horizontal list is empty.
 */
public class ChannelDividerDecoration extends DividerItemDecoration {
	private int startIndex = 0;
	private Drawable divider;

	ChannelDividerDecoration(Context context, int startIndex) {
		super(context, DividerItemDecoration.VERTICAL);
		this.startIndex = startIndex;
	}

	@Override
	public void setDrawable(@NonNull Drawable drawable) {
		super.setDrawable(drawable);
		// onDraw draws this reference directly, so setDrawable must run before the first draw.
		divider = drawable;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		int itemCount = parent.getAdapter().getItemCount();
		int childCount = parent.getChildCount();

		// Nothing to draw when the start index is at or past the last item
		if (startIndex >= itemCount - 1) {
			return;
		}

		// Draw a divider above each child from the start index on
		for (int i = startIndex; i < childCount; i++) {
			View child = parent.getChildAt(i);

			// Don't draw divider above footer or above an empty horizontal list
			if (isFooter(child) || hasEmptyHorizontalList(child)) {
				continue;
			}

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// The divider starts at the outer edge of the child's top margin: top 100, margin 8
			// and height 2 give 92 to 94.
			int top = child.getTop() - params.topMargin;
			int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	private boolean isFooter(View child) {
		return child.getId() == AppResources.Id.layoutChannelFooter;
	}

	private boolean hasEmptyHorizontalList(View child) {
		RecyclerView recyclerView = child.findViewById(AppResources.Id.listHorizontal);

		// A row counts as empty only if it holds the nested list and that list reports zero items.
		return recyclerView != null && recyclerView.getAdapter().getItemCount() == 0;
	}
}
