/*
 * Activity that shows the page at the intent's url extra in a WebView, with a close button that
 * finishes the activity.
 */
package com.norrovio.lib.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.valtalia.app.R;

import app.push3.InAppWebViewClient;

public class PushActionInApp
  extends Activity
{
  public WebView webView;
  public Button closeButton;
  
  public PushActionInApp() {}
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.am_inapp);
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    String url = extras.getString("url");
    
    this.closeButton = ((Button)findViewById(R.id.am_inapp_close_button));
    this.webView = ((WebView)findViewById(R.id.am_inapp_webview));
    this.closeButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view) {
        PushActionInApp activity = PushActionInApp.this;
        activity.finish();
      }
    });
    // The web view uses InAppWebViewClient for its navigation events. DOM storage and JavaScript
    // are turned on so that scripted pages can run, and overview mode with a wide viewport scales
    // the page to fit the screen width.
    this.webView.setWebViewClient(new InAppWebViewClient());
    this.webView.getSettings().setDomStorageEnabled(true);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setLoadWithOverviewMode(true);
    this.webView.getSettings().setUseWideViewPort(true);
    this.webView.loadUrl(url);
  }
}
