// Stand-in for Bukkit's SimpleCommandMap: the server's known commands by name and by plugin:name.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SimpleCommandMap {

	protected final Map<String, Command> knownCommands = new HashMap<>();

	public void register(String fallbackPrefix, Command command) {
		// This overwrites a name already taken, whereas Bukkit keeps the first holder there.
		knownCommands.put(command.getName(), command);
		knownCommands.put(fallbackPrefix + ":" + command.getName(), command);
	}

	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		Command command = knownCommands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
