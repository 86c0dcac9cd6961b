/*
 * Wraps one of two deferred actions on a FullWidthCardView so it can be posted as a Runnable.
 */
package app.tv.cards;

public final class DeferredRunnable implements Runnable {
  // Selects which of the two deferred actions runs.
  public final int action;
  public final FullWidthCardView view;

  public DeferredRunnable(FullWidthCardView view, int action) {
    this.action = action;
    this.view = view;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0:
        FullWidthCardView.runDeferredAction(this.view);
        break;
      // Any action other than 0 fades the view's fadeInView to full opacity over 300 ms.
      default:
        FullWidthCardView view = this.view;
        view.binding.fadeInView.animate().alpha(1.0F).setDuration(300L).start();
        break;
    }
  }
}
