/*
 * Reconciles a channel's stored banners with the tags the server sent for that channel, matching
 * banners by their tag text rather than by id. analyzeData builds rows from the tags, loads the
 * stored rows for the same channel id, and splits them into update, insert and delete batches for
 * BannerDao.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import android.text.TextUtils;

import com.galnonix.oip.database.dao.BannerDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelMetadata;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class BannerSyncDataManager extends BaseSyncDataManager<Channel, ChannelMetadata> {

    private BannerDao bannerDao;

    public BannerSyncDataManager() {
        super();
        bannerDao = DataProvider.getInstance().getDatabase().getBannerDao();
    }

    @Override
    public void analyzeData(Channel network) {
        List<ChannelMetadata> serverBanners = getNewBanners(network.getTags(), network.getId());
        List<ChannelMetadata> localBanners = bannerDao.getBannersByChannel(network.getId());

        List<ChannelMetadata> updateData = getUpdateData(serverBanners, localBanners);
        List<ChannelMetadata> newBanners = getNewData(serverBanners, localBanners);
        List<ChannelMetadata> notUsedBanners = getNotUsedData(serverBanners, localBanners);
        // An empty batch is skipped, so no DAO call is made for it.
        if (!updateData.isEmpty()) {
            bannerDao.updateBanners(updateData);
        }
        if (!newBanners.isEmpty()) {
            bannerDao.insertBanners(newBanners);
        }
        if (!notUsedBanners.isEmpty()) {
            bannerDao.deleteBanners(notUsedBanners);
        }
    }

    private List<ChannelMetadata> getNewBanners(List<String> tags, int channelId) {
        List<ChannelMetadata> banners = new ArrayList<>();
        // A null tag list gives an empty list. Duplicate tags give duplicate rows, and new rows
        // carry no metadata id.
        if (tags != null) {
            for (String tag : tags) {
                ChannelMetadata newBanner = new ChannelMetadata();
                newBanner.setValue(tag);
                newBanner.setChannelId(channelId);
                banners.add(newBanner);
            }
        }
        return banners;
    }

    @Override
    boolean matchServerWithLocalData(ChannelMetadata serverData, ChannelMetadata localData) {
        // TextUtils.equals treats two nulls as equal. On a match, the server object takes the
        // stored row's metadata id and channel id. For example, a server tag "promo" matching
        // stored row 7 becomes an object with id 7, so updateBanners targets that row.
        if (TextUtils.equals(serverData.getValue(), localData.getValue())) {
            serverData.setMetadataId(localData.getMetadataId());
            serverData.setChannelId(localData.getChannelId());
            return true;
        }
        return false;
    }
}
