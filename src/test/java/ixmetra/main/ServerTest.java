/*
 * Subclasses' @Before methods run after start, so they can already type lines into a loaded
 * plug-in.
 */
package ixmetra.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server in a new folder with the plug-in loaded as plugin.yml describes it.
 */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final List<String> out = new ArrayList<String>();
	private Server server;
	Main main;

	@Before
	public void start() throws Exception {
		// The server also takes over Bukkit's static access, so each test's commands reach its own
		// server.
		server = new Server(folder.getRoot(), out::add);
		main = (Main) server.load(getClass().getClassLoader());
	}

	/** Types the lines into the server's console and returns what they printed. */
	List<String> run(String... lines) throws Exception {
		// Cleared first so that only these lines' output is returned, and copied so that later
		// runs leave the result unchanged.
		out.clear();
		for (String line : lines) {
			server.type(line);
		}
		return new ArrayList<String>(out);
	}
}
