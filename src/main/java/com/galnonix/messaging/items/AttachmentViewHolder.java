/*
 * Abstract RecyclerView holder for attachment messages, built on the text-message holder. The
 * constructor inflates the attachment layout, finds the side holders and the body, runs the
 * subclass setup hook, and sets the body's width or weight. bindMessage shows or hides the message
 * text, passes either the message itself or the next one to the inherited layout call, and
 * switches between the failed and new-message holders depending on the sender. Clicks on the body
 * go to the AttachmentClickListener by adapter position.
 */
package com.galnonix.messaging.items;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.views.IconFont;

public abstract class AttachmentViewHolder<T extends MessageModel, L extends MessageListener> extends TextMessageViewHolder<T, L> {

	/**
	 * Pixel end margin read once in the constructor and passed to the layout call on every bind.
	 */
	private final int endMargin;

	protected final LayoutInflater inflater;

	/**
	 * Receives clicks and context-menu events, and holds the bound message as its R.id.message_tag
	 * tag.
	 */
	public final ViewGroup body;

	private final View failedHolder;
	private final View newMessageHolder;

	/**
	 * Called from this class's constructor, before any subclass field initializer or constructor
	 * body runs, so implementations cannot rely on subclass fields.
	 */
	protected abstract void setupReplayAnimation();

	private final IconFont downloadIcon;
	private final View attachmentHolder;
	private final LinearLayout textAttachmentHolder;

	public AttachmentViewHolder(LayoutInflater inflater, ViewGroup container, BubbleMessageViewHolder.OnMessageActionListener onMessageActionListener,
								BubbleMessageViewHolder.OnMultiSelectListener onMultiSelectListener, final AttachmentClickListener listener, BubbleMessageViewHolder.OnIconClickListener iconClickListener) {

		super(inflater.inflate(R.layout.message_attachment_item_module, container, false),
				onMessageActionListener, onMultiSelectListener, iconClickListener);
		this.inflater = inflater;


		failedHolder = itemView.findViewById(R.id.message_failed_holder);
		newMessageHolder = itemView.findViewById(R.id.new_message_holder);
		downloadIcon = (IconFont) itemView.findViewById(R.id.attachment_download);
		attachmentHolder = itemView.findViewById(R.id.message_attachment_holder);
		textAttachmentHolder = (LinearLayout) itemView.findViewById(R.id.messageTextAttachmentHolder);
		body = (ViewGroup) itemView.findViewById(R.id.message_attachment_body);
		body.setOnCreateContextMenuListener(this);
		setupReplayAnimation();
		// createBodyLayoutParams can be overridden and also runs during construction; the default
		// width of 0 picks the weight branch below.
		ViewGroup.LayoutParams layoutParams = createBodyLayoutParams(context);
		applyLayoutParams(layoutParams);

		endMargin = context.getResources().getDimensionPixelSize(R.dimen.attachment_end_margin);
		body.setOnClickListener(v -> onItemClick(listener, v));
	}

	private void onItemClick(final AttachmentClickListener listener, View v) {
		int position = getAdapterPosition();
		// NO_POSITION means the holder has no adapter item at the moment, so the click is dropped.
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		listener.onAttachmentMessageClick(position);
	}

	@Override
	public void bindMessage(PresentableMessage<T, L> message, PresentableMessage prev, PresentableMessage next) {
		super.bindMessage(message, prev, next);

		body.setTag(R.id.message_tag, message);

		T model = message.getModel();

		SpannableString bodyText = model.getMessage();
		// A null or empty text both count as no text.
		final boolean hasMessage = null != bodyText && !TextUtils.isEmpty(bodyText.toString());
		if (hasMessage) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bodyTextHolder.getLayoutParams();
			layoutParams.leftMargin = 0;
			layoutParams.rightMargin = 0;
			bodyTextHolder.setLayoutParams(layoutParams);
			bodyTextHolder.setVisibility(View.VISIBLE);
			// With text present, the message itself is passed where next normally goes.
			applyLayoutParams(message, message, attachmentHolder, body, endMargin, -1);
		} else {
			bodyTextHolder.setVisibility(View.GONE);
			// Without text, the real next message is passed on.
			applyLayoutParams(message, next, attachmentHolder, body, endMargin, -1);
		}

		setTextPadding(message.getModel().isSentMessage());
		updateReplayIcon(message);
		// Received messages show newMessageHolder and sent ones show failedHolder, so exactly one
		// of the two is visible after a bind.
		newMessageHolder.setVisibility(model.isSentMessage() ? View.GONE : View.VISIBLE);
		failedHolder.setVisibility(!model.isSentMessage() ? View.GONE : View.VISIBLE);
	}


	private void setTextPadding(boolean isSent) {
		int width = context.getResources().getDimensionPixelOffset(R.dimen.message_thread_avatar_holder_width);
		// Sent messages get a left padding equal to the avatar holder width, and received ones get
		// 0; the other three sides are kept.
		attachmentHolder.setPadding(isSent ? width : 0, attachmentHolder.getPaddingTop(), attachmentHolder.getPaddingRight(),
				attachmentHolder.getPaddingBottom());
	}

	private void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {
		// All three layout params are cast to LinearLayout.LayoutParams, so these views must sit
		// inside LinearLayouts.
		LinearLayout.LayoutParams attachmentHolderParams = (LinearLayout.LayoutParams) textAttachmentHolder.getLayoutParams();
		LinearLayout.LayoutParams leftContainerParams = (LinearLayout.LayoutParams) failedHolder.getLayoutParams();
		LinearLayout.LayoutParams rightContainerParams = (LinearLayout.LayoutParams) newMessageHolder.getLayoutParams();

		// A width of 0 means size by weight, using the body weight resource; any other width is
		// used as given and the weight is left alone. Height is always copied.
		if (layoutParams.width != 0) {
			attachmentHolderParams.width = layoutParams.width;
		} else {
			attachmentHolderParams.weight = startReplayAnimation();
		}
		attachmentHolderParams.height = layoutParams.height;

		// Both side holders get the same weight from one resource.
		leftContainerParams.weight = getSideWeight();
		rightContainerParams.weight = getSideWeight();

		textAttachmentHolder.setLayoutParams(attachmentHolderParams);
		failedHolder.setLayoutParams(leftContainerParams);
		newMessageHolder.setLayoutParams(rightContainerParams);
	}

	private int startReplayAnimation() {
		// Returns the body width weight integer resource.
		return context.getResources().getInteger(R.integer.attachment_body_width_weight);
	}


	private int getSideWeight() {
		return context.getResources().getInteger(R.integer.attachment_left_right_container_weight);
	}


	protected ViewGroup.LayoutParams createBodyLayoutParams(Context context) {
		// Subclasses may return a fixed width to bypass weighting; the height defaults to
		// WRAP_CONTENT.
		return new ViewGroup.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	protected int loadDimensions() {
		return 0;

	}
}
