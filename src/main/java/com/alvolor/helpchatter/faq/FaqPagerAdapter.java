/*
 * Builds one fragment page per FAQ entry held by FaqManager, each showing that entry's URL in a
 * JavaScript-enabled web view with a centred progress bar. getItem passes only the index, through
 * the fragment's arguments, so each page looks up its entry when its view is created.
 */
package com.alvolor.helpchatter.faq;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvolor.helpchatter.FaqManager;

/**
 * The pages of FaqTabsActivity, one FAQ entry of FaqManager's list each: the entry's content in a web view with a
 * loading bar, driven by the activity's chrome client.
 */
public class FaqPagerAdapter extends FragmentPagerAdapter {

    public FaqPagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the page on screen reaches the resumed state, while the
        // neighbouring pages stay merely started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return FaqManager.getInstance().faqItems.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment page = new FaqPage();
        Bundle arguments = new Bundle();
        // Keeping the index in the arguments bundle lets it survive the framework recreating the
        // fragment.
        arguments.putInt("faqIndex", position);
        page.setArguments(arguments);
        return page;
    }

    public static class FaqPage extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            WebView webView = new WebView(inflater.getContext());
            ProgressBar progressBar = new ProgressBar(inflater.getContext());
            // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so the web view fills the page and the bar,
            // added after it, sits centred on top.
            layout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            layout.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            // Reached through FaqTabsActivity.getInstance(), so that activity must exist before
            // any page builds its view.
            FaqTabsActivity.FaqWebChromeClient chromeClient = FaqTabsActivity.getInstance().getChromeClient();
            chromeClient.setProgressBar(progressBar);
            webView.setWebChromeClient(chromeClient);
            // List.get throws IndexOutOfBoundsException if the list has shrunk below the stored
            // index.
            webView.loadUrl(FaqManager.getInstance().faqItems.get(requireArguments().getInt("faqIndex")).getUrl());
            return layout;
        }
    }
}
