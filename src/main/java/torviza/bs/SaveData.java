/*
 * Records advanced furnaces in the registry under keys of the form "x,y,z,world", for example
 * "10,64,-3,world", with the value "advFurnace". Every call loads the file through DateiManager,
 * and the two setters save it back.
 */
package torviza.bs;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;

public class SaveData {

	public static void setData(Block b) {
		YamlConfiguration yml = DateiManager.getAdvFurnaceData();
		String x = b.getX() + "";
		String y = b.getY() + "";
		String z = b.getZ() + "";
		String world = b.getWorld().getName();
		yml.set(x + "," + y + "," + z + "," + world, "advFurnace");
		DateiManager.saveAdvFurnaceData(yml);
	}
	
	public static void removeData(Block b) {
		YamlConfiguration yml = DateiManager.getAdvFurnaceData();
		String x = b.getX() + "";
		String y = b.getY() + "";
		String z = b.getZ() + "";
		String world = b.getWorld().getName();
		// Setting the value to null deletes the key from the YAML.
		yml.set(x + "," + y + "," + z + "," + world, null);
		DateiManager.saveAdvFurnaceData(yml);
	}
	
	public static Boolean isAdvFurnace(Block b) {
		YamlConfiguration yml = DateiManager.getAdvFurnaceData();
		String x = b.getX() + "";
		String y = b.getY() + "";
		String z = b.getZ() + "";
		String world = b.getWorld().getName();
		String together = x + "," + y + "," + z + "," + world;
		// Both checks are needed: the key must exist and its value must be exactly "advFurnace".
		// contains is checked first so getString never returns null here.
		if (yml.contains(together) && yml.getString(together).equals("advFurnace")) {
			return true;
		}
		return false;
	}
	
}
