// Stand-in for the Bukkit API of Minecraft 1.20 (see README): only the members used here.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final Meta meta = new Meta();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	/** A copy: changes count once handed back to setItemMeta. */
	public ItemMeta getItemMeta() {
		Meta copy = new Meta();
		copy.setDisplayName(meta.name);
		copy.setLore(meta.lore);
		return copy;
	}

	/**
	 * A null meta throws here, where Bukkit clears the item's meta.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta.setDisplayName(itemMeta.getDisplayName());
		meta.setLore(itemMeta.getLore());
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack))
			return false;
		ItemStack other = (ItemStack) o;
		return type == other.type && amount == other.amount && Objects.equals(meta.name, other.meta.name) && Objects.equals(meta.lore, other.meta.lore);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, meta.name, meta.lore);
	}

	private static class Meta implements ItemMeta {
		String name;
		List<String> lore;

		public String getDisplayName() {
			return name;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		public List<String> getLore() {
			return lore;
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}
	}
}
