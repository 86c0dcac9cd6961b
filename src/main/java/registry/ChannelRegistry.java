/*
 * Registry that starts with one default entry, built from the shared "_" separator and the given
 * context. It indexes entries by string in a concurrent map, alongside a plain set of ff.a_2 keys.
 */
package registry;

import ff.b_2;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.HashSet;
import java.util.Map;

public final class ChannelRegistry {
    public static final b_2 separator = new b_2("_");
    public final xe.b_2 context;
    public final HashSet<ff.a_2> keys = new HashSet<>();
    public final Map<String, hf.b_2> entries = new ConcurrentHashMap();
    public final hf.b_2 defaultEntry;

    public ChannelRegistry(xe.b_2 context) {
        this.context = context;
        this.defaultEntry = new hf.b_2(separator, "_", true, context);
        this.keys.add(this.defaultEntry.a);
        this.entries.put(this.defaultEntry.b, this.defaultEntry);
    }

    public static final b_2 access$getSeparator$cp() {
        return separator;
    }
}
