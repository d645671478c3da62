/*
 * Stand-in for the YouTube Android Player API, which no registry serves here. A player is not
 * rebuilt: the screen runs, and the player view shows the id of the video it was given.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
