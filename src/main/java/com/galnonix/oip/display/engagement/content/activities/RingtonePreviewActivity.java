/*
 * Ringtone version of the downloadable preview screen. It receives the ringtone model through its
 * intent, supplies the toolbar title and view model class, and hosts the ringtone preview fragment
 * in the shared fragment holder.
 */
package com.galnonix.oip.display.engagement.content.activities;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.galnonix.oip.AppResources;
import com.fenrania.android.core.engagements.preview.PreviewResources;
import com.fenrania.android.core.engagements.preview.contents.ringtone.RingtoneModel;
import com.fenrania.android.core.engagements.preview.contents.ringtone.RingtonePreviewFragment;
import com.fenrania.android.core.engagements.preview.contents.ringtone.RingtoneViewModel;

public class RingtonePreviewActivity extends DownloadableContentPreviewActivity<RingtoneViewModel, RingtoneModel> {

    public static Intent createIntent(Context context, RingtoneModel model) {
        Intent intent = new Intent(context, RingtonePreviewActivity.class);
        // The model travels as an intent extra under the same key that getContentExtraKey returns.
        intent.putExtra("ringtone_model_key", model);
        return intent;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(AppResources.StringResources.ringtone_preview_activity_title);
    }

    @Override
    protected Class<RingtoneViewModel> getViewModelClass() {
        return RingtoneViewModel.class;
    }

    @Override
    protected void initContent() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Looking the fragment up by tag reuses one the manager already holds, for example after
        // rotation, instead of building a new one.
        RingtonePreviewFragment previewFragment = (RingtonePreviewFragment) getSupportFragmentManager().findFragmentByTag("RingtonePreviewFragment");
        if (previewFragment == null) {
            previewFragment = RingtonePreviewFragment.newInstance(viewModel);
        } else {
            // A reused fragment gets the view model through setViewModel, as newInstance does for
            // a new one.
            previewFragment.setViewModel(viewModel);
        }
        // Replacing under the same tag lets the next lookup find this fragment.
        fragmentTransaction.replace(PreviewResources.Id.fragmentHolder, previewFragment, "RingtonePreviewFragment");
        fragmentTransaction.commit();
    }

    @Override
    protected int getDownloadType() {
        // Code passed to ContentTypeMapper and to the downloading and not-valid dialogs for
        // ringtones.
        return 5;
    }

    @Override
    protected String getContentExtraKey() {
        // Must match the extra key used in createIntent.
        return "ringtone_model_key";
    }
}
