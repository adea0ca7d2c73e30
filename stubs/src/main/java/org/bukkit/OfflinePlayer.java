// Stand-in for the Bukkit API (not the real one): a player, online or not, known by name.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
