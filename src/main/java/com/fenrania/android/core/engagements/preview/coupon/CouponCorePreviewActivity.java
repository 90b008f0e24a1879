/*
 * Shows the details of one coupon. onCreate sets up the toolbar with an up arrow and reads the
 * CouponModel from the launching intent into a CouponPreviewViewModel. It then places a
 * CouponPreviewFragment in fragmentHolder. The toolbar's up navigation is routed to the normal
 * back behavior.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.R;

public class CouponCorePreviewActivity extends AppCompatActivity {

    /**
     * After recreation the FragmentManager restores the fragment under this tag. In that case the
     * new view model is handed to the existing fragment through init instead of adding a second
     * copy.
     */
    private void showCouponFragment(CouponPreviewViewModel viewModel) {
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final String tag = "CouponPreviewFragment";
        CouponPreviewFragment couponFragment = (CouponPreviewFragment) fragmentManager.findFragmentByTag(tag);

        if (couponFragment == null) {
            final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentHolder, CouponPreviewFragment.newInstance(viewModel), tag);
            fragmentTransaction.commit();
        } else {
            couponFragment.init(viewModel);
        }
    }

    /**
     * Takes the coupon from the Parcelable extra "coupon_model_key"; if that extra is absent, null
     * is passed on. Subclasses may override this to build a different view model.
     */
    @NonNull
    protected CouponPreviewViewModel createViewModel() {
        CouponModel coupon = getIntent().getParcelableExtra("coupon_model_key");

        return new CouponPreviewViewModel(coupon);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_engagement);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        UiUtils.makeStatusBarTransparent(getWindow());

        CouponPreviewViewModel viewModel = createViewModel();

        showCouponFragment(viewModel);
    }

    /**
     * Returns true to mark the up press as handled after running the back behavior.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
