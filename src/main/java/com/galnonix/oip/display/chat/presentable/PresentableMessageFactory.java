/*
 * Chooses which presentable wraps an engagement, based on the display type of the engagement's
 * type. Each branch builds an EngagementMessageModel or a PromoMessageModel from the engagement
 * and picks a presentable class. Display types 5 and 12 first change the engagement itself, so the
 * caller's object is altered. Display types not listed in the switch fall back to a plain text
 * message.
 */
package com.galnonix.oip.display.chat.presentable;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.presentable.TextPresentableMessage;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.message.models.TextMessageModel;
import com.galnonix.oip.display.chat.models.EngagementMessageModel;
import com.galnonix.oip.display.chat.models.PromoMessageModel;

/**
 * Maps engagements to presentable chat messages
 */
public class PresentableMessageFactory {
    /**
     * Creates a presentable message from an engagement
     *
     * @param engagement an engagement
     *
     * @return the presentable message
     */
    public static PresentableMessage create(Engagement engagement) {
        PresentableMessage message;
        // Display types 0, 2 and 3 all lead to PresentableEngagement. Type 1 splits on promo item
        // count, 6 gives the coupon presentable and 12 a preview or text message. Any other value,
        // such as 4, falls to text.
        switch (engagement.getType().getDisplayType()) {
            case 0:
                message = createEngagement(engagement);
                break;
            case 1:
                message = createPromoMessage(engagement);
                break;
            case 2:
            case 3:
                message = createStandardEngagement(engagement);
                break;
            case 5:
                // points the action URL at the bundled ringtone first
                applyRingtoneUrl(engagement);
                message = createStandardEngagement(engagement);
                break;
            case 6:
                message = createCouponMessage(engagement);
                break;
            case 12:
                message = createPreviewMessage(engagement);
                break;
            default:
                message = createText(engagement);
                break;
        }
        return message;
    }

    private static PresentableMessage createText(Engagement engagement) {
        TextMessageModel model = new TextMessageModel(engagement);
        return new TextPresentableMessage(model);
    }

    private static PresentableMessage createEngagement(Engagement engagement) {
        EngagementMessageModel engagementMessageModel = new EngagementMessageModel(engagement);
        return new PresentableEngagement(engagementMessageModel);
    }

    private static PresentableMessage createPreviewMessage(Engagement engagement) {
        // Clears the title on the engagement itself before the model is built from it.
        engagement.setTitle("");
        EngagementMessageModel previewMessageModel = new EngagementMessageModel(engagement);
        // Text is used only when both the image URL and the action URL are null. An empty image
        // URL with a null action URL still yields the gallery presentable, because "" is not null.
        return previewMessageModel.getUrl() == null && previewMessageModel.getCode() == null ?
                new TextPresentableMessage(previewMessageModel) : new PresentableMessageEngagement(previewMessageModel);
    }

    private static PresentableMessage createStandardEngagement(Engagement engagement) {
        EngagementMessageModel engagementMessageModel = new EngagementMessageModel(engagement);
        return new PresentableEngagement(engagementMessageModel);
    }

    private static PresentableMessage createCouponMessage(Engagement engagement) {
        EngagementMessageModel couponMessageModel = new EngagementMessageModel(engagement);
        return new PresentableCouponMessage(couponMessageModel);
    }

    private static PresentableMessage createPromoMessage(Engagement engagement) {
        PromoMessageModel promoMessageModel = new PromoMessageModel(engagement);
        // More than one item gives the multi view; zero or one item gives the single view.
        if (promoMessageModel.getPromoItems().size() > 1) {
            return new PresentableMultiPromoMessage(promoMessageModel);
        } else {
            return new PresentableSinglePromoMessage(promoMessageModel);
        }
    }

    private static void applyRingtoneUrl(Engagement engagement) {
        // The type id is checked separately from the display type that routed here, so display
        // type 5 with a different type id leaves the action URL unchanged.
        boolean hasRingtoneUrl = engagement.getType() != null &&
                5 == engagement.getType().getTypeId();
        if (hasRingtoneUrl) {
            DataProvider dataProvider = DataProvider.getInstance();
            Context context = dataProvider.getApplicationContext();
            Resources resources = context.getResources();
            Uri builder = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(resources.getResourcePackageName(AppResources.Drawable2.ringtone_in_chat))
                    .appendPath(resources.getResourceTypeName(AppResources.Drawable2.ringtone_in_chat))
                    .appendPath(resources.getResourceEntryName(AppResources.Drawable2.ringtone_in_chat)).build();
            // EngagementMessageModel copies the action URL into its code field, so the built URI
            // becomes the model's code.
            engagement.setActionUrl(builder.toString());
        }
    }
}
