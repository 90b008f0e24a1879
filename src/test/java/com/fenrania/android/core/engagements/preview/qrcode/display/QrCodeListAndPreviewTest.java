/*
 * Drives the QR display flow from list to full-screen code. QrCodesHost replaces loadData with two
 * codes, and tapping a row starts QRPreviewActivity. In the preview the lock icon locks the
 * screen: the back icon is hidden and back presses are ignored until a PIN matching the int stored
 * under "pin_key" in the default preferences is entered in a dialog. unlockWith and enterPin tap
 * the lock, then fill in and confirm the latest dialog, running the main looper before and after
 * so the dialog exists and its result is applied. The test ends by recreating the preview while
 * the dialog is open.
 */
package com.fenrania.android.core.engagements.preview.qrcode.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeModel;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeUtility;
import com.fenrania.android.core.engagements.preview.qrcode.display.preview.QRPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The QR code list and the full-screen code with its PIN lock. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeListAndPreviewTest {

    /** The app's QR screen, with one channel and one engagement code. */
    public static class QrCodesHost extends DisplayQRCodeActivity {
        @Override
        protected void loadData() {
            List<QrCodeModel> codes = new ArrayList<>();
            // The two codes become adapter positions 0 and 1, and the test opens position 1 by its
            // title.
            codes.add(QrCodeUtility.createQrCodeModel(this, "", "Daily news", "News", true, "token-1"));
            codes.add(QrCodeUtility.createQrCodeModel(this, "42", "Summer quiz", "Quiz", false, "token-1"));
            viewModel.setQrCodes(this, codes);
        }
    }

    private static void unlockWith(QRPreviewActivity preview, String pin) {
        preview.findViewById(R.id.iconLock).performClick();
        enterPin(pin);
    }

    private static void enterPin(String pin) {
        // The click only posts the dialog's showing, so the looper must run before getLatestDialog
        // can return it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enter_pin_id)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listOpensTheCodeWhichLocksUntilThePinIsGiven() {
        QrCodesHost list = Robolectric.buildActivity(QrCodesHost.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.displayCodeRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // View holders exist only after a measure and layout pass, so without these calls
        // findViewHolderForAdapterPosition would have no row to return.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 2000);
        assertEquals(2, recycler.getAdapter().getItemCount());
        View engagementRow = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Summer quiz", ((TextView) engagementRow.findViewById(R.id.qrCodeTitle)).getText().toString());
        engagementRow.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();

        ActivityController<QRPreviewActivity> controller = Robolectric.buildActivity(QRPreviewActivity.class, open).setup();
        QRPreviewActivity preview = controller.get();
        assertEquals("Summer quiz", ((TextView) preview.findViewById(R.id.qrCodeTitle)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) preview.findViewById(R.id.qrImageView)).getDrawable()).getBitmap());

        preview.findViewById(R.id.iconLock).performClick();
        // The first lock tap locks the screen, which hides the back icon.
        assertEquals(View.GONE, preview.findViewById(R.id.iconBack).getVisibility());
        preview.onBackPressed();
        // A back press while locked leaves the activity running.
        assertFalse(preview.isFinishing());

        // No PIN is stored yet, so entering one only shows the set_pin toast and the screen stays
        // locked.
        unlockWith(preview, "1234");
        assertEquals(preview.getString(R.string.set_pin), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, preview.findViewById(R.id.iconBack).getVisibility());

        // commit() writes synchronously, so the next PIN check already sees 1234.
        PreferenceManager.getDefaultSharedPreferences(preview).edit().putInt("pin_key", 1234).commit();
        // A wrong PIN shows the valid_pin toast instead of unlocking.
        unlockWith(preview, "4321");
        assertEquals(preview.getString(R.string.valid_pin), ShadowToast.getTextOfLatestToast());
        unlockWith(preview, "1234");
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iconBack).getVisibility());

        // Turned while the PIN dialog is open: the restored dialog still unlocks the screen.
        preview.findViewById(R.id.iconLock).performClick();
        preview.findViewById(R.id.iconLock).performClick();
        // recreate() replaces the activity instance, so preview must point to the new one before
        // its views are read.
        preview = controller.recreate().get();
        enterPin("1234");
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iconBack).getVisibility());
        preview.onBackPressed();
        // Once unlocked, back finishes the activity.
        assertTrue(preview.isFinishing());
    }
}
