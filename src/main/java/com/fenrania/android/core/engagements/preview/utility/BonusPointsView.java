package com.fenrania.android.core.engagements.preview.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrania.android.core.engagements.preview.R;

/**
 * View that shows bonus and carrier points, and hides itself or part of itself
 * if no text is applied.
 */

public class BonusPointsView extends LinearLayout {

    /**
     * The ampersand sits between the two texts and is shown only when both are non-empty.
     */
    private TextView bonusPointsView, carrierPointsView, ampersandView;

    public BonusPointsView(@NonNull Context context) {
        this(context, null);
    }

    public BonusPointsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BonusPointsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.bonus_points, this, true);
        bonusPointsView = findViewById(R.id.bonusPointsTextView);
        carrierPointsView = findViewById(R.id.carrierPointsTextView);
        ampersandView = findViewById(R.id.ampersandTextView);
    }

    private void updateAmpersandVisibility() {
        // One empty side is enough to hide the ampersand.
        if (TextUtils.isEmpty(bonusPointsView.getText()) || TextUtils.isEmpty(carrierPointsView.getText())) {
            ampersandView.setVisibility(GONE);
        } else {
            ampersandView.setVisibility(VISIBLE);
        }
    }

    /**
     * The whole view is hidden only when both texts are empty.
     */
    private void updateVisibility() {
        if (TextUtils.isEmpty(bonusPointsView.getText()) && TextUtils.isEmpty(carrierPointsView.getText())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    private void setTextViewVisibility(TextView textView) {
        if (TextUtils.isEmpty(textView.getText())) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns an empty string when points is 0 or negative, or when prefix is empty. That empty
     * text is what hides the matching view. Example: 50 and "pts" give "50 pts".
     */
    @NonNull
    private  String formatPoints(int points, @Nullable String prefix) {
        if (points <= 0 || TextUtils.isEmpty(prefix)) {
            return "";
        }

        return points + " " + prefix;
    }

    /**
     * Sets the bonus points text (the points followed by the given text)
     * @param points the points to display, or 0 to hide the bonus points text
     */
    public void setBonusPointsText(int points, @Nullable String prefix) {
        // The text has to be set first, because the visibility updates below read it back.
        bonusPointsView.setText(formatPoints(points, prefix));
        setTextViewVisibility(bonusPointsView);
        updateAmpersandVisibility();
        updateVisibility();
    }

    /**
     * Sets the carrier points text (the points followed by the given text)
     * @param points the points to display, or 0 to hide the carrier text
     */
    public void setCarrierPointsText(int points, @Nullable String prefix){
        // Same order as setBonusPointsText, since each visibility check reads the current texts.
        carrierPointsView.setText(formatPoints(points, prefix));
        setTextViewVisibility(carrierPointsView);
        updateAmpersandVisibility();
        updateVisibility();
    }

    /**
     * Sets the title over the view
     * @param title the new title
     */
    public void setTitle(@Nullable String title) {
        TextView titleView = findViewById(R.id.bonusPointsTitleTextView);
        titleView.setText(title);
    }
}
