/*
 * Base for preview screens that let the user spend points to download a piece of content. Tapping
 * download checks storage permission, shows a confirmation dialog with the cost, then either
 * activates the engagement over the network before enqueueing the download or enqueues it straight
 * away. The download callback writes the resulting path to the database and then to the model. The
 * view model's downloading flag is raised on confirmation and cleared when the download finishes,
 * when activation fails, or when no card progress is found. Returning from the earn-points screen
 * reloads the content.
 */
package com.galnonix.oip.display.engagement.content.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.database.entity.custom.CardProgress;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.engagement.EngagementNotValidDialog;
import com.galnonix.oip.display.engagement.content.dialogs.DownloadingContentDialogFragment;
import com.galnonix.oip.display.engagement.content.dialogs.DownloadingContentDialogViewModel;
import com.galnonix.oip.display.loyalty.EarnPointsActivity;
import com.galnonix.oip.download.DownloadCallback;
import com.galnonix.oip.download.DownloadManagerWrapper;
import com.galnonix.oip.download.Downloadable;
import com.galnonix.oip.utility.ContentTypeMapper;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.fenrania.android.core.engagements.preview.base.PreviewViewModel;
import com.fenrania.android.core.engagements.preview.contents.BaseContentModel;
import com.fenrania.android.core.engagements.preview.contents.BaseContentPreviewActivity;
import com.fenrania.android.core.engagements.preview.contents.ContentActionListener;

