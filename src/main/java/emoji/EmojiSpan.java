/*
 * Sizes an emoji replacement span by scaling the emoji's stored width to the paint's current font
 * height.
 */
package emoji;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import fontdata.MetadataItem;
import util.FragmentResults;

public abstract class EmojiSpan extends ReplacementSpan {
    public final EmojiMetadata metadata;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Last computed pixel width; it stays -1 until getSize runs.
     */
    public short width = -1;
    public float widthRatio = 1.0f;

    public EmojiSpan(EmojiMetadata metadata) {
        FragmentResults.checkNotNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    /**
     * The scale is font height over the emoji's stored height. Ascent -40 and descent 10 give 50;
     * with a height of 100 the ratio is 0.5, so a stored width of 120 yields 60 after truncation
     * to short. A missing width field reads as 0. The paint's metrics are copied into fm so the
     * line keeps the font's height.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        paint.getFontMetricsInt(fontMetrics);

        widthRatio = (Math.abs(fontMetrics.descent - fontMetrics.ascent) * 1.0f) / metadata.getHeight();

        metadata.getHeight();
        // the stored width sits at vtable offset 12 and is scaled to the current font size
        MetadataItem item = metadata.getMetadataItem();
        int widthOffset = item.offset(12);
        width = (short)((widthOffset != 0 ? item.buffer.getShort(widthOffset + item.position) : (short) 0) * widthRatio);

        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }
        return width;
    }
}
