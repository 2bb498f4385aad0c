// Stand-in for the Bukkit API of Minecraft 1.20 (see README): only the members used here.
package org.bukkit.entity;

public interface Player extends HumanEntity {
	void setAllowFlight(boolean flight);

	void setFlySpeed(float value);

	void setWalkSpeed(float value);

	void updateInventory();
}
