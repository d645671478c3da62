/*
 * Fills list rows for video items, each with a title and a thumbnail. The thumbnail is loaded from
 * the "images" folder in the app's files directory. Rows get alternating backgrounds. getView
 * inflates a fresh video_row each time and takes the item from the adapter's getItem.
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
import com.dallemex.model.BaseItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class VideoAdapter extends ArrayAdapter<BaseItem> {
    List<BaseItem> videos;
    LayoutInflater inflater;
    Context context;
    public VideoAdapter(Context context, int resource, List<BaseItem> items) {
        super(context, resource, items);
        this.videos = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row; convertView is never reused.
        View view = inflater.inflate(R.layout.video_row,parent,false);
        TextView textView = view.findViewById(R.id.tvName);
        ImageView imageView = view.findViewById(R.id.videoImage);
        BaseItem currentVideo = getItem(position);
        // A null title is shown as "null" through String.valueOf.
        String name = String.valueOf(currentVideo.getTitle());
        textView.setText(name);
        try {
            // The image name is passed as is, so it must be non-null: the File constructor throws
            // NullPointerException for a null child name, which the IOException catch does not
            // handle.
            File tmpFile = new File(context.getFilesDir() + "/images/", currentVideo.getImage());
            try (FileInputStream inputStream = new FileInputStream(tmpFile)) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            }
        } catch (IOException e) {
            // A missing or unreadable file only logs the trace, and the image view keeps whatever
            // the layout gives it.
            e.printStackTrace();
        }
        // Even rows are white and odd rows colorRowLight, e.g. rows 0 and 2 white, row 1 light.
        if (position%2 == 0){
            view.setBackgroundColor(Color.WHITE);
        }else {
            view.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorRowLight));

        }
        return view;
    }
}
