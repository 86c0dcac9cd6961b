/*
 * Reads the notifications currently shown by the TV system notification provider. It queries the
 * provider's content URI for the repository's PROJECTION columns. Each cursor row becomes one
 * Notification, with its icon blob decoded by the repository's lazily built IconConverter. When
 * the provider returns no cursor, the result is an empty list instead of null.
 */
package app.repository;

import android.database.Cursor;
import android.net.Uri;

import app.model.Notification;
import kotlin.ResultKt;
import converters.IconConverter;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@DebugMetadata(c = "eu.obvano.data.repositories.SystemNotificationRepository$findAll$2", f = "SystemNotificationRepository.kt", l = {}, m = "invokeSuspend")
public final class SystemNotificationLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SystemNotificationRepository repository;

    public SystemNotificationLoader(SystemNotificationRepository systemNotificationRepository, Continuation<? super SystemNotificationLoader> continuation) {
        super(2, (Continuation) continuation);
        this.repository = systemNotificationRepository;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SystemNotificationLoader(this.repository, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SystemNotificationLoader) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Propagates a failure the coroutine was resumed with, before any query is made.
        ResultKt.throwOnFailure(obj);
        // No selection, arguments or sort order, so every row comes back in the provider's order.
        // The result is null if the provider cannot be reached.
        Cursor query = this.repository.contentResolver.query(Uri.parse("content://com.android.tv.notifications.NotificationContentProvider/notifications"), SystemNotificationRepository.PROJECTION, null, null, null);
        List abstractList = null;
        if (query != null) {
            ArrayList arrayList = new ArrayList();
            try {
            while (query.moveToNext()) {
                SystemNotificationRepository systemNotificationRepository = this.repository;
                Objects.requireNonNull(systemNotificationRepository);
                // Column indexes 0 to 4 follow PROJECTION's order: key, title, text, dismissible
                // flag, icon blob.
                String string = query.getString(0);
                String string2 = query.getString(1);
                String string3 = query.getString(2);
                // Any nonzero stored value counts as dismissible.
                boolean z = query.getInt(3) != 0;
                // The first row triggers creation of the converter. Later rows and later queries
                // reuse it.
                Object value = systemNotificationRepository.iconDecoder.getValue();
                // Key, text, title, icon and dismissible flag go into their positional slots.
                // Every other argument is a constant.
                arrayList.add(new Notification(0L, null, null, null, string, null, ((IconConverter) value).toIcon(query.getBlob(4)), z, false, true, null, null, null, null, string3, null, null, string2, null, null, 1, 900399));
            }
            } finally {
                // The cursor is closed even when decoding a row throws.
                query.close();
            }
            abstractList = arrayList;
        }
        // A missing cursor yields the shared immutable EmptyList.
        if (abstractList == null) {
            abstractList = EmptyList.INSTANCE;
        }
        return abstractList;
    }
}
