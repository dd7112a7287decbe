// Stand-in for the game's GUI drawing: a 427 x 240 GUI that prints each call where the pose puts it.
package net.minecraft.client.gui;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final StringBuilder out;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(StringBuilder out) { this.out = out; }

    /**
     * These sizes are fixed here, whereas in the game the GUI size follows the window and the GUI
     * scale.
     */
    public int guiWidth() { return 427; }
    public int guiHeight() { return 240; }
    public Matrix3x2fStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) { out.append(String.format("fill %s %s #%08X%n", at(x1, y1), at(x2, y2), color)); }
    public void text(Font font, String text, int x, int y, int color, boolean shadow) { out.append(String.format("text %s #%08X %s%n", at(x, y), color, text)); }

    private String at(int x, int y) { Vector2f v = pose.transformPosition(x, y, new Vector2f()); return Math.round(v.x) + " " + Math.round(v.y); }
}
