package app.binding

/** The in-player programme list's binding (fragment_tv_events): root, date text and loading text. */
typealias FragmentTvEventsBinding = KeyInterceptTextBinding
