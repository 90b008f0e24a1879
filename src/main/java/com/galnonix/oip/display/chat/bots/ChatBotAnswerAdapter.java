/*
 * Shows answer strings as tappable rows and reports a tap as its position plus text through
 * OnAnswerClickListener. The adapter keeps the list reference it is given rather than a copy;
 * setAnswers swaps that reference and triggers a full refresh, and setOnAnswerClickListener swaps
 * the listener.
 */
package com.galnonix.oip.display.chat.bots;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.R;
import com.galnonix.oip.utility.SafeClickListener;

import java.util.ArrayList;

public class ChatBotAnswerAdapter extends RecyclerView.Adapter<ChatBotAnswerAdapter.AnswerViewHolder>
{
    private ArrayList<String> answers = new ArrayList<>();

    OnAnswerClickListener answerClickListener;

    /**
     * answers must not be null, since getItemCount calls size on it; the listener may be null.
     */
    public ChatBotAnswerAdapter(ArrayList<String> answers, OnAnswerClickListener answerClickListener)
    {
        this.answers = answers;
        this.answerClickListener = answerClickListener;
    }

    public void setAnswers(ArrayList<String> answers)
    {
        this.answers = answers;
        notifyDataSetChanged();
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View answerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_bot_answer_item, parent, false);
        return new AnswerViewHolder(answerView);
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position)
    {
        // Held as final so the click reports the text bound to this row.
        final String answer = answers.get(position);
        holder.setAnswerText(answer);

        // Rows bound while the listener is null get no handler until they are bound again.
        if (answerClickListener != null)
        {
            holder.itemView.setOnClickListener(new SafeClickListener()
            {
                @Override
                public void onSafeClick(View v)
                {
                    answerClickListener.onAnswerClick(position, answer);
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return answers.size();
    }

    /**
     * Existing handlers read this field when clicked, so they use the new listener without a
     * rebind.
     */
    public void setOnAnswerClickListener(OnAnswerClickListener answerClickListener)
    {
        this.answerClickListener = answerClickListener;
    }

    public static class AnswerViewHolder extends RecyclerView.ViewHolder
    {
        TextView answerTextView;

        public AnswerViewHolder(View itemView)
        {
            super(itemView);
            answerTextView = itemView.findViewById(R.id.chatBotAnswerTextView);
        }

        public void setAnswerText(String answerText)
        {
            this.answerTextView.setText(answerText);
        }
    }

    public interface OnAnswerClickListener
    {
        void onAnswerClick(int position, String answer);
    }
}
