/*
 * Supports the locked engagement screen. It builds the text views that explain each lock reason,
 * tracks whether the user's points for the first lock reason have changed, and routes to the
 * loyalty screens. The points state lives in static fields, so all instances and the static
 * accessors share one cachedPoints and one pointsChanged. updateCachedPoints seeds the cache and
 * refreshLockState later compares against it. Both look up a Content row by getReasonKey, read a
 * value from it through resolvePoints, and must run off the main thread. Loyalty lookups and
 * earn-points routing are handed to TaskExecutor2.
 */
package com.galnonix.oip.display.locked;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.Content;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.LockReason;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.database.converter.IntValidator;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.loyalty.EarnPointsActivity;
import com.galnonix.oip.display.loyalty.LoyaltyDetailsActivity;
import com.galnonix.oip.display.loyalty.StaticHowToEarnActivity;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

import java.util.List;

public class LockedEngagementViewModel<Data> extends BaseViewModel<Data> {

    /**
     * Value read from the Content row of the first lock reason at the last seed or check; static,
     * so shared across instances.
     */
    private static long cachedPoints;
    /**
     * Set to true when the last refreshLockState found a different value and to false when it
     * found the same; setPointsChanged can also overwrite it.
     */
    private static boolean pointsChanged;

    public LockedEngagementViewModel(final Data data) {
        super(data);
    }

