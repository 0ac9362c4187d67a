/*
 * Bukkit plugin entry point that turns a set of optional features on or off from config.yml. On
 * enable it writes default values for any missing feature keys, saves, and reads them back into
 * the static feature fields. It then unregisters commands for disabled features and adds furnace
 * and crafting recipes. Last it fills missing language strings and applies them as command
 * descriptions. The public static maps keyed by Player hold per-player state for the plugin's
 * whole lifetime, and all commands go through one handler.
 */
package torviza.bs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	
	public static String plname = "BetterSurvival";
	/**
	 * Chat prefix built from colour codes: bold yellow brackets around gold "BS", then a reset and
	 * aqua so that the message text after it starts clean.
	 */
	public static String prefix = ChatColor.YELLOW+""+ChatColor.BOLD+"["+ChatColor.GOLD +"BS"+ChatColor.YELLOW+"] " + ChatColor.RESET + ChatColor.AQUA;
	/**
	 * Per-player maps keyed by Player objects; entries stay until something removes them, because
	 * nothing here clears them on disable.
	 */
	public static HashMap<Player, Boolean> AFK = new HashMap<Player,Boolean>();
	public static HashMap<Player, Boolean> Protect = new HashMap<Player,Boolean>();
	public static HashMap<Player, Player> Anfrage = new HashMap<Player, Player>();
	public static HashMap<Player, Boolean> Block = new HashMap<Player,Boolean>();
	/**
	 * Plain furnace item; it gets its name, lore and recipe only when advFurnace is enabled.
	 */
	static ItemStack item = new ItemStack(Material.FURNACE, 1);
	static String DICK = ChatColor.BOLD + "";
	
	/**
	 * Built-in defaults; they are written to config only when a key is missing, and then
	 * overwritten by whatever the config holds.
	 */
	static Boolean feature_Spawnschutz = true;
	static Boolean feature_PocketCrafting = true;
	static Boolean feature_opa = true;
	static Boolean feature_weizenzubrot = true;
	static Boolean feature_tpa = true;
	static Boolean feature_afk = true;
	/**
	 * Number used by the PvP block after teleport; 0 turns that feature off, as the checks below
	 * show.
	 */
	static int feature_blockpvp = 5;
	static Boolean feature_logcommands = true;
	static Boolean feature_advFurnace = false;

	@Override
	public void onEnable() {
		getLogger().info("Aktiviert!");
		new Events(this);
		// Copies the bundled default config into the loaded one and saves it before the feature
		// keys are checked.
		LoadConfig();
		this.saveConfig();
		ItemStack brot = new ItemStack(Material.BREAD,1);
		ItemStack carrot = new ItemStack(Material.CARROT_ITEM);
		ItemStack pumppie = new ItemStack(Material.PUMPKIN_PIE);
		ItemMeta carrotim = carrot.getItemMeta();
		// Display name alternates red and gray colour codes letter by letter.
		carrotim.setDisplayName(ChatColor.RED+"V"+ChatColor.GRAY+"e"+ChatColor.RED+"r"+ChatColor.GRAY+"b"+ChatColor.RED+"r"+ChatColor.GRAY+"a"+ChatColor.RED+"n"+ChatColor.GRAY+"n"+ChatColor.RED+"t"+ChatColor.GRAY+"e "+ChatColor.RED +"K" +ChatColor.GRAY+"a"+ChatColor.RED+"r"+ChatColor.GRAY+"o"+ChatColor.RED+"t"+ChatColor.GRAY+"t"+ChatColor.RED +"e");
		carrot.setItemMeta(carrotim);
		// These two smelting recipes are added whatever the feature flags say; smelting a carrot
		// gives the renamed carrot.
		getServer().addRecipe(new FurnaceRecipe(carrot, Material.CARROT_ITEM));
		getServer().addRecipe(new FurnaceRecipe(pumppie, Material.PUMPKIN));
		
		// Only absent keys are set, so values an admin edited survive a restart; the save below
		// persists the new ones.
		if(!getConfig().contains("Spawnprotection"))getConfig().set("Spawnprotection", feature_Spawnschutz);
		if(!getConfig().contains("PocketCrafting"))getConfig().set("PocketCrafting", feature_PocketCrafting);
		if(!getConfig().contains("Grandpa")) getConfig().set("Grandpa", feature_opa);
		if(!getConfig().contains("WheatToBread")) getConfig().set("WheatToBread", feature_weizenzubrot);
		if(!getConfig().contains("tptotpa")) getConfig().set("tptotpa", feature_tpa);
		if(!getConfig().contains("afk")) getConfig().set("afk", feature_afk);
		if(!getConfig().contains("pvpblockaftertp"))getConfig().set("pvpblockaftertp", feature_blockpvp);
		if(!getConfig().contains("logcommands")) getConfig().set("logcommands", feature_logcommands);
		if(!getConfig().contains("advFurnace")) getConfig().set("advFurnace", feature_advFurnace);
		if(!getConfig().contains("Language")) getConfig().set("Language","en");

		this.saveConfig();
		// Read back from config; getBoolean gives false and getInt gives 0 for a value of the
		// wrong type, so a bad pvpblockaftertp entry disables BlockPvP.
		feature_Spawnschutz = getConfig().getBoolean("Spawnprotection");
		feature_PocketCrafting = getConfig().getBoolean("PocketCrafting");
		feature_opa = getConfig().getBoolean("Grandpa");
		feature_weizenzubrot = getConfig().getBoolean("WheatToBread");
		feature_tpa = getConfig().getBoolean("tptotpa");
		feature_afk = getConfig().getBoolean("afk");
		feature_blockpvp = getConfig().getInt("pvpblockaftertp");
		feature_logcommands = getConfig().getBoolean("logcommands");
		feature_advFurnace = getConfig().getBoolean("advFurnace");
		
		
		// Disabled features have their commands unregistered, so they cannot be run at all instead
		// of just being refused.
		if(!feature_tpa){
			PluginCommand cmd = getCommand("tp");
			Funktionen.unRegisterBukkitCommand(cmd);
			PluginCommand cmd2 = getCommand("accept");
			Funktionen.unRegisterBukkitCommand(cmd2);

			getLogger().info("TPA disabled.");
		}else{
			getLogger().info("TPA enabled.");
		}
		if(!feature_opa){
			PluginCommand cmd = getCommand("opa");
			Funktionen.unRegisterBukkitCommand(cmd);
			getLogger().info("OPA disabled.");
		}else{
			getLogger().info("OPA enabled.");
		}
		if(!feature_weizenzubrot){
			getLogger().info("WheatToBread disabled.");
		}else{
			getLogger().info("WheatToBread enabled.");
            // The bread recipe is registered only here, so with WheatToBread off, wheat cannot be
            // smelted into bread.
            getServer().addRecipe(new FurnaceRecipe(brot, Material.WHEAT));
		}
		if(feature_blockpvp==0){
			getLogger().info("BlockPvP disabled.");
		}else{
			getLogger().info("BlockPvP enabled.");
		}
		if(!feature_afk){
			PluginCommand cmd = getCommand("afk");
			Funktionen.unRegisterBukkitCommand(cmd);
			getLogger().info("AFK disabled.");
		}else{
			getLogger().info("AFK enabled.");
		}
		if(!feature_Spawnschutz){
			getLogger().info("Spawnprotection disabled.");
		}else{
			getLogger().info("Spawnprotection enabled.");
		}
		if(!feature_PocketCrafting){
			getLogger().info("Pocket Crafting disabled.");
		}else{
			getLogger().info("Pocket Crafting enabled.");
		}
		if(feature_blockpvp==0){
			getLogger().info("PvPBlock disabled.");
		}else{
			getLogger().info("PvPBlock enabled.");
		}
		if(!feature_logcommands){
			getLogger().info("CommandLog disabled.");
		}else{
			getLogger().info("CommandLog enabled.");
		}
		if(!feature_advFurnace){
			getLogger().info("AdvancedFurnace disabled.");
		}else{
			getLogger().info("AdvancedFurnace enabled.");

			// Everything from here to the closing brace runs only when advFurnace is enabled,
			// including the recipe registration.
			item = new ItemStack(Material.FURNACE, 1);
		

		ItemMeta im = item.getItemMeta();
		im.setDisplayName("\u00a74Advanced\u00a76Furnace");
		List<String> lore = new ArrayList<String>();
		lore.add("\u00a76Better Smelting");
		im.setLore(lore);
		
		item.setItemMeta(im);
		 // Eight furnaces around a gold ingot craft one AdvancedFurnace.
		 ShapedRecipe recipe= new ShapedRecipe(item).shape(new String[] {
                 "%%%",
                 "%*%",
                 "%%%"
         }).setIngredient('%', Material.FURNACE).setIngredient('*', Material.GOLD_INGOT);
		 getServer().addRecipe(recipe);
		}
		// Runs last because it reads the Language key, which is set above if missing.
		setupLang();
	}
	
	
	
	@Override
	public void onDisable() {
		getLogger().info("Deaktiviert!");
	}
	
	/**
	 * Every command registered to this plugin goes to Commands; returning true always means Bukkit
	 * never prints the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		new Commands().command(sender, cmd, label, args);
		return true;
	}
	
	public void LoadConfig(){
		// copyDefaults(true) merges defaults from the plugin's bundled config.yml into the loaded
		// config.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	/**
	 * Replaces every %p% with the player's name in bold dark aqua, then switches back to aqua. For
	 * example, "%p% is AFK." for Steve becomes a bold Steve followed by an aqua " is AFK.". Text
	 * without %p% comes back unchanged.
	 */
	public static String languageSpeaker(Player p, String msg){
		if(msg.contains("%p%")){
			msg = msg.replace("%p%", ChatColor.DARK_AQUA+""+ChatColor.BOLD+p.getName()+ChatColor.AQUA);
			return msg;
		}else{
			return msg;
		}
	}
	@SuppressWarnings("deprecation")
	public static void setupLang(){
		// Looks the plugin up by plname, so the plugin must be registered under exactly that name.
		// Otherwise both lookups are null and the calls below fail.
		Plugin plugin = Bukkit.getPluginManager().getPlugin(main.plname);
		JavaPlugin jp = (JavaPlugin)Bukkit.getPluginManager().getPlugin(main.plname);
		
			// Each missing key gets an English default. Keys already in the language file keep
			// their text, so translations are not overwritten.
			YamlConfiguration c = Funktionen.getLanguage();
			if(!c.contains("SpawnProtect.Start")){
				c.set("SpawnProtect.Start", "You now have 10 seconds of spawn protection."); 
			}
			if(!c.contains("SpawnProtect.Stop")){
				c.set("SpawnProtect.Stop", "Spawn protection ended.");
			}
			if(!c.contains("AFK.End")){
				c.set("AFK.End", "You are no longer AFK.");
			}
			if(!c.contains("AFK.Progress.Start")){
				c.set("AFK.Progress.Start", "AFK process is now running...");
			}
			if(!c.contains("AFK.Start")){
				c.set("AFK.Start", "You are now AFK.");
			}
			if(!c.contains("AFK.OtherStart")){
				c.set("AFK.OtherStart", "%p% is now afk.");
			}
			if(!c.contains("AFK.OtherStop")){
				c.set("AFK.OtherStop", "%p% is no longer afk.");
			}
			if(!c.contains("AFK.Progress.cancel")){
				c.set("AFK.Progress.cancel", "You moved yourself!");
			}
			if(!c.contains("TP.Request.send")){
				c.set("TP.Request.send", "Your teleport request was sent to %p%.");
			}
			if(!c.contains("TP.Request.receive")){
				c.set("TP.Request.receive", "%p% wants to teleport to you.");
			}
			if(!c.contains("TP.notOnline")){
				c.set("TP.notOnline", "%p% is not online.");
			}
			if(!c.contains("TP.needDestination")){
				c.set("TP.needDestination", "You have to specify a player.");
			}
			if(!c.contains("TP.accepted")){
				c.set("TP.accepted", "%p% as accepted your request.");
			}
			if(!c.contains("TP.success")){
				c.set("TP.success", "You have been teleported successfully.");
			}
			if(!c.contains("TP.noRequest")){
				c.set("TP.noRequest", "You do not have a teleport request!");
			}
			if(!c.contains("opa.go")){
				c.set("opa.go", "You are now a grandpa to other player.");
			}
			if(!c.contains("NOTaPlayer")){
				c.set("NOTaPlayer", "You are not a player.");
			}
			if(!c.contains("Warning")){
				c.set("Warning", "Warning:");
			}
			if(!c.contains("isAFK")){
				c.set("isAFK", "%p% is AFK.");
			}
			if(!c.contains("CommandDesc.tp")){
				c.set("CommandDesc.tp", "Send a request to teleport.");
			}
			if(!c.contains("CommandDesc.afk")){
				c.set("CommandDesc.afk", "Set AFK.");
			}
			if(!c.contains("CommandDesc.opa")){
				c.set("CommandDesc.opa", "Get old!");
			}
			if(!c.contains("CommandDesc.accept")){
				c.set("CommandDesc.accept", "Accept a teleportation request.");
			}
			if(!c.contains("CommandDesc.bs")){
				c.set("CommandDesc.bs", "The same as /bettersurvival");
			}
			if(!c.contains("CommandDesc.bettersurvival")){
				c.set("CommandDesc.bettersurvival", "Show BetterSurvival's help.");
			}
			if(!c.contains("Success")){
				c.set("Success", "Success.");
			}
			// The file name comes from the Language setting, for example lang_en.yml in the
			// plugin's data folder.
			File f = new File(plugin.getDataFolder(), "lang_" + plugin.getConfig().getString("Language") + ".yml");
		try {
			// A failed save is only printed. The descriptions below still use the in-memory
			// strings.
			c.save(f);
		} catch (IOException e) {
			
			e.printStackTrace();
		} //Save language file.
			// Sets each command's description from the language file, so help text follows the
			// chosen language. Commands unregistered earlier still get a description, because the
			// lookup goes through the plugin's own command list.
			Funktionen.DescBukkitCommand(jp.getCommand("tp"), c.getString("CommandDesc.tp"));
			
			
			Funktionen.DescBukkitCommand(jp.getCommand("afk"), c.getString("CommandDesc.afk"));
			
			
			Funktionen.DescBukkitCommand(jp.getCommand("opa"), c.getString("CommandDesc.opa"));
		
		
			Funktionen.DescBukkitCommand(jp.getCommand("accept"), c.getString("CommandDesc.accept"));
			
		
			Funktionen.DescBukkitCommand(jp.getCommand("bettersurvival"), c.getString("CommandDesc.bettersurvival"));
		
	        Funktionen.DescBukkitCommand(jp.getCommand("bs"), c.getString("CommandDesc.bs"));
	}

	@Deprecated
	public static void setupLangUtil1(){
		
	}
}
