/*
 * Shows a searchable list of phrases for one situation category and opens a dialog that plays the
 * chosen phrase's audio. onViewCreated calls setupContent. It runs initViews first, which reads
 * the "from" argument, loads the matching phrase list, sets the title and attaches an adapter. It
 * then runs setupListeners, which relies on listView, searchInput, items and adapter already being
 * set. Each search keystroke swaps in a new adapter, and a click reads the phrase from whichever
 * adapter is current. During playback a PlaybackTimer thread posts a tick every 100 ms to
 * progressHandler, which redraws the dialog's seek bar and time text from the static player.
 */
package com.dallemex.Views.Sentences;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallemex.Application.ContentManager;
import com.dallemex.Utils.CollectionUtils;
import com.dallemex.adapters.SentenceAdapter;
import com.dallemex.bab.el.taam.R;
import com.dallemex.model.Category;
import com.dallemex.model.Phrase;

import java.util.ArrayList;
import java.util.List;

public class SentencesFragment extends Fragment {

    private ListView listView;
    private EditText searchInput;
    private TextView noResultText;
    Dialog dialog;
    /**
     * Full phrase list for the category; searches never change it and build their results in a
     * separate list.
     */
    private List<Phrase> items;
    /**
     * Replaced on every search keystroke; the click handler and both dialog-close handlers use
     * whichever instance is current.
     */
    SentenceAdapter adapter;
    /**
     * Static, so one player is shared by every instance of this fragment; each item click releases
     * it and replaces it with the clicked phrase's audio.
     */
    private static MediaPlayer player = null;
    private String source;
    /**
     * Only the latest timer is kept here; dropping the reference does not stop a thread that is
     * already running.
     */
    PlaybackTimer playbackTimer;
    /**
     * Recreated on each play press; PlaybackTimer reads this field at every tick, so ticks always
     * go to the newest handler.
     */
    private Handler progressHandler;



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent(view);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sentence_fragment,container,false);
    }

    void setupContent(View rootView){
        initViews(rootView);
        setupListeners();
    }



    private void setupListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<Phrase> searchResult = new ArrayList<>();
                // Matching is a case-sensitive substring test on the Hebrew text; an empty query
                // matches every item, so clearing the box brings back the full list in a new
                // adapter.
                for (int i = 0; i <items.size(); i++) {
                    if(items.get(i).getHebrew().contains(searchInput.getText())){
                        searchResult.add(items.get(i));
                    }
                }
                // The "no result" text shows only when the filtered list is empty, e.g. after
                // typing a word no phrase contains.
                if(searchResult.size() == 0){
                    noResultText.setVisibility(View.VISIBLE);
                }else {
                    noResultText.setVisibility(View.INVISIBLE);
                }
                    // The click handler maps a position through this adapter, so row 0 after
                    // filtering is the first match, not the first phrase of the category.
                    adapter = new SentenceAdapter(requireContext(),0, searchResult);
                    listView.setAdapter(adapter);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each click builds a fresh dialog and overwrites the field, which the back-key
                // handler later dismisses.
                dialog = new Dialog(view.getContext());
                dialog.setContentView(R.layout.sentences_dialog);
                Button btnPlay = dialog.findViewById(R.id.btnPlay);
                Phrase item = adapter.getItem(position);
                final SeekBar seekBar = dialog.findViewById(R.id.soundSeekBar);
                final TextView tvHebrew = dialog.findViewById(R.id.tvHebrew);
                final TextView tvArabic = dialog.findViewById(R.id.tvArabic);
                final TextView tvTime = dialog.findViewById(R.id.tvTimeDialog);

                tvHebrew.setText(item.getHebrew());
                tvArabic.setText(item.getArabic());

                // Without a sound name the player is set to null, so the play handler, stopMedia
                // and a tick of an earlier clip's timer return early. The play controls are hidden
                // and the time line shows a message instead.
                if(player != null){
                    player.release();
                }
                if(item.getSound() != null) {
                    // The audio path is the app's files directory plus "/audio/" plus the sound
                    // name; MediaPlayer.create returns null when it cannot load the clip, and the
                    // play handler then returns early.
                    player = MediaPlayer.create(getContext(), Uri.parse(getContext().getFilesDir() + "/audio/" + item.getSound()));
                }else{
                    player = null;
                    btnPlay.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                    tvTime.setText("לא נמצא קובץ שמע");
                }
                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(player == null){
                            return;
                        }
                        // A press starts playback when the player is idle and pauses it when it is
                        // playing, so one button toggles both ways.
                        if(!player.isPlaying()){
                            player.start();
                            // Duration is in milliseconds, so a 3000 ms clip gives a timer that
                            // sends 30 ticks.
                            playbackTimer = new PlaybackTimer(player.getDuration());
                            playbackTimer.start();
                            progressHandler = new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if(player == null){
                                        return;
                                    }
                                    // Once playback ends or pauses, the timer reference is
                                    // cleared, but the redraw below still runs so the final
                                    // position is shown.
                                    if(player.isPlaying() == false){
                                        playbackTimer = null;
                                    }
                                        int totalDuration = player.getDuration();
                                        int currentPosition = player.getCurrentPosition();
                                        // Integer division by 10 drops the last millisecond digit
                                        // before the float divide: 12345 ms becomes 1234, then
                                        // 12.34 seconds.
                                        float dur = (float) (totalDuration / 10) / 100;
                                        float curr = (float) (currentPosition / 10) / 100;
                                        // Max and progress are both raw milliseconds, so the bar
                                        // fills in proportion without any scaling.
                                        seekBar.setMax(totalDuration);
                                        seekBar.setProgress(currentPosition);
                                        tvTime.setText(String.valueOf(curr) + '/' + String.valueOf(dur));
                                }
                            };
                        }else{
                            player.pause();
                            // A zero duration makes the timer loop run no times, so pausing sends
                            // no further ticks and the display freezes at its last value.
                            playbackTimer = new PlaybackTimer(0);
                            playbackTimer.start();
                        }

                    }
                });

                // Gives the clicked row focus before the dialog opens.
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // onKey fires for both the key-down and key-up events, so these steps run
                        // for each; returning false leaves the event unconsumed for the dialog's
                        // own handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            stopMedia(player);
                            // The qualified name is needed because the listener's parameter, also
                            // called dialog, shadows the field.
                            SentencesFragment.this.dialog.dismiss();
                            // Re-attaching the current adapter rebuilds the rows and keeps any
                            // active search filter.
                            listView.setAdapter(adapter);
                        }
                        return false;
                    }
                });

                // A touch outside the dialog cancels it, which the cancel listener below handles
                // by stopping the audio.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        stopMedia(player);
                        listView.setAdapter(adapter);
                    }
                });


                dialog.show();

            }
        });
    }



    /**
     * Requires a "from" argument. An unmatched value leaves items as an empty list and the title
     * unchanged.
     */
    private void initViews(View rootView){
        noResultText = rootView.findViewById(R.id.tvNoResult);
        // CategoryPagerAdapter.getItem supplies this argument as the string it received as "from".
        source = getArguments().getString("from");
        listView = rootView.findViewById(R.id.lvf1);
        searchInput = rootView.findViewById(R.id.etf1);
        items = new ArrayList<>();
        // Category names are compared through the enum's toString, so the argument must match one
        // of these five names exactly.
        if(source.equals(Category.SituationType.checkPoints.toString())){
            items = CollectionUtils.toList(ContentManager.getInstance().getCheckPointsSentences().getMap());
            getActivity().setTitle("מחסומים");
        }else if(source.equals(Category.SituationType.arrests.toString())){
            items = CollectionUtils.toList(ContentManager.getInstance().getArrestsSentences().getMap());
            getActivity().setTitle("מעצרים");
        }else if(source.equals(Category.SituationType.firstAID.toString())){
            items = CollectionUtils.toList(ContentManager.getInstance().getFirstAidSentences().getMap());
            getActivity().setTitle("עזרה ראשונה");
        }else if(source.equals(Category.SituationType.greetings.toString())){
            items = CollectionUtils.toList(ContentManager.getInstance().getGreetingSentences().getMap());
            getActivity().setTitle("ברכות");
        }else if(source.equals(Category.SituationType.general.toString())){
            items = CollectionUtils.toList(ContentManager.getInstance().getGeneralSentences().getMap());
            getActivity().setTitle("מילון כללי");
        }
        // Guards against a null list from CollectionUtils.toList; in that case no adapter is
        // attached here.
        if (items != null) {
            adapter = new SentenceAdapter(requireContext(),0, items);
            listView.setAdapter(adapter);
        }
        // Hidden at start, since the full list is shown before any search.
        noResultText.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing for a null player or one that is not playing, so closing the dialog of a phrase
     * without audio is harmless.
     */
    private void stopMedia(MediaPlayer mp){
        if(mp == null){
            return;
        }
        if(mp.isPlaying()){
            mp.stop();
            mp.pause();
        }
    }

    // Sends a tick to progressHandler every 100 ms until the given duration has passed.
    class PlaybackTimer extends Thread{
        /**
         * Length in milliseconds to keep ticking; zero means no ticks at all.
         */
        double duration;
        PlaybackTimer(double duration){
            this.duration = duration;
        }

        @Override
        public void run() {
            super.run();
            int pos = 0;
            // pos advances by 100 per tick, so a 2500 ms duration sends ticks at 100 through 2500,
            // 25 in all.
            while (pos < duration){
                try {
                    sleep(100);
                    pos+=100;
                    Message m = new Message();
                    // The elapsed time is attached, but the handler reads the position from the
                    // player instead.
                    m.arg1 = pos;
                    m.setTarget(progressHandler);
                    m.sendToTarget();
                } catch (InterruptedException e) {
                    // An interrupted sleep skips the increment, so the loop retries that tick
                    // rather than ending early.
                    e.printStackTrace();
                }
            }
        }
    }
}
