/*
 * The owner sets paymentsList and buttonClickListener directly, and a replaced list shows only
 * after it calls one of RecyclerView's notify methods. Each bind fills a recycled holder from the
 * payment at that position and wires new click lambdas that capture that payment and holder.
 * Confirm reports the typed tip text, or an empty string when the row has no tip field.
 */
package app.payment.pending.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.payment.R;
import com.galnonix.payment.payments.ui.PendingPaymentViewData;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per pending payment: merchant, description, amount and date, a tip field when the
 * merchant allows a tip, and Decline / Pay buttons.
 */
public final class PendingPaymentsAdapter extends RecyclerView.Adapter<PendingPaymentsAdapter.PaymentViewHolder> {

    public interface ClickListener {
        void onDeclineClick(PendingPaymentViewData payment);

        void onConfirmClick(PendingPaymentViewData payment, String tipAmount);
    }

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 until a list is assigned.
     */
    public List<PendingPaymentViewData> paymentsList = new ArrayList<>();
    /**
     * May stay null; clicks are then ignored.
     */
    public ClickListener buttonClickListener;

    public PendingPaymentsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaymentViewHolder(LayoutInflater.from(context).inflate(R.layout.pending_payment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        PendingPaymentViewData payment = paymentsList.get(position);
        holder.merchant.setText(payment.merchant);
        holder.description.setText(payment.description);
        holder.amount.setText(payment.amount);
        holder.date.setText(payment.requestDate);
        // tipIncluded is a Boolean object: null counts as no tip, so the field is hidden.
        boolean tip = Boolean.TRUE.equals(payment.tipIncluded);
        holder.tip.setVisibility(tip ? View.VISIBLE : View.GONE);
        // Holders are recycled, so without clearing, a tip typed in one row would reappear beside
        // another payment after scrolling.
        holder.tip.setText("");
        // The listeners are replaced on every bind, so a recycled holder never reports the payment
        // it showed before.
        holder.decline.setOnClickListener(view -> {
            if (buttonClickListener != null) buttonClickListener.onDeclineClick(payment);
        });
        holder.confirm.setOnClickListener(view -> {
            if (buttonClickListener != null) {
                // The tip is sent as raw unparsed text and can be empty even when a tip is
                // allowed.
                buttonClickListener.onConfirmClick(payment, tip ? holder.tip.getText().toString() : "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return paymentsList.size();
    }

    public static final class PaymentViewHolder extends RecyclerView.ViewHolder {
        final MaterialTextView merchant;
        final MaterialTextView description;
        final MaterialTextView amount;
        final MaterialTextView date;
        final EditText tip;
        final MaterialButton decline;
        final MaterialButton confirm;

        /**
         * The inflated layout must contain all seven ids, or the matching field is null and
         * binding throws.
         */
        PaymentViewHolder(View view) {
            super(view);
            merchant = view.findViewById(R.id.pendingPaymentMerchant);
            description = view.findViewById(R.id.pendingPaymentDescription);
            amount = view.findViewById(R.id.pendingPaymentAmount);
            date = view.findViewById(R.id.pendingPaymentDate);
            tip = view.findViewById(R.id.pendingPaymentTip);
            decline = view.findViewById(R.id.pendingPaymentDecline);
            confirm = view.findViewById(R.id.pendingPaymentConfirm);
        }
    }
}
