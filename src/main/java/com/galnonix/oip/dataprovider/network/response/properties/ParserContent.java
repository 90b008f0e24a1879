/*
 * Turns the typed promo and content views into EngagementDetail rows stored as an engagement's
 * options, and copies a few promo fields onto the Engagement itself. Every detail row is built by
 * generateContent, which takes the engagement's id as rank and the value of isPinned as title at
 * each call site. setPromoModels appends to any existing options, whereas setContentModels
 * replaces them, so calling the content method after the promo one discards the promo rows.
 */
package com.galnonix.oip.dataprovider.network.response.properties;

import android.text.TextUtils;

import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagement;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParserContent {

    public ParserContent() {
    }

    /**
     * Adds one type 1 row per image URL, then one type 2 row per video URL, creating the options
     * list if the entity has none. For example, two images and one video on an entity with no
     * options yield three rows, images first.
     */
    public void setPromoModels(Engagement engagement, EngagementProperty.Promo promo) {
        if (promo != null) {
            if (promo.imageURL != null) {
                List<EngagementDetail> promoImages = new ArrayList<>();
                for (String url : promo.imageURL) {
                    promoImages.add(generateContent(
                            engagement.getId(),
                            1,
                            url,
                            url,
                            engagement.isPinned()
                    ));
                }

                if (engagement.getOptions() == null) {
                    engagement.setOptions(promoImages);
                } else {
                    engagement.getOptions().addAll(promoImages);
                }
            }

            if (promo.videoFileURL != null) {
                List<EngagementDetail> previewImages = new ArrayList<>();
                for (String url : promo.videoFileURL) {
                    previewImages.add(generateContent(
                            engagement.getId(),
                            2,
                            url,
                            url,
                            engagement.isPinned()
                    ));
                }
                // Preview images are paired to videos by index only when both lists have equal
                // length; otherwise each video row keeps its own URL as notes.
                if (promo.previewImageURL != null && promo.previewImageURL.size() == previewImages.size()) {
                    for (int i = 0; i < promo.previewImageURL.size(); i++) {
                        previewImages.get(i).setNotes(promo.previewImageURL.get(i));
                    }
                }

                if (engagement.getOptions() == null) {
                    engagement.setOptions(previewImages);
                } else {
                    engagement.getOptions().addAll(previewImages);
                }
            }

            // Only the first file URL becomes the tag.
            if (promo.fileURL != null && !promo.fileURL.isEmpty()) {
                engagement.setTag(promo.fileURL.get(0));
            }
        }
    }

    /**
     * Does nothing unless a content file URL exists. The row's type comes from
     * convertEngagementToContentType applied to the owner's code.
     */
    public void setContentModels(Engagement engagement, EngagementProperty.Content content) {
        if (content != null && content.contentFileURL != null) {
            EngagementDetail detail = generateContent(
                    engagement.getId(),
                    convertEngagementToContentType(engagement.getOwnerName().getCode()),
                    content.contentFileURL,
                    content.contentPreviewImageUrl,
                    engagement.isPinned()
            );
            // With no preview image, notes fall back to the website URL, or to the image URL when
            // the website URL is empty.
            if (TextUtils.isEmpty(detail.getNotes())) {
                if (TextUtils.isEmpty(engagement.getWebsiteUrl())) {
                    detail.setNotes(engagement.getImageUrl());
                } else {
                    detail.setNotes(engagement.getWebsiteUrl());
                }
            }

            if (engagement.getOwnerName().getCode() == EngagementType.TYPE_STICKER ||
                    engagement.getOwnerName().getCode() == EngagementType.TYPE_WALLPAPER) {
                if (!TextUtils.isEmpty(content.contentPreviewImageUrl)) {
                    engagement.setCategory(content.contentPreviewImageUrl);
                }
            }

            // singletonList gives a one-element list that cannot be added to.
            engagement.setOptions(Collections.singletonList(detail));
        }
    }

    private EngagementDetail generateContent(int engagementId, int contentType, String contentUrl, String imageOrUrl, String engagementTitle) {
        EngagementDetail engagementDetail = new EngagementDetail();
        engagementDetail.setRank(engagementId);
        engagementDetail.setType(contentType);
        engagementDetail.setNotes(imageOrUrl);
        engagementDetail.setTitle(engagementTitle);
        engagementDetail.setCode(contentUrl);
        return engagementDetail;
    }

    /**
     * promo must be non-null. Runs only while the website URL is empty, taking the first image,
     * else the first preview image, else logging a non-fatal error and leaving region unset.
     */
    public void setThumbnail(Engagement engagement, EngagementProperty.Promo promo) {
        if (TextUtils.isEmpty(engagement.getWebsiteUrl())) {
            if (promo.imageURL != null && !promo.imageURL.isEmpty()) {
                engagement.setRegion(promo.imageURL.get(0));
            } else if (promo.previewImageURL != null && !promo.previewImageURL.isEmpty()) {
                engagement.setRegion(promo.previewImageURL.get(0));
            } else {
                Logger.logNonFatal(ResponseEngagement.class.getSimpleName(), "Promo must have an image for a thumbnail, promo name " + engagement.isPinned());
            }
        }
    }

    public void setMoreInfoUrl(Engagement engagement, EngagementProperty.Promo promo) {
        if (!TextUtils.isEmpty(promo.url)) {
            engagement.setContactPhone(promo.url);
        }
    }

    /**
     * Maps the owner code to a detail type: 2 to 4, 3 to 5, 5 to 6, and any other code to 0.
     */
    private int convertEngagementToContentType(int type) {
        switch (type) {
            case 2:
                return 4;
            case 3:
                return 5;
            case 5:
                return 6;
            default:
                return 0;
        }
    }
}
