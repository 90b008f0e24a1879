/*
 * Shows one promo: title, description with tappable links, expiry date, bonus and carrier points,
 * an image carousel and an optional action button. The arguments from newInstance supply the model
 * and starting carousel page in onCreate, onViewCreated binds the views, and a posted task may
 * then show a tooltip governed by TooltipPreferenceStore. The host activity, when it implements
 * PromoActionListener, is held from onAttach to onDetach and receives gallery, download and
 * e-commerce events. handlePromoAction is the shared path for the action button and for
 * finishOnLoad: a download URL wins over the action URL, http-like schemes open in-app, and other
 * schemes go to any app that can view them.
 */
package com.fenrania.android.core.engagements.preview.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galnonix.carousel.CarouselItem;
import com.galnonix.carousel.ImageCarousel;
import com.galnonix.android.viewutil.Tooltip;
import com.galnonix.android.viewutil.TooltipPreferenceStore;
import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.android.core.engagements.preview.utility.BonusPointsView;
import com.fenrania.android.core.engagements.preview.utility.ExpirationDateView;
import com.fenrania.android.core.engagements.preview.web.LinkClickMovementMethod;
import com.fenrania.android.core.engagements.preview.web.NetworkErrorDialogFragment;
import com.fenrania.android.core.engagements.preview.web.WebActivity;
import com.fenrania.androidgallery.preview.PreviewActivity;
import com.fenrania.androidgallery.preview.PreviewGalleryModel;

import java.util.ArrayList;
import java.util.List;

public class PromoFragment extends Fragment {

public static final int DEFAULT_MEDIA_HOLDER_POSITION = 0;

@NonNull
public static final String TAG = "PromoFragment";

@NonNull
public static final String TOOLTIP_PROMO = "PromoTooltip";

/**
 * Matched as a substring in isHttpUri, so both http and https schemes count.
 */
private static final CharSequence httpScheme = "http";

/**
 * The model representing a promo
 */
private PromoModel promoModel;

/**
 * The textview for more info button
 */
private TextView moreInfoButton;

/**
 * The textview for promo title
 */
private TextView titleView;

/**
 * The textview for promo description
 */
private TextView descriptionView;

/**
 * View for promo expiry date
 */
private ExpirationDateView expirationDateView;

/**
 * View for promo bonus points
 */
private BonusPointsView bonusPointsView;

/**
 * Layout holding action buttons with more info button
 */
private LinearLayout actionButtonsContainer;
/**
 * The tooltip shown over the play button or the image carousel
 */
private Tooltip tooltip;

/**
 * Set in onAttach only when the host implements the interface, and cleared in onDetach;
 * handlePromoAction expects it to be set.
 */
private PromoActionListener actionListener;

/**
 * Position of selected media holder item
 */
private int selectedItemPosition = DEFAULT_MEDIA_HOLDER_POSITION;

/**
 * The host activity closes only after a navigation, so when handlePromoAction starts a download
 * and returns false the activity stays open. Does nothing once the fragment has no activity.
 */
private void finishIfNeeded() {
    Activity activity = getActivity();
    if (activity == null) {
        return;
    }
    if (handlePromoAction(activity, promoModel)) {
        activity.finish();
    }
}

private void bindViews(View rootView) {
    moreInfoButton = rootView.findViewById(AppResources.Id.moreInfoButton);
    titleView = rootView.findViewById(AppResources.Id.titleTextView);
    descriptionView = rootView.findViewById(AppResources.Id.descriptionTextView);
    expirationDateView = rootView.findViewById(AppResources.Id.expirationDateView);
    bonusPointsView = rootView.findViewById(AppResources.Id.bonusPointsView);
    actionButtonsContainer = rootView.findViewById(AppResources.Id.actionButtonsContainer);

    ImageCarousel imageCarousel = rootView.findViewById(AppResources.Id.imageCarousel);
    // Each carousel tap calls openGallery with the tapped position.
    imageCarousel.setItems(buildCarouselItems(), this::openGallery);
    imageCarousel.setSelectedPage(selectedItemPosition);

    // Posted to run after the current UI-thread work instead of during binding; showTooltipFor
    // then searches the activity's views for the play button.
    rootView.post(() -> onCarouselReady(imageCarousel));
}

private void bindPromo(PromoModel promo) {
    // Bind base attributes
    titleView.setText(promo.title);
    descriptionView.setText(promo.description);
    // Link taps in the description go to the current listener, which is null when the host does
    // not implement the interface.
    descriptionView.setMovementMethod(LinkClickMovementMethod.Companion.create(actionListener));

    expirationDateView.setExpirationDate(promo.endDate);

    bindActionButton(promo);
    bindBonusPoints(promo);
}

private void bindActionButton(PromoModel promo) {
    // Null and empty action URLs are treated alike and hide the whole button row.
    boolean hasActionUrl = !TextUtils.isEmpty(promo.actionUrl);
    if (hasActionUrl) {
        moreInfoButton.setOnClickListener(view -> onMoreInfoClick(promo, view));
        bindMoreInfoText(promo);
        actionButtonsContainer.setVisibility(View.VISIBLE);
    } else {
        actionButtonsContainer.setVisibility(View.GONE);
    }
}

private void showNetworkError() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
        NetworkErrorDialogFragment
                .Companion
                .createInstance(activity)
                .show(
                        activity.getSupportFragmentManager(),
                        NetworkErrorDialogFragment.Companion.getTag()
                );
    }
}

