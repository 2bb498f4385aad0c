// Stand-in for the Bukkit API of Minecraft 1.20 (see README): only the members used here.
package org.bukkit;

public enum Material {
	BLUE_WOOL, CLOCK, FEATHER, GREEN_WOOL, LEATHER_BOOTS, NAME_TAG, PURPLE_WOOL, RED_WOOL
}
