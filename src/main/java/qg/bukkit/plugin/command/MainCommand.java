/*
 * Routes an /act subcommand by its first argument to the flight, speed, GUI, update or help
 * handlers, and sends an input error for anything else; Act reaches it only after ruling out empty
 * arguments.
 */
package qg.bukkit.plugin.command;

import org.bukkit.entity.Player;

import qg.bukkit.plugin.Update;
import qg.bukkit.plugin.command.help.MainHelp;
import qg.bukkit.plugin.command.sc.MainSpeedChange;
import qg.bukkit.plugin.gui.GUI;

public class MainCommand {

	public MainCommand(Player player, String lable, String[] args) {
		switch (args[0]) {
		case "fly":// 飛行
			new Fly(player, args);
			break;
		case "sc":// 設定速度
			new MainSpeedChange(player, args);
			break;
		case "gui":// GUI
			// GUI is built once to test the arguments, where an icon amount of -1 means invalid
			// input, and then built again to open its inventory.
			if (!player.hasPermission("Act.Gui"))
				qg.bukkit.plugin.Error.PerError(player);
			else if (new GUI(args).getIconAmount() == -1)
				qg.bukkit.plugin.Error.EnterError(player);
			else
				player.openInventory(new GUI(args).getInventory());
			break;
		case "update":// 更新
			new Update().checkUpdate(player);
			break;
		case "help":// 輔助
			new MainHelp(player, args);
			break;
		default:
			qg.bukkit.plugin.Error.EnterError(player);
			break;
		}

	}

}
