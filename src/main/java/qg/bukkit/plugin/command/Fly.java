/*
 * Handles /act fly on|off with an optional target. No target toggles flight for the sender, a
 * player name toggles one online player, "all" toggles every online player, and "all" with a world
 * name toggles only that world's players. check parses the arguments into the shared fields, and
 * then the constructor tests the matching permission and applies setAllowFlight.
 */
package qg.bukkit.plugin.command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import qg.bukkit.plugin.Act;
import qg.bukkit.plugin.lang.Lang;

public class Fly {
	boolean on_off;
	String msg;
	String per;
	Object[] players;

	/**
	 * Fills per, players, on_off and msg, and must run before the constructor reads them; when it
	 * returns false, an error has already been sent. Target and world are checked before on/off,
	 * so a bad target is reported first.
	 */
	private boolean check(Player player, String[] args) {

		if (args.length == 2)
			per = "use";
		else if (args.length == 3 || args.length == 4) {
			if (args[2].equals("all")) {
				per = "set.all";

				players = Bukkit.getOnlinePlayers().toArray();
			} else {
				if (Bukkit.getPlayerExact(args[2]) == null) {
					qg.bukkit.plugin.Error.NoPlayerError(player);
					return false;
				}

				per = "set";

				players = new Player[1];
				players[0] = Bukkit.getPlayerExact(args[2]);
			}

			if (args.length == 4) {
				if (!args[2].equals("all")) {
					qg.bukkit.plugin.Error.EnterError(player);
					return false;
				}

				if (Bukkit.getWorld(args[3]) == null) {
					qg.bukkit.plugin.Error.NoWorldError(player);
					return false;
				}

				// When a world is given, its player list replaces the online-player list picked
				// above.
				players = Bukkit.getWorld(args[3]).getPlayers().toArray();
			}
		} else {
			qg.bukkit.plugin.Error.EnterError(player);
			return false;
		}

		switch (args[1]) {
		case "on":
			on_off = true;
			msg = "A";
			break;
		case "off":
			on_off = false;
			msg = "B";
			break;
		default:
			qg.bukkit.plugin.Error.EnterError(player);
			return false;
		}

		return true;
	}

	public Fly(Player player, String[] args) {

		if (!check(player, args))
			return;

		// per yields Act.Fly.use, Act.Fly.set or Act.Fly.set.all; for example, /act fly on all
		// nether checks Act.Fly.set.all.
		if (!player.hasPermission("Act.Fly." + per)) {
			qg.bukkit.plugin.Error.PerError(player);
			return;
		}

		if (args.length == 2) {
			player.setAllowFlight(on_off);
			player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GOLD + Lang.Msg.getString("Fly." + msg));
			return;
		}

		for (int i = 0; i < players.length; i++) {
			// Affected players other than the sender are told who changed their flight; the sender
			// is still toggled if among them.
			if (players[i] != player)
				((Player) players[i]).sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GOLD + player.getName() + Lang.Msg.getString("Fly.D"));
			((Player) players[i]).setAllowFlight(on_off);
		}

		if (!args[2].equals("all")) {
			player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GOLD + Lang.Msg.getString("Fly.C.A") + ((Player) players[0]).getName() + Lang.Msg.getString("Fly.C.B"));
			return;
		}

		if (args.length == 4) {
			player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GOLD + Lang.Msg.getString("Fly.C.A") + Lang.Msg.getString("Fly.C.D") + args[3] + Lang.Msg.getString("Fly.C.E"));
			return;
		}

		player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GOLD + Lang.Msg.getString("Fly.C.A") + Lang.Msg.getString("Fly.C.C"));
	}

}
