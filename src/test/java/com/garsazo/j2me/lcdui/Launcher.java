package com.garsazo.j2me.lcdui;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game in its host and plays the steps given as -Dsteps, separated by ";":
 * "wait MS", "key CODE" (pressed and released), "hold CODE MS" (a key held down for MS), "roll
 * CODE N" (in the Labyrinth, a key held until the ball has rolled N cells that way),
 * "tap X Y", "drag X1 Y1 X2 Y2", in the game's
 * 240x320 screen. After the start and after each step it prints the current state and writes a
 * screenshot to target/screens/NN.png. -Dseed=N starts the game's random numbers from N, so that
 * the boards it deals are the same on every start. Not part of the test run:
 * mvn test -Dtest=Launcher -Dsteps=...
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void run() throws Exception {
		GameHost host = new GameHost();
		if (System.getProperty("seed") != null) {
			com.garsazo.utils.Utils.setRandomSeed(Long.parseLong(System.getProperty("seed")));
		}
		host.waitMs(1000);
		report(host, 0, "start");
		String[] steps = System.getProperty("steps", "wait 1000").split(";");
		for (int i = 0; i < steps.length; i++) {
			String[] w = steps[i].trim().split("\\s+");
			int[] n = new int[w.length - 1];
			for (int k = 1; k < w.length; k++) {
				n[k - 1] = Integer.parseInt(w[k]);
			}
			switch (w[0]) {
			case "wait":
				host.waitMs(n[0]);
				break;
			case "key":
				host.key(n[0]);
				break;
			case "hold":
				host.holdKey(n[0], () -> false, n[1]);
				break;
			case "roll":
				new com.garsazo.usercode.Maze().roll(host, n[0], n[1]);
				break;
			case "tap":
				host.tap(n[0], n[1]);
				break;
			case "drag":
				host.drag(n[0], n[1], n[2], n[3]);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + steps[i]);
			}
			host.waitMs(300);
			report(host, i + 1, steps[i].trim());
		}
	}

	private static void report(GameHost host, int n, String step) throws Exception {
		File shot = new File(String.format("target/screens/%02d.png", n));
		host.screenshot(shot);
		Class<?> state = host.state();
		System.out.println("[" + n + "] " + step + " -> " + (state == null ? "none" : state.getSimpleName())
				+ (GameHost.exited ? " (the game quit)" : "") + ", " + shot);
	}
}
