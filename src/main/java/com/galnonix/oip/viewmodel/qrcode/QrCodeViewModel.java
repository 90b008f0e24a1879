/*
 * Builds the user's QR code data once, when the LiveData is created, and starts the scanner on
 * request.
 */
package com.galnonix.oip.viewmodel.qrcode;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.display.qrcode.QRCodeScanLauncher;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeUtility;

public class QrCodeViewModel extends DataViewModel<QrCodeData> {

	public void showQrCode(Activity activity) {
		QRCodeScanLauncher.startScan(activity);
	}

	@Override
	protected LiveData<QrCodeData> createLiveData() {
		final User user = DataProvider.getInstance().getUserDataFromPreferences();
		String qrContent = PreferenceUtility.getEndUserUID(DataProvider.getInstance().getApplicationContext());
		// An end-user uid "U" and an application uid "A" give "U;A" before
		// QrCodeUtility.buildEndUserData transforms it.
		qrContent += ";" + ServerConfig.instance.getApplicationUid();
		qrContent = QrCodeUtility.buildEndUserData(qrContent);

		QrCodeData data = new QrCodeData(user, qrContent);
		MutableLiveData<QrCodeData> liveData = new MutableLiveData<>();
		// postValue delivers to observers on the main thread after this returns, so this method
		// works from any thread.
		liveData.postValue(data);
		return liveData;
	}
}
