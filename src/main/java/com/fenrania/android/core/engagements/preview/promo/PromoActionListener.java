package com.fenrania.android.core.engagements.preview.promo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implemented by the host Activity. PromoFragment picks it up in onAttach only when its context
 * implements this interface, and drops it again in onDetach.
 */
public interface PromoActionListener {

/**
 * Called when promo content is opened.
 */
void onPromoContentOpened();

/**
 * Called when user navigates to e-commerce link inside the promo.
 *
 * @param context The context to start a new Activity or perform other action.
 * @param url     The URL we are navigation to.
 */
void onEcommerceOpened(@NonNull Context context, @NonNull String url);

/**
 * Called when a file download was started for current promo.
 *
 * @param promoModel The model associated with this promo
 */
void onFileDownloadStarted(@NonNull PromoModel promoModel);

/**
 * Invoked before navigating the user to promo url. It can be used to determine if the promo url, is
 * ecommerce link or regular link. If the promo url is e-commerce link, {@link #onEcommerceOpened(Context, String)}
 * will be called when user navigates to promo url.
 *
 * @param context the context in which the method is called.
 * @param url     the promo URL.
 *
 * @return true if the link is e-commerce link.
 */
boolean isEcommerceLink(@NonNull Context context, @Nullable String url);
}
