package com.fenrania.androidgallery.gallery.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.galnonix.utilitylibrary.FileUtils;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.fenrania.androidgallery.gallery.adapter.GalleryAdapter;
import com.fenrania.androidgallery.gallery.listener.GalleryInterface;
import com.fenrania.androidgallery.gallery.model.GalleryModel;
import com.fenrania.androidgallery.gallery.model.GallerySettingsModel;
import com.fenrania.androidgallery.gallery.view.GalleryActivity;
import com.fenrania.androidgallery.utility.GalleryUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * View Model for loading gallery folders and content. Implements GalleryAdapter.OnItemClick listener to handle clicks on GalleryModel object in recycler view.
 */
public class GalleryContentViewModel extends ViewModel implements GalleryAdapter.OnItemClickListener,
        GalleryInterface.GalleryPresenterInterface {

    private final static String MP3 = ".mp3";

    private GalleryInterface.GalleryAttachmentsInterface attachmentsInterface;
    private GalleryInterface.GalleryImagesViewListener galleryImagesViewListener;
    private GalleryInterface.GalleryToolbarInterface toolbarInterface;

    private ArrayList<GalleryModel> folders = null;
    private GalleryAdapter adapter;
    private String folderName;
    /**
     * Array including supported types of image format.
     */
    private ArrayList<String> supportedImageFormats;
    /**
     * Array including supported types of video format.
     */
    private ArrayList<String> supportedVideoFormats;

    private boolean isFolderOpened = false;
    private int maxItemSize;
    private int selectionLimit;
    private int mode;
    private List<String> rootFolderNames = new ArrayList<>();

    /**
     * Creates the adapter for the loaded folders and shows the folders on view.
     *
     * @param context                   the context object showing layout in
     * @param selectionLimit            the item size which can be included in the attachments
     * @param maxItemsItemSize          the maximum item size
     * @param attachmentsInterface      observer of attachments changes
     * @param galleryImagesViewListener listener which shows the folders
     */
    private void showGalleryFolders(Context context, int selectionLimit, int maxItemsItemSize,
                                   GalleryInterface.GalleryAttachmentsInterface attachmentsInterface,
                                   GalleryInterface.GalleryImagesViewListener galleryImagesViewListener) {
        adapter = new GalleryAdapter(context, folders, selectionLimit,
                maxItemsItemSize, attachmentsInterface, this);
        galleryImagesViewListener.showFolders(adapter);
    }
    private void loadGalleryFolders(Context context, int mode, Handler handler,
                                      int selectionLimit, int maxItemSize,
                                      GalleryInterface.GalleryAttachmentsInterface attachmentsInterface,
                                      GalleryInterface.GalleryImagesViewListener galleryImagesViewListener){
        getGalleryFolders(context, mode);
        handler.post(() -> showGalleryFolders(context, selectionLimit,
                maxItemSize,
                attachmentsInterface, galleryImagesViewListener));
    }
    private void loadFolderContent(String folderName, int mode, Context context, Handler handler) {
        ArrayList<GalleryModel> mediaItems = new ArrayList<>();
        // Names here come from addFolder, for rows whose bucket name was empty. Such folders
        // are queried with IS NULL, because their shown name is only the parent directory name.
        boolean isFolderRoot = rootFolderNames.contains(folderName);
        Uri uri;
        String selection;
        String[] selectionArgs;
        String sortOrder;
        String[] projection;
        int type;
        // mode 1 loads images, the media items then get type 0; otherwise videos with type 1
        if (mode == GalleryActivity.Mode.IMAGES) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{"_data", "_id", "bucket_display_name"};
            // IS NULL has no placeholder, so selectionArgs must be null in that branch.
            selection = isFolderRoot ? "bucket_display_name IS NULL" : "bucket_display_name=?";
            selectionArgs = isFolderRoot ? null : new String[]{String.valueOf(folderName)};
            sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            type = GalleryUtility.MediaType.IMAGE;
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{"_data", "_id", "bucket_display_name"};
            selection = isFolderRoot ? "bucket_display_name IS NULL" : "bucket_display_name=?";
            selectionArgs = isFolderRoot ? null : new String[]{String.valueOf(folderName)};
            sortOrder = "bucket_display_name ASC," + MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            type = GalleryUtility.MediaType.VIDEO;
        }

        Cursor cursor = context.getContentResolver().query(uri,
                projection, selection, selectionArgs, sortOrder);

        // A null or empty cursor still posts an empty list, so the view gets an empty adapter
        // rather than nothing.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int displayName = cursor.getColumnIndex("bucket_display_name");
                int data = cursor.getColumnIndex("_data");

                do {
                    addMediaItem(cursor, mode, type, displayName,
                            mediaItems, data);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // The list is complete and the cursor closed before posting, so the adapter is built on
        // the Handler's thread without touching the cursor.
        handler.post(() ->
                showFolderContent(mediaItems, context, folderName));
    }
    private void showFolderContent(ArrayList<GalleryModel> mediaItems,
                                  Context context, String folderName) {
        // This local adapter shadows the field, so openFolderView still shows the folder list, not
        // this folder's content.
        GalleryAdapter adapter = new GalleryAdapter(context,
                checkSelectedAttachments(mediaItems, attachmentsInterface.getSelectedAttachments()),
                selectionLimit, maxItemSize,
                attachmentsInterface, GalleryContentViewModel.this);
        galleryImagesViewListener.showFolderContent(adapter);


        // The folder name becomes the title only while nothing is selected; otherwise the title is
        // left as it is.
        if (attachmentsInterface.getSelectedAttachments().size() == 0) {
            toolbarInterface.setTitle(folderName);
        }
    }
    /**
     * @param cursor    the cursor running a query to get gallery folders
     * @param folderNames      the names of the folders already added
     * @param type             the type of the media item for folder
     * @param displayNameIndex the index of {@link MediaStore.Images.Media#BUCKET_DISPLAY_NAME}. The display name of the bucket the image is in
     * @param dataIndex        the index of {@link MediaStore.Images.Media#DATA}. The data stream for the file
     *                  <p>
     *                  adds the valid folder items after controlling the acceptability of folder name.
     */
    private void addFolder(Cursor cursor, ArrayList<String> folderNames,
                           int type, int displayNameIndex, int dataIndex) {
        // Rows with a null or empty bucket name use the parent directory name, e.g.
        // "/storage/x/Pictures/a.jpg" gives "Pictures". That name is recorded once per such row.
        String file = cursor.getString(displayNameIndex);
        if (TextUtils.isEmpty(file)) {
            file = new File(cursor.getString(dataIndex)).getParentFile().getName();
            rootFolderNames.add(file);
        }

        boolean isContains = false;
        // Matching is case-insensitive, so buckets differing only in case become one folder. With
        // the query's sort, the cover is the newest row that passes the format check.
        for (String folderName : folderNames) {
            if (folderName.compareToIgnoreCase(file) == 0) {
                isContains = true;
                break;
            }
        }

        if (!isContains) {
            String uri = cursor.getString(dataIndex);

            String imageExtension = FileUtils.getFileExtension(uri);
            // This skips any path containing ".mp3" anywhere, not only as its extension.
            if (!uri.contains(MP3)) {
                createFolder(folderNames, type, file, uri, imageExtension,
                        type == GalleryUtility.MediaType.IMAGE ? supportedImageFormats : supportedVideoFormats);
            }
        }
    }
    /**
     * @param folderNames the names of the folders already added
     * @param type        the type of the media item for folder
     * @param folderName  the name of the directory that media items reside
     * @param path        the path of a media item in the represented directory
     *             <p>
     *             adds the folder item to the folders and its name to the list.
     */
    private void addFolderItem(ArrayList<String> folderNames, int type, String folderName, String path) {
        GalleryModel galleryModel = new GalleryModel(folderName, path, type, false, true);
        folders.add(galleryModel);
        // The stored name is the model's folder name, which later rows are checked against.
        folderNames.add(galleryModel.getFolderName());
    }
    /**
     * @param cursor    the cursor running a query to get the folder content
     * @param mode             the folder is for images or videos
     * @param type             the type of the media item
     * @param displayNameIndex the index of {@link MediaStore.Images.Media#BUCKET_DISPLAY_NAME}. The display name of the bucket the image is in
     * @param mediaItems       the list of {@link GalleryModel} the media items are added to
     * @param dataIndex        the index of {@link MediaStore.Images.Media#DATA}. The data stream for the file
     *                  <p>
     *                  adds the valid media items to the array list for items.
     */
    private void addMediaItem(Cursor cursor, int mode, int type, int displayNameIndex, ArrayList<GalleryModel> mediaItems, int dataIndex) {
        GalleryModel mediaItem = createMediaItem(cursor, type, displayNameIndex, dataIndex, mode == GalleryActivity.Mode.IMAGES ? supportedImageFormats : supportedVideoFormats);
        if (mediaItem != null){
            mediaItems.add(mediaItem);
        }

    }
    /**
     * @param items               the items found from the cursor object for the {@link GalleryModel}
     * @param selectedAttachments the list of attached items
     * @return array list of {@link GalleryModel}
     * used for determining the currently selected attachment item
     */
    private ArrayList<GalleryModel> checkSelectedAttachments(ArrayList<GalleryModel> items,
                                                             ArrayList<GalleryModel> selectedAttachments) {
        // Marks items in place and returns the same list. Matching goes through
        // GalleryModel.equals, since these items are freshly built objects.
        for (int i = 0; i < items.size(); i++) {
            if (selectedAttachments.contains(items.get(i))) {
                items.get(i).setSelected(true);
            }
        }

        return items;
    }
    /**
     * @param folderNames      the names of the folders already added
     * @param type             integer used for defining the media item's gallery type
     * @param folderName       the name of the folder
     * @param path             the path of a media item in the folder
     * @param extension        the extension of the media item
     * @param supportedFormats the supported extensions; when null or empty every extension is accepted
     */
    private void createFolder(ArrayList<String> folderNames, int type, String folderName, String path, String extension, ArrayList<String> supportedFormats) {
        // Extensions must match exactly, including case. A null or empty list accepts every
        // extension.
        if (supportedFormats != null && !supportedFormats.isEmpty()) {
            Iterator<String> it = supportedFormats.iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(extension, it.next())) {
                    addFolderItem(folderNames, type, folderName, path);
                    return;
                }
            }
            // There is no match in a non-empty list, so no folder is created for this row.
            return;
        }

        addFolderItem(folderNames, type, folderName, path);
    }
     /**
     * @param cursor the cursor positioned on the media item
     * @return GalleryModel including fields, or null if the extension is not supported
     * used for items during folder opening
     */
    private GalleryModel createMediaItem(Cursor cursor, int type, int displayNameIndex, int dataIndex, ArrayList<String> supportedFormats) {
        String imageExtension = FileUtils.getFileExtension(cursor.getString(dataIndex));

        // Here the list must not be null; an empty list accepts every extension. The model gets
        // the bucket name, the file path and the media type.
        if (supportedFormats.isEmpty()) {
            return new GalleryModel(cursor.getString(displayNameIndex),
                    cursor.getString(dataIndex), type, false, false);
        } else {
            for (String format : supportedFormats) {
                if (TextUtils.equals(imageExtension, format)) {
                    return new GalleryModel(cursor.getString(displayNameIndex),
                            cursor.getString(dataIndex), type, false, false);
                }
            }
        }
        return null;
    }
    /**
     * Opens folder content  and loads it  to the recycler view. Executes the folder opening in new thread.
     *
     * @param context context object.
     * @param mode    indicates the type of the media.
     * @param folderName name of the folder
     */
    private void getFolderContent(Context context, int mode, String folderName) {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one; loading then runs on the executor and the result is posted back to that thread.
        Handler handler = new Handler();
        TaskExecutor2.execute(() -> loadFolderContent(folderName, mode, context, handler));
    }
     /**
     * Gets gallery folders according to the type of items adds the items to the array list of folder items.
     *
     * @param context context object.
     * @param mode    used for determining the media type.
     */
    private void getGalleryFolders(Context context, int mode) {
        Uri uri;
        String[] projection;
        // Folders are rebuilt from scratch on each load. This runs on the executor thread, before
        // showGalleryFolders reads the list.
        folders = new ArrayList<>();
        ArrayList<String> arrayList = new ArrayList<>();

        Cursor cursor;
        int type;
        if (mode == GalleryActivity.Mode.IMAGES) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{"_data", "_id", "bucket_display_name"};
            type = GalleryUtility.MediaType.IMAGE;
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{"_data", "_id", "bucket_display_name"};
            type = GalleryUtility.MediaType.VIDEO;
        }

        // There is no selection, so every item of the media type is read once, grouped by bucket
        // name and newest first within a bucket.
        cursor = context.getContentResolver().query(uri,
                projection, null, null,
                "bucket_display_name ASC," + MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int displayName = cursor.getColumnIndex("bucket_display_name");
                int data = cursor.getColumnIndex("_data");

                do {
                    addFolder(cursor, arrayList, type, displayName, data);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }


     /**
     *
     * @param context    context object.
     * @param mode       used for determining the media type.
     * @param selectionLimit the item size which can be included in the attachments.
     * @param maxItemsItemSize the maximum item size.
     * @param toolbarInterface sets the toolbar title.
     * @param attachmentsInterface the observer for the media items.
     * @param galleryImagesViewListener notifier for the view changes.
     **/
    private void initialize(@NonNull Context context, int mode, int selectionLimit, int maxItemsItemSize,
                            @NonNull GalleryInterface.GalleryToolbarInterface toolbarInterface,
                            @NonNull GalleryInterface.GalleryAttachmentsInterface attachmentsInterface,
                            @NonNull GalleryInterface.GalleryImagesViewListener galleryImagesViewListener) {

        this.mode = mode;
        this.selectionLimit = selectionLimit;
        this.maxItemSize = maxItemsItemSize;
        this.toolbarInterface = toolbarInterface;
        this.attachmentsInterface = attachmentsInterface;
        this.galleryImagesViewListener = galleryImagesViewListener;

        // After a folder was opened, that folder's content is reloaded instead of the folder list,
        // using the name stored by onItemClick.
        if (!isFolderOpened) {
            Handler handler = new Handler();
            TaskExecutor2.execute(() -> loadGalleryFolders(context, mode, handler,
                    selectionLimit, maxItemsItemSize, attachmentsInterface, galleryImagesViewListener));
        } else {
            getFolderContent(context, mode, folderName);
        }
    }
    /**
     * Setter method for the supportedImageFormats array.
     */
    private void setSupportedImageFormats(ArrayList<String> supportedImageFormats) {
        this.supportedImageFormats = supportedImageFormats;
    }
    /**
     * Setter method for the supportedVideoFormats array.
     */
    private void setSupportedVideoFormats(ArrayList<String> supportedVideoFormats) {
        this.supportedVideoFormats = supportedVideoFormats;
    }
    /**
     * Initialize method for GalleryContentViewModel
     *
     * @param context context used to query the media store
     * @param galleryModel {@link GallerySettingsModel} which contains gallery settings
     * @param mode used to determine the type of gallery items are loaded, image or video
     * @param galleryToolbarInterface sets the toolbar title
     * @param attachmentsInterface observer of the selected attachments
     * @param galleryImagesViewListener shows the loaded folders and folder content
     *
     */
    public void initialize(@NonNull Context context, @NonNull GallerySettingsModel galleryModel,
                           int mode, @NonNull GalleryInterface.GalleryToolbarInterface galleryToolbarInterface,
                           @NonNull GalleryInterface.GalleryAttachmentsInterface attachmentsInterface,
                           @NonNull GalleryInterface.GalleryImagesViewListener galleryImagesViewListener) {

        // The format lists must be set before loading starts, because the background load reads
        // them.
        setSupportedImageFormats(galleryModel.getSupportedImageFormats());
        setSupportedVideoFormats(galleryModel.getSupportedVideoFormats());

        initialize(context, mode, galleryModel.getSelectionLimit(),
                galleryModel.getMaxItemSize(), galleryToolbarInterface,
                attachmentsInterface, galleryImagesViewListener);
    }

    @Override
    public boolean isFolderOpened() {
        return isFolderOpened;
    }

    public void setFolderOpened(boolean folderOpened) {
        isFolderOpened = folderOpened;
    }

    /**
     * Adds or removes the clicked item from the attachments if a folder is opened,
     * otherwise opens the clicked gallery folder.
     *
     * @param context      context object
     * @param galleryModel GalleryModel object which is clicked on recycler view
     */
    @Override
    public void onItemClick(@NonNull Context context, @NonNull GalleryModel galleryModel) {
        // The item's selected flag is read as its new state: true adds it to the attachments,
        // false removes it.
        if (isFolderOpened()) {
            if (galleryModel.isSelected()) {
                attachmentsInterface.addAttachment(galleryModel);
            } else {
                attachmentsInterface.removeAttachment(galleryModel);
            }
        } else if (galleryModel.isFolder()) {
            // The name is kept so that a later initialize can reload this folder.
            folderName = galleryModel.getFolderName();
            getFolderContent(context, mode, folderName);
        }

        if (attachmentsInterface != null && attachmentsInterface.getSelectedAttachments().size() == 0 && isFolderOpened()) {
            toolbarInterface.setTitle(galleryModel.getFolderName());
        }
    }

    @Override
    public void openFolderView() {
        // This shows the folder-list adapter built by showGalleryFolders.
        galleryImagesViewListener.showFolders(adapter);
    }

}
