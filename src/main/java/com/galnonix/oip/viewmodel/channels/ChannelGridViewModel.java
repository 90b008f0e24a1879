/*
 * Supplies a channel grid's card list, a title and subtitle built from two channel tags, and a
 * click listener that opens the full grid screen. The title and subtitle combine both tags unless
 * the primary tag reports an empty value, in which case only the secondary tag is used. The click
 * listener fixes its Category when it is created, but looks up the activity only when a click
 * arrives.
 */
package com.galnonix.oip.viewmodel.channels;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.display.channel.grid.ChannelGridActivity;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.utility.ViewUtils;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The cards LiveData is supplied by the caller, and createLiveData returns it unchanged.
 */
public class ChannelGridViewModel extends DataViewModel<List<ChannelCardData>> {
	private LiveData<List<ChannelCardData>> cards;
	private ChannelTag primaryTag;
	private ChannelTag secondaryTag;

	public ChannelGridViewModel(LiveData<List<ChannelCardData>> cards, ChannelTag primaryTag, @NonNull ChannelTag secondaryTag) {
		this.cards = cards;
		this.primaryTag = primaryTag;
		this.secondaryTag = secondaryTag;
	}

	@NonNull
	@Override
	@VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
	public LiveData<List<ChannelCardData>> createLiveData() {
		return cards;
	}

	public String getSecondaryName() {
		return secondaryTag.getValue();
	}

	public String getTitle() {
		// Tests the primary tag's value but joins tag codes: primary code "A" and secondary code
		// "B" give "A B", while an empty primary value gives just "B".
		return primaryTag.isEmptyValue()
				? secondaryTag.getTagCode()
				: primaryTag.getTagCode() + " " + secondaryTag.getTagCode();
	}

	/**
	 * Same choice as getTitle, but with values joined by " & ": "X" and "Y" give "X & Y", and an
	 * empty primary value gives "Y".
	 */
	public String getSubtitle() {
		return primaryTag.isEmptyValue()
				? secondaryTag.getValue()
				: primaryTag.getValue() + " & " + secondaryTag.getValue();
	}

	public SafeClickListener createClickListener(Context context) {
		// Built once here, so the Category takes the subtitle as its first argument and the title
		// as its second, as they stand when the listener is made.
		final Category category = Category.create(getSubtitle(), getTitle(), true);
		return new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				// The activity is resolved through a weak reference at click time; if nothing is
				// behind the context any more, the click does nothing.
				final WeakReference<FragmentActivity> weakRef = ViewUtils.getActivityRef(context);
				final FragmentActivity activity = (FragmentActivity) weakRef.get();
				if (activity == null)
					return;

				openGrid(activity, category);
			}
		};
	}

	void openGrid(FragmentActivity activity, Category category) {
		// The result comes back to this activity's onActivityResult with request code 2.
		activity.startActivityForResult(ChannelGridActivity.createIntent(activity, category, false), 2);
	}
}
