// Stand-in for the Minecraft server (not the real one): shows the player each chat packet's visible
// text, then each clickable part with its colour and the command a click runs.
package net.minecraft.server.v1_7_R4;

import org.bukkit.entity.Player;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	/**
	 * Prints the packet as a chat message through the player, unlike the server, which sends it to
	 * the client.
	 */
	public void sendPacket(PacketPlayOutChat packet) {
		StringBuilder text = new StringBuilder();
		StringBuilder clicks = new StringBuilder();
		show(packet.component.json, text, clicks);
		player.sendMessage(text.append(clicks).toString());
	}

	private static void show(JsonObject part, StringBuilder text, StringBuilder clicks) {
		text.append(part.get("text").getAsString());
		if (part.has("clickEvent")) {
			clicks.append("\n  ").append(part.get("text").getAsString()).append(" (").append(part.get("color").getAsString())
					.append(") clicks ").append(part.getAsJsonObject("clickEvent").get("value").getAsString());
		}
		if (part.has("extra")) {
			for (JsonElement extra : part.getAsJsonArray("extra")) {
				show(extra.getAsJsonObject(), text, clicks);
			}
		}
	}
}
