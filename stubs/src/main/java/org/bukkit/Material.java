// Stand-in for Bukkit's Material: the materials the plug-in names, and AIR.
package org.bukkit;

public enum Material {
	AIR, BREAD, CARROT_ITEM, FURNACE, GOLD_INGOT, PUMPKIN, PUMPKIN_PIE, WHEAT, WORKBENCH
}
