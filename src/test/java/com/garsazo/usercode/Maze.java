package com.garsazo.usercode;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import com.garsazo.j2me.lcdui.GameHost;
import com.garsazo.sapi.Control;
import com.garsazo.states.StateMachine;

/**
 * Test helper: the Labyrinth on screen (9 x 10 cells of 20 px, walls centred on the cell edges)
 * and a ball moved by held keys from cell to cell, the way a player steers it.
 */
public class Maze {
	static final int CELL = 20, COLUMNS = 9;

	final Control control;
	final int[] cells;

	public Maze() throws Exception {
		control = (Control) GameHost.field(StateMachine.getCurrentState(), "labyrinthControl");
		cells = (int[]) GameHost.field(control, "labyrinthInfo");
	}

	public Control ball() {
		try {
			return (Control) GameHost.field(control, "ball");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public int ballCell() {
		Control b = ball();
		int x = b.bounds.left + b.bounds.width / 2 - 2, y = b.bounds.top + b.bounds.height / 2 - 2;
		return y / CELL * COLUMNS + x / CELL;
	}

	/** Whether the ball's centre is within 2 px of the centre of that cell. */
	public boolean centredOn(int cell) {
		Control b = ball();
		int x = b.bounds.left + b.bounds.width / 2 - 2, y = b.bounds.top + b.bounds.height / 2 - 2;
		return Math.abs(x - (cell % COLUMNS * CELL + CELL / 2)) <= 2 && Math.abs(y - (cell / COLUMNS * CELL + CELL / 2)) <= 2;
	}

	/** How far, in px, the ball's centre is from that cell's centre along the key's direction. */
	private int ahead(int cell, int key) {
		Control b = ball();
		int x = b.bounds.left + b.bounds.width / 2 - 2, y = b.bounds.top + b.bounds.height / 2 - 2;
		int dx = cell % COLUMNS * CELL + CELL / 2 - x, dy = cell / COLUMNS * CELL + CELL / 2 - y;
		return key == 19 ? -dy : key == 20 ? dy : key == 21 ? -dx : dx;
	}

	/**
	 * Rolls the ball that many cells with the key held, as a player does: lets go a little before
	 * the cell's centre, since the ball rolls on a few px, then taps the keys until it sits there.
	 */
	public void roll(GameHost host, int key, int cells) {
		int target = ballCell() + cells * (key == 19 ? -COLUMNS : key == 20 ? COLUMNS : key == 21 ? -1 : 1);
		host.holdKey(key, () -> ahead(target, key) <= 5, 5000);
		for (int i = 0; i < 10 && !centredOn(target); i++) {
			int back = key == 19 ? 20 : key == 20 ? 19 : key == 21 ? 22 : 21;
			host.holdKey(ahead(target, key) > 0 ? key : back, () -> true, 0);
		}
	}

	static int key(int from, int to) {
		return to == from - 1 ? 21 : to == from + 1 ? 22 : to < from ? 19 : 20;
	}

	/** The neighbours that no wall separates from a cell. */
	int[] open(int i) {
		int c = i % COLUMNS, v = cells[i];
		return new int[] { (v & 1) == 0 && c > 0 ? i - 1 : -1, (v & 4) == 0 && c < 8 ? i + 1 : -1,
				(v & 2) == 0 && i >= COLUMNS ? i - COLUMNS : -1, (v & 8) == 0 && i < 81 ? i + COLUMNS : -1 };
	}

	/** The shortest way through cells with no item (but the goal), as a map of each cell's successor. */
	Map<Integer, Integer> way(int from, int goal) {
		Map<Integer, Integer> back = new HashMap<>();
		ArrayDeque<Integer> queue = new ArrayDeque<>();
		back.put(from, -1);
		queue.add(from);
		while (!queue.isEmpty()) {
			int i = queue.poll();
			for (int j : open(i)) {
				if (j >= 0 && !back.containsKey(j) && ((cells[j] & ~15 & ~0xC00000) == 0 || j == goal)) {
					back.put(j, i);
					queue.add(j);
				}
			}
		}
		Map<Integer, Integer> next = new HashMap<>();
		if (back.containsKey(goal)) {
			for (int i = goal; back.get(i) != -1; i = back.get(i)) {
				next.put(back.get(i), i);
			}
		}
		return next;
	}

	/** Steers the ball with held keys, cell by cell, to the cell before the goal. */
	void steerTowards(GameHost host, int goal) {
		Map<Integer, Integer> next = way(ballCell(), goal);
		for (int at = ballCell(); next.containsKey(at) && next.get(at) != goal; at = next.get(at)) {
			roll(host, key(at, next.get(at)), 1);
		}
	}

	/**
	 * Puts the ball in a free cell open to the given one (as if it had rolled there) and returns
	 * that cell.
	 */
	int putBeside(int goal) {
		for (int n : open(goal)) {
			if (n >= 0 && (cells[n] & ~15 & ~0xC00000) == 0) {
				Control b = ball();
				b.bounds.moveTo(n % COLUMNS * CELL + 2 + (CELL - b.bounds.width) / 2, n / COLUMNS * CELL + 2 + (CELL - b.bounds.height) / 2);
				return n;
			}
		}
		throw new AssertionError("no free cell beside " + goal);
	}

	/** The first cell holding one of those item bits. */
	int find(int bits) {
		for (int i = 0; i < cells.length; i++) {
			if ((cells[i] & bits) != 0) {
				return i;
			}
		}
		return -1;
	}

	/** The nearest cell holding one of those item bits that the ball can reach without passing another item. */
	int nearest(int bits) {
		for (int goal = 0, best = -1, bestLength = 999; ; goal++) {
			if (goal == cells.length) {
				return best;
			}
			if ((cells[goal] & bits) != 0) {
				int length = way(ballCell(), goal).size();
				if (length > 0 && length < bestLength) {
					best = goal;
					bestLength = length;
				}
			}
		}
	}
}
