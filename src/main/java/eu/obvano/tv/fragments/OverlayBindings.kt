package eu.obvano.tv.fragments

import app.binding.KeyInterceptTextBinding
import app.home.EventCardModel

// The in-player overlays' names for the views and fields of the shared bindings and models.

/** fragment_tv_events: the date of the listed programmes. */
val KeyInterceptTextBinding.textViewDate get() = titleText

/** fragment_tv_events: shown while the programmes load. */
val KeyInterceptTextBinding.textViewLoading get() = subtitleText

val EventCardModel.startTime get() = eventStart
