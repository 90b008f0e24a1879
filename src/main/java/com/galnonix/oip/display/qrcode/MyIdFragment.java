/*
 * Renders the QrCodeData that the base data fragment delivers: the name, the profile photo with a
 * placeholder, a QR bitmap, and the phone number masked to its last digits. An eye icon switches
 * between masked and full number. The view model is injected through init, not through arguments.
 * The scan button and the toolbar menu item both ask the view model to show the QR code.
 */
package com.galnonix.oip.display.qrcode;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.viewmodel.qrcode.QrCodeData;
import com.galnonix.oip.viewmodel.qrcode.QrCodeViewModel;
import com.galnonix.utilitylibrary.views.IconFont;
import com.fenrania.android.core.engagements.preview.base.BaseDataFragment;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeUtility;
import com.fenrania.androidgallery.utility.ImageLoader;

public class MyIdFragment extends BaseDataFragment {
    public static final String TAG = "MyIdFragment";

    /**
     * The masked form is STARS followed by the last NUMBER_OF_DIGITS_TO_SHOW characters of the
     * number.
     */
    public static final String STARS = "***";
    public static final int NUMBER_OF_DIGITS_TO_SHOW = 3;

    private ImageView profileImage;
    private TextView nameText;
    private TextView numberText;
    IconFont toggleVisibilityIcon;
    private ImageView qrCodeImage;
    private Button scanButton;

    @Override
    protected void updateUI(@NonNull Object data) {
        // The base class passes the data as Object; anything that is not QrCodeData makes this
        // cast throw.
        bindData((QrCodeData) data);
    }

    public static Fragment newInstance(QrCodeViewModel qrCodeViewModel) {
        MyIdFragment fragment = new MyIdFragment();
        // The view model lives only on this instance, which is why MyIdActivity calls init on a
        // restored fragment.
        fragment.init(qrCodeViewModel);
        return fragment;
    }

    public void init(QrCodeViewModel viewModel) {
        setViewModel(viewModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without setHasOptionsMenu, onCreateOptionsMenu would not be called and the scan item
        // would not appear.
        setHasOptionsMenu(true);
        return inflater.inflate(AppResources.Layout2.fragment_my_id, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        profileImage = (ImageView) view.findViewById(AppResources.Id.imageViewProfile);
        nameText = (TextView) view.findViewById(AppResources.Id.textViewName);
        numberText = (TextView) view.findViewById(AppResources.Id.textViewNumber);

        toggleVisibilityIcon = view.findViewById(AppResources.Id.iconToggleNumberVisibility);
        qrCodeImage = (ImageView) view.findViewById(AppResources.Id.imageViewQrCode);
        scanButton = (Button) view.findViewById(AppResources.Id.buttonScan);
        // The view fields are assigned before super.onViewCreated, so they are ready if updateUI
        // is reached from inside it.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        menuInflater.inflate(AppResources.AppMenus.activity_my_id, menu);
        MenuItem menuItem = menu.findItem(AppResources.Id.iconQrCode);
        // The icon is tinted white. The same item id is the anchor for MyIdActivity's tooltip.
        DrawableCompat.setTint(menuItem.getIcon(), Color.WHITE);
        menuItem.setOnMenuItemClickListener(this::onScanMenuClicked);
    }

    private boolean onScanMenuClicked(MenuItem item) {
        ((QrCodeViewModel) getViewModel()).showQrCode(getActivity());
        return true;
    }

    protected void bindData(@NonNull QrCodeData data) {
        nameText.setText(data.getUser().getName());
        showMaskedNumber(data);
        ImageLoader.loadImageWithPlaceholderCenterCrop(
                profileImage,
                data.getUser().getUserPhotoUri(),
                AppResources.Drawable2.ic_default_profile
        );
        // The QR bitmap is generated again from the data's QR content on every bind.
        qrCodeImage.setImageBitmap(QrCodeUtility.generateQrBitmap(data.getQrContent()));
        scanButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ((QrCodeViewModel) MyIdFragment.this.getViewModel()).showQrCode(getActivity());
            }
        });
    }

    void showMaskedNumber(@NonNull final QrCodeData data) {
        final String number = data.getUser().getPhoneNumber();
        if (!TextUtils.isEmpty(number)) {
            // Example: "5551234" becomes "***234".
            final String maskedNumber = STARS + number.substring(number.length() - NUMBER_OF_DIGITS_TO_SHOW,
                    number.length());
            numberText.setText(maskedNumber);
        } else {
            // With no number, the text is left unchanged and the toggle icon is hidden, but the
            // listener below is still set.
            toggleVisibilityIcon.setVisibility(View.GONE);
        }
        // Clicks swap two listeners: this one reveals the full number, and that one installs a
        // listener that masks it again.
        toggleVisibilityIcon.setOnClickListener(createShowNumberListener(data));
    }

    SafeClickListener createShowNumberListener(@NonNull final QrCodeData data) {
        return new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showFullNumber(data);
                // The icon switches to the visibility glyph while the full number shows.
                toggleVisibilityIcon.setText(AppResources.StringResources.ic_visibility);
            }
        };
    }

    void showFullNumber(@NonNull final QrCodeData data) {
        String number = data.getUser().getPhoneNumber();
        numberText.setText(number);
        // The listener is replaced so the next click masks the number again.
        toggleVisibilityIcon.setOnClickListener(createMaskNumberListener(data));
    }

    SafeClickListener createMaskNumberListener(@NonNull final QrCodeData data) {
        return new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showMaskedNumber(data);
                // The icon switches back to the visibility-off glyph alongside the masked number.
                toggleVisibilityIcon.setText(AppResources.StringResources.ic_visibility_off);
            }
        };
    }

}
