package com.fenrania.androidgallery.gallery.viewmodel;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.fenrania.androidgallery.gallery.model.GalleryModel;
import com.fenrania.androidgallery.gallery.model.GallerySettingsModel;
import com.fenrania.androidgallery.utility.GalleryUtility;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the selected attachments. All selections are in attachments in order; images and videos
 * are also in their own lists.
 */
public class GalleryViewModel extends ViewModel {
    /**
     * Array including selected attachments.
     */
    private final ArrayList<GalleryModel> attachments = new ArrayList<>();

    /**
     * Array including selected image attachments.
     */
    private ArrayList<GalleryModel> imageAttachments = new ArrayList<>();

    /**
     * Array including selected video attachments.
     */
    private ArrayList<GalleryModel> videoAttachments = new ArrayList<>();

    /**
     * Uris of the selected image attachments.
     */
    private ArrayList<Uri> attachmentsUriList = new ArrayList<>();

    /**
     * Configuration model.
     */
    private GallerySettingsModel settingsModel;

    /**
     * Initialize method for GalleryViewModel
     *
     * @param settings the object including setting parameters of gallery.
     *                 It is init method of ViewModel.
     */
    public void initialize(GallerySettingsModel settings) {
        this.settingsModel = settings;
    }

    private Uri getUriFromAttachment(@NonNull GalleryModel attachment) {
        if (settingsModel.getCropEnabled()) {
            return Uri.fromFile(new File(attachment.getMediaUri()));
        } else {
            return Uri.parse(attachment.getMediaUri());
        }
    }

    /**
     * @param attachment an object of including {@link GalleryModel}
     *                   If the attached item is an image, adds it to the {@link #imageAttachments} array list,
     *                   else adds it into the {@link #videoAttachments}.
     *                   Adds the attached elements into the {@link #attachments}.
     */
    public void addAttachment(@NonNull GalleryModel attachment) {
        if (attachment.getAttachmentType() == GalleryUtility.MediaType.IMAGE) {
            imageAttachments.add(attachment);
            // This Uri list is appended together with imageAttachments, so index i refers to the
            // same image in both lists.
            attachmentsUriList.add(getUriFromAttachment(attachment));
        } else {
            videoAttachments.add(attachment);
        }
        attachments.add(attachment);
    }

    @NonNull
    public ArrayList<GalleryModel> getAttachments() {
        return attachments;
    }

    public int getAttachmentsSize() {
        return attachments.size();
    }

    /**
     * This covers all attachments, videos included, in selection order.
     */
    public Uri[] getAttachmentsUriArray() {
        Uri[] uriArr = new Uri[attachments.size()];
        for (int i = 0; i < attachments.size(); i++) {
            uriArr[i] = getUriFromAttachment(attachments.get(i));
        }
        return uriArr;
    }

    public Uri getCurrentAttachmentUri(int i) {
        return attachmentsUriList.get(i);
    }

    public GalleryModel getCurrentItem(int i) {
        return imageAttachments.get(i);
    }

    public ArrayList<GalleryModel> getImageAttachments() {
        return imageAttachments;
    }

    public ArrayList<GalleryModel> getVideoAttachments() {
        return videoAttachments;
    }

    public boolean isAttachmentAdded(@NonNull GalleryModel attachment) {
        return attachments.contains(attachment);
    }

    public boolean isThereImageToCrop(int size) {
        // This is true while the index is below the number of selected images.
        return size < attachmentsUriList.size();
    }

    /**
     * @param attachment the object of Gallery Model to discard the elements {@link GalleryModel}
     *                   discards the elements depending to their type.
     *                   If it is an image removes the element from the {@link #imageAttachments}
     *                   else removes it from the {@link #videoAttachments}.
     *
     *                   Removes the elements from {@link #attachments}.
     */
    public void removeAttachment(@NonNull GalleryModel attachment) {
        if (attachment.getAttachmentType() == GalleryUtility.MediaType.IMAGE) {
            imageAttachments.remove(attachment);
            // The Uri is rebuilt from the path and removed by equals, so the crop setting must be
            // the same as when it was added.
            attachmentsUriList.remove(getUriFromAttachment(attachment));
        } else {
            videoAttachments.remove(attachment);
        }
        attachments.remove(attachment);
    }
}
