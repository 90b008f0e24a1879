/*
 * Supplies one ViewPager page per PermissionModel by inflating an explanation item and filling its
 * name, description and icon from the model at that position. The inflated root view is also the
 * page key, so isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.galnonix.validation.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galnonix.utilitylibrary.views.IconFont;
import com.galnonix.validation.ValidationFonts;

import java.util.ArrayList;

public class PermissionPagerAdapter extends PagerAdapter {

    /**
     * The list is kept as passed in; the explanation fragment passes the view model's own list.
     */
    private final ArrayList<PermissionModel> permissions;
    private final Context context;

    public PermissionPagerAdapter(Context context, ArrayList<PermissionModel> permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so instantiateItem is never asked for a position.
        if (permissions != null && permissions.size() > 0) {
            return permissions.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching and then added by hand, because PagerAdapter
        // requires instantiateItem to add the page to the container itself.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                .inflate(ValidationFonts.layout.permissions_explanation_item, container, false);

        bindItem(root.findViewById(ValidationFonts.id.permissionsExplanationName),
                root.findViewById(ValidationFonts.id.permissionsExplanationDescription),
                root.findViewById(ValidationFonts.id.permissionExplanationIcon),
                position);

        container.addView(root);
        return root;
    }

    private void bindItem(TextView name, TextView description, IconFont iconFont, int position) {
        // ViewPager only passes positions from 0 to getCount() - 1, so this lookup stays in range.
        PermissionModel permission = permissions.get(position);
        name.setText(permission.getName());
        description.setText(permission.getDescription());
        iconFont.setText(permission.getIcon());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
