/*
 * Lists FAQ entries in a RecyclerView and filters them as the user types a search. onCreate binds
 * the views, attaches a FaqListAdapter fed from the shared FaqManager list, wires the header
 * buttons and callbacks, and finally asks the server for FAQ info. The lowercased search text is
 * kept in FaqManager.query, and refreshFaqList reads it to choose between the full list and
 * FaqManager.search(). setSearchMode swaps the title bar for the search field, and the keyboard is
 * hidden on pause and brought back on resume while search mode is on.
 */
package com.alvolor.helpchatter.faq;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.helpchatter.ClickRouter;
import com.alvolor.helpchatter.ColorSpec;
import com.alvolor.helpchatter.FaqMainClickListener;
import com.alvolor.helpchatter.FaqListAdapter;
import com.alvolor.helpchatter.FaqMainActivityCallbacks;
import com.alvolor.helpchatter.FaqManager;
import com.alvolor.helpchatter.FaqResponseCallback;
import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.R;
import com.alvolor.helpchatter.ServerApiHelper;
import com.alvolor.helpchatter.TouchFeedbackListener;
import com.alvolor.helpchatter.Utilities;

public class FaqMainActivity extends Activity
{
    public static final int DEFAULT_STATE = 0;

    public RecyclerView faqList;
    public TextView titleText;
    public FrameLayout searchLayout;
    public FrameLayout conversationLayout;
    public EditText searchEditText;
    public FrameLayout clearSearchLayout;
    public ProgressBar loadingProgress;
    public TextView noInternetText;
    public FaqListAdapter adapter;

    /**
     * Empties the shared FAQ list before requesting fresh info from the server; the response is
     * handed to FaqResponseCallback.
     */
    public final void loadFaqList()
    {
        FaqManager.getInstance().faqItems.clear();
        ServerApiHelper.getInstance().getFaqInfo(new FaqResponseCallback(this, 0));
    }

    /**
     * An empty query shows every item; otherwise the adapter gets the FaqManager.search() result.
     * notifyDataSetChanged is posted through runOnUiThread, which runs it at once when the caller
     * is already on the UI thread.
     */
    public final void refreshFaqList()
    {
        FaqManager faqManager = FaqManager.getInstance();

        String query = faqManager.query;
        FaqListAdapter faqAdapter;

        if (query.isEmpty())
        {
            faqAdapter = adapter;
            faqAdapter.setFaqItems(faqManager.faqItems);

        }
        else
        {
            faqAdapter = adapter;
            faqAdapter.setFaqItems(faqManager.search());

        }

        FaqListAdapter finalAdapter = adapter;
        runOnUiThread(finalAdapter::notifyDataSetChanged);

        // The clear button shows only while there is a query, so "wifi" makes it visible and ""
        // hides it.
        int clearVisibility = !query.isEmpty() ? View.VISIBLE : View.GONE;
        clearSearchLayout.setVisibility(clearVisibility);
    }

    public static void onContactClicked(View view)
    {
        Helpchatter.openConversation();
    }

    /**
     * Turning search on hides the title, search and conversation controls, and shows the text
     * field with focus and keyboard. Turning it off clears the field, which also fires the text
     * watcher, and resets the shared query to "" so the list goes back to showing every item.
     */
    public final void setSearchMode(boolean searchOn)
    {
        titleText.setVisibility(searchOn ? View.GONE : View.VISIBLE);
        searchLayout.setVisibility(searchOn ? View.GONE : View.VISIBLE);
        conversationLayout.setVisibility(searchOn ? View.GONE : View.VISIBLE);
        searchEditText.setVisibility(searchOn ? View.VISIBLE : View.GONE);

        if(searchOn)
        {
            searchEditText.requestFocus();
            Utilities.getInstance().toggleKeyboard(this);
        }
        else
        {
            searchEditText.setText("");
            FaqManager.getInstance().query = "";
            searchEditText.clearFocus();
            Utilities.getInstance().hideKeyboard(this);

            FaqListAdapter finalAdapter = adapter;
            runOnUiThread(finalAdapter::notifyDataSetChanged);
        }
    }

