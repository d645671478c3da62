/*
 * Shows a fixed about page: a toolbar title and a body of escaped Hebrew HTML text that ends in a
 * link. Html.fromHtml turns the br, b and a tags into line breaks, bold spans and a URL span, and
 * LinkMovementMethod makes that link respond to taps.
 */
package com.dallemex.Views;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dallemex.bab.el.taam.R;

public class AboutFragment
extends Fragment {
    /**
     * Holds the inflated layout and is set anew on every onCreateView call.
     */
    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.tab_about, container, false);
        Toolbar toolbar = this.rootView.findViewById(R.id.toolbar);
        // A literal escaped string, not a string resource, so it does not change with the device
        // language.
        toolbar.setTitle("\u05d0\u05d5\u05d2\u05d3\u05ea \u05d0\u05d9\u05d5\"\u05e9");
        TextView textView = this.rootView.findViewById(R.id.tvTextAbout);
        // The br pairs give the paragraph breaks, the b tags bold spans, and the closing anchor
        // becomes a URLSpan pointing at the privacy page; the one-argument fromHtml is deprecated
        // from API 24 in favour of the form that takes flags, but still renders this markup.
        textView.setText(Html.fromHtml("(\u05d0\u05d5\u05d2\u05d3\u05d4 877) \u05d4\u05d9\u05d0 \u05d0\u05d5\u05d2\u05d3\u05d4 \u05de\u05e8\u05d7\u05d1\u05d9\u05ea \u05d5\u05de\u05d9\u05dc\u05d5\u05d0\u05d9\u05dd \u05d1\u05e4\u05d9\u05e7\u05d5\u05d3 \u05d4\u05de\u05e8\u05db\u05d6 \u05e9\u05dc \u05e6\u05d4\"\u05dc. <br /><br />\u05d4\u05d0\u05d5\u05d2\u05d3\u05d4 \u05de\u05e9\u05de\u05e9\u05ea \u05db\u05de\u05e4\u05e7\u05d3\u05ea \u05db\u05d5\u05d7\u05d5\u05ea \u05e6\u05d4\"\u05dc \u05d1\u05d2\u05d6\u05e8\u05ea \u05d9\u05d4\u05d5\u05d3\u05d4 \u05d5\u05e9\u05d5\u05de\u05e8\u05d5\u05df, \u05d5\u05db\u05ea\u05d5\u05e6\u05d0\u05d4 \u05de\u05db\u05da \u05e0\u05de\u05e6\u05d0\u05ea \u05d1\u05dc\u05d7\u05d9\u05de\u05d4 \u05e9\u05d5\u05d8\u05e4\u05ea \u05d0\u05dc \u05de\u05d5\u05dc \u05e4\u05e2\u05d9\u05dc\u05d5\u05d9\u05d5\u05ea \u05d5\u05d4\u05ea\u05d0\u05e8\u05d2\u05e0\u05d5\u05d9\u05d5\u05ea \u05d8\u05e8\u05d5\u05e8 \u05de\u05d0\u05d6\u05d5\u05e8 \u05d9\u05d4\u05d5\u05d3\u05d4 \u05d5\u05e9\u05d5\u05de\u05e8\u05d5\u05df. <br /><br />\u05d1\u05e9\u05d8\u05d7 \u05d4\u05d0\u05d7\u05e8\u05d9\u05d5\u05ea \u05e9\u05dc \u05d4\u05d0\u05d5\u05d2\u05d3\u05d4 \u05e0\u05de\u05e6\u05d0\u05d5\u05ea \u05d4\u05e2\u05e8\u05d9\u05dd \u05d4\u05e4\u05dc\u05e1\u05d8\u05d9\u05e0\u05d9\u05d5\u05ea \u05d4\u05d2\u05d3\u05d5\u05dc\u05d5\u05ea: \u05d2'\u05e0\u05d9\u05df, \u05d8\u05d5\u05dc \u05db\u05e8\u05dd, \u05e7\u05dc\u05e7\u05d9\u05dc\u05d9\u05d4, \u05e9\u05db\u05dd, \u05e8\u05de\u05d0\u05dc\u05dc\u05d4, \u05d1\u05d9\u05ea \u05dc\u05d7\u05dd \u05d5\u05d7\u05d1\u05e8\u05d5\u05df. <br /><br /><b>\u05de\u05e9\u05d9\u05de\u05ea \u05d4\u05d0\u05d5\u05d2\u05d3\u05d4:</b> \u05ea\u05de\u05e0\u05e2 \u05d4\u05d5\u05e6\u05d0\u05ea \u05d8\u05e8\u05d5\u05e8 \u05dc\u05e2\u05d5\u05e8\u05e3 \u05d9\u05e9\u05e8\u05d0\u05dc, <b>\u05ea\u05ea\u05e7\u05d5\u05e3</b> \u05ea\u05e9\u05ea\u05d9\u05d5\u05ea \u05d8\u05e8\u05d5\u05e8, <b>\u05ea\u05d0\u05db\u05d5\u05e3 </b> \u05d7\u05d5\u05e7 \u05d5\u05e1\u05d3\u05e8 \u05e6\u05d9\u05d1\u05d5\u05e8\u05d9,\u05ea\u05e7\u05d9\u05d9\u05dd \u05de\u05e8\u05e7\u05dd \u05d7\u05d9\u05d9\u05dd \u05d0\u05d6\u05e8\u05d7\u05d9 \u05ea\u05e7\u05d9\u05df <b>\u05d5\u05ea\u05d9\u05e2\u05e8\u05da</b> \u05dc\u05de\u05e6\u05d1\u05d9 \u05d4\u05e1\u05dc\u05de\u05d4 \u05e2\u05dc \u05de\u05e0\u05ea \u05dc\u05e7\u05d9\u05d9\u05dd \u05d1\u05d9\u05d8\u05d7\u05d5\u05df \u05dc\u05ea\u05d5\u05e9\u05d1\u05d9 \u05de\u05d3\u05d9\u05e0\u05ea \u05d9\u05e9\u05e8\u05d0\u05dc.<br /><br /><br /><a href=\"https://privacy.example/privacy_policy_en.html\">\u05ea\u05e0\u05d0\u05d9 \u05e9\u05d9\u05de\u05d5\u05e9"));
        // Without this movement method the URLSpan is drawn as a link but taps on it do not open
        // anything.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this.rootView;
    }
}
