// Stand-in for Bukkit's JavaPlugin: a plug-in's main class, given its name, data folder and commands by the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private File dataFolder;
	private ClassLoader loader;
	private Map<String, PluginCommand> commands;
	private YamlConfiguration config;

	public final void init(String name, File dataFolder, ClassLoader loader, Map<String, PluginCommand> commands) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.loader = loader;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/**
	 * A new logger each call, and only info reaches the server output, unlike Bukkit's single
	 * plug-in logger.
	 */
	public Logger getLogger() {
		return new Logger(name, null) {
			@Override
			public void info(String msg) {
				Server.print("[" + getName() + "] " + msg);
			}
		};
	}

	public YamlConfiguration getConfig() {
		// Unlike Bukkit, no defaults come from the bundled config.yml.
		if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public InputStream getResource(String path) {
		return loader.getResourceAsStream(path);
	}

	// The plug-in's own command, also after it was taken out of the server's command map.
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
