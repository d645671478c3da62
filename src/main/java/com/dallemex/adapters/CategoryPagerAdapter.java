/*
 * Builds the fragments for a pager of tabs and passes the same "from" string as the "from"
 * argument to each one. Position 0 holds a quiz when from is "generalQuiz" and a sentence list
 * otherwise. Position 1 always holds a quiz, and any other position returns null. The caller
 * chooses the tab count.
 */
package com.dallemex.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dallemex.Views.Sentences.QuizFragment;
import com.dallemex.Views.Sentences.SentencesFragment;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    int count;
    private final String from;
    public CategoryPagerAdapter(FragmentManager fm, int count, String from) {
        super(fm);
        this.count = count;
        this.from = from;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = null;
        switch (position) {
            case 0:
                // from must be non-null here, as equals is called on it.
                if (from.equals("generalQuiz")) {
                    fragment = new QuizFragment();
                    bundle = new Bundle();
                } else {
                    fragment = new SentencesFragment();
                    bundle = new Bundle();
                }
                break;
            case 1:
                fragment = new QuizFragment();
                bundle = new Bundle();
                break;
            default:
                return null;
        }

        // Both fragment types read "from" to pick their category, e.g. SentencesFragment.initViews
        // matches it against the situation names.
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }
}
