// Stand-in for the Bukkit API of Minecraft 1.20 (see README): only the members used here.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);

	boolean isOp();
}
