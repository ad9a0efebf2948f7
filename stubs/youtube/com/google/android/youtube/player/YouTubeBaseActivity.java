/*
 * Stand-in for the YouTube Android Player API, which no registry serves: the base activity that
 * hosts a YouTubePlayerView. The real one binds the views to the YouTube app's player service.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
