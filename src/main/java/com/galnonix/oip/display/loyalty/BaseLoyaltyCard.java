/*
 * Builds and binds loyalty program cards for both a list row and a detail screen, with the mode
 * read from the view model's getEnabled flag. createCard picks the concrete card from the program
 * type. bind finds the shared header views, adds a click handler only in list mode, sizes the card
 * and starts observing the view model. bindData clears and re-inflates the subclass footer through
 * inflateFooter, then colours the card and fills the logo and title, so it relies on the views
 * found in bind. The remaining helpers bind level and stamp views for subclasses and pick dark or
 * light colours from the program's isActive flag.
 */
package com.galnonix.oip.display.loyalty;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyDetailViewModel;
import com.galnonix.utilitylibrary.logging.Logger;
import com.fenrania.androidgallery.utility.ImageLoader;

/**
 * Base class for loyalty cards.
 * Children classes override the abstract methods to inflate their own footer layout.
 */
public abstract class BaseLoyaltyCard extends ViewModelItemHolder<LoyaltyProgram, LoyaltyDetailViewModel> {

    /**
     * A non-empty icon string without this character is treated as text, not as an image to load.
     */
    private static final CharSequence DOT_SEPARATOR = ".";

    private CardView cardView;

    private LinearLayout footerLayout;
    private ImageView logoImage;
    private TextView titleText;

    protected int cardWidth;

    /**
     * Maps the program type to a concrete card and passes the detail flag and width through
     * unchanged. A type outside 1 to 4 throws IllegalStateException, so an unmapped type fails
     * when the card is created.
     */
    public static BaseLoyaltyCard createCard(LoyaltyProgram program, boolean isDisplayingDetails, int cardWidth) {
        BaseLoyaltyCard card;
        // loyalty type values: 1 stamps, 2 points, 3 gamification, 4 advanced
        switch (program.getType().getType()) {
            case 2:
                card = PointsLoyaltyCard.create(program, isDisplayingDetails, cardWidth);
                break;
            case 1:
                card = StampsLoyaltyCard.create(program, isDisplayingDetails, cardWidth);
                break;
            case 3:
               card  = GamificationLoyaltyCard.create(program, isDisplayingDetails, cardWidth);
                break;
            case 4:
                card = AdvancedLoyaltyItemHolder.create(program, isDisplayingDetails, cardWidth);
                break;
            default:
                throw new IllegalStateException("Loyalty must be of a defined type!");
        }

        return card;
    }

    /**
     * Returns the shared card layout. It does not override getLayoutRes, which each subclass
     * implements with its own value.
     */
    public int getLayoutRes2() {
        return R.layout.base_loyalty_card;
    }

