package app.items

/** The recommendation card of the home rows and the players' overlays, under its older name. */
typealias RecommendationItem = app.home.HomeCardModel

/** A home row (a ListRow carrying its row type), under its older name. */
typealias HomeListRow = app.home.HomeRowPresenter
