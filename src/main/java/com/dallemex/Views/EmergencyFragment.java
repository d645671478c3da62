/*
 * Lists the first-aid entries held by the ContentManager singleton and opens FirstAIDActivity for
 * the tapped entry. onCreateView inflates the tab and calls setupList, which turns the content map
 * into a list, sets the adapter only when there is data, and then registers the click listener.
 */
package com.dallemex.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dallemex.Application.ContentManager;
import com.dallemex.Utils.CollectionUtils;
import com.dallemex.Views.FirstAID.FirstAIDActivity;
import com.dallemex.adapters.FirstAidAdapter;
import com.dallemex.bab.el.taam.R;

import java.util.List;

public class EmergencyFragment
extends Fragment {
    private View rootView;
    private ListView listView;
    private FirstAidAdapter adapter;

    private void setupList() {
        this.listView = this.rootView.findViewById(R.id.tabERLV);
        List data = CollectionUtils.toList(ContentManager.getInstance().getFirstAid().getMap());
        // toList gives null for a missing or empty map; the list then stays empty, with no adapter.
        if (data != null) {
            // The view's context is used because the adapter is built from inside onCreateView,
            // once rootView has been inflated.
            this.adapter = new FirstAidAdapter(this.rootView.getContext(), 0, data);
            this.listView.setAdapter(this.adapter);
        }
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row index goes in the "position" extra, not the entry itself, so the
                // receiving screen gets no copy of the item.
                Intent newScreen = new Intent(EmergencyFragment.this.getContext(), FirstAIDActivity.class);
                newScreen.putExtra("position", position);
                EmergencyFragment.this.startActivity(newScreen);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before setupList runs, since setupList looks up the list
        // through it.
        this.rootView = inflater.inflate(R.layout.tab_er, container, false);
        this.setupList();
        return this.rootView;
    }
}
