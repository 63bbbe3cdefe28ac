package com.alvolor.helpchatter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

/**
 * Holds one image or video attachment and its chunked-transfer progress. A chunkOffset of -1 means
 * no chunk has been read yet; every loader resets it to -1, with bytesSent and progress at 0.
 */
public class MediaAttachment {

    // Transfer states (1=first chunk, 2=more chunks, 3=done)
    public static final int STATE_STARTING = 1;
    public static final int STATE_SENDING  = 2;
    public static final int STATE_COMPLETE = 3;

    /**
     * Both sources are read in pieces of at most this many bytes per readNextChunk call.
     */
    public static final int CHUNK_SIZE = 4096;

    // Size limits
    public static final long MAX_IMAGE_BYTES = 5  * 1024 * 1024;  // 5 MB
    /**
     * Int arithmetic stays well inside range here: 52,428,800 bytes, against 5,242,880 for images.
     */
    public static final long MAX_VIDEO_BYTES = 50 * 1024 * 1024;  // 50 MB

    // Type
    public boolean isImage;
    public boolean isVideo;

    // Metadata (populated during estimation / loading)
    public String extension = "";
    /**
     * Used for validation, progress and the completion check; stays 0 when no size is known.
     */
    public long   totalBytes;
    public long   estimatedBytes;

    // Source — one of these is populated, depending on where the media came from:
    //   source: encoded image (from a content Uri, a Bitmap or a data URL)
    //   stream: raw stream opened from a content Uri (read for videos)
    public ImageByteStream source = null;
    public InputStream stream = null;

    // Transfer progress
    public int   state;
    public float progress;
    public int   chunkOffset;
    public int   bytesSent;

    // ─── Factory methods ──────────────────────────────────────────────────────────

    public static MediaAttachment createImage() {
        MediaAttachment m = new MediaAttachment();
        m.isImage = true;
        return m;
    }

    public static MediaAttachment createVideo() {
        MediaAttachment m = new MediaAttachment();
        m.isVideo = true;
        return m;
    }

    // Resolves the send state after a chunk has been produced:
    //   first chunk            -> STARTING
    //   everything sent        -> COMPLETE
    //   otherwise              -> SENDING
    public final int resolveState(boolean first) {
        // This is checked before completion, so a transfer that fits in one chunk reports STARTING
        // on its only chunk.
        if (first) return STATE_STARTING;
        // bytesSent is an int widened for this comparison; completion needs an exact match, not
        // greater-or-equal.
        if (bytesSent == totalBytes) return STATE_COMPLETE;
        return STATE_SENDING;
    }

    /** Builds an image attachment from a Bitmap, encoded as PNG. */
    public static MediaAttachment fromBitmap(Bitmap bitmap) {
        MediaAttachment m = new MediaAttachment();
        m.isImage   = true;
        m.extension = "png";

        m.source       = new ImageByteStream(bitmap, Bitmap.CompressFormat.PNG);
        m.totalBytes   = m.source.size();
        m.chunkOffset  = -1;
        m.bytesSent    = 0;
        m.progress     = 0f;
        return m;
    }

