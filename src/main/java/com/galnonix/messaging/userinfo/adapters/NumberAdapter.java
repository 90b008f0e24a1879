/*
 * Lists the numbers of one contact, each as a User whose username holds the number. Each row has
 * an optional type label, an app icon, message, call and video-call buttons, and a blocked or
 * silenced badge. All click listeners are single instances built once. onBindViewHolder stores the
 * row's User on each interactive view under user_numbers_tag and re-attaches those listeners. The
 * listeners read the tag back and forward it to the message, call or action listener when one is
 * set. Long-pressing the row copies the number to the clipboard instead of going through a
 * listener.
 */
package com.galnonix.messaging.userinfo.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.TypefaceTextView;
import com.galnonix.messaging.userinfo.utility.ClipboardUtils;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.views.IconFont;

import java.util.List;

public class NumberAdapter extends RecyclerView.Adapter {

    /**
     * Fired by the message button with the tapped row's User.
     */
    public interface OnMessageListener {
        void onMessage(User number);
    }
    /**
     * Fired by the video-call button, not by the plain call button.
     */
    public interface OnCallListener {
        void onCall(User number);
    }

    /**
     * Fired by the call button; longClick is false for a tap and true for a long press.
     */
    public interface OnNumberActionListener {
        void onAction(User number, boolean longClick);
    }

    private final Context context;
    private final List<User> numbers;

    /**
     * Shared by every holder; each one reads the User from the clicked view's tag, so a single
     * instance serves all rows.
     */
    private final View.OnClickListener messageClickListener = this::onMessageClick;
    private final View.OnClickListener actionClickListener = this::onActionClick;
    private final View.OnLongClickListener actionLongClickListener = this::onActionLongClick;
    /**
     * Static because it needs only the view, which supplies both the context and the number.
     */
    private final View.OnLongClickListener copyLongClickListener = NumberAdapter::copyNumber;
    private final View.OnClickListener callClickListener = this::onCallClick;