    /**
     * Appends a bold, centred header and then one centred line per reason to linearLayout, using
     * the same font and text size throughout.
     */
    public void addLockReasonViews(Context context, List<LockReason> reasons, LinearLayout linearLayout) {
        TextView header = new TextView(context);
        header.setText(R.string.locked_reason_info_about_locking);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Typeface font = ResourcesCompat.getFont(context, R.font.roboto_bold);
        header.setTypeface(font);
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.locked_reason_text_size));
        linearLayout.addView(header);
        for (LockReason reason : reasons) {
            TextView description = new TextView(context);
            description.setGravity(Gravity.CENTER);
            description.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            description.setTypeface(font);
            description.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.locked_reason_text_size));
            String descriptionText = "";
            // A type that matches none of the cases leaves this reason's line blank.
            switch (reason.type) {
                case "points-obtained":
                    descriptionText = describeTotalCollected(context, reason);
                    break;
                case "points-available":
                    descriptionText = describePointsAvailable(context, reason);
                    break;
                case "level-point":
                    descriptionText = describeMembership(context, reason);
                    break;
            }
            description.setText(descriptionText);
            linearLayout.addView(description);
        }
    }

    /**
     * Strict bounds are turned into inclusive ones. With amount 100, ">" prints at least 101 and
     * "<" prints at most 99. Any operator not matched by the first three branches is treated as
     * "<". The quantity passed equals the printed number, so the plural form agrees with it. The
     * milestone name is left out on the simple home screen.
     */
    private String describeTotalCollected(Context context, LockReason reason) {
        String milestoneName = "";
        if (!PreferenceUtility.isSimpleHomeScreen(context)) {
            milestoneName = reason.name;
        }
        // Operators are compared case-insensitively against the sign string resources.
        if (reason.operator.equalsIgnoreCase(context.getString(R.string.sign_greater_than_or_equal))) {
            return context.getResources().getQuantityString(R.plurals.at_least_x_points_total_collected, reason.amount, reason.amount, milestoneName);
        } else if (reason.operator.equalsIgnoreCase(context.getString(R.string.sign_greater_than))) {
            return context.getResources().getQuantityString(R.plurals.at_least_x_points_total_collected, reason.amount + 1, reason.amount + 1, milestoneName);
        } else if (reason.operator.equalsIgnoreCase(context.getString(R.string.sign_less_than_or_equal))) {
            return context.getResources().getQuantityString(R.plurals.at_the_most_x_points_total_collected, reason.amount, reason.amount, milestoneName);
        } else { // sign less than
            return context.getResources().getQuantityString(R.plurals.at_the_most_x_points_total_collected, reason.amount - 1, reason.amount - 1, milestoneName);
        }
    }

    /**
     * Same operator handling as describeTotalCollected, but the milestone name gets a leading
     * space when it is shown.
     */
    private String describePointsAvailable(Context context, LockReason reason) {
        String milestoneName = "";
        if (!PreferenceUtility.isSimpleHomeScreen(context)) {
            milestoneName = " " + reason.name;
        }
        if (reason.operator.equalsIgnoreCase(context.getString(R.string.sign_greater_than_or_equal))) {
            return context.getResources().getQuantityString(R.plurals.at_least_x_points_available_to_spend, reason.amount, reason.amount, milestoneName);
        } else if (reason.operator.equalsIgnoreCase(context.getString(R.string.sign_greater_than))) {
            return context.getResources().getQuantityString(R.plurals.at_least_x_points_available_to_spend, reason.amount + 1, reason.amount + 1, milestoneName);
        } else if (reason.operator.equalsIgnoreCase(context.getString(R.string.sign_less_than_or_equal))) {
            return context.getResources().getQuantityString(R.plurals.at_the_most_x_points_available_to_spend, reason.amount, reason.amount, milestoneName);
        } else { // sign less than
            return context.getResources().getQuantityString(R.plurals.at_the_most_x_points_available_to_spend, reason.amount - 1, reason.amount - 1, milestoneName);
        }
    }

    /**
     * Only ">=" is checked; every other operator uses the "at the most" text.
     */
    private String describeMembership(Context context, LockReason reason) {
        if (reason.operator.equalsIgnoreCase(context.getString(R.string.sign_greater_than_or_equal))) {
            return String.format(context.getString(R.string.at_least_x_membership), reason.name);
        } else { // at the most
            return String.format(context.getString(R.string.at_the_most_x_membership), reason.name);
        }
    }

    /**
     * Only the first reason is checked. Example: with the cache at 50 and the content now giving
     * 60, the cache becomes 60, pointsChanged becomes true and the result is true; a second call
     * that still reads 60 returns false. A missing content row returns true without touching the
     * cache.
     */
    @WorkerThread
    public boolean refreshLockState(final List<LockReason> reasons) {
        if (reasons == null || reasons.size() == 0) {
            return false;
        }
        String reasonKey = getReasonKey(reasons.get(0));
        Content content = DataProvider.getInstance().getDatabase().getContentDao().getContent(reasonKey);
        if (content == null) {
            return true;
        } // missing content, so force a refresh
        long points = resolvePoints(reasons.get(0), content);
        if (cachedPoints != points) {
            cachedPoints = points;
            pointsChanged = true;
            return true;
        }
        pointsChanged = false;
        return false;
    }

    /**
     * points-obtained and level-point read the row's end time; points-available and any unknown
     * type read its start time.
     */
    private long resolvePoints(LockReason reason, Content content) {
        long points;
        switch (reason.type) {
            case "points-obtained":
            case "level-point":
                points = content.getEndTime();
                break;
            case "points-available":
            default:
                points = content.getStartTime();
                break;
        }
        return points;
    }

    /**
     * level-point reasons are keyed by their data field and all other types by their uid.
     */
    public String getReasonKey(LockReason reason) {
        switch (reason.type) {
            case "level-point":
                return reason.data;
            default:
                return reason.uid;
        }
    }

    public static boolean getPointsChanged() {
        return pointsChanged;
    }

    public static void setPointsChanged(boolean pointsChanged) {
        LockedEngagementViewModel.pointsChanged = pointsChanged;
    }

    /**
     * Seeds the cache without touching pointsChanged; a null or empty list or a missing content
     * row leaves the old cached value in place.
     */
    @WorkerThread
    void updateCachedPoints(List<LockReason> lockReasons) {
        if (lockReasons != null && lockReasons.size() != 0) {
            String reasonKey = getReasonKey(lockReasons.get(0));
            Content content = DataProvider.getInstance().getDatabase().getContentDao().getContent(reasonKey);
            if (content == null) {
                return;
            }
            cachedPoints = resolvePoints(lockReasons.get(0), content);
        }
    }

    public void loadLoyaltyAsync(LockedEngagementModel engagement, ApiAction<LoyaltyProgram> action) {
        // The callback runs on the worker thread and only on success; nothing is called when the
        // engagement, its max-redemptions value or the program is missing.
        TaskExecutor2.execute(() -> queryLoyalty(engagement, action));
    }

    private static void queryLoyalty(LockedEngagementModel engagement, ApiAction<LoyaltyProgram> action) {
        Engagement storedEngagement = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid(engagement.key);
        if (storedEngagement != null && storedEngagement.getMaxRedemptions() != null) {
            // The engagement's max-redemptions value is the key passed to the loyalty program
            // lookup.
            LoyaltyProgram program = DataProvider.getInstance().getDatabase().loyaltyProgramDao().getProgram(storedEngagement.getMaxRedemptions());
            if (program != null) {
                action.onSuccess(program);
            }
        }
    }

    public void openLoyaltyDetails(@NonNull FragmentActivity activity, LoyaltyProgram loyaltyProgram) {
        // A null program is ignored, and id 0 shows a toast instead of opening the details.
        if (loyaltyProgram != null) {
            if (loyaltyProgram.getId() != 0) {
                Intent intent = new Intent(activity, LoyaltyDetailsActivity.class);
                intent.putExtra("extra_loyalty_id", loyaltyProgram.getId());
                activity.startActivity(intent);
            } else {
                UiUtils.showToast(activity, R.string.no_longer_available);
            }
        }
    }

    public void launchEarnPoints(Context context, String customerId, String customProgram) {
        // The program lookup runs on a worker thread, and the chosen activity is started from that
        // thread with the given context.
        TaskExecutor2.execute(() -> routeEarnPoints(customerId, context, customProgram));
    }

    private static void routeEarnPoints(String customerId, Context context, String customProgram) {
        // check if this is in the main db and route accordingly
        int loyaltyProgramId = DataProvider.getInstance().getDatabase().loyaltyProgramDao().getProgramId(customerId);
        // A positive program id opens the loyalty details. Otherwise the simple home screen gets
        // the static how-to screen, and everyone else gets EarnPointsActivity with customerId and
        // customProgram.
        if (IntValidator.isPositive(loyaltyProgramId)) {
            Intent intent = new Intent(context, LoyaltyDetailsActivity.class);
            intent.putExtra("extra_loyalty_id", loyaltyProgramId);
            context.startActivity(intent);
        } else {
            if (PreferenceUtility.isSimpleHomeScreen(context)) {
                context.startActivity(new Intent(context, StaticHowToEarnActivity.class));
            } else {
                context.startActivity(EarnPointsActivity.createIntent(context, customerId, customProgram));
            }
        }
    }
}
