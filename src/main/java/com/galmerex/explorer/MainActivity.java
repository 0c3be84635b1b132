/*
 * Hosts the Capacitor bridge and watches both the launch intent and later intents for the quit
 * scheme; a match sends the user home and ends the task.
 */
package com.galmerex.explorer;

import android.content.Intent;
import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

  // Opening a URL with this custom scheme asks the app to quit.
  private static final String QUIT_SCHEME = "crappiequit-explorer";

  private boolean isQuit(Intent i) {
    // A plain launcher start carries no data URI, so it yields false.
    return i != null && i.getData() != null
        && QUIT_SCHEME.equals(i.getData().getScheme());
  }

  private void quit() {
    // Send the user to the home screen, then fully end our task so the app no
    // longer appears in Recents.
    Intent home = new Intent(Intent.ACTION_MAIN);
    home.addCategory(Intent.CATEGORY_HOME);
    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(home);
    finishAndRemoveTask();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A cold start through the quit URL still sets up the bridge before exiting.
    if (isQuit(getIntent())) quit();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // Quit intents are not forwarded to super, so the bridge never receives them.
    if (isQuit(intent)) quit();
    else super.onNewIntent(intent);
  }
}
