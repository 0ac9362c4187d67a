// Stand-in for Bukkit's CommandSender: what it is sent is printed as "[NAME] text".
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {

	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Server.print("[" + name + "] " + message);
	}
}
