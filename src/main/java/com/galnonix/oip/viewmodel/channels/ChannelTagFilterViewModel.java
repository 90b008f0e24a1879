/*
 * Loads the second-group channel tags from the database and exposes only the selected ones, or all
 * of them when none is selected. On each database emission, filterTagData replaces filteredTags,
 * resets selectedCount to the new size and clears the selection map. Choices made through
 * setTagSelected therefore last only until the next emission. allSelected and anySelected read
 * that map, comparing it against the count.
 */
package com.galnonix.oip.viewmodel.channels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.database.dao.ChannelTagDao;
import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.viewmodel.FilterableListViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChannelTagFilterViewModel extends FilterableListViewModel<ChannelTag> {
	/**
	 * Starts empty, so setTagSelected ignores every tag until the first emission arrives.
	 */
	private List<? extends ChannelTag> filteredTags = CollectionsKt.emptyList();
	/**
	 * Keyed by tag code, so two tags with the same code share one entry.
	 */
	private final HashMap<String, Boolean> selections = new HashMap<>();
	private int selectedCount;
	private ChannelTag selectedTag;

	/**
	 * Static bridge that lets the nested function-reference class reach the private filterTagData.
	 */
	public static final List accessFilterTagData(ChannelTagFilterViewModel viewModel, List tags) {
		return viewModel.filterTagData(tags);
	}

	@Override
	protected LiveData<List<ChannelTag>> loadItems(String param) {
		DataProvider instance = DataProvider.getInstance();
		ChannelTagDao dao = instance.getDatabase().getChannelTagDao();
		LiveData<List<ChannelTag>> tags = dao.observeSecondGroupTags();

		// Function reference to filterTagData bound to this view model
		final class TagFilterReference extends FunctionReference implements Function1 {
			TagFilterReference(ChannelTagFilterViewModel viewModel) {
				// Arity 1, with this view model as the bound receiver that filterTags casts back.
				super(1, viewModel);
			}

			@Override
			public Object invoke(Object tagList) {
				return filterTags((List) tagList);
			}

			public final List<ChannelTag> filterTags(List<? extends ChannelTag> tagList) {
				return accessFilterTagData((ChannelTagFilterViewModel) receiver, tagList);
			}

			@Override
			public final KDeclarationContainer getOwner() {
				return Reflection.getOrCreateKotlinClass(ChannelTagFilterViewModel.class);
			}

			@Override
			public final String getName() {
				return "filterTagData";
			}

			@Override
			public final String getSignature() {
				return "filterTagData(Ljava/util/List;)Ljava/util/List;";
			}
		}
		Function1 filterFunction = new TagFilterReference(this);
		// Transformations.map applies the filter to each list the DAO emits, so the filtered state
		// is rebuilt on every database change.
		return Transformations.map(tags, new TagFilterFunction(filterFunction));
	}

	// Keeps the selected tags, or all tags when none is selected
	private List<ChannelTag> filterTagData(List<? extends ChannelTag> tags) {
		List filtered = new ArrayList();

		for (ChannelTag tag : tags) {
			if (tag.getSelected()) {
				filtered.add(tag);
			}
		}

		// Tags [a (selected), b, c] give [a]; with none selected, the result is a mutable copy of
		// all three.
		if (filtered.isEmpty()) {
			filtered = CollectionsKt.toMutableList((Collection) tags);
		}

		this.filteredTags = filtered;
		selectedCount = filtered.size();
		// Clearing here drops every recorded choice whenever the source list changes.
		selections.clear();
		return filtered;
	}

	public final void setTagSelected(ChannelTag tagSecondary, boolean selected) {
		// Only tags in the current filtered list, matched by equals, are recorded.
		if (filteredTags.contains(tagSecondary)) {
			Map<String, Boolean> selections = this.selections;
			String tagCode = tagSecondary.getTagCode();
			selections.put(tagCode, selected);
		}

	}

	public final boolean allSelected() {
		// Counts map entries whatever their Boolean value: with 3 filtered tags, each set once to
		// either true or false, this gives 3 == 3 and returns true.
		return selectedCount == selections.size();
	}

	public final boolean anySelected() {
		for (Map.Entry<String, Boolean> entry : selections.entrySet()) {
			// Returns true on the first entry set to true; an empty map gives false.
			if (entry.getValue()) {
				return true;
			}
		}
		return false;
	}

	public final void setSelectedTag(ChannelTag tag) {
		this.selectedTag = tag;
	}
}
