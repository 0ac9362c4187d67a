/*
 * Reads the language file named by the config's Language key from the plug-in's data folder. It
 * also unregisters a command by reaching into the server's command map through reflection, so that
 * the command no longer dispatches.
 */
package torviza.bs;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.YamlConfiguration;

public class Funktionen {

	public static YamlConfiguration getLanguage() {
		// The file is read from disk on every call, so a changed Language takes effect at once;
		// for example, Language de gives lang_de.yml.
		File f = new File(Events.plugin.getDataFolder(), "lang_" + Events.plugin.getConfig().getString("Language") + ".yml");
		return YamlConfiguration.loadConfiguration(f);
	}

	public static String getLanguage(String key) {
		return getLanguage().getString(key);
	}

	@SuppressWarnings("unchecked")
	public static void unRegisterBukkitCommand(PluginCommand cmd) {
		try {
			Object pm = Bukkit.getPluginManager();
			Field commandMap = pm.getClass().getDeclaredField("commandMap");
			commandMap.setAccessible(true);
			Field knownCommands = SimpleCommandMap.class.getDeclaredField("knownCommands");
			// The removal below compares by identity, so it drops every key bound to this command,
			// both its plain name and its plugin:name key.
			knownCommands.setAccessible(true);
			((Map<String, Command>) knownCommands.get(commandMap.get(pm))).values().removeIf(c -> c == cmd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void DescBukkitCommand(PluginCommand cmd, String desc) {
		cmd.setDescription(desc);
	}
}
