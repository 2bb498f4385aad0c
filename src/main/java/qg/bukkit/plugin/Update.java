/*
 * Fetches a remote file listing, pulls the latest version out of it and tells a player how it
 * compares with Act.ver. Operators get the check automatically on join, and checkUpdate serves the
 * update subcommand behind the act.checkupdate permission. Both paths run autocheckUpdate in an
 * async scheduler task, so the network read happens off the main thread.
 */
package qg.bukkit.plugin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import qg.bukkit.plugin.lang.Lang;

public class Update implements Listener {

	@EventHandler
	private void onPlayerJoin(final PlayerJoinEvent e) {// 玩家進入遊戲
		Player player = e.getPlayer();

		// Only operators get the check on join, off the server thread so a slow host stalls nothing.
		if (player.isOp())
			Bukkit.getScheduler().runTaskAsynchronously(Bukkit.getPluginManager().getPlugin("VipAct"), () -> autocheckUpdate(player));
	}

	/**
	 * Returns 1 when the versions differ and a message was sent, 0 when all three parts match, -1
	 * with no message when fetching or parsing throws.
	 */
	private int autocheckUpdate(Player player) {// 確認版本
		int[] curVer = new int[3];
		int[] updateVer = new int[3];

		try {

			// When the act.update.url system property is set, it replaces the default endpoint;
			// only the first line of the response is read.
			URL url = new URL(System.getProperty("act.update.url", "https://api.curseforge.com/servermods/files?projectIds=297544"));
			URLConnection yc = url.openConnection();

			String inputLine;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()))) {
				inputLine = in.readLine();
			}

			// Parsing keeps the text after the last "}," (the final entry), then its seventh
			// comma-separated field, then the part after the first colon with quotes removed, then
			// the second space-separated word split on dots; a field "k":"Name 1.4.0" yields 1, 4,
			// 0. If a piece is missing or a part is not numeric, it throws and lands in the catch.
			inputLine = inputLine.split("},")[inputLine.split("},").length - 1];
			inputLine = inputLine.split(",")[6];
			inputLine = inputLine.split(":")[1];
			inputLine = inputLine.replaceAll("\"", "");

			String updateVersion[] = inputLine.split(" ")[1].split("\\.");

			for (int i = 0; i < 3; i++) {
				updateVer[i] = Integer.parseInt(updateVersion[i]);
				curVer[i] = Integer.parseInt(Act.ver.split("\\.")[i]);
			}

		} catch (Exception e) {

			e.printStackTrace();
			return -1;
		}

		// Parts are compared major first, and the first part that differs decides: a remote 1.4.0
		// against the current 1.3.0 is reported as a newer release at i = 1, while a remote 1.2.9
		// reports the installed copy as ahead.
		for (int i = 0; i < 3; i++) {
			if (updateVer[i] > curVer[i]) {
				player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GREEN + Lang.Msg.getString("Update.autocheckUpdate.A.A") + updateVer[0] + "." + updateVer[1] + "." + updateVer[2] + Lang.Msg.getString("Update.autocheckUpdate.A.B"));
				player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GREEN + Lang.Msg.getString("Update.autocheckUpdate.B") + Act.ver);
				player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GREEN + Lang.Msg.getString("Update.autocheckUpdate.C"));
				return 1;
			} else if (updateVer[i] < curVer[i]) {
				player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GREEN + Lang.Msg.getString("Update.checkUpdate.B") + Act.ver);
				player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GREEN + Lang.Msg.getString("Update.checkUpdate.C") + updateVer[0] + "." + updateVer[1] + "." + updateVer[2]);
				return 1;
			}
		}
		return 0;
	}

	public void checkUpdate(Player player) {// 指令版本更新
		if (!player.hasPermission("act.checkupdate"))
			Error.PerError(player);
		else {
			player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GREEN + Lang.Msg.getString("Update.checkUpdate.A"));

			Bukkit.getScheduler().runTaskAsynchronously(Bukkit.getPluginManager().getPlugin("VipAct"), () -> {
				// Only the 0 result adds the up-to-date line; on -1 the player sees just the
				// checking notice.
				if (autocheckUpdate(player) == 0)
					player.sendMessage(ChatColor.DARK_GREEN + Act.prefix + ChatColor.GREEN + Lang.Msg.getString("Update.checkUpdate.D"));
			});

		}
	}

}
