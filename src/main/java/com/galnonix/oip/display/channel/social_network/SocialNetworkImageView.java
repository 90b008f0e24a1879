/*
 * Image view that shows a fixed-size, square icon for a social network or contact link inside a
 * LinearLayout row. Both setup overloads size the view from the footer_image_size_social_icon
 * dimension, apply equal margins on every side and load the icon chosen by getSocialIconResId.
 * They differ only in where the margin comes from.
 */
package com.galnonix.oip.display.channel.social_network;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.galnonix.oip.AppResources;
import com.fenrania.androidgallery.utility.ImageLoader;

public class SocialNetworkImageView extends AppCompatImageView {
    public SocialNetworkImageView(Context context) {
        super(context);
    }

    public SocialNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SocialNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setupSocialNetwork(String socialNetwork) {
        // The dimension is truncated to whole pixels by the int cast, and the same side length is
        // used for width and height.
        int sidePx = (int) getResources().getDimension(AppResources.DimenResources.footer_image_size_social_icon);
        int margin = (int) getResources().getDimension(AppResources.DimenResources.material_margin_average);

        // LinearLayout.LayoutParams only take effect when the view's parent is a LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sidePx, sidePx);
        lp.setMargins(margin, margin, margin, margin);
        setLayoutParams(lp);
        // The chosen drawable is passed as the placeholder argument of the loader, together with
        // an empty string as the image source.
        ImageLoader.loadImageWithPlaceholderCenterCrop(this, "", getSocialIconResId(socialNetwork));
    }

    /**
     * Here margin is taken as raw pixels, unlike the other overload, which reads it from a
     * dimension resource.
     */
    public void setupSocialNetwork(String socialNetwork, int margin) {
        int sidePx = (int) getResources().getDimension(AppResources.DimenResources.footer_image_size_social_icon);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sidePx, sidePx);
        lp.setMargins(margin, margin, margin, margin);
        setLayoutParams(lp);
        ImageLoader.loadImageWithPlaceholderCenterCrop(this, "", getSocialIconResId(socialNetwork));
    }

    /**
     * Keys must match exactly, including the ".com" suffix, and any unknown key falls back to the
     * web icon. A null key makes the string switch throw a NullPointerException.
     */
    public int getSocialIconResId(String socialNetwork) {

        switch (socialNetwork) {
            case "facebook.com":
                return AppResources.DrawableResources.ic_facebook;
            case "instagram.com":
                return AppResources.DrawableResources.ic_instagram;
            case "pinterest.com":
                return AppResources.DrawableResources.ic_pinterest;
            case "twitter.com":
                return AppResources.DrawableResources.ic_twitter;
            case "youtube.com":
                return AppResources.DrawableResources.ic_youtube;
            case "web_link":
                return AppResources.DrawableResources.ic_web;
            case "location_link":
                return AppResources.DrawableResources.ic_location;
            case "phone_number":
                return AppResources.DrawableResources.phone;
            case "about_screen":
                return AppResources.DrawableResources.ic_info;
            default:
                return AppResources.DrawableResources.ic_web;
        }
    }
}
