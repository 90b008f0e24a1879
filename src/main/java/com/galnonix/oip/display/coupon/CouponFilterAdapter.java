/*
 * Spinner adapter for coupon filter items. The closed spinner shows the plain label. Drop-down
 * rows show the currently selected item in the primary button color and the others in the
 * secondary text color. The selected id is pushed in from outside through setSelectedId; the
 * adapter does not follow the spinner's selection itself.
 */
package com.galnonix.oip.display.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.galnonix.oip.AppResources;

import java.util.List;

public class CouponFilterAdapter extends ArrayAdapter<CouponFilterItem> {
    /**
     * Compared against CouponFilterItem ids. It stays 0 until setSelectedId is called, so no row
     * is highlighted while no item has id 0.
     */
    private int selectedId;

    public CouponFilterAdapter(Context context, List<CouponFilterItem> items) {
        // The -1 layout id is never inflated, because both view methods are overridden and inflate
        // their own layouts.
        super(context, -1, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as it is; only its text, and in the drop-down its color, is
        // reset.
        if (convertView == null) {
            convertView = View.inflate(getContext(), AppResources.Layout2.filter_spinner_item_octopus, null);
        }
        TextView tv = convertView.findViewById(AppResources.Id.textViewFilterName);
        tv.setText(getItem(position).getLabel());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), AppResources.Layout2.filter_spinner_drop_down_item_octopus, null);
        }
        TextView tv = convertView.findViewById(AppResources.Id.textViewFilterName);
        CouponFilterItem dropItem = getItem(position);
        tv.setText(dropItem.getLabel());
        // With selectedId 2, the row whose item id is 2 gets button_primary_color_oip and the
        // other rows get text_secondary_color_oip. The color is set on every bind, so recycled
        // rows never keep an old tint.
        @ColorRes int colorResId = selectedId == dropItem.getId() ? AppResources.ColorResources.button_primary_color_oip : AppResources.ColorResources.text_secondary_color_oip;
        tv.setTextColor(convertView.getResources().getColor(colorResId));
        return convertView;
    }

    public void setSelectedId(@ColorRes int selectedId) {
        this.selectedId = selectedId;
    }
}
