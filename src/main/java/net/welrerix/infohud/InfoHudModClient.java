/*
 * Client entry point that loads the HUD settings, registers two key bindings (F6 and right Shift
 * by default) and adds the overlay as the last HUD element. After every client tick, queued
 * presses are drained: each toggle press flips enabled and writes the file at once, and each
 * config press rereads the file from disk, so edits made outside the game take effect without a
 * restart.
 */
package net.welrerix.infohud;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.welrerix.infohud.config.HudConfig;
import net.welrerix.infohud.hud.InfoHudRenderer26;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class InfoHudModClient implements ClientModInitializer {

    public static KeyMapping TOGGLE_KEY;
    public static KeyMapping CONFIG_KEY;

    @Override
    public void onInitializeClient() {
        // Loading here creates the file with defaults on first run, before any key press or frame
        // needs it.
        HudConfig.get();

        TOGGLE_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.infohud.toggle",
                InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_F6, KeyMapping.Category.MISC));

        CONFIG_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.infohud.config",
                InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_RIGHT_SHIFT, KeyMapping.Category.MISC));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick yields true once per queued press, so several presses in one tick are
            // all handled, and two of them flip enabled back.
            while (TOGGLE_KEY.consumeClick()) { HudConfig c = HudConfig.get(); c.enabled = !c.enabled; c.save(); }
            while (CONFIG_KEY.consumeClick()) HudConfig.reload();
        });

        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("infohud", "overlay"),
                (gfx, delta) -> InfoHudRenderer26.render(gfx, Minecraft.getInstance()));
    }
}
