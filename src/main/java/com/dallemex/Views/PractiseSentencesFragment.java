/*
 * Shows a menu of six tiles, each opening SentencesActivity with a "from" extra that names the
 * chosen topic. onCreateView inflates the layout, then setupViews runs findViews before
 * setClickListeners; that order must hold because the listeners are set on the fields findViews
 * fills. Five tiles pass the toString of a Category.SituationType constant, while the quiz tile
 * passes the literal "generalQuiz" instead.
 */
package com.dallemex.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dallemex.Views.Sentences.SentencesActivity;
import com.dallemex.bab.el.taam.R;
import com.dallemex.model.Category;

public class PractiseSentencesFragment
extends Fragment {
    /**
     * findViews fills these with the tiles of this instance's view.
     */
    private RelativeLayout arrestsLayout;
    private RelativeLayout greetingsLayout;
    private RelativeLayout checkPointLayout;
    private RelativeLayout firstAidLayout;
    private RelativeLayout generalLayout;
    private RelativeLayout generalQuizLayout;
    private View rootView = null;

    /**
     * Each listener builds a fresh Intent on every tap, and a tile id missing from the layout
     * would leave its field null and throw here.
     */
    private void setClickListeners() {
        checkPointLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent newScreen = new Intent(PractiseSentencesFragment.this.getActivity(), SentencesActivity.class);
                // The topic travels as a string, so the receiver has to match it against the same
                // enum's text form.
                newScreen.putExtra("from", Category.SituationType.checkPoints.toString());
                PractiseSentencesFragment.this.startActivity(newScreen);
            }
        });
        arrestsLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent newScreen = new Intent(PractiseSentencesFragment.this.getActivity(), SentencesActivity.class);
                newScreen.putExtra("from", Category.SituationType.arrests.toString());
                PractiseSentencesFragment.this.startActivity(newScreen);
            }
        });
        firstAidLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent newScreen = new Intent(PractiseSentencesFragment.this.getActivity(), SentencesActivity.class);
                newScreen.putExtra("from", Category.SituationType.firstAID.toString());
                PractiseSentencesFragment.this.startActivity(newScreen);
            }
        });
        greetingsLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent newScreen = new Intent(PractiseSentencesFragment.this.getActivity(), SentencesActivity.class);
                newScreen.putExtra("from", Category.SituationType.greetings.toString());
                PractiseSentencesFragment.this.startActivity(newScreen);
            }
        });
        generalQuizLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent newScreen = new Intent(PractiseSentencesFragment.this.getActivity(), SentencesActivity.class);
                // A plain string rather than an enum constant, unlike the other five tiles.
                newScreen.putExtra("from", "generalQuiz");
                PractiseSentencesFragment.this.startActivity(newScreen);
            }
        });
        generalLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent newScreen = new Intent(PractiseSentencesFragment.this.getActivity(), SentencesActivity.class);
                newScreen.putExtra("from", Category.SituationType.general.toString());
                PractiseSentencesFragment.this.startActivity(newScreen);
            }
        });
    }

    private void findViews() {
        // Sets the host activity's title each time the view is built, replacing whatever title was
        // there before.
        this.getActivity().setTitle("\u05ea\u05e8\u05d2\u05d5\u05dc \u05d4\u05e9\u05e4\u05d4");
        checkPointLayout = this.rootView.findViewById(R.id.checkPoint);
        arrestsLayout = this.rootView.findViewById(R.id.arrests);
        firstAidLayout = this.rootView.findViewById(R.id.firstAid);
        // The greetings tile has the layout id blass.
        greetingsLayout = this.rootView.findViewById(R.id.blass);
        generalLayout = this.rootView.findViewById(R.id.general);
        generalQuizLayout = this.rootView.findViewById(R.id.GeneralQuiz);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.practise_sentences_fragment, container, false);
        this.setupViews();
        return this.rootView;
    }

    /**
     * Package-private; calling it before onCreateView has set rootView would fail on the null
     * view.
     */
    void setupViews() {
        this.findViews();
        this.setClickListeners();
    }
}
