/*
 * Holds the state and URL routing behind a WebView page: it exposes loading and error flags as
 * LiveData and builds the WebViewClient that drives them. The client sets loading when a page
 * starts and clears it when the page finishes. On a load error it logs, shows a blank home page
 * and raises the error flag. URL overrides pass through shouldHandleUrl, which sends dial and mail
 * links to other apps and follows intent fallbacks, and subclasses can hook into onPageLoaded.
 */
package com.fenrania.android.core.engagements.preview.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galnonix.utilitylibrary.logging.Logger
import java.net.URISyntaxException

open class WebPageViewModel : ViewModel() {
    /**
     * This blank page is shown after a failed load; onPageFinished clears the history when it
     * arrives, so back navigation skips it.
     */
    private val HOME_URL = "about:blank"
    private val telUrlPrefix = "tel:"

    private val loadingState = MutableLiveData<Boolean>()
    fun getLoading() : MutableLiveData<Boolean> { return loadingState }

    fun loadHomePage(view: WebView?) {
        view?.loadUrl(HOME_URL)
        view?.invalidate()
    }

    fun setLoading(isLoading : Boolean) {
        loadingState.value = isLoading
    }

    /**
     * Returning true tells the WebView the URL was handled here and must not be loaded; false lets
     * it load normally. For example, an intent URL whose browser_fallback_url extra is an https
     * address loads that address instead, while one that fails to parse or has no web fallback
     * yields false.
     */
    fun shouldHandleUrl(view: WebView?, url: String, context: Context) : Boolean {
        // This matches "tel:" only as the scheme at the start of the URL. The same holds for
        // "mailto:" below.
        return if (url.startsWith(telUrlPrefix)) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            context.startActivity(intent)
            true
        }
        else if (url.startsWith("mailto:")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
            true
        }
        else if (url.startsWith("intent://")) {
            // Intent URLs are handled by loading their browser fallback URL, if they have one.
            return (try { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) } catch (e: URISyntaxException) { null })?.let { intent ->
                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                    view?.loadUrl(fallbackUrl)
                    true
                } else {
                    false
                }
            } ?: false
        }
        else {
            false
        }
    }

    /**
     * A URL without a scheme gives null, which is unequal to both strings, so it is not treated as
     * a web URL.
     */
    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    private val errorState = MutableLiveData<Boolean>()
    fun getError() : MutableLiveData<Boolean> { return errorState }
    fun setError(hasError: Boolean) {
        errorState.value = hasError
    }

    fun createWebViewClient() : WebViewClient {
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Both arguments are nullable. The array lets a single all check cover them before
                // the casts, and if either is null the WebView loads the URL itself.
                val safeHandleUrlVerifier : Array<(Any?)?> = arrayOf(url, view?.context)
                return safeHandleUrlVerifier.all { it != null }.let { isSafe ->
                    if (isSafe) {
                        val validArgs =  safeHandleUrlVerifier.asList()
                        val validUrl = validArgs[0] as String
                        val safeContext = validArgs[1] as Context
                        shouldHandleUrl(view, validUrl, safeContext)
                    } else {
                        false
                    }
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onPageLoaded(view, url)
                setLoading(false)

                // The HOME_URL is loaded after a load failure, so remove it from the history.
                if (url?.endsWith(HOME_URL) == true && view != null) {
                    view.clearHistory()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                setLoading(true)
            }

            /**
             * Loading the home page fires onPageStarted and onPageFinished again, so the loading
             * flag turns on once more before ending false.
             */
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                Logger.logError("WebActivity", "Failed to load link: $failingUrl with error: $description")
                loadHomePage(view)
                setLoading(false)
                setError(true)
            }
        }
    }

    /**
     * Called for each finished page, including the blank home page, before the loading flag is
     * cleared.
     */
    open fun onPageLoaded(view: WebView?, url: String?) { }

}
