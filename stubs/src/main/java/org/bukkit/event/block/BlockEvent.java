// Stand-in for Bukkit's BlockEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * This is cancellable through Event, unlike Bukkit's BlockEvent.
 */
public class BlockEvent extends Event {

	private final Block block;

	public BlockEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
