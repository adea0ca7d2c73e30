/*
 * Tests /go and its alias /warp: setting warps up to the limit of the highest warp.N permission,
 * deleting, listing and warping. With another player near, a notice comes first, the teleport
 * follows 200 ticks later, and moving to another block before then cancels it.
 */
package ixmetra.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GoTest extends ServerTest {
	@Test
	public void setStopsAtTheHighestWarpPermission() throws Exception {
		// warp.1 and warp.2 together allow two warps, so the third set is refused with the limit.
		assertEquals(asList("Steve: Warp 'a' has been set!", "Steve: Warp 'b' has been set!", "Steve: You have set the max amount of warps! 2"),
				run("join Steve world 0 64 0 warp.1 warp.2", "Steve /go set a", "Steve /go set b", "Steve /go set c"));
	}

	@Test
	public void setRefusesLimitZeroAndAMissingName() throws Exception {
		assertEquals(asList("Alex: You cannot set any warps! Contact an admin if you think this is a bug!", "Bob: /go set <name>"),
				run("join Alex world 0 64 0 warp.0", "Alex /go set a", "join Bob world 0 64 0 warp.1", "Bob /go set"));
	}

	@Test
	public void warpsAtOnceToTheStoredSpotWhenNobodyIsNear() throws Exception {
		// Steve turns back to yaw 0 pitch 0 before warping, so the output shows the stored
		// fractional spot and facing; Alex at x 17 is too far away to delay it.
		run("join Steve world 0 64 0 warp.1", "move Steve 1.5 64 -2.5 90 10", "Steve /go set home", "move Steve 0 64 0 0 0",
				"join Alex world 17 64 0");
		assertEquals(asList("Steve teleported to world 1.5 64.0 -2.5, yaw 90.0, pitch 10.0", "Steve: You have warped to 'home'!"),
				run("Steve /go home"));
	}

	@Test
	public void unknownWarpIsAnsweredAloneAndNearOthers() throws Exception {
		// An unknown name is answered at once even beside Alex, and the wait prints nothing more.
		assertEquals(asList("Steve: Warp 'nope' does not exist!", "Steve: Warp 'nope' does not exist!"),
				run("join Steve world 0 64 0 warp.1", "Steve /go nope", "join Alex world 0 64 0", "Steve /go nope", "wait 200"));
	}

	@Test
	public void warpsAfter200TicksWhenSomeoneIsNear() throws Exception {
		run("join Steve world 0 64 0 warp.1", "Steve /go set home", "move Steve 10 64 10", "join Alex world 20 64 20");
		// After 199 ticks only the notice has come; the next single tick brings the teleport, so
		// the delay is exactly 200 ticks.
		assertEquals(asList("Steve: Someone is nearby! Please wait 10 seconds to warp! Don't move or warping will be cancelled!"),
				run("Steve /go home", "wait 199"));
		assertEquals(asList("Steve teleported to world 0.0 64.0 0.0, yaw 0.0, pitch 0.0", "Steve: You have warped to 'home'!"),
				run("wait 1"));
	}

	@Test
	public void movingToAnotherBlockCancelsButTurningTheHeadDoesNot() throws Exception {
		run("join Steve world 0 64 0 warp.1", "Steve /go set home", "move Steve 10.2 64 10.2", "join Alex world 10 64 10", "Steve /go home");
		// Turning the head and moving to 10.8 64.5 10.8 stays in block 10 64 10, so nothing
		// cancels.
		assertEquals(asList("Steve teleported to world 0.0 64.0 0.0, yaw 0.0, pitch 0.0", "Steve: You have warped to 'home'!"),
				run("move Steve 10.2 64 10.2 45 30", "move Steve 10.8 64.5 10.8", "wait 200"));
		run("move Steve 10 64 10", "Steve /go home");
		// Moving from x 10 to 11 changes block and cancels; no teleport follows.
		assertEquals(asList("Steve: Warp cancelled!"), run("move Steve 11 64 10", "wait 200"));
	}

	@Test
	public void twoPlayersWaitingTogetherEachReachTheirOwnWarp() throws Exception {
		run("join Steve world 0 64 0 warp.1", "Steve /go set home", "join Alex world 5 64 5 warp.1", "Alex /go set base",
				"move Steve 100 64 100", "move Alex 101 64 101", "Steve /go home", "Alex /go base", "Alex /go list");
		// Alex's /go list during the wait cancels nothing, and the teleports come in the order the
		// players asked.
		assertEquals(asList("Steve teleported to world 0.0 64.0 0.0, yaw 0.0, pitch 0.0", "Steve: You have warped to 'home'!",
				"Alex teleported to world 5.0 64.0 5.0, yaw 0.0, pitch 0.0", "Alex: You have warped to 'base'!"), run("wait 200"));
	}

	@Test
	public void deleteAndItsErrors() throws Exception {
		run("join Steve world 0 64 0 warp.2", "Steve /go set a", "Steve /go set b");
		// delete works like del, and a second del of a reports it missing.
		assertEquals(asList("Steve: Warp 'a' has been deleted!", "Steve: Warp 'b' has been deleted!", "Steve: Warp 'a' does not exist!",
				"Steve: /go del <name>"), run("Steve /go del a", "Steve /go delete b", "Steve /go del a", "Steve /go del"));
		assertEquals(asList("Steve: ***Warp List (0/2)***", "Steve: []"), run("Steve /go list"));
	}

	@Test
	public void listShowsClickableWarpsOrTheEmptyList() throws Exception {
		assertEquals(asList("Steve: ***Warp List (0/3)***", "Steve: []"), run("join Steve world 0 64 0 warp.3", "Steve /go list"));
		run("Steve /go set a", "Steve /go set b");
		// The header shows count over limit; then each warp follows as a gray part whose click
		// runs /go with its name.
		assertEquals(asList("Steve: ***Warp List (2/3)***", "Steve: [a, b]", "Steve:   a (gray) clicks /go a", "Steve:   b (gray) clicks /go b"),
				run("Steve /go list"));
	}

	@Test
	public void warpAliasDoesTheSameAndBadSyntaxAnswersTheUsage() throws Exception {
		// /WARP reaches the same command because the server lowercases the label.
		assertEquals(asList("Steve: Warp 'a' has been set!", "Steve teleported to world 0.0 64.0 0.0, yaw 0.0, pitch 0.0",
				"Steve: You have warped to 'a'!"), run("join Steve world 0 64 0 warp.1", "Steve /warp set a", "Steve /WARP a"));
		assertEquals(asList("Steve: Improper Syntax!", "Steve: /go set <name> - Creates the warp.", "Steve: /go <name> - Teleports you to the warp.",
				"Steve: /go del <name> - Deletes the warp.", "Steve: /go list - Lists all your warps."), run("Steve /go a b c"));
		// The usage echoes the typed label, so its fifth line reads /warp, not /go.
		assertEquals("Steve: /warp list - Lists all your warps.", run("Steve /warp a b").get(4));
	}
}
