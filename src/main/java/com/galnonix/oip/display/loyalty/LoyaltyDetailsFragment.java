/*
 * Renders one loyalty program held by a LoyaltyPointsViewModel: a program card, a rewards list,
 * optional levels, point totals, collect or how-to-earn buttons, a link button and a first-run
 * tooltip. onViewCreated looks up every view and sets up the rewards list before handing over to
 * the base data fragment. That fragment delivers each LoyaltyProgram through updateUI into
 * bindCard. bindCard rebuilds the dependent views on each delivery, creating the card and level
 * adapter once and afterwards only updating them. For type value 1 the collect button follows the
 * view model's active-status LiveData; other types get fixed how-to-earn and spend buttons.
 */
package com.galnonix.oip.display.loyalty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.android.viewutil.Tooltip;
import com.galnonix.android.viewutil.TooltipPreferenceStore;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.database.entity.custom.LoyaltyType;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.display.adapter.LevelAdapter;
import com.galnonix.oip.display.engagement.RewardsCard;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.item.DisplayItemLayout;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyPointsViewModel;
import com.fenrania.android.core.engagements.preview.base.BaseDataFragment;
import com.fenrania.android.core.engagements.preview.utility.ExpirationDateView;
import com.fenrania.android.core.engagements.preview.web.LinkClickMovementMethod;

public class LoyaltyDetailsFragment extends BaseDataFragment {

    public static final String TAG = "LoyaltyDetailsFragment";

    private RecyclerView levelsRecyclerView;
    private ExpirationDateView expirationDateView;
    private TextView descriptionTextView;
    private TextView collectButton;
    private TextView spendButton;
    private FrameLayout cardContainer;
    private TextView nameTextView;
    private TextView licenseButton;
    private FrameLayout couponsContainer;
    /**
     * Created on the first bind and reused; later programs are pushed into its view model instead
     * of being inflated again.
     */
    private BaseLoyaltyCard loyaltyCard;
    /**
     * Null until the first program with levels is bound.
     */
    private LevelAdapter levelsAdapter;
    private NestedScrollView scrollContainer;
    private TextView levelPointsNameTextView;
    private ConstraintLayout levelsLayout;
    private TextView availableToSpendValue;
    private TextView totalCollectedValue;
    private RelativeLayout rootLayout;
    /**
     * Kept so the next type 1 bind can remove it before registering a new one.
     */
    private Observer<Boolean> activeStatusObserver;

    public static LoyaltyDetailsFragment newInstance(LoyaltyPointsViewModel viewModel) {
        LoyaltyDetailsFragment fragment = new LoyaltyDetailsFragment();
        fragment.init(viewModel);
        return fragment;
    }

