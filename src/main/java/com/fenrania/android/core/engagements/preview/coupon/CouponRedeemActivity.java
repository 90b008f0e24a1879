/*
 * Holds the coupon redeem screen. It builds a CouponRedeemViewModel from the launching intent,
 * shows a CouponRedeemFragment in fragmentHolder, and sends the back key to the view model instead
 * of closing. It also registers finish as the dismiss listener in the activity-scoped
 * CouponDismissViewModel, which CouponDismissDialogFragment reads, so confirming a dismiss closes
 * this activity.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.R;

public class CouponRedeemActivity extends AppCompatActivity {

    private CouponRedeemViewModel viewModel;

    /**
     * Reuses a fragment restored under this tag by handing it the new view model instead of adding
     * another.
     */
    private void showFragment(@NonNull CouponRedeemViewModel viewModel) {
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final String tag = "CouponRedeemFragment";
        CouponRedeemFragment fragment = (CouponRedeemFragment) fragmentManager.findFragmentByTag(tag);

        if (fragment == null) {
            final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentHolder, CouponRedeemFragment.newInstance(viewModel), tag);
            fragmentTransaction.commit();
        } else {
            fragment.init(viewModel);
        }
    }

    /**
     * The coupon comes from the "coupon_model" extra; if that extra is missing, null is passed on.
     */
    @NonNull
    protected CouponRedeemViewModel createViewModel() {
        CouponModel coupon = getIntent().getParcelableExtra("coupon_model");

        return new CouponRedeemViewModel(coupon);
    }

    /**
     * Does not call super, so the back key never finishes the activity directly. viewModel is set
     * in onCreate, which runs before any back press.
     */
    @Override
    public void onBackPressed() {
        viewModel.onDismissRequest(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_holding_fragment);

        UiUtils.makeStatusBarTransparent(getWindow());

        viewModel = createViewModel();

        // The dismiss listener outlives a recreated activity: point it at this one, so a restored
        // dismiss dialog closes the screen that shows it.
        ViewModelProviders.of(this).get(CouponDismissViewModel.class).setDismissListener(this::finish);

        showFragment(viewModel);
    }
}
