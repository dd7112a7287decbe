// Stand-in for the game's KeyMapping: counts presses until a tick consumes them.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public final int key;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) { this.key = key; }

    public void click() { clicks++; }

    public boolean consumeClick() { if (clicks == 0) return false; clicks--; return true; }

    public enum Category { MISC }
}
