/*
 * Builds one of five fixed menus, picked by an id, as a 27-slot chest inventory whose title equals
 * that id. Each icon carries the arguments its click should run, and "gui" actions name other ids
 * in the same switch, so the menus link to one another. The constructor either sets every field or
 * sets only IconAmount to -1, which marks "no such menu". Callers must check getIconAmount before
 * using the other getters. Because the title equals the id, GUIListener can rebuild a menu from an
 * open view's title alone.
 */
package qg.bukkit.plugin.gui;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;

import qg.bukkit.plugin.lang.Lang;

public class GUI implements Listener {
    /**
     * Null when the constructor rejected its arguments.
     */
    Inventory inv;
    /**
     * Length of icons, or -1 when the argument count or id is not recognised; in that case it is
     * the only field set.
     */
    int IconAmount;
    Icon[] icons;
    String id;
    String title;

    /**
     * Creates a GUI.
     * @param args A single argument for the VipAct menu, or a prefix followed by the GUI's ID.
     */
    public GUI(String... args) {
        // Locals gather the menu and are copied to the fields only after the switch succeeds, so a
        // rejected id leaves the fields at their defaults.
        Inventory inv = null;
        int IconAmount;
        Icon[] icons;
        String id;
        String title;
        // With one argument its value is ignored and VipAct is built; with two the second is the
        // id and the first is ignored; any other count, e.g. zero or three, yields -1.
        if(args.length == 1) {
            id = "VipAct";
        }
        else if(args.length == 2) {
            id = args[1];
        }
        else {
            this.IconAmount = -1;
            return;
        }
        // A null id would throw NullPointerException here, since a String switch calls hashCode.
        switch (id) {
            case "Fly":
                title = "Fly";
                // In a 27-slot chest, slots 11 and 15 are the third and seventh columns of the
                // middle row.
                IconAmount = 2;
                icons = new Icon[IconAmount];
                // setTodo returns the same Icon, so the action arguments can be chained onto
                // construction.
                icons[0] = new Icon(11, Material.GREEN_WOOL, Lang.Msg.getString("GUI.Fly.A.Name"), Lang.Msg.getString("GUI.Fly.A.Lore.A")).setTodo("fly", "on");
                icons[1] = new Icon(15, Material.RED_WOOL, Lang.Msg.getString("GUI.Fly.B.Name"), Lang.Msg.getString("GUI.Fly.B.Lore.A")).setTodo("fly", "off");
                break;
            case "SpeedChange":
                title = "SpeedChange";
                IconAmount = 2;
                icons = new Icon[IconAmount];
                // "gui" followed by an id that this switch also handles, which opens that submenu.
                icons[0] = new Icon(11, Material.FEATHER, Lang.Msg.getString("GUI.SpeedChange.A.Name"), Lang.Msg.getString("GUI.SpeedChange.A.Lore.A")).setTodo("gui", "SCFly");
                icons[1] = new Icon(15, Material.LEATHER_BOOTS, Lang.Msg.getString("GUI.SpeedChange.B.Name"), Lang.Msg.getString("GUI.SpeedChange.B.Lore.A")).setTodo("gui", "SCWalk");
                break;
            case "SCFly":
                title = "SCFly";
                IconAmount = 3;
                icons = new Icon[IconAmount];
                icons[0] = new Icon(11, Material.RED_WOOL, Lang.Msg.getString("GUI.SCFly.A.Name"), Lang.Msg.getString("GUI.SCFly.A.Lore.A")).setTodo("sc", "fly", "s");
                icons[1] = new Icon(13, Material.PURPLE_WOOL, Lang.Msg.getString("GUI.SCFly.B.Name"), Lang.Msg.getString("GUI.SCFly.B.Lore.A")).setTodo("sc", "fly", "n");
                icons[2] = new Icon(15, Material.BLUE_WOOL, Lang.Msg.getString("GUI.SCFly.C.Name"), Lang.Msg.getString("GUI.SCFly.C.Lore.A")).setTodo("sc", "fly", "f");
                break;
            case "SCWalk":
                title = "SCWalk";
                IconAmount = 3;
                icons = new Icon[IconAmount];
                icons[0] = new Icon(11, Material.RED_WOOL, Lang.Msg.getString("GUI.SCWalk.A.Name"), Lang.Msg.getString("GUI.SCWalk.A.Lore.A")).setTodo("sc", "walk", "s");
                icons[1] = new Icon(13, Material.PURPLE_WOOL, Lang.Msg.getString("GUI.SCWalk.B.Name"), Lang.Msg.getString("GUI.SCWalk.B.Lore.A")).setTodo("sc", "walk", "n");
                icons[2] = new Icon(15, Material.BLUE_WOOL, Lang.Msg.getString("GUI.SCWalk.C.Name"), Lang.Msg.getString("GUI.SCWalk.C.Lore.A")).setTodo("sc", "walk", "f");
                break;
            case "VipAct":
                title = "VipAct";
                IconAmount = 3;
                icons = new Icon[IconAmount];
                icons[0] = new Icon(11, Material.FEATHER, Lang.Msg.getString("GUI.VipAct.A.Name"), Lang.Msg.getString("GUI.VipAct.A.Lore.A")).setTodo("gui", "Fly"); // Flying
                icons[1] = new Icon(15, Material.CLOCK, Lang.Msg.getString("GUI.VipAct.B.Name"), Lang.Msg.getString("GUI.VipAct.B.Lore.A")).setTodo("gui", "SpeedChange"); // Speed change
                // Slot 26 is the last slot, bottom right; this action has no argument after
                // "help".
                icons[2] = new Icon(26, Material.NAME_TAG, Lang.Msg.getString("GUI.VipAct.C.Name"), Lang.Msg.getString("GUI.VipAct.C.Lore.A")).setTodo("help"); // Help
                break;
            default:
                this.IconAmount = -1;
                return;
        }
        // Using the id as title is what lets GUIListener recognise the open view later.
        inv = Bukkit.createInventory(null, 27, title);
        for(int i = 0; i < IconAmount; ++i) {
            // Every slot must lie between 0 and 26 or setItem fails.
            inv.setItem(icons[i].getSlot(), icons[i].getItemStack());
        }
        this.id = id;
        this.title = title;
        this.inv = inv;
        this.IconAmount = IconAmount;
        this.icons = icons;
    }
    public String getID() {
        return id;
    }
    public String getTitle() {
        return title;
    }
    public int getIconAmount() {
        return IconAmount;
    }
    /**
     * Returns this Inventory.
     * @return The Inventory.
     */
    public Inventory getInventory() {
        return inv;
    }
    public Icon[] getIcons() {
        return icons;
    }
}
