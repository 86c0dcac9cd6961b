/*
 * Immutable Room row whose only key is the generated id: passing 0 lets Room assign one on insert,
 * so rows for the same channel and window can coexist, told apart by id and timestamp.
 */
package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.Date;

/**
 * Records that the EPG of one channel was fetched for the window [from, to] at timestamp; the
 * event repository serves that window from the database while the record is fresh.
 */
@Entity(tableName = "EpgUpdate")
public final class EpgUpdate {
    public final long channelId;
    public final Date from;
    @PrimaryKey(autoGenerate = true) public final long id;
    /**
     * The moment of the fetch, from which the window's freshness is judged; from and to bound the
     * span it covers.
     */
    public final Date timestamp;
    public final Date to;

    public EpgUpdate(long channelId, Date from, long id, Date timestamp, Date to) {
        this.channelId = channelId;
        this.from = from;
        this.id = id;
        this.timestamp = timestamp;
        this.to = to;
    }
}
