// Stand-in for the game's start and Fabric Loader's; then runs commands from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Scanner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public class Main {

    public static void main(String[] args) throws Exception {
        start();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) { System.out.print(run(in.nextLine())); System.out.flush(); }
    }

    /** A hidden GL window, then each client entrypoint of fabric.mod.json. */
    public static void start() throws Exception {
        if (!GLFW.glfwInit()) throw new IllegalStateException("No display: run under xvfb-run");
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        // A hidden window replaces the game's own window, but it still gives GL a current context.
        GLFW.glfwMakeContextCurrent(GLFW.glfwCreateWindow(427, 240, "InfoHUD", 0, 0));
        GL.createCapabilities();
        try (Reader r = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"))) {
            // Only plain class-name strings work here, whereas Fabric Loader also accepts
            // Class::member references and object entries with an adapter.
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client"))
                ((ClientModInitializer) Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    /**
     * The game's Main has no command loop; this one turns each line into a key press, tick, frame,
     * sleep or field change.
     */
    public static String run(String line) throws InterruptedException {
        Minecraft mc = Minecraft.getInstance();
        String[] w = line.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        try {
            switch (w[0]) {
                case "key" -> { for (KeyMapping m : KeyMappingHelper.REGISTERED) if (m.key == Integer.parseInt(w[1])) m.click(); }
                case "tick" -> { mc.level.clockTime++; ClientTickEvents.END_CLIENT_TICK.invoke(mc); }
                case "frame" -> {
                    GuiGraphicsExtractor gfx = new GuiGraphicsExtractor(out);
                    DeltaTracker delta = new DeltaTracker();
                    HudElementRegistry.ELEMENTS.values().forEach(e -> e.extractRenderState(gfx, delta));
                }
                case "wait" -> Thread.sleep(Long.parseLong(w[1]));
                case "set" -> set(mc, w[1], w[2]);
                default -> throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) { out.append("Unknown command: ").append(line).append('\n'); }
        return out.toString();
    }

    private static void set(Minecraft mc, String name, String value) {
        switch (name) {
            case "x" -> mc.player.x = Double.parseDouble(value);
            case "y" -> mc.player.y = Double.parseDouble(value);
            case "z" -> mc.player.z = Double.parseDouble(value);
            case "yaw" -> mc.player.yRot = Float.parseFloat(value);
            case "fps" -> mc.fps = Integer.parseInt(value);
            case "biome" -> mc.level.biome = value;
            case "block" -> mc.level.blockLight = Integer.parseInt(value);
            case "sky" -> mc.level.skyLight = Integer.parseInt(value);
            case "time" -> mc.level.clockTime = Long.parseLong(value);
            case "entities" -> mc.level.entities = Integer.parseInt(value);
            case "ping" -> mc.getConnection().ping = Integer.parseInt(value);
            case "players" -> mc.getConnection().players = Integer.parseInt(value);
            case "f3" -> mc.gui.getDebugOverlay().shown = Boolean.parseBoolean(value);
            case "hidegui" -> mc.options.hideGui = Boolean.parseBoolean(value);
            default -> throw new IllegalArgumentException(name);
        }
    }
}
