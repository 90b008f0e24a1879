/*
 * Binds a plain text message into the shared bubble layout, adding the sender avatar, link
 * handling and a context menu on long press. The constructor wires the views once and caps the
 * text width from the screen size. Each bind lays out the bubble, sets padding, margins and
 * colours, then turns URLs, emails, phone numbers and long digit runs into links. Taps on links go
 * through the shared LinkClickMovementMethod to the message's listener, which is read from the
 * text view's tag. A long press opens the context menu and sets a flag so that the following
 * finger lift is swallowed.
 */
package com.galnonix.messaging.items;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.signature.ObjectKey;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.AvatarView;
import com.galnonix.messaging.views.R;

import java.util.regex.Pattern;

public class TextMessageViewHolder<T extends MessageModel, L extends MessageListener> extends BubbleMessageViewHolder<T,
        L> {


    private TextView messageText;
    private AvatarView avatarView;
    private int endMargin;
    /**
     * Set by a long press that opened the context menu, and cleared by the next ACTION_UP, which
     * is then consumed.
     */
    private boolean contextMenuShown;
    protected View bodyTextHolder;

    public TextMessageViewHolder(LayoutInflater inflater, ViewGroup parent, OnMessageActionListener listener,
                                 OnMultiSelectListener multiSelectListener, OnIconClickListener onIconClickListener) {
        this(inflater.inflate(R.layout.message_text_item_module, parent, false), listener, multiSelectListener,
                onIconClickListener);
    }

    protected TextMessageViewHolder(View itemView, OnMessageActionListener
            listener, final OnMultiSelectListener onMultiSelectListener, OnIconClickListener onIconClickListener) {
        super(itemView, listener, onIconClickListener);
        initViews(onMultiSelectListener);
    }

    private void initViews(final OnMultiSelectListener onMultiSelectListener) {
        avatarView = itemView.findViewById(R.id.message_thread_avatar);
        avatarView.setOnLongClickListener(v -> onAvatarLongClick(onMultiSelectListener, v));
        bodyTextHolder = itemView.findViewById(R.id.message_body_text_holder);
        bodyTextHolder.setOnCreateContextMenuListener(this);
        messageText = itemView.findViewById(R.id.message_text);
        ((Activity) context).registerForContextMenu(messageText);
        messageText.setOnLongClickListener(v -> onTextLongClick(v));
        messageText.setOnTouchListener((v, event) -> onTextTouch(v, event));
        LinkClickMovementMethod linkClickMovementMethod = LinkClickMovementMethod.getInstance();
        // The movement method is one shared object, so this replaces the link listener for every
        // text view that uses it. onLinkClick keeps no holder state, so the listener set by any
        // holder behaves the same.
        linkClickMovementMethod.setClickListener((view, url) -> onLinkClick(view, url));
        messageText.setMovementMethod(linkClickMovementMethod);
        endMargin = (int) context.getResources().getDimension(R.dimen.message_end_margin);
        applyMaxTextWidth();
    }

    private boolean onAvatarLongClick(OnMultiSelectListener onMultiSelectListener, View v) {
        // While selection mode is active, the long press is swallowed without triggering
        // multi-select again.
        if (!selected) {
            onMultiSelectListener.onMultiSelectTriggered();
        }
        return true;
    }

    private boolean onTextLongClick(View v) {
        if (!selected) {
            v.showContextMenu();
            contextMenuShown = true;
        }
        return true;
    }

    private boolean onTextTouch(View v, MotionEvent event) {
        // Returning true on that lift skips the TextView's own touch handling, so the movement
        // method does not treat the end of the long press as a link tap. Every other event is
        // forwarded to the view unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (contextMenuShown) {
                contextMenuShown = false;
                return true;
            }
        }
        return v.onTouchEvent(event);
    }

    private static boolean onLinkClick(View view, String url) {
        // The text view's tag is set in bindMessage, and the message's listener decides whether
        // the URL was handled.
        PresentableMessage tag = (PresentableMessage) view.getTag(R.id.message_tag);
        return tag.getListener().onActionSelected(view.getContext(), url, tag.getModel());
    }

    private void applyMaxTextWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);

        int width = displaymetrics.widthPixels;
        int senderMarginStart = context.getResources().getDimensionPixelSize(R.dimen
                .message_thread_contact_image_margin);
        int senderMarginEnd = context.getResources().getDimensionPixelSize(R.dimen.message_thread_contact_image_margin);

        int avatarSize = context.getResources().getDimensionPixelSize(R.dimen
                .message_thread_contact_image_size);
        int avatarMargins = senderMarginStart + avatarSize + senderMarginEnd;

        // Example: a 1080 px wide screen with 8 px avatar margins and a 40 px avatar gives 1080 ×
        // 0.75 − 56 = 754 px.
        int maxWidth = (int) (width * 0.75 - avatarMargins);

        messageText.setMaxWidth(maxWidth);
    }

    @Override
    public void bindMessage(PresentableMessage<T, L> message, PresentableMessage previousMessage, PresentableMessage
            nextMessage) {
        super.bindMessage(message, previousMessage, nextMessage);

        bodyTextHolder.setTag(R.id.message_tag, message);
        messageText.setTag(R.id.message_tag, message);
        SpannableString body = message.getModel().getMessage();
        // A null or empty body is shown as an empty string.
        if (TextUtils.isEmpty(body)) {
            body = SpannableString.valueOf("");
        }
        // The tail here, and the avatar below, are decided by grouping with nextMessage. The -1
        // keeps the body's bottom margin unchanged.
        applyLayoutParams(message, nextMessage, bodyTextHolder, messageText, endMargin, -1);
        updateReplayIcon(message);
        setTextPadding(message.getModel().isSentMessage());
        applyMargins(messageText, message.getModel().isSentMessage());
        if (message.getModel().isSentMessage()) {
            avatarView.setVisibility(View.GONE);
        } else {
            updateAvatar(message, nextMessage);
        }

        messageText.setText(body);

        int defaultLinkColor;
        if (message.getModel().isSentMessage()) {
            defaultLinkColor = ContextCompat.getColor(context, R.color.message_sent_link_color);
        } else {
            defaultLinkColor = ContextCompat.getColor(context, R.color.message_received_link_color);
        }
        messageText.setLinkTextColor(defaultLinkColor);

        int defaultColor;
        if (message.getModel().isSentMessage()) {
            defaultColor = ContextCompat.getColor(context, R.color.sender_text_color);
        } else {
            defaultColor = ContextCompat.getColor(context, R.color.receiver_text_color);
        }
        messageText.setTextColor(defaultColor);

        // Linkify.ALL adds web, email and phone links, among others. The movement method already
        // extends LinkMovementMethod, so Linkify keeps it and does not install its own.
        Linkify.addLinks(messageText, Linkify.ALL);

        // A second pass turns any run of seven or more digits into a tel: link.
        Linkify.addLinks(messageText,
                Pattern.compile("([0-9]+){7,}"), "tel:");
    }

    private void updateAvatar(PresentableMessage message, PresentableMessage previousMessage) {
        // Only a message that does not group with the neighbour shows the avatar. Grouped ones set
        // it INVISIBLE, so its space is kept and the bubbles line up.
        if (!isGroupedWith(message, previousMessage)) {
            avatarView.setVisibility(View.VISIBLE);
            Uri photo = message.getModel().getSenderPhotoUri();
            // The photo URI string serves as the image cache signature, so a changed URI loads a
            // fresh image; no URI gives no signature.
            ObjectKey signatureKey = photo != null ? new ObjectKey(photo.toString()) : null;
            avatarView.setupAvatar(false, photo, signatureKey, message.getModel().getSenderName());
        } else {
            avatarView.setVisibility(View.INVISIBLE);
        }
    }

    private void setTextPadding(boolean isSender) {

        int paddingTopBottom = context.getResources().getDimensionPixelSize(R.dimen.message_text_top_bottom_padding);
        // Start and end paddings swap between sent and received bubbles.
        int paddingStart = context.getResources().getDimensionPixelOffset(isSender ?
                R.dimen.message_bubble_start_padding : R.dimen.message_bubble_end_padding);
        int paddingEnd = context.getResources().getDimensionPixelOffset(isSender ?
                R.dimen.message_bubble_end_padding : R.dimen.message_bubble_start_padding);

        messageText.setPadding(paddingStart, paddingTopBottom, paddingEnd, paddingTopBottom);
    }

    private void applyMargins(View body, boolean sentMessage) {
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) body.getLayoutParams();
        // Sent text has no margins; received text gets equal top and right margins from the same
        // dimension.
        if (sentMessage) {
            frameLayoutParams.setMargins(0,
                    0,
                    0,
                    0);
        } else {
            int rightTopMargins = body.getContext().getResources().getDimensionPixelSize(R.dimen
                    .message_body_new_message_margin_right_top);
            frameLayoutParams.setMargins(0,
                    rightTopMargins,
                    rightTopMargins,
                    0);
        }
    }
}
