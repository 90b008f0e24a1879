/*
 * Groups the callback contracts between gallery components as nested interfaces: attachment
 * selection storage, folder and content display, navigation, presenter queries and toolbar
 * updates. Of these, GalleryAdapter uses only GalleryAttachmentsInterface, reading
 * getSelectedAttachments to count selections against its limit.
 */
package com.fenrania.androidgallery.gallery.listener;

import androidx.annotation.NonNull;

import com.fenrania.androidgallery.gallery.adapter.GalleryAdapter;
import com.fenrania.androidgallery.gallery.model.GalleryModel;

import java.util.ArrayList;

public interface GalleryInterface
{
    /**
     * The size of the list returned by getSelectedAttachments is what GalleryAdapter compares with
     * its selection limit.
     */
    interface GalleryAttachmentsInterface {
        @NonNull
        ArrayList<GalleryModel> getSelectedAttachments();

        void addAttachment(@NonNull GalleryModel galleryModel);

        void removeAttachment(@NonNull GalleryModel galleryModel);
    }

    interface GalleryImagesViewListener {
        void showFolders(@NonNull GalleryAdapter adapter);

        void showFolderContent(@NonNull GalleryAdapter adapter);

        boolean isFolderOpened();
    }

    interface GalleryNavigationInterface {
        void openFolderView(int folderPosition);

        boolean isFolderOpened(int position);
    }

    interface GalleryPresenterInterface {
        boolean isFolderOpened();

        void openFolderView();
    }

    interface GalleryToolbarInterface {
        void setSelectedCounterAndOKButton(int itemsSelected);

        void setTitle(@NonNull String currentToolbarTitle);
    }
}
