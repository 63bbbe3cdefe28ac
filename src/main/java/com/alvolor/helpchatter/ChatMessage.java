/*
 * Models one chat message: ids, text, sender, time, direction, media URLs, attachment, rating, and
 * a survey value whose bit 0x10 is a lock flag. A timestamp of 0 marks a local message; that
 * switches getDisplayTime to upload progress and is required by the pending photo and video
 * checks. loadImage fetches imageUrl on a worker thread and may replace it with a base64 data URI
 * before calling back. The JSON methods convert to and from objects keyed by sid, message, sender,
 * createdAt or timestamp, source and optional media, rating and survey keys.
 */
package com.alvolor.helpchatter;

import android.graphics.Bitmap;
import android.webkit.URLUtil;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {
    public enum MessageSource {Client, Server}

    public long serverId;
    public String text;
    public ValueHolder sender;
    public long timestamp;
    public MessageSource source;
    /**
     * Media URLs default to empty strings, so hasImage, hasVideo and getMediaUrl can call isEmpty
     * directly.
     */
    public String imageUrl = "";
    public String videoUrl = "";
    public MediaAttachment attachment;
    public int position = -1;
    public int rating = 0;
    /**
     * The low bits hold the survey value and bit 0x10 holds the lock; for example, 0x13 is value
     * 3, locked.
     */
    public int survey = 0;

    public int getRating() {
        return rating;
    }

    public int getSurvey() {
        return survey;
    }

    // Survey value without the lock bit (0x10).
    public int getSurveyValue() {
        return survey & ~0x10;
    }

    public String progressText = "0%";
    public boolean flagged;

    /**
     * Builds a flagged message that carries only a timestamp; text, sender and source stay null.
     */
    public static ChatMessage ofTimestamp(long timestamp) {
        ChatMessage message = new ChatMessage();
        message.timestamp = timestamp;
        message.flagged = true;
        return message;
    }

    public ChatMessage() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Ignored once the lock bit is set; while unlocked, the new value replaces everything, so
     * passing a value that includes 0x10 also locks it.
     */
    public void setSurveyIfUnlocked(int survey) {
        if (!isLocked())
            this.survey = survey;
    }

    public void lock() {
        // Sets the lock bit and keeps the value bits; setSurveyIfUnlocked cannot clear it
        // afterwards.
        survey |= 0x10;
    }

    /**
     * Releases the attachment before dropping the reference; with no attachment, it only sets the
     * field to null.
     */
    public void clearAttachment() {
        if (attachment != null)
            attachment.release();
        attachment = null;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public long getServerId() {
        return serverId;
    }

    public int getPosition() {
        return position;
    }

    public ValueHolder getSender() {
        return sender;
    }

    public MessageSource getSource() {
        return source;
    }

    public MediaAttachment getAttachment() {
        return attachment;
    }

    public void loadImage(final Action callback) {
        // Invalid URLs skip the fetch and call back at once on the caller's thread; valid ones are
        // fetched on a new thread, which then runs the callback.
        if (URLUtil.isValidUrl(imageUrl)) {
            new Thread() {
                public void run() {
                    URL url = null;
                    try {
                        url = new URL(imageUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        // Each handled outcome (malformed URL, I/O failure or success) runs the
                        // callback once, on the worker thread.
                        callback.perform();
                        return;
                    }
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        connection.setReadTimeout(20000);
                        connection.setConnectTimeout(30000);
                        connection.setRequestMethod("GET");
                        connection.setDoInput(true);
                        connection.connect();

                        String lowerUrl = imageUrl.toLowerCase(Locale.ROOT);
                        // For http(s) URLs ending in .txt, imageUrl becomes the Content-Encoding
                        // header value, or is kept when that header is absent; matching uses the
                        // lower-cased URL.
                        if (lowerUrl.startsWith("http") && lowerUrl.endsWith(".txt")) {
                            String encoding = connection.getContentEncoding();
                            if (encoding != null)
                                imageUrl = encoding;
                        } else if (connection.getContentLength() > 0) {
                            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                            String prefix = "data:image/png;base64,";
                            // Example: photo.JPG gives JPEG with the jpeg prefix; anim.gif keeps
                            // PNG compression but gets the gif prefix; any other ending stays PNG.
                            if (lowerUrl.endsWith(".jpg") || lowerUrl.endsWith(".jpeg")) {
                                format = Bitmap.CompressFormat.JPEG;
                                prefix = "data:image/jpeg;base64,";
                            } else if (lowerUrl.endsWith(".gif")) {
                                prefix = "data:image/gif;base64,";
                            }
                            // imageUrl is replaced before the callback runs, so the callback sees
                            // the data URI.
                            imageUrl = ImageUtilities.getInstance().httpUrlToBase64(connection, format, prefix);
                        }

                        callback.perform();
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.perform();
                    } finally {
                        if (connection != null)
                            connection.disconnect();
                    }
                }
            }.start();
        } else {
            callback.perform();
        }
    }

    public String getMediaUrl() {
        // Precedence is the explicit videoUrl, then the first link found in text, else an empty
        // string.
        if (!videoUrl.isEmpty())
            return videoUrl;
        List<String> links = Utilities.getInstance().extractLinks(text);
        if (links.size() > 0)
            return links.get(0);
        return "";
    }

    public boolean isMediaReady() {
        // True only when the URL picked by getMediaUrl passes isYoutubeUrl.
        return YoutubeUrlHelper.getInstance().isYoutubeUrl(getMediaUrl());
    }

    public boolean hasImage() {
        return !imageUrl.isEmpty();
    }

    public boolean hasVideo() {
        // Any non-empty videoUrl counts; otherwise only the first link in text is checked, first
        // as a YouTube URL and then as a video file.
        if (!videoUrl.isEmpty()) return true;
        if (text == null) return false;
        List<String> links = Utilities.getInstance().extractLinks(text);
        if (links.isEmpty()) return false;
        String link = links.get(0);
        if (YoutubeUrlHelper.getInstance().isYoutubeUrl(link)) return true;
        return YoutubeUrlHelper.getInstance().isVideoFile(link);
    }

    public boolean hasRating() {
        return rating != 0;
    }

    public boolean hasSurvey() {
        return survey != 0;
    }

    public boolean isLocked() {
        return (survey & 0x10) == 0x10;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean hasAttachmentPrimary() {
        return attachment != null && attachment.isImage;
    }

    public boolean hasAttachmentSecondary() {
        return attachment != null && attachment.isVideo;
    }

    public boolean isLocal() {
        return timestamp == 0;
    }

    /**
     * Matches a client message with no timestamp, whose text is the placeholder (photo) and whose
     * attachment is an image.
     */
    public boolean isPendingPhoto() {
        return source == MessageSource.Client && timestamp == 0
                && text.equals("(photo)")
                && hasAttachmentPrimary();
    }

    public boolean isPendingVideo() {
        // Same as the photo check but with the (video) placeholder, plus no videoUrl set yet and a
        // video attachment.
        return source == MessageSource.Client && timestamp == 0
                && text.equals("(video)")
                && videoUrl.isEmpty()
                && hasAttachmentSecondary();
    }

    public String getDisplayTime() {
        // Until a timestamp is set, shows a fixed prefix symbol and progressText, for example the
        // default 0%.
        if (timestamp == 0) {
            return "\u2196 " + progressText;
        }
        return Utilities.getInstance().formatTime(timestamp);
    }

    public ChatMessage(long serverId, String text, ValueHolder sender, long timestamp, MessageSource source, MediaAttachment attachment, int rating, int survey) {
        this.serverId = serverId;
        this.text = text;
        this.sender = sender;
        this.timestamp = timestamp;
        this.source = source;
        this.imageUrl = attachment != null ? attachment.getContentType() : "";
        this.attachment = attachment;
        this.rating = rating;
        this.survey = survey;
    }

    public String toJsonString() {
        JSONObject obj = new JSONObject();
        try {
            // Optional keys are written only when their has-check passes; hasVideo can pass from a
            // link in text alone, which writes the empty videoUrl.
            obj.put("sid", serverId);
            obj.put("message", text);
            obj.put("sender", sender.getValue());
            obj.put("createdAt", timestamp);
            obj.put("source", source.name());
            if (hasImage()) obj.put("image", this.imageUrl);
            if (hasVideo()) obj.put("video", this.videoUrl);
            if (hasRating()) obj.put("askRating", this.rating);
            if (hasSurvey()) obj.put("chatSurvey", this.survey);
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("Message.toJsonString: error=" + e);
        }
        return obj.toString();
    }

    public static ChatMessage fromJsonString(String jsonString) {
        try {
            // Parses source by enum name. Missing fields never reach this catch, because the
            // constructor handles its own JSONException. An unknown source name does reach it,
            // through IllegalArgumentException, and the method then returns null.
            JSONObject json = new JSONObject(jsonString);
            return new ChatMessage(json, false);
        } catch (Exception e) {
            Helpchatter.getInstance().logError("Message.fromJsonString: jsonString=" + jsonString + ",error=" + e);
            return null;
        }
    }

    // When sourceAsIndex is set, "source" holds the enum ordinal instead of its name.
    public ChatMessage(JSONObject obj, boolean sourceAsIndex) {
        // Fields are read in order, so a missing required key stops the rest; for example, a
        // missing sender leaves sender null, timestamp 0 and the media URLs empty. A timestamp key
        // takes precedence over createdAt.
        try {
            serverId = obj.getLong("sid");
            text = obj.getString("message");
            sender = new ValueHolder(obj.getString("sender"));
            if (obj.has("timestamp")) {
                timestamp = obj.getLong("timestamp");
            } else if (obj.has("createdAt")) {
                timestamp = obj.getLong("createdAt");
            }
            // An out-of-range index or an unknown name throws an unchecked exception that is not
            // caught here.
            source = sourceAsIndex ? MessageSource.values()[obj.getInt("source")] : MessageSource.valueOf(obj.getString("source"));
            imageUrl = obj.optString("image", "");
            videoUrl = obj.optString("video", "");
            rating = obj.optInt("askRating", 0);
            survey = obj.optInt("chatSurvey", 0);
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("Create Message failed. obj=" + obj + ",error=" + e);
        }
    }

    public static ChatMessage createNew(String message, String sender, MessageSource source) {
        long serverId = System.currentTimeMillis();
        long timestamp = serverId;
        ChatMessage m = new ChatMessage();
        m.serverId = serverId;
        m.text = message;
        m.sender = new ValueHolder(sender);
        m.timestamp = timestamp;
        m.source = source;
        m.imageUrl = "";
        m.videoUrl = "";
        m.rating = 0;
        m.survey = 0;
        return m;
    }
}
