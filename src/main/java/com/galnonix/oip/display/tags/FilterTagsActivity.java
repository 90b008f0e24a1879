/*
 * Lists the channel tags from ChannelTagLevelViewModel as a multiple-choice list. Each tap copies
 * the row's checked state into the matching ChannelTag object, and finish asks the view model to
 * refresh its tag cache.
 */
package com.galnonix.oip.display.tags;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.viewmodel.channels.ChannelTagLevelViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the tags that filter the discover screen. Each tap selects or clears a tag; the choice is
 * stored when the screen closes, and the discover screen follows it from the database.
 */
public class FilterTagsActivity extends NavigableActivity {
    private ChannelTagLevelViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.activity_filter_tags);
        setSupportActionBar(findViewById(AppResources.Id.toolbar));
        enableHomeButton();
        setTitle(AppResources.StringResources.filter);

        ListView list = findViewById(AppResources.Id.filterTagsList);
        // In multiple-choice mode the ListView toggles a row's checked state before calling the
        // click listener, so isItemChecked already holds the new state.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes the view model's current list because showTags builds the
            // adapter from that list in the same order; the tag object is changed in place.
            ChannelTag tag = viewModel.getData().getValue().get(position);
            tag.setSelected(list.isItemChecked(position));
        });

        // The click listener reads viewModel only when a row is tapped, and rows exist only after
        // this observer has delivered tags, so the field is set by then.
        viewModel = ViewModelProviders.of(this).get(ChannelTagLevelViewModel.class);
        viewModel.getData().observe(this, tags -> showTags(list, tags));
    }

    private void showTags(ListView list, List<ChannelTag> tags) {
        List<String> names = new ArrayList<>();
        for (ChannelTag tag : tags) {
            names.add(tag.getValue());
        }
        // A fresh adapter on every change drops all checks, so the loop below restores them from
        // each tag's selected flag.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < tags.size(); i++) {
            list.setItemChecked(i, tags.get(i).getSelected());
        }
    }

    @Override
    public void finish() {
        // Skips the refresh when finish runs before the view model exists or before any tags have
        // arrived.
        if (viewModel != null && viewModel.getData().getValue() != null) {
            viewModel.refreshTagCache();
        }
        super.finish();
    }
}
