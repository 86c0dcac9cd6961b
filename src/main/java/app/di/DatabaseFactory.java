/*
 * Koin definition that builds the app's Room database. It opens the file named "database" using
 * the Android Context from the scope, with the whole chain of schema migrations attached.
 */
package app.di;

import android.content.Context;

import app.epg.DatabaseMigrations;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import kotlin.jvm.internal.Intrinsics;
import eu.obvano.data.database.AppDatabase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DatabaseFactory extends Lambda implements Function2 {
    public static final DatabaseFactory INSTANCE;

    @Override
    public Object invoke(Object o, Object o1) {
        Scope single = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");

        RoomDatabase.Builder builder = Room.databaseBuilder((Context)single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), AppDatabase.class, "database");
        // The migrations form an unbroken chain from version 1 to 11, and Room applies them in
        // sequence. A file at version 7, for example, runs 7To8, 8To9, 9To10 and then 10To11. A
        // gap in the chain would leave Room with no upgrade path for older files.
        builder.addMigrations(DatabaseMigrations.migration1To2,DatabaseMigrations.migration2To3,
                DatabaseMigrations.migration3To4,DatabaseMigrations.migration4To5,DatabaseMigrations.migration5To6,
                DatabaseMigrations.migration6To7, DatabaseMigrations.migration7To8, DatabaseMigrations.migration8To9,
                DatabaseMigrations.migration9To10,DatabaseMigrations.migration10To11);
        return builder.build();
    }

    public DatabaseFactory() {
        super(2);
    }

    static {
        DatabaseFactory instance = new DatabaseFactory();
        INSTANCE = instance;
    }
}
