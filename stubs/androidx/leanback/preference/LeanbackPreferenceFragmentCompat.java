// Stand-in for androidx.leanback:leanback-preference's LeanbackPreferenceFragmentCompat, which no
// registry reachable here serves. A PreferenceFragmentCompat under a title bar like the library's:
// a frame with the id decor_title_container (the app tints it) holding the screen's title.
package androidx.leanback.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

public abstract class LeanbackPreferenceFragmentCompat extends PreferenceFragmentCompat {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout titleContainer = new FrameLayout(inflater.getContext());
        // Found by name among the app's own resources rather than shipped with the class as in the
        // library, so getIdentifier gives 0 when the app defines no such id.
        titleContainer.setId(getResources().getIdentifier("decor_title_container", "id", requireContext().getPackageName()));
        TextView title = new TextView(inflater.getContext());
        PreferenceScreen screen = getPreferenceScreen();
        title.setText(screen == null ? null : screen.getTitle());
        titleContainer.addView(title);
        root.addView(titleContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }
}
