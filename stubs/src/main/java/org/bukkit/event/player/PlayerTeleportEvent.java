// Stand-in for Bukkit's PlayerTeleportEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {

	/**
	 * This lacks Bukkit's from and to.
	 */
	public PlayerTeleportEvent(Player player) {
		super(player);
	}
}
