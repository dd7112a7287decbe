// Stand-in for the game's frame timing, which the mod never reads.
package net.minecraft.client;

public class DeltaTracker {}
