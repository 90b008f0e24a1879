/*
 * Base view model for a content preview screen. Besides the content model it holds two optional
 * listeners and a Boolean LiveData that marks a running action. The queries on points and download
 * state read the current model, and several getters are other names for the same data:
 * getContentModel, getCurrentContentModel and getModel; getContentLiveData and getLiveData;
 * getRefreshEvent and getDownloadingLiveData.
 */
package com.fenrania.android.core.engagements.preview.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.android.core.engagements.preview.contents.BaseContentModel;
import com.fenrania.android.core.engagements.preview.contents.ContentActionListener;
import com.fenrania.android.core.engagements.preview.contents.ContentChangeListener;

import java.io.File;

public abstract class PreviewViewModel<ContentModel extends BaseContentModel> extends BaseViewModel<ContentModel> {

    @Nullable
    private ContentActionListener contentActionListener;

    @Nullable
    private ContentChangeListener contentChangeListener;

    @NonNull
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    @DrawableRes
    public int getBackgroundResourceId() {
        return AppResources.Drawable2.button_primary_action_rounded;
    }

    public int getActionTextResourceId() {
        return AppResources.ResourceStrings.set;
    }

    /**
     * The action on the downloaded content (set it as ringtone or wallpaper). Empty hook that
     * subclasses may override.
     */
    public void download(@NonNull Context context){}

    @Nullable
    public ContentChangeListener getContentChangeListener() {
        return contentChangeListener;
    }

    public boolean isClickable() {
        return true;
    }

    public void setContentActionListener(@Nullable ContentActionListener listener) {
        this.contentActionListener = listener;
    }

    /**
     * Content whose file is on the device shows the action on it (set it as ringtone or
     * wallpaper) instead of buy or earn.
     */
    public boolean isDownloadable() {
        return isDownloaded();
    }

    public void setContentChangeListener(@Nullable ContentChangeListener listener) {
        this.contentChangeListener = listener;
    }

    /**
     * postValue lets any thread call this, but the value lands later on the main thread, so
     * isActionInProgress may still return the old state right after.
     */
    public void setDownloading(boolean isLoading) {
        loadingState.postValue(isLoading);
    }

    private boolean fileExists(String abspath) {
        // A null or empty path counts as no file.
        if (!TextUtils.isEmpty(abspath)) {

            File f = new File(abspath);

            return f.exists();
        } else {
            return false;
        }
    }

    public boolean isActionInProgress() {
        // Before any setDownloading call the value is null, which counts as not in progress.
        return loadingState.getValue() != null && loadingState.getValue();
    }

    @Nullable
    public ContentActionListener getContentActionListener() {
        return contentActionListener;
    }

    @NonNull
    public LiveData<Boolean> getRefreshEvent() {
        return loadingState;
    }

    /**
     * The model's actionLabel is taken as a file path, and the result is true only if a file
     * exists there. This and the points checks below need a model to be set.
     */
    public boolean isDownloaded() {

        return fileExists(getValue().actionLabel);
    }

    public boolean needsMorePoints() {

        // With balance 40 and cost 50 more points are needed; with both at 50 they are not.
        return getValue().pointsBalance < getValue().pointsCost;
    }

    public boolean isFree() {
        return getValue().pointsCost <= 0L;
    }

    /**
     * A bought content counts as unlocked once its file is downloaded.
     */
    public boolean isUnlocked() {
        return isDownloaded();
    }

    /**
     * The content model, or null before one is set.
     */
    @Nullable
    public ContentModel getContentModel() {
        // Guards the case where no LiveData exists yet; once it does, this is null until a value
        // is set.
        return getLiveData() != null ? getValue() : null;
    }

    @Nullable
    public ContentModel getCurrentContentModel() {
        return getContentModel();
    }

    @Nullable
    public ContentModel getModel() {
        return getContentModel();
    }

    public void setContentModel(@NonNull ContentModel contentModel) {
        setValue(contentModel);
    }

    @NonNull
    public LiveData<ContentModel> getContentLiveData() {
        return getLiveData();
    }

    @NonNull
    public LiveData<Boolean> getDownloadingLiveData() {
        return getRefreshEvent();
    }
}
