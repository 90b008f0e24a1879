package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the expandable list library (see model.Parent): the row of a child, which knows its
 * parent's and its own position.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    ExpandableRecyclerAdapter<?, ?, ?, ?> adapter;

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public int getParentAdapterPosition() {
        return adapter == null ? RecyclerView.NO_POSITION : adapter.parentPositionOf(getAdapterPosition());
    }

    public int getChildAdapterPosition() {
        return adapter == null ? RecyclerView.NO_POSITION : adapter.childPositionOf(getAdapterPosition());
    }
}
