/*
 * Gathers the library's resource identifiers into nested classes by kind: styles, fonts, strings,
 * drawables, ids, colours, arrays, animations, dimensions, integers, layouts and styleables. Each
 * field is a static final copy of the matching R value, set when its nested class is first loaded.
 * A renamed or deleted resource therefore breaks compilation here. Some kinds are split across two
 * classes: the second class holds the SIM-card entries and the first holds the avatar and general
 * ones.
 */
package com.galnonix.utilitylibrary;

/**
 * The library's resource tables under the names its views use; each entry points at R.
 */
public final class AppResources {

    /**
     * The private constructor leaves only the static fields in use.
     */
    private AppResources() {
    }

    /**
     * Style ids, used for dialog themes.
     */
    public static final class StyleResources {
        public static final int BaseDialog = R.style.BaseDialog;
        public static final int DialogFragmentTheme = R.style.DialogFragmentTheme;
    }

    /**
     * Font resource ids: one text font and two icon fonts.
     */
    public static final class FontResources {
        public static final int roboto_medium = R.font.roboto_medium;
        public static final int fontawesome = R.font.fontawesome;
        public static final int material_icons_regular = R.font.material_icons_regular;
    }

    /**
     * String ids, some used as avatar content descriptions.
     */
    public static final class StringResources {
        public static final int yesterday = R.string.yesterday;
        public static final int google_maps_url = R.string.google_maps_url;
        public static final int avatar_view_default_single_photo_description = R.string.avatar_view_default_single_photo_description;
        public static final int avatar_view_default_group_photo_description = R.string.avatar_view_default_group_photo_description;
        public static final int avatar_view_single_photo_description = R.string.avatar_view_single_photo_description;
    }

    /**
     * The avatar placeholder drawables and the circle shape.
     */
    public static final class DrawableRes {
        public static final int default_avatar_icon = R.drawable.default_avatar_icon;
        public static final int default_avatar_icon_transparent = R.drawable.default_avatar_icon_transparent;
        public static final int default_group_avatar_icon_transparent = R.drawable.default_group_avatar_icon_transparent;
        public static final int circle_shape_drawable = R.drawable.circle_shape_drawable;
    }

    /**
     * Holds the SIM-card icon apart from the avatar drawables.
     */
    public static final class DrawableRes2 {
        public static final int ic_sim_card = R.drawable.ic_sim_card;
    }

    /**
     * View ids inside the avatar view's image and text parts.
     */
    public static final class IdRes {
        public static final int avatar_view_image_component = R.id.avatar_view_image_component;
        public static final int avatar_view_text_component = R.id.avatar_view_text_component;
    }

    /**
     * View ids inside sim_card_layout.
     */
    public static final class IdRes2 {
        public static final int sim_card_image_view = R.id.sim_card_image_view;
        public static final int sim_card_index_text_view = R.id.sim_card_index_text_view;
    }

    /**
     * Colour ids. The rest of the colours are kept in ColorRes2.
     */
    public static final class ColorRes {
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int primary_oip = R.color.primary_oip;
    }

    public static final class ColorRes2 {
        public static final int gray_dark_oip = R.color.gray_dark_oip;
        public static final int white_oip = R.color.white_oip;
    }

    /**
     * Id of the colour array that avatars take their background colours from.
     */
    public static final class ArrayRes {
        public static final int avatar_predefined_colors = R.array.avatar_predefined_colors;
    }

    /**
     * Animation resource ids.
     */
    public static final class AnimationRes {
        public static final int scale_anim = R.anim.scale_anim;
        public static final int scale_alpha_anim = R.anim.scale_alpha_anim;
    }

    /**
     * Default size of the icon-font text.
     */
    public static final class DimensionRes {
        public static final int icon_font_default_size = R.dimen.icon_font_default_size;
    }

    /**
     * Minimum, maximum and step values for auto-sizing the SIM-card index text.
     */
    public static final class IntegerRes {
        public static final int sim_card_auto_size_min_text_size = R.integer.sim_card_auto_size_min_text_size;
        public static final int sim_card_auto_size_max_text_size = R.integer.sim_card_auto_size_max_text_size;
        public static final int sim_card_auto_size_granularity = R.integer.sim_card_auto_size_granularity;
    }

    /**
     * The layout that holds sim_card_image_view and sim_card_index_text_view.
     */
    public static final class LayoutRes2 {
        public static final int sim_card_layout = R.layout.sim_card_layout;
    }

    /**
     * Each int[] is the attribute set passed to obtainStyledAttributes for one view. Each plain
     * int is an index into the TypedArray that set returns. For example,
     * AvatarView_avatar_view_text_color is read from attributes obtained with AvatarView, and it
     * must be paired with that array. The arrays are the same objects as R's, not copies.
     */
    public static final class Styleable {
        public static final int[] AvatarView = R.styleable.AvatarView;
        public static final int AvatarView_avatar_view_image = R.styleable.AvatarView_avatar_view_image;
        public static final int AvatarView_avatar_view_text_background = R.styleable.AvatarView_avatar_view_text_background;
        public static final int AvatarView_avatar_view_text_color = R.styleable.AvatarView_avatar_view_text_color;
        public static final int AvatarView_avatar_view_text_input = R.styleable.AvatarView_avatar_view_text_input;
        public static final int AvatarView_avatar_view_text_size = R.styleable.AvatarView_avatar_view_text_size;
        /**
         * Attribute set and index for the emoji limit of EmojiTextView.
         */
        public static final int[] EmojiTextView = R.styleable.EmojiTextView;
        public static final int EmojiTextView_maxEmojiCount = R.styleable.EmojiTextView_maxEmojiCount;
        /**
         * Attribute set and index for the font choice of a font text view.
         */
        public static final int[] FontTextViewStyle = R.styleable.FontTextViewStyle;
        public static final int FontTextViewStyle_font_style = R.styleable.FontTextViewStyle_font_style;
        /**
         * Attribute set for the pulsation view. The seven indices that follow belong to it.
         */
        public static final int[] PulsationViewStyle = R.styleable.PulsationViewStyle;
        public static final int PulsationViewStyle_backgroundColor = R.styleable.PulsationViewStyle_backgroundColor;
        public static final int PulsationViewStyle_duration = R.styleable.PulsationViewStyle_duration;
        public static final int PulsationViewStyle_iconText = R.styleable.PulsationViewStyle_iconText;
        public static final int PulsationViewStyle_number_of_circles = R.styleable.PulsationViewStyle_number_of_circles;
        public static final int PulsationViewStyle_radius = R.styleable.PulsationViewStyle_radius;
        public static final int PulsationViewStyle_textColor = R.styleable.PulsationViewStyle_textColor;
        public static final int PulsationViewStyle_textSize = R.styleable.PulsationViewStyle_textSize;
        /**
         * Attribute set and index for the width-to-height ratio of RatioImageView.
         */
        public static final int[] RatioImageView = R.styleable.RatioImageView;
        public static final int RatioImageView_widthToHeightRatio = R.styleable.RatioImageView_widthToHeightRatio;
        public static final int[] RotatingTextView = R.styleable.RotatingTextView;
        public static final int RotatingTextView_text_view_orientation = R.styleable.RotatingTextView_text_view_orientation;
        /**
         * Attribute set for SimCardView. The three indices that follow belong to it.
         */
        public static final int[] SimCardView = R.styleable.SimCardView;
        public static final int SimCardView_sim_card_image_color = R.styleable.SimCardView_sim_card_image_color;
        public static final int SimCardView_text = R.styleable.SimCardView_text;
        public static final int SimCardView_text_color = R.styleable.SimCardView_text_color;
    }
}
