/*
 * Keeps one shared help-chat conversation in memory and in HelpchatterUserDefaults, spread over
 * four lists. messages is the displayed timeline with date separators, syncedMessages and
 * pendingMessages are what the two save methods persist, and unsentMessages holds older entries
 * trimmed off the display. loadMessages rebuilds all four from storage, the add, insert, download,
 * resend and mark-sent methods change them as the chat runs, and saveAll writes them back. Storage
 * keys are scoped by conversationKey, so it has to hold the same value at load and save time to
 * reach the same records. Methods that append a synced message call addToTimeline before moving
 * lastMessageTime forward, because the separator decision compares against the previous time.
 */
package com.alvolor.helpchatter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationManager {

    /**
     * Scopes every storage key; null or empty falls back to the unscoped keys.
     */
    public String conversationKey;
    /**
     * Time of the last message placed on the synced timeline; addToTimeline compares against it to
     * decide on a new date separator, and loadMessages resets it to 0.
     */
    public long lastMessageTime;
    /**
     * Both start empty; addSupportMessage calls isEmpty on them, so the setters must not pass
     * null.
     */
    public String supportMessage = "";
    public String supportName = "";

    /**
     * Displayed timeline in order, mixing real messages with separator entries made by
     * ChatMessage.ofTimestamp.
     */
    public List<ChatMessage> messages = new ArrayList<>();
    /**
     * Older non-flagged entries trimmed from the front of messages by loadMessages, oldest first;
     * sendNextUnsent takes them back from the end. These are not the records stored under the
     * "hcMsgUnsent" keys.
     */
    public List<ChatMessage> unsentMessages = new ArrayList<>();
    /**
     * Messages that saveMessages writes, newest last.
     */
    public List<ChatMessage> syncedMessages = new ArrayList<>();
    /**
     * Messages not yet confirmed, oldest first; saveUnsentMessages stores these under the unsent
     * keys.
     */
    public List<ChatMessage> pendingMessages = new ArrayList<>();

    /**
     * The holder's class initialisation creates the single instance on the first getInstance call,
     * and the JVM runs that initialisation only once.
     */
    public static class InstanceHolder {
        public static final ConversationManager instance = new ConversationManager();
    }

    public static ConversationManager getInstance() {
        return InstanceHolder.instance;
    }

    public int getMessageCount() {
        return messages.size();
    }

    public void setConversationKey(String key) {
        conversationKey = key;
    }

    public int getUnsentCount() {
        return unsentMessages.size();
    }

    /**
     * Slot key for stored pending message i, built by TextBuildUtils.appendInt from the prefix,
     * the conversation key and i when a key is set, and from the prefix and i alone otherwise.
     */
    public final String getUnsentMessageKey(int i) {
        if (conversationKey != null && !conversationKey.isEmpty()) {
            StringBuilder builder = new StringBuilder("hcMsgUnsent");
            return TextBuildUtils.appendInt(i, conversationKey, builder);
        }
        else {
            return StringHelpers.concatStringInt("hcMsgUnsent", i);
        }
    }

    /**
     * Without a conversation key this is "hcMsgCount", the same key the version 0 branch of
     * loadMessages reads.
     */
    public final String getMessageCountKey() {
        if (conversationKey != null && !conversationKey.isEmpty()) {
            return StringHelpers.appendTwoStrings(new StringBuilder("hcMsg"), conversationKey, "Count");
        }
        return "hcMsgCount";
    }

    public final String getUnsentCountKey() {
        if (conversationKey != null && !conversationKey.isEmpty()) {
            return StringHelpers.appendTwoStrings(new StringBuilder("hcMsgUnsent"), conversationKey, "Count");
        }
        return "hcMsgUnsentCount";
    }

    /**
     * Rebuilds all four lists from storage, so anything in memory that was not saved is lost. The
     * stored version picks the layout: 0 reads unscoped "hcMsg" slots and keeps only local
     * messages as pending, 1 reads the keyed synced and pending slots, and any other value loads
     * nothing.
     */
    public void loadMessages() {
        messages.clear();
        unsentMessages.clear();
        syncedMessages.clear();
        pendingMessages.clear();

        lastMessageTime = 0;

        int oldRecordVer = HelpchatterUserDefaults.getInt("hcMsgVer");
        if (oldRecordVer == 0) {
            int oldMsgCount = HelpchatterUserDefaults.getInt("hcMsgCount");
            for (int i = 0; i < oldMsgCount; i++) {
                String key = "hcMsg" + i;
                String jsonString = HelpchatterUserDefaults.getString(key);
                // Empty or missing slots are logged with the counts and skipped, so one bad slot
                // does not end the load; a slot whose JSON does not parse is skipped without a
                // log.
                if (jsonString == null || jsonString.isEmpty()) {
                    String details = TextBuildUtils.appendIntAfterStrings(oldRecordVer, jsonString, ",recordVer=",
                            TextBuildUtils.builderFromInts(oldMsgCount, i, "oldMsgCount=", ",i=", ",jsonString="));
                    Helpchatter.getInstance().logError("MessageManager.loadMessages PREFERENCES_SAVE: " + details);
                    continue;
                }
                ChatMessage message = ChatMessage.fromJsonString(jsonString);
                if (null != message) {
                    // Remembers the storage slot so persistMessage can later rewrite this entry in
                    // place.
                    message.setPosition(i);
                    // Only local messages are kept from the old layout; they become pending again,
                    // with no separators added.
                    if (message.isLocal()) {
                        messages.add(message);
                        pendingMessages.add(message);
                    }
                }
            }
        }
        else if (oldRecordVer == 1) {
            int oldMsgCount = loadMessageCount();
            for (int i = 0; i < oldMsgCount; i++) {
                String jsonString = readMessageJson(i);
                if (jsonString == null || jsonString.isEmpty()) {
                    String details = "oldMsgCount=" + oldMsgCount + ",jsonString=" + jsonString + ",recordVer=" + oldRecordVer;
                    Helpchatter.getInstance().logError("MessageManager.loadMessages PREFERENCES_SAVE: " + details);
                    continue;
                }
                ChatMessage message = ChatMessage.fromJsonString(jsonString);
                if (null != message) {
                    // Same slot bookkeeping as in the old layout.
                    message.setPosition(i);
                    messages.add(message);
                    // addToTimeline must run before lastMessageTime moves to this message, or the
                    // separator test would compare the message with itself.
                    addToTimeline(message);
                    syncedMessages.add(message);
                    lastMessageTime = message.getTimestamp();
                }
            }

            // Pending messages go after the synced ones with no separator and no slot position
            // set.
            int unsentMsgCount = loadUnsentMessageCount();
            for (int i = 0; i < unsentMsgCount; i++) {
                String jsonString = readUnsentMessageJson(i);
                if (jsonString == null || jsonString.isEmpty()) {
                    String details = TextBuildUtils.concatWithInt(unsentMsgCount, "oldMsgCount=", ",jsonString=", jsonString);
                    Helpchatter.getInstance().logError("MessageManager.loadMessages PREFERENCES_UNSENT: " + details);
                    continue;
                }
                ChatMessage message = ChatMessage.fromJsonString(jsonString);
                if (null != message) {
                    messages.add(message);
                    pendingMessages.add(message);
                }
            }
        }

        // Trims the timeline to 10 entries from the front, moving non-flagged entries to
        // unsentMessages and dropping flagged ones. It stops early at the first local entry, so
        // the list can stay longer. Example: 13 entries starting with separator, m1, m2 end with
        // unsentMessages = [m1, m2] and 10 entries left.
        final int msgLimit = 10;
        while (messages.size() > msgLimit) {
            ChatMessage message = messages.get(0);
            if (message.isLocal()) {
                break;
            }
            if (!message.isFlagged()) {
                unsentMessages.add(message);
            }
            messages.remove(0);
        }
    }

    public final String getMessageKey(int i) {
        if (conversationKey != null && !conversationKey.isEmpty()) {
            StringBuilder builder = new StringBuilder("hcMsg");
            return TextBuildUtils.appendInt(i, conversationKey, builder);
        }
        return StringHelpers.concatStringInt("hcMsg", i);
    }

    public final String readMessageJson(int i) {
        return HelpchatterUserDefaults.getString(getMessageKey(i));
    }

    public final String readUnsentMessageJson(int i) {
        return HelpchatterUserDefaults.getString(getUnsentMessageKey(i));
    }

    public final int loadMessageCount() {
        return HelpchatterUserDefaults.getInt(getMessageCountKey());
    }

    public final int loadUnsentMessageCount() {
        return HelpchatterUserDefaults.getInt(getUnsentCountKey());
    }

    public final void saveMessageCount(int count) {
        HelpchatterUserDefaults.putInt(getMessageCountKey(), count);
    }

    public final void saveUnsentMessageCount(int count) {
        HelpchatterUserDefaults.putInt(getUnsentCountKey(), count);
    }

    /**
     * Appends a server message parsed from json. maybeSendRating runs first because it inspects
     * the current last entry, which is the survey candidate only before the new message lands. Any
     * exception is logged and action is performed directly, so the callback also runs on the
     * failure path.
     */
    public void addMessage(JSONObject json, Action action) {
        try {
            ChatMessage message = new ChatMessage(json, true);
            maybeSendRating();
            messages.add(message);
            addToTimeline(message);
            syncedMessages.add(message);
            lastMessageTime = message.getTimestamp();
            // On success action is handed to loadImage instead of being performed here.
            message.loadImage(action);
        }
        catch (Exception e) {
            Helpchatter.getInstance().logError("MessageManager.addMessage: error=" + e);
            action.perform();
        }
    }

    /**
     * Puts an older message at the top with its own separator; it joins neither syncedMessages nor
     * lastMessageTime, so saveMessages does not write it.
     */
    public void insertMessage(JSONObject json, Action action) {
        try {
            ChatMessage message = new ChatMessage(json, true);
            insertWithSeparator(message);
            message.loadImage(action);
        }
        catch (Exception e) {
            Helpchatter.getInstance().logError("MessageManager.insertMessage: error=" + e);
            action.perform();
        }
    }

    public void onDownloadMessage(JSONObject jsonObject, Action action) {
        try {
            // "sid" is required and throws JSONException when absent, while "timestamp" defaults
            // to 0.
            long serverId = jsonObject.getLong("sid");
            long timestamp = jsonObject.optLong("timestamp", 0);

            boolean hasMessage = hasMessage(serverId, timestamp);
            // A pending message with this server id leaves pendingMessages whether or not the
            // timeline already has the message; it stays in messages.
            removeMessageById(serverId);
            // A message already on the timeline only advances lastMessageTime before the callback
            // runs.
            if (hasMessage) {
                lastMessageTime = timestamp;
                action.perform();
            }
            else {
                ChatMessage message = new ChatMessage(jsonObject, true);
                maybeSendRating();
                messages.add(message);
                addToTimeline(message);
                syncedMessages.add(message);
                lastMessageTime = message.getTimestamp();
                message.loadImage(action);
            }
        }
        catch (JSONException e) {
            Helpchatter.getInstance().logError("MessageManager.onDownloadMessage: error=" + e);
            action.perform();
        }
    }

    /**
     * Reference comparison: true only for the very object at the end of the timeline.
     */
    public boolean isLatestMessage(ChatMessage message) {
        return !messages.isEmpty() && HelperUtils.getFromEnd(1, messages) == message;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    /**
     * Only the pending and displayed lists lose the message; syncedMessages and any separator
     * before it are left as they are.
     */
    public void removeMessage(ChatMessage message) {
        message.clearAttachment();
        pendingMessages.remove(message);
        messages.remove(message);
    }

    /**
     * Moves the message to the end of the timeline with a new timestamp and from pending to
     * synced, adding a separator when the new time starts a new day.
     */
    public void resendMessage(ChatMessage message, long timestamp) {
        message.setTimestamp(timestamp);
        pendingMessages.remove(message);
        messages.remove(message);
        messages.add(message);
        addToTimeline(message);
        syncedMessages.add(message);
        lastMessageTime = message.getTimestamp();
    }

    /**
     * Writes the message back to the synced slot it was loaded from, once: the position becomes
     * -1, so later calls do nothing until a new position is set.
     */
    public void persistMessage(ChatMessage message) {
        int position = message.getPosition();
        if (position != -1) {
            message.setPosition(-1);
            saveMessage(position, message.toJsonString());
            HelpchatterUserDefaults.apply();
        }
    }

    /**
     * Confirms a pending message in place: it keeps its spot in messages but moves to
     * syncedMessages and may get a separator. url must not be null, and an empty url leaves the
     * video URL as it was.
     */
    public void markMessageSent(ChatMessage message, long timestamp, String url) {
        message.setTimestamp(timestamp);
        if (!url.isEmpty()) {
            message.setVideoUrl(url);
        }
        message.clearAttachment();
        pendingMessages.remove(message);
        addToTimeline(message);
        syncedMessages.add(message);
        lastMessageTime = message.getTimestamp();
    }

    public void setSupportMessageAndName(String message, String name) {
        supportMessage = message;
        supportName = name;
    }

    public void setSupportMessage(String message) {
        supportMessage = message;
    }

    /**
     * Appends the configured support text as a server message; nothing happens while
     * supportMessage is empty. A missing name is replaced by the string resource and kept in
     * supportName for later calls.
     */
    public void addSupportMessage(Context context) {
        if (supportMessage.isEmpty()) {
            return;
        }

        if (supportName.isEmpty()) {
            supportName = context.getResources().getString(R.string.hc_message_list_customer_support_name);
        }

        final ChatMessage message = ChatMessage.createNew(supportMessage, supportName, ChatMessage.MessageSource.Server);
        messages.add(message);
        addToTimeline(message);
        syncedMessages.add(message);
        lastMessageTime = message.getTimestamp();
    }

    /**
     * Oldest pending message, or null when there is none.
     */
    public ChatMessage getFirstPendingMessage() {
        if (!pendingMessages.isEmpty()) {
            return pendingMessages.get(0);
        }
        return null;
    }

    /**
     * Creates a client message under the current username and appends it to messages and
     * pendingMessages without a separator. The separator comes later, through addToTimeline in
     * markMessageSent or resendMessage.
     */
    public ChatMessage addClientMessage(long timestamp, String text, MediaAttachment attachment) {
        ChatMessage newMessage = new ChatMessage(
                timestamp,
                text,
                new ValueHolder(Helpchatter.getInstance().getUsername()),
                0L,
                ChatMessage.MessageSource.Client,
                attachment,
                0,
                0);
        maybeSendRating();
        messages.add(newMessage);
        pendingMessages.add(newMessage);
        return newMessage;
    }

    /**
     * Restores the newest trimmed message to the top of the timeline, one per call, and passes
     * action with position - 1 to an EventDispatcher for its image load; with nothing left, action
     * is performed at once.
     */
    public void sendNextUnsent(int position, Action action) {
        int unsentCount = unsentMessages.size();
        if (unsentCount != 0) {
            ChatMessage message = unsentMessages.get(unsentCount - 1);
            unsentMessages.remove(message);
            insertWithSeparator(message);
            message.loadImage(new EventDispatcher(this, position - 1, action));
        }
        else {
            action.perform();
        }
    }

    /**
     * Example: with [sep(day 5), m], a new m0 from day 5 gives [sep, m0, sep, m], and the second
     * separator is then removed, leaving [sep, m0, m]; an m0 from day 4 keeps both separators.
     */
    public void insertWithSeparator(ChatMessage message) {
        long timestamp = message.getTimestamp();
        messages.add(0, ChatMessage.ofTimestamp(timestamp));
        messages.add(1, message);
        ChatMessage next = messages.size() > 2 ? messages.get(2) : null;
        // drop the following date separator when it falls on the same day
        if (null != next && next.isFlagged() && DateHelper.getInstance().isSameDay(timestamp, next.getTimestamp())) {
            messages.remove(2);
        }
    }

    /**
     * Adds a date separator just before a message that is already appended, when its day differs
     * from lastMessageTime. Local messages are judged by the current time instead of their own
     * timestamp, though the message itself is not changed.
     */
    public final void addToTimeline(@NonNull ChatMessage message) {
        int size = messages.size();
        long timestamp = message.getTimestamp();
        long now = System.currentTimeMillis();
        if (message.isLocal()) {
            timestamp = now;
        }
        // After loadMessages resets lastMessageTime to 0, the first appended message gets a
        // separator unless its day matches that of time 0.
        if (size != 0 && DateHelper.getInstance().isSameDay(timestamp, lastMessageTime)) {
            return;
        }
        // Inserts just before the message, so the caller must already have added the message.
        int index = messages.size() - 1;
        // Searches back from the end for the message by reference; if it is not found the scan
        // stops at 0 and the separator goes to the front. Example: a message at index 4 gets the
        // separator at 4 and moves to 5.
        while (index > 0 && messages.get(index) != message) {
            index--;
        }
        messages.add(index, ChatMessage.ofTimestamp(timestamp));
    }

    /**
     * Scans newest to oldest over non-flagged entries and matches only when both server id and
     * timestamp are equal. It returns false early at the first entry whose id and timestamp are
     * both larger than the requested ones; for example, a search for (7, 100) stops on (9, 120).
     */
    public final boolean hasMessage(long serverId, long timestamp) {
        for (int msgIndex = messages.size() - 1; msgIndex >= 0; --msgIndex) {
            ChatMessage message = messages.get(msgIndex);
            if (!message.isFlagged()) {
                long messageServerId = message.getServerId();
                long messageTimestamp = message.getTimestamp();
                if (serverId < messageServerId && timestamp < messageTimestamp) {
                    break;
                }
                if (serverId == messageServerId && timestamp == messageTimestamp) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes at most the first pending message with this server id; returning right after the
     * removal keeps the index loop from skipping entries.
     */
    public final void removeMessageById(long serverId) {
        for (int i = 0; i < pendingMessages.size(); i++) {
            if (serverId == pendingMessages.get(i).getServerId()) {
                pendingMessages.remove(i);
                return;
            }
        }
    }

    /**
     * True when the last timeline entry carries a survey that is not locked yet; false on an empty
     * timeline.
     */
    public boolean shouldRate() {
        if (!messages.isEmpty()) {
            ChatMessage lastMessage = (ChatMessage) HelperUtils.getFromEnd(1, messages);
            return lastMessage.hasSurvey() && !lastMessage.isLocked();
        }
        return false;
    }

    /**
     * Locking the entry before the request makes each survey go out once, since shouldRate then
     * returns false for it; no callback is passed.
     */
    public void maybeSendRating() {
        if (shouldRate()) {
            ChatMessage message = (ChatMessage) HelperUtils.getFromEnd(1, messages);
            message.lock();
            ServerApiHelper.getInstance().ratingConversation(message.getSurvey(), message.getTimestamp(), null);
        }
    }

    public final void saveUnsentMessage(int i, String jsonString) {
        HelpchatterUserDefaults.putString(getUnsentMessageKey(i), jsonString);
    }

    public final void saveMessage(int i, String jsonString) {
        HelpchatterUserDefaults.putString(getMessageKey(i), jsonString);
    }

    /**
     * maybeSendRating runs before serialising, so any lock it sets is already on the message when
     * saveMessages writes it.
     */
    public void saveAll() {
        maybeSendRating();
        saveMessages();
        saveUnsentMessages();
    }

    public void saveMessages() {
        // The version is written first and on every call, so the next loadMessages uses the keyed
        // layout even when nothing else is saved.
        HelpchatterUserDefaults.putInt("hcMsgVer", 1);
        HelpchatterUserDefaults.apply();

        int saveCount = syncedMessages.size();
        // With no synced messages the stored count and slots stay as they were.
        if (saveCount > 0) {
            int startingUnsentIndex = 0;
            // Only the newest 100 are kept: 130 synced messages give a start of 30, and slots 0 to
            // 99 hold entries 30 to 129. Slots past the new count are not cleared, but loading
            // stops at the count.
            if (saveCount > 100) {
                startingUnsentIndex = saveCount - 100;
                saveCount = 100;
            }

            saveMessageCount(saveCount);

            for (int i = 0; i < saveCount; i++) {
                ChatMessage message = syncedMessages.get(startingUnsentIndex + i);
                saveMessage(i, message.toJsonString());
            }

            HelpchatterUserDefaults.apply();
        }
    }

    /**
     * Pending photos and videos are dropped from both pendingMessages and messages before saving,
     * so a save also removes them from memory. The loop runs backwards so that removing by index
     * does not skip entries.
     */
    public final void saveUnsentMessages() {
        for (int i = pendingMessages.size() - 1; i >= 0; --i) {
            ChatMessage message = pendingMessages.get(i);
            if (message.isPendingPhoto() || message.isPendingVideo()) {
                pendingMessages.remove(i);
                messages.remove(message);
            }
        }

        // The remaining pending messages fill slots from 0 upward, and the count is written even
        // when it is 0, which empties the pending list on the next load.
        int unsentCount = 0;
        for (int i = 0; i < pendingMessages.size(); i++) {
            ChatMessage message = pendingMessages.get(i);
            saveUnsentMessage(unsentCount, message.toJsonString());
            unsentCount++;
        }

        saveUnsentMessageCount(unsentCount);
        HelpchatterUserDefaults.apply();
    }
}
