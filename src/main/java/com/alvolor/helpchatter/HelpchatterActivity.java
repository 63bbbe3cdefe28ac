/*
 * Runs the in-app support chat screen. onCreate either sets up the SDK from a notification's
 * "hcClick" bundle or needs it already initialized, then wires the views, loads stored messages
 * through ConversationManager and sends metadata. Server pages of messages arrive through
 * ServerApiHelper callbacks. Socket events arrive through the listeners that
 * registerSocketListeners hands to SocketIoHelper. Outgoing text and attachments go through
 * sendTextMessage into ConversationManager and then SocketIoHelper.sendChatItem, which reports
 * progress back to the adapter. The typing-indicator fields, the static currentActivity, and the
 * filePickerOpen and uploadInProgress flags (one picker, one upload at a time) are shared state,
 * and onDestroy resets them.
 */
package com.alvolor.helpchatter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpchatterActivity extends Activity
{
    public LinearLayoutManager layoutManager;
    public MessageListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar loadingBar;
    public TextView noInternetText;
    public RecyclerView messageList;
    public EditText chatInput;
    public ImageButton sendButton;
    public TextView typingText;
    /**
     * Non-null only while the typing indicator animates; setTypingText and clearTypingText do
     * nothing when it is null.
     */
    public Timer typingTimer;
    /**
     * Cycles 0, 1, 2 to pick one, two or three dots for the next tick.
     */
    public int typingFrame;
    /**
     * Counts 200 ms timer ticks since the last typing event; at 50 ticks (10 s) the indicator is
     * cleared.
     */
    public int typingTickCount;
    /**
     * Mirrors ConversationManager.shouldRate(); while true, the chat box is hidden.
     */
    public boolean chatDisabled;
    /**
     * Set in onCreate and cleared in onDestroy; the pickers use it for the package manager and the
     * toast.
     */
    public static Activity currentActivity;
    /**
     * Holds the Handlers made by scheduleDelayedTask so that onDestroy can drop their queued
     * callbacks.
     */
    public List<Handler> pendingHandlers = new ArrayList();
    /**
     * Set when a picker is launched and cleared when its result arrives or in onDestroy; while it
     * is set, a second tap opens no picker.
     */
    public boolean filePickerOpen;
    /**
     * While true, pickImage and pickVideo only show a toast. The send progress stores also report
     * it through isEnabled.
     */
    public boolean uploadInProgress;
    public boolean hasPendingMessage;
    /**
     * The last message sent with an attachment, kept until onEndSendMessage confirms it; onPause
     * passes it to onMessageRemoved if it is still unconfirmed.
     */
    public ChatMessage lastSentMessage;
    /**
     * The three HelpchatterSocketListener fields differ only in the number passed, and
     * registerSocketListeners registers them with SocketIoHelper.
     */
    public final Emitter.Listener onReconnectListener = new HelpchatterSocketListener(this, 0);
    public final Emitter.Listener onNewMessageListener = new HelpchatterSocketListener(this, 1);
    /**
     * Shows the typing indicator only for events that name an account and whose bundleId and
     * deviceId both match this app and device. The first such event starts the animation timer.
     * Later events while it runs only reset typingTickCount, which keeps the indicator up for
     * another 10 s.
     */
    public final Emitter.Listener onTypingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The first socket argument is cast to a JSONObject; a JSONException from any
                // lookup is logged and the event is dropped.
                JSONObject data = (JSONObject)args[0];
                boolean shouldShow = data.has("accountName");
                String bundleId = Helpchatter.getInstance().getBundleId();
                boolean isMatchgBundle = data.has("bundleId") && data.getString("bundleId").equals(bundleId);
                String deviceId = Helpchatter.getUDID();
                boolean isMatchingDevice = data.has("deviceId") && data.getString("deviceId").equals(deviceId);

                if (shouldShow && isMatchgBundle && isMatchingDevice) {
                    if (HelpchatterActivity.this.typingTimer == null) {
                        String rawText = HelpchatterActivity.this.getResources().getString(R.string.hc_message_list_typing_text);
                        // The account and company are wrapped in bold tags, so the string is HTML:
                        // for account "Sam" and company "Store" the format argument is "<b>Sam |
                        // Store</b>".
                        final String displayText = String.format(rawText, "<b>" +  data.getString("accountName") + " | " + Helpchatter.getInstance().getCompanyName() + "</b>");
                        HelpchatterActivity.this.setTypingText(displayText);
                        HelpchatterActivity.this.typingTimer = new Timer();
                        HelpchatterActivity.this.typingFrame = 0;
                        // The task runs on the Timer's own thread, first after 200 ms and then
                        // every 200 ms, which is why setTypingText goes through runOnUiThread.
                        HelpchatterActivity.this.typingTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                String frameText = displayText;
                                // Each frame is padded with &nbsp; so the text keeps the same
                                // width: frame 0 adds ".&nbsp;&nbsp;", frame 1 adds "..&nbsp;",
                                // and frame 2 adds "...".
                                if (HelpchatterActivity.this.typingFrame == 0) {
                                    frameText = frameText + ".&nbsp;&nbsp;";
                                } else if (HelpchatterActivity.this.typingFrame == 1) {
                                    frameText = frameText + "..&nbsp;";
                                }

                                if (HelpchatterActivity.this.typingFrame == 2) {
                                    frameText = frameText + "...";
                                }

                                HelpchatterActivity.this.setTypingText(frameText);
                                ++HelpchatterActivity.this.typingTickCount;
                                // Advances the frame modulo 3; for example, from frame 2, (2 + 1)
                                // % 3 gives 0, so the dots start over.
                                HelpchatterActivity.this.typingFrame = (HelpchatterActivity.this.typingFrame + 1) % 3;
                                // 50 ticks of 200 ms means ten seconds without a new typing event.
                                if (HelpchatterActivity.this.typingTickCount >= 50) {
                                    HelpchatterActivity.this.clearTypingText();
                                }

                            }
                        }, 200L, 200L);
                    } else {
                        // The timer is already running, so only the countdown restarts; the text
                        // and frame keep going.
                        HelpchatterActivity.this.typingTickCount = 0;
                    }
                }
            } catch (JSONException e) {
                Helpchatter.getInstance().logError("HelpchatterActivity.onTyping error=" + e);
            }

        }
    };
    public final Emitter.Listener onMessageListener = new HelpchatterSocketListener(this, 2);

    public final Emitter.Listener onDeliveryListener = new SocketCallListener();

    public HelpchatterActivity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init checks, so it is set even when the activity finishes early;
        // onDestroy clears it again.
        currentActivity = this;
        // A launch from a notification carries an "hcClick" bundle. If initWithClickData fails,
        // the activity finishes before any layout is set. Without the bundle, the SDK must already
        // be initialized.
        if (this.getIntent().hasExtra("hcClick")) {
            Bundle didClick = this.getIntent().getBundleExtra("hcClick");
            assert didClick != null;

            if (!Helpchatter.getInstance().initWithClickData(this, didClick)) {
                this.finish();
                return;
            }

            // Only the notification path calls openPush.
            ServerApiHelper.getInstance().openPush();
        } else if (!Helpchatter.getInstance().isInit()) {
            this.finish();
            return;
        }

        this.setContentView(R.layout.activity_message_list);
        if (this.getActionBar() != null) {
            this.getActionBar().hide();
        }

        this.loadingBar = (ProgressBar)this.findViewById(R.id.progressBar_loading);
        this.loadingBar.setVisibility(View.VISIBLE);
        this.noInternetText = (TextView)this.findViewById(R.id.textView_no_internet);
        // The cache made here is cleared in onDestroy.
        BitmapCache.getInstance().createCache();
        this.swipeRefresh = (SwipeRefreshLayout)this.findViewById(R.id.swipe_container);
        this.messageList = (RecyclerView)this.findViewById(R.id.recycler_view_message_list);
        this.adapter = new MessageListAdapter(this, this, ConversationManager.getInstance().messages);
        this.messageList.setAdapter(this.adapter);
        this.layoutManager = new LinearLayoutManager(this);
        // Stacking from the end fills the list from the bottom, so the newest messages sit next to
        // the input box.
        this.layoutManager.setStackFromEnd(true);
        this.messageList.setLayoutManager(this.layoutManager);
        this.chatInput = (EditText)this.findViewById(R.id.edittext_chatbox);
        this.sendButton = (ImageButton)this.findViewById(R.id.button_chatbox_send);
        this.typingText = (TextView)this.findViewById(R.id.textView_typing);
        // Views are looked up first because the setup methods below read messageList, chatInput,
        // sendButton and typingText.
        this.setupActionBar();
        this.setupRecyclerScroll();
        this.setupChatInput();
        this.setupSendButton();
        this.setupPhotoButton();
        this.setupVideoButton();
        this.setupBackClick();
        this.setupSettingButton();
        // setupRefresh runs after loadMessages, so it reads getUnsentCount once the messages are
        // loaded.
        ConversationManager.getInstance().loadMessages();
        this.setupRefresh();
        this.sendMetaDataOn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the socket and clears the cache, cancels the typing timer, drops pending
        // handler work, and resets the static reference and the picker and upload flags so that a
        // new instance starts fresh.
        SocketIoHelper.getInstance().disconnect();
        BitmapCache.getInstance().clear();
        if (this.typingTimer != null) {
            this.typingTimer.cancel();
            this.typingTimer = null;
        }

        // loadingBar stays null when onCreate finished early; noInternetText is set alongside it,
        // so the same check covers both.
        if (this.loadingBar != null) {
            this.loadingBar.setVisibility(View.GONE);
            this.noInternetText.setVisibility(View.GONE);
        }

        for (Handler task : this.pendingHandlers) {
            if (task != null) {
                // A null token removes every callback and message queued on that handler.
                task.removeCallbacksAndMessages(null);
            }
        }

        this.pendingHandlers.clear();
        currentActivity = null;
        this.filePickerOpen = false;
        this.uploadInProgress = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // An attachment message not yet confirmed by onEndSendMessage is passed to
        // onMessageRemoved, which posts the work to the UI thread.
        if (this.lastSentMessage != null) {
            this.onMessageRemoved(this.lastSentMessage);
        }

        SocketIoHelper.getInstance().sendBackgroundState(true);
        // The server is told the app is in the background before the conversation is saved.
        ConversationManager.getInstance().saveAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rating state is checked each time the screen returns, so the chat box follows
        // shouldRate().
        this.updateChatBoxVisibility();
        SocketIoHelper.getInstance().sendBackgroundState(false);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void setupBackClick() {
        FrameLayout button = (FrameLayout)this.findViewById(R.id.layout_chat_back);
        button.setOnClickListener(new HelpchatterClickListener(this, 3));
    }

    public final void setupActionBar() {
        ColorSpec info = Helpchatter.getInstance().getCustomActionBarInfo();
        // A null info keeps the layout's default title, bar colour and header.
        if (info != null) {
            String title = info.label;
            // An empty label keeps the title from the layout.
            if (!title.isEmpty()) {
                TextView titleView = (TextView)this.findViewById(R.id.textView_conversion_title);
                titleView.setText(title);
            }

            // A colour of -1 leaves the bar's layout background in place.
            if (info.color != -1) {
                LinearLayout bar = (LinearLayout)this.findViewById(R.id.layout_action_bar);
                bar.setBackgroundColor(info.color);
            }

            RelativeLayout layout_header_icon = (RelativeLayout)this.findViewById(R.id.layout_header_icon);
            int headerColor = info.resolveColor();
            // The header icon is shown only when resolveColor() returns a colour other than
            // -1 (white).
            if (headerColor != -1) {
                ImageView header_icon = (ImageView)this.findViewById(R.id.header_icon);
                header_icon.setBackgroundColor(headerColor);
                layout_header_icon.setVisibility(View.VISIBLE);
            }else{
                layout_header_icon.setVisibility(View.GONE);
            }

        }
    }

    public final void sendMetaDataOn() {
        ServerApiHelper.getInstance().logMetaData(true, new ServerResponseListener(this, 3));
    }

    public final void sendMetaDataOff() {
        ServerApiHelper.getInstance().logMetaData(false, new ServerResponseListener(this, 1));
    }

    public final void updateChatBoxVisibility() {
        // Compares the old value with the new one so that only a change acts. Entering the rating
        // state clears a running typing indicator. Leaving it posts HelpchatterRunnable(this, 0)
        // to the UI thread.
        boolean wasDisabled = this.chatDisabled;
        this.chatDisabled = ConversationManager.getInstance().shouldRate();
        LinearLayout layoutChatBox = (LinearLayout)this.findViewById(R.id.layout_chatbox);
        layoutChatBox.setVisibility(this.chatDisabled ? View.GONE : View.VISIBLE);
        if (!wasDisabled && this.chatDisabled && this.typingTimer != null) {
            this.clearTypingText();
        }

        if (wasDisabled && !this.chatDisabled) {
            this.runOnUiThread(new HelpchatterRunnable(this, 0));
        }

    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void setupSettingButton() {
        final FrameLayout button = (FrameLayout)this.findViewById(R.id.layout_chat_setting);
        // The settings button is hidden unless the controller reports the overlay as enabled;
        // listeners are attached only when it is shown.
        if (!HelpchatterController.getInstance().isOverlayEnabled()) {
            button.setVisibility(View.GONE);
        } else {
            button.setOnClickListener(new HelpchatterClickListener(this, 4));
            ImageButton clickButton = (ImageButton)this.findViewById(R.id.button_chat_setting);
            button.setOnTouchListener(new TouchFeedbackListener(1, this,clickButton));
        }

    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void setupVideoButton() {
        FrameLayout button = (FrameLayout)this.findViewById(R.id.layout_chatbox_video);
        // The video button is shown, and its listeners attached, only when Helpchatter allows
        // sending video.
        boolean canSendingVideo = Helpchatter.getInstance().canSendingVideo();
        button.setVisibility(canSendingVideo ? View.VISIBLE : View.GONE);
        if (canSendingVideo) {
            ImageButton imageButton = (ImageButton)this.findViewById(R.id.button_chatbox_video);
            imageButton.setOnClickListener(new HelpchatterClickListener(this, 0));
            imageButton.setOnTouchListener(new ImageButtonTouchListener(imageButton, 0));
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void setupPhotoButton() {
        FrameLayout button = (FrameLayout)this.findViewById(R.id.layout_chatbox_photo);
        // Same gating as the video button, using canSendingImage().
        boolean canSendingImage = Helpchatter.getInstance().canSendingImage();
        button.setVisibility(canSendingImage ? View.VISIBLE : View.GONE);
        if (canSendingImage) {
            ImageButton imageButton = (ImageButton)this.findViewById(R.id.button_chatbox_photo);
            imageButton.setOnClickListener(new HelpchatterClickListener(this, 2));
            imageButton.setOnTouchListener(new ImageButtonTouchListener(imageButton, 1));
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void setupSendButton() {
        FrameLayout button = (FrameLayout)this.findViewById(R.id.layout_chatbox_send);
        // The click listener is on the frame, so taps anywhere on it count as a send tap.
        button.setOnClickListener(new HelpchatterClickListener(this, 1));
        button.setOnTouchListener(new TouchDispatcher(this, 7));
    }

    public final void setupRecyclerScroll() {
        Utilities.getInstance().setTouchCallback(this.messageList, new AttachmentSendTask(this, 0));
        this.messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // More messages are requested only when scrolling stops with the list at its top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    HelpchatterActivity.this.loadMoreMessages();
                }

            }
        });
    }

    public final void setupChatInput() {
        this.chatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit is reported to the throttled typing sender, which decides how often a
                // typing event is emitted.
                SocketIoHelper.getInstance().throttledSendTyping();
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Works on a copy so the trimming loop does not fire this listener once for
                    // each dropped character; s is cut only once afterwards.
                    Editable trimmedEditable = Editable.Factory.getInstance().newEditable(s);

                    // Drop trailing characters until the SQL-escaped text fits in 365 characters
                    int textLength;
                    // sqlEscapeString wraps the text in quotes and doubles each single quote, and
                    // the limit counts those added characters. For example, 363 plain characters
                    // escape to 365 and fit, while 364 escape to 366 and lose one character. A
                    // text holding one apostrophe fits at 362 characters.
                    for(textLength = trimmedEditable.length(); DatabaseUtils.sqlEscapeString(trimmedEditable.toString()).length() > 365; textLength = trimmedEditable.length()) {
                        trimmedEditable = trimmedEditable.delete(textLength - 1, textLength);
                    }

                    // Cuts s to the length the copy reached; when the text already fits,
                    // textLength equals s.length() and nothing is removed.
                    s.delete(textLength, s.length());
                    // The send button is highlighted only when the text has something besides
                    // whitespace.
                    if (s.length() > 0 && !s.toString().trim().isEmpty()) {
                        Utilities.getInstance().tintButton(HelpchatterActivity.this.sendButton, R.color.colorSendButtonHighlight);
                    } else {
                        Utilities.getInstance().tintButton(HelpchatterActivity.this.sendButton, R.color.colorSendButton);
                    }
                } catch (Exception e) {
                    Helpchatter.getInstance().logError("HelpchatterActivity.afterTextChanged: error=" + e);
                }

            }
        });
        this.chatInput.setOnFocusChangeListener(new FocusChangeDispatcher(this, 2));
        // Text saved in Helpchatter is restored once, then cleared so a later screen starts empty.
        String prevMsg = Helpchatter.getInstance().getChatInputText();
        if (!prevMsg.isEmpty()) {
            this.chatInput.setText(prevMsg);
            Helpchatter.setChatInputText("");
        }

    }

    public final void setupRefresh() {
        this.swipeRefresh.setOnRefreshListener(new AttachmentSendTask(this, 6));
        // Pull-to-refresh works only while getUnsentCount() is 0.
        this.swipeRefresh.setEnabled(ConversationManager.getInstance().getUnsentCount() == 0);
    }

    public final void fillScreenIfShort() {
        // If the list can scroll neither up nor down, its content does not fill the screen, so
        // another batch is loaded.
        if (!this.messageList.canScrollVertically(-1) && !this.messageList.canScrollVertically(1)) {
            this.loadMoreMessages();
        }

    }

    public final void scheduleDelayedTask() {
        // The Handler is bound to the calling thread's Looper; the task runs after 100 ms, and the
        // handler is kept so onDestroy can cancel it.
        Handler task = new Handler();
        task.postDelayed(new HelpchatterTask(this, task, 0), 100L);
        this.pendingHandlers.add(task);
    }

    public final void setTypingText(String displayText) {
        // Called from the Timer thread, so the text change is posted to the UI thread, and only
        // while the timer exists.
        if (this.typingTimer != null) {
            this.runOnUiThread(new MultiTaskRunnable2(5, this, displayText));
        }
    }

    public final void clearTypingText() {
        if (this.typingTimer != null) {
            this.runOnUiThread(new HelpchatterRunnable(this, 1));
        }
    }

    public final void scrollToTop() {
        this.messageList.scrollToPosition(0);
    }

    public final void scrollToLatest() {
        // Scrolls to the last index, getMessageCount() - 1.
        this.messageList.scrollToPosition(ConversationManager.getInstance().getMessageCount() - 1);
    }

    public final void loadNewMessages() {
        ConversationManager manager = ConversationManager.getInstance();
        long fromTime = manager.getLastMessageTime();
        // Adds 1 so the message at the stored last time is not fetched again: a last time of 1000
        // asks from 1001.
        ServerApiHelper.getInstance().getNewMessages(fromTime + 1L, new ServerCallbackAdapter(0, this, manager));
    }

    public final void loadMoreMessages() {
        ConversationManager conversation = ConversationManager.getInstance();
        // Works through the getUnsentCount() items in batches of at most 10; with 23 items the
        // first batch is 10. The callback receives the first visible position and the batch size.
        int total = conversation.getUnsentCount();
        if (total != 0) {
            int current = this.layoutManager.findFirstVisibleItemPosition();
            int count = Math.min(total, 10);
            conversation.sendNextUnsent(count, new HelpchatterActivityCallback(this, conversation, current, count));
        }
    }

    public final void downloadMessage(final JSONArray messageList, final int index, final Action nextTask) {
        try {
            // Handles one array element at a time. Each call passes the array, the index and
            // nextTask to a HelpchatterRetryTask. Once the index passes the end, nextTask runs. A
            // JSON error also runs nextTask, so the chain ends instead of stalling.
            if (index < messageList.length()) {
                JSONObject messageInfo = messageList.getJSONObject(index);
                ConversationManager.getInstance().onDownloadMessage(messageInfo, new HelpchatterRetryTask(this, messageList, index, nextTask, 1));
            } else {
                nextTask.perform();
            }
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("HelpchatterActivity.onDownloadMessage: error=" + e);
            nextTask.perform();
        }

    }

    public final void insertMessage(JSONArray messages, int index, Action nextTask) {
        try {
            // The index counts down; any negative index ends the walk by running nextTask, and a
            // JSON error does the same.
            if (index >= 0) {
                JSONObject messageInfo = messages.getJSONObject(index);
                ConversationManager.getInstance().insertMessage(messageInfo, new HelpchatterRetryTask(this, messages, index, nextTask, 0));
            } else {
                nextTask.perform();
            }
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("HelpchatterActivity.onInsertMessage: error=" + e);
            nextTask.perform();
        }

    }

    public final void loadOldMessages() {
        ConversationManager conversation = ConversationManager.getInstance();
        // Older messages are requested only when messages exist and nothing is unsent; otherwise
        // the refresh spinner is simply stopped.
        if (conversation.getMessageCount() != 0 && conversation.getUnsentCount() <= 0) {
            // The first message in the list is the oldest, so its timestamp is the cutoff for the
            // older page.
            long olderThan = conversation.messages.get(0).getTimestamp();
            ServerApiHelper.getInstance().getOldMessages(olderThan, new ServerResponseListener(this, 0));
        } else {
            this.swipeRefresh.setRefreshing(false);
        }

    }

    public final void fetchAppInfo() {
        ServerApiHelper.getInstance().getAppInfo(new ServerResponseListener(this, 2));
    }

    public final void pickImage() {
        // Only one file can be in flight; while an upload runs, the picker is replaced by a toast.
        if (this.uploadInProgress) {
            Toast.makeText(currentActivity, R.string.hc_message_list_only_can_send_one_file, Toast.LENGTH_SHORT).show();
        } else {
            if (!this.filePickerOpen) {
                this.filePickerOpen = true;
                PackageManager packageManager = currentActivity.getPackageManager();
                Intent searchIntent = new Intent("android.intent.action.GET_CONTENT");
                searchIntent.setType("image/*");
                // The chooser opens only if some installed activity answers GET_CONTENT for
                // images.
                List list = packageManager.queryIntentActivities(searchIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if (!list.isEmpty()) {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    Intent chooser = Intent.createChooser(searchIntent, this.getResources().getString(R.string.hc_photo_size_alert_title));
                    // Request code 11 routes the result to onPhotoPicked through onActivityResult.
                    this.startActivityForResult(chooser, 11);
                }
            }

        }
    }

    public final void pickVideo() {
        if (this.uploadInProgress) {
            Toast.makeText(currentActivity, R.string.hc_message_list_only_can_send_one_file, Toast.LENGTH_SHORT).show();
        } else {
            // Same single-picker guard as pickImage.
            if (!this.filePickerOpen) {
                this.filePickerOpen = true;
                PackageManager packageManager = currentActivity.getPackageManager();
                Intent searchIntent = new Intent("android.intent.action.GET_CONTENT");
                searchIntent.setType("video/*");
                List list = packageManager.queryIntentActivities(searchIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if (!list.isEmpty()) {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("video/*");
                    Intent chooser = Intent.createChooser(searchIntent, this.getResources().getString(R.string.hc_video_size_alert_title));
                    // Request code 21 routes the result to onVideoPicked.
                    this.startActivityForResult(chooser, 21);
                }
            }

        }
    }

    public final void onPhotoPicked(int resultCode, Intent data) {
        this.filePickerOpen = false;
        // A cancelled or empty result clears uploadInProgress. A picked file is read and
        // validated first, and then its estimatedBytes go through the low-memory confirmation
        // before anything is sent.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                MediaAttachment file = MediaAttachment.createImage();
                ContentResolver reader = this.getContentResolver();
                // Both the metadata read and the validation must pass before the low-memory check;
                // the callback receives the file, uri and reader for the send, with 0 marking a
                // photo.
                if (file.readMetadata(uri, reader) && file.validateAttachment(this)) {
                    Utilities.getInstance().confirmLowMemory(this, file.estimatedBytes, new AttachmentPickCallback(this, file, uri, reader, 0), null);
                }
            }

        } else {
            this.uploadInProgress = false;
        }
    }

    public final void onVideoPicked(int resultCode, Intent data) {
        this.filePickerOpen = false;
        // Same flow as onPhotoPicked, with a video attachment and 1 passed to the callback.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                MediaAttachment file = MediaAttachment.createVideo();
                ContentResolver reader = this.getContentResolver();
                if (file.readMetadata(uri, reader) && file.validateAttachment(this)) {
                    Utilities.getInstance().confirmLowMemory(this, file.estimatedBytes, new AttachmentPickCallback(this, file, uri, reader, 1), null);
                }
            }

        } else {
            this.uploadInProgress = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two picker codes are handled; other results are ignored.
        switch(requestCode) {
            case 11:
                this.onPhotoPicked(resultCode, data);
                break;
            case 21:
                this.onVideoPicked(resultCode, data);
                break;
            default:
                break;
        }

    }

    public final void handleIncomingMessage(JSONObject messageInfo) {
        // ConversationManager stores the incoming message and then runs AttachmentSendTask(this,
        // 5).
        ConversationManager.getInstance().addMessage(messageInfo, new AttachmentSendTask(this, 5));
    }

    public final void onEndSendMessage(ChatMessage msg, JSONObject returnTs) {
        ConversationManager manager = ConversationManager.getInstance();

        try {
            // The reply must carry "timestamp"; without it a JSONException is logged and the
            // message is not marked as sent. A missing "video" becomes an empty URL.
            long timestamp = returnTs.getLong("timestamp");
            String videoURL = returnTs.has("video") ? returnTs.getString("video") : "";
            manager.markMessageSent(msg, timestamp, videoURL);
            this.adapter.updateUploadProgress(msg, true);
            // lastSentMessage is cleared only when this reply confirms that exact message, so
            // onPause will not remove it.
            if (msg == this.lastSentMessage) {
                this.lastSentMessage = null;
            }
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("HelpchatterActivity.onEndSendMessage: error=" + e);
        }

    }

    public final boolean onResendMessage(ChatMessage msg, JSONObject returnTs) {
        ConversationManager manager = ConversationManager.getInstance();

        try {
            // Returns false, and leaves the message untouched, when the reply has no "timestamp".
            long timestamp = returnTs.getLong("timestamp");
            manager.resendMessage(msg, timestamp);
            return true;
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("HelpchatterActivity.onResendMessage: error=" + e);
            return false;
        }
    }

    public static Activity getCurrentActivity() {
        // Null before any onCreate and after onDestroy.
        return currentActivity;
    }

    public void registerSocketListeners() {
        // Connects with the reconnect listener first, then attaches the four event listeners.
        SocketIoHelper.getInstance().connect(this.onReconnectListener);
        SocketIoHelper.getInstance().setListeners(this.onNewMessageListener, this.onTypingListener, this.onMessageListener, this.onDeliveryListener);
    }

    public void onMessageChanged(ChatMessage message) {
        // Posts to the UI thread so callers on other threads can report a change.
        this.runOnUiThread(new ConversationRunnable(this, message, 0));
    }

    public void onMessageRemoved(ChatMessage message) {
        this.runOnUiThread(new ConversationRunnable(this, message, 1));
    }

    public static void onSocketReconnect(Object[] args) {
        // Logs the first argument and marks the helper as connected.
        Helpchatter.getInstance().debugLog("socket onReconnect: " + args[0]);
        SocketIoHelper.getInstance().connected = true;
    }

    public final void resendFailedMessage() {
        // Acts as a chain: a pending message is resent with a progress store tied to that message;
        // with none pending, a runnable is posted and the cached shake screenshot is sent, and if
        // there is no screenshot, fillScreenIfShort runs.
        ChatMessage msg = ConversationManager.getInstance().getFirstPendingMessage();
        if (msg != null) {
            Helpchatter.getInstance().debugLog("resendFailedMessage");
            SocketIoHelper.getInstance().sendChatItem(msg, new PreferenceStore() {
                @Override
                public void setFlag(String uri, boolean showImage) {
                    msg.setProgressText(uri);
                    HelpchatterActivity.this.adapter.updateUploadProgress(msg, showImage);
                }

                @Override
                public boolean isEnabled() {
                    return HelpchatterActivity.this.uploadInProgress;
                }
            }, new HelpchatterAckCallback(this, msg));
        } else {
            this.runOnUiThread(new HelpchatterRunnable(this, 2));
            this.sendShakeScreenshot();
        }

    }

    public final void sendTextMessage(String body, MediaAttachment attachment, Action callback) {
        // The message is stamped with local device time when it is created.
        long timestamp = System.currentTimeMillis();
        ChatMessage chatMessage = ConversationManager.getInstance().addClientMessage(timestamp, body, attachment);
        // Only messages with an attachment are tracked, since only they can be pending across
        // onPause.
        if (attachment != null) {
            this.lastSentMessage = chatMessage;
        }

        // The progress store passes each progress text and flag to the adapter for this message
        // and reports uploadInProgress; SocketAckCallback receives the callback and the attachment
        // for when the ack arrives.
        SocketIoHelper.getInstance().sendChatItem(chatMessage, new PreferenceStore() {
            @Override
            public void setFlag(String uri, boolean showImage) {
                chatMessage.setProgressText(uri);
                HelpchatterActivity.this.adapter.updateUploadProgress(chatMessage, showImage);
            }

            @Override
            public boolean isEnabled() {
                return HelpchatterActivity.this.uploadInProgress;
            }
        }, new SocketAckCallback(this, chatMessage, callback, attachment));
        this.runOnUiThread(new HelpchatterRunnable(this, 3));
    }

    public final void sendShakeScreenshot() {
        // The screenshot is turned into an attachment and recycled before sending, so it is sent
        // only once. uploadInProgress is set to block the pickers, and the message goes out with
        // the body "(photo)".
        if (HelpchatterController.cachedScreenshot != null) {
            Helpchatter.getInstance().debugLog("sendShakeScreenshotMessage");
            MediaAttachment attachment = MediaAttachment.fromBitmap(HelpchatterController.cachedScreenshot);
            HelpchatterController.recycleCachedScreenshot();
            this.uploadInProgress = true;
            this.sendTextMessage("(photo)", attachment, new AttachmentSendTask(this, 1));
        } else {
            this.fillScreenIfShort();
        }

    }

    public static boolean onImageButtonTouch(ImageButton button, View view, MotionEvent event) {
        // Returning false leaves the event to the click listener, so the tap still sends.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            button.setImageResource(R.drawable.icon_image);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setImageResource(R.drawable.icon_image_n);
        }

        return false;
    }

    public static boolean onVideoButtonTouch(ImageButton button, View view, MotionEvent event) {
        // Same pattern as onImageButtonTouch, with the video icons.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            button.setImageResource(R.drawable.icon_video);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setImageResource(R.drawable.icon_video_n);
        }

        return false;
    }
}