    /**
     * Called from newInstance and by the activity on a fragment restored by tag.
     */
    public void init(LoyaltyPointsViewModel viewModel) {
        setViewModel(viewModel);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void updateUI(@NonNull Object data) {
        // Each delivery of data rebinds the whole screen through bindCard.
        bindCard((LoyaltyProgram) data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.fragment_loyalty_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        cardContainer = view.findViewById(AppResources.Id.cardContainer);
        nameTextView = view.findViewById(AppResources.Id.textViewName);
        collectButton = view.findViewById(AppResources.Id.buttonCollectEarn);
        spendButton = view.findViewById(AppResources.Id.buttonSpend);
        expirationDateView = view.findViewById(AppResources.Id.expirationDateView);
        // The expiration view is only made visible here; when showEndDate is false it keeps its
        // layout visibility, and bindCard also skips setting the date.
        if (((LoyaltyPointsViewModel) getViewModel()).showEndDate(getResources())) {
            expirationDateView.setVisibility(View.VISIBLE);
        }
        descriptionTextView = view.findViewById(AppResources.Id.textViewDescription);
        licenseButton = view.findViewById(AppResources.Id.buttonLicense);
        couponsContainer = view.findViewById(AppResources.Id.couponsListContainer);
        // Runs before super.onViewCreated and needs couponsContainer assigned and the view model
        // already set, since it reads the loyalty id from it.
        setupCouponsList();
        levelsRecyclerView = view.findViewById(AppResources.Id.levelsRecyclerView);
        levelsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        levelsLayout = view.findViewById(AppResources.Id.loyaltyLevelsConstraintLayout);
        levelPointsNameTextView = view.findViewById(AppResources.Id.textViewLevelPointsName);
        availableToSpendValue = view.findViewById(AppResources.Id.availableToSpendValueTextView);
        totalCollectedValue = view.findViewById(AppResources.Id.totalCollectedValueTextView);
        rootLayout = view.findViewById(AppResources.Id.rootView);
        scrollContainer = view.findViewById(AppResources.Id.rootContainer);

        // Called last, after every view field is assigned, so any binding the base class starts
        // finds them set.
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupCouponsList() {
        // The rewards card is built for this program's loyalty id, its layout is inflated and
        // attached to couponsContainer, and the card is then bound to that container with this
        // fragment.
        DisplayItem displayItem = RewardsCard.create(this,((LoyaltyPointsViewModel)  getViewModel()).getLoyaltyId());
        LayoutInflater.from(couponsContainer.getContext())
                .inflate(new DisplayItemLayout(displayItem.getLayoutRes()).getLayoutRes(),couponsContainer,true);
        displayItem.bind(couponsContainer,this);

    }


    protected void bindCard(@NonNull LoyaltyProgram loyaltyProgram) {
        ensureLoyaltyCard(loyaltyProgram);

        bindLevels(loyaltyProgram);

        // Point values are written and the view model's claimPoints then runs on every bind, not
        // only the first.
        bindPointsValues(loyaltyProgram);


        ((LoyaltyPointsViewModel) getViewModel()).claimPoints();

        nameTextView.setText(loyaltyProgram.getSubtitle());

        // Type value 1 makes the collect button follow the active status; any other value shows
        // the how-to-earn and spend buttons.
        if (loyaltyProgram.getType().getType() == 1) {
            observeRedeemable(loyaltyProgram);
        } else {
            showHowToEarnButton();
        }

        if (((LoyaltyPointsViewModel) getViewModel()).showEndDate(getResources())) {
            expirationDateView.setExpirationDate(loyaltyProgram.getExpiryDate());
        }

        descriptionTextView.setText(loyaltyProgram.getTitle());
        descriptionTextView.setMovementMethod(LinkClickMovementMethod.Companion.getPrimaryInstance());

        // The link button follows getIconUrl. Null or empty hides the button and clears its
        // listener; otherwise a click lets the view model open the link.
        if (TextUtils.isEmpty(loyaltyProgram.getIconUrl())) {
            licenseButton.setVisibility(View.GONE);
            licenseButton.setOnClickListener(null);
        } else {
            licenseButton.setVisibility(View.VISIBLE);
            licenseButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    ((LoyaltyPointsViewModel) getViewModel()).openLink(v);
                }
            });
        }

        // The tooltip is attempted on every bind, and the preference store decides whether it
        // appears.
        showTooltip(loyaltyProgram.getType());
    }

    @SuppressLint("SetTextI18n")
    private void bindPointsValues(LoyaltyProgram loyaltyProgram) {
        // Both numbers are shown as plain digits from Long.toString, with no grouping, hence the
        // SetTextI18n suppression.
        availableToSpendValue.setText(Long.toString(loyaltyProgram.getPointsPerUnit()));
        totalCollectedValue.setText(Long.toString(loyaltyProgram.getVersion()));
    }

    private void observeRedeemable(LoyaltyProgram loyaltyProgram) {
        // The observer captures this loyaltyProgram and uses the fragment as lifecycle owner. Each
        // bind of a type 1 program replaces the previous observer.
        nameTextView.setGravity(Gravity.START);
        // Removing the old observer first keeps exactly one active, so a program captured by an
        // earlier bind cannot rebind the button.
        if (activeStatusObserver != null) {
            ((LoyaltyPointsViewModel) getViewModel()).getActiveStatus().removeObserver(activeStatusObserver);
        }
        activeStatusObserver = (isActive) -> onRedeemableChanged(loyaltyProgram, isActive);
        ((LoyaltyPointsViewModel) getViewModel()).getActiveStatus().observe(this,
                activeStatusObserver);
    }

