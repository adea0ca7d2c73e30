// Stand-in for the Minecraft server (not the real one): a chat component, kept as its JSON.
package net.minecraft.server.v1_7_R4;

import com.google.gson.JsonObject;

public class IChatBaseComponent {
	final JsonObject json;

	IChatBaseComponent(JsonObject json) {
		this.json = json;
	}
}
