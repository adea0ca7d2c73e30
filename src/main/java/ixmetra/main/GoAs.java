/*
 * Handles /goas, which lets a holder of warp.admin list or use another player's saved warps. With
 * one argument it reads the target's warp file and sends the sender a clickable chat list built as
 * raw JSON. With two arguments it reads one warp's world, coordinates and facing, then teleports
 * the sender there. Every file read goes through plugin.createFile, which also replaces the
 * plugin's shared current file and configuration. jsonEscape makes names safe to embed inside the
 * JSON strings.
 */
package ixmetra.main;

import java.util.Set;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class GoAs implements CommandExecutor{
	private Main plugin;
	public GoAs(Main instance) {
		plugin = instance;
	}
	
	Go go = new Go(plugin);
	
	/**
	 * Returns false only for a non-player sender, which lets Bukkit show the command's usage.
	 * Every handled case, errors included, returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player)sender;
		// Senders without warp.admin get no message at all.
		if(!p.hasPermission("warp.admin")) {
			return true;
		}
		if(p.hasPermission("warp.admin")){
			if(args.length == 0) {
				p.sendMessage(ChatColor.RED + "Improper Syntax!" + "\n" + ChatColor.GRAY + "/goas <playerName> <warpName>");
				return true;
			}
			
			//
			//GAS <PLAYERNAME>
			//
			
			if(args.length == 1){
				// The name check ignores case, so "steve" is also refused for the player Steve.
				if(args[0].equalsIgnoreCase(p.getName())) {
					p.sendMessage(ChatColor.RED + "You cannot /goas yourself!");
					return true;
				}
				// A null result means no online match, so the target is looked up as an offline
				// player instead.
				Player target = Bukkit.getPlayer(args[0]);
				if (target == null){
					OfflinePlayer offlineTarget = Bukkit.getOfflinePlayer(args[0]);
					// The config is loaded before the existence check. A missing file simply loads
					// as an empty configuration.
					FileConfiguration offlineWarp = plugin.createFile(offlineTarget.getName());
					
					if(plugin.warpData(offlineTarget.getName().toLowerCase()).exists()){
						
						try{
						// If the target has no warps section, getConfigurationSection yields null
						// and getKeys throws. The catch below reports that as having no warps.
						Set<String> warps = offlineWarp.getConfigurationSection(offlineTarget.getName().toLowerCase() + ".warps").getKeys(false);
						if(warps.size() ==0 ){
							p.sendMessage(ChatColor.RED + "This player does not have any warps!");
							return true;
						}
						
						// Opens a gray "[" root component whose extra array holds the first warp.
						// Clicking that warp runs "/goas <target> <warp>", and hovering shows a
						// green hint.
						StringBuilder listJson = new StringBuilder("{\"text\":\"[\",\"color\":\"gray\",\"extra\":[" + "{\"text\":\"" + jsonEscape(warps.toArray()[0]) + "\",\"color\":\"gray\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§aClick here to warp to §f'" + jsonEscape(warps.toArray()[0]) + "'§a.\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/goas " + jsonEscape(offlineTarget.getName()) + " " + jsonEscape(warps.toArray()[0]) + "\"}}");
						// Each later warp gets a ", " text part before it. Warps home and mine
						// render as "[home, mine]", with both names clickable.
						for(int i = 1; i < warps.size(); i++){
							listJson.append(",{\"text\":\", \",\"color\":\"gray\"}").append(",{\"text\":\"" + jsonEscape(warps.toArray()[i]) + "\",\"color\":\"gray\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§aClick here to warp to §f'" + jsonEscape(warps.toArray()[i]) + "'§a.\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/goas " + jsonEscape(offlineTarget.getName()) + " " + jsonEscape(warps.toArray()[i]) + "\"}}");
						}
						// Adds the closing "]" text, then closes the extra array and the root
						// object.
						listJson.append(",{\"text\":\"]\",\"color\":\"gray\"}]}");
						// Parses the JSON into a chat component and sends it as a raw packet, so
						// the click and hover events reach the client.
						IChatBaseComponent listComponent = ChatSerializer.a(listJson.toString());
						PacketPlayOutChat packet = new PacketPlayOutChat(listComponent, true);
						// The plain header goes out through normal chat before the packet, so it
						// appears above the list.
						p.sendMessage(ChatColor.GRAY + "Showing warps for: §f" + offlineTarget.getName() + "\n");
						((CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);
						}catch(NullPointerException e){
							p.sendMessage(ChatColor.RED + "This player does not have any warps!");
							return true;
						}
					}else{
						p.sendMessage(ChatColor.RED + "That player either has not been on the server or does not have any warps!");
						return true;
					}
				}else{
					
					// No existence check here. A missing file loads empty, and the null section
					// lands in the catch below.
					FileConfiguration warp = plugin.createFile(target.getName());
					try{
					Set<String> warps = warp.getConfigurationSection(target.getName().toLowerCase() + ".warps").getKeys(false);
					if(warps.size() == 0){
						p.sendMessage(ChatColor.RED + "This player does not have any warps!");
						return true;
					}
					
					StringBuilder listJson = new StringBuilder("{\"text\":\"[\",\"color\":\"gray\",\"extra\":[" + "{\"text\":\"" + jsonEscape(warps.toArray()[0]) + "\",\"color\":\"gray\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§aClick here to warp to §f'" + jsonEscape(warps.toArray()[0]) + "'§a.\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/goas " + jsonEscape(target.getName()) + " " + jsonEscape(warps.toArray()[0]) + "\"}}");
					for(int i = 1; i < warps.size(); i++){
						listJson.append(",{\"text\":\", \",\"color\":\"gray\"}").append(",{\"text\":\"" + jsonEscape(warps.toArray()[i]) + "\",\"color\":\"gray\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§aClick here to warp to §f'" + jsonEscape(warps.toArray()[i]) + "'§a.\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/goas " + jsonEscape(target.getName()) + " " + jsonEscape(warps.toArray()[i]) + "\"}}");
					}
					listJson.append(",{\"text\":\"]\",\"color\":\"gray\"}]}");
					IChatBaseComponent listComponent = ChatSerializer.a(listJson.toString());
					PacketPlayOutChat packet = new PacketPlayOutChat(listComponent, true);
					p.sendMessage(ChatColor.GRAY + "Showing warps for: §f" + target.getName() + "\n");
					((CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);
					}catch(NullPointerException e){
						p.sendMessage(ChatColor.RED + "This player does not have any warps!");
						return true;
					}
				}
				return true;
			}
			
			//
			//GAS <PLAYERNAME> <WARPNAME>
			//
			
			if(args.length == 2){
				if(args[0].equalsIgnoreCase(p.getName())){
					p.sendMessage(ChatColor.RED + "You cannot /goas yourself!");
					return true;
				}
				
				Player target = Bukkit.getPlayer(args[0]);
				if(target == null){
					OfflinePlayer offlineTarget = Bukkit.getOfflinePlayer(args[0]);
					FileConfiguration offlineWarp = plugin.createFile(offlineTarget.getName());
					if(plugin.warpData(offlineTarget.getName().toLowerCase()).exists()){
						try{
						// Keys follow "<lowercased name>.warps.<warp>.<field>", for example
						// "steve.warps.home.x". The warp name is used exactly as typed, so its
						// case must match the stored key.
						World w = Bukkit.getWorld(offlineWarp.getString(offlineTarget.getName().toLowerCase() + ".warps." + args[1] + ".world"));
						// getDouble returns 0 for a missing key, so only the world lookup can
						// signal a missing warp.
						double x = offlineWarp.getDouble(offlineTarget.getName().toLowerCase() + ".warps." + args[1] + ".x");
						double y = offlineWarp.getDouble(offlineTarget.getName().toLowerCase() + ".warps." + args[1] + ".y");
						double z = offlineWarp.getDouble(offlineTarget.getName().toLowerCase() + ".warps." + args[1] + ".z");
						float yaw = (float) offlineWarp.getDouble(offlineTarget.getName().toLowerCase() + ".warps." + args[1] + ".yaw");
						float pitch = (float) offlineWarp.getDouble(offlineTarget.getName().toLowerCase() + ".warps." + args[1] + ".pitch");
						p.teleport(new Location(w, x, y, z, yaw, pitch));
						p.sendMessage(ChatColor.GRAY + "You have warped to '" + args[1] + "'!");
						}catch(IllegalArgumentException e){
							p.sendMessage(ChatColor.RED + "Warp '" + args[1] + "' does not exist!");
							return true;
						}
					}else{
						p.sendMessage(ChatColor.RED + "That player either has not been on the server or does not have any warps!");
						return true;
					}
				}else{
					FileConfiguration warp = plugin.createFile(target.getName());
					// The online branch checks for a null world string before teleporting, where
					// the offline branch relies on the catch.
					if(warp.getString(target.getName().toLowerCase() + ".warps." + args[1] + ".world") == null){
						p.sendMessage(ChatColor.RED + "Warp " + args[1] + " does not exist!");
						return true;
					}
					World w = Bukkit.getWorld(warp.getString(target.getName().toLowerCase() + ".warps." + args[1] + ".world"));
					double x = warp.getDouble(target.getName().toLowerCase() + ".warps." + args[1] + ".x");
					double y = warp.getDouble(target.getName().toLowerCase() + ".warps." + args[1] + ".y");
					double z = warp.getDouble(target.getName().toLowerCase() + ".warps." + args[1] + ".z");
					float yaw = (float) warp.getDouble(target.getName().toLowerCase() + ".warps." + args[1] + ".yaw");
					float pitch = (float) warp.getDouble(target.getName().toLowerCase() + ".warps." + args[1] + ".pitch");
					p.teleport(new Location(w, x, y, z, yaw, pitch));
					p.sendMessage(ChatColor.GRAY + "You have warped to '" + args[1] + "'!");
				}
				return true;
			}
			
			//
			//TOO MANY ARGUMENTS
			//
			
			if(args.length > 2){
				p.sendMessage(ChatColor.RED + "Improper Syntax!" + "\n" + ChatColor.GRAY + "/goas <playerName> <warpName>");
				return true;
			}
		}
		return false;
	}

	static String jsonEscape(Object o) {
		String s = String.valueOf(o);
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c == '"') {
				sb.append("\\\"");
			} else if (c == '\\') {
				sb.append("\\\\");
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
