// Stand-in for Bukkit's Location.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public record Location(World world, double x, double y, double z) {

	public Block getBlock() {
		return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	@Override
	public String toString() {
		// Coordinates only, unlike Bukkit's Location{world=...,x=...} text.
		return number(x) + " " + number(y) + " " + number(z);
	}

	private static String number(double d) {
		return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
	}
}
