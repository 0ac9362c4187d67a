/*
 * Listens to server events for AFK and spawn-protection damage immunity, a short PvP block after
 * teleports, advanced furnaces that double smelt output, pocket crafting, and command logging. It
 * shares the static maps AFK, Protect and Block on main with Commands. Timed states end through
 * scheduler tasks that remove the map entry later. The constructor replaces the static plugin
 * reference that DateiManager and MetaData also read, and it registers this listener.
 */
package torviza.bs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.Plugin;

public class Events implements Listener {

	/**
	 * Starts as a lookup by name and is overwritten when the constructor runs.
	 */
	public static Plugin plugin = Bukkit.getPluginManager().getPlugin(main.plname);

	public Events(main plugin) {
		Events.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onDamageEvent(EntityDamageEvent pde) {
		// AFK players and players under spawn protection take no damage from any source.
		if (pde.getEntity() instanceof Player) {
			Player p = (Player) pde.getEntity();
			if (main.AFK.containsKey(p)) {
				pde.setCancelled(true);
			} else if (main.Protect.containsKey(p)) {
				pde.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onRespawn(final PlayerRespawnEvent pre) {
		// The containsKey check stops a second timer from starting while the player is still
		// protected.
		if (plugin.getConfig().getBoolean("Spawnprotection") && !main.Protect.containsKey(pre.getPlayer()) ) {
			main.Protect.put(pre.getPlayer(), true);			
			pre.getPlayer().sendMessage(main.prefix + Funktionen.getLanguage().getString("SpawnProtect.Start"));
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

				public void run() {
					// The protection lasts 200 ticks. The end message is sent even if the entry
					// was already gone.
					if (main.Protect.containsKey(pre.getPlayer())) main.Protect.remove(pre.getPlayer());
					pre.getPlayer().sendMessage(main.prefix + Funktionen.getLanguage().getString("SpawnProtect.Stop"));
				}
				
			}, 200l);
		}
	}
	
	@EventHandler
	public void onJoin(final PlayerJoinEvent pje) {
		// This is the same protection as on respawn, started when a player joins.
		if (plugin.getConfig().getBoolean("Spawnprotection") && !main.Protect.containsKey(pje.getPlayer()) ) {
			main.Protect.put(pje.getPlayer(), true);			
			pje.getPlayer().sendMessage(main.prefix + Funktionen.getLanguage().getString("SpawnProtect.Start"));
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

				public void run() {
					if (main.Protect.containsKey(pje.getPlayer())) main.Protect.remove(pje.getPlayer());
					pje.getPlayer().sendMessage(main.prefix + Funktionen.getLanguage().getString("SpawnProtect.Stop"));
				}
				
			}, 200l);
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent bpe) {
		if (!main.feature_advFurnace) return;
		// Only a furnace placed from an item whose display name matches exactly, color codes
		// included, is recorded by its coordinates.
		if (bpe.getBlock().getType().equals(Material.FURNACE)
				&& bpe.getItemInHand().hasItemMeta()
				&& bpe.getItemInHand().getItemMeta().hasDisplayName()
				&& bpe.getItemInHand().getItemMeta().getDisplayName().equals("\u00a74Advanced\u00a76Furnace")) {
			SaveData.setData(bpe.getBlock());
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent bbe) {
		// Records are removed on break even when the feature is turned off, so the file does not
		// keep stale entries.
		if (bbe.getBlock().getType().equals(Material.FURNACE) && SaveData.isAdvFurnace(bbe.getBlock())) {
			SaveData.removeData(bbe.getBlock());
		}
	}	
	
	@EventHandler
	public void onSmelt(FurnaceSmeltEvent fse) {
		if (!main.feature_advFurnace) return;
		if (SaveData.isAdvFurnace(fse.getBlock())) {
			// The result stack is doubled, so one smelted ingot becomes two. Each smelt reads the
			// registry file from disk to check the block.
			fse.getResult().setAmount(fse.getResult().getAmount() * 2);
		}
	}
	
	@EventHandler
	 public void teleportEvents(final PlayerTeleportEvent pte) {
        // Any non-zero value turns the block on. The configured number is not used as the length,
        // because the task always waits 60 ticks.
        if (plugin.getConfig().getInt("pvpblockaftertp") != 0) {
            Player p = pte.getPlayer();
            main.Block.put(p, true);
            plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            	
                public void run() {
                    if (main.Block.containsKey(pte.getPlayer())){
                        main.Block.remove(pte.getPlayer());
                    }

                }

            }, 60L);
        }
    }
	
	@EventHandler
    public void onHit(EntityDamageByEntityEvent edbee) {
        if (edbee.getDamager() instanceof Player && edbee.getEntity() instanceof Player) {
            // Only the attacker's teleport block is checked. A blocked player can still be hit.
            if (main.Block.containsKey(edbee.getDamager())) {
                edbee.setCancelled(true);
            }
        }
    }
    
	@EventHandler
	public void onMove(PlayerMoveEvent pme) {
		Player p = pme.getPlayer();
		
	    // Comparing blocks means that turning or moving inside one block does not end AFK.
	    if (!pme.getFrom().getBlock().equals(pme.getTo().getBlock()) && main.AFK.containsKey(p)) {
	    	main.AFK.remove(p);
	    	p.sendMessage(main.prefix + Funktionen.getLanguage().getString("AFK.End"));
			for (Player bp : Bukkit.getOnlinePlayers()) {
				if (!bp.equals(p)) {
					bp.sendMessage(main.languageSpeaker(p, Funktionen.getLanguage("AFK.OtherStop")));
				}
			}
	    }
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent pde) {
		if (plugin.getConfig().getBoolean("PocketCrafting")) {
			// Dropping a workbench while sneaking opens a crafting grid at the player's location.
			// Cancelling the drop keeps the item in the inventory.
			if ((pde.getItemDrop().getItemStack().getType() == Material.WORKBENCH) && (pde.getPlayer().isSneaking())) {
				pde.getPlayer().openWorkbench(pde.getPlayer().getLocation(), true);
				pde.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void PreCommand(PlayerCommandPreprocessEvent pcpe) throws IOException {
		if (!main.feature_logcommands) return;
		File f = new File(plugin.getDataFolder(), "CommandLog.txt");
		// The writer opens in append mode, so each command adds one line and the file is created
		// if it is missing. The same line is also printed to the console.
		FileWriter w = new FileWriter(f, true);
		PrintWriter pw = new PrintWriter(w);
		
		System.out.println(pcpe.getPlayer().getName() + " executed " + pcpe.getMessage());
		if (!f.exists()) {
	        try {
	          f.createNewFile();
	        } catch (IOException e1) {
	          e1.printStackTrace();
	        }
	    }
		pw.println(pcpe.getPlayer().getName() + " executed " + pcpe.getMessage());
		pw.close();
	}
}
