/*
 * Variant of the nickname list for picking an entry. It reuses the base row binding, hides the
 * more-options icon, and makes the whole row report its item to an optional SelectionListener
 * instead.
 */
package app.nicknames.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.payment.settings.nicknames.ui.NicknameSettingsViewData;

public final class NicknameSelectionAdapter extends NicknameAdapter {

    public SelectionListener selectionListener;

    public NicknameSelectionAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(NicknameAdapter.NicknameViewHolder holder, final int position) {
        super.bindItem(holder, position);
        // GONE also removes the icon's space from the layout; the base click listener stays
        // attached, but the icon cannot be tapped.
        holder.moreOptionsIcon.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NicknameSelectionAdapter adapter = NicknameSelectionAdapter.this;
                SelectionListener selectionListener = adapter.selectionListener;
                if (selectionListener != null) {
                    // Uses the position captured when the row was bound, so rows must be rebound
                    // after items changes for a click to map to the right entry.
                    selectionListener.onItemClick(adapter.items.get(position));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NicknameAdapter.NicknameViewHolder) holder, position);
    }

    public interface SelectionListener {
        void onItemClick(NicknameSettingsViewData editNicknameData);
    }
}
