/*
 * Binds each BankAccountModel into the shared card row and routes taps on that row's options icon
 * to optionsClickListener.
 */
package app.bankaccounts.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.payment.settings.account.bankaccounts.ui.BankAccountModel;

import app.account.settings.ui.CardListAdapter;

/**
 * The bank account rows: nickname, type, short name and account info, with the options icon.
 */
public final class BankAccountAdapter extends CardListAdapter<BankAccountModel> {

    /**
     * The owner sets this after construction. While it is null, tapping an options icon does
     * nothing.
     */
    public CardListAdapter.OnItemClickListener<BankAccountModel> optionsClickListener;

    /**
     * The context is accepted but not stored or passed to the superclass.
     */
    public BankAccountAdapter(Context context) {
        super();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, BankAccountModel account) {
        // Holders of any other type are left unbound.
        if (viewHolder instanceof CardListAdapter.CardViewHolder) {
            CardListAdapter.CardViewHolder holder = (CardListAdapter.CardViewHolder) viewHolder;
            holder.bankName.setText(account.nickname);
            holder.accountType.setText(account.accountType);
            holder.username.setText(account.shortName);
            holder.accountCardNumber.setText(account.accountInfo);
            // The lambda captures this bind's account, so a recycled holder reports its current
            // item.
            holder.moreOptionIcon.setOnClickListener(view -> {
                if (optionsClickListener != null) optionsClickListener.onItemClick(account);
            });
        }
    }
}
