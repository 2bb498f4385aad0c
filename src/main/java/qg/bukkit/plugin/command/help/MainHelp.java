/*
 * Entry point of the help command, chosen by argument count. One argument prints the general page,
 * two arguments hand off to a topic page (sc, fly or server), and any other count gets EnterError.
 */
package qg.bukkit.plugin.command.help;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import qg.bukkit.plugin.Act;
import qg.bukkit.plugin.lang.Lang;

public class MainHelp {

    public MainHelp(Player player, String[] args) {
    	// The general page has no permission check: a three-part header, a framed title, then the
    	// lines in the order H, E, F, G.
    	if(args.length == 1) {
        	player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GOLD + Lang.Msg.getString("MainHelp.A.A") + ChatColor.GREEN + Lang.Msg.getString("MainHelp.A.B") + ChatColor.GOLD + Lang.Msg.getString("MainHelp.A.C"));
        	player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.WHITE + Lang.Msg.getString("share.line.A") + ChatColor.GOLD + Lang.Msg.getString("MainHelp.D") + ChatColor.WHITE + Lang.Msg.getString("share.line.A"));
        	
        	player.sendMessage(ChatColor.GREEN + Act.prefix + ChatColor.DARK_GREEN + Lang.Msg.getString("MainHelp.H"));
        	
        	player.sendMessage(ChatColor.GREEN + Act.prefix + ChatColor.DARK_GREEN + Lang.Msg.getString("MainHelp.E"));
        	player.sendMessage(ChatColor.GREEN + Act.prefix + ChatColor.DARK_GREEN + Lang.Msg.getString("MainHelp.F"));
        	player.sendMessage(ChatColor.GREEN + Act.prefix + ChatColor.DARK_GREEN + Lang.Msg.getString("MainHelp.G"));
    	} else 
    	if(args.length == 2) {
	        // Each topic page checks its own permission before printing. An unknown topic ends in
	        // the same EnterError as a wrong argument count.
	        switch (args[1]) {
	
	        case "sc":
	            new HelpSc(player, args);
	            break;
	   
	
	        case "fly":
	            new HelpFly(player, args);
	            break;
	
	        case "server":
	            new HelpServer(player, args);
	            break;
	
	        default:
	            qg.bukkit.plugin.Error.EnterError(player);
	        }
    	} else {
    		qg.bukkit.plugin.Error.EnterError(player);
    	}
    }

}
