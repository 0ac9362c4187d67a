/*
 * Runs the plugin's player commands from one method that compares the command name: afk, tp,
 * accept, opa, and bettersurvival or bs with its getlang and setlang arguments. It shares state
 * through static maps on main. AFK is set here after a delay and is cleared by the move handler in
 * Events. Anfrage links a teleport target to the player who asked, so tp must run before accept
 * can do anything. Language files are copied out of the plugin jar by getlang, and setlang then
 * selects one, saves the config and reloads through main.setupLang.
 */
package torviza.bs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class Commands implements Listener {

	/**
	 * Looked up once, when the instance is created, from the plugin manager by the name in
	 * main.plname.
	 */
	Plugin plugin = Bukkit.getPluginManager().getPlugin(main.plname);
	URL file;
	/**
	 * This is a relative path, so it resolves against the server's working directory. extract
	 * writes here, while setlang looks for files in plugin.getDataFolder().
	 */
	File dest = new File("plugins/BetterSurvival");

	/**
	 * Each command branch is a separate if on the command name. A sender that is not a player,
	 * such as the console, only gets the NOTaPlayer message.
	 */
	public void command(CommandSender sender, Command cmd, String label,
			String[] args) {

		if ((sender instanceof Player)) {

			final Player p = (Player) sender;
			
			if (cmd.getName().equalsIgnoreCase("afk")) {
				// The position is block-aligned, so looking around or small steps inside the same
				// block do not cancel the AFK countdown.
				final Vector loc1 = p.getLocation().getBlock().getLocation()
						.toVector();
				p.sendMessage(main.prefix + Funktionen.getLanguage().getString("AFK.Progress.Start"));
				// The delay is 200 ticks, which is about 10 seconds at the normal 20 ticks per
				// second. The task runs on the main server thread.
				plugin.getServer().getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {

							public void run() {

								// The player's block is compared with the one saved when the
								// command ran. Any move to another block in the meantime cancels
								// the AFK request.
								if (p.getLocation().getBlock().getLocation()
										.toVector().equals(loc1)) {
									p.sendMessage(main.prefix
											+ Funktionen.getLanguage().getString("AFK.Start"));
									// While this entry exists, Events cancels all damage to the
									// player. Events removes it when the player changes block.
									main.AFK.put(p, true);
									for (Player bp : Bukkit.getOnlinePlayers()) {
										if (!bp.equals(p)) {
											bp.sendMessage(main.prefix + main.languageSpeaker(p, Funktionen.getLanguage().getString("AFK.OtherStart")));
										}
									}
								} else {
									p.sendMessage(main.prefix
											+ Funktionen.getLanguage().getString("AFK.Progress.cancel"));
								}
							}

						}, 200l);

			}

			if (cmd.getName().equalsIgnoreCase("tp")) {
				if (args.length == 1) {
					// The player is looked up by name, and the cast below is only reached when
					// that player is online.
					OfflinePlayer oplayer = Bukkit.getOfflinePlayer(args[0]);

					if (oplayer.isOnline()) {
						Player player = (Player) oplayer;
						// Being AFK only adds a warning for the requester. The request is still
						// sent.
						if (main.AFK.containsKey(player)) {
							p.sendMessage(main.prefix
									+ Funktionen.getLanguage().getString("Warning") + " " + main.languageSpeaker(player, Funktionen.getLanguage().getString("isAFK")));
						}
						p.sendMessage(main.prefix + main.languageSpeaker(player, Funktionen.getLanguage().getString("TP.Request.send")));
						// The key is the target and the value is the requester. A second request
						// to the same target replaces the first one.
						main.Anfrage.put(player, p);
						player.sendMessage(main.prefix + main.languageSpeaker(p, Funktionen.getLanguage().getString("TP.Request.receive")));
					} else {
						// This text is fixed and is not read from the language file.
						p.sendMessage(main.prefix + main.DICK + args[0] + ChatColor.AQUA + " ist nicht online.");
					}

				} else {
					p.sendMessage(main.prefix + Funktionen.getLanguage().getString("TP.needDestination"));
				}

			}

			if (cmd.getName().equalsIgnoreCase("accept")) {

				// Here p is the target who accepts. The requester is moved to p's current
				// location, not the other way round.
				if (main.Anfrage.containsKey(p)) {
					Location loc = p.getLocation();
					main.Anfrage.get(p).teleport(loc);
					main.Anfrage.get(p).sendMessage(main.prefix + main.languageSpeaker(p, Funktionen.getLanguage().getString("TP.accepted")));
					// remove returns the requester and clears the request, so a second accept
					// finds nothing.
					Player requester = main.Anfrage.remove(p);
					requester.sendMessage(main.prefix + Funktionen.getLanguage().getString("TP.success"));
				} else {
					p.sendMessage(main.prefix + Funktionen.getLanguage().getString("TP.noRequest"));
				}

			}

			if (cmd.getName().equalsIgnoreCase("opa")) {
				p.setSneaking(true);
				p.sendMessage(main.prefix + Funktionen.getLanguage().getString("opa.go"));
			}
			
			if ((cmd.getName().equalsIgnoreCase("bettersurvival"))
					|| (cmd.getName().equalsIgnoreCase("bs"))) {
				// With no arguments, a help listing of the commands and the bs arguments is shown.
				if (args.length == 0) {
					p.sendMessage(ChatColor.GOLD + ""
							+ ChatColor.BOLD
							+ "-#-#-#-#- Better Survival -#-#-#-#-");
					p.sendMessage(ChatColor.RED
							+ "/tp - " + Funktionen.getLanguage().getString("CommandDesc.tp"));
					p.sendMessage(ChatColor.RED
							+ "/afk - " + Funktionen.getLanguage().getString("CommandDesc.afk"));
					p.sendMessage(ChatColor.RED
							+ "/opa - " + Funktionen.getLanguage().getString("CommandDesc.opa"));
					p.sendMessage(ChatColor.RED
							+ "/accept - " + Funktionen.getLanguage().getString("CommandDesc.accept"));
					p.sendMessage(ChatColor.RED
							+ "/bs | /bettersurvival - " + Funktionen.getLanguage().getString("CommandDesc.bs"));
					p.sendMessage(ChatColor.GREEN + ""
							+ ChatColor.BOLD
							+ "-#-#-#-#- BS-Arguments -#-#-#-#-");
					p.sendMessage(ChatColor.GREEN + "getlang [Language]");
					p.sendMessage(ChatColor.GREEN + "setlang [Language]");
				} else {

					// Only four codes are accepted. Each one names a bundled resource
					// Language/lang_<code>.yml that extract copies out.
					if (args[0].equalsIgnoreCase("getlang")) {
						if (args.length == 2) {

							if (args[1].equalsIgnoreCase("en")) {
								try {
									extract("en");
									p.sendMessage(main.prefix + "Success. Use /bs setlang [LANG]  to set the language.");
								} catch (Exception e) {
									p.sendMessage(main.prefix + "An error has occurred!");
								}
							} else if (args[1].equalsIgnoreCase("de")) {
								try {
									extract("de");
									p.sendMessage(main.prefix + "Success. Use /bs setlang [LANG]  to set the language.");
								} catch (Exception e) {
									p.sendMessage(main.prefix + "An error has occurred!");
								}
							} else if (args[1].equalsIgnoreCase("ptpt")) {
								try {
									extract("ptpt");
									p.sendMessage(main.prefix + "Success. Use /bs setlang [LANG]  to set the language.");
								} catch (Exception e) {
									p.sendMessage(main.prefix + "An error has occurred!");
								}
							} else if (args[1].equalsIgnoreCase("ptbr")) {
								try {
									extract("ptbr");
									p.sendMessage(main.prefix + "Success. Use /bs setlang [LANG]  to set the language.");
								} catch (Exception e) {
									p.sendMessage(main.prefix + "An error has occurred!");
								}
							} else {
								p.sendMessage(main.prefix + "This language isn't avalible, yet! Type /bs getlang to see a list of avalible languages.");
								// Returns at once for an unknown code, so no success message is
								// sent.
								return;
							}
						} else {
							// Without a code, the four downloadable languages are listed.
							p.sendMessage(main.prefix + ChatColor.RED + "These languages are supportet:");
							p.sendMessage(main.prefix + ChatColor.RED + "en - English");
							p.sendMessage(main.prefix + ChatColor.RED + "de - German");
							p.sendMessage(main.prefix + ChatColor.RED + "ptpt - Portuguese (Portugal)");
							p.sendMessage(main.prefix + ChatColor.RED + "ptbr - Portuguese (Brazil)");
						}
					}

					if (args[0].equalsIgnoreCase("setlang")) {
						if (args.length == 2) {
							File langFile = new File(plugin.getDataFolder(), "lang_" + args[1] + ".yml");
							// isInDataFolder rejects names that leave the data folder. For
							// example, the argument "../config" builds lang_../config.yml, whose
							// canonical parent is the lang_.. folder inside the data folder, not
							// the data folder itself, so the request is refused.
							if (isInDataFolder(langFile) && langFile.exists()) {
								plugin.getConfig().set("Language", args[1]);
								plugin.saveConfig();
								// The reload happens after the config is saved, so the Success
								// text on the next line is already read in the new language.
								main.setupLang();
								p.sendMessage(main.prefix + Funktionen.getLanguage().getString("Success"));
							} else {
								p.sendMessage(main.prefix + "You haven't installed '" + args[1] + "'. Use /bs getlang to download a languagefile.");
							}
							
						} else {
							// Only the four known file names are checked. Other lang_ files in the
							// folder are not listed here, although setlang accepts them.
							Boolean inst = false;
							p.sendMessage(main.prefix + ChatColor.RED + "The following languages are installed:");
							if (new File(plugin.getDataFolder(), "lang_en.yml").exists()) {
								p.sendMessage(main.prefix + ChatColor.RED + "en - English");
								inst = true;
							}
							if (new File(plugin.getDataFolder(), "lang_de.yml").exists()) {
								p.sendMessage(main.prefix + ChatColor.RED + "de - German");
								inst = true;
							}
							if (new File(plugin.getDataFolder(), "lang_ptpt.yml").exists()) {
								p.sendMessage(main.prefix + ChatColor.RED + "ptpt - Portuguese (Portugal)");
								inst = true;
							}
							if (new File(plugin.getDataFolder(), "lang_ptbr.yml").exists()) {
								p.sendMessage(main.prefix + ChatColor.RED + "ptbr - Portuguese (Brazil)");
								inst = true;
							}
							if (!inst) p.sendMessage(main.prefix + "ERROR: There are no languages installed.");
						}
					}
				}
			}
		} else {
			sender.sendMessage(main.prefix + Funktionen.getLanguage().getString("NOTaPlayer"));
		}
	}

	/**
	 * Returns true only when the file's canonical parent equals the canonical data folder. Any
	 * IOException while resolving the paths gives false.
	 */
	private boolean isInDataFolder(File f) {
		try {
			File folder = plugin.getDataFolder().getCanonicalFile();
			return folder.equals(f.getCanonicalFile().getParentFile());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The resource is copied in 1024-byte chunks until read returns -1, and any existing file with
	 * that name is overwritten. Exceptions are caught and printed here, so callers never see them.
	 */
	@Deprecated
	public void extract(String lang) {
		try {
			InputStream is = plugin.getResource("Language/lang_" + lang + ".yml");
			OutputStream os = new FileOutputStream(dest + "/" + "lang_"
					+ lang + ".yml");

			byte[] data = new byte[1024];

			int count;
			while ((count = is.read(data, 0, data.length)) != -1) {
				os.write(data, 0, count);
			}

			os.flush();
			is.close();
			os.close();
		} catch (Exception ec) {
			ec.printStackTrace();
		}

	}

}
