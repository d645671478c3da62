/*
 * Main screen: a toolbar, a tab strip and a ViewPager with five fragments, built once in onCreate
 * through setupViews. Page changes set the action bar title from a separate titles array. Back
 * navigation first returns to the first tab; on that tab it shows an exit dialog that also offers
 * the app's store page.
 */
package com.dallemex;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dallemex.BaseScreen.BaseActivity;
import com.dallemex.Views.AboutFragment;
import com.dallemex.Views.EmergencyFragment;
import com.dallemex.Views.PractiseSentencesFragment;
import com.dallemex.Views.TraditionFragment;
import com.dallemex.Views.VideosFragment;
import com.dallemex.bab.el.taam.R;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * Action bar titles by page index; they must stay in the adapter's fragment order because
     * onPageSelected indexes this array with the page position.
     */
    private String[] titles;

    private void setupViews() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setIcon(R.mipmap.ic_launcher);
        // The adapter owns one fragment instance per tab, created with the adapter, and returns it
        // by position. getCount comes from the array length, so adding a tab means extending both
        // arrays here and titles below.
        FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {
            private final Fragment[] fragments = new Fragment[]{
                    new PractiseSentencesFragment(),
                    new TraditionFragment(),
                    new VideosFragment(),
                    new EmergencyFragment(),
                    new AboutFragment()
            };
            private final String[] tabTitles = new String[]{
                    getString(R.string.tab_practise),
                    getString(R.string.tab_tradition),
                    getString(R.string.tab_video),
                    getString(R.string.tab_ER),
                    getString(R.string.tab_about)
            };

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };
        // Differs from the tab labels for the practise and emergency pages, which use separate
        // title strings, so the tab and the action bar can show different text for the same page.
        titles = new String[]{getString(R.string.tab_practise_title),
                getString(R.string.tab_tradition),
                getString(R.string.tab_video),
                getString(R.string.tab_ER_title),
                getString(R.string.tab_about)};
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager takes the tab labels from getPageTitle, so tabTitles drive the strip
        // while titles drive the action bar.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTitle(titles[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // From any other tab, back scrolls to the first tab with animation instead of leaving; the
        // exit dialog appears only on the first tab.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            // A custom TextView serves as the dialog title so that its gravity can place the
            // Hebrew text at the right edge.
            TextView tv = new TextView(getApplicationContext());
            tv.setText("חייל שמור על עצמך");
            tv.setPadding(10, 20, 20, 5);
            tv.setGravity(Gravity.RIGHT);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(20);
            builder.setCustomTitle(tv);
            builder.setMessage("התאמנת מספיק?");
            // The positive button finishes the activity, the negative one only closes the dialog,
            // and the neutral one opens the store listing.
            builder.setPositiveButton("כן",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivity.this.finish();
                        }
                    });
            builder.setNegativeButton("לא",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.setNeutralButton("דרג אותנו", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String app_id = getPackageName();
                    // Tries the market: scheme first; if no installed app handles it,
                    // startActivity throws ActivityNotFoundException and the web listing for the
                    // same package id is opened instead.
                    try {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_id)));
                    } catch (ActivityNotFoundException anfe) {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_id)));
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is reported as handled but does nothing; other items go to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
