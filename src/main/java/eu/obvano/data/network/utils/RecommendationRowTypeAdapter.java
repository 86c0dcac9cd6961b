package eu.obvano.data.network.utils;

import app.model.ProgramImage;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

/**
 * Maps a recommendation row type string to ProgramImage; unknown names become Unknown.
 */
public final class RecommendationRowTypeAdapter {
    @FromJson
    public final ProgramImage fromJson(String str) {
        // A null string reaches the Unknown constructor instead of returning null.
        return "continue watching".equals(str) ? ProgramImage.ContinueWatching.INSTANCE
                : "my list".equals(str) ? ProgramImage.MyList.INSTANCE : new ProgramImage.Unknown(str);
    }

    @ToJson
    public final String toJson(ProgramImage programImage) {
        return programImage == null ? null : programImage.getTitle();
    }
}
