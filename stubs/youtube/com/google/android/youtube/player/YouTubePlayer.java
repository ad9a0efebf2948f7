/*
 * Stand-in for the YouTube Android Player API, which no registry serves: the player interface and
 * its listeners, with the members the app calls.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
  enum PlayerStyle { DEFAULT }

  interface Provider {
  }

  interface OnInitializedListener {
    void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

    void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
  }

  interface PlaybackEventListener {
    void onPlaying();

    void onPaused();

    void onStopped();

    void onBuffering(boolean isBuffering);

    void onSeekTo(int newPositionMillis);
  }

  interface OnFullscreenListener {
    void onFullscreen(boolean isFullscreen);
  }

  void cueVideo(String videoId);

  void setFullscreen(boolean fullscreen);

  void setPlayerStyle(PlayerStyle style);

  void setPlaybackEventListener(PlaybackEventListener listener);

  void setOnFullscreenListener(OnFullscreenListener listener);
}
