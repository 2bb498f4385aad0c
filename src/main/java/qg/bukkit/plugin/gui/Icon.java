/*
 * Holds one menu item, a single ItemStack with a display name and lore, together with its slot and
 * the arguments that execute forwards, after "act", to MainCommand.
 */
package qg.bukkit.plugin.gui;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import qg.bukkit.plugin.command.MainCommand;

public class Icon {
    ItemStack icon;
    int slot;
    String[] args;
    protected Icon(int slot, Material material, String name, String... lore) {
        ItemStack icon = new ItemStack(material, 1);
        ItemMeta meta = icon.getItemMeta();
        meta.setDisplayName(name);
        // Each lore vararg becomes one lore line, in order.
        meta.setLore(Arrays.asList(lore));
        icon.setItemMeta(meta);
        this.icon = icon;
        this.slot = slot;
    }
    /**
     * args stays null if this is never called.
     */
    protected Icon setTodo(String... args) {
        this.args = args;
        return this;
    }
    protected ItemStack getItemStack() {
        return this.icon;
    }
    protected int getSlot() {
        return this.slot;
    }
    protected void execute(Player player) {
        // Only the constructor's effect is used; the object is not kept.
        new MainCommand(player, "act", args);
    }

}
