/*
 * Binds a list of chat messages to a RecyclerView and gives each message one of nine row layouts,
 * chosen from its flags, attachments and source. Each row's buttons are wired to survey, rating,
 * app-store, media-viewer and removal actions. getItemViewType picks the type, and
 * onCreateViewHolder inflates that type's layout from layoutIds and builds the matching holder.
 * onBindViewHolder then casts the holder back by the same type and calls its bind. Client photo
 * and video holders are also recorded in viewHolders, keyed by message, so updateUploadProgress
 * and messageRemoved can post work to the UI thread and reach the row now showing a message.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends RecyclerView.Adapter {

    public Context context;
    public HelpchatterActivity activity;
    /**
     * Every callback reads this list by position, and the adapter itself never changes it, so any
     * change to it must be reported through a notify call for the rows to stay in step.
     */
    public List<ChatMessage> items;
    /**
     * Holds the elapsedRealtime of the last updateUploadProgress call that passed the throttle.
     * Zero means no call has passed yet, which lets the first call through whatever its flag.
     */
    public long lastClickTime;

    /**
     * Holds only client photo and client video holders, added in onBindViewHolder. A holder's old
     * entry is dropped before it is re-added, so each holder sits under at most one message.
     * handleUploadProgress uses this map to find the row currently showing a given message.
     */
    public Map<ChatMessage, RecyclerView.ViewHolder> viewHolders;

    // Adapter view types
    public static final int ViewTypeDate = 1;
    public static final int ViewTypeAskRating = 2;
    public static final int ViewTypeChatSurvey = 3;

    /**
     * Client types are in the 10s and agent types in the 20s. Only the uniqueness of the values
     * matters, since they serve both as keys of layoutIds and as switch labels.
     */
    public static final int ViewTypeClientMessage = 10;
    public static final int ViewTypeClientImage = 11;
    public static final int ViewTypeClientVideo = 12;

    public static final int ViewTypeAgentMessage = 20;
    public static final int ViewTypeAgentImage = 21;
    public static final int ViewTypeAgentVideo = 22;

    // Map of layout IDs assigned to view types
    public Map<Integer, Integer> layoutIds;

    /**
     * Every view type constant is given a layout here, and onCreateViewHolder consults this map
     * before inflating, so a new type needs an entry added below.
     */
    public MessageListAdapter(Context context, HelpchatterActivity activity, List<ChatMessage> items)
    {
        super();
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.lastClickTime = 0;
        // Starts empty; entries appear only as client photo and video rows are bound.
        viewHolders = new HashMap<>();

        layoutIds = new HashMap<>();
        layoutIds.put(ViewTypeDate, R.layout.item_date_title);
        layoutIds.put(ViewTypeAskRating, R.layout.item_ask_rating);
        layoutIds.put(ViewTypeChatSurvey, R.layout.item_chat_survey);

        layoutIds.put(ViewTypeClientMessage, R.layout.item_message_sent);
        layoutIds.put(ViewTypeClientImage, R.layout.item_image_sent);
        layoutIds.put(ViewTypeClientVideo, R.layout.item_video_sent);

        layoutIds.put(ViewTypeAgentMessage, R.layout.item_message_received);
        layoutIds.put(ViewTypeAgentImage, R.layout.item_image_received);
        layoutIds.put(ViewTypeAgentVideo, R.layout.item_video_received);
    }

    /**
     * Runs on the UI thread. It drops the message's holder entry first, so later upload updates
     * for it find nothing. It then reports removal at the message's current index in items; if the
     * message is no longer in the list, the index is -1 and nothing is notified.
     */
    private void handleMessageRemoved(ChatMessage message) {
        viewHolders.remove(message);
        int index = items.indexOf(message);
        if (index != -1) {
            notifyItemRemoved(index);
        }
    }

    /**
     * May be called off the UI thread. It posts through whichever activity getCurrentActivity
     * returns, not this adapter's activity field.
     */
    public void messageRemoved(ChatMessage message) {
        HelpchatterActivity.getCurrentActivity().runOnUiThread(() -> handleMessageRemoved(message));
    }

    /**
     * The branch tests mirror getItemViewType's client rules: image first, then a secondary
     * attachment or video. That way the holder found under the message is of the class being cast
     * to. Plain text messages never have a map entry, so their row is refreshed by rebinding its
     * position instead.
     */
    private void handleUploadProgress(ChatMessage message, boolean uploading) {
        if (message.hasImage()) {
            SentPhotoHolder holder = (SentPhotoHolder) viewHolders.get(message);
            if (holder == null) {
                return;
            }
            holder.setUploading(message, uploading);
            // The entry is kept while not uploading, or while the message has no timestamp, so
            // later updates still reach this row. Once an upload is under way with a timestamp
            // set, the entry is removed, and further updates find no holder until the row is bound
            // again.
            if (!uploading || message.getTimestamp() == 0L) {
                return;
            }
        } else {
            // Text-only messages: notifyItemChanged makes RecyclerView rebind the row, so
            // SentTextHolder.bind redraws the offline styling and cancel button from the message's
            // current state.
            if (!message.hasAttachmentSecondary() && !message.hasVideo()) {
                int index = items.indexOf(message);
                if (index != -1) {
                    notifyItemChanged(index);
                }
                return;
            }
            SentVideoHolder holder = (SentVideoHolder) viewHolders.get(message);
            if (holder == null) {
                return;
            }
            holder.setUploading(message, uploading);
            if (!uploading || message.getTimestamp() == 0L) {
                return;
            }
        }
        viewHolders.remove(message);
    }

    /**
     * The throttle check and the lastClickTime update run on the calling thread, while the view
     * work is posted to the UI thread. elapsedRealtime is used, so changes to the wall clock do
     * not affect the one-second window.
     */
    public void updateUploadProgress(ChatMessage message, boolean uploading) {
        // Updates with uploading == false are throttled to one per second
        if (lastClickTime != 0L && !uploading && SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        // Every call that gets past the throttle resets lastClickTime, whether uploading is true
        // or false. A progress update (false) is therefore dropped if it arrives under 1000 ms after any
        // accepted update. For example, with an update accepted at 5000 ms, a false update at 5600
        // ms is skipped and one at 6000 ms goes through. Calls with uploading == true are never
        // skipped.
        lastClickTime = SystemClock.elapsedRealtime();
        // Posting keeps the holder lookup and view changes on the UI thread, the same thread where
        // onBindViewHolder and handleMessageRemoved write viewHolders.
        HelpchatterActivity.getCurrentActivity().runOnUiThread(() -> handleUploadProgress(message, uploading));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The order of checks sets priority: a flagged message is drawn as a date header even if it
     * also carries a rating, survey or media. For example, a client message with both an image and
     * a video is typed ViewTypeClientImage. Agent messages ignore hasAttachmentSecondary, so an
     * agent message with only a secondary attachment becomes a plain agent text row.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage message = items.get(position);

        if (message.isFlagged()) {
            return ViewTypeDate;
        } else if (message.hasRating()) {
            return ViewTypeAskRating;
        } else if (message.hasSurvey()) {
            return ViewTypeChatSurvey;
        } else {
            if (message.getSource() == ChatMessage.MessageSource.Client) {
                if (message.hasImage()) {
                    return ViewTypeClientImage;
                } else if (message.hasAttachmentSecondary() || message.hasVideo()) {
                    return ViewTypeClientVideo;
                } else {
                    return ViewTypeClientMessage;
                }
            } else {
                if (message.hasImage()) {
                    return ViewTypeAgentImage;
                } else if (message.hasVideo()) {
                    return ViewTypeAgentVideo;
                } else {
                    return ViewTypeAgentMessage;
                }
            }
        }
    }

    /**
     * The switch uses the holder's own view type, fixed when onCreateViewHolder built it, so each
     * cast matches the class created for that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatMessage message = items.get(position);
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case ViewTypeDate:
                ((DateTitleHolder) holder).bind(message);
                break;
            case ViewTypeAskRating:
                ((AskRatingHolder) holder).bind(message);
                break;
            case ViewTypeChatSurvey:
                ((ChatSurveyHolder) holder).bind(message);
                break;
            case ViewTypeClientMessage:
                ((SentTextHolder) holder).bind(message);
                break;
            case ViewTypeClientImage:
                // A recycled holder may still be mapped to the message it showed before. Removing
                // it from the values first keeps one entry per holder, so an upload update for the
                // old message can no longer alter this row.
                viewHolders.values().remove(holder);
                viewHolders.put(message, holder);
                ((SentPhotoHolder) holder).bind(message);
                break;
            case ViewTypeClientVideo:
                viewHolders.values().remove(holder);
                viewHolders.put(message, holder);
                ((SentVideoHolder) holder).bind(message);
                break;
            case ViewTypeAgentMessage:
                ((ReceivedTextHolder) holder).bind(message);
                break;
            case ViewTypeAgentImage:
                ((PhotoMessageHolder) holder).bind(message);
                break;
            case ViewTypeAgentVideo:
                ((VideoMessageHolder) holder).bind(message);
                break;
        }
    }

    /**
     * Layouts are inflated with attachToRoot false because RecyclerView attaches the row itself.
     * Only the survey holder is handed the activity explicitly; the other non-static holders reach
     * the adapter's activity and context through the enclosing instance.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (!layoutIds.containsKey(viewType))
            return null;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutIds.get(viewType), parent, false);

        switch (viewType) {
            case ViewTypeDate:
                return new DateTitleHolder(view);
            case ViewTypeAskRating:
                return new AskRatingHolder(view);
            case ViewTypeChatSurvey:
                ChatSurveyHolder holder = new ChatSurveyHolder(view);
                holder.setActivity(activity);
                return holder;
            case ViewTypeClientMessage:
                return new SentTextHolder(view);
            case ViewTypeClientImage:
                return new SentPhotoHolder(view);
            case ViewTypeClientVideo:
                return new SentVideoHolder(view);
            case ViewTypeAgentMessage:
                return new ReceivedTextHolder(view);
            case ViewTypeAgentImage:
                return new PhotoMessageHolder(view);
            case ViewTypeAgentVideo:
                return new VideoMessageHolder(view);
            default:
                return null;
        }
    }

    /// Date title holder
    public class DateTitleHolder extends RecyclerView.ViewHolder {
        public TextView dateText;

        public DateTitleHolder(@NonNull View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.text_date_title);
        }

        /**
         * Shows only the timestamp, formatted as a relative date by Utilities; the message text is
         * not used.
         */
        public void bind(ChatMessage message) {
            dateText.setText(Utilities.getInstance().formatRelativeDate(message.getTimestamp()));
        }
    }

    /// Ask rating holder
    public class AskRatingHolder extends RecyclerView.ViewHolder {
        public TextView bodyText;
        public Button reviewButton;

        public AskRatingHolder(@NonNull View itemView) {
            super(itemView);

            bodyText = itemView.findViewById(R.id.text_message_body);
            reviewButton = itemView.findViewById(R.id.button_review);
        }

        /**
         * The placeholder is replaced within whatever text the view currently shows, starting from
         * the layout's text on first bind. A rating of 1 gets the blue button; any other value,
         * including the 2 written after a click, gets the gray button with colorCameraIcon text.
         */
        public void bind(ChatMessage message) {
            String appName = Helpchatter.getInstance().getAppName();
            String text = bodyText.getText().toString().replace("{app_name}", appName);
            bodyText.setText(text);

            if (message.getRating() == 1) {
                reviewButton.setBackgroundResource(R.drawable.rounded_rectangle_blue_button);
            } else {
                int color = context.getResources().getColor(R.color.colorCameraIcon);
                reviewButton.setTextColor(color);
                reviewButton.setBackgroundResource(R.drawable.rounded_rectangle_gray_button);
            }

            reviewButton.setOnClickListener(view -> openReviewPage(message, view));
        }

        /**
         * An empty store link is logged and the click changes nothing, so the rating keeps its
         * value. Otherwise the event is tagged only while the rating is still 1, then the rating
         * becomes 2, so later clicks skip the tag. The message is persisted, and
         * notifyDataSetChanged rebinds every row, turning this button gray.
         */
        private void openReviewPage(ChatMessage message, View view) {
            String appStoreLink = Helpchatter.getInstance().getAppStoreLink();
            if (appStoreLink.isEmpty()) {
                String msg = "MessageListAdapter.AskRatingMessageHolder: Open app store error! appStoreLink=null";
                Helpchatter.getInstance().logError(msg);
                return;
            }
            if (message.getRating() == 1)
                ServerApiHelper.getInstance().tagEvent("_default_rating", "{}");
            message.setRating(2);  // Mark it as clicked
            ConversationManager.getInstance().persistMessage(message);
            MessageListAdapter.this.notifyDataSetChanged();

            // ACTION_VIEW lets the system choose an app able to open the store link.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreLink));
            context.startActivity(intent);
        }
    }

    /// Chat Survey Holder
    public class ChatSurveyHolder extends RecyclerView.ViewHolder {
        /**
         * The five star buttons in order, so index i stands for a rating of i + 1.
         */
        public List<ImageButton> starButtons;
        public TextView messageText;
        public TextView resultText;
        public Button feedbackButton;
        public Space space;
        public ConstraintLayout rateUsLayout;
        public Button rateUsButton;
        public Button newConversationButton;

        /**
         * Set by onCreateViewHolder through setActivity. Star clicks and successful conversation
         * ratings call onMessageChanged on it.
         */
        public HelpchatterActivity activity;

        public ChatSurveyHolder(@NonNull View itemView) {
            super(itemView);

            messageText = itemView.findViewById(R.id.text_message_body);

            starButtons = new ArrayList<>();
            starButtons.add(itemView.findViewById(R.id.button_star1));
            starButtons.add(itemView.findViewById(R.id.button_star2));
            starButtons.add(itemView.findViewById(R.id.button_star3));
            starButtons.add(itemView.findViewById(R.id.button_star4));
            starButtons.add(itemView.findViewById(R.id.button_star5));

            resultText = itemView.findViewById(R.id.text_star_result);
            feedbackButton = itemView.findViewById(R.id.button_feedback);

            space = itemView.findViewById(R.id.space_conversation);

            rateUsLayout = itemView.findViewById(R.id.layout_rate_us);
            rateUsButton = itemView.findViewById(R.id.button_rate_us);
            newConversationButton = itemView.findViewById(R.id.button_new_conversation);
        }

        public void setActivity(HelpchatterActivity activity)
        {
            this.activity = activity;
        }

        /**
         * Listeners are attached again on every bind so that each one closes over the message now
         * shown. A recycled holder therefore never acts on the message it displayed before.
         */
        public void bind(ChatMessage message) {
            // Show app name
            String appName = Helpchatter.getInstance().getAppName();
            String text = messageText.getText().toString().replace("{app_name}", appName);
            messageText.setText(text);

            renderRating(message);

            // Set up button listeners
            for (int i = 0; i < 5; i++) {
                ImageButton button = starButtons.get(i);
                // Copied into a final local so each lambda keeps its own value: for the third
                // star, i is 2 and a click sends rating 3.
                final int rating = i + 1;
                button.setOnClickListener((view) -> onStarClick(message, rating, view));
            }

            rateUsButton.setOnClickListener(view -> openAppStore(message, view));
            // The feedback and new-conversation buttons share one listener, and both submit the
            // current survey through rateConversation.
            View.OnClickListener listener = view -> rateConversation(message, view);
            feedbackButton.setOnClickListener(listener);
            newConversationButton.setOnClickListener(listener);
        }

        /**
         * Survey value 8 means no star is chosen: zero stars are filled, and the result text,
         * feedback button, spacer and rate-us block are hidden. Values 1 and 2 show the low-score
         * text and the feedback button. Values 3 to 5 show the high-score text, and only 5 also
         * shows the spacer and the rate-us block.
         */
        public void renderRating(ChatMessage message) {
            int rating = message.getSurveyValue();
            int starRating = rating;
            if (rating == 8) {
                starRating = 0;
                resultText.setVisibility(View.GONE);
                feedbackButton.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
                rateUsLayout.setVisibility(View.GONE);
            } else if (rating == 1 || rating == 2) {
                resultText.setVisibility(View.VISIBLE);
                resultText.setText(Utilities.getInstance().getString(R.string.hc_chat_survey_star1_2));
                feedbackButton.setVisibility(View.VISIBLE);
                space.setVisibility(View.VISIBLE);
                rateUsLayout.setVisibility(View.GONE);
            } else if (rating == 3 || rating == 4 || rating == 5) {
                resultText.setVisibility(View.VISIBLE);
                resultText.setText(Utilities.getInstance().getString(R.string.hc_chat_survey_star3_4_5));
                feedbackButton.setVisibility(View.GONE);
                if (rating == 3 || rating == 4)
                    space.setVisibility(View.GONE);
                else
                    space.setVisibility(View.VISIBLE);

                if (rating == 5)
                    rateUsLayout.setVisibility(View.VISIBLE);
                else
                    rateUsLayout.setVisibility(View.GONE);
            }

            // Indicate stars visually
            for (int i = 0; i < 5; i++) {
                ImageButton button = starButtons.get(i);
                // Fills the stars whose index is below starRating. For 4, indices 0 to 3 are
                // filled and index 4 stays empty; for 8, starRating was set to 0, so none are
                // filled.
                if (i < starRating)
                    button.setImageResource(R.drawable.star_rate_filled);
                else
                    button.setImageResource(R.drawable.star_rate_empty);
            }

            // Set up button colors
            boolean locked = message.isLocked();
            // A locked message gets gray buttons with colorCameraIcon text; otherwise the buttons
            // are blue with colorStar text. The feedback button is recolored only for ratings 1
            // and 2, when it is shown, while the rate-us button is recolored on every call.
            int color = context.getResources().getColor(locked ? R.color.colorCameraIcon : R.color.colorStar);
            if (rating == 1 || rating == 2) {
                feedbackButton.setTextColor(color);
                feedbackButton.setBackgroundResource(locked ?
                        R.drawable.rounded_rectangle_gray_button : R.drawable.rounded_rectangle_blue_button);
            }
            rateUsButton.setTextColor(color);
            rateUsButton.setBackgroundResource(locked ?
                    R.drawable.rounded_rectangle_gray_button : R.drawable.rounded_rectangle_blue_button);
        }

        /**
         * Locks the message before the server call, so repeated taps send at most one request. The
         * lock stays even if the call fails; success only triggers a redraw through the activity.
         */
        private void rateConversation(ChatMessage message, View view) {
            if (!message.isLocked()) {
                message.lock();
                ServerApiHelper.getInstance().ratingConversation(message.getSurvey(), message.getTimestamp(),
                        (success, data) -> handleNewConversationResult(message, success, data));
            }
        }

        /**
         * Ignored once the message is locked. The new rating is stored and the row redrawn before
         * the server call, so the stars change at once; the server's answer is checked only to log
         * a failure.
         */
        private void onStarClick(ChatMessage message, int rating, View view) {
            if (message.isLocked())
                return;

            message.setSurveyIfUnlocked(rating);
            activity.onMessageChanged(message);

            ServerApiHelper.getInstance().ratingConversation(message.getSurvey(), message.getTimestamp(),
                    (success, data) -> logStarListenerFailure(message, success, data));
        }

        /**
         * Opens the store link without changing the message, and tags the default-rating event
         * only while the survey is unlocked. An empty link is logged and the click does nothing.
         */
        private void openAppStore(ChatMessage message, View view) {
            String appStoreLink = Helpchatter.getInstance().getAppStoreLink();
            if (appStoreLink.isEmpty()) {
                String msg = "MessageListAdapter.ChatSurveyHolder: Open app store error! appStoreLink=null";
                Helpchatter.getInstance().logError(msg);
                return;
            }
            if (!message.isLocked())
                ServerApiHelper.getInstance().tagEvent("_default_rating", "{}");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreLink));
            context.startActivity(intent);
        }

        /**
         * Callback for rateConversation. On failure it logs the survey value and the server data
         * and leaves the message locked; on success it asks the activity to redraw the message.
         */
        void handleNewConversationResult(ChatMessage message, boolean success, String data) {
            if (!success) {
                String msg = "MessageListAdapter.ChatSurveyHolder: newConversationButtonListener failed!" +
                        " chatSurvey=" + message.getSurvey() + ",data=" + data;
                Helpchatter.getInstance().logError(msg);
                return;
            }

            activity.onMessageChanged(message);
        }

        /**
         * Callback for star ratings. Only failures are logged, because the row was already redrawn
         * before the request went out.
         */
        static void logStarListenerFailure(ChatMessage message, boolean success, String data) {
            if (!success) {
                String msg = "MessageListAdapter.ChatSurveyHolder: buttonStarListener failed!" +
                        " chatSurvey=" + message.getSurvey() + ",data=" + data;
                Helpchatter.getInstance().logError(msg);
            }
        }
    }

    /// Sending Text Holder
    public class SentTextHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public TextView bodyText;
        public TextView timeText;
        public ImageButton cancelButton;

        /**
         * Holds the links found in the bound text, recomputed on every bind. The context menu
         * offers one copy entry per link, in this order.
         */
        public List<String> links = new ArrayList<>();

        public SentTextHolder(@NonNull View itemView) {
            super(itemView);

            bodyText = itemView.findViewById(R.id.text_message_body);
            timeText = itemView.findViewById(R.id.text_message_time);
            cancelButton = itemView.findViewById(R.id.image_cancel_upload_message_photo);
            itemView.setOnCreateContextMenuListener(this);
        }

        /**
         * When isLocal is true, the row gets the offline bubble and a visible cancel button that
         * passes the message to the activity's onMessageRemoved. Otherwise the normal bubble is
         * used and the button is hidden.
         */
        public void bind(ChatMessage message)
        {
            String msg = message.getText();
            bodyText.setText(Utilities.getInstance().linkify(msg));
            bodyText.setMovementMethod(LinkMovementMethod.getInstance());
            bodyText.setLinkTextColor(Color.WHITE);

            if (message.isLocal()) {
                bodyText.setBackgroundResource(R.drawable.rounded_rectangle_offline_sent);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(view -> openChat(message, view));
            } else {
                bodyText.setBackgroundResource(R.drawable.rounded_rectangle_sent);
                cancelButton.setVisibility(View.GONE);
            }

            links = Utilities.getInstance().extractLinks(msg);
            timeText.setText(message.getDisplayTime());
        }

        /**
         * Cancel action: passes the message to the activity's onMessageRemoved.
         */
        private void openChat(ChatMessage message, View view) {
            activity.onMessageRemoved(message);
        }

        /**
         * item is the position in links captured when the menu was built. Returning true marks the
         * menu click as handled.
         */
        private boolean copyLink(int item, MenuItem menuItem) {
            Utilities.getInstance().copyToClipboard(links.get(item));
            return true;
        }

        /**
         * Adds one menu item per link. With one link it uses the plain copy label; with more, each
         * label is formatted with a 1-based number, so three links give entries numbered 1, 2 and
         * 3. With no links nothing is added. Every item takes the pressed view's id as its item
         * id.
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            for (int x = 0; x < links.size(); x++) {
                String linkText = links.size() == 1 ?
                        Utilities.getInstance().getString(R.string.hc_message_list_copy_link) :
                        String.format(Utilities.getInstance().getString(R.string.hc_message_list_copy_link_n), x + 1);
                final int index = x;
                menu.add(Menu.NONE, view.getId(), Menu.NONE, linkText).setOnMenuItemClickListener(menuItem -> copyLink(index, menuItem));
            }
        }
    }

    /// Receiving Text Holder
    public static class ReceivedTextHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public TextView bodyText;
        public TextView timeText;
        public TextView nameText;

        public List<String> links = new ArrayList<>();

        public ReceivedTextHolder(@NonNull View itemView) {
            super(itemView);

            bodyText = itemView.findViewById(R.id.text_message_body);
            timeText = itemView.findViewById(R.id.text_message_time);
            nameText = itemView.findViewById(R.id.text_message_name);
            itemView.setOnCreateContextMenuListener(this);
        }

        /**
         * Same link handling as the sent text row, but links are shown in blue. The name line
         * joins the sender's value and the company name with a vertical bar, so sender X and
         * company Y give "X | Y". The class is static and reads only the message and the
         * singletons.
         */
        public void bind(ChatMessage message) {
            String msg = message.getText();
            bodyText.setText(Utilities.getInstance().linkify(msg));
            bodyText.setMovementMethod(LinkMovementMethod.getInstance());
            bodyText.setLinkTextColor(Color.BLUE);
            links = Utilities.getInstance().extractLinks(msg);

            timeText.setText(message.getDisplayTime());

            String name = Helpchatter.getInstance().getCompanyName();
            nameText.setText(message.getSender().getValue() + " | " + name);
        }

        private boolean copyLink(int item, MenuItem menuItem) {
            Utilities.getInstance().copyToClipboard(links.get(item));
            return true;
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            for (int x = 0; x < links.size(); x++) {
                String linkText = links.size() == 1 ?
                        Utilities.getInstance().getString(R.string.hc_message_list_copy_link) :
                        String.format(Utilities.getInstance().getString(R.string.hc_message_list_copy_link_n), x + 1);
                final int index = x;
                menu.add(Menu.NONE, view.getId(), Menu.NONE, linkText).setOnMenuItemClickListener(menuItem -> copyLink(index, menuItem));
            }
        }
    }

    /// Sending Photo Holder
    public class SentPhotoHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public ImageButton photoButton;
        public ImageButton cancelButton;

        public SentPhotoHolder(@NonNull View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.text_message_time);
            photoButton = itemView.findViewById(R.id.image_message_photo);
            cancelButton = itemView.findViewById(R.id.image_cancel_upload_message_photo);
        }

        /**
         * The click listener and the cancel button's visibility are reset on every bind, so a
         * recycled row reflects only the current message.
         */
        public void bind(ChatMessage message) {
            timeText.setText(message.getDisplayTime());

            // Display thumbnail
            ImageUtilities.getInstance().loadThumbnail(context, message, photoButton, 1);
            // Set up click listener to open photo view
            photoButton.setOnClickListener(view -> openPhoto(message, view));

            // Setup ability to cancel upload
            if (message.isLocal()) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(view -> openChat(message, view));
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }

        /**
         * The message is handed over through a static field on PhotoViewActivity, not through
         * intent extras, so it is assigned before startActivity.
         */
        private void openPhoto(ChatMessage photoItem, View view) {
            Intent intent = new Intent(context, PhotoViewActivity.class);
            PhotoViewActivity.currentPhoto = photoItem;   // Pass message to activity statically
            context.startActivity(intent);
        }

        private void openChat(ChatMessage message, View view) {
            activity.onMessageRemoved(message);
        }

        /**
         * Shows the processing label only while uploading a message whose isLocal is true; in
         * every other case the display time comes back. The cancel button follows isLocal alone.
         */
        public void setUploading(ChatMessage message, boolean uploading) {
            if (uploading && message.isLocal())
                timeText.setText(R.string.hc_processing_text);
            else
                timeText.setText(message.getDisplayTime());
            cancelButton.setVisibility(message.isLocal() ? View.VISIBLE : View.GONE);

        }
    }

    /// Receiving Photo Holder
    public class PhotoMessageHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView nameText;
        public ImageButton photoButton;

        public PhotoMessageHolder(@NonNull View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.text_message_time);
            nameText = itemView.findViewById(R.id.text_message_name);
            photoButton = itemView.findViewById(R.id.image_message_photo);
        }

        /**
         * Agent photo row: it has no cancel control, and its name line is built the same way as in
         * ReceivedTextHolder.
         */
        public void bind(ChatMessage message) {
            timeText.setText(message.getDisplayTime());

            String name = Helpchatter.getInstance().getCompanyName();
            nameText.setText(message.getSender().getValue() + " | " + name);

            // Display thumbnail
            ImageUtilities.getInstance().loadThumbnail(context, message, photoButton, 1);
            // Set up click listener to open photo view
            photoButton.setOnClickListener(view -> openPhoto(message, view));
        }

        private void openPhoto(ChatMessage photoItem, View view) {
            Intent intent = new Intent(context, PhotoViewActivity.class);
            PhotoViewActivity.currentPhoto = photoItem;   // Pass message to activity statically
            context.startActivity(intent);
        }
    }

    /// Sending Video Holder
    public class SentVideoHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public TextView bodyText;
        public TextView timeText;
        public ImageButton videoButton;
        public ImageButton cancelButton;
        /**
         * The thumbnail load started by the latest bind, kept so that the next bind can cancel it
         * before starting one for another message.
         */
        public ThumbnailLoadTask thumbnailTask;

        public List<String> links = new ArrayList<>();

        public SentVideoHolder(@NonNull View itemView) {
            super(itemView);

            bodyText = itemView.findViewById(R.id.text_message_body);
            timeText = itemView.findViewById(R.id.text_message_time);
            videoButton = itemView.findViewById(R.id.image_message_video);
            cancelButton = itemView.findViewById(R.id.image_cancel_upload_message_photo);
            itemView.setOnCreateContextMenuListener(this);

        }

        /**
         * For a local message the body shows the literal "(video)" and links is emptied, so the
         * context menu offers nothing. Otherwise a text equal to "(video)" is replaced by the
         * media URL, which becomes the tappable link; any other text is linkified as it is.
         */
        public void bind(ChatMessage message) {
            boolean local = message.isLocal();
            if (local) {
                bodyText.setText("(video)");
                links = new ArrayList<>();
            } else {
                String text = message.getText();
                if (text.equals("(video)")) {
                    String media = message.getMediaUrl();
                    bodyText.setText(Utilities.getInstance().linkify(media));
                    links = Utilities.getInstance().extractLinks(media);
                } else {
                    bodyText.setText(Utilities.getInstance().linkify(text));
                    links = Utilities.getInstance().extractLinks(text);
                }

                bodyText.setMovementMethod(LinkMovementMethod.getInstance());
                bodyText.setLinkTextColor(Color.WHITE);
            }

            timeText.setText(message.getDisplayTime());

            // A local row gets no click listener, a dark background and the system upload icon
            // instead of a thumbnail. Both branches cancel the earlier thumbnail load first.
            if (local) {
                if (thumbnailTask != null)
                    thumbnailTask.cancel(true);
                videoButton.setOnClickListener(null);
                videoButton.setBackgroundColor(context.getResources().getColor(android.R.color.background_dark));
                videoButton.setImageResource(android.R.drawable.stat_sys_upload);
            } else {
                if (thumbnailTask != null)
                    thumbnailTask.cancel(true);
                // Runs on the thread pool executor, so thumbnail loads for several rows run in
                // parallel instead of queuing on AsyncTask's default serial executor.
                thumbnailTask = (ThumbnailLoadTask) new ThumbnailLoadTask(context, videoButton)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message);
                // Set up click listener to open video view
                videoButton.setOnClickListener(view -> openVideo(message, view));
            }

            // Setup ability to cancel upload
            if (local) {
                bodyText.setBackgroundResource(R.drawable.rounded_rectangle_offline_sent);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(view -> openChat(message, view));
            } else {
                bodyText.setBackgroundResource(R.drawable.rounded_rectangle_sent);
                cancelButton.setVisibility(View.GONE);
            }
        }

        private void openChat(ChatMessage message, View view) {
            activity.onMessageRemoved(message);
        }

        private void openVideo(ChatMessage videoItem, View view) {
            Intent intent = new Intent(context, VideoViewActivity.class);
            VideoViewActivity.currentMedia = videoItem;   // Pass message to activity statically
            context.startActivity(intent);
        }

        /**
         * Unlike the photo row, this shows the processing label whenever uploading is true,
         * whether or not the message is local.
         */
        public void setUploading(ChatMessage message, boolean uploading) {
            if (uploading)
                timeText.setText(R.string.hc_processing_text);
            else
                timeText.setText(message.getDisplayTime());
            cancelButton.setVisibility(message.isLocal() ? View.VISIBLE : View.GONE);
        }

        /**
         * item indexes links as it stood when the menu was built; returning true marks the click
         * as handled.
         */
        private boolean copyLink(int item, MenuItem menuItem) {
            Utilities.getInstance().copyToClipboard(links.get(item));
            return true;
        }

        /**
         * Same menu as the text rows. For a local message links is empty, so no entries appear.
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            for (int x = 0; x < links.size(); x++) {
                String linkText = links.size() == 1 ?
                        Utilities.getInstance().getString(R.string.hc_message_list_copy_link) :
                        String.format(Utilities.getInstance().getString(R.string.hc_message_list_copy_link_n), x + 1);
                final int index = x;
                menu.add(Menu.NONE, view.getId(), Menu.NONE, linkText).setOnMenuItemClickListener(menuItem -> copyLink(index, menuItem));
            }
        }
    }

    /// Receiving Video Holder
    public class VideoMessageHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public TextView bodyText;
        public TextView timeText;
        public TextView nameText;
        public ImageButton videoButton;
        public ThumbnailLoadTask thumbnailTask;

        public List<String> links = new ArrayList<>();

        public VideoMessageHolder(@NonNull View itemView) {
            super(itemView);

            bodyText = itemView.findViewById(R.id.text_message_body);
            timeText = itemView.findViewById(R.id.text_message_time);
            nameText = itemView.findViewById(R.id.text_message_name);
            videoButton = itemView.findViewById(R.id.image_message_video);
            itemView.setOnCreateContextMenuListener(this);
        }

        /**
         * Substitutes the media URL when the text is exactly "(video)", then linkifies whichever
         * text remains. The previous bind's thumbnail task is cancelled before a new one starts,
         * and the click listener is attached again for the current message.
         */
        public void bind(ChatMessage message) {
            String text = message.getText();
            if (text.equals("(video)"))
                text = message.getMediaUrl();

            bodyText.setText(Utilities.getInstance().linkify(text));
            links = Utilities.getInstance().extractLinks(text);

            bodyText.setMovementMethod(LinkMovementMethod.getInstance());
            bodyText.setLinkTextColor(Color.BLUE);

            timeText.setText(message.getDisplayTime());

            String name = Helpchatter.getInstance().getCompanyName();
            nameText.setText(message.getSender().getValue() + " | " + name);

            if (thumbnailTask != null)
                thumbnailTask.cancel(true);
            thumbnailTask = (ThumbnailLoadTask) new ThumbnailLoadTask(context, videoButton)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message);
            // Set up click listener to open video view
            videoButton.setOnClickListener(view -> openVideo(message, view));
        }

        /**
         * Passes the message through VideoViewActivity's static currentMedia field, assigned
         * before the activity starts.
         */
        private void openVideo(ChatMessage videoItem, View view) {
            Intent intent = new Intent(context, VideoViewActivity.class);
            VideoViewActivity.currentMedia = videoItem;   // Pass message to activity statically
            context.startActivity(intent);
        }

        private boolean copyLink(int item, MenuItem menuItem) {
            Utilities.getInstance().copyToClipboard(links.get(item));
            return true;
        }

        /**
         * Builds the same per-link copy menu as the other rows: a single plain label for one link,
         * numbered labels from 1 for several, and nothing when links is empty.
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            for (int x = 0; x < links.size(); x++) {
                String linkText = links.size() == 1 ?
                        Utilities.getInstance().getString(R.string.hc_message_list_copy_link) :
                        String.format(Utilities.getInstance().getString(R.string.hc_message_list_copy_link_n), x + 1);
                final int index = x;
                menu.add(Menu.NONE, view.getId(), Menu.NONE, linkText).setOnMenuItemClickListener(menuItem -> copyLink(index, menuItem));
            }
        }
    }
}
