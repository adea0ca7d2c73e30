package ixmetra.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Holds the names of players with a pending warp. Moving to another block removes the name.
	 */
	public ArrayList<String> dontmove = new ArrayList<String>();
	File pfile;
	FileConfiguration pconfig;
	
	public void onEnable(){
		getCommand("go").setExecutor(new Go(this));
		getCommand("goas").setExecutor(new GoAs(this));
		// Registering this class is what makes onDontMove receive move events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	
	public void onDisable(){
		
	}
	
	public FileConfiguration createFile(String playerName){
		// File names are lowercased, so "Steve" maps to warpdata/steve.yml. This call also
		// replaces pfile and pconfig, which saveWarps writes back.
		pfile = new File(getDataFolder() + File.separator + "warpdata" + File.separator, playerName.toLowerCase() + ".yml");
		pconfig = YamlConfiguration.loadConfiguration(pfile);
		return pconfig;
	}
	
	public File warpData(String playerName){
		return new File(getDataFolder() + File.separator + "warpdata" + File.separator + playerName.toLowerCase() + ".yml");
	}
	
	public void saveWarps(String playerName){
		try {
			// The configuration last handed out for this player keeps the caller's edits.
			(warpData(playerName).equals(pfile) ? pconfig : createFile(playerName)).save(warpData(playerName));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * Cancels a pending warp when the player moves to another block
	 */
	@EventHandler
	public void onDontMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
			if(this.dontmove.contains(p.getName())){
				// Only a change of block coordinates counts, so turning the head or moving within
				// a block keeps the warp pending.
				if(e.getFrom().getBlockX() != e.getTo().getBlockX() || e.getFrom().getBlockY() != e.getTo().getBlockY() || e.getFrom().getBlockZ() != e.getTo().getBlockZ()){
					this.dontmove.remove(p.getName());
					p.sendMessage(ChatColor.GRAY + "Warp cancelled!");
				}
			}
	}
}
