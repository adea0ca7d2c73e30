// Stand-in for CraftBukkit (not the real one): an online player of the stand-in server, whose
// messages and teleports the console prints.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final String name;
	private final Set<String> permissions;
	private final EntityPlayer handle = new EntityPlayer(this);
	public Location location;

	public CraftPlayer(String name, Location location, Set<String> permissions) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	/** Prints each line as "<player>: <text>", without colour codes. */
	@Override
	public void sendMessage(String message) {
		for (String line : message.split("\n")) {
			Bukkit.getServer().out.accept(name + ": " + line.replaceAll("\u00A7.", ""));
		}
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public boolean teleport(Location to) {
		location = to;
		Bukkit.getServer().out.accept(name + " teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ() + ", yaw " + to.getYaw() + ", pitch " + to.getPitch());
		return true;
	}

	@Override
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		// Only this server's players are checked, by position alone, unlike Bukkit, which checks
		// all entities by bounding box.
		for (CraftPlayer other : Bukkit.getServer().players.values()) {
			Location at = other.location;
			if (other != this && at.getWorld() == location.getWorld() && Math.abs(at.getX() - location.getX()) <= x
					&& Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
				nearby.add(other);
			}
		}
		return nearby;
	}

	@Override
	public boolean hasPermission(String name) {
		// Only names in the given set count as granted, unlike Bukkit, where default permissions
		// and operator status also apply.
		return permissions.contains(name);
	}
}
