package androidx.tvprovider.media.tv;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.net.Uri;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.tvprovider's PreviewChannelHelper (not the AndroidX code): publishes,
 * updates and deletes the app's home-screen preview channels and their programs through the
 * platform TV provider ({@link TvContract}) with the app's ContentResolver.
 */
public class PreviewChannelHelper {
    private final Context context;

    public PreviewChannelHelper(Context context) {
        this.context = context;
    }

    private ContentResolver resolver() {
        return context.getContentResolver();
    }

    /** The app's preview channels (the provider only gives an app its own channels). */
    public List<PreviewChannel> getAllChannels() {
        List<PreviewChannel> channels = new ArrayList<>();
        Cursor cursor = resolver().query(TvContract.Channels.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    PreviewChannel channel = PreviewChannel.fromCursor(cursor);
                    String type = channel.values.getAsString(TvContract.Channels.COLUMN_TYPE);
                    if (type == null || TvContract.Channels.TYPE_PREVIEW.equals(type)) {
                        channels.add(channel);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return channels;
    }

    /** Inserts the channel and stores its logo; returns the new channel's id. */
    public long publishChannel(PreviewChannel channel) throws IOException {
        Uri uri = resolver().insert(TvContract.Channels.CONTENT_URI, channel.toContentValues());
        if (uri == null || uri.equals(Uri.EMPTY)) {
            throw new IOException("Channel insertion failed");
        }
        long id = ContentUris.parseId(uri);
        if (channel.logo != null && !storeLogo(id, channel.logo)) {
            deletePreviewChannel(id);
            throw new IOException("Failed to add logo, so channel (ID=" + id + ") was not created");
        }
        return id;
    }

    public void updatePreviewChannel(long channelId, PreviewChannel update) throws IOException {
        // The row is written even when nothing in it changes, whereas the library first reads the
        // current row and skips the write when hasAnyUpdatedValues finds no difference.
        resolver().update(TvContract.buildChannelUri(channelId), update.toContentValues(), null, null);
        if (update.logo != null && !storeLogo(channelId, update.logo)) {
            throw new IOException("Failed to update the logo of channel (ID=" + channelId + ")");
        }
    }

    public void deletePreviewChannel(long channelId) {
        resolver().delete(TvContract.buildChannelUri(channelId), null, null);
    }

    /** Inserts the program; returns its id. */
    public long publishPreviewProgram(PreviewProgram program) {
        // A SecurityException from the provider is passed on to the caller here, whereas the
        // library catches it, logs it and returns -1.
        Uri uri = resolver().insert(TvContract.PreviewPrograms.CONTENT_URI, program.toContentValues());
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    public void updatePreviewProgram(long programId, PreviewProgram update) {
        // The row is written even when unchanged, whereas the library skips the write when
        // hasAnyUpdatedValues finds no difference.
        resolver().update(TvContract.buildPreviewProgramUri(programId), update.toContentValues(), null, null);
    }

    public void deletePreviewProgram(long programId) {
        resolver().delete(TvContract.buildPreviewProgramUri(programId), null, null);
    }

    private boolean storeLogo(long channelId, Bitmap logo) {
        try (OutputStream out = resolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            return out != null && logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
