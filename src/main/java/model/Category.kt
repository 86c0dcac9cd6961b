package model

/** The category column's card class, as the column's presenter selector names it. */
typealias Category = app.home.CategoryCardModel
