// Stand-in for the Minecraft server (not the real one): reads a chat component from JSON with Gson.
package net.minecraft.server.v1_7_R4;

import com.google.gson.JsonParser;

public class ChatSerializer {
	public static IChatBaseComponent a(String json) {
		// Only a JSON object is accepted here; the server's serializer also takes strings and
		// arrays.
		return new IChatBaseComponent(JsonParser.parseString(json).getAsJsonObject());
	}
}
