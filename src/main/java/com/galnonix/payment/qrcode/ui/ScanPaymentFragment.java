/*
 * Displays the payment QR code and opens the camera scanner from a button. updateUi takes a
 * ScanPaymentModel and shows its bitmap when isQrCodeGenerated is true, otherwise a placeholder
 * icon. View lookups go through a per-fragment map from id to view that is filled lazily and
 * cleared in onDestroyView, so views from a destroyed hierarchy are not handed back after the view
 * is recreated.
 */
package com.galnonix.payment.qrcode.ui;

import app.payment.qrcode.scan.QrCodePresenter;
import app.payment.qrcode.scan.ScanPaymentModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseFragment;
import com.galnonix.payment.qrcode.ui.scan.ScanQRCodeActivity;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

public final class ScanPaymentFragment extends BaseFragment<QrCodePresenter, ScanPaymentModel> {
    public static final String TAG = "ScanPaymentFragment";
    public static final Companion Companion = new Companion();
    /**
     * Maps view ids to views found under getView(); stays null until the first lookup creates it.
     */
    public HashMap findViewCache;

    public ScanPaymentFragment() {
        // The layout id and presenter class go to BaseFragment, which is parameterised on the
        // presenter and model types.
        super(AppResources.Layout2.scan_payment_fragment, QrCodePresenter.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // By onActivityCreated the fragment's view exists, so the button lookup below finds it
        // instead of returning null.
        super.onActivityCreated(savedInstanceState);
        ((MaterialButton) _$_findCachedViewById(AppResources.Id.paymentScanButton))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The fragment's host activity is the context for the explicit intent to the
                // scanner screen.
                Intent intent = new Intent(ScanPaymentFragment.this.getActivity(), ScanQRCodeActivity.class);
                ScanPaymentFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void updateUi(ScanPaymentModel model) {
        // A generated code shows model.qrCodeBitmap; any other model falls through to the
        // placeholder branch.
        if (model.isQrCodeGenerated) {
            ((ImageView) _$_findCachedViewById(AppResources.Id.qrCodeImage)).setImageBitmap(model.qrCodeBitmap);
        } else {
            // No code yet: show the placeholder icon
            ImageView qrCodeImage = (ImageView) _$_findCachedViewById(AppResources.Id.qrCodeImage);
            Context context = getContext();
            // With no attached context the drawable is null, which clears the image rather than
            // failing.
            qrCodeImage.setImageDrawable(context != null
                    ? ContextCompat.getDrawable(context, AppResources.Drawable.ic_qr_code) : null);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        // A stored null counts as a miss, so an id that is absent from the layout is searched for
        // again on every call.
        if (view == null) {
            View root = getView();
            // Before the view is created or after it is destroyed there is nothing to search, so
            // null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is torn down drops references to the old views, so the next
        // lookup searches the new hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onProgressStateChange(boolean inProgress) {}

    public static final class Companion {}
}
