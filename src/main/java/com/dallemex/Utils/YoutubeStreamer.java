/*
 * Plays one YouTube video chosen by the launching Intent and shows its title and description.
 * onCreate reads the Intent, fills the toolbar and text views, and starts player initialization
 * with this activity as the listener. On success the video named by the "url" extra is cued, not
 * played, unless the player was restored. On a recoverable failure the library's error dialog is
 * shown with request code 1, and its result in onActivityResult starts initialization again; any
 * other failure shows a formatted toast.
 */
package com.dallemex.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.dallemex.bab.el.taam.R;

public class YoutubeStreamer
extends YouTubeBaseActivity
implements YouTubePlayer.OnInitializedListener {
    /**
     * Kept from onCreate so the initialization callback can read the "url" extra later.
     */
    Intent intent;
    private TextView textView;
    private TextView titleView;
    private YouTubePlayerView playerView;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, 1).show();
        } else {
            // The player_error resource must hold one format slot, which receives the result's
            // text.
            String error = String.format(this.getString(R.string.player_error), result.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Only a fresh player is given the video; a restored one keeps what it already had.
        if (!wasRestored) {
            player.cueVideo(this.intent.getStringExtra("url"));
        }
    }

    protected YouTubePlayer.Provider getPlayer() {
        return this.playerView;
    }

    // Request code 1 comes back from the recovery dialog; try initializing again
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            this.getPlayer().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_youtube_streamer);
        this.intent = this.getIntent();
        Toolbar toolbar = this.findViewById(R.id.toolbarVideo);
        toolbar.setTitle(this.intent.getStringExtra("title"));
        this.textView = this.findViewById(R.id.youtube_streamer_text);
        this.titleView = this.findViewById(R.id.youtube_streamer_title);
        this.titleView.setText(this.intent.getStringExtra("title"));
        // The title is still shown in the toolbar.
        this.titleView.setVisibility(View.GONE);
        this.textView.setText(this.intent.getStringExtra("text"));
        this.playerView = this.findViewById(R.id.youtube_view);
        // The same key string is passed again on the retry in onActivityResult.
        this.playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }
}
