/*
 * A leanback ListRow, which is a header plus an item adapter, that also carries a ProgramImage row
 * type set once in the constructor.
 */
package app.home;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import app.model.ProgramImage;

public final class HomeRowPresenter extends ListRow {

    public final ProgramImage rowType;

    public HomeRowPresenter(ProgramImage rowType, HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
        this.rowType = rowType;
    }
}
