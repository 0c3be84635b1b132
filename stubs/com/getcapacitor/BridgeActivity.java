/*
 * A stand-in for Capacitor's BridgeActivity: a WebView shows the web app and gets the URLs of
 * later intents.
 */
package com.getcapacitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import org.json.JSONObject;

public class BridgeActivity extends Activity {

  protected WebView webView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    webView = new WebView(this);
    setContentView(webView);
    webView.loadUrl("https://localhost/");
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent.getData() != null) {
      webView.evaluateJavascript("dispatchEvent(new CustomEvent('appUrlOpen',{detail:"
          + JSONObject.quote(intent.getDataString()) + "}))", null);
    }
  }
}
