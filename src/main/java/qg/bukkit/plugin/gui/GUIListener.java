/*
 * Handles every inventory click by rebuilding a menu from the view's title. When the title names a
 * known menu, the click is denied so nothing moves. A click on one of that menu's icons closes the
 * view and runs the icon's action.
 */
package qg.bukkit.plugin.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GUIListener implements Listener {

    @EventHandler
    private void onGuiClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        // The "gui" prefix makes this the two-argument form; unknown titles give -1 and the click
        // passes untouched.
        GUI menu = new GUI("gui", e.getView().getTitle());
        if(menu.getIconAmount() != -1) {
            e.setResult(Event.Result.DENY);
            // Resends the inventory so the client drops the item it showed as moved.
            player.updateInventory();
            if(e.getCurrentItem() == null) return;
            for(int i = 0; i < menu.getIconAmount(); i++) {
                // ItemStack.equals compares type, amount and meta, so the freshly built icon
                // matches the displayed one.
                if(e.getCurrentItem().equals(menu.getIcons()[i].getItemStack())) {
                    // Closed before the action runs, so the action can open another menu.
                    e.getView().close();
                    menu.getIcons()[i].execute(player);
                    return;
                }
            }
        }
    }

}
