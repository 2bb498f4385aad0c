/*
 * Routes the speed command by args[1] to the walk or the fly handler when there are three to five
 * arguments; anything else gives EnterError.
 */
package qg.bukkit.plugin.command.sc;

import org.bukkit.entity.Player;

public class MainSpeedChange {

    public MainSpeedChange(Player player, String[] args) {
        if (args.length <= 5 && args.length >= 3 && args[1].equals("walk"))
            new WalkSpeedChange(player, args);
        else if (args.length <= 5 && args.length >= 3 && args[1].equals("fly"))
            new FlySpeedChange(player, args);
        else
            qg.bukkit.plugin.Error.EnterError(player);
    }
}
