// Stand-in for Bukkit's ChatColor: the colour and format codes the plug-in uses.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), BOLD('l'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
