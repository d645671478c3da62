/*
 * Shows a version label and a spinner while ContentManager syncs content, then opens MainActivity.
 * onCreate calls fetchData, which passes the callback field to syncContent. On failure the
 * callback hides the spinner and shows a snackbar whose action calls fetchData again. On
 * completion it waits 1500 ms on the handler, then starts MainActivity and finishes this activity,
 * unless the splash is already finishing or destroyed.
 */
package com.dallemex.Views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.dallemex.Application.AppConfig;
import com.dallemex.Application.ContentManager;
import com.dallemex.MainActivity;
import com.dallemex.bab.el.taam.R;

public class SplashScreen
extends AppCompatActivity {
    TextView versionText;
    ProgressBar progressBar;
    /**
     * Created in onCreate on the main thread, so with the no-argument constructor its posted work
     * runs on the main looper.
     */
    Handler handler;
    /**
     * Held as a field so that every retry passes the same listener to syncContent.
     */
    ContentManager.SyncListener callback = new ContentManager.SyncListener(){

        @Override
        public void onFailure(String message) {
            Log.e(AppConfig.appName, "onFailure: " + message);
            // A failed save reports from the database's worker thread.
            SplashScreen.this.runOnUiThread(new Runnable(){

                @Override
                public void run() {
                    SplashScreen.this.showNoInternetSnackbar();
                }
            });
        }

        @Override
        public void onComplete() {
            // The 1500 ms delay keeps the splash visible for that long after the sync ends.
            SplashScreen.this.handler.postDelayed(new Runnable(){

                @Override
                public void run() {
                    SplashScreen.this.runOnUiThread(new Runnable(){

                        @Override
                        public void run() {
                            // A splash left with Back or destroyed on rotation meanwhile opens
                            // nothing.
                            if (!SplashScreen.this.isFinishing() && !SplashScreen.this.isDestroyed()) {
                                SplashScreen.this.openMainActivity();
                            }
                        }
                    });
                }
            }, 1500L);
        }
    };

    private void fetchData() {
        // A retry from the snackbar shows the spinner again.
        this.progressBar.setVisibility(View.VISIBLE);
        ContentManager.getInstance().syncContent(this.getApplicationContext(), this.callback);
    }

    private void showNoInternetSnackbar() {
        this.progressBar.setVisibility(View.GONE);
        // Indefinite: stays until the user retries
        Snackbar sb = Snackbar.make(this.findViewById(R.id.relativeLayout), "\u05d0\u05d9\u05df \u05d7\u05d9\u05d1\u05d5\u05e8 \u05d0\u05d9\u05e0\u05d8\u05e8\u05e0\u05d8", Snackbar.LENGTH_INDEFINITE);
        sb.setAction("\u05e0\u05e1\u05d4 \u05e9\u05d5\u05d1", new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                SplashScreen.this.fetchData();
            }
        });
        sb.show();
    }

    private void openMainActivity() {
        this.startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash_screen);
        this.versionText = this.findViewById(R.id.tvVersion);
        this.progressBar = this.findViewById(R.id.progressBar);
        this.versionText.setText("Version: " + AppConfig.getVersionName(this));
        this.handler = new Handler();
        // Sync starts on every onCreate, including when a configuration change recreates the
        // activity.
        this.fetchData();
    }

}
