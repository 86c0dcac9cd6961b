/*
 * Places the cursor at the end of an EditText's text when the field gains focus; losing focus, and
 * views that are not EditText, are ignored.
 */
package app.fragments;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

public final class SelectAllOnFocusListener implements View.OnFocusChangeListener {
    public static final SelectAllOnFocusListener INSTANCE = new SelectAllOnFocusListener();

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int length;
        if (view instanceof EditText) {
            if (hasFocus) {
                EditText editText = (EditText) view;
                Editable text = editText.getText();
                // Null text counts as length 0. Example: with text "1234", setSelection(4) puts
                // the cursor after the last character with nothing selected.
                if (text == null) {
                    length = 0;
                } else {
                    length = text.length();
                }
                editText.setSelection(length);
                return;
            }
            return;
        }
    }
}