    public final void setupBackButtons()
    {
        // set click listeners for back button on the layout list
        ImageButton mainBackButton = (ImageButton) findViewById(R.id.button_faq_back);
        mainBackButton.setOnClickListener(new FaqMainClickListener(this, 3));

        // set click listener for the underlying layout that the image button is in.
        // This way bigger click area for the back button.
        FrameLayout backButtonLayout = (FrameLayout) findViewById(R.id.layout_faq_back);
        backButtonLayout.setOnClickListener(new FaqMainClickListener(this, 4));
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupSearchToggle()
    {
        FrameLayout searchButtonLayout = (FrameLayout) findViewById(R.id.layout_search_faq);
        searchButtonLayout.setOnClickListener(new FaqMainClickListener(this, 0));
        ImageButton searchButton = findViewById(R.id.button_search_faq);
        searchButtonLayout.setOnTouchListener(new TouchFeedbackListener(0, this, searchButton));
    }

    /**
     * The clear button and the layout around it both take clicks, each with its own
     * FaqMainClickListener code.
     */
    public final void setupClearSearch()
    {
        View clearSearchButton = findViewById(R.id.button_clear_search);
        clearSearchButton.setOnClickListener(new FaqMainClickListener(this, 1));
        clearSearchLayout.setOnClickListener(new FaqMainClickListener(this, 2));
    }

    /**
     * Uses the conversationLayout field, so it must run after onCreate has bound that view.
     */
    public final void setupConversationButton()
    {
        conversationLayout.setOnClickListener(new ClickRouter(7));
    }

    public final void setupSearchWatcher()
    {
        // search filter configuration
        TextWatcher myTextWatcher = new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable)
            {
                // An exception while reading the text is logged rather than thrown out of the
                // watcher.
                try
                {
                    // copy string using Android methods instead of Java method
                    Editable searchEditable = Editable.Factory.getInstance().newEditable(editable);
                    // Lowercased before it is stored, so typing "WiFi" sets the query to "wifi".
                    String filterString = searchEditable.toString().toLowerCase();

                    FaqManager.getInstance().query = filterString;
                    refreshFaqList();
                }
                catch (Exception ex)
                {
                    Helpchatter.getInstance().logError("FaqMainActivity.afterTextChanged: " + "error=" + ex);
                }
            }
        };

        searchEditText.addTextChangedListener(myTextWatcher);
    }

    public final void applyActionBarColor()
    {
        ColorSpec actionBarColor = Helpchatter.getInstance().getCustomActionBarInfo();

        if (actionBarColor != null)
        {
            LinearLayout actionBarLayout = (LinearLayout) findViewById(R.id.layout_action_bar);
            actionBarLayout.setBackgroundColor(actionBarColor.color);
        }
    }

    /**
     * Two separate FaqMainActivityCallbacks instances are created: one for item clicks on the
     * adapter, and one passed with the RecyclerView to Utilities.setTouchCallback. Both need the
     * adapter and faqList that onCreate creates first.
     */
    public final void setupAdapterCallbacks()
    {
        // setup click callback
        adapter.setItemCallback(new FaqMainActivityCallbacks(this));

        Utilities.getInstance().setTouchCallback(faqList, new FaqMainActivityCallbacks(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq_main);

        ActionBar actionBar = getActionBar();

        if (actionBar != null)
        {
            actionBar.hide();
        }

        faqList = (RecyclerView) findViewById(R.id.recycler_faq_list);
        adapter = new FaqListAdapter(this);
        // The adapter starts on the shared list, which loadFaqList empties just before its server
        // request.
        adapter.setFaqItems(FaqManager.getInstance().faqItems);
        faqList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        faqList.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(faqList.getContext(), layoutManager.getOrientation());
        Drawable div = ContextCompat.getDrawable(this, R.drawable.recycler_view_divider);

        if (div != null)
        {
            divider.setDrawable(div);
        }
        faqList.addItemDecoration(divider);
        titleText = (TextView) findViewById(R.id.text_title);
        searchLayout = (FrameLayout) findViewById(R.id.layout_search_faq);
        conversationLayout = (FrameLayout) findViewById(R.id.layout_conversation);
        searchEditText = (EditText) findViewById(R.id.edittext_search);
        clearSearchLayout = (FrameLayout) findViewById(R.id.layout_clear_search);
        loadingProgress = (ProgressBar) findViewById(R.id.progressBar_loading);
        // The loading bar starts visible; within this class it is hidden only in onDestroy.
        loadingProgress.setVisibility(View.VISIBLE);
        noInternetText = (TextView) findViewById(R.id.textView_no_internet);

        // The setup calls below rely on the fields bound above, and loadFaqList comes last, after
        // every listener is in place.
        applyActionBarColor();

        setupBackButtons();

        setupSearchToggle();

        setupConversationButton();

        setupClearSearch();

        setupAdapterCallbacks();

        setupSearchWatcher();

        loadFaqList();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Hides both status views when the activity is destroyed, once the views have been bound.
        if (loadingProgress != null)
        {
            loadingProgress.setVisibility(View.GONE);
            noInternetText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // hide the keyboard when leaving the activity
        Utilities.getInstance().hideKeyboard(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A visible search field means search mode is on, so the focus and keyboard that onPause
        // dropped are brought back.
        if (searchEditText != null && searchEditText.getVisibility() == View.VISIBLE)
        {
            // restore focus and the keyboard while in search mode
            searchEditText.requestFocus();
            Utilities.getInstance().toggleKeyboard(this);
        }
    }
}
