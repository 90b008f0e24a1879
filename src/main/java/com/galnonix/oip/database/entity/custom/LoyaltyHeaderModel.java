package com.galnonix.oip.database.entity.custom;

/**
 * The active loyalty as the home screen's loyalty header shows it (LoyaltyDao.getActiveLoyalty):
 * points (start time), levels (transactions), card colour and theme.
 */
public class LoyaltyHeaderModel extends PointsWallet {
}
