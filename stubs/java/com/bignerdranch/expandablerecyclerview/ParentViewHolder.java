package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the expandable list library (see model.Parent): the row of a parent. A click on it
 * expands or collapses its children.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ExpandableRecyclerAdapter<?, ?, ?, ?> adapter;
    boolean expanded;

    public ParentViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public int getParentAdapterPosition() {
        return adapter == null ? RecyclerView.NO_POSITION : adapter.parentPositionOf(getAdapterPosition());
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onClick(View v) {
        int parentPosition = getParentAdapterPosition();
        if (parentPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (expanded) {
            adapter.collapseParent(parentPosition);
        } else {
            adapter.expandParent(parentPosition);
        }
    }
}
