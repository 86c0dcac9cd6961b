/*
 * Lays out and loads the login image whenever the login model emits a new non-null image, and
 * suspends for as long as it collects.
 */
package app.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import coil.load
import app.fragments.LoginFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R

internal suspend fun loginImageJob(fragment: LoginFragment) {
  // Null images are skipped, so the view keeps its last image, and an image equal to the previous
  // one is not reloaded.
  fragment.loginModel.state.map { state -> state.loginImage }.filterNotNull().distinctUntilChanged().collect { loginImage ->
    val imageView = fragment.binding.loginImage
    // With center crop the image fills its parent in both directions; otherwise it is a square of
    // the login_image_size dimension.
    val layoutSize =
      if (loginImage.centerCrop) {
        ViewGroup.LayoutParams.MATCH_PARENT
      } else {
        imageView.resources.getDimensionPixelSize(R.dimen.login_image_size)
      }
    with(imageView.layoutParams as FrameLayout.LayoutParams) {
      height = layoutSize
      width = layoutSize
      marginStart =
        if (loginImage.centerCrop) {
          0
        } else {
          imageView.resources.getDimensionPixelSize(R.dimen.lb_guidedactions_list_padding_end)
        }
      // Assigning the edited params back to the view is what makes it apply the new size and
      // margin.
      imageView.layoutParams = this
    }
    imageView.scaleType = if (loginImage.centerCrop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
    imageView.visibility = View.VISIBLE

    imageView.load(loginImage.url) { crossfade(true) }
  }
}
