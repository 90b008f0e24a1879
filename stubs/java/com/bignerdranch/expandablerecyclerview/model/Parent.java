package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

/**
 * Stand-in for the expandable list library (com.bignerdranch.android:expandablerecyclerview; the
 * served 3.0.0-RC1 is built on the pre-AndroidX RecyclerView, which the app's AndroidX lists can't
 * take): an item that holds a list of children.
 */
public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