    /**
     * Loads the content Uri as an encoded image source.
     */
    public boolean loadFromUri(Uri uri, ContentResolver resolver) {
        try {
            // extension must already be set, for example by readMetadata. A null source leaves
            // totalBytes unchanged; only a thrown exception returns false.
            source = ImageByteStream.fromUri(uri, resolver, extension);
            if (source != null) {
                totalBytes = source.size();
            }

            chunkOffset = -1;
            bytesSent   = 0;
            progress    = 0f;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Opens the content Uri as a raw byte stream (used for videos).
    public boolean openStreamFromUri(Uri uri, ContentResolver resolver) {
        try {
            // Only resets progress fields; totalBytes must come from readMetadata, since
            // readNextChunk divides by it and compares against it.
            stream      = resolver.openInputStream(uri);
            chunkOffset = -1;
            bytesSent   = 0;
            progress    = 0f;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Builds an image from a chat message whose image URL is a data URL; the extension is
    // taken from the URL's media type.
    public static MediaAttachment fromDataUrl(ChatMessage message) {
        String imageUrl = message.getImageUrl();

        MediaAttachment m = new MediaAttachment();
        m.isImage = true;

        // "data:image/<ext>;base64,<payload>" -> split on [:/;] and take the extension part.
        String[] imageInfos = imageUrl.split("[:/;]");
        // Example: "data:image/png;base64,..." splits into "data", "image", "png", "base64,...",
        // so index 2 is "png". Lowercased to match the lowercase extension lists.
        m.extension         = imageInfos[2].toLowerCase(Locale.ROOT);

        m.source = ImageByteStream.fromPath(imageUrl, m.extension);
        if (m.source != null) {
            m.totalBytes = m.source.size();
        }

        m.chunkOffset  = -1;
        m.bytesSent    = 0;
        m.progress     = 0f;
        return m;
    }

    // ─── Cleanup ──────────────────────────────────────────────────────────────────

    public void release() {
        // Each field is nulled after release, so a later call skips it.
        try {
            if (source != null) {
                source.release();
                source = null;
            }
            if (stream != null) {
                stream.close();
                stream = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ─── Validation ───────────────────────────────────────────────────────────────

    // Checks if the attachment is valid (supported type and within the size limit).
    public boolean validateAttachment(Context context) {
        // Always true, so an attachment that is neither image nor video also passes.
        final boolean any = true;

        if (this.isImage) {
            // An empty extension or zero size is reported as a wrong type, not a size problem; the
            // size limit is checked only after the type passes.
            if (this.extension.isEmpty() || this.totalBytes == 0 || !this.hasImageExtension()) {
                Utilities.getInstance().showErrorDialog(context, R.string.hc_photo_size_alert_title, R.string.hc_photo_type_wrong_message);

                return false;
            } else if (this.totalBytes > MAX_IMAGE_BYTES) {
                Utilities.getInstance().showErrorDialog(context, R.string.hc_photo_size_alert_title, R.string.hc_photo_size_alert_message);

                return false;
            }

            return any;
        }
        else if (this.isVideo) {
            if (this.extension.isEmpty() || this.totalBytes == 0 || !this.hasVideoExtension()) {
                Utilities.getInstance().showErrorDialog(context, R.string.hc_video_size_alert_title, R.string.hc_video_type_wrong_message);

                return false;
            }
            else if (this.totalBytes > MAX_VIDEO_BYTES) {
                Utilities.getInstance().showErrorDialog(context, R.string.hc_video_size_alert_title, R.string.hc_video_size_alert_message);

                return false;
            }

            return any;
        }
        return any;
    }

    // Reads the file's display name and size via ContentResolver to fill extension/totalBytes,
    // then estimates the encoded size.
    public boolean readMetadata(Uri uri, ContentResolver resolver) {
        // The cursor may be null or empty. Then extension and totalBytes keep their previous
        // values, but the estimate is still computed and true is returned.
        Cursor returnCursor = resolver.query(uri, null, null, null, null);

        try {
            if (returnCursor != null && returnCursor.moveToFirst()) {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                returnCursor.moveToFirst();

                String fileName = returnCursor.getString(nameIndex);
                // Takes the text after the last dot; a name with no dot yields the whole name.
                // Example: "Clip.MP4" gives "mp4".
                this.extension  = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);

                // A missing size leaves totalBytes as it was.
                if (!returnCursor.isNull(sizeIndex)) {
                    this.totalBytes = returnCursor.getLong(sizeIndex);
                }
            }

            // Images: estimated from the Uri; videos: four times the file size.
            // Half of the estimate is then added on top.
            this.estimatedBytes = 0L;
            if (this.isImage) {
                this.estimatedBytes = ImageUtilities.getInstance().estimateUriBytes(uri, resolver);
            }
            else if (this.isVideo) {
                this.estimatedBytes = this.totalBytes * 4L;
            }
            // Adds 50%: a 10,000,000-byte video gives 40,000,000, then 60,000,000.
            this.estimatedBytes += this.estimatedBytes / 2;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        finally {
            // Close cursor to avoid memory leak.
            if (returnCursor != null) {
                returnCursor.close();
            }
        }
        return true;
    }

    // ─── Streaming ────────────────────────────────────────────────────────────────

    public String getContentType() {
        // Empty for videos, and once the image source has been dropped after its last chunk.
        if (this.isImage && this.source != null) {
            return this.source.toDataUri();
        }
        return "";
    }

    // Returns the next chunk of up to CHUNK_SIZE bytes; null when nothing is left to read.
    public byte[] readNextChunk() {
        // The -1 set by every loader marks the first call.
        boolean first = this.chunkOffset == -1;

        if (this.isImage && this.source != null) {
            // Fixed stride. With totalBytes 10,000, calls cover 0–4096, 4096–8192, then 8192 to
            // 10,000 after clamping, with progress 1.0 on the third.
            this.chunkOffset = first ? 0 : this.chunkOffset + CHUNK_SIZE;
            // bytesSent doubles as the end of the range copied.
            this.bytesSent   = this.chunkOffset + CHUNK_SIZE;

            // Ensure bytesSent never exceeds totalBytes.
            if (this.bytesSent >= this.totalBytes) {
                this.bytesSent = (int) this.totalBytes;
            }

            byte[] bytes = this.source.copyRange(this.chunkOffset, this.bytesSent);
            this.progress = (float) this.bytesSent / this.totalBytes; // normalized progress
            this.state    = resolveState(first);

            // Drop the source as soon as the last chunk has been produced.
            if (this.state == STATE_COMPLETE) {
                this.source = null;
            }

            return bytes;
        }
        else if (this.isVideo && this.stream != null) {
            try {
                byte[] buffer = new byte[CHUNK_SIZE];
                int    read   = this.stream.read(buffer);

                // A -1 read falls through to return null without closing the stream; release()
                // closes it.
                if (read != -1) {
                    // The offset advances by the bytes actually read, unlike the fixed image
                    // stride.
                    this.chunkOffset = first ? 0 : this.chunkOffset + read;
                    this.bytesSent   += read;
                    this.progress    = (float) this.bytesSent / this.totalBytes;
                    this.state       = resolveState(first);

                    // All bytes read — close the stream to reclaim the file descriptor.
                    if (this.state == STATE_COMPLETE) {
                        this.stream.close();
                        this.stream = null;
                    }

                    return read < CHUNK_SIZE ? Arrays.copyOf(buffer, read) : buffer;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                if (this.stream != null) {
                    try {
                        this.stream.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
                this.stream = null;
            }
        }
        return null;
    }

    /**
     * Compares against lowercase values only; extension is lowercased with Locale.ROOT before it
     * is stored.
     */
    public final boolean hasImageExtension() {
        return this.extension.equals("jpg")  ||
                this.extension.equals("jpeg") ||
                this.extension.equals("gif")  ||
                this.extension.equals("png")  ||
                this.extension.equals("bmp")  ||
                this.extension.equals("webp");
    }

    public final boolean hasVideoExtension() {
        return this.extension.equals("mp4")  ||
                this.extension.equals("3gp")  ||
                this.extension.equals("ogg")  ||
                this.extension.equals("webm") ||
                this.extension.equals("mkv");
    }
}
