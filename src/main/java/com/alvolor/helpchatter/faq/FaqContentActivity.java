/*
 * Shows one FAQ article in a WebView and lets the user vote on whether it helped. onCreate picks
 * the FAQ from the shared FaqManager list by the index in the launching Intent. It then wires the
 * header buttons, the helpful-vote views and the WebView, in that order, because the vote key and
 * the page URL come from faqId and faqUrl, which are set first. The vote is kept per FAQ in
 * HelpchatterUserDefaults and sent to the server, while ProgressWebChromeClient drives the loading
 * bar and puts full-screen web content over the window's decor view. WebView state is saved and
 * restored across recreation instead of reloading the page.
 */
package com.alvolor.helpchatter.faq;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import com.alvolor.helpchatter.ClickRouter;
import com.alvolor.helpchatter.ColorSpec;
import com.alvolor.helpchatter.FaqClickListener;
import com.alvolor.helpchatter.FaqItem;
import com.alvolor.helpchatter.FaqManager;
import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.R;
import com.alvolor.helpchatter.ServerApiHelper;
import com.alvolor.helpchatter.HelpchatterUserDefaults;

public class FaqContentActivity extends Activity
{
    public WebView webView;

    public TextView helpfulTextView;

    public Button helpfulYesButton;
    public Button helpfulNoButton;

    public Space helpfulSpace1;
    public Space helpfulSpace2;
    public Space helpfulSpace3;

    /**
     * Vote for the current FAQ: 1 means helpful and -1 means not helpful; any other value, such as
     * DEFAULT_STATE 0, leaves the vote views as the layout drew them.
     */
    public int helpfulState;

    /**
     * Identify the shown FAQ; when the Intent carries index -1 they keep their field defaults of 0
     * and null.
     */
    public int faqId;
    public String faqUrl;

    public static final int DEFAULT_FAQ_INDEX = 0;
    public static final int DEFAULT_STATE = 0;

    /**
     * Shows page-load progress on the given bar and handles full-screen content. It adds that
     * content over the whole decor view and remembers the earlier system UI visibility, requested
     * orientation and callback, so that onHideCustomView can undo the change.
     */
    public class ProgressWebChromeClient extends WebChromeClient
    {
        public View customView;
        public ProgressBar progressBar;
        public CustomViewCallback customViewCallback;
        public int savedSystemUiVisibility;
        public int savedOrientation;

        public ProgressWebChromeClient(ProgressBar progressBar)
        {
            this.progressBar = progressBar;
        }

        @Override
        public Bitmap getDefaultVideoPoster()
        {
            // No poster is offered until a full-screen view is showing.
            if (customView == null)
            {
                return null;
            }

            return BitmapFactory.decodeResource(Helpchatter.getContext().getResources(), R.drawable.default_video_poster);
        }

