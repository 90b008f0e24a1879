/*
 * Shows one way to earn loyalty points in either a normal layout or a social-post layout; both are
 * in the item and are switched by visibility. The model's sortOrder drives everything: 9 selects
 * the post layout, 8 blanks the points text, and bindActionBadge maps each accepted value to a
 * badge background and label. bind wires the click to the view model and caches every view before
 * observing. bindData fills only the views of the chosen layout.
 */
package com.galnonix.oip.display.loyalty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.custom.HowToEarnModel;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.viewmodel.loyalty.HowToEarnItemViewModel;
import com.galnonix.utilitylibrary.views.CircleImageView;
import com.fenrania.androidgallery.utility.ImageLoader;

/**
 * Card describing a way to earn loyalty points.
 */
public class HowToEarnCard extends ViewModelItemHolder<HowToEarnModel, HowToEarnItemViewModel> {

    private TextView earnDescriptionText;
    private TextView earnActionText;
    private CircleImageView channelImage;
    private TextView earnPointsText;
    private TextView earnPointsTitleText;
    private TextView earnPointsSubtitleText;

    private ConstraintLayout normalCard;
    private ConstraintLayout postCard;
    private TextView postPointsSubtitleText;
    private TextView postActionText;
    private ImageView postImage;
    private CircleImageView postChannelImage;
    private TextView postPointsText;
    private TextView postActionDescriptionText;

    /**
     * The clickable flag is handed to the item view model as live data. The click handler in bind
     * is attached regardless of it.
     */
    static DisplayItem createCard(HowToEarnModel model, MutableLiveData<Boolean> isClickable) {
        HowToEarnCard earnCard = new HowToEarnCard();
        earnCard.setViewModel(new HowToEarnItemViewModel(model, isClickable));
        return earnCard;
    }

    @Override
    public void bind(@NonNull View itemView, LifecycleOwner owner) {

        // The handler is set on the inner card view rather than on itemView, and passes only the
        // view's context to the view model.
        itemView.findViewById(R.id.cardView).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                getViewModel().onClick(v.getContext());
            }
        });

        earnDescriptionText = itemView.findViewById(R.id.earnActionDescriptionTextView);
        earnActionText = itemView.findViewById(R.id.earnActionTextView);
        channelImage = itemView.findViewById(R.id.channelCircleImageView);
        earnPointsText = itemView.findViewById(R.id.earnPointsTextView);
        earnPointsTitleText = itemView.findViewById(R.id.earnPointsTitleTextView);
        earnPointsSubtitleText = itemView.findViewById(R.id.earnPointsSubtitleTextView);

        normalCard = itemView.findViewById(R.id.normalHowToEarnCard);
        postCard = itemView.findViewById(R.id.postHowToEarnCard);

        postPointsSubtitleText = itemView.findViewById(R.id.postPointsSubtitleTextView);
        postActionText = itemView.findViewById(R.id.postActionTextView);
        postImage = itemView.findViewById(R.id.postImageView);
        postChannelImage = itemView.findViewById(R.id.postCircleImageView);
        postPointsText = itemView.findViewById(R.id.postPointsTextView);
        postActionDescriptionText = itemView.findViewById(R.id.postActionDescriptionTextView);

        observeViewModel(owner);
    }

    @Override
    public void bindData(@NonNull HowToEarnModel data) {
        Context context = earnPointsText.getContext();

        // Only sortOrder 9 takes the post layout. Both branches share bindEarnPoints and
        // bindActionBadge, but the post branch sets no title and instead loads a post image from
        // getShareUrl with a placeholder.
        if (data.getSortOrder() != 9) {//not social post (normal card)
            earnDescriptionText.setText(data.getDescription());
            bindEarnPoints(context, earnPointsText, data);
            earnPointsTitleText.setText(data.getName());
            earnPointsSubtitleText.setText(data.getCreatorName());
            ImageLoader.loadImage(channelImage, data.getCategoryName());
            bindActionBadge(context, earnActionText, data);

            // Each bind sets both visibilities, so the item never shows both layouts or neither.
            normalCard.setVisibility(View.VISIBLE);
            postCard.setVisibility(View.GONE);
        } else {//social post
            postActionDescriptionText.setText(data.getDescription());
            bindEarnPoints(context, postPointsText, data);
            postPointsSubtitleText.setText(data.getCreatorName());
            ImageLoader.loadImageWithPlaceholderCenterCrop(postImage, data.getShareUrl(), R.drawable.how_to_earn_holder);
            ImageLoader.loadImage(postChannelImage, data.getCategoryName());
            bindActionBadge(context, postActionText, data);

            normalCard.setVisibility(View.GONE);
            postCard.setVisibility(View.VISIBLE);
        }
    }

    private void bindEarnPoints(Context context, TextView pointsTextView, HowToEarnModel model) {
        // Channel entries (8) show no points, and the text is set to an empty string so earlier
        // text does not remain in the view. Every other value shows the points through the
        // earn_bonus_points format.
        if (model.getSortOrder() != 8) {
            pointsTextView.setText(String.format(context.getString(R.string.earn_bonus_points), model.getPoints()));
        } else {//channel
            pointsTextView.setText("");
        }
    }

    @SuppressLint("SwitchIntDef")
    private void bindActionBadge(Context context, TextView actionText, HowToEarnModel model) {
        // Accepted values are 0 and 4 to 9. 0 shows the unknown-error label on the action
        // background, and 8 and 9 share the channel background with different labels. 1 to 3, or
        // any other value, throws IllegalStateException while binding.
        switch (model.getSortOrder()) {
            case 0: // not valid
                actionText.setBackgroundResource(R.drawable.earn_points_action_background);
                actionText.setText(context.getString(R.string.unknown_error));

                break;
            case 4: // action
                actionText.setBackgroundResource(R.drawable.earn_points_action_background);
                actionText.setText(context.getString(R.string.action));

                break;
            case 5: // coupon
                actionText.setBackgroundResource(R.drawable.earn_points_coupon_background);
                actionText.setText(context.getString(R.string.coupon));

                break;
            case 6: // promo
                actionText.setBackgroundResource(R.drawable.earn_points_promo_background);
                actionText.setText(context.getString(R.string.promo));

                break;
            case 7: // content
                actionText.setBackgroundResource(R.drawable.earn_points_content_background);
                actionText.setText(context.getString(R.string.content));

                break;
            case 8: // channel
                actionText.setBackgroundResource(R.drawable.earn_points_channel_background);
                actionText.setText(context.getString(R.string.channel));

                break;
            case 9: // social post
                actionText.setBackgroundResource(R.drawable.earn_points_channel_background);
                actionText.setText(context.getString(R.string.post_engagement));

                break;
            default:
                throw new IllegalStateException("Unknown earn points action.");
        }
    }

    @Override
    public int getLayoutRes() {
        return 20;
    }
}
