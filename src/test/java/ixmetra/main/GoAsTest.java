/*
 * Drives /goas through the console that ServerTest wraps and compares the printed lines. Before
 * each test, after ServerTest's own setup has loaded the plug-in, Admin joins with warp.admin, and
 * Steve joins with warp.2 and sets warp a at 0 64 0 and warp b at 5 70 5. Most cases are checked
 * twice: once while Steve is online, and once after "quit Steve", when his warps must come from
 * stored data.
 */
package ixmetra.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class GoAsTest extends ServerTest {
	@Before
	public void steveSetsTwoWarps() throws Exception {
		run("join Admin world 50 64 50 warp.admin", "join Steve world 0 64 0 warp.2", "Steve /go set a", "move Steve 5 70 5", "Steve /go set b");
	}

	@Test
	public void listsAnOnlineOrOfflinePlayersWarpsAlike() throws Exception {
		assertEquals(asList("Admin: Showing warps for: Steve", "Admin: [a, b]", "Admin:   a (gray) clicks /goas Steve a",
				"Admin:   b (gray) clicks /goas Steve b"), run("Admin /goas steve"));
		// Offline, the header echoes the name as typed ("steve"); online, it shows the player's
		// own name ("Steve").
		assertEquals(asList("Admin: Showing warps for: steve", "Admin: [a, b]", "Admin:   a (gray) clicks /goas steve a",
				"Admin:   b (gray) clicks /goas steve b"), run("quit Steve", "Admin /goas steve"));
	}

	@Test
	public void warpsToAnOnlineOrOfflinePlayersWarp() throws Exception {
		// STEVE in capitals still finds the offline player's warps.
		assertEquals(asList("Admin teleported to world 5.0 70.0 5.0, yaw 0.0, pitch 0.0", "Admin: You have warped to 'b'!",
				"Admin teleported to world 0.0 64.0 0.0, yaw 0.0, pitch 0.0", "Admin: You have warped to 'a'!"),
				run("Admin /goas Steve b", "quit Steve", "Admin /goas STEVE a"));
	}

	@Test
	public void refusesSelfUnknownPlayersAndPlayersWithoutWarps() throws Exception {
		// ADMIN and admin are both refused, so the self check ignores case.
		assertEquals(asList("Admin: You cannot /goas yourself!", "Admin: You cannot /goas yourself!",
				"Admin: That player either has not been on the server or does not have any warps!",
				"Admin: That player either has not been on the server or does not have any warps!"),
				run("Admin /goas ADMIN", "Admin /goas admin a", "Admin /goas Nobody", "Admin /goas Nobody a"));
		run("Steve /go del a", "Steve /go del b");
		// With no warps left, the answer differs from the one given for an unknown name.
		assertEquals(asList("Admin: This player does not have any warps!", "Admin: This player does not have any warps!"),
				run("Admin /goas Steve", "quit Steve", "Admin /goas Steve"));
	}

	@Test
	public void unknownWarpIsAnsweredForAnOnlineOrOfflinePlayer() throws Exception {
		assertEquals(asList("Admin: Warp c does not exist!", "Admin: Warp 'c' does not exist!"),
				run("Admin /goas Steve c", "quit Steve", "Admin /goas Steve c"));
	}

	@Test
	public void needsWarpAdminAndOneOrTwoArguments() throws Exception {
		// Without warp.admin the command prints nothing at all.
		assertEquals(Collections.emptyList(), run("join Alex world 0 64 0", "Alex /goas Steve", "Alex /goas Steve a"));
		assertEquals(asList("Admin: Improper Syntax!", "Admin: /goas <playerName> <warpName>"), run("Admin /goas a b c"));
	}
}
