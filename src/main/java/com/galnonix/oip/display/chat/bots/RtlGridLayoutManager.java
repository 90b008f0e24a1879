/*
 * Makes a grid fill its spans from the right edge by answering the manager's direction check with
 * true, whatever the view's layout direction is.
 */
package com.galnonix.oip.display.chat.bots;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

// Grid that always lays out right-to-left
public class RtlGridLayoutManager extends GridLayoutManager
{
    public RtlGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL()
    {
        return true;
    }
}
