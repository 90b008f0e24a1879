/*
 * Shows one media type's gallery as a grid. newInstance stores the settings and mode as arguments,
 * and onAttach takes the host activity's toolbar and attachments callbacks. onViewCreated reads
 * the arguments and passes everything, with this fragment as listener, to a
 * GalleryContentViewModel. The view model then calls showFolders or showFolderContent with an
 * adapter; these switch the grid between 2 columns for folders and 3 for content and record
 * whether a folder is open. GalleryActivity's back handling reads that state through
 * isFolderOpened and openFolderView.
 */
package com.fenrania.androidgallery.gallery.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.androidgallery.R;
import com.fenrania.androidgallery.gallery.adapter.GalleryAdapter;
import com.fenrania.androidgallery.gallery.listener.GalleryInterface.GalleryAttachmentsInterface;
import com.fenrania.androidgallery.gallery.listener.GalleryInterface.GalleryImagesViewListener;
import com.fenrania.androidgallery.gallery.listener.GalleryInterface.GalleryToolbarInterface;
import com.fenrania.androidgallery.gallery.model.GallerySettingsModel;
import com.fenrania.androidgallery.gallery.viewmodel.GalleryContentViewModel;

public class GalleryFragment extends Fragment implements
    GalleryImagesViewListener {

    private static final int NUMBER_OF_FOLDER_ITEMS = 2;
    private static final int MAX_ITEMS_PER_ROW = 3;
    private RecyclerView gridGallery;
    private GalleryToolbarInterface toolbarInterface;
    private GalleryAttachmentsInterface attachmentsInterface;
    private GallerySettingsModel model;
    private int mode;
    private GalleryContentViewModel galleryContentViewModel;

    @NonNull
    static GalleryFragment newInstance(
        GallerySettingsModel settingsModel,
        int mode
    ) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putParcelable(GalleryActivity.GALLERY_SETTINGS, settingsModel);
        args.putInt(GalleryActivity.GALLERY_MODE, mode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Each callback is set only if the host activity implements it; otherwise null is passed
        // to the view model.
        if (getActivity() instanceof GalleryToolbarInterface) {
            toolbarInterface = (GalleryToolbarInterface) getActivity();
        }

        if (getActivity() instanceof GalleryAttachmentsInterface) {
            attachmentsInterface = (GalleryAttachmentsInterface) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_gallery_images, container, false);
    }


    @Override
    public void onViewCreated(
        @NonNull View view,
        @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so each page keeps its own content state apart from the
        // activity's GalleryViewModel.
        galleryContentViewModel = ViewModelProviders.of(this).get(GalleryContentViewModel.class);

        Bundle fragmentsArgs = getArguments();
        // Without arguments, the settings stay null and the mode stays 0.
        if (fragmentsArgs != null) {
            model = fragmentsArgs.getParcelable(GalleryActivity.GALLERY_SETTINGS);
            mode = fragmentsArgs.getInt(GalleryActivity.GALLERY_MODE);
        }

        // initUI runs first so that gridGallery is set before the view model can call showFolders
        // or showFolderContent.
        initUI();
        galleryContentViewModel.initialize(
            this.getContext(),
            model,
            mode,
            toolbarInterface,
            attachmentsInterface,
            this
        );

    }

    @Override
    public boolean isFolderOpened() {
        return galleryContentViewModel.isFolderOpened();
    }

    /**
     * GalleryActivity calls this on back press when a folder is open.
     */
    public void openFolderView() {
        galleryContentViewModel.openFolderView();
    }

    @Override
    public void showFolders(@NonNull GalleryAdapter imageAdapter) {
        // The folder list marks no folder as open, so the next back press leaves the activity.
        galleryContentViewModel.setFolderOpened(false);
        GridLayoutManager gridLayoutManager =
            new GridLayoutManager(getContext(), NUMBER_OF_FOLDER_ITEMS);
        gridGallery.setLayoutManager(gridLayoutManager);
        gridGallery.setAdapter(imageAdapter);
    }

    private void initUI() {
        // getView is set here because initUI is only called from onViewCreated.
        gridGallery = getView().findViewById(R.id.galleryGridImages);
        gridGallery.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void showFolderContent(@NonNull GalleryAdapter imageAdapter) {
        // Marks a folder as open, so the next back press returns to the folder list instead of
        // closing the activity.
        galleryContentViewModel.setFolderOpened(true);
        GridLayoutManager galleryGridLayoutManager =
            new GridLayoutManager(getContext(), MAX_ITEMS_PER_ROW);

        gridGallery.setLayoutManager(galleryGridLayoutManager);
        gridGallery.setAdapter(imageAdapter);
    }
}
