package com.garsazo.usercode;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.garsazo.engine.Rectangle;
import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.states.StateMachine;

/**
 * Test helper: reads the Parking Escape board that is on screen (cells of 25 px inside a
 * one-cell border) and finds the shortest list of one-cell moves that
 * brings the player's car, the last one, to the exit.
 */
public class ParkingBoard {
	static final int CELL = 25;

	final Object control;
	final Rectangle[] cars;
	final byte[] directions;
	final Rectangle exit;

	ParkingBoard() throws Exception {
		control = GameHost.field(StateMachine.getCurrentState(), "parkingControl");
		cars = (Rectangle[]) GameHost.field(control, "carsBounds");
		directions = (byte[]) GameHost.field(control, "directions");
		exit = (Rectangle) GameHost.field(control, "exitBounds");
	}

	private Rectangle bounds() {
		return ((com.garsazo.sapi.Control) control).bounds;
	}

	boolean vertical(int car) {
		return directions[car] == 1;
	}

	/** Where a car stands, in cells of the 6 x 6 board: "column,row" of its top-left cell. */
	String cell(int car) {
		return (cars[car].left / CELL - 1) + "," + (cars[car].top / CELL - 1);
	}

	int screenX(int car) {
		return bounds().left + cars[car].left + cars[car].width / 2;
	}

	int screenY(int car) {
		return bounds().top + cars[car].top + cars[car].height / 2;
	}

	/** A move: the car and the key that moves it one cell (19 up, 20 down, 21 left, 22 right). */
	static class Move {
		final int car, key;

		Move(int car, int key) {
			this.car = car;
			this.key = key;
		}
	}

	/** Plays the moves: a car is chosen by a tap and grabbed by a second tap, then keys move it. */
	void play(GameHost host, List<Move> moves) throws Exception {
		int grabbed = -1;
		for (Move m : moves) {
			if (m.car != grabbed) {
				host.tap(screenX(m.car), screenY(m.car));
				host.tap(screenX(m.car), screenY(m.car));
				grabbed = m.car;
			}
			host.key(m.key);
		}
	}

	/** A move that a car ahead, or the board's border, stops (the car stays where it is). */
	Move blocked(boolean byBorder) {
		int[] s = new int[cars.length];
		for (int i = 0; i < cars.length; i++) {
			s[i] = vertical(i) ? cars[i].top / CELL - 1 : cars[i].left / CELL - 1;
		}
		for (int i = 0; i < cars.length; i++) {
			for (int d = -1; d <= 1; d += 2) {
				int head = d < 0 ? s[i] - 1 : s[i] + length(i);
				boolean border = head < 0 || head > 5;
				if (border == byBorder && !free(s, i, d)) {
					return new Move(i, vertical(i) ? (d < 0 ? 19 : 20) : (d < 0 ? 21 : 22));
				}
			}
		}
		throw new AssertionError("no such car");
	}

	List<Move> solve() {
		int n = cars.length;
		int[] start = new int[n];
		for (int i = 0; i < n; i++) {
			start[i] = vertical(i) ? cars[i].top / CELL - 1 : cars[i].left / CELL - 1;
		}
		Map<String, String> parent = new HashMap<>();
		Map<String, Move> via = new HashMap<>();
		ArrayDeque<int[]> queue = new ArrayDeque<>();
		queue.add(start);
		parent.put(key(start), null);
		while (!queue.isEmpty()) {
			int[] s = queue.poll();
			for (int i = 0; i < n; i++) {
				for (int d = -1; d <= 1; d += 2) {
					if (!free(s, i, d)) {
						continue;
					}
					int[] t = s.clone();
					t[i] += d;
					String k = key(t);
					if (parent.containsKey(k)) {
						continue;
					}
					parent.put(k, key(s));
					via.put(k, new Move(i, vertical(i) ? (d < 0 ? 19 : 20) : (d < 0 ? 21 : 22)));
					if (i == n - 1 && atExit(t[i])) {
						List<Move> path = new ArrayList<>();
						for (String at = k; parent.get(at) != null; at = parent.get(at)) {
							path.add(0, via.get(at));
						}
						return path;
					}
					queue.add(t);
				}
			}
		}
		throw new AssertionError("no solution");
	}

	private static String key(int[] s) {
		return java.util.Arrays.toString(s);
	}

	private int length(int car) {
		return (vertical(car) ? cars[car].height : cars[car].width) / CELL;
	}

	/** The fixed coordinate of a car: its column if vertical, its row if horizontal. */
	private int lane(int car) {
		return vertical(car) ? cars[car].left / CELL - 1 : cars[car].top / CELL - 1;
	}

	private boolean occupied(int[] s, int col, int row, int except) {
		for (int i = 0; i < s.length; i++) {
			if (i == except) {
				continue;
			}
			int c = vertical(i) ? lane(i) : s[i], r = vertical(i) ? s[i] : lane(i);
			int w = vertical(i) ? 1 : length(i), h = vertical(i) ? length(i) : 1;
			if (col >= c && col < c + w && row >= r && row < r + h) {
				return true;
			}
		}
		return false;
	}

	private boolean free(int[] s, int car, int d) {
		int head = d < 0 ? s[car] - 1 : s[car] + length(car);
		if (head < 0 || head > 5) {
			return false;
		}
		return vertical(car) ? !occupied(s, lane(car), head, car) : !occupied(s, head, lane(car), car);
	}

	/** The player's car wins by moving into the edge cell next to the exit. */
	private boolean atExit(int pos) {
		int last = cars.length - 1;
		if (vertical(last)) {
			return exit.top < CELL ? pos == 0 : exit.getBottom() > 7 * CELL && pos + length(last) == 6;
		}
		return exit.left < CELL ? pos == 0 : exit.getRight() > 7 * CELL && pos + length(last) == 6;
	}
}
