package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the expandable list library (see model.Parent): a list of parents, each followed by
 * its children while it is expanded. Rows are flattened in order; view type 0 is a parent and 1 a
 * child.
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /** Told when a parent is expanded or collapsed by a click. */
    public interface ExpandCollapseListener {
        void onParentExpanded(int parentPosition);

        void onParentCollapsed(int parentPosition);
    }

    private List<P> parents;
    private final List<Boolean> expansion = new ArrayList<>();
    private ExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerAdapter(@NonNull List<P> parentList) {
        setParentList(parentList, false);
    }

    @NonNull
    public abstract PVH onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType);

    @NonNull
    public abstract CVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(@NonNull PVH parentViewHolder, int parentPosition, @NonNull P parent);

    public abstract void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition, @NonNull C child);

    @NonNull
    public List<P> getParentList() {
        return parents;
    }

    public void setParentList(@NonNull List<P> parentList, boolean preserveExpansionState) {
        List<Boolean> previous = new ArrayList<>(expansion);
        parents = parentList;
        expansion.clear();
        for (int i = 0; i < parentList.size(); i++) {
            boolean expanded = parentList.get(i).isInitiallyExpanded();
            // Here expansion is carried over by list index. The library keys saved expansion by
            // the parent object, so a reordered list behaves differently.
            if (preserveExpansionState && i < previous.size()) {
                expanded = previous.get(i);
            }
            expansion.add(expanded);
        }
        notifyDataSetChanged();
    }

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    public void expandParent(int parentPosition) {
        setExpanded(parentPosition, true);
    }

    public void collapseParent(int parentPosition) {
        setExpanded(parentPosition, false);
    }

    public void collapseParent(@NonNull P parent) {
        int parentPosition = parents.indexOf(parent);
        if (parentPosition >= 0) {
            collapseParent(parentPosition);
        }
    }

    public void notifyParentChanged(int parentPosition) {
        notifyItemChanged(flatPositionOf(parentPosition, -1));
    }

    public void notifyChildChanged(int parentPosition, int childPosition) {
        if (expansion.get(parentPosition)) {
            notifyItemChanged(flatPositionOf(parentPosition, childPosition));
        }
    }

    private void setExpanded(int parentPosition, boolean expanded) {
        if (expansion.get(parentPosition) == expanded) {
            return;
        }
        expansion.set(parentPosition, expanded);
        // This redraws every row and tells the listener even for expandParent or collapseParent
        // called from code. The library inserts or removes only the child rows and tells the
        // listener only when a row click caused the change.
        notifyDataSetChanged();
        if (expandCollapseListener != null) {
            if (expanded) {
                expandCollapseListener.onParentExpanded(parentPosition);
            } else {
                expandCollapseListener.onParentCollapsed(parentPosition);
            }
        }
    }

    /** Flat row of a parent (childPosition -1) or of one of its children. */
    private int flatPositionOf(int parentPosition, int childPosition) {
        int flat = 0;
        for (int i = 0; i < parentPosition; i++) {
            flat += 1 + (expansion.get(i) ? parents.get(i).getChildList().size() : 0);
        }
        return flat + 1 + childPosition;
    }

    /** {parent, child} of a flat row; child is -1 for a parent row. */
    private int[] locate(int flatPosition) {
        int flat = 0;
        for (int i = 0; i < parents.size(); i++) {
            if (flat == flatPosition) {
                return new int[]{i, -1};
            }
            flat++;
            int children = expansion.get(i) ? parents.get(i).getChildList().size() : 0;
            if (flatPosition < flat + children) {
                return new int[]{i, flatPosition - flat};
            }
            flat += children;
        }
        return new int[]{RecyclerView.NO_POSITION, RecyclerView.NO_POSITION};
    }

    int parentPositionOf(int flatPosition) {
        return flatPosition == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : locate(flatPosition)[0];
    }

    int childPositionOf(int flatPosition) {
        return flatPosition == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : locate(flatPosition)[1];
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.adapter = this;
            return holder;
        }
        CVH holder = onCreateChildViewHolder(viewGroup, viewType);
        holder.adapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        P parent = parents.get(at[0]);
        if (at[1] < 0) {
            PVH parentHolder = (PVH) holder;
            parentHolder.expanded = expansion.get(at[0]);
            onBindParentViewHolder(parentHolder, at[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, at[0], at[1], parent.getChildList().get(at[1]));
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < parents.size(); i++) {
            count += 1 + (expansion.get(i) ? parents.get(i).getChildList().size() : 0);
        }
        return count;
    }
}
