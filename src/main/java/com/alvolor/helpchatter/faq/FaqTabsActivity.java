/*
 * Hosts the FAQ pages in a ViewPager, opening on the page given by the intent's "page" extra, and
 * wires the back controls to onBackPressed and the conversation controls to
 * Helpchatter.openConversation. A static reference to the most recently created activity lets
 * other code reach its single FaqWebChromeClient through getInstance and getChromeClient. That
 * client fills a progress bar handed to it through setProgressBar and shows full-screen web
 * content by adding the view to the window's decor view. It saves the window's UI visibility and
 * requested orientation on show and restores them on hide.
 */
package com.alvolor.helpchatter.faq;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.R;

public class FaqTabsActivity extends FragmentActivity {
    private static FaqTabsActivity instance;

    private ViewPager viewPager;
    private FaqWebChromeClient chromeClient;

    // ===========================
    // === LIFECYCLE EVENTS ===
    // ===========================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInstance returns whichever instance ran onCreate most recently, until it is destroyed.
        instance = this;

        setContentView(R.layout.activity_faq_tabs);

        // Pages come from the support fragment manager, so they are fragments tied to this
        // activity's lifecycle.
        FaqPagerAdapter pagerAdapter = new FaqPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager)findViewById(R.id.fab_content_view_pager);
        viewPager.setAdapter(pagerAdapter);

        // getActionBar can be null, depending on the theme, so the bar is only hidden when one
        // exists.
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        chromeClient = new FaqWebChromeClient();

        initFaqBackButtons();
        initConversationButtons();
        // Runs after the adapter is set, so setCurrentItem has pages to select.
        selectPageFromIntent();
    }

    @Override
    protected void onDestroy() {
        // If an older activity is destroyed after a newer one ran onCreate, this check stops it
        // from clearing the newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // ===========================
    // === GETTER / SETTER ===
    // ===========================

    public FaqWebChromeClient getChromeClient() {
        return chromeClient;
    }

    // ===========================
    // === PRIVATE ===
    // ===========================
    private void initFaqBackButtons() {
        findViewById(R.id.button_faq_tabs_back).setOnClickListener(view -> onButtonBackClick(view));
        findViewById(R.id.layout_faq_tabs_back).setOnClickListener(view -> onLayoutBackClick(view));
    }

    private void onButtonBackClick(View view) {
        onBackPressed();
    }

    private void onLayoutBackClick(View view) {
        onBackPressed();
    }

    private void initConversationButtons() {
        findViewById(R.id.button_conversation).setOnClickListener(view -> onButtonConversationClick(view));
        findViewById(R.id.layout_conversation).setOnClickListener(view -> onLayoutConversationClick(view));
    }

    private static void onButtonConversationClick(View view) {
        Helpchatter.openConversation();
    }

    private static void onLayoutConversationClick(View view) {
        Helpchatter.openConversation();
    }

    private void selectPageFromIntent() {
        // A missing extra gives 0, the first page.
        int page = getIntent().getIntExtra("page", 0);
        viewPager.setCurrentItem(page);
    }

    // ===========================
    // === PUBLIC STATIC ===
    // ===========================
    public static FaqTabsActivity getInstance() {
        return instance;
    }

    // ===========================
    // === INNER CLASSES ===
    // ===========================
    public class FaqWebChromeClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;
        private int originalOrientation;
        private int originalUiVisibility;

        /**
         * onProgressChanged uses this without a null check, so setProgressBar must be called
         * before a page starts loading.
         */
        ProgressBar progressBar;

        FaqWebChromeClient() {}

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns no poster unless a custom view is being shown.
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.attr.buttonPanelSideLayout);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            customView = null;
            getWindow().getDecorView().setSystemUiVisibility(originalUiVisibility);
            setRequestedOrientation(originalOrientation);
            // Tells the WebView the custom view is gone, then drops the callback. This method must
            // only follow a successful onShowCustomView, because it dereferences the callback.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);

            // At 100 the bar is hidden, and nothing here makes it visible again for a later load.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a view is up hides the current view and ignores the new
            // one.
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = view;
            // Saves the current state before changing it, so onHideCustomView can restore it.
            originalUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = getRequestedOrientation();
            customViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(-1, -1));
            // These fixed flags stay until onHideCustomView restores the saved value.
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
