/*
 * Fills list rows for Section items, each with a title and an image. The image is loaded from the
 * "images" folder in the app's files directory. Rows get alternating backgrounds. getView builds
 * each row fresh from first_aid_row and takes its data from the adapter's own getItem.
 */
package com.dallemex.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dallemex.bab.el.taam.R;
import com.dallemex.model.Section;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class FirstAidAdapter extends ArrayAdapter<Section> {
    List<Section> items;
    Context context;
    LayoutInflater inflater;
    public FirstAidAdapter(Context context, int resource, List<Section> items) {
        super(context, resource, items);
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // reused.
        View view = inflater.inflate(R.layout.first_aid_row,parent,false);

        TextView textView = view.findViewById(R.id.er_rowTV);
        ImageView imageView = view.findViewById(R.id.er_rowiv);

        Section currentSection = getItem(position);
        // String.valueOf turns a null title into the text "null" instead of throwing.
        String name = String.valueOf(currentSection.getTitle());
        String imageName = String.valueOf(currentSection.getImage());
        textView.setText(name);

        try {
            // Because imageName passed through String.valueOf, a null image name looks up a file
            // called "null" and falls into the catch below.
            File tmpFile = new File(context.getFilesDir() + "/images/", imageName);
            try (FileInputStream inputStream = new FileInputStream(tmpFile)) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Even positions are white and odd ones light, so row 0 is white, row 1 light, row 2
        // white.
        if (position%2 == 0){
            view.setBackgroundColor(Color.WHITE);
        }else {
            view.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorRowLight));

        }

        return view;
    }
}
