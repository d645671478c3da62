/*
 * Lists video entries from the ContentManager singleton and opens YoutubeStreamer for the tapped
 * one. onCreateView stores the inflated view in rootView, then setupViews builds the list before
 * attaching the click listener, because setupList assigns listView, which setItemClickListener
 * needs. A tap copies the item's url, title and description into Intent extras.
 */
package com.dallemex.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallemex.Application.ContentManager;
import com.dallemex.BaseScreen.BaseScreenFragment;
import com.dallemex.Utils.CollectionUtils;
import com.dallemex.Utils.YoutubeStreamer;
import com.dallemex.adapters.VideoAdapter;
import com.dallemex.bab.el.taam.R;
import com.dallemex.model.BaseItem;

import java.util.List;

public class VideosFragment
extends BaseScreenFragment {
    private View rootView;
    private ListView listView;
    private VideoAdapter adapter;

    private void setupViews() {
        this.setupList();
        this.setItemClickListener();
    }

    private void setItemClickListener() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter exists whenever there are rows to tap, since it is only skipped for
                // an empty or missing map.
                BaseItem baseItem = VideosFragment.this.adapter.getItem(position);
                Intent newScreen = new Intent(VideosFragment.this.getActivity(), YoutubeStreamer.class);
                // "url", "title" and "text" must match the keys that YoutubeStreamer reads; it
                // does not read "position".
                newScreen.putExtra("position", position);
                // YoutubeStreamer passes this value straight to cueVideo, so it must be a video id
                // the player accepts.
                newScreen.putExtra("url", baseItem.getUrl());
                newScreen.putExtra("title", baseItem.getTitle());
                newScreen.putExtra("text", baseItem.getDesc());
                VideosFragment.this.startActivity(newScreen);
            }
        });
    }

    private void setupList() {
        List data = CollectionUtils.toList(ContentManager.getInstance().getVideo().getMap());
        // rootView must already be set here; onCreateView assigns it before calling setupViews.
        this.listView = this.rootView.findViewById(R.id.lvVideos);
        // toList gives null for a missing or empty map; the list then stays empty, with no adapter.
        if (data != null) {
            this.adapter = new VideoAdapter(this.rootView.getContext(), 0, data);
            this.listView.setAdapter(this.adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.tab_videos, container, false);
        this.setupViews();
        return this.rootView;
    }
}
