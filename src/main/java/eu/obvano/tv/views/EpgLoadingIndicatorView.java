/*
 * Card view that inflates epg_loading_indicator into itself and exposes an animator listener that
 * sets the card GONE when an animation it is attached to finishes.
 */
package eu.obvano.tv.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import mg.izytv.izytv.R;

public class EpgLoadingIndicatorView extends CardView {
    public final Animator.AnimatorListener hideListener = new Animator.AnimatorListener() {
        @Override 
        public void onAnimationCancel(Animator animator) {
        }

        @Override 
        public void onAnimationEnd(Animator animator) {
            // 8 is View.GONE; only the end callback acts, so start, repeat and cancel leave
            // visibility unchanged.
            EpgLoadingIndicatorView.this.setVisibility(8);
        }

        @Override 
        public void onAnimationRepeat(Animator animator) {
        }

        @Override 
        public void onAnimationStart(Animator animator) {
        }
    };

    public EpgLoadingIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The layout is attached directly to this card as its parent.
        FrameLayout.inflate(context, R.layout.epg_loading_indicator, this);
    }
}
