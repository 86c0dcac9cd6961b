/*
 * Holds one RatingRepository in a final field, set once by a constructor that rejects a null
 * repository.
 */
package app.tvui;

import app.repository.RatingRepository;

/**
 * Holds the [RatingRepository].
 */
public final class RatingRepositoryHolder {

    public final RatingRepository ratingRepository;

    public RatingRepositoryHolder(RatingRepository ratingRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ratingRepository, "ratingRepository");
        this.ratingRepository = ratingRepository;
    }
}
