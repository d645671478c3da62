/*
 * Fills list rows for phrases, showing only each phrase's Hebrew text on alternating backgrounds.
 * SentencesFragment creates one for the full list and another for each search. Its click handler
 * then reads the chosen phrase through getItem on the current instance.
 */
package com.dallemex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dallemex.bab.el.taam.R;
import com.dallemex.model.Phrase;

import java.util.List;

public class SentenceAdapter extends ArrayAdapter<Phrase> {
    List<Phrase> sentences;
    LayoutInflater inflater;
    public SentenceAdapter(Context context, int resource, List<Phrase> items) {
        super(context, resource, items);
        // Kept only as a reference; getView reads items through getItem.
        this.sentences = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call without reusing convertView.
        View view = inflater.inflate(R.layout.sentence_row,parent,false);
        TextView textView = view.findViewById(R.id.tvName);
        Phrase currentSentence = getItem(position);
        // A null Hebrew text shows as the string "null".
        String name = String.valueOf(currentSentence.getHebrew());
        // Row 0 is white and row 1 uses colorRowLight, alternating down the list.
        if (position%2 == 0){
            view.setBackgroundColor(Color.WHITE);
        }else {
            view.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorRowLight));

        }
        textView.setText(name);
        return view;
    }
}
