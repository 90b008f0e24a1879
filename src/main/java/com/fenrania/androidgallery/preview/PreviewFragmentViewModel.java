package com.fenrania.androidgallery.preview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenrania.androidgallery.utility.GalleryUtility;

import java.util.ArrayList;

/**
 * The items of the preview, the one on screen, and the playable link of the current video (a
 * YouTube page link is resolved to its stream first).
 */
public class PreviewFragmentViewModel extends ViewModel {

    private final MutableLiveData<String> videoLinkLiveData = new MutableLiveData<>();
    private ArrayList<PreviewGalleryModel> items = new ArrayList<>();
    private int position;
    private boolean returnToBeginAfterFinishPlaying = true;

    void setItems(@Nullable ArrayList<PreviewGalleryModel> items, int position) {
        this.items = items != null ? items : new ArrayList<>();
        this.position = position;
    }

    @NonNull
    ArrayList<PreviewGalleryModel> getItems() {
        return items;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    @Nullable
    public PreviewGalleryModel getCurrentItem() {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @NonNull
    MutableLiveData<String> getVideoLinkLiveData() {
        return videoLinkLiveData;
    }

    void resolveVideoLink(@NonNull Context context, @NonNull String url) {
        if (GalleryUtility.isYouTubeLink(url)) {
            GalleryUtility.convertYouTubeHttpToRtspUrl(context, videoLinkLiveData, url);
        } else {
            videoLinkLiveData.setValue(url);
        }
    }

    boolean isReturnToBeginAfterFinishPlaying() {
        return returnToBeginAfterFinishPlaying;
    }

    /**
     * Whether a video that played to its end goes back to its start (paused) or stays at its end.
     */
    public void setReturnToBeginAfterFinishPlaying(boolean returnToBeginAfterFinishPlaying) {
        this.returnToBeginAfterFinishPlaying = returnToBeginAfterFinishPlaying;
    }
}
