/*
 * Presents a row that holds a single item, drawn by a child presenter inside a FrameLayout.
 * Binding a row binds or unbinds the child depending on row.item. It also hands the row a weak
 * reference to the holder's RowListener, so later item changes rebind the child without rebinding
 * the whole row. Unbinding clears that reference, and the selection level fades and scales the
 * row.
 */
package app.detail

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import app.home.ItemRow as SingleItemRow
import java.lang.ref.WeakReference

class SingleItemRowPresenter(private val childPresenter: Presenter) : RowPresenter() {

    class SingleItemRowViewHolder(
        val childPresenter: Presenter,
        rowView: ViewGroup
    ) : RowPresenter.ViewHolder(rowView) {
        /**
         * A new non-null item is bound into the same child holder, and a null item unbinds it.
         */
        inner class RowListener : SingleItemRow.SingleItemRowListener {
            override fun onValueChanged(row: SingleItemRow) {
                row.item?.also { childPresenter.onBindViewHolder(childViewHolder, it) }
                    ?: childPresenter.onUnbindViewHolder(childViewHolder)
            }
        }

        /**
         * One child holder is created per row holder and reused for every item. It is declared
         * before init because initializers run in order and init adds its view.
         */
        val childViewHolder: Presenter.ViewHolder = childPresenter.onCreateViewHolder(rowView)
        /**
         * The row keeps only a WeakReference, so this field holds the listener for as long as the
         * holder exists.
         */
        val rowListener = RowListener()

        init {
            rowView.addView(childViewHolder.view)
        }
    }

    override fun createRowViewHolder(parent: ViewGroup?): RowPresenter.ViewHolder =
        SingleItemRowViewHolder(childPresenter, FrameLayout(parent!!.context))

    override fun onBindRowViewHolder(viewHolder: RowPresenter.ViewHolder?, item: Any?) {
        // The base bind stores the item as the holder's row, which the lines below read.
        super.onBindRowViewHolder(viewHolder, item)
        if (viewHolder is SingleItemRowViewHolder) {
            (viewHolder.row as? SingleItemRow)?.let { row ->
                row.item?.also { viewHolder.childPresenter.onBindViewHolder(viewHolder.childViewHolder, it) }
                    ?: viewHolder.childPresenter.onUnbindViewHolder(viewHolder.childViewHolder)
                row.listenerRef = viewHolder.rowListener.let(::WeakReference)
            }
        }
    }

    override fun onUnbindRowViewHolder(viewHolder: RowPresenter.ViewHolder?) {
        // The listener is cleared before the base unbind, which clears the holder's row.
        if (viewHolder is SingleItemRowViewHolder) {
            (viewHolder.row as? SingleItemRow)?.let { row ->
                row.listenerRef = null
            }
        }
        super.onUnbindRowViewHolder(viewHolder)
    }

    override fun onSelectLevelChanged(holder: RowPresenter.ViewHolder?) {
        super.onSelectLevelChanged(holder)
        if (holder is SingleItemRowViewHolder) {
            holder.view.apply {
                // selectLevel 0 gives alpha 0.5 and scale 0.98, 1 gives alpha 1 and scale 1, and
                // 0.5 gives alpha 0.75 and scale 0.99.
                alpha = holder.selectLevel * 0.5f + 0.5f
                val scale = holder.selectLevel * 0.02f + 0.98f
                scaleX = scale
                scaleY = scale
            }
        }
    }
}
