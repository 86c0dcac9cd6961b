/*
 * Zero-argument function object that, when invoked by MyListButton's Lazy, builds a
 * state-to-drawable map from the captured context. Each invocation creates a fresh HashMap, and
 * the Lazy runs it only once per button.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import app.model.MyListButtonState;

import androidx.core.content.ContextCompat;

public final class MyListIconsFactory extends Lambda implements Function0 {
    public final Context $context;

    public MyListIconsFactory(Context context) {
        super(0);
        this.$context = context;
    }

    @Override 
    public final HashMap<MyListButtonState, Drawable> invoke() {
        HashMap<MyListButtonState, Drawable> hashMap = new HashMap<>();
        Context context = this.$context;
        // static read that makes sure ContextCompat is initialized
        Object lock = ContextCompat.class;
        hashMap.put(MyListButtonState.Add, ContextCompat.getDrawable(context, mg.izytv.izytv.R.drawable.ic_add_to_my_list));
        // No entries are added for Adding or Removing, so lookups for those transitional states
        // return null.
        hashMap.put(MyListButtonState.Remove, ContextCompat.getDrawable(context, mg.izytv.izytv.R.drawable.ic_remove_from_my_list));
        return hashMap;
    }
}
