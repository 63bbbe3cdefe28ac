/*
 * Implements four callback interfaces in one class: an ID3 frame predicate, the ExoPlayer 2 and
 * Media3 extractor factories, and a Firebase deferred handler. The mode chooses which container
 * extractor the two no-argument factory methods build. Alongside these are static one-line
 * accessors that cast an Object to a platform type, read a field of a MediaParser or DrmInitData
 * value, or return a fixed java.nio option or Class. The cast helpers throw ClassCastException on
 * a wrong type but pass null through unchanged.
 */
package com.alvolor.helpchatter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.Person;
import android.media.DrmInitData;
import android.media.MediaFormat;
import android.media.MediaParser;
import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Map;
import java.util.UUID;

public final  class MultiExtractorsFactory implements Id3Decoder.FramePredicate, ExtractorsFactory, androidx.media3.extractor.ExtractorsFactory, Deferred.DeferredHandler {
    /**
     * Read only by the two no-argument createExtractors methods. The other instance methods ignore
     * it.
     */
    public final int mode;

    public MultiExtractorsFactory(int mode) {
        this.mode = mode;
    }

    /**
     * Reads a seek point's timestamp in microseconds. For MediaParser.SeekPoint.START, returned by
     * getStartSeekPoint, this gives 0.
     */
    public static long getSeekPointTimeMicros(MediaParser.SeekPoint point) {
        return point.timeMicros;
    }

    public static NotificationChannel asNotificationChannel(Object o) {
        return (NotificationChannel) o;
    }

    public static NotificationChannelGroup asNotificationChannelGroup(Object o) {
        return (NotificationChannelGroup) o;
    }

    public static Person asPerson(Object o) {
        return (Person) o;
    }

    public static DrmInitData getDrmInitData(MediaParser.TrackData data) {
        return data.drmInitData;
    }

    public static MediaFormat getMediaFormat(MediaParser.TrackData data) {
        return data.mediaFormat;
    }

    public static MediaParser.InputReader asInputReader(Object o) {
        return (MediaParser.InputReader) o;
    }

    /**
     * Returns the shared START constant, so repeated calls yield the same instance.
     */
    public static MediaParser.SeekPoint getStartSeekPoint() {
        return MediaParser.SeekPoint.START;
    }

    /**
     * Returns the Class object itself, not an instance of it.
     */
    public static Class getBasicFileAttributesClass() {
        return BasicFileAttributes.class;
    }

    public static String getSchemeMimeType(DrmInitData.SchemeInitData data) {
        return data.mimeType;
    }

    /**
     * Each enum accessor returns the single constant of its type, so results can be compared with
     * ==.
     */
    public static LinkOption getNoFollowLinksOption() {
        return LinkOption.NOFOLLOW_LINKS;
    }

    public static Path asPath(Object o) {
        return (Path) o;
    }

    public static StandardCopyOption getAtomicMoveOption() {
        return StandardCopyOption.ATOMIC_MOVE;
    }

    public static StandardOpenOption getAppendOption() {
        return StandardOpenOption.APPEND;
    }

    public static UUID getSchemeUuid(DrmInitData.SchemeInitData data) {
        return data.uuid;
    }

    /**
     * Returns the SchemeInitData's own array reference, so writing into the result changes that
     * object's data.
     */
    public static byte[] getSchemeData(DrmInitData.SchemeInitData data) {
        return data.data;
    }

    public static Class getDecoratedCustomViewStyleClass() {
        return Notification.DecoratedCustomViewStyle.class;
    }

    public static StandardCopyOption getReplaceExistingOption() {
        return StandardCopyOption.REPLACE_EXISTING;
    }

    public static StandardOpenOption getCreateOption() {
        return StandardOpenOption.CREATE;
    }

    public static StandardOpenOption getReadOption() {
        return StandardOpenOption.READ;
    }

    public static StandardOpenOption getWriteOption() {
        return StandardOpenOption.WRITE;
    }

    public static StandardOpenOption getCreateNewOption() {
        return StandardOpenOption.CREATE_NEW;
    }

    /**
     * Passes all five values unchanged to Mp3Extractor.b and returns its answer, so this instance
     * behaves the same as a FramePredicate whatever its mode.
     */
    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int version, int flags, int majorVersion, int id0, int id1) {
        return Mp3Extractor.b(version, flags, majorVersion, id0, id1);
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
    }

    /**
     * Both Media3 option setters hand this factory to Media3ExtractorsFactoryDefaults and return
     * whatever factory it gives back.
     */
    @Override // androidx.media3.extractor.ExtractorsFactory
    public final androidx.media3.extractor.ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return Media3ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, enabled);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final androidx.media3.extractor.ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return Media3ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
    }

    /**
     * The Uri-and-map variants delegate to the defaults helper of the same library, passing this
     * factory along with uri and map.
     */
    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors_3(Uri uri, Map map) {
        return Media3ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors_2() {
        // Mode 2 returns the result of Mp4Extractor.c, and every other mode, including 1, returns
        // that of OggExtractor.a. A given mode can therefore pick differently here than in the
        // ExoPlayer 2 method below.
        switch (mode) {
            case 2:
                return Mp4Extractor.c();
            default:
                return OggExtractor.a();
        }
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
        // Here mode 1 builds a new ExoPlayer 2 Mp4Extractor, and every other mode, including 2,
        // builds a new OggExtractor. Each call returns a fresh one-element array.
        switch (mode) {
            case 1:
                return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.mp4.Mp4Extractor()};
            default:
                return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.ogg.OggExtractor()};
        }
    }
}
