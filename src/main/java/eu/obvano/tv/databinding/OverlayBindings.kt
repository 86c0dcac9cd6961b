package eu.obvano.tv.databinding

// The in-player channel list's bindings, under the names its screens give them.

/** fragment_tv_channels: the key-intercept root, the categories and channels panes, the loading text. */
typealias FragmentTvChannelsBinding = app.binding.KeyInterceptPairBinding

/** fragment_channel_categories: the root and the background whose width follows the column's. */
typealias FragmentChannelCategoriesBinding = app.binding.FrameHolderBinding
