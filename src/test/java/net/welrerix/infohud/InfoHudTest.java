/*
 * Drives the mod end to end. start() clears the config file and boots the stub game once, and the
 * mod's entrypoint then registers the keys and the HUD element and writes a default config. Each
 * test sends text commands through Main.run and checks either the printed draw calls or the JSON
 * on disk. All tests share that one game, its set state and one config file, so most first write
 * and reload the config they need with config(...). frame() waits past the rebuild interval before
 * drawing, and texts(...) reduces a frame to the strings it draws.
 */
package net.welrerix.infohud;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.main.Main;
import net.welrerix.infohud.config.HudConfig;

/** Drives the mod through the stand-in game, started once in target/. */
class InfoHudTest {

    /**
     * The path is relative to the working directory, which is also where the stub loader puts its
     * config directory, so this is the file the mod reads and writes.
     */
    private static final Path CONFIG = Path.of("config", "infohud_plus.json");
    /**
     * This prefix is left open so callers can append their keys and the closing brace. With
     * onlyWithF3 at its default, nothing draws while the debug screen is closed, so this prefix
     * lets frames draw without set f3 true.
     */
    private static final String SHOWN = "{\"onlyWithF3\": false, ";
    /**
     * The config is read before any test overwrites the shared file, so the defaults the mod wrote
     * can still be checked.
     */
    private static String configAtStart;

    @BeforeAll
    static void start() throws Exception {
        // Removing the file makes the mod start from its own defaults rather than from a file left
        // by an earlier run.
        Files.deleteIfExists(CONFIG);
        // A display is needed here, because the stub throws if GLFW cannot start.
        Main.start();
        configAtStart = Files.readString(CONFIG);
    }

