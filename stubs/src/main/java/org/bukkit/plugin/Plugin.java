// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;

public interface Plugin {

	/**
	 * Bukkit's Plugin returns FileConfiguration instead.
	 */
	YamlConfiguration getConfig();

	void saveConfig();

	File getDataFolder();

	Server getServer();

	InputStream getResource(String path);
}
