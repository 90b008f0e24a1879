/*
 * Shows reject messages in a RecyclerView where the first entry is a title, the last is a bottom
 * action, and every entry between is a selectable option. View type comes from position alone.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder writes the list string at
 * that position into it. Clicks go to the listeners set by the caller: an option reports its
 * message, the bottom row reports a bare click, and the title has no click handler.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.callinitializer.IconResources;

import java.util.List;

public class RejectMessageAdapter extends RecyclerView.Adapter {

    private final Context context;

    /**
     * The list is used as given, so title, options and bottom text must already be in that order.
     * A null list shows nothing.
     */
    private final List<String> messages;

    /**
     * Both listeners may stay null; the holders check before calling them.
     */
    private OnRejectMessageListener clickListener;

    private OnOptionLongClickListener longClickListener;

    public void setClickListener(OnRejectMessageListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(OnOptionLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public RejectMessageAdapter(List<String> messageList, Context context) {
        this.messages = messageList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            return new TitleItemViewHolder(LayoutInflater.from(context).inflate(IconResources.layout.reject_with_message_list_title_item, parent, false));

        } else if (viewType == 3) {
            return new BottomItemViewHolder(LayoutInflater.from(context).inflate(IconResources.layout.reject_with_message_list_bottom_item, parent, false));

        } else {
            return new OptionItemViewHolder(LayoutInflater.from(context).inflate(IconResources.layout.reject_with_message_list_option_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every type binds the same way, with the string at its position.
        if (holder.getItemViewType() == 1) {
            ((TitleItemViewHolder) holder).textView.setText(messages.get(position));
        } else if (holder.getItemViewType() == 3) {
            ((BottomItemViewHolder) holder).textView.setText(messages.get(position));
        } else {
            ((OptionItemViewHolder) holder).textView.setText(messages.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    /**
     * Position 0 is checked first, so a one-item list shows only a title, and two items give a
     * title and bottom. Options need at least three items. Example: four items give types 1, 2, 2,
     * 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (position == getItemCount() - 1) {
            return 3;
        }
        return 2;
    }

    public class OptionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final TextView textView;

        public OptionItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(IconResources.id.reject_with_message_list_option);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * getLayoutPosition maps the clicked row back to its string in the list.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onOptionClicked(messages.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onMiddleLongClicked(messages.get(getLayoutPosition()));
            }
            // Returns true so the long press is consumed, even when no listener is set.
            return true;
        }
    }

    public class TitleItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public TitleItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(IconResources.id.reject_with_message_list_title);
        }
    }

    public class BottomItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView textView;

        public BottomItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(IconResources.id.reject_with_message_list_bottom);
            itemView.setOnClickListener(this);
        }

        /**
         * Reports the click without the row's text.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onBottomItemClicked();
            }
        }
    }

    /**
     * Callback for option taps, which pass the message text, and for the bottom row.
     */
    public interface OnRejectMessageListener {

        void onOptionClicked(String message);

        void onBottomItemClicked();
    }

    public interface OnOptionLongClickListener {

        void onMiddleLongClicked(String message);
    }
}
