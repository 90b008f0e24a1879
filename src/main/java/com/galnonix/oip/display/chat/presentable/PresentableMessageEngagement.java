/*
 * Preview-style engagement message that opens a one-item gallery on click. The gallery item shows
 * the image URL when the model has one and the action URL otherwise. The gallery starts at
 * position 0, which is that single item. Clicks on a model with no couponId are ignored.
 */
package com.galnonix.oip.display.chat.presentable;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;

import androidx.annotation.NonNull;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.oip.display.chat.models.EngagementMessageModel;
import com.galnonix.oip.utility.OipWebLauncher;
import com.fenrania.androidgallery.preview.PreviewActivity;
import com.fenrania.androidgallery.preview.PreviewGalleryModel;

import java.util.ArrayList;

class PresentableMessageEngagement extends PresentableEngagement {
    PresentableMessageEngagement(EngagementMessageModel model) {
        super(model);
        listener = new MessageListener() {
            @Override
            public void onCreateContextMenu(@NonNull Context context, @NonNull MessageModel model, @NonNull ContextMenu menu) {

            }

            @Override
            public void onMessageClick(@NonNull Context context, @NonNull MessageModel model) {
                EngagementMessageModel couponModel = (EngagementMessageModel) model;
                // Returns before any Intent is built, so no activity starts.
                if (couponModel.getCouponId() == null) {
                    return;
                }
                ArrayList<PreviewGalleryModel> previewGalleryList = buildPreviewGallery();
                int position = 0;
                Intent galleryIntent = PreviewActivity.getPreviewGalleryIntent(context, position, previewGalleryList);
                context.startActivity(galleryIntent);
            }

            @NonNull
            private ArrayList<PreviewGalleryModel> buildPreviewGallery() {
                // Reads the model owned by this presentable, not the model passed to the click.
                // hasUrl picks the image URL; an image URL of "" gives false, so the action URL is
                // shown instead.
                String message = ((EngagementMessageModel) PresentableMessageEngagement.this.model).hasUrl() ? ((EngagementMessageModel) PresentableMessageEngagement.this.model).getUrl() : ((EngagementMessageModel) PresentableMessageEngagement.this.model).getCode();
                // 2 when the engagement has a URL, 1 otherwise
                int type = ((EngagementMessageModel) PresentableMessageEngagement.this.model).hasUrl() ? 2 : 1;
                // Only the content string and the type are filled; the other three fields are
                // empty strings.
                PreviewGalleryModel previewModel = new PreviewGalleryModel(message, "", "", "",
                        type);
                ArrayList<PreviewGalleryModel> previewGalleryList = new ArrayList<>();
                // Index 0 matches the start position passed to PreviewActivity.
                previewGalleryList.add(0, previewModel);
                return previewGalleryList;
            }

            /**
             * Reporting listener event is handled
             */
            @Override
            public boolean onActionSelected(@NonNull Context context, @NonNull String actionUrl, @NonNull MessageModel model) {
                // True only when the page was opened, false otherwise.
                if (OipWebLauncher.INSTANCE.isEcommerceEnabled(context, actionUrl)) {
                    OipWebLauncher.INSTANCE.openWebPage(context, null, null, actionUrl);
                    return true;
                }
                return false;
            }
        };
    }
}
