/*
 * Builds and draws the text overlay. render runs every frame but refreshes the cached lines
 * through rebuild only when more than 500 ms have passed, so values such as FPS and speed update
 * twice a second while the same list is drawn each frame. rebuild fills the shared static list in
 * three groups separated by blank strings, then trims blanks at the ends. render measures the
 * widest line, places a box by anchor and offsets, and colours each line by its prefix via
 * lineColor. Position, speed and the GPU and CPU names persist across calls.
 */
package net.welrerix.infohud.hud;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.welrerix.infohud.config.HudConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LightLayer;

import org.lwjgl.opengl.GL11;

public class InfoHudRenderer26 {

    private static final long UPDATE_MS = 500L;
    private static final DateTimeFormatter TF = DateTimeFormatter.ofPattern("HH:mm:ss");

    private static final List<String> lines = new ArrayList<>();
    private static long lastUp = 0L;
    /**
     * Player position at the previous rebuild, used to measure speed over the interval.
     */
    private static double px, py, pz, spd;
    /**
     * Looked up on first use and then reused; null means not yet looked up.
     */
    private static String gpu, cpu;

    public static void render(GuiGraphicsExtractor gfx, Minecraft mc) {
        HudConfig cfg = HudConfig.get();
        if (!cfg.enabled || mc.player == null || mc.options.hideGui) return;

        if (cfg.onlyWithF3) {
            if (!mc.gui.getDebugOverlay().showDebugScreen()) {
                return;
            }
        }

        long now = System.currentTimeMillis();
        // lastUp starts at 0, so the first frame always rebuilds, and it is set only after rebuild
        // returns, which the speed calculation relies on.
        if (now - lastUp > UPDATE_MS) { rebuild(mc, cfg); lastUp = now; }
        // Empty when every item is off or only blank separators were added.
        if (lines.isEmpty()) return;

        Font f = mc.font;
        // Scaled by cfg.scale, so sw and sh are in scaled units.
        gfx.pose().pushMatrix(); gfx.pose().scale(cfg.scale);
        // lh is the row pitch: font line height plus the configured gap.
        int sw = (int) (gfx.guiWidth() / cfg.scale), sh = (int) (gfx.guiHeight() / cfg.scale), lh = f.lineHeight + cfg.lineSpacing;

        int mw = 0;
        for (String l : lines) { int w = f.width(l); if (w > mw) mw = w; }

        int th = lines.size() * lh;

        // Right anchors subtract the widest line and 4 px so the box keeps offsetX from the right
        // edge, e.g. sw 480, mw 100, offsetX 4 gives bx 480 - 100 - 4 - 4 = 372.
        int bx = (cfg.anchor == HudConfig.Anchor.TOP_RIGHT || cfg.anchor == HudConfig.Anchor.BOTTOM_RIGHT)
                ? sw - mw - cfg.offsetX - 4 : cfg.offsetX;
        int by = (cfg.anchor == HudConfig.Anchor.BOTTOM_LEFT || cfg.anchor == HudConfig.Anchor.BOTTOM_RIGHT)
                ? sh - th - cfg.offsetY - 4 : cfg.offsetY;

        boolean ra = (cfg.anchor == HudConfig.Anchor.TOP_RIGHT || cfg.anchor == HudConfig.Anchor.BOTTOM_RIGHT);

        // The fill extends 3 px beyond the text block on every side.
        if (cfg.background)
            gfx.fill(bx - 3, by - 3, bx + mw + 3, by + th + 3, cfg.bgColor);

        for (int i = 0; i < lines.size(); i++) {
            String l = lines.get(i);
            // Right-anchored lines are right-aligned inside the box: a 60 px line with mw 100
            // starts 40 px right of bx.
            int x = ra ? bx + mw - f.width(l) : bx, y = by + i * lh, color = lineColor(l, cfg.color);
            // The shadow is drawn 1 px down and right, in its own colour.
            if (cfg.textShadow) gfx.text(f, l, x + 1, y + 1, cfg.shadowColor, false);
            gfx.text(f, l, x, y, color, false);
        }
        // Pops the scale pushed above so later HUD elements are unaffected.
        gfx.pose().popMatrix();
    }

