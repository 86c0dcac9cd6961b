/*
 * Maps the names the in-player overlays read onto the shared key-intercept and frame bindings and
 * the event card model. Every member is a getter that returns an existing view or field, so
 * nothing is created or stored here.
 */
package eu.obvano.tv.fragments

import app.binding.FrameHolderBinding
import app.binding.KeyInterceptPairBinding
import app.binding.KeyInterceptTextBinding
import app.home.EventCardModel

// The in-player overlays' names for the views and fields of the shared bindings and models.

/** fragment_tv_events: the date of the listed programmes. */
val KeyInterceptTextBinding.textViewDate get() = titleText

/** fragment_tv_events: shown while the programmes load. */
val KeyInterceptTextBinding.textViewLoading get() = subtitleText

/**
 * The events overlay reads a programme's start as startTime. The value is the card's eventStart
 * unchanged, in whatever unit that field holds.
 */
val EventCardModel.startTime get() = eventStart

/** The channel list's source of the playing channel, which its presenter (ChannelListPresenter) reads. */
typealias SelectedChannelIdSource = app.tvui.ProfileIdProvider

/** fragment_tv_channels: the key-intercept root. */
val KeyInterceptPairBinding.frameLayoutContent get() = keyInterceptLayout

/** fragment_tv_channels: shown while the channels load. */
val KeyInterceptPairBinding.textViewLoading get() = titleText

/** fragment_channel_categories: the column's background. */
val FrameHolderBinding.viewBackground get() = frameLayout
