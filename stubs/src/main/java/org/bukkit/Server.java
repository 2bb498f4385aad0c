// Stand-in for the Bukkit API of Minecraft 1.20 (see README): only the members used here.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();

	Player getPlayerExact(String name);

	World getWorld(String name);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();
}
