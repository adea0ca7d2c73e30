/*
 * Checks what onEnable sets up and that saveWarps writes a player's data file.
 */
package ixmetra.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MainTest extends ServerTest {
	@Test
	public void enableRegistersTheCommandsAndTheMoveListener() throws Exception {
		List<String> out = run("join Admin world 0 64 0 warp.admin", "Admin /go", "Admin /warp", "Admin /goas");
		// All three commands answer with no arguments, so all are registered.
		assertEquals(3, Collections.frequency(out, "Admin: Improper Syntax!"));
		assertTrue(out.contains("Admin: /warp list - Lists all your warps."));
		assertTrue(out.contains("Admin: /goas <playerName> <warpName>"));
		// With Admin added to dontmove by hand, a step to another block cancels, which shows the
		// move listener is registered.
		main.dontmove.add("Admin");
		assertEquals(asList("Admin: Warp cancelled!"), run("move Admin 5 64 5"));
	}

	@Test
	public void saveWarpsWritesTheFileBackAndCreatesAMissingOne() throws Exception {
		run("join Steve world 0 64 0 warp.1", "Steve /go set home");
		main.createFile("Steve").set("steve.warps.home.x", 5D);
		// The x set through createFile's configuration must be what gets saved, since the warp
		// later lands at x 5.
		main.saveWarps("Steve");
		// Saving an unknown player still creates a file, under the lowercased name.
		main.saveWarps("Nobody");
		assertTrue(new File(folder.getRoot(), "plugins/Warps/warpdata/nobody.yml").exists());
		assertEquals(asList("Steve teleported to world 5.0 64.0 0.0, yaw 0.0, pitch 0.0", "Steve: You have warped to 'home'!"), run("Steve /go home"));
	}
}
