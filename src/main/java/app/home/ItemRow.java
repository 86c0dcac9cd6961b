package app.home;

import androidx.leanback.widget.Row;

import java.lang.ref.WeakReference;

public final class ItemRow extends Row {
    /**
     * Held weakly, so the row never keeps its listener alive.
     */
    public WeakReference<SingleItemRowListener> listener;
    public Object value;

    /** The row's item, as the single-item row presenter reads it. */
    public Object getItem() {
        return this.value;
    }

    /**
     * The names the screens set the row's one item by (a card, a details header, a playback
     * item); each stores it as the value and tells the listener.
     */
    public void setItem(Object item) {
        setValue(item);
    }

    public void bind(Object item) {
        setValue(item);
    }

    public void setItems(Object items) {
        setValue(items);
    }

    /** The live player's rows binder's name for the row's one card. */
    public void setCards(Object cards) {
        setValue(cards);
    }

    public Object getCardModel() {
        return this.value;
    }

    public void setCardModel(Object cardModel) {
        setValue(cardModel);
    }

    public WeakReference<SingleItemRowListener> getListenerRef() {
        return this.listener;
    }

    public void setListenerRef(WeakReference<SingleItemRowListener> listenerRef) {
        this.listener = listenerRef;
    }

    public interface SingleItemRowListener {
        void onValueChanged(ItemRow itemRow);
    }

    /**
     * The value is stored before the listener runs, so the callback reads the new value. A
     * listener that was never set or has been collected is skipped without error.
     */
    public final void setValue(Object obj) {
        this.value = obj;
        WeakReference<SingleItemRowListener> weakReference = this.listener;
        SingleItemRowListener singleItemRowListener = null;
        if (weakReference != null) {
            singleItemRowListener = weakReference.get();
        }
        if (singleItemRowListener != null) {
            singleItemRowListener.onValueChanged(this);
        }
    }
}