    private static String run(String... commands) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String c : commands) out.append(Main.run(c));
        return out.toString();
    }

    /** Waits out the 500 ms rebuild interval, then draws a frame. */
    private static List<String> frame() throws Exception { return run("wait 510", "frame").lines().toList(); }

    /**
     * Only text draws are kept, minus the #FF000000 shadow copies. Splitting with a limit of 5
     * keeps spaces inside the text, so "text 4 4 #FF55FF55 FPS: 87" gives "FPS: 87". Blank
     * separator lines come through as empty strings.
     */
    private static List<String> texts(List<String> frame) {
        return frame.stream().filter(l -> l.startsWith("text ") && !l.contains(" #FF000000 ")).map(l -> l.split(" ", 5)[4]).toList();
    }

    /** Writes the config file, then reloads it with Right Shift and a tick. */
    private static void config(String json) throws Exception {
        Files.writeString(CONFIG, json);
        // The key only counts a click. The tick runs the end-tick listeners, which consume that
        // click.
        run("key 344", "tick");
    }

    @Test
    void startRegistersBothKeysAndTheHudAndWritesADefaultConfig() {
        // List equality also checks order, so the toggle key must be registered before the config
        // key.
        assertEquals(List.of(InfoHudModClient.TOGGLE_KEY, InfoHudModClient.CONFIG_KEY), KeyMappingHelper.REGISTERED);
        assertEquals(1, HudElementRegistry.ELEMENTS.size());
        assertTrue(configAtStart.contains("\"enabled\": true") && configAtStart.contains("\"anchor\": \"TOP_LEFT\""));
    }

    @Test
    void toggleKeyFlipsEnabledAndSavesAndTwoPressesInOneTickCancel() throws Exception {
        config(SHOWN + "\"enabled\": true}");
        // Key 295 is the toggle key. The tick flips enabled and saves the file, and a disabled HUD
        // draws nothing, not even its background.
        run("key 295", "tick");
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
        assertEquals(List.of(), frame());
        // Both clicks are consumed in the same tick, which flips enabled twice, so it stays false.
        run("key 295", "key 295", "tick");
        assertFalse(HudConfig.get().enabled);
        run("key 295", "tick");
        assertFalse(frame().isEmpty());
    }

    @Test
    void configKeyReloadsTheFileEditedOnDisk() throws Exception {
        config(SHOWN + "\"enabled\": true}");
        // The file is written without a reload, so the next frame still shows FPS until Right
        // Shift rereads it.
        Files.writeString(CONFIG, SHOWN + "\"showFps\": false}");
        assertTrue(texts(frame()).get(0).startsWith("FPS: "));
        run("key 344", "tick");
        assertFalse(texts(frame()).get(0).startsWith("FPS: "));
    }

    @Test
    void malformedOrEmptyFileFallsBackToDefaultsAndAbsentKeysKeepTheirs() throws Exception {
        // A truncated object and an empty file both load as defaults (offsetX 4), and the file is
        // rewritten with those defaults.
        for (String bad : new String[] { "{ \"offsetX\": ", "" }) {
            config(bad);
            assertEquals(4, HudConfig.get().offsetX);
            assertTrue(Files.readString(CONFIG).contains("\"offsetX\": 4"));
        }
        config("{\"offsetX\": 10, \"anchor\": \"BOTTOM_RIGHT\"}");
        assertEquals(HudConfig.Anchor.BOTTOM_RIGHT, HudConfig.get().anchor);
        assertEquals(1, HudConfig.get().lineSpacing);
        // Two toggles leave enabled as it was but save twice, so the absent lineSpacing key now
        // appears in the file.
        run("key 295", "tick", "key 295", "tick");
        assertTrue(Files.readString(CONFIG).contains("\"lineSpacing\": 1"));
    }

    @Test
    void debugScreenFrameDrawsBackgroundAndLinesInTheirColours() throws Exception {
        // An empty object leaves onlyWithF3 at its default, so the debug screen has to be shown.
        config("{}");
        run("set f3 true");
        List<String> frame = frame(), t = texts(frame);
        // The setting is reset at once, because game state carries into later tests.
        run("set f3 false");
        int widest = t.stream().mapToInt(String::length).max().orElseThrow();
        // The background is drawn first. Its size is 6 px per character by 10 px per line (a 9 px
        // font plus spacing 1), with blank lines counted. For example, 20 characters and 15 lines
        // give "fill 1 1 127 157".
        assertEquals("fill 1 1 " + (7 + 6 * widest) + " " + (7 + 10 * t.size()) + " #80000000", frame.get(0));
        // Each label's colour appears just before the label, as in " #FF55FF55 FPS: ".
        for (String c : "55FF55 FPS,FF9955 RAM,55DDFF GPU,55DDFF CPU,FFFF55 XYZ,FFFFFF Facing,55FFAA Biome,FFFFAA Light,DD88FF Speed,FFAA55 Ping".split(","))
            assertTrue(frame.stream().anyMatch(l -> l.contains(" #FF" + c + ": ")), c);
    }

    @Test
    void systemLines() throws Exception {
        config(SHOWN + "\"showJava\": true}");
        run("set fps 87");
        List<String> t = texts(frame());
        assertEquals("FPS: 87", t.get(0));
        assertTrue(t.get(1).matches("RAM: \\d+% \\(\\d+MB / \\d+MB\\)"), t.get(1));
        // Software Mesa renderer names, as seen under a virtual display, are accepted.
        assertTrue(t.get(2).matches("GPU: .*(llvmpipe|softpipe|Mesa).*"), t.get(2));
        assertEquals("CPU: " + Runtime.getRuntime().availableProcessors() + " cores", t.get(3));
        assertEquals("Java: " + System.getProperty("java.version"), t.get(4));
    }

    @Test
    void worldLines() throws Exception {
        config(SHOWN + "\"showSpeed\": false}");
        run("set x 12.5", "set y 64", "set z -3", "set yaw 200", "set biome dark_forest", "set block 7", "set sky 15", "set entities 5");
        List<String> t = texts(frame());
        // The world group sits between the first and last blank lines. Yaw 200 wraps to -160, and
        // 200 / 90 rounds to 2, which gives North.
        assertEquals(List.of("XYZ: 12.5 / 64.0 / -3.0", "Facing: North (-Z) (-160.0)", "Biome: Dark Forest", "Light: 7 (Sky: 15)",
                "Entities: 5"), t.subList(t.indexOf("") + 1, t.lastIndexOf("")));
    }

    @Test
    void networkAndTimeLines() throws Exception {
        config(SHOWN + "\"showGameTime\": true, \"showDay\": true}");
        // frame() sends no tick, so the clock still reads 54500 when drawn. That is two 24000-tick
        // days plus 6500, hence Day 3.
        run("set ping 42", "set players 3", "set time 54500");
        List<String> t = texts(frame());
        t = t.subList(t.lastIndexOf("") + 1, t.size());
        assertEquals(List.of("Ping: 42 ms", "Players: 3", "Game: 12:30", "Day: 3"), t.subList(0, 4));
        // Time is the real clock, so only its format is checked.
        assertTrue(t.get(4).matches("Time: \\d\\d:\\d\\d:\\d\\d"), t.get(4));
    }

    @Test
    void nothingDrawnWithGuiHiddenOrWithOnlyWithF3AndTheDebugScreenClosed() throws Exception {
        // The debug screen is on, so under the default config only the hidden GUI stops drawing.
        run("set f3 true");
        config("{}");
        run("set hidegui true");
        assertEquals(List.of(), frame());
        run("set hidegui false", "set f3 false");
        assertEquals(List.of(), frame());
    }

    @Test
    void rightAnchorRightAlignsEachLineAndBottomAnchorPutsTheBlockAtTheBottom() throws Exception {
        config(SHOWN + "\"anchor\": \"BOTTOM_RIGHT\", \"textShadow\": false}");
        String[] w = {};
        // Shadows are off, so every draw after the background fill is a line. Each x plus 6 px per
        // character reaches 419 on the 427 px GUI, and w keeps the last line.
        for (String l : frame().subList(1, 16)) assertEquals(419, Integer.parseInt((w = l.split(" ", 5))[1]) + 6 * w[4].length(), l);
        assertEquals("222", w[2]);
    }

    @Test
    void scaleAndShadowColourApply() throws Exception {
        config(SHOWN + "\"anchor\": \"BOTTOM_RIGHT\", \"scale\": 2, \"shadowColor\": 255}");
        // At scale 2 the shadow is drawn 2 px right and down from its text, just before it, in
        // colour 255 as given.
        assertTrue(run("wait 510", "frame").matches("(?s).*text 244 206 #000000FF Time: \\S+\ntext 242 204 #FFFFFFFF Time: \\S+\n"));
    }

    @Test
    void noLeadingOrTrailingBlankLine() throws Exception {
        // With system and network lines off, no blank separator may lead or trail.
        config(SHOWN + "\"showFps\": false, \"showMemory\": false, \"showGpu\": false, \"showCpu\": false, "
                + "\"showPing\": false, \"showPlayerCount\": false, \"showRealTime\": false}");
        List<String> t = texts(frame());
        assertTrue(t.get(0).startsWith("XYZ: ") && t.get(t.size() - 1).startsWith("Entities: "), t.toString());
    }

    @Test
    void speedIsTheDistanceOverTheRealTimeBetweenRebuilds() throws Exception {
        config("{\"onlyWithF3\": false}");
        run("set x 120");
        // This first frame sets x 120 as the baseline the next rebuild measures from.
        frame();
        // 3 blocks in at least 600 ms gives at most 5.0 b/s, and less if the sleep overruns, for
        // example 3 / 0.7 ≈ 4.3.
        String speed = texts(run("wait 600", "set x 123", "frame").lines().toList()).get(9);
        assertTrue(speed.matches("Speed: (4\\.\\d|5\\.0) b/s"), speed);
    }
}
