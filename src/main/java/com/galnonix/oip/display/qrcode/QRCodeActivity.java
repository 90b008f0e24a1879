/*
 * Fills the library QR display screen from the database. On TaskExecutor it reads every channel
 * and every engagement and builds one QR code model for each, channels first, then engagements. It
 * then passes the list to the screen's view model on the UI thread.
 */
package com.galnonix.oip.display.qrcode;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeUtility;
import com.fenrania.android.core.engagements.preview.qrcode.display.DisplayQRCodeActivity;

import java.util.ArrayList;
import java.util.List;

public class QRCodeActivity extends DisplayQRCodeActivity {
    @Override
    protected void loadData() {
        // The DAO reads go through TaskExecutor, and the results come back through runOnUiThread
        // in initViews.
        TaskExecutor.execute(this::initViews);
    }

    private void initViews() {

        List<Channel> channels = DataProvider.getInstance().getDatabase().getChannelDao().getAllChannels();
        List<Engagement> engagements = DataProvider.getInstance().getDatabase().getEngagementDao().getAllEngagements();

        ArrayList qrCodeModels = new ArrayList<>();
        for (Channel channel : channels) {
            // Channel models pass an empty string first, the flag true and the channel uid last;
            // engagement models pass the key, false and an empty string instead.
            qrCodeModels.add(
                    QrCodeUtility.createQrCodeModel(this, "",
                            channel.getName(), channel.getCategory(), true, channel.getUid()
                    ));
        }
        for (Engagement engagement : engagements) {

            qrCodeModels.add(
                    QrCodeUtility.createQrCodeModel(this, engagement.getKey(),
                            engagement.isPinned(), engagement.getActionUrl(), false, ""

                    ));
        }
        // The view model is updated on the UI thread.
        runOnUiThread(() -> showQrCodes(qrCodeModels));
    }

    private void showQrCodes(ArrayList qrCodeModels) {
        viewModel.setQrCodes(this, qrCodeModels);
    }

}
