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
     * @param i                         the item size which can be included in the attachments
     * @param maxItemsItemSize          the maximum item size
     * @param attachmentsInterface      observer of attachments changes
     * @param galleryImagesViewListener listener which shows the folders
     */
    private void showGalleryFolders(Context context, int i, int maxItemsItemSize,
                                   GalleryInterface.GalleryAttachmentsInterface attachmentsInterface,
                                   GalleryInterface.GalleryImagesViewListener galleryImagesViewListener) {
        adapter = new GalleryAdapter(context, folders, i,
                maxItemsItemSize, attachmentsInterface, this);
        galleryImagesViewListener.showFolders(adapter);
    }
    private void loadGalleryFolders(Context context, int i, Handler handler,
                                      int selectionLimit, int maxItemSize,
                                      GalleryInterface.GalleryAttachmentsInterface attachmentsInterface,
                                      GalleryInterface.GalleryImagesViewListener galleryImagesViewListener){
        getGalleryFolders(context, i);
        handler.post(() -> showGalleryFolders(context, selectionLimit,
                maxItemSize,
                attachmentsInterface, galleryImagesViewListener));
    }
    private void loadFolderContent(String str, int i, Context context, Handler handler) {
        ArrayList<GalleryModel> arrayList = new ArrayList<>();
        // Names here come from addFolder, for rows whose bucket name was empty. Such folders
        // are queried with IS NULL, because their shown name is only the parent directory name.
        boolean isFolderRoot = rootFolderNames.contains(str);
        Uri uri;
        String selection;
        String[] selectionArgs;
        String sortOrder;
        String[] projection;
        int type;
        // mode 1 loads images, the media items then get type 0; otherwise videos with type 1
        if (i == 1) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{"_data", "_id", "bucket_display_name"};
            // IS NULL has no placeholder, so selectionArgs must be null in that branch.
            selection = isFolderRoot ? "bucket_display_name IS NULL" : "bucket_display_name=?";
            selectionArgs = isFolderRoot ? null : new String[]{String.valueOf(str)};
            sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            type = 0;
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{"_data", "_id", "bucket_display_name"};
            selection = isFolderRoot ? "bucket_display_name IS NULL" : "bucket_display_name=?";
            selectionArgs = isFolderRoot ? null : new String[]{String.valueOf(str)};
            sortOrder = "bucket_display_name ASC," + MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            type = 1;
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
                    addMediaItem(cursor, i, type, displayName,
                            arrayList, data);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // The list is complete and the cursor closed before posting, so the adapter is built on
        // the Handler's thread without touching the cursor.
        handler.post(() ->
                showFolderContent(arrayList, context, str));
    }
    private void showFolderContent(ArrayList<GalleryModel> arrayList,
                                  Context context, String str) {
        // This local adapter shadows the field, so openFolderView still shows the folder list, not
        // this folder's content.
        GalleryAdapter adapter = new GalleryAdapter(context,
                checkSelectedAttachments(arrayList, attachmentsInterface.getSelectedAttachments()),
                selectionLimit, maxItemSize,
                attachmentsInterface, GalleryContentViewModel.this);
        galleryImagesViewListener.showFolderContent(adapter);


        // The folder name becomes the title only while nothing is selected; otherwise the title is
        // left as it is.
        if (attachmentsInterface.getSelectedAttachments().size() == 0) {
            toolbarInterface.setTitle(str);
        }
    }
    /**
     * @param cursor    the cursor running a query to get gallery folders
     * @param arrayList the names of the folders already added
     * @param type      the type of the media item for folder
     * @param i         the index of {@link MediaStore.Images.Media#BUCKET_DISPLAY_NAME}. The display name of the bucket the image is in
     * @param j         the index of {@link MediaStore.Images.Media#DATA}. The data stream for the file
     *                  <p>
     *                  adds the valid folder items after controlling the acceptability of folder name.
     */
    private void addFolder(Cursor cursor, ArrayList<String> arrayList,
                           int type, int i, int j) {
        // Rows with a null or empty bucket name use the parent directory name, e.g.
        // "/storage/x/Pictures/a.jpg" gives "Pictures". That name is recorded once per such row.
        String file = cursor.getString(i);
        if (TextUtils.isEmpty(file)) {
            file = new File(cursor.getString(j)).getParentFile().getName();
            rootFolderNames.add(file);
        }

        boolean isContains = false;
        // Matching is case-insensitive, so buckets differing only in case become one folder. With
        // the query's sort, the cover is the newest row that passes the format check.
        for (String folderName : arrayList) {
            if (folderName.compareToIgnoreCase(file) == 0) {
                isContains = true;
                break;
            }
        }

        if (!isContains) {
            String uri = cursor.getString(j);

            String imageExtension = FileUtils.getFileExtension(uri);
            // This skips any path containing ".mp3" anywhere, not only as its extension.
            if (!uri.contains(MP3)) {
                createFolder(arrayList, type, file, uri, imageExtension,
                        type == 0 ? supportedImageFormats : supportedVideoFormats);
            }
        }
    }
    /**
     * @param list the names of the folders already added
     * @param i    the type of the media item for folder
     * @param str  the name of the directory that media items reside
     * @param str2 the path of a media item in the represented directory
     *             <p>
     *             adds the folder item to the folders and its name to the list.
     */
    private void addFolderItem(ArrayList<String> list, int i, String str, String str2) {
        GalleryModel galleryModel = new GalleryModel(str, str2, i, false, true);
        folders.add(galleryModel);
        // The stored name is the model's folder name, which later rows are checked against.
        list.add(galleryModel.getFolderName());
    }
    /**
     * @param cursor    the cursor running a query to get the folder content
     * @param i         the folder is for images or videos
     * @param i2        the type of the media item
     * @param i3        the index of {@link MediaStore.Images.Media#BUCKET_DISPLAY_NAME}. The display name of the bucket the image is in
     * @param arrayList the list of {@link GalleryModel} the media items are added to
     * @param i4        the index of {@link MediaStore.Images.Media#DATA}. The data stream for the file
     *                  <p>
     *                  adds the valid media items to the array list for items.
     */
    private void addMediaItem(Cursor cursor, int i, int i2, int i3, ArrayList<GalleryModel> arrayList, int i4) {
        GalleryModel createMediaItem = createMediaItem(cursor, i2, i3, i4, i == 1 ? supportedImageFormats : supportedVideoFormats);
        if (createMediaItem != null){
            arrayList.add(createMediaItem);
        }

    }
    /**
     * @param arrayList1 the items found from the cursor object for the {@link GalleryModel}
     * @param arrayList2 the list of attached items
     * @return array list of {@link GalleryModel}
     * used for determining the currently selected attachment item
     */
    private ArrayList<GalleryModel> checkSelectedAttachments(ArrayList<GalleryModel> arrayList1,
                                                             ArrayList<GalleryModel> arrayList2) {
        // Marks items in place and returns the same list. Matching goes through
        // GalleryModel.equals, since these items are freshly built objects.
        for (int i = 0; i < arrayList1.size(); i++) {
            if (arrayList2.contains(arrayList1.get(i))) {
                arrayList1.get(i).setSelected(true);
            }
        }

        return arrayList1;
    }
    /**
     * @param list      the names of the folders already added
     * @param i         integer used for defining the media item's gallery type
     * @param str       the name of the folder
     * @param str2      the path of a media item in the folder
     * @param str3      the extension of the media item
     * @param arrayList the supported extensions; when null or empty every extension is accepted
     */
    private void createFolder(ArrayList<String> list, int i, String str, String str2, String str3, ArrayList<String> arrayList) {
        // Extensions must match exactly, including case. A null or empty list accepts every
        // extension.
        if (arrayList != null && !arrayList.isEmpty()) {
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(str3, it.next())) {
                    addFolderItem(list, i, str, str2);
                    return;
                }
            }
            // There is no match in a non-empty list, so no folder is created for this row.
            return;
        }

        addFolderItem(list, i, str, str2);
    }
     /**
     * @param cursor the cursor positioned on the media item
     * @return GalleryModel including fields, or null if the extension is not supported
     * used for items during folder opening
     */
    private GalleryModel createMediaItem(Cursor cursor, int i, int i2, int i3, ArrayList<String> outerArray) {
        String imageExtension = FileUtils.getFileExtension(cursor.getString(i3));

        // Here the list must not be null; an empty list accepts every extension. The model gets
        // the bucket name, the file path and the media type.
        if (outerArray.isEmpty()) {
            return new GalleryModel(cursor.getString(i2),
                    cursor.getString(i3), i, false, false);
        } else {
            for (String GalleryModel : outerArray) {
                if (TextUtils.equals(imageExtension, GalleryModel)) {
                    return new GalleryModel(cursor.getString(i2),
                            cursor.getString(i3), i, false, false);
                }
            }
        }
        return null;
    }
    /**
     * Opens folder content  and loads it  to the recycler view. Executes the folder opening in new thread.
     *
     * @param context context object.
     * @param i       indicates the type of the media.
     * @param str     name of the folder
     */
    private void getFolderContent(Context context, int i, String str) {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one; loading then runs on the executor and the result is posted back to that thread.
        Handler handler = new Handler();
        TaskExecutor2.execute(() -> loadFolderContent(str, i, context, handler));
    }
     /**
     * Gets gallery folders according to the type of items adds the items to the array list of folder items.
     *
     * @param context context object.
     * @param i       used for determining the media type.
     */
    private void getGalleryFolders(Context context, int i) {
        Uri uri;
        String[] strArr;
        // Folders are rebuilt from scratch on each load. This runs on the executor thread, before
        // showGalleryFolders reads the list.
        folders = new ArrayList<>();
        ArrayList<String> arrayList = new ArrayList<>();

        Cursor cursor;
        int type;
        if (i == 1) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            strArr = new String[]{"_data", "_id", "bucket_display_name"};
            type = 0;
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            strArr = new String[]{"_data", "_id", "bucket_display_name"};
            type = 1;
        }

        // There is no selection, so every item of the media type is read once, grouped by bucket
        // name and newest first within a bucket.
        cursor = context.getContentResolver().query(uri,
                strArr, null, null,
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
     * @param i          used for determining the media type.
     * @param selectionLimit the item size which can be included in the attachments.
     * @param maxItemsItemSize the maximum item size.
     * @param toolbarInterface sets the toolbar title.
     * @param attachmentsInterface the observer for the media items.
     * @param galleryImagesViewListener notifier for the view changes.
     **/
    private void initialize(@NonNull Context context, int i, int selectionLimit, int maxItemsItemSize,
                            @NonNull GalleryInterface.GalleryToolbarInterface toolbarInterface,
                            @NonNull GalleryInterface.GalleryAttachmentsInterface attachmentsInterface,
                            @NonNull GalleryInterface.GalleryImagesViewListener galleryImagesViewListener) {

        this.mode = i;
        this.selectionLimit = selectionLimit;
        this.maxItemSize = maxItemsItemSize;
        this.toolbarInterface = toolbarInterface;
        this.attachmentsInterface = attachmentsInterface;
        this.galleryImagesViewListener = galleryImagesViewListener;

        // After a folder was opened, that folder's content is reloaded instead of the folder list,
        // using the name stored by onItemClick.
        if (!isFolderOpened) {
            Handler handler = new Handler();
            TaskExecutor2.execute(() -> loadGalleryFolders(context, i, handler,
                    selectionLimit, maxItemsItemSize, attachmentsInterface, galleryImagesViewListener));
        } else {
            getFolderContent(context, i, folderName);
        }
    }
    /**
     * Setter method for the supportedImageFormats array.
     */
    private void setSupportedImageFormats(ArrayList<String> arrayList) {
        this.supportedImageFormats = arrayList;
    }
    /**
     * Setter method for the supportedVideoFormats array.
     */
    private void setSupportedVideoFormats(ArrayList<String> arrayList) {
        this.supportedVideoFormats = arrayList;
    }
    /**
     * Initialize method for GalleryContentViewModel
     *
     * @param context context used to query the media store
     * @param galleryModel {@link GallerySettingsModel} which contains gallery settings
     * @param i used to determine the type of gallery items are loaded, image or video
     * @param galleryToolbarInterface sets the toolbar title
     * @param attachmentsInterface observer of the selected attachments
     * @param galleryImagesViewListener shows the loaded folders and folder content
     *
     */
    public void initialize(@NonNull Context context, @NonNull GallerySettingsModel galleryModel,
                           int i, @NonNull GalleryInterface.GalleryToolbarInterface galleryToolbarInterface,
                           @NonNull GalleryInterface.GalleryAttachmentsInterface attachmentsInterface,
                           @NonNull GalleryInterface.GalleryImagesViewListener galleryImagesViewListener) {

        // The format lists must be set before loading starts, because the background load reads
        // them.
        setSupportedImageFormats(galleryModel.getSupportedImageFormats());
        setSupportedVideoFormats(galleryModel.getSupportedVideoFormats());

        initialize(context, i, galleryModel.getSelectionLimit(),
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
