/*
 * Fills list rows for articles, showing each one's title on alternating backgrounds. Each call
 * builds a fresh row from tradition_row and takes the article from the adapter's getItem. The
 * traditions field is stored but not read by getView.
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
import com.dallemex.model.Article;

import java.util.List;

public class TraditionAdapter extends ArrayAdapter<Article> {
    LayoutInflater inflater;
    List<Article> traditions;

    public TraditionAdapter(Context context, int resource, List<Article> items) {
        super(context, resource, items);
        this.traditions = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated each time; convertView is not reused.
        View view = inflater.inflate(R.layout.tradition_row, parent,false);
        TextView tvName = view.findViewById(R.id.tvMinhagList);
        Article currentArticle = getItem(position);
        // String.valueOf renders a null title as "null" rather than throwing.
        String name = String.valueOf(currentArticle.getTitle());

        tvName.setText(name);
        // Even positions get white and odd positions colorRowLight, giving striped rows.
        if (position%2 == 0){
            view.setBackgroundColor(Color.WHITE);
        }else {
            view.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorRowLight));

        }
        return view;
    }
}
