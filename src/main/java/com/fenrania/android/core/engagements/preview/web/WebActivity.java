/*
 * Shows the page from LINK_EXTRA in a WebView, under a toolbar titled from TITLE_EXTRA. The view
 * model is obtained before configureWebView, because that method observes its loading and error
 * LiveData and takes its WebViewClient. Loading updates toggle the progress bar, and each true
 * error value shows a network error dialog. The back key walks the web history first. The optional
 * menu item opens the link in an external browser.
 */
package com.fenrania.android.core.engagements.preview.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.R;

/**
 * Activity which displays a web page with a toolbar and, unless disabled in the intent extras, an
 * "open in browser" menu item.
 */
public class WebActivity extends AppCompatActivity {

  /**
   * createIntent never sets OPEN_IN_BROWSER_EXTRA, so callers wanting to hide the menu item must
   * add it themselves.
   */
  private static final String LINK_EXTRA = "LINK_EXTRA";
  private static final String TITLE_EXTRA = "TITLE_EXTRA";
  private static final String OPEN_IN_BROWSER_EXTRA = "OPEN_IN_BROWSER_EXTRA";

  private WebView webView;
  private ProgressBar progressBar;
  private WebPageViewModel viewModel;

  /**
   * Create an intent to start a new WebActivity.
   *
   * @param context the context to use when creating the intent
   * @param title the title text to display in the navigation bar
   * @param link the link that the webview should load
   * @return an intent that can be used to display the web activity
   */
  public static @NonNull Intent createIntent(
      @NonNull Context context, @Nullable String title, @NonNull String link) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra(TITLE_EXTRA, title);
    intent.putExtra(LINK_EXTRA, link);
    return intent;
  }

  private synchronized void updateProgressVisibility(Boolean shouldShow) {
    // Null and false both hide the bar, since LiveData can emit null.
    if (shouldShow != null && shouldShow) {
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.GONE);
    }
  }

  @SuppressLint({"SetJavaScriptEnabled"})
  private void configureWebView() {
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);

    // The activity is the lifecycle owner, so these observers stop receiving updates once it is
    // destroyed.
    viewModel.getLoading().observe(this, this::updateProgressVisibility);
    viewModel.getError().observe(this, this::showNetworkErrorDialog);
    webView.setWebViewClient(viewModel.createWebViewClient());

    // set cookies
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // From API 21 third-party cookies are accepted for this WebView; older versions only switch
      // on general cookie acceptance.
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    } else {
      CookieManager.getInstance().setAcceptCookie(true);
    }
  }

  /**
   * Protected so subclasses can supply another model; ViewModelProviders returns the same instance
   * across configuration changes.
   */
  protected @NonNull WebPageViewModel createViewModel() {
    return ViewModelProviders.of(this).get(WebPageViewModel.class);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    viewModel = createViewModel();

    setContentView(R.layout.activity_web);
    String title = getIntent().getStringExtra(TITLE_EXTRA);
    String url = getIntent().getStringExtra(LINK_EXTRA);

    webView = findViewById(R.id.webView);
    progressBar = findViewById(R.id.progressBar);
    configureWebView();

    webView.loadUrl(url);

    Toolbar toolbar = findViewById(R.id.toolbar);

    setupToolbar(toolbar, title);
    UiUtils.setStatusBarColor(
        ContextCompat.getColor(this, R.color.status_bar_color_oip), getWindow());
  }

  @Override
  public boolean onCreateOptionsMenu(@Nullable Menu menu) {
    // Inflates the item unless the extra disables it, and returns true so the menu is shown.
    if (shouldShowOpenInBrowserMenu()) {
      this.getMenuInflater().inflate(R.menu.menu_web_activity, menu);
      if (menu != null) {
        MenuItem item = menu.findItem(R.id.action_open_in_browser);
        tintMenuItemIcon(item);
      }
      return true;
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
    // Consumes back while the page has history and only then lets the activity handle it.
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_open_in_browser) {
      String url = getIntent().getStringExtra(LINK_EXTRA);
      openLinkInBrowser(url);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Calls onBackPressed directly rather than going through onKeyDown, so the up icon leaves the
    // activity even when the page has history.
    onBackPressed();
    return true;
  }

  private boolean shouldShowOpenInBrowserMenu() {
    Bundle extras = getIntent().getExtras();
    // Defaults to true when there are no extras or the key is absent.
    return extras != null ? extras.getBoolean(OPEN_IN_BROWSER_EXTRA, true) : true;
  }

  private void showNetworkErrorDialog(final Boolean status) {
    // Only a true value shows a dialog, and each true emission shows a new one.
    if (status != null && status == true) {
      NetworkErrorDialogFragment dialog = NetworkErrorDialogFragment.Companion.createInstance(this.getApplicationContext());
      dialog.show(getSupportFragmentManager(), NetworkErrorDialogFragment.Companion.getTag());
    }
  }

  private void setupToolbar(Toolbar toolbar, String title) {
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      // Uses the clear icon instead of the default arrow, so up reads as a close action.
      actionBar.setHomeAsUpIndicator(R.drawable.icon_clear);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setTitle(title);
    }
  }

  private void tintMenuItemIcon(@NonNull MenuItem item) {
    DrawableCompat.setTint(
        item.getIcon(), ContextCompat.getColor(this, R.color.icon_primary_color_oip));
  }

  private void openLinkInBrowser(String url) {
    Uri uri = Uri.parse(url);
    if (uri.getScheme() == null) {
      uri = Uri.parse("http://" + url);
    }
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
    startActivity(browserIntent);
  }
}
