// Stand-in for the Bukkit API (not the real one): static access to the one running stand-in Server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static World getWorld(String name) {
		if (name == null) {
			throw new IllegalArgumentException("Name cannot be null");
		}
		return server.worlds.get(name);
	}

	/** The online player of that name, whatever its case, or null. */
	public static Player getPlayer(String name) {
		// Only an exact name matches here; Bukkit also finds a player whose name starts with it.
		return server.players.get(name.toLowerCase());
	}

	public static OfflinePlayer getOfflinePlayer(final String name) {
		return () -> name;
	}
}
