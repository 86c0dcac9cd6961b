/*
 * Provides the source for the TV notification count and reacts to its results. c returns an i1.b_2
 * over a fixed content URI with every other argument null. b casts its data to a Cursor and passes
 * a new SurfaceController for the tracker to pd.f_2.h, on the tracker's coroutine scope.
 */
package app.tvui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public final class NotificationCountLoaderCallbacks implements h1.a_2.a_3 {

    public final Context context;
    public final NotificationCountTracker tracker;

    public NotificationCountLoaderCallbacks(Context context, NotificationCountTracker tracker) {
        this.context = context;
        this.tracker = tracker;
    }

    public i1.c_2<Cursor> c(int id, Bundle args) {
        Context context = this.context;
        Uri parse = Uri.parse("content://com.android.tv.notifications.NotificationContentProvider/notifications/count");
        u7.f_2.r(parse, "parse(this)");

        return new i1.b_2(context, parse, null, null, null, null);
    }

    @Override
    public void b(i1.c_2 loader, Object data) {
        Cursor cursor = (Cursor) data;
        u7.f_2.s(loader, "loader");

        NotificationCountTracker _this = this.tracker;
        pd.f_2.h(_this.coroutineScope, null, 0, new SurfaceController(_this, null), 3, null);
    }

    @Override
    public void a(i1.c_2 loader) {
        u7.f_2.s(loader, "loader");
    }
}
