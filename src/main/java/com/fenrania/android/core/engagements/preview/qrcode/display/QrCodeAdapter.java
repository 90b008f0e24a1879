/*
 * Binds each QrCodeModel to a row showing its title and description, and passes row taps to an
 * OnQrCodeClickListener together with the model behind the tapped row. The model is stored as a
 * view tag during binding, so a single shared click listener can serve every row.
 */
package com.fenrania.android.core.engagements.preview.qrcode.display;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeModel;

import java.util.List;

public class QrCodeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stored by reference, not copied, so getItemCount and binding read the list that was passed
     * in.
     */
    private List<QrCodeModel> models;
    private OnQrCodeClickListener listener;
    private View.OnClickListener itemClickListener = view -> onItemClicked(view);

    QrCodeAdapter(@NonNull final Context context, @NonNull final List<QrCodeModel> models,
                         @NonNull OnQrCodeClickListener listener) {
        this.context = context;
        this.models = models;
        this.listener = listener;
    }

    @NonNull
    private QrCodeModel getModel(final int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates QrCodeViewHolder instances.
        final QrCodeViewHolder holder = (QrCodeViewHolder) viewHolder;
        final QrCodeModel model = getModel(position);
        // Retagging on every bind keeps a recycled row pointing at the model it currently shows,
        // and onItemClicked reads that model back.
        holder.itemView.setTag(AppResources.Id.qr_code_item_tag, model);
        holder.setClickListener(itemClickListener);
        holder.setTitle(model.title);
        holder.setDescription(model.description);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(AppResources.Layout.qr_code_grid_view_item, parent, false);
        return new QrCodeViewHolder(view);
    }

    private void onItemClicked(@NonNull final View view) {
        // Uses the same tag key as onBindViewHolder, so the listener receives the model bound to
        // the tapped row.
        final QrCodeModel model = (QrCodeModel) view.getTag(AppResources.Id.qr_code_item_tag);
        listener.onQrCodeClick(context, model);
    }

    /**
     * Looks up the title and description TextViews once for each inflated row.
     */
    private static class QrCodeViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView descriptionView;

        QrCodeViewHolder(final View v) {
            super(v);

            titleView = v.findViewById(AppResources.Id.qrCodeTitle);
            descriptionView = v.findViewById(AppResources.Id.qrCodeDescription);
        }

        void setTitle(@Nullable final String title) {
            titleView.setText(title);
        }

        void setDescription(@Nullable final String description) {
            descriptionView.setText(description);
        }

        void setClickListener(@NonNull final View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Implemented by QrCodeViewModel, which opens the preview screen for the tapped model.
     */
    public interface OnQrCodeClickListener {
        void onQrCodeClick(@NonNull final Context context, @NonNull final QrCodeModel model);
    }
}
