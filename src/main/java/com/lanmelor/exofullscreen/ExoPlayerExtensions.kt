/*
 * Two extensions on SimpleExoPlayer. preparePlayer adds a hidden second PlayerView on top of the
 * activity's root view and wires the fullscreen icon in each view to move the player between the
 * inline and full-screen views with PlayerView.switchTargetView. While it does so it toggles the
 * system bars, the action bar and, optionally, the orientation. setSource chooses an HLS or
 * progressive media source from the URL's ending and prepares the player with it. Call
 * preparePlayer once for each inline view, from a view whose context is an AppCompatActivity.
 */
package com.lanmelor.exofullscreen

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

@SuppressLint("ClickableViewAccessibility")
fun SimpleExoPlayer.preparePlayer(playerView: PlayerView, forceLandscape: Boolean = false) {
    // The cast throws ClassCastException if the view's context is not an AppCompatActivity itself,
    // for example when it is a context wrapper.
    val activity = (playerView.context as AppCompatActivity)

    // Set full screen view
    val fullScreenView = PlayerView(activity)
    fullScreenView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    // The view starts hidden, so only the inline view shows until the fullscreen icon is clicked.
    fullScreenView.visibility = View.GONE
    fullScreenView.setBackgroundColor(Color.BLACK)
    val viewGroup = (playerView.rootView as ViewGroup)
    // The cast fails if the root is not a ViewGroup. Adding at index childCount puts the view
    // last, so it draws above every other child of the root.
    viewGroup.addView(fullScreenView, viewGroup.childCount)

    // Get fullscreen buttons
    val fullScreenButton = playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)
    // This looks inside the new view's own controller. If either layout lacks this id,
    // findViewById returns null and the next setImageDrawable call throws.
    val backFullScreenButton = fullScreenView.findViewById<ImageView>(R.id.exo_fullscreen_icon)

    // Set drawable to buttons
    fullScreenButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_open))
    backFullScreenButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_close))

    // Set onClickListener
    fullScreenButton.setOnClickListener {
        // Do not handle visibility for other views
        // Rotate screen
        if (forceLandscape) {
            // The orientation is changed only when forceLandscape is set; otherwise the current
            // orientation is kept.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // The flags are OR-ed into one mask. With IMMERSIVE_STICKY, a swipe shows the hidden bars
        // only for a moment before they hide again.
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  // activity hides nav buttons
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE  //Activity will not resized based on if nav buttons are visible

        // The safe call makes this a no-op when the activity has no support action bar.
        activity.supportActionBar?.hide()
        backFullScreenButton.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                R.drawable.ic_fullscreen_close
            )
        )

        playerView.visibility = View.GONE
        // The visibilities are swapped before the player moves. switchTargetView detaches the
        // player from the first view and attaches it to the second.
        fullScreenView.visibility = View.VISIBLE

        // Switch content
        PlayerView.switchTargetView(
            this@preparePlayer,
            playerView,
            fullScreenView
        )
    }

    // Back button press
    backFullScreenButton.setOnClickListener {
        // Setting SYSTEM_UI_FLAG_VISIBLE clears every flag set on entry, so the status and
        // navigation bars come back.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        activity.supportActionBar?.show()

        // Rotate screen
        if (forceLandscape) {
            // With forceLandscape, leaving always locks the screen to portrait, whatever the
            // orientation was before entering.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        backFullScreenButton.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                R.drawable.ic_fullscreen_close
            )
        )

        // This mirrors entry: the inline view shows again and the player moves back from the
        // full-screen view.
        playerView.visibility = View.VISIBLE
        fullScreenView.visibility = View.GONE

        // Switch content
        PlayerView.switchTargetView(
            this@preparePlayer,
            fullScreenView,
            playerView
        )
    }

    // Set aspect ratio for playerView
    playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT

    // Link player
    playerView.player = this

}

/**
 * The data source factory builds its user agent from the string "app" and the given context.
 */
fun SimpleExoPlayer.setSource(context: Context, url: String) {
    // Handle stream type
    val dataSourceFactory: DataSource.Factory =
        DefaultDataSourceFactory(context, Util.getUserAgent(context, "app"))
    // The check is case-sensitive and looks only at the end of the string. "live.m3u8" takes the
    // HLS branch, while "live.M3U8" or "live.m3u8?x=1" fall through to the progressive branch,
    // like "clip.mp4".
    val mediaSource: MediaSource = if (url.endsWith("m3u8") || url.endsWith("m3u")) {
        HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
    } else {
        ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
    }
    // prepare makes the player start loading this source in place of any source it held before.
    prepare(mediaSource)

}
