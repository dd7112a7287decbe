// Stand-in for the game's player: a position and a yaw.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.core.Direction;

public class LocalPlayer {
    public double x, y = 64, z;
    public float yRot;
    private final UUID uuid = UUID.randomUUID();

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public UUID getUUID() { return uuid; }

    public Direction getDirection() { return Direction.values()[Math.floorMod(Math.round(yRot / 90f), 4)]; }

    /**
     * BlockPos is nested here, whereas the game's BlockPos is a class in net.minecraft.core.
     */
    public record BlockPos(int x, int y, int z) {}

    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
}
