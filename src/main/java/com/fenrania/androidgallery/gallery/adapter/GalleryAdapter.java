/*
 * Shows gallery entries, which are either folders or media files, as grid cells in a RecyclerView,
 * and turns taps into selection changes. onBindViewHolder stores each cell's GalleryModel and
 * position as view tags and attaches one shared click listener. handleItemSelection reads those
 * tags back and toggles selection of non-folder items, subject to a count limit and a file size
 * limit. It then forwards the click to the OnItemClickListener and rebinds the tapped cell. The
 * selection count comes from the GalleryAttachmentsInterface, while getSelected scans the
 * adapter's own data list for set flags.
 */
package com.fenrania.androidgallery.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.androidgallery.R;
import com.fenrania.androidgallery.gallery.listener.GalleryInterface;
import com.fenrania.androidgallery.gallery.model.GalleryModel;
import com.fenrania.androidgallery.utility.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter class that populate gallery content to RecyclerView.
 */
public class GalleryAdapter extends RecyclerView.Adapter
{
    /**
     * Limit value for which the warning uses a fixed message instead of the plural count text.
     */
    private static final int ZERO_ITEMS = 0;
    private Context context;
    private final ArrayList<GalleryModel> data;
    /**
     * Maximum number of selected attachments, compared with the size of the attachments
     * interface's list rather than with getSelected.
     */
    private int selectionLimit;
    /**
     * Upper bound in bytes on a file's length, passed to isAttachmentTooLarge.
     */
    private int maxItemSize;
    /**
     * One listener instance is shared by every bound cell; it finds the tapped item from the
     * view's tags, not from the holder.
     */
    private final View.OnClickListener onItemSelectionListener = view -> handleItemSelection(view);

    private GalleryInterface.GalleryAttachmentsInterface attachmentsInterface;
    private OnItemClickListener onItemClickListener;

    public GalleryAdapter(@NonNull Context context,
                          @NonNull ArrayList<GalleryModel> data,
                          int selectionLimit,
                          int maxItemSize,
                          @NonNull GalleryInterface.GalleryAttachmentsInterface attachmentsInterface,
                          @NonNull OnItemClickListener onItemClickListener)
    {
        this.context = context;
        this.data = data;
        this.selectionLimit = selectionLimit;
        this.maxItemSize = maxItemSize;
        this.onItemClickListener = onItemClickListener;
        this.attachmentsInterface = attachmentsInterface;
    }

    private static class GalleryViewHolder extends RecyclerView.ViewHolder
    {
        final ImageView imageView;
        final TextView folderName;
        final LinearLayout selector;
        final RelativeLayout item;
        final LinearLayout titleLayout;
        final View itemBottomShadow;

        GalleryViewHolder(View itemView)
        {
            super(itemView);

            imageView = itemView.findViewById(R.id.galleryItemImage);
            folderName = itemView.findViewById(R.id.galleryItemFolderName);
            selector = itemView.findViewById(R.id.galleryItemSelector);
            item = itemView.findViewById(R.id.gallery_item);
            titleLayout = itemView.findViewById(R.id.galleryItemTitle);
            itemBottomShadow = itemView.findViewById(R.id.bottomGradient);
        }
    }

    /**
     * Interface that handles click on selected item.
     */
    public interface OnItemClickListener
    {
        void onItemClick(@NonNull Context context, @NonNull GalleryModel model);
    }