    /**
     * Each is checked for null before use, so when a listener is unset its button does nothing
     * beyond the click itself.
     */
    private OnMessageListener messageListener;
    private OnCallListener callListener;
    private OnNumberActionListener actionListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createNumberViewHolder(parent, viewType);
    }

    public NumberAdapter(Context context, List<User> numbers) {

        this.context = context;
        this.numbers = numbers;
    }

    @NonNull
    public NumberViewHolder createNumberViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates without a parent view, using the context given to the constructor.
        View view = View.inflate(context, R.layout.user_number_item, null);

        return new NumberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        User number = getNumber(position);

        NumberViewHolder myViewHolder = (NumberViewHolder) holder;
        myViewHolder.setNumber(number.getUsername());
        myViewHolder.setType(number.getUsernameType());
        myViewHolder.setAppIconVisible(number.isRegisteredUser());

        // Every view that triggers a listener gets the same User tag, because each handler reads
        // only its own view's tag.
        myViewHolder.callButton.setTag(R.id.user_numbers_tag, number);
        myViewHolder.numberLayout.setTag(R.id.user_numbers_tag, number);
        myViewHolder.messageButton.setTag(R.id.user_numbers_tag, number);
        myViewHolder.videoCallButton.setTag(R.id.user_numbers_tag, number);

        myViewHolder.setCallClickListener(actionClickListener);
        myViewHolder.setCallLongClickListener(actionLongClickListener);
        myViewHolder.setMessageClickListener(messageClickListener);
        myViewHolder.setLayoutLongClickListener(copyLongClickListener);

        // The video button shows only for registered users, the same condition that shows the app
        // icon.
        myViewHolder.setVideoVisible(number.isRegisteredUser());
        myViewHolder.setVideoClickListener(callClickListener);

        // The badge is updated only when the contact has more than one number; for a single entry
        // this call is skipped.
        if (numbers.size() > 1) {
            myViewHolder.updateBadge(number.isSilenced(), number.isBlocked());
        }
    }

    private void onMessageClick(View v) {

        if (messageListener != null) {
            messageListener.onMessage((User) v.getTag(R.id.user_numbers_tag));
        }
    }

    private void onActionClick(View v) {

        if (actionListener != null) {
            actionListener.onAction((User) v.getTag(R.id.user_numbers_tag), false);
        }
    }

    /**
     * Returning true marks the long press as handled, so the view does not also deliver a normal
     * click afterward.
     */
    private boolean onActionLongClick(View v) {

        if (actionListener != null) {
            actionListener.onAction((User) v.getTag(R.id.user_numbers_tag), true);
        }

        return true; // consume the event
    }

    /**
     * Copies the tagged number's text and shows a confirmation toast; it returns true to consume
     * the long press.
     */
    private static boolean copyNumber(View v) {

        Context context = v.getContext();
        final User number = (User) v.getTag(R.id.user_numbers_tag);

        ClipboardUtils.copyToClipboard(context, number.getUsername());

        UiUtils.showToast(context, R.string.phone_number_copied);

        return true;
    }

    private void onCallClick(View v) {

        if (callListener != null) {
            callListener.onCall((User) v.getTag(R.id.user_numbers_tag));
        }
    }


    private User getNumber(int position) {

        return numbers.get(position);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    private static class NumberViewHolder extends RecyclerView.ViewHolder {

        final TypefaceTextView numberView;
        final LinearLayout typeContainer;
        final LinearLayout numberLayout;
        final TextView typeView;
        final IconFont messageButton;
        final IconFont callButton;
        final IconFont badge;
        final ImageView appIcon;
        final IconFont videoCallButton;

        NumberViewHolder(View view) {

            super(view);
            numberView = view.findViewById(R.id.text_view_number);
            typeContainer = view.findViewById(R.id.number_type_view);
            numberLayout = view.findViewById(R.id.number_layout);
            typeView = view.findViewById(R.id.text_view_number_type);
            messageButton = view.findViewById(R.id.send_message_button);
            callButton = view.findViewById(R.id.call_button);
            badge = view.findViewById(R.id.silence_and_block_badge);
            appIcon = view.findViewById(R.id.application_icon_contact);
            videoCallButton = view.findViewById(R.id.video_call_button);
        }

        private void setNumber(String number) {
            numberView.setText(number);
        }

        /**
         * A null or empty type hides the whole type container rather than leaving an empty label.
         */
        private void setType(String type) {

            if (!TextUtils.isEmpty(type)) {

                typeView.setText(type);
                typeContainer.setVisibility(View.VISIBLE);
            } else {
                typeContainer.setVisibility(View.GONE);
            }
        }

        private void setCallClickListener(View.OnClickListener listener) {
            callButton.setOnClickListener(listener);
        }

        private void setCallLongClickListener(View.OnLongClickListener listener) {
            callButton.setOnLongClickListener(listener);
        }

        private void setMessageClickListener(View.OnClickListener listener) {
            messageButton.setOnClickListener(listener);
        }

        private void setLayoutLongClickListener(View.OnLongClickListener listener) {
            numberLayout.setOnLongClickListener(listener);
        }

        private void setVideoClickListener(View.OnClickListener listener) {
            videoCallButton.setOnClickListener(listener);
        }

        private void setAppIconVisible(boolean registeredUser) {
            if (registeredUser) {
                appIcon.setVisibility(View.VISIBLE);
            } else {
                appIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Blocked takes precedence, so a number that is both blocked and silenced shows the block
         * icon. Silenced alone shows the disable-notification icon, and neither hides the badge.
         */
        private void updateBadge(boolean isSilenced, boolean isBlocked) {

            if (isBlocked) {

                badge.setVisibility(View.VISIBLE);
                badge.setText(R.string.icon_block);

            } else if (isSilenced) {

                badge.setVisibility(View.VISIBLE);
                badge.setText(R.string.icon_context_menu_disable_notification);

            } else {
                badge.setVisibility(View.GONE);
            }
        }

        private void setVideoVisible(boolean isApplicationUser) {

            if (isApplicationUser) {
                videoCallButton.setVisibility(View.VISIBLE);
            } else {
                videoCallButton.setVisibility(View.GONE);
            }

        }
    }
}
