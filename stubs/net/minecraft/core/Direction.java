// Stand-in for the game's directions: the four a player can face, from yaw 0 on, a quarter turn apart.
package net.minecraft.core;

public enum Direction { SOUTH, WEST, NORTH, EAST }
