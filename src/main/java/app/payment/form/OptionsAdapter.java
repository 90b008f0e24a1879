/*
 * RecyclerView adapter that lists bottom sheet options, one inflated row per model showing its
 * icon and title. Rows are created by onCreateViewHolder as OptionViewHolder and filled in
 * onBindViewHolder. Binding attaches an OptionClickListener that reports the model's id to the
 * adapter's OptionSelectedListener. The option list starts empty and is read directly for the item
 * count and binding.
 */
package app.payment.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.view.BottomSheetOptionModel;
import com.galnonix.payment.view.RowItemLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class OptionsAdapter extends RecyclerView.Adapter {
   public OptionsAdapter.OptionSelectedListener listener;
   /**
    * Each index here maps to the row at the same position.
    */
   public List<BottomSheetOptionModel> options;

   public OptionsAdapter() {
      this.options = new ArrayList<>();
   }

   @Override
   public int getItemCount() {
      return this.options.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      // The cast holds because onCreateViewHolder only ever creates OptionViewHolder.
      OptionsAdapter.OptionViewHolder optionHolder = (OptionsAdapter.OptionViewHolder) holder;
      BottomSheetOptionModel option = this.options.get(position);
      optionHolder.layout.setStartIcon(option.iconId);
      optionHolder.layout.setTitle(option.title);
      // A new listener is set on each bind, replacing the one from the row's previous option when
      // the view is recycled.
      optionHolder.layout.setOnClickListener(new OptionClickListener(this, option));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      // attachToRoot is false because RecyclerView adds the row to the parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.bottom_sheet_item, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…heet_item, parent, false)");
      return new OptionsAdapter.OptionViewHolder(view);
   }

   public static final class OptionViewHolder extends RecyclerView.ViewHolder {
      public final RowItemLayout layout;

      public OptionViewHolder(View view) {
         super(view);
         Intrinsics.checkParameterIsNotNull(view, "view");
         RowItemLayout optionView = view.findViewById(AppResources.Id.optionView);
         Intrinsics.checkExpressionValueIsNotNull(optionView, "view.optionView");
         this.layout = optionView;
      }
   }

   /**
    * Receives the id of the clicked option. DialogOptionClickListener implements it to pass the id
    * on to a dialog.
    */
   public interface OptionSelectedListener {
      void onOptionSelected(int optionId);
   }
}
