/*
 * Base RecyclerView adapter that shows items as card-style rows. It inflates the same card layout
 * for every position and wraps it in CardViewHolder. Filling in each row is left to the subclass
 * through bindItem. The row count is read straight from the public items list, so after that list
 * is replaced the adapter must be notified before the view refreshes.
 */
package app.account.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.payment.R;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class CardListAdapter<BaseModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Generic callback that takes one item model.
     */
    public interface OnItemClickListener<BaseModel> {

        public void onItemClick(BaseModel model);
    }

    /**
     * Starts empty, so a new adapter reports zero rows until a list is assigned; the wildcard type
     * lets a list of any subtype be set.
     */
    public List<? extends BaseModel> items = new ArrayList<>();

    /**
     * Called on each bind with a holder made by onCreateViewHolder, always a CardViewHolder here,
     * and the item at that position.
     */
    public abstract void bindItem(RecyclerView.ViewHolder viewHolder, BaseModel baseModel);

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The view type argument is not used, so every row is account_card_item. It is inflated
        // against parent to get layout params but not attached, since RecyclerView attaches rows
        // itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_card_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare…card_item, parent, false)");
        return new CardViewHolder(inflate);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        // Each position maps directly to the same index in items; the cast to the model type is
        // unchecked.
        bindItem(viewHolder, (BaseModel) this.items.get(i));
    }

    public static final class CardViewHolder extends RecyclerView.ViewHolder {

        public final ImageView moreOptionIcon;
        public final MaterialTextView bankName;
        public final MaterialTextView accountType;
        public final MaterialTextView username;
        public final MaterialTextView accountCardNumber;

        /**
         * Looks up all five child views once per holder, so binding does not search the view tree
         * again; each check throws if the layout lacks that id.
         */
        public CardViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            ImageView imageView = view.findViewById(R.id.moreOptionIcon);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "view.moreOptionIcon");
            moreOptionIcon = imageView;
            MaterialTextView bankNameView = view.findViewById(R.id.bankName);
            Intrinsics.checkExpressionValueIsNotNull(bankNameView, "view.bankName");
            bankName = bankNameView;
            MaterialTextView accountTypeView = view.findViewById(R.id.accountType);
            Intrinsics.checkExpressionValueIsNotNull(accountTypeView, "view.accountType");
            accountType = accountTypeView;
            MaterialTextView username = view.findViewById(R.id.username);
            Intrinsics.checkExpressionValueIsNotNull(username, "view.username");
            this.username = username;
            MaterialTextView accountCardNumber = view.findViewById(R.id.accountCardNumber);
            Intrinsics.checkExpressionValueIsNotNull(accountCardNumber, "view.accountCardNumber");
            this.accountCardNumber = accountCardNumber;
        }
    }
}
