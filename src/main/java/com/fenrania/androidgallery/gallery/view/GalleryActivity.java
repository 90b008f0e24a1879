/*
 * Hosts the media picker. It reads a GallerySettingsModel from the launch intent and hands it to a
 * GalleryViewModel that holds the selected attachments. It shows one GalleryFragment per media
 * type in a ViewPager, with tabs visible only when both images and videos are shown. Fragments
 * report selection changes through the toolbar and attachments interface methods, which update the
 * title counter and the OK button. On OK, the selection is either returned directly or, when
 * cropping is enabled and images are selected, the images are cropped one at a time before the
 * result is returned.
 */
package com.fenrania.androidgallery.gallery.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.utilitylibrary.views.IconFont;
import com.fenrania.androidgallery.R;
import com.fenrania.androidgallery.gallery.adapter.ViewPagerAdapter;
import com.fenrania.androidgallery.gallery.listener.GalleryInterface;
import com.fenrania.androidgallery.gallery.model.AspectRatio;
import com.fenrania.androidgallery.gallery.model.CropShape;
import com.fenrania.androidgallery.gallery.model.GalleryModel;
import com.fenrania.androidgallery.gallery.model.GallerySettingsModel;
import com.fenrania.androidgallery.gallery.model.GallerySettingsModel.Builder;
import com.fenrania.androidgallery.gallery.utils.TabIconColorChanger;
import com.fenrania.androidgallery.gallery.viewmodel.GalleryViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity
    implements
    GalleryInterface.GalleryToolbarInterface,
    GalleryInterface.GalleryAttachmentsInterface {

    @NonNull
    public static final String EXTRA_ALL_PATHS = "all_path";
    @NonNull
    public static final String SELECTED_MEDIA_ITEMS = "selected_media_items_key";
    @NonNull
    public static final String GALLERY_SETTINGS = "gallery_settings";
    @NonNull
    public static final String GALLERY_MODE = "gallery_mode";
    /**
     * There are at most two pages, so a limit of 2 keeps both fragments alive while swiping.
     */
    private static final int VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT = 2;
    /**
     * The page last chosen through a tab, which back handling uses to pick a fragment; it changes
     * only in ALL_MEDIA mode and otherwise stays 0.
     */
    int selectedTabIndex;
    private IconFont okButton;
    private ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    private GallerySettingsModel settingsModel;
    /**
     * Attachments whose media URI has been replaced by a cropped file path, in the order they were
     * cropped.
     */
    private ArrayList<GalleryModel> croppedData = new ArrayList<>();
    /**
     * Index of the next image to crop; addResultToList advances it after each successful crop.
     */
    private int imageCounter = 0;
    private TextView title;
    GalleryViewModel galleryViewModel;

    /**
     * Values for the settings' mode, compared in setupViewPager; ALL_MEDIA is 3, not 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GalleryMode {
        int IMAGES = 0;
        int VIDEOS = 1;
        int ALL_MEDIA = 3;
    }

    /**
     * Content type passed to each GalleryFragment; its numbering differs from GalleryMode.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int IMAGES = 1;
        int VIDEOS = 2;
    }

    /**
     * Page positions; images come before videos because setupViewPager adds them in that order.
     */
    @IntDef({Tab.TAB_IMAGES, Tab.TAB_VIDEOS})
    @Retention(RetentionPolicy.SOURCE)
    @interface Tab {
        int TAB_IMAGES = 0;
        int TAB_VIDEOS = 1;
    }

    @NonNull
    public static Intent getGalleryIntent(
        @NonNull Activity activity,
        @GalleryMode int mode,
        int maxAttachments
    ) {
        // Builds default settings for the caller: cropping off, default maximum item size, and
        // empty format lists.
        return getGalleryIntent(activity,
            new Builder()
                .setCropEnabled(false)
                .setMode(mode)
                .setSelectionLimit(maxAttachments)
                .setMaxItemSize(GallerySettingsModel.DEFAULT_MAX_ITEM_SIZE)
                .setSupportedVideoFormats(new ArrayList<>())
                .setSupportedImageFormats(new ArrayList<>())
                .build()
        );
    }

    @NonNull
    public static Intent getGalleryIntent(
        @NonNull Activity activity,
        @NonNull GallerySettingsModel settingsModel
    ) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(GALLERY_SETTINGS, settingsModel);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        galleryViewModel = ViewModelProviders.of(this).get(GalleryViewModel.class);
        // Settings must be in the intent, because setupViewPager reads them without a null check.
        settingsModel = getIntent().getParcelableExtra(GALLERY_SETTINGS);
        galleryViewModel.initialize(settingsModel);

        initViews();

    }

    private void initViews() {
        setupActionBar();
        setupViewPager();
    }

    private void setupActionBar() {
        AppBarLayout appBarLayout = findViewById(R.id.galleryAppBarLayout);
        appBarLayout.setExpanded(true);
        Toolbar toolbar = findViewById(R.id.galleryToolbar);
        title = findViewById(R.id.textViewTitle);
        okButton = findViewById(R.id.galleryToolbarIcon);
        okButton.setOnClickListener(onClickListenerOKButton);
        setSupportActionBar(toolbar);
        setToolbarBackButton(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            title.setText(getString(R.string.gallery));
        }
    }

    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.galleryViewPager);
        TabLayout tabLayout = findViewById(R.id.galleryTabLayout);

        // Copies the caller's settings for the fragments; each fragment receives its own Mode
        // separately.
        GallerySettingsModel.Builder settingsBuilder = new Builder()
            .setCropEnabled(settingsModel.getCropEnabled())
            .setMaxItemSize(settingsModel.getMaxItemSize())
            .setSelectionLimit(settingsModel.getSelectionLimit())
            .setCropAspectRatio(settingsModel.getAspectRatio())
            .setSupportedImageFormats(settingsModel.getSupportedImageFormats())
            .setSupportedVideoFormats(settingsModel.getSupportedVideoFormats());

        // IMAGES and ALL_MEDIA get an images page.
        if (settingsModel.getMode() != GalleryMode.VIDEOS) {
            // Reuses a fragment already in the adapter at index 0 if there is one; otherwise a new
            // images fragment is created.
            GalleryFragment existingImagesFragment = (GalleryFragment) viewPagerAdapter.getItem(0);
            GalleryFragment imagesFragment =
                existingImagesFragment == null
                    ? GalleryFragment.newInstance(settingsBuilder.build(), Mode.IMAGES)
                    : existingImagesFragment;
            viewPagerAdapter.addFrag(imagesFragment, getString(R.string.gallery_images));

            // Inflating against the pager without attaching gives the tab view layout params only.
            View tabItem = getLayoutInflater().inflate(R.layout.gallery_tab_item, viewPager, false);
            TextView tabIcon = tabItem.findViewById(R.id.tabIcon);
            tabIcon.setText(R.string.gallery_images);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabItem));

        }


        // VIDEOS and ALL_MEDIA get a videos page, placed after the images page when both exist.
        if (settingsModel.getMode() != GalleryMode.IMAGES) {
            GalleryFragment existingVideosFragment = (GalleryFragment) viewPagerAdapter.getItem(1);
            GalleryFragment videosFragment =
                existingVideosFragment == null
                    ? GalleryFragment.newInstance(settingsBuilder.build(), Mode.VIDEOS)
                    : existingVideosFragment;
            viewPagerAdapter.addFrag(videosFragment, getString(R.string.gallery_videos));

            View tabItem = getLayoutInflater().inflate(R.layout.gallery_tab_item, viewPager, false);
            TextView tabIcon = tabItem.findViewById(R.id.tabIcon);
            tabIcon.setText(R.string.gallery_videos);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabItem));

        }


        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT);

        // With two pages, tabs and pager are linked both ways. A tab click moves the pager and
        // records selectedTabIndex, a swipe selects the matching tab, and the icons fade as the
        // pager scrolls.
        if (settingsModel.getMode() == GalleryMode.ALL_MEDIA) {
            tabLayout.addOnTabSelectedListener(
                new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        super.onTabSelected(tab);
                        selectedTabIndex = tab.getPosition();
                    }
                }
            );
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            viewPager.addOnPageChangeListener(new TabIconColorChanger(tabLayout));

        } else {
            // With a single page the tab strip is hidden.
            tabLayout.setVisibility(View.GONE);
        }
    }

    public void setToolbarBackButton(@NonNull Toolbar toolbar) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        }
    }

    /**
     * Field initializers run at construction, so this listener already exists when setupActionBar
     * attaches it in onCreate.
     */
    private final View.OnClickListener onClickListenerOKButton = view -> {
        handleOkButtonClick(view);
    };

    @Override
    protected void onActivityResult(
        int requestCode,
        int resultCode,
        @Nullable Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each successful crop stores its path and then either starts the next crop or finishes.
        // For example, with two selected images, OK crops index 0; the first result moves
        // imageCounter to 1, and the next crop runs if isThereImageToCrop(1) is true; the second
        // result moves the counter to 2 and, once no image remains, the activity finishes.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                if (result != null) {
                    addResultToList(result.getUri().getPath());
                }

                if (galleryViewModel.isThereImageToCrop(imageCounter)) {
                    startImageCropping(galleryViewModel.getCurrentAttachmentUri(imageCounter));
                } else {
                    setResultAndFinish(data);
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling a later crop still returns the images already cropped, together with
                // the videos. Cancelling the first crop sets RESULT_CANCELED but does not finish.
                if (!croppedData.isEmpty()) {
                    setResultAndFinish(new Intent());
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
            }
        }
    }

    private void handleOkButtonClick(View view) {
        ArrayList<GalleryModel> selectedItems = galleryViewModel.getAttachments();

        // Cropping happens only when it is enabled and at least one image is selected; a selection
        // of videos only is returned as it is.
        if (settingsModel.getCropEnabled() && !galleryViewModel.getImageAttachments().isEmpty()) {
            startImageCropping(galleryViewModel.getCurrentAttachmentUri(imageCounter));
        } else {
            setResultWithoutCropping(selectedItems);
        }
    }

    private void startImageCropping(Uri uri) {
        if (settingsModel != null) {
            CropImage.ActivityBuilder cropImageBuilder;
            // A circle crop always uses 1:1, whatever aspect ratio is configured.
            if (settingsModel.getCropShape() == CropShape.CIRCLE) {
                cropImageBuilder = CropImage.activity(uri)
                    .setAspectRatio(AspectRatio.ASPECT_1_1.getWidthRatio(),
                        AspectRatio.ASPECT_1_1.getHeightRatio())
                    .setCropShape(settingsModel.getCropShape().getCropShape());
            } else {
                // FREE leaves both the aspect ratio and the shape at the cropper's defaults.
                if (settingsModel.getAspectRatio().equals(AspectRatio.FREE)) {
                    cropImageBuilder = CropImage.activity(uri);
                } else {
                    cropImageBuilder = CropImage.activity(uri)
                        .setAspectRatio(settingsModel.getAspectRatio().getWidthRatio(),
                            settingsModel.getAspectRatio().getHeightRatio())
                        .setCropShape(settingsModel.getCropShape().getCropShape());
                }
            }


            cropImageBuilder.start(this);
        }
    }

    private void setResultWithoutCropping(ArrayList<GalleryModel> selectedItems) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(SELECTED_MEDIA_ITEMS, selectedItems);
        // The result carries both the model list and a URI array from the view model.
        returnIntent.putExtra(EXTRA_ALL_PATHS, galleryViewModel.getAttachmentsUriArray());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void setResultAndFinish(Intent data) {
        // Nothing happens for a null intent.
        if (data != null) {
            // Video attachments are added after the cropped images, because videos are never
            // cropped.
            croppedData.addAll(galleryViewModel.getVideoAttachments());
            data.putExtra(SELECTED_MEDIA_ITEMS, croppedData);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void addResultToList(String croppedImagePathResult) {
        // The view model's item is changed in place to point at the cropped file.
        GalleryModel currentAttachment = galleryViewModel.getCurrentItem(imageCounter);
        currentAttachment.setMediaUri(croppedImagePathResult);
        croppedData.add(currentAttachment);
        imageCounter++;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder in the current tab; only from the folder list does it
        // leave the activity.
        backPress(selectedTabIndex);
        if (galleryViewModel.getAttachmentsSize() == 0) {
            title.setText(getString(R.string.gallery));
        }
    }

    private void backPress(int currentTabPosition) {
        GalleryFragment currentFragment = (GalleryFragment) viewPagerAdapter.getItem(currentTabPosition);
        if (currentFragment.isFolderOpened()) {
            currentFragment.openFolderView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the counter title whenever a selection exists on resume.
        setupToolbar();
    }

    private void setupToolbar() {
        if (galleryViewModel != null && galleryViewModel.getAttachmentsSize() > 0) {
            setSelectedCounterAndOKButton(galleryViewModel.getAttachmentsSize());
        }
    }

    private void setOkButtonVisibility(boolean showOKButton) {
        okButton.setVisibility(showOKButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Any plain title hides the OK button; only setSelectedCounterAndOKButton shows it again.
     */
    @Override
    public void setTitle(@NonNull String title) {
        this.title.setText(title);
        setOkButtonVisibility(false);
    }

    @Override
    public void setSelectedCounterAndOKButton(int count) {

        // The counter text and the limit text are joined, so a count of 2 with a limit of 5 shows
        // the counter text for 2 followed by the limit text for 5.
        String selectedItemsMessage = String.format(getString(R.string.gallery_counter), count) +
            String.format(
                getString(R.string.gallery_max_attachments),
                settingsModel.getSelectionLimit()
            );

        title.setText(selectedItemsMessage);
        setOkButtonVisibility(true);
    }

    @Override
    public void addAttachment(@NonNull GalleryModel galleryModel) {
        galleryViewModel.addAttachment(galleryModel);
        if (galleryViewModel.getAttachmentsSize() > 0) {
            setSelectedCounterAndOKButton(galleryViewModel.getAttachmentsSize());
        }
    }

    @Override
    public void removeAttachment(@NonNull GalleryModel galleryModel) {
        // Only attachments already in the selection are removed; the title is left unchanged if
        // the count drops to 0.
        if (galleryViewModel.isAttachmentAdded(galleryModel)) {
            galleryViewModel.removeAttachment(galleryModel);
            if (galleryViewModel.getAttachmentsSize() > 0) {
                setSelectedCounterAndOKButton(galleryViewModel.getAttachmentsSize());
            }
        }
    }

    @NonNull
    @Override
    public ArrayList<GalleryModel> getSelectedAttachments() {
        return galleryViewModel.getAttachments();
    }
}
