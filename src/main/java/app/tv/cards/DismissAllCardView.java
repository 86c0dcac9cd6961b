/*
 * A focusable leanback card that shows one inflated text layout and marks selection by background
 * color: dark gray normally, light red while selected.
 */
package app.tv.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import java.util.Objects;

import mg.izytv.izytv.R;

public final class DismissAllCardView extends BaseCardView {

     public DismissAllCardView(final Context context) {
         super(context);
         final View view = LayoutInflater.from(context).inflate(R.layout.card_notification_dismiss_all, this,
                 false);
         this.addView(view);
         Objects.requireNonNull(view, "rootView");
         // the layout's root is the text view itself
         final TextView textView = (TextView) view;
         this.setFocusable(true);
         this.setBackgroundResource(R.color.darkGray);
    }
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selection replaces the whole background, overriding the dark gray set in the
        // constructor, and deselecting puts that same dark gray back.
        setBackgroundResource(selected ? android.R.color.holo_red_light: R.color.darkGray);
    }
}
