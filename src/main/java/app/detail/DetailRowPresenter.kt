/*
 * Fills a HeaderDetailsView from a VodDetailModel for a Leanback detail row. It picks which action
 * buttons show, sizes the poster frame from the poster's pixel dimensions, loads images with Coil,
 * and writes progress, rating, title and subtitle text. The isFollowing flag fixed at construction
 * swaps the play button and progress views for the play-from-beginning path. Every button reports
 * a PosterView action code through detailListener. Nothing is reset on unbind, so each bind
 * rewrites all fields and listeners of a reused view.
 */
package app.detail

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.Presenter
import app.home.VodDetailModel
import app.detail.PlayStates as PlayStateFactory
import app.tv.cards.HeaderDetailsView
import app.tv.cards.PosterView
import app.tvui.IntCallback
import app.util.ratingImageUrl
import app.util.trustedImageUrl
import app.util.updateVisibility
import coil.load
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import mg.izytv.izytv.R
import app.binding.ActionsBinding
import app.model.*
import eu.obvano.tv.views.MyListButton
import app.model.MyListButtonState

/**
 * When isFollowing is true, the play button, progress bar and minutes-left text are hidden.
 * Play-from-beginning then shows for any unlocked VOD.
 */
open class DetailRowPresenter(
    val isFollowing: Boolean,
) : Presenter() {

    /**
     * Read at click time rather than bind time, so a listener set after binding still receives
     * clicks, and a null listener drops them.
     */
    @JvmField
    var detailListener: IntCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return ViewHolder(HeaderDetailsView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // A holder or item of another type returns quietly and leaves the view as it was last
        // bound.
        val viewHolder = viewHolder as? ViewHolder ?: return
        val model = item as? VodDetailModel ?: return
        val detailView = viewHolder.detailView
        val binding = detailView.binding
        binding.buttonBuy.isVisible = model.vod.isLocked && model.lockedVodPlaceholder != null
        binding.buttonMyList.isVisible = model.isMyListButtonVisible
        binding.buttonMyList.state = model.myListButtonState
        binding.buttonOpenCategory.text =
            model.vod.categoryTitle
                ?: binding.buttonOpenCategory.resources.getString(
                    R.string.label_go_to_category_detail,
                )
        binding.buttonOpenCategory.isVisible = model.vod.categoryId != null

        // Fraction watched, or null when nothing is watched or the duration is zero, which avoids
        // dividing by zero; 600 of 2400 seconds gives 0.25.
        val progress =
            model.vod.watchedSeconds?.takeIf {
                model.vod.durationSeconds > 0
            }?.let {
                it.toFloat() / model.vod.durationSeconds.toFloat()
            }
        binding.buttonPlay.setState(PlayStateFactory.create(progress))
        // Must run after buttonBuy's visibility is set, because it reads that value: the two
        // buttons never show together.
        binding.buttonPlay.isVisible =
            !binding.buttonBuy.isVisible && !isFollowing
        binding.buttonPlayFromBeginning.isVisible =
            !model.vod.isLocked && (
                isFollowing ||
                    model.vod.watchedSeconds?.takeIf {
                        it > 0
                    }?.let { true } ?: false
                )
        // Size the poster frame to the poster's aspect ratio when it is known
        val vodWidth = model.vod.posterWidth?.toFloat()
        val vodHeight = model.vod.posterHeight?.toFloat()
        var cardWidth = ViewGroup.LayoutParams.WRAP_CONTENT
        var cardHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        // Known dimensions fix the frame to detail_poster_size on the longer side. A 2:3 poster
        // with size 300 gives 200×300, and 16:9 gives 300×169 (168.75 rounded).
        if (vodWidth != null && vodHeight != null && vodHeight > 0f) {
            // The image fills the frame exactly, because the frame alone decides the size.
            binding.imageViewPoster.adjustViewBounds = false
            binding.imageViewPoster.updateLayoutParams {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            val aspectRatio = vodWidth / vodHeight
            val size =
                binding.posterFrame.resources.getDimensionPixelSize(
                    R.dimen.detail_poster_size,
                )
            when {
                aspectRatio < 1.0f -> {
                    cardHeight = size
                    cardWidth = (size * aspectRatio).roundToInt()
                }

                aspectRatio > 1.0f -> {
                    cardWidth = size
                    cardHeight = (size / aspectRatio).roundToInt()
                }

                else -> {
                    cardWidth = size
                    cardHeight = size
                }
            }
        } else {
            // With no usable dimensions, the frame and image wrap the loaded picture at its own
            // ratio.
            binding.imageViewPoster.adjustViewBounds = true
            binding.imageViewPoster.updateLayoutParams {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        binding.posterFrame.updateLayoutParams {
            width = cardWidth
            height = cardHeight
        }

        binding.imageViewPoster.load(model.vod.posterUrl?.trustedImageUrl()) {
            placeholder(R.drawable.ic_advert_placeholder)
        }
        binding.imageViewImdb.isVisible = model.vod.imdbRating != null
        binding.imageViewRating.load(model.ratingImage?.ratingImageUrl())
        binding.imageViewRating.isVisible = model.ratingImage != null
        // Whole percent watched; 600 of 2400 seconds gives 25. Zero duration or no watch time
        // gives 0.
        binding.progressBarFollowProgress.progress =
            if (model.vod.durationSeconds > 0 &&
                model.vod.watchedSeconds?.takeIf {
                    it > 0
                } != null
            ) {
                (
                    model.vod.watchedSeconds!!.toFloat()
                        / model.vod.durationSeconds.toFloat() * 100
                ).roundToInt()
            } else {
                0
            }
        // Can show even when the duration is zero, in which case the bar stays at 0.
        binding.progressBarFollowProgress.isVisible =
            !isFollowing &&
            (model.vod.watchedSeconds?.takeIf {
                it > 0
            } != null)
        binding.textViewTitle.text = model.vod.title
        // Whole minutes remaining, with toMinutes truncating; 2400 minus 600 seconds gives 30.
        // Watch time beyond the duration yields a negative count.
        binding.textViewFollowLeft.text = if (isFollowing) {
            null
        } else {
            model.vod.watchedSeconds?.takeIf {
                model.vod.durationSeconds > 0 && it > 0
            }?.let {
                "%d %s".format(
                    TimeUnit.SECONDS.toMinutes(
                        (model.vod.durationSeconds - it).toLong(),
                    ),
                    binding.textViewFollowLeft.context.getString(R.string.label_minutes_left),
                )
            }
        }
        binding.textViewFollowLeft.updateVisibility()
        binding.textViewImdb.text = model.vod.imdbRating?.let { "%.1f/10".format(it) }
        binding.textViewImdb.updateVisibility()
        // Joins only the parts present, for example "Drama • 2019 • 95min". A duration under 60
        // seconds truncates to 0 minutes and is left out.
        binding.textViewSubtitle.text = listOfNotNull(
            model.vod.genre,
            model.vod.releaseDate?.let {
                SimpleDateFormat("yyyy", Locale.ENGLISH).format(it)
            },
            TimeUnit.SECONDS.toMinutes(
                model.vod.durationSeconds.toLong(),
            ).takeIf {
                it > 0
            }?.let { "%d%s".format(it, "min") },
        ).joinToString(separator = " • ")
        binding.textViewSubtitle.updateVisibility()
        binding.textViewDescription.text = model.vod.description

        // Listeners are replaced on every bind, so a recycled view never keeps the previous item's
        // handlers.
        binding.buttonBuy.setOnClickListener {
            detailListener?.onClick(PosterView.ACTION_BUY)
        }
        binding.buttonOpenCategory.setOnClickListener {
            detailListener?.onClick(PosterView.ACTION_GO_TO_CATEGORY)
        }
        binding.buttonPlay.setOnClickListener {
            detailListener?.onClick(PosterView.ACTION_PLAY)
        }
        binding.buttonPlayFromBeginning.setOnClickListener {
            detailListener?.onClick(PosterView.ACTION_PLAY_FROM_BEGINNING)
        }
        // The add or remove choice is made from the button's state when clicked. The Remove state
        // sends ACTION_REMOVE_FROM_FAVORITE.
        binding.buttonMyList.setOnClickListener {
            detailListener?.onClick(
                if (binding.buttonMyList.isFavorite) {
                    PosterView.ACTION_REMOVE_FROM_FAVORITE
                } else {
                    PosterView.ACTION_ADD_FAVORITE
                },
            )
        }
    }

    /**
     * Images, text and listeners stay on the view until the next bind overwrites them.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) = Unit

    /**
     * Hides the record button, channel logo and date once per created view. Binding never makes
     * them visible again.
     */
    open class ViewHolder(val detailView: HeaderDetailsView) : Presenter.ViewHolder(detailView) {

        init {
            detailView.binding.buttonRecord.isVisible = false
            detailView.binding.imageViewChannelLogo.isVisible = false
            detailView.binding.textViewDate.isVisible = false
        }
    }
}

// details: the header's poster frame and my-list state under the names this presenter reads.
private val MyListButton.isFavorite get() = state == MyListButtonState.Remove
