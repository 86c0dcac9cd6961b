/*
 * Resets the path at (0, f1·f2) with 180 and 180 − f as its last two arguments, then lines to (sin
 * f, cos f) scaled by f1·f2; f = 90 ends at (f1·f2, 0).
 */
package app.common;

import app.core.ShapeBase;

public class ArcPathBuilder extends ShapeBase
{

    public ArcPathBuilder()
    {
    }

    @Override
    public void drawArc(PathBuilder path, float f, float f1, float f2)
    {
        path.reset(0.0F, f2 * f1, 180F, 180F - f);
        double d = Math.sin(Math.toRadians(f));
        double d1 = f2;
        double d2 = f1;
        path.lineTo((float)(d * d1 * d2), (float)(Math.sin(Math.toRadians(90F - f)) * d1 * d2));
    }
}
