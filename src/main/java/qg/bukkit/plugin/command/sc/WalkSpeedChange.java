/*
 * Sets walk speed for the sender, one named online player, every online player, or every player in
 * one world, then reports back. check parses the arguments into the shared fields, and the
 * constructor reads them only after check returns true. By argument count: 3 means self, 4 a
 * player name or "all", 5 "all" plus a world name; args[2] picks the speed.
 */
package qg.bukkit.plugin.command.sc;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import qg.bukkit.plugin.Act;
import qg.bukkit.plugin.lang.Lang;

public class WalkSpeedChange {

	/**
	 * Permission suffix, message-key letters for the sender (msg) and for affected players (msg2),
	 * chosen speed and targets; check sets all of them.
	 */
	String per;
	String msg;
	String msg2;
	float speed;
	Object[] players;

	private boolean check(Player player, String[] args) {
		if (args.length == 3) {
			per = "use";
		} else if (args.length == 4 || args.length == 5) {
			if (args[3].equals("all")) {
				per = "set.all";
				players = Bukkit.getOnlinePlayers().toArray();
			} else {
				if (Bukkit.getPlayerExact(args[3]) != null) {
					per = "set";
					players = new Player[1];
					players[0] = Bukkit.getPlayerExact(args[3]);
				} else {
					qg.bukkit.plugin.Error.NoPlayerError(player);
					return false;
				}
			}
			if (args.length == 5) {
				// A world name is accepted only after "all". That world's player list replaces the
				// online list set just above.
				if (args[3].equals("all")) {
					if (Bukkit.getWorld(args[4]) != null) {

						players = Bukkit.getWorld(args[4]).getPlayers().toArray();
					} else {
						qg.bukkit.plugin.Error.NoWorldError(player);
						return false;
					}
				} else {
					qg.bukkit.plugin.Error.EnterError(player);
					return false;
				}
			}
		} else {
			qg.bukkit.plugin.Error.EnterError(player);
			return false;
		}
		// s, n and f give 0.1, 0.2 and 0.4. 0.2 is Bukkit's default walk speed, so s halves it and
		// f doubles it.
		switch (args[2]) {

		case "s":
			speed = (float) 0.1;
			msg = "C";
			msg2 = "G";
			break;

		case "n":
			speed = (float) 0.2;
			msg = "B";
			msg2 = "F";
			break;

		case "f":
			speed = (float) 0.4;
			msg = "A";
			msg2 = "E";
			break;

		default:
			qg.bukkit.plugin.Error.EnterError(player);
			return false;
		}
		return true;
	}

	public WalkSpeedChange(Player player, String[] args) {
		if (check(player, args)) {
			// per is appended with no separator, so a self change checks Act.sc.walkuse and a
			// named target Act.sc.walkset.
			if (!player.hasPermission("Act.sc.walk" + per)) {
				qg.bukkit.plugin.Error.PerError(player);
				return;
			}
			if (args.length == 3) {
				player.setWalkSpeed(speed);
				player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GOLD
						+ Lang.Msg.getString("WalkSpeedChange." + msg));
				return;
			}
			// Each target other than the sender is told who changed its speed. The sender gets one
			// summary afterwards that names the player, the world or all players.
			for (int i = 0; i < players.length; i++) {
				if (players[i] != player) {
					((Player) players[i]).sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GOLD + player.getName() + Lang.Msg.getString("WalkSpeedChange." + msg2));
				}
				((Player) players[i]).setWalkSpeed(speed);
			}
			if (!args[3].equals("all")) {
				player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GOLD
						+ Lang.Msg.getString("WalkSpeedChange.D.A") + ((Player) players[0]).getName() + Lang.Msg.getString("WalkSpeedChange.D.B"));
			} else {
				if (args.length == 5) {
					player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GOLD + Lang.Msg.getString("WalkSpeedChange.I.A") + args[4] + Lang.Msg.getString("WalkSpeedChange.I.B"));
				} else {
					player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GOLD + Lang.Msg.getString("WalkSpeedChange.H"));
				}
			}
		}
	}
}
