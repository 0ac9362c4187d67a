// Stand-in for Bukkit's FurnaceSmeltEvent.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.ItemStack;

public class FurnaceSmeltEvent extends BlockEvent {

	/**
	 * There is no setResult here as in Bukkit; listeners can only change this stack itself.
	 */
	private final ItemStack result;

	public FurnaceSmeltEvent(Block furnace, ItemStack result) {
		super(furnace);
		this.result = result;
	}

	public ItemStack getResult() {
		return result;
	}
}
