/*
 * Lists the device's decoders from the platform codec registry, splits them into audio and video
 * by MIME type prefix, sorts each group by codec name and emits them as two preference categories.
 */
package app.viewmodels

import app.viewmodels.CategoryListViewModel as SupportedDecodersViewModel

import android.media.MediaCodecList
import app.home.PreferenceCategoryModel
import app.home.PreferenceModel
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

internal suspend fun FlowCollector<SupportedDecodersViewModel.CategoryMutation>.mutateSupportedDecoders(
    viewModel: SupportedDecodersViewModel,
) {
    val codecs = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.filter { !it.isEncoder }
    // A codec declaring both audio and video types appears in both lists.
    val audioDecoders = codecs.filter {
        it.supportedTypes.any { it.startsWith("audio/") }
    }.sortedWith { o1, o2 ->
        compareValues(o1.name, o2.name)
    }
    val videoDecoders = codecs.filter {
        it.supportedTypes.any { it.startsWith("video/") }
    }.sortedWith { o1, o2 ->
        compareValues(o1.name, o2.name)
    }

    // Audio comes first, and a category is added even when its list is empty.
    buildList {
        add(PreferenceCategoryModel(
            audioDecoders.map(viewModel::toCodecModel),
            titleResId = R.string.label_audio
        ))

        add(PreferenceCategoryModel(
            videoDecoders.map(viewModel::toCodecModel),
            titleResId = R.string.label_video
        ))
    }.let { emit(SupportedDecodersViewModel.CategoryMutation.SetCategoryModels(it)) }
}
