package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract.PreviewPrograms;
import android.net.Uri;

/**
 * Stand-in for androidx.tvprovider's PreviewProgram (not the AndroidX code): one card of a preview
 * channel as a row of {@link PreviewPrograms}.
 */
public final class PreviewProgram extends TvRow {
    PreviewProgram(ContentValues values) {
        super(values);
    }

    public static PreviewProgram fromCursor(Cursor cursor) {
        return new PreviewProgram(read(cursor));
    }

    public long getChannelId() {
        Long id = values.getAsLong(PreviewPrograms.COLUMN_CHANNEL_ID);
        return id == null ? -1 : id;
    }

    public boolean hasAnyUpdatedValues(PreviewProgram update) {
        return changedBy(update);
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setChannelId(long channelId) {
            values.put(PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public Builder setInternalProviderId(String id) {
            values.put(PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, id);
            return this;
        }

        public Builder setTitle(String title) {
            values.put(PreviewPrograms.COLUMN_TITLE, title);
            return this;
        }

        public Builder setType(int type) {
            values.put(PreviewPrograms.COLUMN_TYPE, (long) type);
            return this;
        }

        public Builder setShortDescription(String description) {
            values.put(PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setPosterArtAspectRatio(int ratio) {
            values.put(PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, (long) ratio);
            return this;
        }

        public Builder setPosterArtUri(Uri uri) {
            values.put(PreviewPrograms.COLUMN_POSTER_ART_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setIntentUri(Uri uri) {
            values.put(PreviewPrograms.COLUMN_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setStartTimeUtcMillis(long millis) {
            values.put(PreviewPrograms.COLUMN_START_TIME_UTC_MILLIS, millis);
            return this;
        }

        public Builder setEndTimeUtcMillis(long millis) {
            values.put(PreviewPrograms.COLUMN_END_TIME_UTC_MILLIS, millis);
            return this;
        }

        public Builder setDurationMillis(int millis) {
            values.put(PreviewPrograms.COLUMN_DURATION_MILLIS, (long) millis);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(new ContentValues(values));
        }
    }
}
