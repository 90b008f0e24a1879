/*
 * RecyclerView adapter that shows one row per NicknameSettingsViewData in items. Each row is
 * inflated from nickname_item and filled with the nickname, wallet number and full name. The row's
 * more-options icon reports its item to an optional ItemClickListener. bindItem is the overridable
 * binding step, which NicknameSelectionAdapter extends.
 */
package app.nicknames.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.nicknames.ui.NicknameSettingsViewData;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

public class NicknameAdapter extends RecyclerView.Adapter {
    /**
     * Null until set from outside; clicks that arrive while it is null are ignored.
     */
    public ItemClickListener listener;
    public final Context context;
    /**
     * Starts empty, so getItemCount reports 0 until a list is assigned.
     */
    public List<NicknameSettingsViewData> items;

    public NicknameAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void bindItem(NicknameViewHolder holder, int position) {
        final NicknameSettingsViewData item = items.get(position);
        // A null name part shows as the text "null", because Java string concatenation turns null
        // into that word.
        String fullName = item.firstName + " " + item.lastName;
        holder.nicknameText.setText(item.nickname);
        holder.walletNumberText.setText(item.walletNumber);
        holder.fullNameText.setText(fullName);
        holder.moreOptionsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is read at click time, not at bind time, so a listener set after
                // binding still receives clicks.
                ItemClickListener clickListener = NicknameAdapter.this.listener;
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NicknameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; parent is
        // passed only so the layout params from the XML apply.
        View view = LayoutInflater.from(context).inflate(AppResources.Layout2.nickname_item, parent, false);
        return new NicknameViewHolder(view);
    }

    /**
     * Finds the four child views once per inflated row, so rebinding the row does not repeat the
     * findViewById lookups.
     */
    public static final class NicknameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView moreOptionsIcon;
        public final MaterialTextView nicknameText;
        public final MaterialTextView walletNumberText;
        public final MaterialTextView fullNameText;

        public NicknameViewHolder(View view) {
            super(view);
            moreOptionsIcon = view.findViewById(AppResources.Id.moreOptionsIcon);
            nicknameText = view.findViewById(AppResources.Id.nicknameView);
            walletNumberText = view.findViewById(AppResources.Id.walletNumberView);
            fullNameText = view.findViewById(AppResources.Id.fullNameView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(NicknameSettingsViewData viewData);
    }
}
