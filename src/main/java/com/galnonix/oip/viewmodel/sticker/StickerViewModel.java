/*
 * Exposes sticker packs by observing engagement details of type 5. Each detail becomes a
 * StickerPack built from its label and notes. Every database emission rebuilds the whole list.
 */
package com.galnonix.oip.viewmodel.sticker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.sticker.StickerPack;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.ArrayList;
import java.util.List;

public class StickerViewModel extends DataViewModel<List<StickerPack>> {
	@Override
	protected LiveData<List<StickerPack>> createLiveData() {
		LiveData<List<EngagementDetail>> stickersData = DataProvider.getInstance().getDatabase()
				.engagementDetailDao().observeByType(5);
		return Transformations.map(stickersData, StickerViewModel::toStickerModels);
	}

	private static List toStickerModels(List engagements) {
		List<StickerPack> stickerModels = new ArrayList<>();
		// Keeps the DAO's order; an empty emission yields an empty list.
		for (EngagementDetail sticker : (List<EngagementDetail>) engagements)
			stickerModels.add(new StickerPack(sticker.getLabel(), sticker.getNotes()));

		return stickerModels;
	}
}
