/*
 * Robolectric tests of how MainActivity handles a launcher start and VIEW intents, both on a cold
 * start and while it is already running. Each test starts the activity through start, which first
 * checks that the intent routes to MainActivity. It then reads the content WebView through bridge,
 * which also asserts that the web app was loaded. Quit cases are checked with assertWentHome,
 * which inspects the next activity the app started.
 */
package com.galmerex.explorer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  static Intent view(String url) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
  }

  static ActivityController<MainActivity> start(Intent i) {
    // Resolving through the package manager tests the manifest's intent filters, so a missing
    // filter fails here instead of the intent reaching the activity directly.
    assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0).activityInfo.name);
    return Robolectric.buildActivity(MainActivity.class, i).setup();
  }

  static ActivityController<MainActivity> launch() {
    return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.galmerex.explorer"));
  }

  static ShadowWebView bridge(Activity a) {
    ShadowWebView web = shadowOf((WebView) shadowOf(a).getContentView());
    assertEquals("https://localhost/", web.getLastLoadedUrl());
    return web;
  }

  static void assertWentHome(Activity a) {
    Intent home = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_MAIN, home.getAction());
    assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    // Comparing with assertEquals means NEW_TASK must be the only flag set.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    assertTrue(a.isFinishing());
  }

  @Test public void launcherStartSetsUpBridgeAndStays() {
    MainActivity a = launch().get();
    bridge(a);
    assertFalse(a.isFinishing());
  }

  @Test public void quitUrlOnColdStartSetsUpBridgeThenGoesHome() {
    MainActivity a = start(view("crappiequit-explorer://quit")).get();
    bridge(a);
    assertWentHome(a);
  }

  @Test public void quitUrlWhileRunningGoesHomeUnseenByBridge() {
    // newIntent hands the URL to the running activity, so onNewIntent handles it rather than
    // onCreate.
    MainActivity a = launch().newIntent(view("crappiequit-explorer://quit")).get();
    assertWentHome(a);
    // A null last script means nothing was evaluated in the WebView, so the quit URL never reached
    // the web app.
    assertNull(bridge(a).getLastEvaluatedJavascript());
  }

  @Test public void otherUrlWhileRunningReachesBridge() {
    MainActivity a = launch().newIntent(view("https://localhost/p")).get();
    assertTrue(bridge(a).getLastEvaluatedJavascript().contains(JSONObject.quote("https://localhost/p")));
    assertFalse(a.isFinishing());
  }
}
