// Stand-in for the game's client: one player in one level, with a connection.
package net.minecraft.client;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /**
     * These are always set here, whereas in the game player, level and the connection are null
     * while no world is joined.
     */
    public final LocalPlayer player = new LocalPlayer();
    public final ClientLevel level = new ClientLevel();
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public int fps = 60;
    private final Connection connection = new Connection();

    public static Minecraft getInstance() { return INSTANCE; }
    public int getFps() { return fps; }
    public Connection getConnection() { return connection; }

    public static class Options { public boolean hideGui; }

    public static class Gui { private final DebugOverlay debug = new DebugOverlay(); public DebugOverlay getDebugOverlay() { return debug; } }
    public static class DebugOverlay { public boolean shown; public boolean showDebugScreen() { return shown; } }

    public static class ClientLevel {
        public String biome = "plains";
        public int blockLight, skyLight = 15, entities = 1;
        public long clockTime;

        /**
         * pos is ignored here, so every position has one biome, and getBrightness likewise gives
         * one value everywhere.
         */
        public Holder<Biome> getBiome(LocalPlayer.BlockPos pos) {
            return () -> Optional.of(new Holder.ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", biome)));
        }
        public int getBrightness(LightLayer layer, LocalPlayer.BlockPos pos) { return layer == LightLayer.SKY ? skyLight : blockLight; }
        public int getEntityCount() { return entities; }
        public long getOverworldClockTime() { return clockTime; }
    }

    public static class Connection {
        public int ping, players = 1;

        public PlayerInfo getPlayerInfo(UUID id) { return players > 0 ? new PlayerInfo(ping) : null; }
        public List<PlayerInfo> getOnlinePlayers() { return Collections.nCopies(players, new PlayerInfo(ping)); }
    }
}
