/*
 * Builds the record button's icon map when invoked, loading one drawable each for MutationType.Add
 * and MutationType.Remove from the stored context. As RecordButton's lazy initializer it runs on
 * first use of the icons, and its result is then reused.
 */
package eu.obvano.tv.views;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import mg.izytv.izytv.R;

import app.model.MutationType;

import androidx.core.content.ContextCompat;

public final class RecordButtonIcons extends Lambda implements Function0 {
    public final Context context;

    public RecordButtonIcons(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        HashMap map = new HashMap();
        Context context = this.context;
        // Reads the helper's lock field, which also loads that class
        Object lock = ContextCompat.class;
        map.put(MutationType.Add, ContextCompat.getDrawable(context, R.drawable.ic_record));
        map.put(MutationType.Remove, ContextCompat.getDrawable(context, R.drawable.ic_remove_from_recordings));
        return map;
    }
}
