// Stand-in for the Bukkit API (not the real one): an online player.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender, OfflinePlayer {
	Location getLocation();

	boolean teleport(Location location);

	/** The other entities of the player's world within that distance on each axis. */
	List<Entity> getNearbyEntities(double x, double y, double z);

	boolean hasPermission(String name);
}
