/*
 * Adapts a message list to rows whose view type is the message's type. Holders are built through
 * ItemViewFactory with the constructor's listeners, and the adapter itself serves as the message
 * action listener. Each bind hands the holder the message, its two neighbours and date text taken
 * from the previous message. The list is held by reference and replaced by updateMessages, which
 * chooses between a full refresh and insert-at-front notifications.
 */
package com.galnonix.messaging.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.AttachmentClickListener;
import com.galnonix.messaging.items.BubbleMessageViewHolder;
import com.galnonix.messaging.items.MessageViewHolder;
import com.galnonix.messaging.viewfactory.ItemViewFactory;
import com.galnonix.messaging.playback.AudioPlayback;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.utilitylibrary.DateTimeUtility;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter implements BubbleMessageViewHolder.OnMessageActionListener {

    private final BubbleMessageViewHolder.OnMultiSelectListener messageEventListener;
    private final MessageListener2 messageListener;

    private List<PresentableMessage> messages;
    private ItemViewFactory viewHolderFactory;
    private LayoutInflater inflater;
    private AttachmentClickListener messageFormatter;
    private BubbleMessageViewHolder.OnIconClickListener messageActionListener;
    private AudioPlayback messageCallback;

    public MessageAdapter(ItemViewFactory viewFactory,
                          LayoutInflater inflater,
                          List<PresentableMessage> messages,
                          MessageListener2 messageListener,
                          BubbleMessageViewHolder.OnMultiSelectListener messageEventListener,
                          AttachmentClickListener messageFormatter,
                          BubbleMessageViewHolder.OnIconClickListener actionListener,
                          AudioPlayback messageCallback) {
        setMessages(messages);
        this.messageListener = messageListener;
        this.messageEventListener = messageEventListener;
        this.messageFormatter = messageFormatter;
        this.messageActionListener = actionListener;
        this.viewHolderFactory = viewFactory;
        this.inflater = inflater;
        this.messageCallback = messageCallback;
    }

    @Override
    public int getItemViewType(int position) {
        return getMessage(position).getMessageType();
    }

    public void updateMessages(List<PresentableMessage> messages, boolean scrolledToTop) {
        // Taken before the list is swapped, because getItemCount reads the current list; if the
        // caller passes the list object already held, this is zero.
        int insertedSize = messages.size() - getItemCount();
        setMessages(messages);
        // Scrolling to top, a single new message or no growth all redraw everything; larger growth
        // is treated as messages added at the front. Going from 10 to 13 messages inserts
        // positions 0 to 2 and marks the 10 shifted rows from 3 onward changed, since their
        // neighbours differ now.
        if (scrolledToTop || insertedSize == 1 || insertedSize <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(0, insertedSize);
            notifyItemRangeChanged(insertedSize, getItemCount() - insertedSize);
        }
    }

    public PresentableMessage getMessage(int position) {
        return messages.get(position);
    }

    private void setMessages(List<PresentableMessage> messages) {
        this.messages = messages;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MessageViewHolder messageViewHolder = viewHolderFactory.createView(inflater,
                viewType,
                parent,
                messageEventListener,
                messageFormatter,
                messageActionListener,
                this,
                this.messageCallback);
        return messageViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageHolder = (MessageViewHolder) holder;
        PresentableMessage first = getMessage(position);
        String currentDate;
        // The date text is the holder's formatting of the previous message's parsed timestamp, and
        // the first row gets null; bindDateSeparator receives it together with the current
        // message's model.
        if (position > 0) {
            currentDate = messageHolder.formatDate(DateTimeUtility.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    getMessage(position - 1).getModel().getTimestamp()));
        } else {
            currentDate = null;
        }
        PresentableMessage previous = null;
        PresentableMessage second = null;
        // second is the next message and previous the previous one. Either is null at the ends, and
        // both are null when there is only one message.
        if (position == 0) {
            if (getItemCount() > 1) {
                second = getMessage(position + 1);
            }
        } else if (position < getItemCount() - 1) {
            second = getMessage(position + 1);
            previous = getMessage(position - 1);
        } else {
            previous = getMessage(position - 1);
        }

        ((MessageViewHolder) holder).bindMessage(first, second, previous);

        messageHolder.bindDateSeparator(currentDate, position, first.getModel());
    }

    @Override
    public int getItemCount() {
        // Zero while no list is set, so a null list shows as empty.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public void onMessageAction(PresentableMessage message) {
    }

    public boolean setMessageSelected(boolean isSelected, PresentableMessage message) {
        if (isSelected) {
            if (!messages.contains(message)) {
                messages.add(message);
                updateMessages(messages, false);
                return true;
            }
        } else {
            if (messages.contains(message)) {
                messages.remove(message);
                notifyDataSetChanged();
            }
        }
        return false;
    }

    public interface MessageListener2 {
    }

}
