// Stand-in for the Bukkit API of Minecraft 1.20 (see README): only the members used here.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public interface World {
	List<Player> getPlayers();
}