abstract public class DownloadableContentPreviewActivity<ViewModel extends PreviewViewModel<ContentModel>, ContentModel extends BaseContentModel>
        extends BaseContentPreviewActivity<ViewModel, ContentModel> implements DownloadCallback, ContentActionListener {

    private static final int REQUEST_CODE_EARN_POINTS = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the content action listener, so actions such as earning
        // points arrive at onContentAction.
        viewModel.setContentActionListener(this);
    }

    @Override
    public void onDownloadFinished(int contentID, @Nullable Uri uri) {
        // A finish report is acted on only while the downloading flag is set; a null flag counts
        // as not downloading, so callbacks arriving after the flag was cleared are ignored.
        Boolean downloading = viewModel.getDownloadingLiveData().getValue();
        if (downloading != null && downloading) {
            // The database write runs off the main thread.
            TaskExecutor.execute(() -> storeDownloadPath(uri, contentID));
        }
    }

    private void storeDownloadPath(@Nullable Uri uri, int contentID) {
        // A null URI means the download failed, and the marker string is stored instead of a path.
        // Either way actionLabel becomes non-empty, so afterwards the cost shown is 0 and
        // prepareDownload skips activation.
        String path = uri != null ? uri.getPath() : "DOWNLOAD_FAILED_FLAG";
        DataProvider.getInstance().getDatabase().getDownloadDao().updateDownloadPath(path, contentID);
        // The model and flag changes are posted back to the UI thread after the database update.
        runOnUiThread(() -> setDownloadPath(path));
    }

    private void setDownloadPath(String path) {
        // actionLabel holds the stored path; prepareDownload treats a null label as content not
        // yet activated.
        viewModel.getContentModel().actionLabel = path;
        viewModel.setDownloading(false);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDownloadRequested() {
        // Without storage permissions, the permission request is started with code 1 and the
        // method returns; the dialog is not shown in this call.
        if (!PermissionHelper.hasAllPermissions(this, PermissionHelper.storagePermissions)) {
            requestPermissions(PermissionHelper.storagePermissions, 1);
            return;
        }
        ContentModel contentModel = viewModel.getContentLiveData().getValue();
        if (contentModel != null) {
            // Points are charged only when no path is recorded. For example, pointsCost 150.0 with
            // an empty label shows 150, while a recorded path shows 0; the cast drops any
            // fraction.
            int points = TextUtils.isEmpty(contentModel.actionLabel) ? (int) contentModel.pointsCost : 0;
            // The confirmation callback is kept in an activity-scoped view model, so the listener
            // outlives configuration changes that recreate the dialog.
            ViewModelProviders.of(DownloadableContentPreviewActivity.this)
                    .get(DownloadingContentDialogViewModel.class)
                    .setCallback(DownloadableContentPreviewActivity.this::prepareDownload);
            DownloadingContentDialogFragment
                    .Companion
                    .createDialog(points, contentModel.pointsUnit, getDownloadType())
                    .show(getSupportFragmentManager(), "DownloadingContentDialogFragment");
        }
    }

    private void prepareDownload() {
        // The flag is raised before either branch, so the check in onDownloadFinished passes when
        // the download completes.
        viewModel.setDownloading(true);
        ContentModel contentModel = viewModel.getContentModel();
        // A null label means no download path is known yet, so the engagement is activated first;
        // otherwise the download starts again without activation.
        if (viewModel.getContentModel().actionLabel == null) {
            TaskExecutor.execute(() -> activateEngagement(contentModel));
        } else {
            startDownload();
        }
    }

    private void activateEngagement(ContentModel contentModel) {
        // Card progress is looked up by the content's type, and its id and uid identify the
        // engagement to activate.
        CardProgress cardProgress = DataProvider.getInstance().getDatabase().getCardProgressDao().getCardProgress(contentModel.type);
        if (cardProgress != null) {
            new EngagementActionNetworkCall(this).activateEngagementForUid(cardProgress.getId(), cardProgress.getUid(), new NetworkActionWithStatusCallback() {
                @Override
                public void operationFinished(boolean success) {
                    // On success the download is enqueued; on failure only the flag is cleared,
                    // with no message to the user.
                    if (success) {
                        startDownload();
                    } else {
                        viewModel.setDownloading(false);
                    }
                }
            });
        } else {
            // Without card progress the engagement cannot be activated, so the flag is cleared and
            // the not-valid dialog is shown, both on the UI thread.
            runOnUiThread(() -> {
                viewModel.setDownloading(false);
                showNotValidDialog();
            });
        }
    }

    private void showNotValidDialog() {
        EngagementNotValidDialog.getInstance(this, getDownloadType()).show(getSupportFragmentManager(), "EngagementNotValidDialog");
    }

    protected abstract int getDownloadType();

    protected void startDownload() {
        ContentModel contentModel = viewModel.getContentModel();
        // The content's description is parsed as the download URI, and title and detailText are
        // passed along with it; getDownloadType is mapped to the code the download layer takes.
        Downloadable downloadable = new Downloadable(
                contentModel.type,
                Uri.parse(contentModel.description),
                contentModel.title,
                contentModel.detailText,
                ContentTypeMapper.toContentTypeCode(getDownloadType())
        );
        // This activity is passed as the callback, so completion lands in onDownloadFinished.
        DownloadManagerWrapper.getInstance().enqueueDownload(downloadable, this);
    }

    @Override
    public void onContentAction(BaseContentModel model, @NonNull Context context) {
        // Opens the earn-points screen with the model's footer and points unit; request code 10
        // ties its result back to onActivityResult.
        startActivityForResult(
                EarnPointsActivity.createIntent(
                        context,
                        model.footer,
                        model.pointsUnit
                ), REQUEST_CODE_EARN_POINTS
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Content is reloaded whatever the result code, so backing out of the earn-points screen
        // also triggers a reload.
        if (requestCode == REQUEST_CODE_EARN_POINTS) {
            reloadContentInBackground();
        }
    }

    private void reloadContentInBackground() {
        TaskExecutor.execute(this::reloadContent);
    }

    private void reloadContent() {
        // Rebuilds the model for the same type on the background thread and replaces the one held
        // by the view model.
        EngagementLauncher engagementLauncher = new EngagementLauncher(viewModel.getContentModel().type);
        ContentModel contentModel = (ContentModel) engagementLauncher.buildContentModel(this);
        viewModel.setContentModel(contentModel);
    }
}
