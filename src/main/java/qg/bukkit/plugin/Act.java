/*
 * Bukkit plugin entry point that registers the join-time update listener and the GUI click
 * listener, fills missing config keys from defaults, loads messages in the configured language and
 * logs startup lines. It also handles /act: console senders are refused, no arguments shows
 * version info, "reload" re-reads config and language, and any other subcommand goes to
 * MainCommand.
 */
package qg.bukkit.plugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import qg.bukkit.plugin.command.MainCommand;
import qg.bukkit.plugin.gui.GUIListener;
import qg.bukkit.plugin.lang.Lang;

public class Act extends JavaPlugin implements Listener {

	public static String ver = "1.3.0";
	public static String prefix = "[VipAct] ";
	public static String SelLang;
	String[] args;
	Player player;

	public void onEnable() {

		getServer().getPluginManager().registerEvents(new Update(), this);// 啟動自動更新類別
		getServer().getPluginManager().registerEvents(new GUIListener(), this);// 點擊事件

		getConfig().options().copyDefaults(true);
		saveConfig();

		// SelLang is set before the Lang load and before any Lang.Msg lookup below, so the logged
		// lines come from the chosen language.
		ChangeLang();
		new Lang().LoadLang();

		getLogger().info(Lang.Msg.getString("Act.onEnbale.A"));
		getLogger().info(Lang.Msg.getString("Act.onEnbale.B"));
		getLogger().info(Lang.Msg.getString("Act.onEnbale.C"));
		getLogger().info(Lang.Msg.getString("Act.onEnbale.D") + ver);
		getLogger().info(Lang.Msg.getString("test"));
	}

	public void onDisable() {

		getLogger().info(Lang.Msg.getString("Act.onDisable.A"));
		getLogger().info(Lang.Msg.getString("Act.onDisable.B"));
		getLogger().info(Lang.Msg.getString("Act.onDisable.C"));
		getLogger().info(Lang.Msg.getString("Act.onDisable.D") + ver);
	}

	/**
	 * Only the exact value EN selects Lang_EN; any other value, lowercase en included, selects
	 * Lang_TW.
	 */
	public void ChangeLang() {
		SelLang = getConfig().getString("Lang");
		if (SelLang.equals("EN"))
			SelLang = "Lang_EN";
		else
			SelLang = "Lang_TW";
	}

	public void Reload() {
		reloadConfig();

		ChangeLang();
		new Lang().LoadLang();
	}

	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {// 指令

		if (lable.equals("act")) {

			// The player field is instance state that is overwritten by each player command and
			// read by the branches below.
			if (sender instanceof Player)
				player = (Player) sender;

			if (!(sender instanceof Player))// 如果輸入指令者不是玩家
				sender.sendMessage(ChatColor.RED + prefix + Lang.Msg.getString("Act.onCommand.A"));

			else if (args.length == 0) {// 如果後方沒有指令

				player.sendMessage(ChatColor.DARK_GREEN + prefix + ChatColor.GOLD + Lang.Msg.getString("Act.onCommand.B.A") + ver + Lang.Msg.getString("Act.onCommand.B.B") + ChatColor.DARK_GREEN + Lang.Msg.getString("Act.onCommand.B.C") + ChatColor.GOLD + Lang.Msg.getString("Act.onCommand.B.D"));
				player.sendMessage(ChatColor.DARK_GREEN + prefix + ChatColor.GOLD + Lang.Msg.getString("Act.onCommand.C"));

			} else { // 如果後方有指令
				// The outer else further down pairs with this reload test, because the inner
				// permission check already owns the first else; anything other than reload
				// therefore falls through to MainCommand.
				if (args[0].equals("reload"))// 重載
					if (!player.hasPermission("act.reload"))
						Error.PerError(player);
					else {
						player.sendMessage(ChatColor.DARK_GREEN + prefix + ChatColor.GREEN + Lang.Msg.getString("Act.onCommand.D"));
						Reload();
						player.sendMessage(ChatColor.DARK_GREEN + prefix + ChatColor.GOLD + Lang.Msg.getString("Act.onCommand.E"));
					}
				else
					new MainCommand(player, lable, args);

			}
			return true;
		}

		return false;
	}
}
