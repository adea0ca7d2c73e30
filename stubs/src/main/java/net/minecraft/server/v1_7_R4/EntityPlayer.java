// Stand-in for the Minecraft server (not the real one): the server side of a player.
package net.minecraft.server.v1_7_R4;

import org.bukkit.entity.Player;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(Player player) {
		playerConnection = new PlayerConnection(player);
	}
}
