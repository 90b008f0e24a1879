/*
 * Shows a locked engagement and rechecks whether it should stay locked. onCreate reads a
 * LockedEngagementModel from the "extraLockedModel" intent extra, builds the view model from it,
 * caches the current points for the first lock reason on a background thread, and shows
 * EngagementLockedFragment. Each restart reloads the engagement from the database on a worker
 * thread. If the row is missing the screen closes, and if it is not archived the regular view
 * opens. If it is archived, it is re-synced from the network only when the view model reports a
 * points change. After a sync, a still-archived engagement replaces the intent extra, and any
 * other result opens the regular view.
 */
package com.galnonix.oip.display.locked;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.LockReason;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.utility.LoadingBarDialogFragment;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;

import java.util.List;

/**
 * The activity in which users can view details of a locked engagement.
 */

public class EngagementLockedActivity extends NavigableActivity {
    /**
     * Shown during a network sync; null whenever no dialog is being tracked.
     */
    private LoadingBarDialogFragment loadingDialog;
    private LockedEngagementViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details);
        setSupportActionBar(findViewById(R.id.toolbar));
        enableHomeButton();
        UiUtils.makeStatusBarTransparent(this.getWindow());

        // createIntent puts this extra; reloadEngagement reads it again later, possibly after
        // refreshFromNetwork has replaced it.
        LockedEngagementModel engagement = getIntent().getParcelableExtra("extraLockedModel");
        initViewModel(engagement);

        // cache the current points so later changes can be detected
        List<LockReason> reason = LockReason.fromJson(engagement.lockReasons);
        // The JSON is parsed here, but the points lookup goes through the database, so it runs on
        // a worker thread as updateCachedPoints requires.
        TaskExecutor2.execute(()-> applyLockReasons(reason));
        showLockedFragment();
    }

    private void applyLockReasons(final List<LockReason> lockReasons) {
        viewModel.updateCachedPoints(lockReasons);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back after being stopped, for example on return
        // from another screen, so the lock state is rechecked each time.
        reloadEngagement();
    }

    private void reloadEngagement() {
        // pull latest data from database and if changed, redirect to correct view
        LockedEngagementModel engagement = getIntent().getParcelableExtra("extraLockedModel");
        // The extra is read fresh rather than kept in a field because refreshFromNetwork may have
        // stored a newer model in it.
        TaskExecutor2.execute(()-> checkEngagement(engagement));
    }

    private void checkEngagement(LockedEngagementModel engagement) {
        Engagement engagementDB = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid(engagement.key);
        if (engagementDB == null) { // missing database entity, nothing else we can do but close
            finish();
            return;
        }
        if (engagementDB.isArchived()) {
            // check if user points changed since activity launched. If so we want to request an updated version from api
            List<LockReason> reasons = LockReason.fromJson(engagement.lockReasons);
            // refreshLockState returns true when the stored points differ from the cached value or
            // when the content row is missing; an empty reason list gives false and no refresh.
            boolean changed = viewModel.refreshLockState(reasons);
            if (changed) {
                // The dialog has to be shown on the main thread, while the network call below
                // continues on this worker thread.
                TaskExecutor2.runOnMainThread(()->showLoadingDialog());
                refreshFromNetwork(engagementDB);
            }
        } else {
            // engagement no longer locked so launch into appropriate view
            openPreview(engagementDB);
        }
    }

    @WorkerThread
    private void refreshFromNetwork(Engagement engagementDB) {
        Context context = this;
        final Engagement engagement;
        // The channel is looked up by the stored engagement's description value, and its key
        // becomes the first argument of the sync request.
        Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelById(engagementDB.getDescription());
        EngagementActionNetworkCall call = new EngagementActionNetworkCall(context);
        // Blocking network call; a null result leaves the screen as it is and only dismisses the
        // dialog.
        engagement = call.syncEngagement(channel.getKey(), engagementDB.getKey());
        if (engagement != null) {
            if (engagement.isArchived()) {
                TaskExecutor2.runOnMainThread(this::hideLoadingDialog);
                // Replacing the extra makes the next reloadEngagement check against the synced
                // engagement instead of the one the screen was launched with.
                getIntent().putExtra("extraLockedModel", toLockedModel(engagement));
            } else {
                openPreview(engagement);
            }
        } else {
            TaskExecutor2.runOnMainThread(this::hideLoadingDialog);
        }
    }

    private void openPreview(Engagement engagement) {
        // Finishing right after the launch takes the locked screen off the back stack, so back
        // does not return to it.
        new EngagementLauncher(engagement.getKey(), engagement.getDetail()).launch(this);
        this.finish();
    }

    void showLockedFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The tagged replace swaps in a new fragment in fragmentHolder each time this is called.
        transaction.replace(R.id.fragmentHolder, new EngagementLockedFragment(), "EngagementLockedFragment");
        transaction.commit();
    }

    public static Intent createIntent(@NonNull Context context, LockedEngagementModel engagement) {
        Intent intent = new Intent(context, EngagementLockedActivity.class);
        intent.putExtra("extraLockedModel", engagement);
        return intent;
    }

    private void showLoadingDialog() {
        // A new dialog is created only when none is tracked or the tracked one is hidden, so
        // repeated calls do not stack dialogs.
        if (loadingDialog == null || loadingDialog.isHidden()) {
            loadingDialog = LoadingBarDialogFragment.newInstance();
            loadingDialog.show(getSupportFragmentManager(), "LoadingBarDialogFragment");
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // dismissAllowingStateLoss does not throw if the activity state was already saved;
            // clearing the field lets showLoadingDialog create a new dialog later.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    public static LockedEngagementModel toLockedModel(Engagement engagement) {
        LockedEngagementModel model = new LockedEngagementModel(engagement.getKey(), engagement.isPinned(), engagement.getActionUrl(),
                engagement.getUid(), engagement.getHeadline(), engagement.getImageUrl(), engagement.getWebsiteUrl());
        return model;
    }

    private void initViewModel(final LockedEngagementModel startFragmentModel) {
        // The factory only runs when no view model exists yet; after a configuration change
        // ViewModelProviders returns the existing instance, so startFragmentModel is used on first
        // creation only.
        ViewModelProvider.Factory viewModelFactory = new CreatorViewModelFactory<>(() -> createViewModel(startFragmentModel));
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LockedEngagementViewModel.class);
    }

    private static LockedEngagementViewModel createViewModel(final LockedEngagementModel startFragmentModel) {
        return new LockedEngagementViewModel(startFragmentModel);
    }
}