private void bindBonusPoints(PromoModel promo) {
    bonusPointsView.setTitle(
            getString(
                    AppResources.ResourceStrings.bonus_points_title_promo
            )
    );
    bonusPointsView.setBonusPointsText(promo.bonusPoints, promo.bonusPointsLabel);
    bonusPointsView.setCarrierPointsText(promo.carrierPoints, promo.carrierPointsLabel);
}

@NonNull
public static PromoFragment newInstance(@NonNull PromoModel model, int selectedItemPosition) {
    PromoFragment fragment = new PromoFragment();
    Bundle args = new Bundle();
    // The same keys that PromoActivity reads from its intent, read back here in onCreate.
    args.putParcelable("promo_model", model);
    args.putInt("promo_selected_item_position", selectedItemPosition);
    fragment.setArguments(args);
    return fragment;
}

@Override
public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    if (context instanceof PromoActionListener) {
        actionListener = (PromoActionListener) context;
    }
}

@Override
public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
        promoModel = args.getParcelable("promo_model");
        selectedItemPosition = args.getInt(
                "promo_selected_item_position",
                PromoFragment.DEFAULT_MEDIA_HOLDER_POSITION
        );
    }
    // Runs in onCreate, before any view exists, so the action fires without the promo being shown;
    // onAttach has already run, so actionListener is set if the host provides it.
    if (promoModel.finishOnLoad) {
        finishIfNeeded();
    }
}

@NonNull
@Override
public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
) {
    return inflater.inflate(AppResources.Layout2.fragment_promo, container, false);
}

@Override
public void onDetach() {
    super.onDetach();
    // Dropped so callbacks do not reach a host the fragment has left; openGallery checks for null
    // before using it.
    actionListener = null;
}

@Override
public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    bindPromo(promoModel);
}

private void showTooltipFor(ImageCarousel carousel) {
    if (getActivity() == null) {
        return;
    }
    // Looked up in the whole activity, not just this fragment's view; only a visible play button
    // becomes the anchor, otherwise the carousel does.
    View playButton = getActivity().findViewById(AppResources.Id.buttonPlay);
    if (playButton != null && playButton.getVisibility() == View.VISIBLE) {
        showTooltip(playButton, Gravity.BOTTOM, 1);
    } else {
        showTooltip(carousel, Gravity.END, 3);
    }
}

private void bindMoreInfoText(PromoModel promo) {

    String promoActionText = promo.buttonText;

    if (!TextUtils.isEmpty(promoActionText)) {
        moreInfoButton.setText(promoActionText);
    } else {
        moreInfoButton.setText(AppResources.ResourceStrings.more_info);
    }
}

private static void shouldHideOnDismiss(TooltipPreferenceStore tooltipPreferenceStore, Tooltip tooltip) {
    tooltipPreferenceStore.markDismissed(PromoFragment.TOOLTIP_PROMO);
}

private void openPromoAction(PromoModel promoModel) {
    // The result of handlePromoAction is ignored, so a button tap never closes the activity,
    // unlike the finishOnLoad path.
    handlePromoAction(moreInfoButton.getContext(), promoModel);
}

