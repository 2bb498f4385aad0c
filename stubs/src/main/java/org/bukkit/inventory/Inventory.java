// Stand-in for the Bukkit API of Minecraft 1.20 (see README): only the members used here.
package org.bukkit.inventory;

public interface Inventory {
	void setItem(int index, ItemStack item);

	ItemStack getItem(int index);
}