    @Override
    public void bind(@NonNull View itemView, LifecycleOwner owner) {

        cardView = itemView.findViewById(R.id.cardView);
        logoImage = itemView.findViewById(R.id.imageViewLogo);
        titleText = itemView.findViewById(R.id.textViewTitle);

        footerLayout = itemView.findViewById(R.id.loyaltyCardFooterLayout);

        //set onClick listener to open card details
        LoyaltyDetailViewModel viewModel = getViewModel();
        //only set onClick listener if we are not already showing the card details
        if (!viewModel.getEnabled()) {
            itemView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    viewModel.openDetails(v);
                }
            });
        }

        applyCardLayout(viewModel);

        observeViewModel(owner);
    }

    /**
     * Detail mode stretches the card to the parent's width with wrap-content height, adds the
     * header top padding and hides the title. List mode keeps the height from the inflated layout
     * params and turns on compat padding.
     */
    private void applyCardLayout(LoyaltyDetailViewModel viewModel) {
        Resources resources = cardView.getResources();

        FrameLayout.LayoutParams layoutParams;
        if (viewModel.getEnabled()) { //card is being expanded
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardView.setContentPadding(
                    0,
                    resources.getDimensionPixelSize(R.dimen.loyalty_details_header_top_padding),
                    0,
                    0
            );
            titleText.setVisibility(View.GONE);
        } else {
            // A width of -1 means fill the parent. Any other value is replaced by the screen width
            // divided by 1.1, whatever the caller passed: a 1080 px screen gives (int) 981.8 = 981
            // px.
            if (cardWidth == -1) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardView.getLayoutParams().height);
                cardView.setUseCompatPadding(true);
            } else {
                cardWidth = (int) (ViewUtils.getScreenWidth(cardView.getContext()) / 1.1f);
                layoutParams = new FrameLayout.LayoutParams(cardWidth, cardView.getLayoutParams().height);

                cardView.setUseCompatPadding(true);
            }
        }
        cardView.setLayoutParams(layoutParams);
    }


    @Override
    public void bindData(@NonNull LoyaltyProgram data) {
        // Clearing first keeps repeated bindData calls from stacking one footer under another,
        // because each subclass's inflateFooter attaches a new copy and re-reads its view fields
        // from it.
        footerLayout.removeAllViews();
        inflateFooter(footerLayout);

        int color = data.getCount();
        // Detail mode sets the plain view background, while list mode sets the CardView's card
        // background. Both use the value returned by getCount.
        if (getViewModel().getEnabled()) {
            cardView.setBackgroundColor(color);
        } else {
            cardView.setCardBackgroundColor(color);
        }

        ImageLoader.loadImage(logoImage, data.getColorHex());
        titleText.setText(data.getSubtitle());

        Context context = titleText.getContext();
        titleText.setTextColor(getFontColor(context, data));
    }

    abstract void inflateFooter(LinearLayout container);


    //region Level views methods

    void bindLevels(ViewGroup levelsContainer, PointOffer levelData, LoyaltyProgram cardViewModel) {

        Context context = levelsContainer.getContext();
        // The cost value alone decides which level views show: 2 gives the badge only, 3 the image
        // only, 4 the badge and name, 5 the image and name, and any other value the name only.
        final int costTypeValue = levelData.getCost();

        // level image
        ImageView levelImage = levelsContainer.findViewById(R.id.imageViewLevel);
        if (costTypeValue == 3 || costTypeValue == 5) {
            ImageLoader.loadImageFitCenter(levelImage, levelData.getKind());
            levelImage.setVisibility(View.VISIBLE);
        } else {
            levelImage.setVisibility(View.GONE);
        }

        // level badge
        TextView levelBadge = levelsContainer.findViewById(R.id.textViewLevelBadge);
        if (costTypeValue == 2 || costTypeValue == 4) {
            // The description is a hex code point that decodeUnicode turns into a single
            // character, or into X when it is empty or unparsable.
            levelBadge.setText(decodeUnicode(levelData.getDescription()));
            levelBadge.setTextColor(getThemeContentColor(context, cardViewModel));
            levelBadge.setVisibility(View.VISIBLE);
        } else {
            levelBadge.setVisibility(View.GONE);
        }

        // level name
        TextView levelName = levelsContainer.findViewById(R.id.textViewLevelName);
        if (costTypeValue == 2 || costTypeValue == 3) {
            levelName.setVisibility(View.GONE);
        } else {
            levelName.setText(context.getString(R.string.level_name_newline, levelData.getLabel()));
            levelName.setTextColor(getLabelColor(context, cardViewModel));
            levelName.setVisibility(View.VISIBLE);
        }
    }


    //endregion


    /**
     * Binds stamp reward to imageview/textview combinations
     *
     * @param view Stamp container view
     * @param description Stamp description
     * @param themeContentColor Theme content color
     */
    void bindStamp(View view, String description, int themeContentColor) {
        TextView stampName = view.findViewById(R.id.textViewStamp);
        ImageView stampImage = view.findViewById(R.id.imageViewStamp);

        // The icon argument is always empty here, so bindStampImageOrText always takes the text
        // branch and shows the decoded description.
        bindStampImageOrText(stampName, stampImage, "", description, themeContentColor);
    }

    private void bindStampImageOrText(TextView textName, ImageView imageView, String iconUrl, String description, int themeContentColor) {
        // Text is used when the icon string is empty or has no dot, and only then is the
        // description decoded. Exactly one of the two views is left visible.
        if (TextUtils.isEmpty(iconUrl) || !iconUrl.contains(DOT_SEPARATOR)) {
            // Use text
            textName.setText(decodeUnicode(description));
            textName.setTextColor(themeContentColor);
            textName.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            //load image
            ImageLoader.loadImageFitCenter(imageView, iconUrl);
            textName.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the dark colour for active programs and the light one otherwise. Used for secondary
     * text such as level names, status lines, the points label and the stamp multiplier.
     */
    int getLabelColor(Context context, LoyaltyProgram cardViewModel) {
        int labelColor;
        if (cardViewModel.isActive()) {
            labelColor = ContextCompat.getColor(context, R.color.dark_loyalty_card_info_label_font);
        } else {
            labelColor = ContextCompat.getColor(context, R.color.light_loyalty_card_info_label_font);
        }
        return labelColor;
    }

    /**
     * Makes the same isActive choice with the theme-content pair. Used for prominent values such
     * as level badges, stamp glyphs and the points number.
     */
    int getThemeContentColor(Context context, LoyaltyProgram cardViewModel) {
        int labelColor;
        if (cardViewModel.isActive()) {
            labelColor = ContextCompat.getColor(context, R.color.dark_loyalty_card_theme_content);
        } else {
            labelColor = ContextCompat.getColor(context, R.color.light_loyalty_card_theme_content);
        }
        return labelColor;
    }


    /**
     * Makes the same dark or light choice with the font colour pair, and is used only for the
     * title.
     */
    private int getFontColor(Context context, LoyaltyProgram cardViewModel) {
        int fontColor;
        if (cardViewModel.isActive()) {
            fontColor = ContextCompat.getColor(context, R.color.dark_loyalty_card_font);
        } else {
            fontColor = ContextCompat.getColor(context, R.color.light_loyalty_card_font);
        }
        return fontColor;
    }

    /**
     * Takes a hexadecimal code point String such as "1F399;" and decodes it into the matching character String.
     * Returns "X" for empty or unparsable input.
     *
     * @param unicodeStr Raw code point String object
     *
     * @return decoded String object
     */
    public static String decodeUnicode(String unicodeStr) {
        // Null or empty input yields X without logging anything.
        if (TextUtils.isEmpty(unicodeStr)) {
            return "X";
        }
        // replace removes every semicolon, not only a trailing one, before parsing.
        unicodeStr = unicodeStr.replace(";", ""); //remove delimiter
        try {
            // Example: 1F399; becomes 1F399 and parses as hex 0x1F399. That value is above 0xFFFF,
            // so toChars returns a surrogate pair of two chars.
            int code = Integer.parseInt(unicodeStr, 16);
            final char[] chars = Character.toChars(code);
            return new String(chars);
        } catch (NumberFormatException ex) {
            Logger.reportNonFatal("BaseLoyaltyCard", "Unicode format " + ex.getMessage(), ex);
            return "X";
        }
    }
}