        @Override
        public void onHideCustomView()
        {
            // Remove the custom view from the window
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            decorView.removeView(customView);
            // Clearing the field lets a later onShowCustomView show new content instead of
            // treating it as a second request and hiding.
            customView = null;

            // Restore UI visibility and orientation
            getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            setRequestedOrientation(savedOrientation);
            // Tell the custom view callback
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            progressBar.setProgress(newProgress);

            // Below 100 the load is still running, so 40 keeps the bar visible and 100 hides it.
            if(newProgress < 100)
            {
                progressBar.setVisibility(View.VISIBLE);
            }
            else
            {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback)
        {
            // If a view is already shown then hide it instead of showing the new one
            if (customView != null)
            {
                onHideCustomView();
                return;
            }

            this.customView = view;
            // Saved before the decor view is changed, so onHideCustomView can put the window back
            // as it was.
            this.savedSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.savedOrientation = getRequestedOrientation();
            this.customViewCallback = customViewCallback;
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            // The content covers the whole window.
            decorView.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Applies a fixed system UI visibility value while the full-screen content shows; the
            // value saved above is restored on hide.
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }


    public final void loadFaqFromIntent()
    {
        Intent intent = getIntent();
        // Defaults to index 0 when the extra is absent; the index selects from the FaqManager
        // list, so it must be within that list's current size.
        int faqIndex = intent.getIntExtra("faqIndex", DEFAULT_FAQ_INDEX);
        if (faqIndex != -1)
        {
            FaqManager faqManager = FaqManager.getInstance();
            FaqItem faqItem = faqManager.faqItems.get(faqIndex);
            faqId = faqItem.getId();
            faqUrl = faqItem.getUrl();
        }
    }

    public final void setupBackButton()
    {
        FrameLayout backLayout = (FrameLayout) findViewById(R.id.layout_faq_tabs_back);
        backLayout.setOnClickListener(new FaqClickListener(this, 0));
    }

    /**
     * Stores the vote under a key built from the FAQ id (faqId 12 gives "hcFaqState12") and
     * updates the views. It then commits the preferences and reports the vote to the server,
     * counted as helpful only when the state is 1.
     */
    public final void recordHelpfulVote(int newHelpfulState)
    {
        helpfulState = newHelpfulState;

        HelpchatterUserDefaults.putInt("hcFaqState" + faqId, helpfulState);
        updateHelpfulView(helpfulState);

        HelpchatterUserDefaults.apply();
        ServerApiHelper.getInstance().addHelpfulVote(faqId, helpfulState == 1, null);
    }

    /**
     * Changes the layout one way only: it hides views and rewrites text but never restores them. A
     * yes vote widens the thank-you text to full width with 10-pixel side margins and hides both
     * buttons and all three spacers. A no vote hides only the no button and two spacers, and
     * relabels the yes button as a contact-us button.
     */
    public final void updateHelpfulView(int newHelpfulState)
    {
        if(newHelpfulState == 1)
        {
            helpfulTextView.setText(R.string.hc_faq_tabs_helpful_yes_text);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helpfulTextView.getLayoutParams();
            layoutParams.setMargins(10, 0, 10, 0);
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            helpfulYesButton.setVisibility(View.GONE);
            helpfulNoButton.setVisibility(View.GONE);
            helpfulSpace1.setVisibility(View.GONE);
            helpfulSpace2.setVisibility(View.GONE);
            helpfulSpace3.setVisibility(View.GONE);
        }
        else if(newHelpfulState == -1)
        {
            helpfulTextView.setText(R.string.hc_faq_tabs_helpful_no_text);
            helpfulTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            helpfulNoButton.setVisibility(View.GONE);
            helpfulSpace1.setVisibility(View.GONE);
            helpfulSpace2.setVisibility(View.GONE);
            helpfulYesButton.setText(R.string.hc_button_contact_us);
        }
    }

    /**
     * Ignores which view was clicked and opens the conversation screen.
     */
    public static void onContactClicked(View view)
    {
        Helpchatter.openConversation();
    }

    /**
     * JavaScript and DOM storage are switched on for the FAQ pages.
     */
    public final void setupWebView(Bundle savedInstanceState)
    {
        // configure web view
        webView = (WebView) findViewById(R.id.faq_content_web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        ProgressBar loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar_progress);
        WebChromeClient webChromeClient = new ProgressWebChromeClient(loadingProgressBar);
        webView.setWebChromeClient(webChromeClient);

        WebViewClient webViewClient = new WebViewClient();
        webView.setWebViewClient(webViewClient);

        // A fresh start loads faqUrl; after recreation the page comes back through
        // onRestoreInstanceState instead.
        if (savedInstanceState == null)
        {
            webView.loadUrl(faqUrl);
        }
    }

    public final void setupConversationButton()
    {
        FrameLayout conversationLayout = (FrameLayout) findViewById(R.id.layout_conversation);
        conversationLayout.setOnClickListener(new ClickRouter(6));
    }

    public final void applyActionBarColor()
    {
        ColorSpec actionBarColor = Helpchatter.getInstance().getCustomActionBarInfo();

        // Without a custom action bar color the header keeps its layout background.
        if (actionBarColor != null)
        {
            LinearLayout actionBarLayout = (LinearLayout) findViewById(R.id.layout_action_bar);
            actionBarLayout.setBackgroundColor(actionBarColor.color);
        }
    }

    public final void bindHelpfulViews()
    {
        helpfulTextView = (TextView) findViewById(R.id.textView_helpful);
        helpfulYesButton = (Button) findViewById(R.id.button_helpful_yes);
        helpfulNoButton = (Button) findViewById(R.id.button_helpful_no);
        helpfulSpace1 = (Space) findViewById(R.id.helpful_space1);
        helpfulSpace2 = (Space) findViewById(R.id.helpful_space2);
        helpfulSpace3 = (Space) findViewById(R.id.helpful_space3);

        // Reads the stored vote for this FAQ, so faqId must already have been set by
        // loadFaqFromIntent.
        helpfulState = HelpchatterUserDefaults.getInt("hcFaqState" + faqId);
        updateHelpfulView(helpfulState);

        helpfulYesButton.setOnClickListener(new FaqClickListener(this, 1));
        helpfulNoButton.setOnClickListener(new FaqClickListener(this, 2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq_content);

        ActionBar actionBar = getActionBar();

        if (actionBar != null)
        {
            // The platform action bar is hidden because the layout supplies its own header bar.
            actionBar.hide();
        }

        // Must run before the setup calls below, since the helpful views and the WebView both
        // depend on faqId and faqUrl.
        loadFaqFromIntent();

        applyActionBarColor();

        setupBackButton();

        setupConversationButton();

        bindHelpfulViews();

        setupWebView(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

        // Brings back the page and history that onSaveInstanceState stored, which is why
        // setupWebView skips loadUrl when a saved bundle exists.
        if (webView != null)
        {
            // Restore the state of the WebView
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);

        if (webView != null)
        {
            // Save the state of the WebView
            webView.saveState(outState);
        }
    }
}