private void openGallery(Context context, int position) {
    if (actionListener != null) {
        actionListener.onPromoContentOpened();
    }
    Intent intent;
    // Opens the preview gallery at the tapped position over the full galleryItems list, which
    // lines up one-to-one with the carousel items.
    intent = PreviewActivity.getPreviewGalleryIntent(
            context,
            position,
            promoModel.galleryItems
    );

    context.startActivity(intent);
    if (tooltip != null) {
        tooltip.dismiss();
    }
}

private void openUri(Uri uri) {
    Intent navigation = new Intent(Intent.ACTION_VIEW, uri);
    Context context = this.getContext();
    if (context != null) {
        // With no app able to view the URI, the network error dialog is shown instead of starting
        // an activity; with no context nothing happens.
        if (navigation.resolveActivity(context.getPackageManager()) != null) {
            this.startActivity(navigation);
        } else {
            showNetworkError();
        }
    }
}

private void onCarouselReady(ImageCarousel imageCarousel) {
    showTooltipFor(imageCarousel);
}

private void showTooltip(View anchor, int gravity, int arrowSide) {
    final TooltipPreferenceStore store = new TooltipPreferenceStore(
            anchor.getContext()
    );
    // The store decides whether the tooltip appears at all; the callbacks below record its show
    // and dismiss under TOOLTIP_PROMO.
    if (store.shouldShow(PromoFragment.TOOLTIP_PROMO)) {
        tooltip = new Tooltip.TooltipBuilder(getContext())
                .anchor(anchor)
                .gravity(gravity)
                .arrowSide(arrowSide)
                .text(AppResources.ResourceStrings.promo_tooltip)
                .onShow(tooltip -> shouldHideOnShown(store, tooltip))
                .onDismiss(tooltip -> shouldHideOnDismiss(store, tooltip))
                .build();
        tooltip.show();
    }
}

private static void shouldHideOnShown(TooltipPreferenceStore tooltipPreferenceStore, Tooltip tooltip) {
    tooltipPreferenceStore.markShown(PromoFragment.TOOLTIP_PROMO);
}

private List<CarouselItem> buildCarouselItems() {
    List<CarouselItem> carouselItems = new ArrayList<>();
    // With three gallery items of which only the second is a video, the result holds three items
    // in the same order, the second built from its thumbnail and flagged as video.
    for (PreviewGalleryModel galleryModel : promoModel.galleryItems) {
        // Promo type 2 is shown through its thumbnail
        boolean isVideo = galleryModel.getPromoType() == PreviewGalleryModel.PreviewType.VIDEOS;
        String url = isVideo ? galleryModel.getThumbnail() : galleryModel.getUrl();
        CarouselItem item = new CarouselItem(url, "", isVideo);
        carouselItems.add(item);
    }
    return carouselItems;
}

private void onMoreInfoClick(PromoModel promo, View view) {
    openPromoAction(promo);
}

private boolean isHttpUri(@NonNull Uri uri) {
    // The empty check runs first, so a URI with no scheme returns false before contains is called;
    // a mailto scheme also returns false.
    return !TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().contains(httpScheme);
}

private boolean hasDownloadUrl(PromoModel promoModel) {
    return !TextUtils.isEmpty(promoModel.downloadUrl);
}

/**
 * Returns true when the user was navigated to the promo url, false when a download was started.
 */
private boolean handlePromoAction(Context context, PromoModel promoModel) {
    // A download URL takes precedence: the action URL is not examined and the listener is only
    // told a download started.
    if (hasDownloadUrl(promoModel)) {
        actionListener.onFileDownloadStarted(promoModel);
        return false;
    }

    Uri uri = Uri.parse(promoModel.actionUrl);
    if (isHttpUri(uri)) {
        // The listener decides the e-commerce case; otherwise the link opens in WebActivity titled
        // with the promo title.
        if (actionListener.isEcommerceLink(getContext(), promoModel.actionUrl)) {
            actionListener.onEcommerceOpened(getContext(), promoModel.actionUrl);
        } else {
            startActivity(WebActivity.createIntent(context, promoModel.title, promoModel.actionUrl));
        }
    } else {
        // Non-http schemes leave the app through an ACTION_VIEW intent, or show the network error
        // dialog when nothing can handle them.
        openUri(uri);
    }

    // Every non-download branch returns true, even when openUri showed an error or did nothing.
    return true;
}
}
