/*
 * Hosts a content preview screen. onCreate obtains the ViewModel and registers this activity as
 * its content-change listener. On first creation it reads the content model from the launching
 * Intent's extras under a key the subclass provides, then inflates the shared layout. Subclasses
 * also supply the toolbar title and ViewModel class, and fill the screen in initContent, which
 * runs last, after the layout and toolbar exist. Because the ViewModel survives configuration
 * changes, the model is read from the Intent only when the ViewModel holds none yet.
 */
package com.fenrania.android.core.engagements.preview.contents;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.android.core.engagements.preview.base.PreviewViewModel;

/**
 * Base class for activities that display content preview data.
 * @param <ViewModel> a {@link PreviewViewModel} type describing the content to be displayed.
 * @param <ContentModel> a type of content item displayed by a {@link ViewModel}.
 */
@SuppressWarnings("unchecked")
public abstract class BaseContentPreviewActivity<ViewModel extends PreviewViewModel<ContentModel>,
        ContentModel extends BaseContentModel> extends AppCompatActivity
        implements ContentChangeListener {

    protected ViewModel viewModel;

    @NonNull
    protected abstract String getToolbarTitle();

    /**
     * Should return a key that will be used to look for content item content in activity extras
     * bundle.
     */
    @NonNull
    protected abstract String getContentExtraKey();

    /**
     * Should return the ViewModel class used by this activity.
     */
    @NonNull
    protected abstract Class<ViewModel> getViewModelClass();

    protected abstract void initContent();

    private void setupToolbar() {
        Toolbar topBar = findViewById(AppResources.Id.toolbar);
        Drawable arrow = topBar.getNavigationIcon();
        if (arrow != null) {
            // Tints the navigation arrow before the toolbar becomes the action bar; when the
            // toolbar has no navigation icon, the tint is skipped.
            arrow.setColorFilter(getResources().getColor(
                        AppResources.ColorRes2.icon_primary_color_oip), PorterDuff.Mode.SRC_IN);
        }
        setSupportActionBar(topBar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getToolbarTitle());
        }
    }

    /**
     * Fails fast with IllegalArgumentException when the Intent, its extras or the keyed parcelable
     * is missing, so the screen never proceeds without a model.
     */
    private void loadContentModel() {
        Intent intent = getIntent();
        ContentModel content = null;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey(getContentExtraKey())) {
                content = extras.getParcelable(getContentExtraKey());
            }
        }
        if (content == null) {
            throw new IllegalArgumentException(
                    "You must provide content model object for this activity.");
        }
        viewModel.setContentModel(content);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders scopes the ViewModel to this activity, so after a rotation the same
        // instance comes back with its content model.
        viewModel = ViewModelProviders.of(this).get(getViewModelClass());
        viewModel.setContentChangeListener(this);
        // Skipping the Intent read on recreation keeps the model the ViewModel already holds
        // instead of replacing it with the original extra.
        if (viewModel.getContentModel() == null) {
            loadContentModel();
        }
        setContentView(AppResources.Layout2.content_preview_activity);
        UiUtils.setStatusBarColor(ContextCompat.getColor(this,
                AppResources.ColorRes2.status_bar_color_oip), getWindow());

        setupToolbar();
        // Runs after setContentView and setupToolbar so subclasses can look up views in the
        // inflated layout.
        initContent();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow is handled as a back press rather than as navigation to a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
