/*
 * Builds the three-page tutorial. It inflates its layout, fills the ViewPager with three
 * TutorialPageFragment pages through TutorialPagerAdapter, and hands the pager to
 * PageIndicatorLayout. The fragment also listens to the pager, so the bottom button reads finish
 * on the last page and skip on the others. Pressing that button ends the host activity with
 * RESULT_OK and records an analytics event.
 */
package com.galnonix.oip.display.tutorial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.utility.SafeClickListener;

import java.util.List;
import java.util.Vector;

public class TutorialHolderFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TextView finishButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout2.tutorial_holder, container, false);
        viewPager = view.findViewById(AppResources.Id.tutorialViewPager);
        PageIndicatorLayout pageIndicator = view.findViewById(AppResources.Id.pageIndicator);
        // setupPager attaches the adapter before the indicator subscribes, and this fragment adds
        // its own listener afterwards. Both listeners receive every page change.
        setupPager(viewPager, pageIndicator);
        viewPager.addOnPageChangeListener(this);
        finishButton = view.findViewById(AppResources.Id.finisTutorialButton);
        finishButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // getActivity returns null once the fragment is detached, and then the click does
                // nothing. The same tracking call runs whether the button reads skip or finish.
                Activity activity = getActivity();
                if(activity != null){
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    OipAnalytics.getInstance().getActionTracker().trackTutorialSkip();
                }
            }
        });
        return view;
    }

    private void setupPager(ViewPager viewPager, PageIndicatorLayout indicator) {
        // The child fragment manager ties the page fragments to this fragment's lifecycle, not the
        // activity's.
        final PagerAdapter pagerAdapter = new TutorialPagerAdapter(getChildFragmentManager(), createPages());
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count, here 3, keeps every page's fragment alive while the
        // user swipes, so no page is recreated.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        indicator.setViewPager(viewPager);

    }

    /**
     * List order is page order, and it must match the fixed indices 0 to 2 that
     * PageIndicatorLayout uses.
     */
    private List<Fragment> createPages() {
        final Context context = getContext();
        final List<Fragment> pages = new Vector<>();
        pages.add(Fragment.instantiate(context, TutorialPageFragment.class.getName(), firstPageArguments()));
        pages.add(Fragment.instantiate(context, TutorialPageFragment.class.getName(), secondPageArguments()));
        pages.add(Fragment.instantiate(context, TutorialPageFragment.class.getName(), thirdPageArguments()));
        return pages;
    }

    /**
     * Gives the title, text and image resources for page one. The null video path and the false
     * flag make the page show its image.
     */
    private Bundle firstPageArguments() {
        return TutorialPageFragment.getTutorialPageBundle(
                AppResources.StringResources.tutorial_first_page_title,
                AppResources.StringResources.tutorial_first_page_text,
                AppResources.Drawable2.tutorial_first_page_image,
                null,
                false
        );
    }

    private Bundle secondPageArguments() {
        return TutorialPageFragment.getTutorialPageBundle(
                AppResources.StringResources.tutorial_second_page_title,
                AppResources.StringResources.tutorial_second_page_text,
                AppResources.Drawable2.tutorial_second_page_image,
                null,
                false
        );
    }

    private Bundle thirdPageArguments() {
        return TutorialPageFragment.getTutorialPageBundle(
                AppResources.StringResources.tutorial_third_page_title,
                AppResources.StringResources.tutorial_third_page_text,
                AppResources.Drawable2.tutorial_third_page_image,
                null,
                false
        );
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 3 pages, position 2 gives 2 + 1 == 3, so the button reads finish. Positions 0 and 1
        // make it read skip.
        if(isLastPage(position)){
            finishButton.setText(AppResources.StringResources.finish);
        }else{
            finishButton.setText(AppResources.StringResources.skip);
        }
    }

    private boolean isLastPage(int position){
        final PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter never counts as being on its last page.
        return adapter != null && adapter.getCount() == position + 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
