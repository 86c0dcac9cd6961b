/*
 * Mutable holder of one guided action's settings, which build() turns into a GuidedAction in a
 * single builder chain. Fields stay at 0 or null until the caller sets them.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.leanback.widget.GuidedAction;

/**
 * The values of one guided action, set field by field the way SessionErrorFragment fills them
 * (id, title, edit title, description, edit description, icon, intent, editing mode, the four
 * input types, the action flags, check set), then turned into a leanback GuidedAction by
 * {@link #build}. The flag bits are GuidedAction's: 1 checked, 2 multi-line description, 4 has
 * next, 8 info only, 16 enabled, 32 focusable, 64 auto save/restore.
 */
public final class GuidedActionSpec {
    public long a;
    public CharSequence c;
    public CharSequence g;
    public CharSequence d;
    public CharSequence h;
    public Drawable b;
    public Intent o;
    /** 0 not editable, 1 title, 2 description, 3 an activator view. */
    public int i;
    public int j;
    public int k;
    public int l;
    public int m;
    public int f;
    public int n;

    /**
     * i picks at most one editing mode, so 0 or any value above 3 leaves the action uneditable. f
     * is read bit by bit: f = 48 gives enabled and focusable but not checked, while the default f
     * = 0 makes the action disabled and unfocusable.
     */
    public GuidedAction build(Context context) {
        return new GuidedAction.Builder(context)
                .id(a).title(c).editTitle(g).description(d).editDescription(h).icon(b).intent(o)
                .editable(i == 1).descriptionEditable(i == 2).hasEditableActivatorView(i == 3)
                .inputType(j).descriptionInputType(k).editInputType(l).descriptionEditInputType(m)
                .checked((f & 1) != 0).multilineDescription((f & 2) != 0).hasNext((f & 4) != 0)
                .infoOnly((f & 8) != 0).enabled((f & 16) != 0).focusable((f & 32) != 0)
                .autoSaveRestoreEnabled((f & 64) != 0).checkSetId(n)
                .build();
    }
}
