/*
 * A FrameLayout that inflates one of four video-call layouts, chosen by an orientation attribute,
 * and binds call state into it: caller name, elapsed time, header, an on-hold panel and SIM
 * badges. The constructors read attributes before initViews, because inflation uses whatever
 * layoutResId holds at that moment. bindCallInfo shows or hides views from CallUiState, then
 * refreshes the SIM badges, which appear only on devices that report multiple SIMs. The swap
 * button forwards clicks to the listener set with setOnSwapCallsListener.
 */
package com.galnonix.android.videocalling.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.signature.ObjectKey;
import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.sim.SimCardManager;
import com.galnonix.utilitylibrary.views.AvatarView;
import com.galnonix.utilitylibrary.views.SimCardView;

import unnamed.VideoCallUIFragment;

public class VideoCallUIInfo extends FrameLayout {

    /**
     * Used when no orientation attribute is given or it holds an unlisted value.
     */
    private int layoutResId = IconResources.layout.fragment_ui_video_call_vertical;

    public interface SwapCallsListener {
        void onSwapRequested();
    }

    private TextView personInfoText;
    private TextView elapsedTimeText;
    private AvatarView avatarView;
    private RelativeLayout onHoldLayout;
    private TextView onHoldContactInfo;
    private LinearLayout switchCallsButton;
    private View headerView;
    private SimCardView onHoldSimCard;
    private View simCardHolder;
    private TextView simCardText;
    private SimCardView simCardIdentifier;

    private SwapCallsListener swapCallsListener;

    /**
     * This constructor takes no attributes, so the vertical default layout is always used.
     */
    public VideoCallUIInfo(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public VideoCallUIInfo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    public VideoCallUIInfo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Scans the indexed attributes for the orientation attribute only and stops at the first
     * match.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray layoutAttrs = context.obtainStyledAttributes(attrs, IconResources.styleable.VideoCallUIInfo);
        for (int i = 0; i < layoutAttrs.length(); i++) {
            int attr = layoutAttrs.getIndex(i);
            if (attr == IconResources.styleable.VideoCallUIInfo_video_call_orientation) {
                // Orientation in degrees selects the layout variant
                int orientation = layoutAttrs.getInt(attr, 1);
                if (orientation == 0) {
                    layoutResId = IconResources.layout.fragment_ui_video_call_vertical;
                } else if (orientation == 180) {
                    layoutResId = IconResources.layout.fragment_ui_video_call_vertical_reverse;
                } else if (orientation == 90) {
                    layoutResId = IconResources.layout.fragment_ui_video_call_horizontal_right;
                } else if (orientation == 270) {
                    layoutResId = IconResources.layout.fragment_ui_video_call_horizontal_left;
                }
                break;
            }
        }
        // The TypedArray must not be used after recycle.
        layoutAttrs.recycle();
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated views become children of this frame.
        LayoutInflater.from(context).inflate(layoutResId, this, true);

        personInfoText = findViewById(IconResources.id.in_video_call_person_info);
        elapsedTimeText = findViewById(IconResources.id.in_video_call_elapsed_time);
        avatarView = findViewById(IconResources.id.on_hold_contact_avatar);
        onHoldContactInfo = findViewById(IconResources.id.on_hold_contact_info);
        onHoldLayout = findViewById(IconResources.id.on_hold_layout);
        switchCallsButton = findViewById(IconResources.id.button_switch_calls);
        headerView = findViewById(IconResources.id.video_call_header);
        onHoldSimCard = findViewById(IconResources.id.sim_card_identifier_on_hold);
        simCardHolder = findViewById(IconResources.id.sim_card_identifier_holder);
        // Sets the initial SIM visibility before any call state is bound.
        boolean dualSimEnabled = SimCardManager.getInstance().supportsMultipleSims();
        onHoldSimCard.setVisibility(dualSimEnabled ? View.VISIBLE : View.GONE);
        simCardHolder.setVisibility(dualSimEnabled ? View.VISIBLE : View.GONE);
        simCardText = findViewById(IconResources.id.sim_card_text_view);
        simCardIdentifier = findViewById(IconResources.id.sim_card_identifier);
        setupListeners();
    }