    private void onRedeemableChanged(LoyaltyProgram loyaltyProgram, Boolean isActive) {
        // A null status is treated as inactive.
        if (isActive != null && isActive) {
            bindCollectButton(loyaltyProgram);
        } else {
            disableCollectButton();
        }
    }

    void disableCollectButton() {
        // Example: a button last labeled collect or redeem becomes finished collecting, while one
        // that is empty or already says unavailable stays unavailable, so repeated disables keep
        // the same label.
        collectButton.setText(getCollectButtonLabel());
        collectButton.setOnClickListener(null);
        collectButton.setBackground(ContextCompat.getDrawable(collectButton.getContext(), AppResources.Drawable.button_disabled_rounded));
    }

    @StringRes
    int getCollectButtonLabel() {
        // Reads the text before it is replaced. Empty or already "unavailable" means the button was
        // never bound, giving "unavailable". Otherwise it had a label, giving "finished collecting".
        if (TextUtils.isEmpty(collectButton.getText())
                || collectButton.getContext().getString(AppResources.StringResources.unavailable)
                        .contentEquals(collectButton.getText())) {
            return AppResources.StringResources.unavailable;
        } else {
            return AppResources.StringResources.loyalty_stamps_finished_collecting;
        }
    }

    void bindCollectButton(LoyaltyProgram loyaltyProgram) {
        // The background is reset here because disableCollectButton swaps in the disabled
        // drawable.
        collectButton.setBackground(ContextCompat.getDrawable(collectButton.getContext(), AppResources.Drawable.button_tertiary_action_rounded));
        // Example: maxPoints 10 with pointsPerUnit 10 or more gives redeem, which runs
        // checkEngagementAsync with the activity. maxPoints 10 with pointsPerUnit 7 gives collect,
        // which calls onMyIdClick.
        if (loyaltyProgram.getMaxPoints() <= loyaltyProgram.getPointsPerUnit()) {
            collectButton.setText(AppResources.StringResources.redeem);
            collectButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    ((LoyaltyPointsViewModel) getViewModel()).checkEngagementAsync(getActivity());
                }
            });
        } else {
            collectButton.setText(AppResources.StringResources.collect);
            collectButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    ((LoyaltyPointsViewModel) getViewModel()).onMyIdClick(v);
                }
            });
        }
    }

    private void showHowToEarnButton() {
        // Centers the name, whereas the type 1 path aligns it to the start.
        nameTextView.setGravity(Gravity.CENTER);
        collectButton.setText(AppResources.StringResources.how_to_earn);
        collectButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ((LoyaltyPointsViewModel) getViewModel()).openEarnPoints(v);
            }
        });
        collectButton.setBackground(ContextCompat.getDrawable(collectButton.getContext(), AppResources.Drawable.button_secondary_action_rounded));
        collectButton.setTextColor(collectButton.getResources().getColor(AppResources.ColorResources.text_how_to_earn_color_oip));

        // Only this path makes the spend button visible.
        spendButton.setVisibility(View.VISIBLE);
        spendButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ((LoyaltyPointsViewModel) getViewModel()).openSpendPoints(v);
            }
        });
    }

    private void bindLevels(LoyaltyProgram loyaltyProgram) {
        if (hasNoLevels(loyaltyProgram)) {
            levelsLayout.setVisibility(View.GONE);
        } else {
            levelsLayout.setVisibility(View.VISIBLE);
            // The adapter and the level points label are set only on the first bind that has
            // levels; later binds replace the level list but leave the label text as first set.
            if (levelsAdapter == null) {
                levelsAdapter = new LevelAdapter(loyaltyProgram.getRelatedPoints());
                levelsRecyclerView.setAdapter(levelsAdapter);
                if (PreferenceUtility.isSimpleHomeScreen(levelPointsNameTextView.getContext())) {
                    // With the simple home screen the label is cleared; otherwise it shows the
                    // program's getTermsUrl value.
                    levelPointsNameTextView.setText("");
                } else {
                    levelPointsNameTextView.setText(loyaltyProgram.getTermsUrl());
                }
            } else {
                levelsAdapter.setLevels(loyaltyProgram.getRelatedPoints());
            }
        }
    }

    private boolean hasNoLevels(LoyaltyProgram loyaltyProgram) {
        // Levels are hidden when the related points list is empty or the type value is 1 or 2, so
        // only other types with a non-empty list show them; getRelatedPoints must not return null.
        return loyaltyProgram.getRelatedPoints().isEmpty() ||
                loyaltyProgram.getType().getType() == 1 ||
                loyaltyProgram.getType().getType() == 2;
    }

    private void showTooltip(LoyaltyType loyaltyType) {
        Context context = getContext();
        // Returns when the fragment is detached, since the strings and the store need a context.
        if (context == null) {
            return;
        }

        String tooltipText = loyaltyType.getTitle(context);
        String summaryText = loyaltyType.getDescription(context);
        TooltipPreferenceStore tooltipStore = new TooltipPreferenceStore(context);
        // The key from getTooltipText is used both for the check and to record shown and
        // dismissed.
        String tooltipKey = getTooltipText(context, loyaltyType);
        // Title and description become text and summary, anchored below the name inside
        // rootLayout.
        if (tooltipStore.shouldShowTooltip(tooltipKey)) {
            new Tooltip.TooltipBuilder(getContext())
                    .setDismissType(1)
                    .setGravity(Gravity.BOTTOM)
                    .setAnchorView(nameTextView)
                    .setRootView(rootLayout)
                    .setStyle(1)
                    .setDescription(summaryText)
                    .setText(tooltipText)
                    .setOnShownListener(tooltip -> onTooltipShown(tooltipStore, tooltipKey, tooltip))
                    .setOnDismissedListener(tooltip -> onTooltipDismissed(tooltipStore, tooltipKey, tooltip))
                    .build()
                    .show();
        }
    }

    private static void onTooltipShown(TooltipPreferenceStore tooltipStore, String tooltipText, Tooltip tooltip) {
        tooltipStore.markTooltipShown(tooltipText);
    }

    private static void onTooltipDismissed(TooltipPreferenceStore tooltipStore, String tooltipText, Tooltip tooltip) {
        tooltipStore.markTooltipDismissed(tooltipText);
    }

    private void ensureLoyaltyCard(LoyaltyProgram loyaltyProgram) {
        if (loyaltyCard == null) {
            loyaltyCard = BaseLoyaltyCard.createCard(loyaltyProgram, true, -1);
            // With a non-null root, inflate attaches the layout to cardContainer and returns
            // cardContainer itself, so bind receives the container.
            View view = LayoutInflater.from(cardContainer.getContext())
                    .inflate(loyaltyCard.getLayoutRes2(), cardContainer);
            loyaltyCard.bind(view, this);
            // Posted so the scroll runs after the newly inflated card is laid out.
            scrollContainer.post(() -> scrollToTop());
        } else {
            // Later programs go into the existing card's view model rather than inflating a second
            // card into the container.
            loyaltyCard.getViewModel().setValue(loyaltyProgram);
        }
    }

    private void scrollToTop() {
        scrollContainer.scrollTo(0,0);
    }


    private String getTooltipText(Context context, LoyaltyType loyaltyType) {
        // The result is the preference key: getKey with the simple home screen, the localized
        // title otherwise, so the two modes track the tooltip under different keys.
        if (PreferenceUtility.isSimpleHomeScreen(context)) {
            return loyaltyType.getKey();
        } else {
            return loyaltyType.getTitle(context);
        }
    }
}
