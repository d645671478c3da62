/*
 * Builds a tabbed pager for the category passed in the "from" extra: one tab for "generalQuiz" and
 * two otherwise. The length of the title array is passed to CategoryPagerAdapter as its page
 * count, together with from, and the adapter chooses the fragment for each page. The tab labels
 * are then set by index.
 */
package com.dallemex.Views.Sentences;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dallemex.BaseScreen.BaseActivity;
import com.dallemex.adapters.CategoryPagerAdapter;
import com.dallemex.bab.el.taam.R;

/**
 * Pages of one category, named by the "from" extra: its sentence list and its quiz, or the quiz
 * alone for "generalQuiz".
 */
public class SentencesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentences);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A missing extra gives null, and the equals call below then throws.
        String from = getIntent().getStringExtra("from");
        String[] tabTitles = from.equals("generalQuiz")
                ? new String[]{getString(R.string.tab_quiz)}
                : new String[]{getString(R.string.tab_sentences), getString(R.string.tab_quiz)};
        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager(), tabTitles.length, from));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Labels are written after setupWithViewPager, because that call rebuilds the tabs from
        // the adapter and would replace text set earlier.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
    }
}
