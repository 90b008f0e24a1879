/*
 * Fills a RecyclerView with the calls of a conference, one row per FlaggedText, whose text is the
 * key used to look the call up in CallManager. Each row shows the caller's name or number, an
 * avatar fetched synchronously, an application icon when the item's flag is set, and a divider on
 * every row but the last. Tapping a row's handset button hangs up that call and then notifies the
 * optional OnHandsetClickListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.android.call.AvatarData;
import com.galnonix.callinitializer.R;
import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.utilitylibrary.views.AvatarView;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.call.Call2;

import java.util.List;

public class ConferenceListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference rather than copied, so changes the owner makes to this list show up on the
     * next bind.
     */
    private final List<FlaggedText> items;
    private final Context context;
    /**
     * Optional, and may be set or replaced after construction; null means no callback.
     */
    private OnHandsetClickListener listener;

    void setListener(OnHandsetClickListener listener) {
        this.listener = listener;
    }

    ConferenceListAdapter(Context context, List<FlaggedText> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ConferenceItemHolder(LayoutInflater.from(context).inflate(R.layout.conference_call_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding leaves an item blank when its call is already gone. onClick likewise accepts a
        // missing one.
        Call2 call = CallManager.getInstance().findCall(items.get(position).getText());
        if (call == null) {
            ((ConferenceItemHolder) holder).nameText.setText(null);
            return;
        }
        // An empty or null name falls back to the number.
        String callerName = (!TextUtils.isEmpty(call.getName())) ? call.getName() : call.getNumber();

        ConferenceItemHolder conferenceItemHolder = (ConferenceItemHolder) holder;
        conferenceItemHolder.nameText.setText(callerName);
        // Runs on the binding thread and waits for the avatar; the call's number becomes the call
        // id used for the lookup.
        AvatarData avatarData = DelegatingCallActionHandler.getInstance().getUserAvatarSynchronously(context, DelegatingCallIdFactory.getInstance().createCallId(call.getNumber()), false);
        conferenceItemHolder.avatar.setupSingleAvatar(avatarData.uri, avatarData.thumbnailUri, avatarData.signature, avatarData.userName, true);

        // The item's flag alone decides whether the application icon is shown.
        conferenceItemHolder.appIcon.setVisibility(items.get(position).getFlag() ? View.VISIBLE : View.GONE);
        // Example: with three items, rows 0 and 1 show the divider and row 2 hides it.
        conferenceItemHolder.divider.setVisibility(position != items.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never runs against it.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    class ConferenceItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView nameText;
        private final View handsetButton;
        private final AvatarView avatar;
        private final View appIcon;
        private final View divider;

        ConferenceItemHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.conference_call_item_name);

            handsetButton = itemView.findViewById(R.id.conference_call_item_handset);
            avatar = itemView.findViewById(R.id.conference_call_item_avatar);
            appIcon = itemView.findViewById(R.id.conference_list_application_icon);

            divider = itemView.findViewById(R.id.conference_call_item_divider);

            // Only the handset button is wired to onClick; the rest of the row gets no click
            // handling here.
            handsetButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == handsetButton.getId()) {
                // getLayoutPosition gives the row as it is currently laid out, which can differ
                // from the adapter position while updates are pending.
                Call2 call = CallManager.getInstance().findCall(items.get(getLayoutPosition()).getText());
                if (call != null) {
                    // The listener fires only after a call that was found has been hung up; a
                    // missing call does nothing.
                    call.hangUp();

                    if (listener != null) {
                        listener.onHandsetClick();
                    }
                }
            }
        }
    }

    /**
     * Callback raised after a row's call has been hung up from its handset button.
     */
    public interface OnHandsetClickListener {

        void onHandsetClick();
    }
}
