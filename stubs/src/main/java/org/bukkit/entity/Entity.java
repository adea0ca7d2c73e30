// Stand-in for the Bukkit API (not the real one): anything in a world; here only players are.
package org.bukkit.entity;

public interface Entity {
}
