/*
 * Stand-in for the YouTube Android Player API, which no registry serves. It plays no video: the
 * player shows the cued video id as text, a tap on the view is playback starting (onPlaying), and
 * setFullscreen is passed to the fullscreen listener.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
  private YouTubePlayer.PlaybackEventListener playbackListener;
  private YouTubePlayer.OnFullscreenListener fullscreenListener;

  public YouTubePlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    setBackgroundColor(0xFF000000);
    setTextColor(0xFFFFFFFF);
    setOnClickListener(v -> {
      if (playbackListener != null) {
        playbackListener.onPlaying();
      }
    });
  }

  /**
   * Starts the player and hands it to listener, as restored in a recreated activity; the key is
   * not checked.
   */
  public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
    boolean restored = getContext() instanceof YouTubeBaseActivity && ((YouTubeBaseActivity) getContext()).restored;
    listener.onInitializationSuccess(this, new Player(), restored);
  }

  private class Player implements YouTubePlayer {
    @Override
    public void cueVideo(String videoId) {
      // The real player is driven from any thread; the text is set on the view's thread.
      post(() -> setText(videoId));
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
      if (fullscreenListener != null) {
        fullscreenListener.onFullscreen(fullscreen);
      }
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
      playbackListener = listener;
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
      fullscreenListener = listener;
    }
  }
}
