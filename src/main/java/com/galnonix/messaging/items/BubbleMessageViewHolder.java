/*
 * Base view holder for chat bubbles: it binds the status row (date and sender label, status icon,
 * selection checkbox, replay and failed icons) and places the bubble at the start or end depending
 * on whether the message was sent. bindMessage handles the status-dependent checkbox and the
 * label, then sets spacing by grouping the message with the previous one. Subclasses call
 * applyLayoutParams and updateReplayIcon for their own body view. Grouping needs the same sender,
 * delivery on both sides and timestamps in the same minute, and it hides the tail and the status
 * row. Each clickable view carries the bound message under R.id.message_tag, and the click
 * handlers read it back from there.
 */
package com.galnonix.messaging.items;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.views.IconFont;

import java.util.Date;

public abstract class BubbleMessageViewHolder<T extends MessageModel, L extends MessageListener> extends MessageViewHolder<T,
        L> implements View.OnCreateContextMenuListener {

    private final TextView dateView;
    private final TextView roamingStatusView;
    private final IconFont statusIcon;
    private final RelativeLayout statusHolder;
    private final LinearLayout statusTextHolder;
    private final View messageHolder;
    private final IconFont notSoapIcon;
    /**
     * Told about every checkbox toggle, whether it comes from the checkbox itself or from a tap on
     * the status row.
     */
    private final OnMessageActionListener listener;
    private View newMessageIcon;
    private CheckBox checkBox;
    private ImageView replayIcon;
    private View failedIcon;

    /**
     * Pixel sizes read once by loadDimensions in the constructor and reused on every bind.
     */
    private int tailLeftMargin;
    private int noTailLeftMargin;
    private int tailRightMargin;
    private int noTailRightMargin;
    private int timeStampStartMargin;
    private int bubbleMarginBottom;
    private int bodyPadding;
    private int checkBoxMargin;
    /**
     * Built once in the constructor and restarted on each replay tap.
     */
    private RotateAnimation replayAnimation;

    BubbleMessageViewHolder(View itemView, OnMessageActionListener listener, final OnIconClickListener
            onIconClickListener) {
        super(itemView);

        // Runs before any bind, because the margins and paddings used there are read from the
        // fields it fills.
        loadDimensions();

        this.listener = listener;

        roamingStatusView = itemView.findViewById(R.id.message_roaming_status);
        dateView = itemView.findViewById(R.id.message_date);
        newMessageIcon = itemView.findViewById(R.id.new_message_icon);
        statusIcon = itemView.findViewById(R.id.message_status_icon);
        notSoapIcon = itemView.findViewById(R.id.image_not_soap);
        checkBox = itemView.findViewById(R.id.checkBox);
        checkBox.setOnClickListener(v -> onCheckBoxClick(v));
        statusHolder = itemView.findViewById(R.id.message_status_holder);
        statusTextHolder = itemView.findViewById(R.id.message_status_text_holder);
        messageHolder = itemView.findViewById(R.id.message_holder);
        statusHolder.setOnClickListener(v -> onStatusClick(v));
        failedIcon = itemView.findViewById(R.id.message_failed_icon);
        replayIcon = itemView.findViewById(R.id.message_replay_icon);
        replayIcon.setOnClickListener(v -> onReplayClick(onIconClickListener, v));
        setupReplayAnimation();
    }

    private void onCheckBoxClick(View v) {
        // The tag is set in bindMessage, so this reads the message currently shown by this holder.
        PresentableMessage tag = (PresentableMessage) v.getTag(R.id.message_tag);
        listener.onMessageAction(tag);
    }

    private void onStatusClick(View v) {
        // A tap on the status row acts like a tap on the checkbox, but only while selection mode
        // shows it. The listener is told first, and then the check state is flipped.
        if (checkBox.getVisibility() == View.VISIBLE) {
            PresentableMessage message = (PresentableMessage) checkBox.getTag(R.id.message_tag);
            listener.onMessageAction(message);
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        }
    }

    private void onReplayClick(OnIconClickListener onIconClickListener, View v) {
        // The icon is disabled and spun before the listener is called. It is enabled again when
        // the two-second spin ends, or on the next bind through updateReplayIcon.
        startReplayAnimation();
        PresentableMessage message = (PresentableMessage) v.getTag(R.id.message_tag);
        onIconClickListener.onIconClicked(message);
    }

    private void loadDimensions() {
        tailLeftMargin = context.getResources().getDimensionPixelSize(R.dimen.bubble_margin_left_tail);
        noTailLeftMargin = context.getResources().getDimensionPixelSize(R.dimen.bubble_margin_left_no_tail);
        tailRightMargin = context.getResources().getDimensionPixelSize(R.dimen.bubble_margin_right_tail);
        noTailRightMargin = context.getResources().getDimensionPixelSize(R.dimen.bubble_margin_right_no_tail);

        timeStampStartMargin = context.getResources().getDimensionPixelSize(R.dimen.message_time_stamp_start_margin);
        bubbleMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.message_bubble_margin_bottom);
        bodyPadding = context.getResources().getDimensionPixelSize(R.dimen.message_body_padding);
        checkBoxMargin = context.getResources().getDimensionPixelSize(R.dimen.message_thread_checkbox_margin_correction);
    }

    @Override
    public void bindMessage(PresentableMessage<T, L> message, PresentableMessage previousMessage, PresentableMessage
            nextMessage) {
        // Tags are set before the status switch because status 10 returns early, and the click
        // handlers still need the message.
        checkBox.setTag(R.id.message_tag, message);
        replayIcon.setTag(R.id.message_tag, message);

        // Statuses 1 and 6 keep the checkbox hidden even in selection mode. Status 9 also shows
        // the outbox icon. Status 10 only hides the status row and skips the date, grouping and
        // spacing steps below.
        switch (message.getModel().getStatus()) {
            case 1:
                checkBox.setVisibility(View.GONE);
                break;
            case 6:
                checkBox.setVisibility(View.GONE);
                break;
            case 9:
                statusIcon.setText(R.string.icon_message_status_outbox);
                checkBox.setVisibility(selected ? View.VISIBLE : View.GONE);
                break;
            case 10:
                this.statusHolder.setVisibility(View.INVISIBLE);
                return;
            default:
                checkBox.setVisibility(selected ? View.VISIBLE : View.GONE);
                break;
        }

        // The timestamp is parsed as UTC text with milliseconds and a trailing Z.
        setSenderAndDate(DateTimeUtility.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                message.getModel().getTimestamp()), message.getModel());
        hideStatusViews(message);
        updateBubbleSpacing(message, previousMessage);
    }

    private void hideStatusViews(PresentableMessage message) {
        message.getModel();
        roamingStatusView.setVisibility(View.GONE);
        notSoapIcon.setVisibility(View.GONE);
    }

    private void setSenderAndDate(Date date, MessageModel message) {
        final String messageDate = DateTimeUtility.formatTime(context, date);

        String senderName = message.getSenderName();

        // Example: a 25-character name keeps its first 20 characters followed by an ellipsis and a
        // space; a null name leaves the buffer empty.
        StringBuilder buffer = new StringBuilder();
        if (senderName != null) {
            // Long sender names are cut to 20 characters and end with an ellipsis.
            if (senderName.length() > 20) {
                buffer.append(senderName.substring(0, 20));
                buffer.append("\u2026");
                buffer.append(" ");
            } else {
                buffer.append(senderName);
            }
        }

        // The sender is shown only for received group messages, as "Name, time". Sent group
        // messages, and any non-group message, show the time alone.
        if (buffer.length() > 0 && message.isGroup()) {
            StringBuilder labelBuffer = new StringBuilder();
            if (message.isSentMessage()) {
                labelBuffer.append(messageDate);
            } else {
                labelBuffer.append(buffer.toString());
                labelBuffer.append(", ");
                labelBuffer.append(messageDate);
            }
            dateView.setText(labelBuffer.toString());
        } else {
            dateView.setText(messageDate);
        }
    }

    private void updateBubbleSpacing(PresentableMessage message, PresentableMessage previousMessage) {
        updateStatusIcon(message);

        // In selection mode the status row, which holds the checkbox, is always shown. Otherwise a
        // grouped message drops its status row and uses the body padding at the bottom instead of
        // the larger bubble margin.
        if (!selected && isGroupedWith(message, previousMessage)) {
            statusHolder.setVisibility(View.GONE);
            messageHolder.setPadding(0, bodyPadding, 0, bodyPadding);
        } else {
            messageHolder.setPadding(0, bodyPadding, 0, bubbleMarginBottom);
            statusHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the message continues the other one: same side and sender id, neither a system
     * message, both delivered or received, and both timestamps non-empty and in the same minute. A
     * null previous message makes isSameSender return false before isDelivered is reached, and
     * isDelivered reads that message without a null check.
     */
    boolean isGroupedWith(PresentableMessage message, PresentableMessage previousMessage) {
        return isSameSender(message, previousMessage)
                && isDelivered(message, previousMessage)
                && !TextUtils.isEmpty(previousMessage.getModel().getTimestamp())
                && !TextUtils.isEmpty(message.getModel().getTimestamp())
                && DateTimeUtility.isSameMinute(message.getModel().getTimestamp(),
                previousMessage.getModel().getTimestamp());
    }

    private boolean isSameSender(PresentableMessage message, PresentableMessage previousMessage) {
        final MessageModel model = message.getModel();
        final MessageModel previousModel;
        if (previousMessage == null) {
            return false;
        } else {
            previousModel = previousMessage.getModel();
        }

        // Sent and received messages never group, even with equal sender ids; TextUtils.equals
        // treats two null ids as equal.
        return (model.isSentMessage() == previousModel.isSentMessage())
                && !model.isSystemMessage()
                && !previousModel.isSystemMessage()
                && TextUtils.equals(model.getSenderId(), previousModel.getSenderId());
    }

    private boolean isDelivered(PresentableMessage message, PresentableMessage previousMessage) {
        final MessageModel model = message.getModel();
        final MessageModel previousModel;
        previousModel = previousMessage.getModel();
        // A received message counts as delivered, while a sent one must report delivery.
        return (model.isMessageDelivered() || !model.isSentMessage())
                && (previousModel.isMessageDelivered() || !previousModel.isSentMessage());
    }

    @SuppressLint({"RtlHardcoded", "InlinedApi"})
    void applyLayoutParams(PresentableMessage message, PresentableMessage previousMessage, View
            body, View text, int endMargin, int bottomMargin) {
        // The tail is shown only on a message that does not group with the given neighbour.
        boolean showTail = !isGroupedWith(message, previousMessage);

        LinearLayout.LayoutParams bodyLayoutParams = (LinearLayout.LayoutParams) body.getLayoutParams();
        LinearLayout.LayoutParams statusLayoutParams = (LinearLayout.LayoutParams) statusHolder.getLayoutParams();
        RelativeLayout.LayoutParams timeStampParams = (RelativeLayout.LayoutParams) statusTextHolder.getLayoutParams();
        RelativeLayout.LayoutParams checkBoxParams = (RelativeLayout.LayoutParams) checkBox.getLayoutParams();

        // A value of -1 for bottomMargin or endMargin leaves the existing margin untouched.
        if (bottomMargin != -1) {
            bodyLayoutParams.bottomMargin = bottomMargin;
        }

        if (message.getModel().isSentMessage()) {
            bodyLayoutParams.gravity = Gravity.END;
            statusLayoutParams.gravity = Gravity.END;
            bodyLayoutParams.rightMargin = showTail ? tailRightMargin : noTailRightMargin;

            if (endMargin != -1) {
                bodyLayoutParams.leftMargin = endMargin;
            }

            // The layout params are reused across binds, so each side first clears the opposite
            // alignment rule (value 0) and then adds its own. Otherwise both rules would stay set
            // after a holder switches between sent and received.
            if (AndroidVersion.supportsRtl()) {
                checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            } else {
                checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            // Sent: the checkbox sits at the end, with the timestamp to its left.
            checkBoxParams.rightMargin = 0;
            checkBoxParams.leftMargin = checkBoxMargin;
            timeStampParams.addRule(RelativeLayout.RIGHT_OF, 0);
            timeStampParams.addRule(RelativeLayout.LEFT_OF, checkBox.getId());
        } else {
            bodyLayoutParams.gravity = Gravity.START;
            statusLayoutParams.gravity = Gravity.START;
            bodyLayoutParams.leftMargin = showTail ? tailLeftMargin : noTailLeftMargin;

            if (endMargin != -1) {
                bodyLayoutParams.rightMargin = endMargin;
            }

            statusLayoutParams.leftMargin = timeStampStartMargin;
            if (AndroidVersion.supportsRtl()) {
                checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            } else {
                checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }

            // Received: the checkbox sits at the start, with the timestamp to its right.
            checkBoxParams.leftMargin = 0;
            checkBoxParams.rightMargin = checkBoxMargin;
            timeStampParams.addRule(RelativeLayout.LEFT_OF, 0);
            timeStampParams.addRule(RelativeLayout.RIGHT_OF, checkBox.getId());
        }

        final MessageModel model = message.getModel();
        setBubbleBackground(text, model.isSentMessage(), showTail);

        // The new-message marker shows only for received, non-system messages flagged as new.
        int newMessageIconVisibility = model.isSystemMessage() || model.isSentMessage() || !model.isNew() ? 0
                : 1;
        newMessageIcon.setVisibility(newMessageIconVisibility == 0 ? View.GONE : View.VISIBLE);

        // The changed params are set back on each view so that each one requests a new layout.
        statusHolder.setLayoutParams(statusLayoutParams);
        body.setLayoutParams(bodyLayoutParams);
        statusTextHolder.setLayoutParams(timeStampParams);
        checkBox.setLayoutParams(checkBoxParams);
    }

    /**
     * Re-enables the icon on every bind, since a recycled holder may still have it disabled from a
     * running spin. The replay and failed icons appear only for sent messages with status 2.
     */
    void updateReplayIcon(PresentableMessage message) {
        final MessageModel model = message.getModel();
        replayIcon.setEnabled(true);
        if (model.isSentMessage() && model.getStatus() == 2) {
            replayIcon.setVisibility(View.VISIBLE);
            failedIcon.setVisibility(View.VISIBLE);
        } else {
            replayIcon.setVisibility(View.GONE);
            failedIcon.setVisibility(View.GONE);
        }
    }

    private void setupReplayAnimation() {
        // Turns a full circle counter-clockwise around the icon's centre in two seconds; fillAfter
        // keeps the end state.
        replayAnimation = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        replayAnimation.setDuration(2000);
        replayAnimation.setFillAfter(true);
        replayAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                replayIcon.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void startReplayAnimation() {
        // Clearing first lets a second tap restart the spin from the beginning.
        replayIcon.clearAnimation();
        replayIcon.setAnimation(replayAnimation);
        replayIcon.setEnabled(false);
        replayIcon.startAnimation(replayAnimation);
    }

    @SuppressLint("RtlHardcoded")
    protected void setBubbleBackground(View text, boolean sentMessage, boolean showTail) {
        // A caller may pass no text view, and then the background is left as it is.
        if (text == null) {
            return;
        }

        // Sent bubbles take the blue drawable tinted with R.color.primary_amm and align to the
        // end; received ones take the grey drawable and align to the start. Both use the no-tail
        // variant when showTail is false. The casts require the text view's parent to be a
        // FrameLayout.
        if (sentMessage) {
            Drawable backgroundDrawable = ContextCompat.getDrawable(context, showTail ? R.drawable.blue_bubble :
                    R.drawable.blue_bubble_notail);

            ViewCompat.setBackground(text, UiUtils.tintDrawable(context, backgroundDrawable, R.color.primary_amm,
                    null));
            ((FrameLayout.LayoutParams) text.getLayoutParams()).gravity = Gravity.END;
        } else {
            text.setBackgroundResource(showTail ? R.drawable.gray_bubble : R.drawable.gray_bubble_notail);
            ((FrameLayout.LayoutParams) text.getLayoutParams()).gravity = Gravity.START;
        }
    }

    private void updateStatusIcon(PresentableMessage message) {
        // Received messages never show a status icon.
        if (!message.getModel().isSentMessage()) {
            statusIcon.setVisibility(View.GONE);
            return;
        }

        int status = message.getModel().getStatus();

        statusIcon.setTextColor(ContextCompat.getColor(context, R.color.icon_message_status_color));

        statusIcon.setVisibility(View.VISIBLE);
        // Statuses 0 and 4 share the delivered icon, and 6 and 9 share the outbox icon. Status 2
        // hides the icon. Any other value leaves the previous glyph in place, still visible.
        switch (status) {
            case 0:
                statusIcon.setText(R.string.icon_message_status_delivered);
                break;
            case 1:
                statusIcon.setText(R.string.icon_message_status_sending);
                break;
            case 6:
            case 9:
                statusIcon.setText(R.string.icon_message_status_outbox);
                break;
            case 4:
                statusIcon.setText(R.string.icon_message_status_delivered);
                break;
            case 3:
                statusIcon.setText(R.string.icon_message_status_sent);
                break;
            case 2:
                statusIcon.setVisibility(View.GONE);
                break;
            default: // Do nothing
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The view's message tag was set in bindMessage. The menu is built by the message's own
        // listener, and nothing is added when it has none.
        PresentableMessage presentableMessage = (PresentableMessage) v.getTag(R.id.message_tag);

        MessageListener messageListener = presentableMessage.getListener();
        if (messageListener != null) {
            messageListener.onCreateContextMenu(context, presentableMessage.getModel(), menu);
        }
    }

    /**
     * Called with the message whose checkbox or status row was tapped.
     */
    public interface OnMessageActionListener {
        void onMessageAction(PresentableMessage message);
    }

    /**
     * Called with the message whose replay icon was tapped, after its spin has started.
     */
    public interface OnIconClickListener {
        void onIconClicked(PresentableMessage message);
    }

    /**
     * Fired by a long press on the avatar, but only while selection mode is not already active.
     */
    public interface OnMultiSelectListener {
        void onMultiSelectTriggered();
    }
}
