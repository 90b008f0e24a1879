/*
 * Hosts the preview pager on a screen with a title, a back button and a share button.
 * getPreviewGalleryIntent packs the items and start position that the fragment later reads from
 * this activity's intent. The fragment reports page changes back through setToolbarTitle, and
 * sharing asks the fragment's view model for the item on screen.
 */
package com.fenrania.androidgallery.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenrania.androidgallery.R;

import java.util.ArrayList;

/**
 * Full-screen viewer of images and videos. The items and the one shown first come as intent
 * extras; PreviewFragment, added under the tag R.string.preview_fragment_tag into
 * R.id.previewContainer, shows them. A subclass may set its own layout after onCreate, with a
 * container of that id.
 */
public class PreviewActivity extends AppCompatActivity implements PreviewInterface {

    /**
     * Both keys are read by PreviewFragment from the host's intent; the position falls back to 0
     * when it is missing.
     */
    public static final String PREVIEW_MODELS_KEY = "preview_promo_models";
    public static final String PREVIEW_POSITION_KEY = "preview_position";

    private TextView titleView;

    @NonNull
    public static Intent getPreviewGalleryIntent(@NonNull Context context, int position,
                                                 @NonNull ArrayList<PreviewGalleryModel> items) {
        Intent intent = new Intent(context, PreviewActivity.class);
        // The list travels as parcelables, so PreviewGalleryModel must be Parcelable and the whole
        // list counts toward the intent's size limit.
        intent.putParcelableArrayListExtra(PREVIEW_MODELS_KEY, items);
        intent.putExtra(PREVIEW_POSITION_KEY, position);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        titleView = findViewById(R.id.previewTitleTextView);
        findViewById(R.id.previewBackButton).setOnClickListener(view -> finish());
        findViewById(R.id.previewShareButton).setOnClickListener(view -> shareCurrentItem());
        // On recreation the fragment manager restores the fragment it already had. Adding only
        // when there is no saved state avoids stacking a second fragment under the same tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.previewContainer, new PreviewFragment(), getString(R.string.preview_fragment_tag))
                    .commit();
        }
    }

    private void shareCurrentItem() {
        PreviewFragment fragment = (PreviewFragment) getSupportFragmentManager()
                .findFragmentByTag(getString(R.string.preview_fragment_tag));
        // Sharing does nothing before the fragment is found or while its view model has no current
        // item, for example with an empty list.
        if (fragment != null && fragment.getViewModel().getCurrentItem() != null) {
            fragment.getViewModel().getCurrentItem().shareContent(this);
        }
    }

    @Override
    public void setToolbarTitle(@NonNull String title) {
        // titleView is assigned in onCreate, so this must not run earlier. The fragment calls it
        // from showItem, after its view exists.
        titleView.setText(title);
    }
}
