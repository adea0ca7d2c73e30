// Stand-in for the Bukkit API (not the real one): a section of a configuration, kept as a map in the
// order its keys were written.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	/** The direct children's keys; the plug-in asks for no deeper ones. */
	public Set<String> getKeys(boolean deep) {
		// deep is ignored; Bukkit would add nested keys.
		return new LinkedHashSet<String>(map.keySet());
	}
}
