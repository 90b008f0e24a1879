/*
 * Sells point-reward engagements as one-time in-app products on top of `BillingViewModel`.
 * `loadActivatedEngagements` fills `engagementIds` from the database on a background executor, and
 * these serve as the in-app product ids. `updateSubscriptions` takes the product details, sorts
 * them by price and publishes them as `PointItem`s through `purchasePoints`, which
 * `createLiveData` exposes. A finished purchase is mapped from its SKU back to an engagement uid;
 * that engagement is activated over the network, and the purchase is consumed only after
 * activation succeeds. Level states are derived from the loyalty wallet `LiveData`.
 */
package com.galnonix.oip.payment

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.galnonix.oip.database.dao.EngagementDao
import com.galnonix.oip.database.entity.custom.PointsWallet
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback
import com.galnonix.oip.dataprovider.processor.task.level.LevelStateManager
import com.galnonix.oip.payment.model.PointInfo
import com.galnonix.oip.payment.model.PointItem
import com.galnonix.utilitylibrary.TaskExecutor2
import com.galnonix.utilitylibrary.logging.Logger

class PointPaymentViewModel : BillingViewModel() {

  /**
   * Holds the price-sorted details from the last update; while it is null, `startPurchase` does
   * nothing.
   */
  private var subscriptions: List<SkuDetails>? = null
  private val logTag = "PointPaymentViewModel"
  private val purchasePoints = MutableLiveData<List<PointInfo>>()
  private val parenthesisSeparator = "("
  private val levelStateManager = LevelStateManager()

  /**
   * Filled from a background thread by `loadActivatedEngagements` and returned as is by
   * `getInAppProductIds`; each call appends its ids again.
   */
  private val engagementIds = ArrayList<String>()

  override fun getInAppProductIds(): List<String> = engagementIds

  override fun getSubscriptionProductIds(): List<String> = ArrayList()



  fun updateSubscriptions(subscriptions: List<SkuDetails>) {
    this.subscriptions = subscriptions
    // Sorts cheapest first, so a product at 990000 micros (0.99) comes before one at 4990000.
    this.subscriptions = subscriptions.sortedBy { it.priceAmountMicros }
    val newPurchases = ArrayList<PointInfo>()
    this.subscriptions?.forEach {
      val strippedTitle = it.title.let { it1 -> stripTitleSuffix(it1) }
      newPurchases.add(
        PointItem(
          strippedTitle,
          it.price,
          it.sku
        )
      )
    }

    // `postValue` may be called from any thread; observers receive the list on the main thread.
    purchasePoints.postValue(newPurchases)
  }

  fun startPurchase(activity: Activity,purchaseKeys: PointItem) {
    // Every stored product whose SKU equals the item key starts a billing flow; `TextUtils.equals`
    // tolerates nulls.
    subscriptions?.forEach {
      if (TextUtils.equals(it.sku, purchaseKeys.key)) {
        launchBillingFlow(activity,it)
      }

    }
  }

  override fun createLiveData(): LiveData<List<PointInfo>> {
    return purchasePoints
  }

  fun loadActivatedEngagements(context: Context?) {
    TaskExecutor2.execute {
      val engagementDao: EngagementDao = DataProvider.getInstance().database.engagementDao
      val pointEngagements = engagementDao.pointRewardEngagements
      // With a null context, no ids are added.
      context?.let {
        for (pointEngagement in pointEngagements) {
          engagementIds.add(
            ProductIdMapper(it.packageName)
              .toProductId(pointEngagement.uid)
          )
        }
      }

    }

  }

  override fun handlePurchase(purchase: Purchase) {

    TaskExecutor2.execute {
      // Maps the purchased SKU back to an engagement uid; if no engagement matches, the purchase
      // is neither activated nor consumed.
      val productId = ProductIdMapper(DataProvider.getInstance().applicationContext.packageName)
        .toOctopusUid(purchase.sku)
      val engagement =
        DataProvider.getInstance().database.engagementDao
          .getEngagementByUid(productId)
      engagement?.let {
        activateEngagement(engagement.id, productId,purchase)
      }
    }
  }

  /**
   * Consumption waits for the server's success status, so a failed activation leaves the purchase
   * unconsumed.
   */
  private fun activateEngagement(engId: Int, engagementUid: String,purchase :Purchase) {

    val client = EngagementActionNetworkCall(DataProvider.getInstance().applicationContext)
    client.activateEngagementForUid(
      engId, engagementUid,
      NetworkActionWithStatusCallback { operationSuccess ->
        if (operationSuccess) {
          consumePurchase(purchase)
        }
      })
  }

  fun consumePurchase(purchase: Purchase) {
    // Nothing happens while `billingClient` is null.
    billingClient?.consumeAsync(purchase.purchaseToken, object : ConsumeResponseListener {
      override fun onConsumeResponse(billingResult: Int, purchaseToken: String) {
        Logger.logDebug(logTag, "responseCode$billingResult")
        // A response code of 0 is logged as success and any other code as a failure; neither
        // result changes state.
        if (billingResult == 0) {
          Logger.logDebug(logTag, "The produced has been consumed successfully")
        } else {
          Logger.logDebug(logTag, "Consume failed, responseCode: $billingResult")
        }
      }
    })

  }

  /**
   * Each read asks the DAO again and may return a new `LiveData` instance.
   */
  val loyaltyHeaderLiveData: LiveData<PointsWallet>
    get() {
      return DataProvider.getInstance().database.loyaltyDao.getAdvancedLoyaltyLiveData()
    }



  private fun stripTitleSuffix(title: String): String {
    return if (title.contains(parenthesisSeparator)) {
      // Keeps everything before the first "(", so "500 Points (Shop)" becomes "500 Points " with
      // its trailing space.
      title.substring(0, title.indexOf(parenthesisSeparator))
    } else title
  }

  fun getLevelStates(): LiveData<LevelStateManager> {
    val liveData = loyaltyHeaderLiveData
    // Levels are recalculated on each wallet emission.
    return Transformations.map(liveData, ::calculateLevels)
  }

  /**
   * Returns the same shared manager each time; a null wallet leaves its previous result unchanged.
   */
  private fun calculateLevels(wrapper: PointsWallet?): LevelStateManager {

    wrapper?.run {
      levelStateManager.calculateCurrentAndNextLevel(
        wrapper.endTime,
        wrapper.transactions
      )
    }

    return levelStateManager
  }



}
