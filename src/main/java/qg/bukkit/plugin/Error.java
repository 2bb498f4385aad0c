package qg.bukkit.plugin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import qg.bukkit.plugin.lang.Lang;

/**
 * The shared error lines: each sends the player one red line.
 */
public class Error {

	public static void PerError(Player player) {// 沒有權限
		send(player, "share.error.B");
	}

	public static void EnterError(Player player) {// 輸入錯誤
		send(player, "share.error.A");
	}

	public static void NoPlayerError(Player player) {// 找不到玩家
		send(player, "share.error.C");
	}

	public static void NoWorldError(Player player) {// 找不到世界
		send(player, "share.error.D");
	}

	private static void send(Player player, String key) {
		player.sendMessage(ChatColor.RED + Act.prefix + Lang.Msg.getString(key));
	}
}
