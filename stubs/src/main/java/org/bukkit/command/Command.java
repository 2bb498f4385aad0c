// Stand-in for the Bukkit API of Minecraft 1.20 (see README): only the members used here.
package org.bukkit.command;

public abstract class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