    // Click handler for gallery items.
    private void handleItemSelection(@NonNull View view)
    {
        // The model was stored under this tag in onBindViewHolder, so the cast holds for cells
        // bound by this adapter.
        GalleryModel galleryModel = (GalleryModel) view.getTag(R.id.gallery_item_tag);

        // In case of Folder no need to check attachment's size.
        if (!galleryModel.isFolder()) {
            // In case of selection check if item is already selected or not. If already then
            // deselect it without checking selection limit.
            boolean isGalleryModelSelected = galleryModel.isSelected();
            // Deselecting is always allowed; only a new selection is checked against the limits.
            if (!isGalleryModelSelected) {
                // Check if selectedItemsSize less than selection limit. After that check if
                // selected item don't exceed allowed attachment size.
                int selectedAttachmentsSize = attachmentsInterface.getSelectedAttachments().size();
                // With a limit of 3 and 3 already selected, the toast shows and nothing changes.
                // With a limit of 0 this test is always true, so no item can be selected.
                if (selectedAttachmentsSize >= selectionLimit) {
                    // In case of item selection warn user in case selection limit exceed.
                    String limitWarning = selectionLimit == ZERO_ITEMS ?
                            context.getString(R.string.you_cant_select_any_more_items) :
                            String.format(context.getResources().getQuantityString(R.plurals.items, selectionLimit),
                                    selectionLimit);
                    UiUtils.showToast(context, limitWarning);
                    return;
                } else if (galleryModel.isAttachmentTooLarge(maxItemSize)) {
                    // In case of item selection check selected attachment size. In case of exceed show
                    // a warning.
                    UiUtils.showToast(context, context.getString(R.string.too_large_attachment));
                    return;
                }
            }
            // The flag flips only after both checks pass, so a rejected tap leaves the model and
            // the cell untouched.
            galleryModel.setSelected(!isGalleryModelSelected);
        }

        // Folders reach here with their flag unchanged, so the listener gets every folder tap plus
        // every accepted file toggle. Afterwards the cell is rebound at the position stored at
        // bind time, so its selector matches the new flag.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(context, galleryModel);
        }

        // Update the clicked item.
        notifyItemChanged((int) view.getTag(R.id.item_position));
    }

    /**
     * Returns the item at the given position from the data list.
     *
     * @param position The position of the item within the adapter's data set of the item whose view
     *                 we want.
     * @return ArrayList item.
     */
    private GalleryModel getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Ids equal positions, so they do not follow an item when the list changes.
        return position;
    }

    /**
     * Builds a new list of the items whose selected flag is set, in data order; it is empty when
     * nothing is selected.
     */
    @NonNull
    public ArrayList<GalleryModel> getSelected()
    {
        ArrayList<GalleryModel> selected = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                selected.add(data.get(i));
            }
        }
        return selected;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
        GalleryModel item = getItem(position);

        // Files hide the title and gradient and show the selector only when selected. Folders
        // always show the title and gradient and hide the selector whatever their flag.
        if (!data.get(position).isFolder()) {
            galleryViewHolder.itemBottomShadow.setVisibility(View.GONE);
            galleryViewHolder.titleLayout.setVisibility(View.GONE);
            if (data.get(position).isSelected()) {
                galleryViewHolder.selector.setVisibility(View.VISIBLE);
            } else {
                galleryViewHolder.selector.setVisibility(View.GONE);
            }
        } else {
            galleryViewHolder.titleLayout.setVisibility(View.VISIBLE);
            galleryViewHolder.selector.setVisibility(View.GONE);
            galleryViewHolder.itemBottomShadow.setVisibility(View.VISIBLE);
        }

        // The tags are reset on every bind because holders are recycled; a stale position tag
        // would make a tap rebind the wrong row.
        galleryViewHolder.item.setTag(R.id.gallery_item_tag, item);
        galleryViewHolder.item.setTag(R.id.item_position, position);
        galleryViewHolder.item.setOnClickListener(onItemSelectionListener);

        // The media uri string is used as a filesystem path here.
        ImageLoader.loadImageWithoutCaching(galleryViewHolder.imageView,
                new File(data.get(position).getMediaUri()), R.drawable.no_media);

        galleryViewHolder.folderName.setText(data.get(position).getFolderName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The view is inflated without attaching, since RecyclerView attaches it itself; every
        // viewType gets the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);
        return new GalleryViewHolder(view);
    }
}
