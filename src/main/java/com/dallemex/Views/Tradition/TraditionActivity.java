/*
 * Shows one article passed as JSON in the "tradition" intent extra. onCreate sets the layout
 * first, since loadTradition looks up views by id. It then calls initialize, which runs
 * loadTradition. That method sets up the toolbar, parses the extra with Gson into an Article, and
 * fills the title, body text and image.
 */
package com.dallemex.Views.Tradition;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.dallemex.BaseScreen.BaseActivity;
import com.dallemex.bab.el.taam.R;
import com.dallemex.model.Article;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TraditionActivity extends BaseActivity {
    private TextView textView;
    private ImageView imageView;

    private void loadTradition() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        textView = findViewById(R.id.tvText);
        imageView = findViewById(R.id.ivImage);
        Gson gson = new Gson();
        String tradition = getIntent().getStringExtra("tradition");
        // Without the extra, only the toolbar is set up and the screen stays empty.
        if (tradition != null) {
            Article t = gson.fromJson(tradition, Article.class);
            setTitle(t.getTitle());
            textView.setText(t.getText());
            try {
                // Images are read from the "images" folder under the app's files directory, using
                // the article's image name.
                File tmpFile = new File(getFilesDir() + "/images/", t.getImage());
                try (FileInputStream inputStream = new FileInputStream(tmpFile)) {
                    // decodeStream returns null for data it cannot decode, which leaves the image
                    // view empty.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    imageView.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                // A missing image file only logs the trace; the title and text set above stay
                // shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradition);

        initialize();
    }

    void initialize() {
        loadTradition();
    }
}
