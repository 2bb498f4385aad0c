/*
 * Shows the fly help page: without the act.help.fly permission the player gets only a red error
 * line, otherwise a gold title and two dark green lines.
 */
package qg.bukkit.plugin.command.help;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import qg.bukkit.plugin.Act;
import qg.bukkit.plugin.lang.Lang;

class HelpFly {

    public HelpFly(Player player, String[] args) {
    	if(!player.hasPermission("act.help.fly")) {
    		player.sendMessage(ChatColor.RED + Act.prefix + Lang.Msg.getString("share.error.B"));
    		return;
    	}
    	// share.line.A is printed before and after the title so the title sits framed between two
    	// separators.
    	player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.WHITE + Lang.Msg.getString("share.line.A") + ChatColor.GOLD + Lang.Msg.getString("HelpFly.A") + ChatColor.WHITE + Lang.Msg.getString("share.line.A"));
    	player.sendMessage(ChatColor.GREEN + Act.prefix + ChatColor.DARK_GREEN + Lang.Msg.getString("HelpFly.B"));
    	player.sendMessage(ChatColor.GREEN + Act.prefix + ChatColor.DARK_GREEN + Lang.Msg.getString("HelpFly.C"));
    }

}
