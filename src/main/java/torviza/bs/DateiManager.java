/*
 * Reads and writes the advanced-furnace registry as YAML in DateiManager/AdvFurnaces.yml inside
 * the data folder of Events.plugin. Both methods create the directory and an empty file when they
 * are missing. Nothing is cached, so callers load, change and then save.
 */
package torviza.bs;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class DateiManager {

	public static YamlConfiguration getAdvFurnaceData() {
		File dir = new File(Events.plugin.getDataFolder() + "/DateiManager");
		File f = new File(Events.plugin.getDataFolder()
				+ "/DateiManager/AdvFurnaces.yml");

		if (!dir.exists()) dir.mkdirs();
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				System.err
						.println("Ein Fehler beim Lesen der Warnungen-Datei ist Aufgetreten!");
			}
		}
		// If loading fails, only a message is printed and the empty configuration is returned, so
		// lookups find no furnaces.
		YamlConfiguration yml = new YamlConfiguration();
		try {
			yml.load(f);
		} catch (IOException | InvalidConfigurationException e) {
			System.err
					.println("Ein Fehler beim Lesen der Warnungen-Datei ist Aufgetreten!");
		}
		return yml;
	}

	public static void saveAdvFurnaceData(YamlConfiguration yml) {
		File dir = new File(Events.plugin.getDataFolder() + "/DateiManager");
		File f = new File(Events.plugin.getDataFolder()
				+ "/DateiManager/AdvFurnaces.yml");

		if (!dir.exists()) dir.mkdirs();
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				System.err
						.println("Ein Fehler beim Lesen der Warnungen-Datei ist Aufgetreten!");
			}
		}
		try {
			// The whole configuration is written over the file, so an entry changed elsewhere
			// since the last load is lost.
			yml.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
