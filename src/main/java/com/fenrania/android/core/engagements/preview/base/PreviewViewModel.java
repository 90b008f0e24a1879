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

    /**
     * Starts with no value. isLoading treats a missing value as false.
     */
    @NonNull
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    @DrawableRes
    public int getButtonBackgroundResId() {
        return AppResources.Drawable2.button_primary_action_rounded;
    }

    public int getSetLabelResId() {
        return AppResources.ResourceStrings.set;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onContextAvailable(@NonNull Context context){}

    @Nullable
    public ContentChangeListener getContentChangeListener() {
        return contentChangeListener;
    }

    public boolean isActionEnabled() {
        return true;
    }

    public void setContentActionListener(@Nullable ContentActionListener listener) {
        this.contentActionListener = listener;
    }

    public boolean isDownloadRequired() {
        return false;
    }

    public void setContentChangeListener(@Nullable ContentChangeListener listener) {
        this.contentChangeListener = listener;
    }

    /**
     * Safe to call from any thread. The value is applied later on the main thread, so isLoading
     * right after this call may still return the old state.
     */
    public void setLoading(boolean isLoading) {
        loadingState.postValue(isLoading);
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    private boolean fileExists(String abspath) {
        if (!TextUtils.isEmpty(abspath)) {

            File f = new File(abspath);

            return f.exists();
        } else {
            return false;
        }
    }

    public boolean isLoading() {
        return loadingState.getValue() != null && loadingState.getValue();
    }

    @Nullable
    public ContentActionListener getContentActionListener() {
        return contentActionListener;
    }

    @NonNull
    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    /**
     * Treats actionLabel as a file path. Throws NullPointerException if no value has been set yet.
     */
    public boolean hasDownloadedFile() {

        return fileExists(getValue().actionLabel);
    }

    public boolean needMorePoints() {

        // Strictly less than, so a balance of 100 against a cost of 100 gives false.
        return getValue().pointsBalance < getValue().pointsCost;
    }

    /**
     * Any cost of zero or below counts as free.
     */
    public boolean isFree() {
        return getValue().pointsCost <= 0L;
    }
}
