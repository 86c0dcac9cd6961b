/*
 * Draws an emoji span by rendering its two stored chars with the emoji typeface.
 */
package emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Objects;

public final class TypefaceEmojiSpan extends EmojiSpan {
    public TypefaceEmojiSpan(EmojiMetadata emoji) {
        super(emoji);
    }

    /**
     * Requires EmojiManager to be set up. It swaps in the emoji typeface only for this draw and
     * restores the paint's previous typeface afterwards, so later text drawn with the same paint
     * is unaffected.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Objects.requireNonNull(EmojiManager.get());
        EmojiMetadata metadata = this.metadata;
        Typeface typeface = metadata.compat.typeface;
        Typeface tempTypeface = paint.getTypeface();
        paint.setTypeface(typeface);
        canvas.drawText(metadata.compat.emojiChars, metadata.index * 2, 2, x, y, paint);
        paint.setTypeface(tempTypeface);
    }

}
