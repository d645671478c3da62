/*
 * Shows one first-aid section: it turns the first-aid content map into a list and picks the entry
 * at the intent's "position" index, or 0 when the extra is absent. It then sets the title and
 * decodes the section image from the app's files directory. Finally it inflates one row per
 * sentence into a linear container. Rows whose sentence has no image hide their image view.
 */
package com.dallemex.Views.FirstAID;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dallemex.Application.ContentManager;
import com.dallemex.BaseScreen.BaseActivity;
import com.dallemex.Utils.CollectionUtils;
import com.dallemex.bab.el.taam.R;
import com.dallemex.model.Section;
import com.dallemex.model.Sentence;

import java.util.List;

/**
 * Shows one first-aid section: its title, its image and each of its sentences. The "position" extra
 * indexes the same list that EmergencyFragment shows.
 */
public class FirstAIDActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_aid);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        List<Section> sections = CollectionUtils.toList(ContentManager.getInstance().getFirstAid().getMap());
        Section section = sections.get(getIntent().getIntExtra("position", 0));
        setTitle(section.getTitle());
        showImage(findViewById(R.id.ivImage), section.getImage());
        LinearLayout sentences = findViewById(R.id.sentences);
        for (Sentence sentence : section.getList()) {
            // Passing the container with attachToRoot false gives the row the container's layout
            // params without adding it. The row is attached by addView only once its text and
            // image are set.
            View row = getLayoutInflater().inflate(R.layout.first_aid_row, sentences, false);
            ((TextView) row.findViewById(R.id.er_rowTV)).setText(sentence.getText());
            ImageView imageView = row.findViewById(R.id.er_rowiv);
            if (sentence.getImage() != null) {
                showImage(imageView, sentence.getImage());
            } else {
                // GONE rather than INVISIBLE, so the empty image takes no space and the text fills
                // the row.
                imageView.setVisibility(View.GONE);
            }
            sentences.addView(row);
        }
    }

    /**
     * A missing or undecodable file leaves the image empty.
     */
    private void showImage(ImageView imageView, String fileName) {
        // The name is appended as given under files/images, so the file must sit there with
        // exactly that name.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/images/" + fileName));
    }
}
