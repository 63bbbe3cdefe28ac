/*
 * Exercises ConversationManager on the preferences storage that Helpchatter.setup wires up before
 * each test. Server messages go in as JSON through onDownloadMessage and client messages through
 * addClientMessage. The assertions read the public messages list, where date separators show as
 * flagged entries. Persistence is checked by calling saveAll on one manager and loadMessages on a
 * fresh one. The tests cover what survives a reload, how older messages are held back and restored
 * on top, and how a server echo replaces a pending client message.
 */
package com.alvolor.helpchatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's message store: what the screen shows, what is kept between visits, what comes back on a scroll up. */
@RunWith(RobolectricTestRunner.class)
public class ConversationManagerTest {
    /**
     * One day in milliseconds, 86,400,000; adding it to a timestamp moves a message onto a later
     * day, so a new date separator is expected before it.
     */
    static final long DAY = 24L * 3600 * 1000;
    static final long START = 1_700_000_000_000L;
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The cached prefs and editor are cleared before setup runs, so they are not reused from an
     * earlier test's application.
     */
    @Before
    public void freshStorage() {
        HelpchatterUserDefaults.prefs = null;
        HelpchatterUserDefaults.editor = null;
        Helpchatter.getInstance().setup(app, app.getPackageName(), "Player");
    }

    /** A support agent's message as the server sends it. */
    static JSONObject fromServer(long sid, long timestamp, String text) throws Exception {
        // The source is stored as the enum's ordinal, so the value follows the order of
        // ChatMessage.MessageSource's constants.
        return new JSONObject().put("sid", sid).put("timestamp", timestamp).put("message", text)
                .put("sender", "Anna").put("source", ChatMessage.MessageSource.Server.ordinal());
    }

    static List<String> texts(List<ChatMessage> messages) {
        List<String> texts = new ArrayList<>();
        for (ChatMessage message : messages) {
            // Flagged entries, which the assertions expect wherever a date separator sits, print
            // as "--" so that separators can be written into expected lists.
            texts.add(message.isFlagged() ? "--" : message.getText());
        }
        return texts;
    }

    @Test
    public void theChatIsKeptBetweenVisitsWithoutUnsentPhotos() throws Exception {
        ConversationManager chat = new ConversationManager();
        chat.onDownloadMessage(fromServer(1, START, "Hello"), () -> { });
        chat.onDownloadMessage(fromServer(2, START + 60_000, "How can I help?"), () -> { });
        chat.onDownloadMessage(fromServer(3, START + DAY, "Still there?"), () -> { });
        chat.addClientMessage(START + DAY + 1, "My coins are gone", null);
        chat.addClientMessage(START + DAY + 2, "(photo)", MediaAttachment.fromBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // Hello and the reply a minute later share one separator, and the message a day later
        // opens a second one. The two client messages on that same day add no separator.
        assertEquals(List.of("--", "Hello", "How can I help?", "--", "Still there?", "My coins are gone", "(photo)"), texts(chat.messages));
        chat.saveAll();

        ConversationManager nextVisit = new ConversationManager();
        nextVisit.loadMessages();
        // After the reload the photo message, unsent and carrying an attachment, is gone, while
        // the unsent text message is kept.
        assertEquals(List.of("--", "Hello", "How can I help?", "--", "Still there?", "My coins are gone"), texts(nextVisit.messages));
        // The last message time is the newest server timestamp, START + DAY, not the client
        // messages at +1 and +2.
        assertEquals(START + DAY, nextVisit.getLastMessageTime());
        assertEquals("My coins are gone", nextVisit.getFirstPendingMessage().getText());
        assertTrue(nextVisit.getFirstPendingMessage().isLocal());
    }

    @Test
    public void aLongChatShowsItsTenNewestAndBringsOlderOnesBackOnTop() throws Exception {
        ConversationManager chat = new ConversationManager();
        for (int i = 1; i <= 14; i++) {
            chat.onDownloadMessage(fromServer(i, START + i * 1000, "m" + i), () -> { });
        }
        chat.saveAll();

        ConversationManager nextVisit = new ConversationManager();
        nextVisit.loadMessages();
        // Of the 14 saved messages only the newest ten, m5 to m14, come back, and the list starts
        // at m5 with no separator above it. getUnsentCount reports the four older ones.
        assertEquals(10, nextVisit.getMessageCount());
        assertEquals("m5", nextVisit.messages.get(0).getText());
        assertEquals(4, nextVisit.getUnsentCount());

        boolean[] done = new boolean[1];
        // The callback runs before sendNextUnsent returns, so the flag can be checked at once.
        nextVisit.sendNextUnsent(2, () -> done[0] = true);
        assertTrue(done[0]);
        // m4 and m3 come back on top, under one date separator for their day.
        assertEquals(List.of("--", "m3", "m4", "m5"), texts(nextVisit.messages).subList(0, 4));
        assertEquals(2, nextVisit.getUnsentCount());
    }

    @Test
    public void aDownloadedMessageClearsItsUnsentCopyAndIsNotAddedTwice() throws Exception {
        ConversationManager chat = new ConversationManager();
        ChatMessage sent = chat.addClientMessage(42, "Hi", null);
        assertSame(sent, chat.getFirstPendingMessage());

        // The echo's sid, 42, is the same value the client message was added with, and after the
        // download no pending message is left.
        JSONObject echo = fromServer(42, START, "Hi");
        chat.onDownloadMessage(echo, () -> { });
        assertNull(chat.getFirstPendingMessage());
        int shown = chat.getMessageCount();

        // Downloading the same echo again leaves the count unchanged, and the last message time
        // becomes the echo's timestamp.
        chat.onDownloadMessage(echo, () -> { });
        assertEquals(shown, chat.getMessageCount());
        assertEquals(START, chat.getLastMessageTime());
    }
}
