// Stand-in for the game's math helpers.
package net.minecraft.util;

public class Mth {
    public static float wrapDegrees(float degrees) {
        float d = degrees % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }
}
