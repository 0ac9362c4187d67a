// Stand-in for Bukkit's Player: an online player standing at a place, with an item in hand.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender implements OfflinePlayer {

	public Location location;
	public ItemStack hand = new ItemStack(Material.AIR);
	private boolean sneaking;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public boolean isOnline() {
		return true;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location to) {
		PlayerTeleportEvent event = new PlayerTeleportEvent(this);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) return false;
		location = to;
		Server.print(getName() + " teleports to " + to);
		return true;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		sneaking = sneak;
		if (sneak) Server.print(getName() + " is sneaking");
	}

	/**
	 * Only prints: location and force are ignored, and no workbench view opens or is returned as
	 * in Bukkit.
	 */
	public void openWorkbench(Location location, boolean force) {
		Server.print(getName() + " opens a workbench");
	}
}
