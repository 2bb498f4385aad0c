// Stand-in server (see README): a player as a plain record.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandInPlayer implements Player {
	private final String name;
	private final boolean op;
	private final StandInServer server;
	final Set<String> permissions = new HashSet<>();
	public String world;
	public boolean flight;
	public float flySpeed = 0.1f;
	public float walkSpeed = 0.2f;
	public InventoryView view;

	StandInPlayer(String name, boolean op, String world, StandInServer server) {
		this.name = name;
		this.op = op;
		this.world = world;
		this.server = server;
	}

	public void sendMessage(String message) {
		server.out.println("[to " + name + "] " + message);
	}

	public String getName() {
		return name;
	}

	/** An op holds every node; anyone else only the nodes granted, ignoring case. */
	public boolean hasPermission(String node) {
		// Ignores declared defaults, which in Bukkit can grant nodes to all or deny ops.
		return op || permissions.contains(node.toLowerCase());
	}

	public boolean isOp() {
		return op;
	}

	public InventoryView openInventory(Inventory inventory) {
		view = new StandInServer.View((StandInServer.Menu) inventory, this);
		return view;
	}

	public void closeInventory() {
		view = null;
	}

	public void setAllowFlight(boolean flight) {
		this.flight = flight;
	}

	public void setFlySpeed(float value) {
		// Any value passes; Bukkit throws outside -1 to 1.
		flySpeed = value;
	}

	public void setWalkSpeed(float value) {
		walkSpeed = value;
	}

	public void updateInventory() {
	}
}
