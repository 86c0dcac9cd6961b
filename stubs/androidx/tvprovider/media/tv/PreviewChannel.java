package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.net.Uri;

/**
 * Stand-in for androidx.tvprovider's PreviewChannel (not the AndroidX code): a home-screen preview
 * channel as a row of {@link TvContract.Channels}, of type TYPE_PREVIEW; its logo is written
 * separately by {@link PreviewChannelHelper}.
 */
public final class PreviewChannel extends TvRow {
    final Bitmap logo;

    PreviewChannel(ContentValues values, Bitmap logo) {
        super(values);
        this.logo = logo;
    }

    /**
     * The channel read back here has a null logo, and this stub has no getLogo(Context), unlike
     * AndroidX's PreviewChannel, which fetches a channel's logo from the TV provider through that
     * method.
     */
    public static PreviewChannel fromCursor(Cursor cursor) {
        return new PreviewChannel(read(cursor), null);
    }

    public boolean isBrowsable() {
        Long browsable = values.getAsLong(TvContract.Channels.COLUMN_BROWSABLE);
        return browsable != null && browsable == 1;
    }

    public boolean hasAnyUpdatedValues(PreviewChannel update) {
        return changedBy(update);
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();
        private Bitmap logo;

        public Builder() {
            values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
        }

        public Builder setDisplayName(CharSequence name) {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, name == null ? null : name.toString());
            return this;
        }

        public Builder setDescription(CharSequence description) {
            values.put(TvContract.Channels.COLUMN_DESCRIPTION, description == null ? null : description.toString());
            return this;
        }

        public Builder setAppLinkIntentUri(Uri uri) {
            values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setInternalProviderId(String id) {
            values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, id);
            return this;
        }

        public Builder setLogo(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        public PreviewChannel build() {
            return new PreviewChannel(new ContentValues(values), logo);
        }
    }
}
