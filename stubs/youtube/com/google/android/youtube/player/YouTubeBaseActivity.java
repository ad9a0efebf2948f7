/*
 * Stand-in for the YouTube Android Player API, which no registry serves: the base activity that
 * hosts a YouTubePlayerView. The real one binds the views to the YouTube app's player service.
 * When the activity is recreated (e.g. on rotation), its players come back restored.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.os.Bundle;

public class YouTubeBaseActivity extends Activity {
  boolean restored;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    restored = savedInstanceState != null;
  }
}
