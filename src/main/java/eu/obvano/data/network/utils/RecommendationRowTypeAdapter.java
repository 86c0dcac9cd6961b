package eu.obvano.data.network.utils;

import app.model.ProgramImage;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

/**
 * Maps a recommendation row type string to ProgramImage; unknown names become Custom.
 */
public final class RecommendationRowTypeAdapter {
    @FromJson
    public final ProgramImage fromJson(String str) {
        // A null string reaches the Custom constructor instead of returning null.
        return "continue watching".equals(str) ? ProgramImage.ContinueWatching.INSTANCE
                : "my list".equals(str) ? ProgramImage.MyList.INSTANCE : new ProgramImage.Custom(str);
    }

    @ToJson
    public final String toJson(ProgramImage programImage) {
        return programImage == null ? null : programImage.getName();
    }
}
