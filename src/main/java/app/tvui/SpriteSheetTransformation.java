/*
 * Crops one tile out of a sprite sheet for Coil. row is the number of tiles across, tileCount the
 * number of tiles down, and column the tile's index, read left to right and top to bottom. key
 * joins the class name with all three values, so each tile gets its own cache key.
 */
package app.tvui;

import android.graphics.Bitmap;

public final class SpriteSheetTransformation implements coil.transform.Transformation {

    public final int column;
    public final int row;
    public final int tileCount;

    public SpriteSheetTransformation(int column, int row, int max) {
        this.column = column;
        this.row = row;
        this.tileCount = max;
    }

    @Override
    public Object transform(coil.bitmap.BitmapPool pool, Bitmap input, coil.size.Size size, kotlin.coroutines.Continuation<? super Bitmap> continuation) {
        if (input.getWidth() == 0 || input.getHeight() == 0) {
            return input;
        } else {
            // With row 4, tileCount 3 and a 400 by 300 sheet, index 6 gives x 2 and y 1, a 100 by
            // 75 tile at (200, 75). An index of 12 or more returns the sheet unchanged.
            if (column < row * tileCount) {
                int x = column % row;
                int y = column / row;

                int subImageWidth = input.getWidth() / row;
                int subImageHeight = input.getHeight() / tileCount;

                Bitmap sub = Bitmap.createBitmap(input, x * subImageWidth, y * subImageHeight, subImageWidth, subImageHeight);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sub, "createBitmap(input, x, y\u2026ageWidth, subImageHeight)");
                return sub;
            } else {
                return input;
            }
        }
    }

    @Override
    public String key() {
        String className = SpriteSheetTransformation.class.getName();
        return className + '|' + column + '|' + row + '|' + tileCount;
    }
}
