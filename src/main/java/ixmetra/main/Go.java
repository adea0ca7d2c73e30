/*
 * Runs a per-player warp command that stores, lists, deletes and teleports to named locations kept
 * in a configuration file loaded fresh for the sender on each call. The command dispatches on the
 * first argument: "set" writes the player's current position, "del"/"delete" removes an entry,
 * "list" sends a clickable chat line, and any other single word is treated as a warp name to
 * travel to. Each write is followed by a save to plugin.warpData for that player. The number of
 * warps a player may hold comes from maxWarps, which reads numbered permissions. When another
 * player is within 16 blocks, the teleport is delayed through the scheduler and the plugin's
 * dontmove set.
 */
package ixmetra.main;

import java.io.IOException;
import java.util.Set;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Go implements CommandExecutor {

	/**
	 * Gives access to the file helpers, the dontmove set and the scheduler owner.
	 */
	private Main plugin;
	public Go(Main instance) {
		plugin = instance;
	}
	/**
	 * Shared by every call on this executor and replaced at the start of each command, so it holds
	 * whichever player's file was loaded most recently.
	 */
	FileConfiguration warp;

	public boolean hasWarp(Player p, String warpname) {
		// Warp entries live under "<lowercased player name>.warps.<warp name>", so a missing warp
		// yields a null string at that path.
		if (warp.getString(p.getName().toLowerCase() + ".warps." + warpname) == null) {
			return false;
		}
		return true;
	}

	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		// Either label runs the same logic, and the label is echoed back in the usage text.
		if (label.equalsIgnoreCase("go") || label.equalsIgnoreCase("warp")) {
			if (!(sender instanceof Player)) {
				return false;
			}
			Player p = (Player) sender;
			String playerName = p.getName();
			warp = plugin.createFile(p.getName());
			boolean instantwarp = true;
			// One or two arguments are accepted here; for example "/go a b c" gets the usage text.
			if (args.length == 0 || args.length > 2) {
				p.sendMessage(ChatColor.RED + "Improper Syntax!\n" + ChatColor.GRAY + "/" + label + " set <name> - Creates the warp.\n" + "/" + label + " <name> - Teleports you to the warp.\n" + "/" + label + " del <name> - Deletes the warp.\n" + "/" + label + " list - Lists all your warps.");
				return true;
			} else {
				hasWarp(p, args[0]);
			}
			
			//Set warp
			if (args[0].equalsIgnoreCase("set")) {
				try {
					// With no warps section yet, only a zero limit blocks the first warp;
					// otherwise the current key count is compared with the limit, so a limit of 3
					// with 3 stored warps refuses the command.
					if (warp.getConfigurationSection(p.getName().toLowerCase() + ".warps") == null) {
						if (maxWarps(p) == 0) {
							p.sendMessage(ChatColor.RED + "You cannot set any warps! Contact an admin if you think this is a bug!");
							return true;
						}
						
						warp.set(p.getName().toLowerCase() + ".warps." + args[1]
								+ ".world", p.getLocation().getWorld().getName());
						warp.set(p.getName().toLowerCase() + ".warps." + args[1]
								+ ".x", p.getLocation().getX());
						warp.set(p.getName().toLowerCase() + ".warps." + args[1]
								+ ".y", p.getLocation().getY());
						warp.set(p.getName().toLowerCase() + ".warps." + args[1]
								+ ".z", p.getLocation().getZ());
						// Yaw and pitch are floats on Location, so they are stored as doubles and
						// read back with getDouble plus a float cast.
						warp.set(p.getName().toLowerCase() + ".warps." + args[1]
								+ ".yaw", (double) p.getLocation().getYaw());
						warp.set(p.getName().toLowerCase() + ".warps." + args[1]
								+ ".pitch", (double) p.getLocation().getPitch());

						try {
							warp.save(plugin.warpData(playerName));
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						p.sendMessage(ChatColor.GRAY + "Warp '" + args[1] + "' has been set!");
						return true;
					} else {
						Set<String> warps = warp.getConfigurationSection(p.getName().toLowerCase() + ".warps").getKeys(false);
						if (warps.size() >= maxWarps(p)) {
							p.sendMessage(ChatColor.RED + "You have set the max amount of warps! " + maxWarps(p));
							return true;
						}
						
					warp.set(p.getName().toLowerCase() + ".warps." + args[1]
							+ ".world", p.getLocation().getWorld().getName());
					warp.set(p.getName().toLowerCase() + ".warps." + args[1]
							+ ".x", p.getLocation().getX());
					warp.set(p.getName().toLowerCase() + ".warps." + args[1]
							+ ".y", p.getLocation().getY());
					warp.set(p.getName().toLowerCase() + ".warps." + args[1]
							+ ".z", p.getLocation().getZ());
					warp.set(p.getName().toLowerCase() + ".warps." + args[1]
							+ ".yaw", (double) p.getLocation().getYaw());
					warp.set(p.getName().toLowerCase() + ".warps." + args[1]
							+ ".pitch", (double) p.getLocation().getPitch());

					try {
						warp.save(plugin.warpData(playerName));
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					p.sendMessage(ChatColor.GRAY + "Warp '" + args[1] + "' has been set!");
					return true;
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					p.sendMessage(ChatColor.RED + "/" + label + " set <name>");
					return true;
				}
				//Warp
			} else if (args.length == 1 && !args[0].equalsIgnoreCase("set") && !args[0].equalsIgnoreCase("del") && !args[0].equalsIgnoreCase("list") && !args[0].equalsIgnoreCase("delete")) {
				// The scan starts with instantwarp true and clears it at the first other player
				// found in the 16-block box, so one bystander is enough to force the delayed path.
				for (Entity entity : p.getNearbyEntities(16D, 16D, 16D)) {
					if (entity instanceof Player) {
						Player nearbyPlayer = (Player) entity;
						if (nearbyPlayer.getName().equalsIgnoreCase(p.getName())) {
							instantwarp = true;
							continue;
						} else {
							instantwarp = false;
							break;
						}
					}
				}
				if (instantwarp) {
					try {
						World w = Bukkit.getWorld(warp.getString(p.getName().toLowerCase() + ".warps." + args[0] + ".world"));
						double x = warp.getDouble(p.getName().toLowerCase() + ".warps." + args[0] + ".x");
						double y = warp.getDouble(p.getName().toLowerCase() + ".warps." + args[0] + ".y");
						double z = warp.getDouble(p.getName().toLowerCase() + ".warps." + args[0] + ".z");
						float yaw = (float) warp.getDouble(p.getName().toLowerCase() + ".warps." + args[0] + ".yaw");
						float pitch = (float) warp.getDouble(p.getName().toLowerCase() + ".warps." + args[0] + ".pitch");
						p.teleport(new Location(w, x, y, z, yaw, pitch));
						p.sendMessage(ChatColor.GRAY + "You have warped to '" + args[0] + "'!");
						return true;
					} catch (IllegalArgumentException e) {
						p.sendMessage(ChatColor.RED + "Warp '" + args[0] + "' does not exist!");
						return true;
					}
				}
				if (!instantwarp) {
					// The delayed path checks that the warp exists before scheduling, since the
					// task itself has no handler for a missing entry.
					if (warp.getString(p.getName().toLowerCase() + ".warps." + args[0] + ".world") == null) {
						p.sendMessage(ChatColor.RED + "Warp '" + args[0] + "' does not exist!");
						return true;
					}
					// The name is added before the task is scheduled; the task teleports only if
					// the name is still present when it runs.
					plugin.dontmove.add(p.getName());
					p.sendMessage(ChatColor.GRAY + "Someone is nearby! Please wait 10 seconds to warp! Don't move or warping will be cancelled!");
						// The delay is 200 ticks, which is ten seconds at the standard twenty
						// ticks per second, matching the message.
						Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
								new Runnable() {
									// The file loaded for this command: the next /go of any player replaces the field.
									private final FileConfiguration warp = Go.this.warp;
									public void run() {
										if (plugin.dontmove.contains(p.getName())) {
											World w = Bukkit.getWorld(warp.getString(p.getName().toLowerCase() + ".warps." + args[0] + ".world"));
											double x = warp.getDouble(p.getName().toLowerCase() + ".warps." + args[0] + ".x");
											double y = warp.getDouble(p.getName().toLowerCase() + ".warps." + args[0] + ".y");
											double z = warp.getDouble(p.getName().toLowerCase() + ".warps." + args[0] + ".z");
											float yaw = (float) warp.getDouble(p.getName().toLowerCase() + ".warps." + args[0] + ".yaw");
											float pitch = (float) warp.getDouble(p.getName().toLowerCase() + ".warps." + args[0] + ".pitch");
											p.teleport(new Location(w, x, y, z, yaw, pitch));
											p.sendMessage(ChatColor.GRAY + "You have warped to '" + args[0] + "'!");
											// Removing the name after teleporting keeps a later
											// command from being affected by this entry.
											plugin.dontmove.remove(p.getName());
											return;	
										}
									}
								}, 200L);
						return true;
					}
			//Delete warp
			} else if (args[0].equalsIgnoreCase("del") || args[0].equalsIgnoreCase("delete")) {
				try {
					// The whole warp subtree is tested, and setting that path to null removes its
					// world, coordinates and angles together.
					if (warp.getConfigurationSection(p.getName().toLowerCase() + ".warps." + args[1]) == null) {
						p.sendMessage(ChatColor.RED + "Warp '" + args[1] + "' does not exist!");
						return true;
					} else {						
						warp.set(p.getName().toLowerCase() + ".warps." + args[1], null);
						try {
							warp.save(plugin.warpData(playerName));
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						p.sendMessage(ChatColor.GRAY + "Warp '" + args[1] + "' has been deleted!");
						return true;
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					p.sendMessage(ChatColor.RED + "/" + label + " del <name>");
					return true;
				}
			} else if (args[0].equalsIgnoreCase("list")) {
				try {
					// With no warps section, getConfigurationSection returns null and getKeys
					// throws, which the NullPointerException handler below answers with a plain
					// "0/max" list.
					Set<String> warps = warp.getConfigurationSection(p.getName().toLowerCase() + ".warps").getKeys(false);
					if (warps.size() == 0) {
						// An empty but existing section still sends a JSON component so the client
						// shows "[]" the same way as a filled list.
						String emptyJson = "{\"text\":\"[]\",\"color\":\"gray\"}";
						IChatBaseComponent emptyComponent = ChatSerializer.a(emptyJson);
						PacketPlayOutChat packet = new PacketPlayOutChat(emptyComponent, true);
						p.sendMessage(ChatColor.GRAY + "***Warp List (0/" + maxWarps(p) + ")***");
						((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
						return true;
					}
					// The first name opens the bracket and each later name is preceded by a ", "
					// part, so warps {home, mine} render as "[home, mine]", each name with a hover
					// hint and a click that runs "/go <name>".
					StringBuilder listJson = new StringBuilder("{\"text\":\"[\",\"color\":\"gray\",\"extra\":[{\"text\":\"" + GoAs.jsonEscape(warps.toArray()[0]) + "\",\"color\":\"gray\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"" + "\u00A7aClick here to warp to \u00A7f'" + GoAs.jsonEscape(warps.toArray()[0]) + "'\u00A7a.\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"" + "/go " + GoAs.jsonEscape(warps.toArray()[0]) + "\"}}");
					for (int i = 1; i < warps.size(); i++) {
						listJson.append(",{\"text\":\", \",\"color\":\"gray\"}")
								.append(",{\"text\":\"" + GoAs.jsonEscape(warps.toArray()[i]) + "\",\"color\":\"gray\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"" + "\u00A7aClick here to warp to \u00A7f'" + GoAs.jsonEscape(warps.toArray()[i]) + "'\u00A7a.\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"" + "/go " + GoAs.jsonEscape(warps.toArray()[i]) + "\"}}");
					}
					listJson.append(",{\"text\":\"]\",\"color\":\"gray\"}]}");
					IChatBaseComponent listComponent = ChatSerializer.a(listJson.toString());
					// The serialized component is sent as a raw chat packet through the
					// CraftBukkit player handle so the click and hover events reach the client.
					PacketPlayOutChat packet = new PacketPlayOutChat(listComponent, true);
					p.sendMessage(ChatColor.GRAY + "***Warp List (" + warps.size() + "/" + maxWarps(p) + ")***\n");
					((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
				} catch (NullPointerException e) {
					p.sendMessage(ChatColor.GRAY + "***Warp List (0/" + maxWarps(p) + ")***\n[]");
					return true;
				}
					return true;
			} else {
				p.sendMessage(ChatColor.RED + "Improper Syntax!\n" + ChatColor.GRAY + "/" + label + " set <name> - Creates the warp.\n" + "/" + label + " <name> - Teleports you to the warp.\n" + "/" + label + " del <name> - Deletes the warp.\n" + "/" + label + " list - Lists all your warps.");
				return true;
			}
		}
		// Returning false for other labels or senders lets Bukkit show the command's usage.
		return false;
	}
	/**
	 * The limit is the highest n from 100 down to 0 for which the player has permission "warp.n";
	 * holding warp.5 and warp.10 gives 10, and holding none gives 0.
	 */
	public int maxWarps(Player p) {
		int warps = 0;
		if (p == null) {
			warps = 0;
		}
		for (int i = 100; i >= 0; i--) {
			if (p.hasPermission("warp." + i)) {
				warps = i;
				break;
			}
		}
		return warps;
	}
}
