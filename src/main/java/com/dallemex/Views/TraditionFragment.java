/*
 * Lists the tradition entries from the ContentManager singleton and opens TraditionActivity for
 * the tapped entry, passing it as JSON. onCreateView only inflates; the list and its listener are
 * set up in onViewCreated through setupViews, once the view exists. A tap serializes the adapter's
 * item with Gson into the "tradition" extra, so the receiver gets a JSON string rather than the
 * object.
 */
package com.dallemex.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallemex.BaseScreen.BaseScreenFragment;
import com.dallemex.Application.ContentManager;
import com.dallemex.Utils.CollectionUtils;
import com.dallemex.Views.Tradition.TraditionActivity;
import com.dallemex.adapters.TraditionAdapter;
import com.dallemex.bab.el.taam.R;

import java.util.List;

import com.google.gson.Gson;

public class TraditionFragment
extends BaseScreenFragment {
    private ListView listView;
    private TraditionAdapter adapter;

    private void setItemClickListener() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the map was empty there is no adapter, but then the list also has no rows
                // to tap, so this line is never reached.
                String mCurrentTradition = new Gson().toJson(TraditionFragment.this.adapter.getItem(position));
                Intent newScreen = new Intent(TraditionFragment.this.getActivity(), TraditionActivity.class);
                newScreen.putExtra("tradition", mCurrentTradition);
                TraditionFragment.this.startActivity(newScreen);
            }
        });
    }

    private void setupList(View rootView) {
        this.listView = rootView.findViewById(R.id.lvMinhagim);
        List data = CollectionUtils.toList(ContentManager.getInstance().getTradition().getMap());
        if (data != null) {
            // requireContext throws if the fragment is not attached; here it runs from
            // onViewCreated, while it is.
            this.adapter = new TraditionAdapter(this.requireContext(), 0, data);
            this.listView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The view arrives as a parameter here, so unlike the other tabs no rootView field is
        // kept.
        this.setupViews(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_tradition, container, false);
        return rootView;
    }

    void setupViews(View rootView) {
        this.setupList(rootView);
        this.setItemClickListener();
    }
}
