/*
 * Holds every HUD setting as public fields, read from and written to a pretty-printed JSON file
 * named infohud_plus.json in the loader's config directory. A single shared instance is created
 * lazily by get, replaced by reload, and written back by save after a caller changes a field. The
 * field initialisers are the defaults, and fields absent from the file keep them, because Gson
 * fills only the keys it finds.
 */
package net.welrerix.infohud.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class HudConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path  PATH = FabricLoader.getInstance().getConfigDir().resolve("infohud_plus.json");

    /* ====== 核心 ====== */
    public boolean enabled       = true;
    public boolean onlyWithF3    = true;

    /* ====== 显示项 ====== */
    public boolean showFps           = true;
    public boolean showCoords        = true;
    public boolean showDirection     = true;
    public boolean showBiome         = true;
    public boolean showSpeed         = true;
    public boolean showGameTime      = false;
    public boolean showRealTime      = true;
    public boolean showPing          = true;
    public boolean showLightLevel    = true;
    public boolean showDay           = false;
    public boolean showGpu           = true;
    public boolean showCpu           = true;
    public boolean showMemory        = true;
    public boolean showJava          = false;
    public boolean showChunks        = true;
    public boolean showEntities      = true;
    public boolean showServerBrand   = false;
    public boolean showPlayerCount   = true;

    /* ====== 样式 ====== */
    public int    color         = 0xFFFFFFFF;
    public int    shadowColor   = 0xFF000000;
    public boolean textShadow   = true;
    public boolean background   = true;
    public int    bgColor       = 0x80000000;
    public float  scale         = 1.0f;
    public Anchor anchor        = Anchor.TOP_LEFT;
    /**
     * Offsets are measured inward from the anchor corner, in scaled units, since rendering applies
     * scale before placing the box.
     */
    public int    offsetX       = 4;
    public int    offsetY       = 4;
    public int    lineSpacing   = 1;

    public enum Anchor { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    private static HudConfig INSTANCE;

    public static HudConfig get()  { if (INSTANCE == null) INSTANCE = load(); return INSTANCE; }
    public static void reload()    { INSTANCE = load(); }

    /**
     * Falls back to a fresh default object, and overwrites the file with it, when the file is
     * missing, cannot be read or parsed, or parses to null, as an empty file does.
     */
    public static HudConfig load() {
        if (Files.exists(PATH)) {
            try (Reader r = Files.newBufferedReader(PATH)) {
                HudConfig c = GSON.fromJson(r, HudConfig.class);
                if (c != null) return c;
            } catch (Exception e) { System.err.println("[InfoHUD] Config load error: " + e.getMessage()); }
        }
        HudConfig d = new HudConfig(); d.save(); return d;
    }

    public void save() {
        // Errors are only logged, so a failed save leaves the in-memory settings changed while the
        // file keeps its old contents.
        try (Writer w = Files.newBufferedWriter(PATH)) { GSON.toJson(this, w); }
        catch (IOException e) { System.err.println("[InfoHUD] Config save error: " + e.getMessage()); }
    }
}
