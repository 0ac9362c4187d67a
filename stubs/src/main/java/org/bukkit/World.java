// Stand-in for Bukkit's World: its name and what stands in its blocks.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	public final Map<Block, Material> blocks = new HashMap<>();
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
