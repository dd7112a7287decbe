// Stand-in for the game's GUI drawing: a 427 x 240 GUI that prints each call.
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
    private final StringBuilder out;

    public GuiGraphicsExtractor(StringBuilder out) { this.out = out; }

    public int guiWidth() { return 427; }
    public int guiHeight() { return 240; }

    public void fill(int x1, int y1, int x2, int y2, int color) { out.append(String.format("fill %d %d %d %d #%08X%n", x1, y1, x2, y2, color)); }
    public void text(Font font, String text, int x, int y, int color) { out.append(String.format("text %d %d #%08X %s%n", x, y, color, text)); }
}
