/*
 * Adds a fixed gap below every RecyclerView item and draws the standard vertical divider only when
 * asked. getItemOffsets puts spacing pixels under each child and nothing on the other sides; for
 * example, spacing 16 leaves 16 px between consecutive items and 16 px after the last one. When
 * drawDivider is false, onDraw draws nothing and only the gap remains.
 */
package com.galnonix.oip.display.channel.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends DividerItemDecoration {
    @NonNull
    private final Context context;

    private final int spacing;
    private final boolean drawDivider;

    public SpacingItemDecoration(@NonNull Context context, int spacing, boolean drawDivider) {
        super(context, DividerItemDecoration.VERTICAL);
        this.context = context;
        this.spacing = spacing;
        this.drawDivider = drawDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, spacing);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawDivider) super.onDraw(c, parent, state);
    }
}
