// Stand-in for the Minecraft server (not the real one): a chat packet carrying one component.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutChat {
	final IChatBaseComponent component;

	public PacketPlayOutChat(IChatBaseComponent component, boolean chat) {
		this.component = component;
	}
}
