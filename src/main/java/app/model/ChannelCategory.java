/*
 * Immutable Room row built through its one constructor: id is the primary key, giving at most one
 * row per category id, and @NonNull makes name a NOT NULL column.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.List;

/** A channel category (menu entry of the channel list), cached in the `ChannelCategory` table. */
@Entity(tableName = "ChannelCategory")
public final class ChannelCategory {
    @PrimaryKey public final long id;
    @NonNull public final String name;

    public ChannelCategory(long id, @NonNull String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
