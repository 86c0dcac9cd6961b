package app.fragments

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener

// recplayer: the listeners the recording playback child adds as lambdas.

/** Item-click listener that runs [onClick] for any clicked item. */
fun PlaybackListener(onClick: () -> Unit) = OnItemViewClickedListener { _, _, _, _ -> onClick() }

/** Row-selection listener that runs [onSelected] for any selection. */
fun RowClickListener(onSelected: () -> Unit) = OnItemViewSelectedListener { _, _, _, _ -> onSelected() }
