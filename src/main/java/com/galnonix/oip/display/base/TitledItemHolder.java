/*
 * Base holder for sections with a title row. bind() looks up the title text, its icon and the
 * clickable layout around them. Subclasses then set the text along with one click listener for the
 * whole row, or show and hide that row. Subclasses must call super.bind() before using titleIcon,
 * titleLayout or these helpers.
 */
package com.galnonix.oip.display.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.utility.OipIconFont;
import com.galnonix.oip.utility.SafeClickListener;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

public abstract class TitledItemHolder<Data, ViewModel extends BaseViewModel<Data>> extends ViewModelItemHolder<Data, ViewModel> {

    private TextView titleView;
    protected OipIconFont titleIcon;
    protected View titleLayout;

    @Override
    public void bind(@NonNull View itemView, LifecycleOwner lifecycleOwner) {
        titleView = itemView.findViewById(AppResources.Id.textViewTitle);
        titleIcon = itemView.findViewById(AppResources.Id.buttonTitle);
        titleLayout = itemView.findViewById(AppResources.Id.titleLayout);
    }

    protected void setTitleRes(int titleResId, SafeClickListener listener) {
        titleView.setText(titleResId);
        titleLayout.setOnClickListener(listener);
    }

    protected void setTitle(String title, SafeClickListener listener) {
        titleView.setText(title);
        titleLayout.setOnClickListener(listener);
    }

    /**
     * GONE removes the row from layout entirely, so the content below moves up.
     */
    protected void hideTitle() {
        titleLayout.setVisibility(View.GONE);
    }

    protected void showTitle() {
        titleLayout.setVisibility(View.VISIBLE);
    }
}