    private void setupListeners() {
        switchCallsButton.setOnClickListener(this::onSwapClicked);
    }

    /**
     * Requires setOnSwapCallsListener to have been called before the button is clicked.
     */
    private void onSwapClicked(View view) {
        this.swapCallsListener.onSwapRequested();
    }

    /**
     * With video off, the time, name and header are hidden; the on-hold panel shows only while
     * inCall is true.
     */
    public void bindCallInfo(VideoCallUIFragment.CallUiState state) {
        elapsedTimeText.setVisibility(!state.videoEnabled ? View.GONE : View.VISIBLE);
        personInfoText.setVisibility(!state.videoEnabled ? View.GONE : View.VISIBLE);
        headerView.setVisibility(!state.videoEnabled ? View.GONE : View.VISIBLE);

        personInfoText.setText(state.displayName);

        onHoldLayout.setVisibility(!state.inCall ? View.GONE : View.VISIBLE);
        onHoldContactInfo.setText(state.titleText);
        updateSimCards(state);
    }

    /**
     * Repeats the visibility rules with the dual-SIM check added, so single-SIM devices keep the
     * badges hidden.
     */
    private void updateSimCards(VideoCallUIFragment.CallUiState state) {


        boolean dualSimEnabled = SimCardManager.getInstance().supportsMultipleSims();

        simCardHolder.setVisibility(!state.videoEnabled || !dualSimEnabled ? View.GONE : View.VISIBLE);
        onHoldSimCard.setVisibility(!state.inCall || !dualSimEnabled ? View.GONE : View.VISIBLE);

        if (dualSimEnabled) {
            // statusCode is shown as a one-based slot number; the int addition happens before the
            // string concatenation, so 0 shows "1".
            onHoldSimCard.setText(state.statusCode + 1 + "");

            int selectedSim = SimCardManager.getInstance().getSlotIndex(CallStateHolder.getInstance().getState());
            // The on-hold badge gets the primary colour when its slot equals the active slot, and
            // the secondary colour otherwise.
            boolean onHoldSelectedSim = state.statusCode == selectedSim;
            int color = onHoldSelectedSim ? IconResources.color.sim_card_primary_color : IconResources.color.sim_card_secondary_color;
            onHoldSimCard.setImageColor(getContext(), color);

            // Same query as selectedSim. Slot 0 gets the "SIM 1" label and any other slot gets
            // "SIM 2".
            int currentSim = SimCardManager.getInstance().getSlotIndex(CallStateHolder.getInstance().getState());
            String simText = selectedSim + 1 + "";
            simCardIdentifier.setText(simText);
            simCardIdentifier.setImageColor(getContext(), IconResources.color.sim_card_primary_color);
            simCardText.setText(getContext().getString(currentSim == 0 ? IconResources.string.sim_1 : IconResources.string.sim_2));
        }

    }

    public void setElapsedText(String text) {
        elapsedTimeText.setText(text);
    }

    /**
     * Forwards to AvatarView with false as its last argument, then requests layout so the new
     * avatar is measured.
     */
    public void setAvatar(ObjectKey key, Uri uri, String name, boolean showDefaultAvatar) {
        avatarView.setupAvatar(showDefaultAvatar, uri, key, name, false);
        avatarView.requestLayout();
    }

    /**
     * Clearing first restarts the header animation from its beginning; the null check covers a
     * layout with no header view.
     */
    public void startHeaderAnimation(Animation animation) {
        if (headerView != null) {
            headerView.clearAnimation();
            headerView.startAnimation(animation);
        }
    }

    public void setOnSwapCallsListener(SwapCallsListener swapCallsListener) {
        this.swapCallsListener = swapCallsListener;
    }
}