    private static void rebuild(Minecraft mc, HudConfig cfg) {
        // Cleared first so disabled items disappear; without a player the list stays empty and
        // render draws nothing.
        lines.clear();
        LocalPlayer p = mc.player; if (p == null) return;

        if (cfg.showFps) lines.add("FPS: " + mc.getFps());

        if (cfg.showMemory) {
            // Sizes are in MiB (1048576 = 1024 * 1024), and the percentage is of the maximum heap,
            // e.g. 512 used of 2048 gives 25%.
            long mx = Runtime.getRuntime().maxMemory() / 1048576;
            long u = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576;
            lines.add(String.format("RAM: %d%% (%dMB / %dMB)", u * 100 / mx, u, mx));
        }

        if (cfg.showGpu) {
            // If the call throws, "Unknown" is cached instead, so the lookup is never retried.
            if (gpu == null) { try { gpu = GL11.glGetString(GL11.GL_RENDERER); } catch (Exception e) { gpu = "Unknown"; } }
            lines.add("GPU: " + gpu);
        }
        if (cfg.showCpu) {
            if (cpu == null) {
                cpu = System.getenv("PROCESSOR_IDENTIFIER");
                // Keeps only the text before the first "Family"; when the variable is absent, the
                // logical processor count is shown instead.
                if (cpu != null) cpu = cpu.replaceAll("Family.*", "").trim();
                else cpu = Runtime.getRuntime().availableProcessors() + " cores";
            }
            lines.add("CPU: " + cpu);
        }
        if (cfg.showJava) lines.add("Java: " + System.getProperty("java.version"));

        // Empty strings separate the groups. Leading and trailing ones are trimmed at the end.
        lines.add("");

        if (cfg.showCoords) lines.add(String.format("XYZ: %.1f / %.1f / %.1f", p.getX(), p.getY(), p.getZ()));

        if (cfg.showDirection) {
            // Any other direction gives an empty name.
            String dn = switch (p.getDirection()) {
                case NORTH -> "North (-Z)";
                case SOUTH -> "South (+Z)";
                case EAST -> "East (+X)";
                case WEST -> "West (-X)";
                default    -> "";
            };

            // wrapDegrees brings the yaw into the range -180 to 180.
            lines.add(String.format("Facing: %s (%.1f)", dn, Mth.wrapDegrees(p.getYRot())));
        }

        if (cfg.showBiome && mc.level != null) {
            try {
                // fmt turns the key path into words, e.g. dark_forest becomes Dark Forest; a
                // missing key or any error gives unknown.
                lines.add("Biome: " + mc.level.getBiome(p.blockPosition()).unwrapKey().map(k -> fmt(k.identifier().getPath())).orElse("unknown"));
            } catch (Exception e) { lines.add("Biome: unknown"); }
        }

        if (cfg.showLightLevel && mc.level != null) {
            try {
                lines.add("Light: " + mc.level.getBrightness(LightLayer.BLOCK, p.blockPosition()) +
                    " (Sky: " + mc.level.getBrightness(LightLayer.SKY, p.blockPosition()) + ")");
            } catch (Exception e) { lines.add("Light: N/A"); }
        }

        if (cfg.showSpeed) {
            // distance since the previous rebuild over the real time since it, in blocks per second
            double dx = p.getX() - px, dy = p.getY() - py, dz = p.getZ() - pz;
            // lastUp still holds the previous rebuild time here, and render rebuilds only after
            // more than 500 ms, so the divisor is never zero; e.g. 2.5 blocks in 0.5 s gives 5.0
            // b/s.
            spd = Math.sqrt(dx * dx + dy * dy + dz * dz) / ((System.currentTimeMillis() - lastUp) / 1000.0);
            // Stored after the calculation so the next rebuild measures from this point.
            px = p.getX(); py = p.getY(); pz = p.getZ();
            lines.add(String.format("Speed: %.1f b/s", spd));
        }

        if (cfg.showEntities && mc.level != null) lines.add("Entities: " + mc.level.getEntityCount());

        lines.add("");

        if (cfg.showPing && mc.getConnection() != null) {
            PlayerInfo pi = mc.getConnection().getPlayerInfo(p.getUUID());
            // N/A when the connection has no PlayerInfo for the player's UUID.
            lines.add("Ping: " + (pi != null ? pi.getLatency() + " ms" : "N/A"));
        }

        if (cfg.showPlayerCount && mc.getConnection() != null) {
            try { lines.add("Players: " + mc.getConnection().getOnlinePlayers().size()); }
            catch (Exception e) { lines.add("Players: N/A"); }
        }

        if (cfg.showGameTime && mc.level != null) {
            // Time of day is ticks mod 24000, with tick 0 shown as 06:00; e.g. t 13500 gives hour
            // (13 + 6) % 24 = 19 and minute 500 * 60 / 1000 = 30, so 19:30.
            long t = mc.level.getOverworldClockTime() % 24000;
            int h = (int) ((t / 1000 + 6) % 24), m = (int) (t % 1000 * 60 / 1000);
            lines.add(String.format("Game: %02d:%02d", h, m));
        }

        if (cfg.showDay && mc.level != null) {
            // Days count from 1: ticks 0 to 23999 are day 1, and 24000 starts day 2.
            try { lines.add("Day: " + (mc.level.getOverworldClockTime() / 24000 + 1)); }
            catch (Exception ignored) {}
        }

        if (cfg.showRealTime) lines.add("Time: " + LocalTime.now().format(TF));

        while (!lines.isEmpty() && lines.get(lines.size() - 1).isEmpty()) lines.remove(lines.size() - 1);
        while (!lines.isEmpty() && lines.get(0).isEmpty()) lines.remove(0);
    }

    /**
     * Checks the prefixes in order and returns the first match's fixed colour; lines with no
     * listed prefix, such as Facing, Entities or Time, use the configured default d.
     */
    private static int lineColor(String l, int d) {
        if (l.startsWith("FPS:")) return 0xFF55FF55;
        if (l.startsWith("RAM:")) return 0xFFFF9955;
        if (l.startsWith("GPU:") || l.startsWith("CPU:")) return 0xFF55DDFF;
        if (l.startsWith("XYZ:")) return 0xFFFFFF55;
        if (l.startsWith("Biome:")) return 0xFF55FFAA;
        if (l.startsWith("Speed:")) return 0xFFDD88FF;
        if (l.startsWith("Ping:")) return 0xFFFFAA55;
        if (l.startsWith("Light:")) return 0xFFFFFFAA;
        return d;
    }

    /**
     * Splits on underscores, skips empty parts so repeated or edge underscores add no extra
     * spaces, and upper-cases only the first letter of each part, leaving the rest as is.
     */
    private static String fmt(String id) {
        StringBuilder sb = new StringBuilder();
        for (String p : id.split("_")) {
            if (!p.isEmpty()) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
            }
        }
        return sb.toString();
    }
}
