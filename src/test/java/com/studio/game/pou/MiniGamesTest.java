/*
 * Plays ten console mini-games through Device input and reads their private state with get. A test
 * seeds the game's gen so its random choices repeat, opens the game from the console, plays rounds
 * with play and playUntilOver, and checks the coins and fun paid into the room. The assert helpers
 * pin the switch: while a game is up the room background is freed and the game's track plays, and
 * both are restored afterwards.
 */
package com.studio.game.pou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Rectangle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniGamesTest {
	/**
	 * Points of the math game's green and red number leaves, indexed like greenNumbers and
	 * redNumbers.
	 */
	private static final float[][] GREEN = {{116, 194}, {320, 364}, {258, 523}, {90, 575}};
	private static final float[][] RED = {{283, 243}, {95, 319}, {154, 434}, {321, 621}};
	private static final float[][] LIGHT = {{123, 484}, {349, 484}, {123, 263}, {349, 263}};

	private Device d;
	private RenderGame room;
	private AssetLoader assets;

	/** Starts, cancels the name prompt, opens the console and turns its rows forward. */
	private void console(float fun, int row) {
		d = Device.start();
		d.no();
		room = d.game.rendergame;
		assets = d.game.assets;
		room.bars.fun = fun;
		d.tap(300, 60);
		for (int i = 0; i < row; i++) d.tap(310, 240);
	}

	/**
	 * Slots sit at y 165 and x 60, 180, 300 or 420. Handle 0 is what libGDX leaves on a disposed
	 * texture, so the room background is freed while the game is up.
	 */
	private void opensFromSlot(Object game, float x, Music track) {
		d.tap(x, 165);
		assertTrue(get(game, "active"));
		assertTrue(get(game, "instructions"));
		assertEquals(0, assets.activeBackgroundT.getTextureObjectHandle());
		assertSame(track, assets.activeMusic);
		assertTrue(track.isPlaying());
		assertFalse(assets.music.isPlaying());
	}

	private void backOutAndReopen(Object game, float x, Music track) {
		opensFromSlot(game, x, track);
		d.back();
		assertInRoom(game);
		opensFromSlot(game, x, track);
	}

	/**
	 * From row 0, (310, 240) goes one row forward and (160, 240) goes one row back, which wraps to
	 * row 2.
	 */
	private void openRow(int row, float x, Object game, Music track) {
		assertEquals(RenderGame.ITEM_CONSOLE, room.activeItem);
		d.tap(row == 1 ? 310 : 160, 240);
		opensFromSlot(game, x, track);
		play(game);
	}

	private void play(Object game) {
		d.tap(344, 280);
		assertFalse(get(game, "instructions"));
		assertFalse(get(game, "gameOver"));
	}

	private void playUntilOver(Object game, int frames, Runnable input) {
		for (int i = 0; i < frames && !(Boolean) get(game, "gameOver"); i++) {
			input.run();
			d.frame();
		}
		assertTrue(get(game, "gameOver"));
	}

	private void playUntilNoLives(Object game) {
		playUntilOver(game, 3000, () -> {});
		assertEquals(0, (int) get(game, "lives"));
	}

	private void exit(Object game) {
		d.tap(133, 280);
		assertInRoom(game);
	}

	private void exitThenBack(Object game, float x) {
		exit(game);
		d.tap(x, 165);
		assertTrue(get(game, "instructions"));
		d.back();
		assertInRoom(game);
	}

	/**
	 * One frame lets the return finish. The background must be live again and loaded from bk plus
	 * the room's number, for example bk3.png for background 3.
	 */
	private void assertInRoom(Object game) {
		d.frame();
		assertFalse(get(game, "active"));
		assertNull(d.dialog());
		Texture background = assets.activeBackgroundT;
		assertNotEquals(0, background.getTextureObjectHandle());
		assertEquals("bk" + room.background + ".png", ((FileTextureData) background.getTextureData()).getFileHandle().name());
		assertSame(assets.music, assets.activeMusic);
		assertTrue(assets.music.isPlaying());
	}

	@Test
	public void flowerTappedBeesScoreUntilThePetalsAreEaten() {
		console(0.5f, 0);
		FlowerGame g = room.flowerGame;
		g.gen = new Random(1);
		backOutAndReopen(g, 60, assets.music_bee);
		play(g);
		int coins = room.coins;
		// The gain must be a multiple of 3, and each coin adds 0.01 fun: 30 coins take fun from
		// 0.5 to 0.8.
		for (int i = 0; i < 100; i++) d.tap(243, 334);
		assertTrue(room.coins > coins + 20);
		assertEquals(0, (room.coins - coins) % 3);
		assertEquals(0.5f + (room.coins - coins) / 100f, room.bars.fun, 1e-4);
		assertEquals(1, g.flower0A, 0);
		playUntilOver(g, 900, () -> {});
		assertEquals(0, g.flower4A, 0);
		play(g);
		playUntilOver(g, 900, () -> {});
		exit(g);
	}

	/**
	 * Tapping the ball where it rests throws nothing, so each second waited ends as a miss, and
	 * the third miss ends the game.
	 */
	void missThrice(BasketGame g) {
		for (int i = 0; i < 3; i++) {
			assertFalse(get(g, "gameOver"));
			d.tap(g.ball.x, g.ball.y);
			d.seconds(1);
		}
		assertTrue(get(g, "gameOver"));
	}

	@Test
	public void basketThrowIntoTheHoopScoresAndThreeMissesEndTheGame() {
		console(0.5f, 0);
		BasketGame g = room.basketGame;
		g.gen = new Random(1);
		backOutAndReopen(g, 180, assets.music_boat);
		play(g);
		int coins = room.coins;
		// a pull that throws the ball over a peak at y 650 and down through the hoop at x 402
		float vy = (float) Math.sqrt(1960 * (650 - g.ball.y)), t = vy / 980 + (float) Math.sqrt(236 / 980f);
		// The drag points away from the target, and each of its components is the needed speed
		// divided by 3. This matches a throw at three times the pull, which covers 402 - x in time
		// t.
		d.drag(g.ball.x, g.ball.y, g.ball.x - (402 - g.ball.x) / t / 3, g.ball.y - vy / 3, 5);
		d.seconds(2);
		assertEquals(coins + 15, room.coins);
		assertEquals(0.53f, room.bars.fun, 1e-4);
		missThrice(g);
		play(g);
		missThrice(g);
		exit(g);
	}

	/**
	 * Tilt x is (player.x - target) / 40, clamped to ±9. A pet at 300 aiming for 100 gets a tilt
	 * of 5, which moves it left.
	 */
	void steer(JumpingGame g, float x) {
		d.tilt(Math.max(-9, Math.min(9, (g.player.x - x) / 40)), 0, 9.8f);
	}

	float nextPlatform(JumpingGame g) {
		// the height of the last bounce, from the jump speed 780 and gravity 1050
		float base = g.player.y - (608400 - g.vSpeed * g.vSpeed) / 2100 + 20, y = Float.MAX_VALUE, x = 0;
		for (Object p : g.platformArray) {
			Rectangle r = get(p, "pRect");
			if (r.y > base && r.y < y) {
				y = r.y;
				x = r.x + 51;
			}
		}
		return x;
	}

	@Test
	public void jumpingTiltUpThePlatformsReachesTheCastle() {
		console(0.5f, 0);
		JumpingGame g = room.jumpingGame;
		g.gen = new Random(1);
		backOutAndReopen(g, 300, assets.music_jump);
		play(g);
		int coins = room.coins;
		playUntilOver(g, 3000, () -> steer(g, nextPlatform(g)));
		assertTrue(get(g, "victory"));
		assertEquals(0.9f, room.bars.fun, 1e-4);
		assertEquals(coins + 15 * 5 + 50, room.coins);
		play(g);
		d.tilt(0, 0, 9.8f);
		for (int i = 0; i < 90 && g.maxY <= 325; i++) d.frame();
		// off the first platform (x 20..225) and the next one (x 68..273): the pet falls
		playUntilOver(g, 300, () -> steer(g, 378));
		assertFalse(get(g, "victory"));
		exit(g);
	}

	@Test
	public void spaceTiltMovesAndTapsShootUntilTheLivesAreGone() {
		console(0.5f, 0);
		SpaceGame g = room.spaceGame;
		g.gen = new Random(1);
		backOutAndReopen(g, 420, assets.music_car);
		play(g);
		// A tilt of -3 held for 0.3 s ends near x 339. Taps at (240, 700) shoot, and every 2 coins
		// add 0.01 fun.
		d.tilt(-3, 0, 9.8f);
		d.seconds(0.3f);
		d.tilt(0, 0, 9.8f);
		assertEquals(339, g.player.x, 2);
		int coins = room.coins;
		playUntilOver(g, 300, () -> d.tap(240, 700));
		assertTrue(room.coins > coins);
		assertEquals(0.5f + (room.coins - coins) / 200f, room.bars.fun, 1e-4);
		play(g);
		playUntilOver(g, 300, () -> d.tap(240, 700));
		exit(g);
	}

	@Test
	public void carSwipesWinTheRaceAndIdlingLosesIt() {
		console(0.5f, 1);
		CarGame g = room.carGame;
		g.gen = new Random(1);
		backOutAndReopen(g, 60, assets.music_car);
		play(g);
		int coins = room.coins;
		// Alternating swipes at y 60 must win within 30 frames, paying 80 coins and taking fun
		// from 0.5 to 0.9. An idle loss pays nothing.
		playUntilOver(g, 30, () -> {
			d.drag(240, 60, 340, 60, 2);
			d.drag(340, 60, 240, 60, 2);
		});
		assertTrue(get(g, "victory"));
		assertEquals(coins + 80, room.coins);
		assertEquals(0.9f, room.bars.fun, 1e-4);
		play(g);
		playUntilOver(g, 300, () -> {});
		assertFalse(get(g, "victory"));
		assertEquals(coins + 80, room.coins);
		exit(g);
	}

	@Test
	public void skiTiltsPastObstaclesAndCollectsTreasure() {
		console(0.2f, 0);
		SkiGame ski = room.skiGame;
		ski.gen = new Random(6);
		openRow(1, 180, ski, assets.music_boat);
		d.tilt(-1.5f, 0, 9.8f);
		d.frames(15);
		d.tilt(0, 0, 9.8f);
		// 15 frames of 1/30 s at 165 per second: 240 + 82.5 = 322.5, within 1.
		assertEquals(240 + 165 * 15 / 30f, ski.pos.x, 1);
		int coins = room.coins;
		playUntilNoLives(ski);
		int score = get(ski, "score");
		assertTrue(score > 0);
		assertEquals(coins + score, room.coins);
		// Fun rises 0.05 per whole 10 points, by integer division: a score of 27 adds 0.10.
		assertEquals(0.2f + score / 10 * 0.05f, room.bars.fun, 1e-4f);
		play(ski);
		assertEquals(3, (int) get(ski, "lives"));
		assertEquals(0, (int) get(ski, "score"));
		assertEquals(240, ski.pos.x, 0);
		playUntilNoLives(ski);
		exitThenBack(ski, 180);
	}

	@Test
	public void boatSteersBySliderAndCollectsTreasure() {
		console(0.2f, 0);
		BoatGame boat = room.boatGame;
		boat.gen = new Random(6);
		openRow(1, 300, boat, assets.music_boat);
		d.drag(240, 50, 300, 50, 5);
		// The collider sits 21 left of the slider finger: a drag to 300 gives 279, and a restart
		// returns it to 219.
		assertEquals(300 - 21, boat.boatCollider.x, 0);
		int coins = room.coins;
		playUntilNoLives(boat);
		int score = get(boat, "score");
		assertTrue(score > 0);
		assertEquals(coins + score, room.coins);
		assertEquals(0.2f + score / 10 * 0.05f, room.bars.fun, 1e-4f);
		play(boat);
		assertEquals(3, (int) get(boat, "lives"));
		assertEquals(240 - 21, boat.boatCollider.x, 0);
		playUntilNoLives(boat);
		exitThenBack(boat, 300);
	}

	@Test
	public void mathWinsAfterSixSumsAndLosesAfterThreeWrongOnes() {
		console(0.2f, 0);
		MathGame math = room.mathGame;
		math.gen = new Random(1);
		openRow(1, 420, math, assets.music_bee);
		int coins = room.coins;
		for (int i = 1; i <= 6; i++) {
			pick(math, true);
			assertEquals(i, (int) get(math, "piece"));
		}
		d.seconds(1.5f);
		assertTrue(get(math, "gameOver"));
		assertTrue(math.victory);
		// Six sums at 5 coins each, plus 50 and 100 for the win, make 180, and fun rises 0.03 per
		// sum.
		assertEquals(coins + 6 * 5 + 50 + 100, room.coins);
		assertEquals(0.2f + 6 * 0.03f, room.bars.fun, 1e-4f);
		// 1 + 0: the 0 leaf can't be picked, so this sum must not be asked
		math.gen = new Random() {
			int[] script = {1, 0, 0};
			int i;

			@Override
			public int nextInt(int bound) {
				return i < script.length ? script[i++] : 0;
			}
		};
		play(math);
		pick(math, true);
		assertEquals(1, (int) get(math, "piece"));
		// One right sum, then three wrong ones: lives go 2, 1, 0, and the round adds only the 5
		// for the right sum, 185 in total.
		for (int lives = 2; lives >= 0; lives--) {
			pick(math, false);
			assertEquals(lives, (int) get(math, "lives"));
		}
		d.seconds(1.5f);
		assertTrue(get(math, "gameOver"));
		assertFalse(math.victory);
		assertEquals(coins + 185, room.coins);
		exitThenBack(math, 420);
	}

	@Test
	public void pongScoresPastTheComputerUntilThreeBallsAreMissed() {
		console(0.2f, 0);
		PongGame pong = room.pongGame;
		pong.gen = new Random(1);
		openRow(2, 60, pong, assets.music_jump);
		int coins = room.coins;
		d.down(240, 100);
		// The finger follows the ball at x + 70, y 100, until 40 coins arrive. The fun check
		// expects two scores at 0.15 each by then, with no life lost.
		for (int i = 0; i < 3000 && room.coins < coins + 40; i++) {
			d.move(pong.fotball.x + 70, 100);
			d.frame();
		}
		d.up();
		assertEquals(3, (int) get(pong, "lives"));
		assertEquals(0.2f + 2 * 0.15f, room.bars.fun, 1e-4f);
		playUntilNoLives(pong);
		int score = get(pong, "coins");
		assertTrue(score >= 40);
		assertEquals(coins + score, room.coins);
		play(pong);
		assertEquals(3, (int) get(pong, "lives"));
		assertEquals(0, (int) get(pong, "coins"));
		playUntilNoLives(pong);
		exitThenBack(pong, 60);
	}

	@Test
	public void memoryGrowsWithEachRepeatedSequenceAndEndsOnAWrongLight() {
		console(0.2f, 0);
		MemoryGame memory = room.memoryGame;
		memory.gen = new Random(3);
		openRow(2, 180, memory, assets.music_bee);
		int coins = room.coins;
		// Each repeated sequence pays 10 score, 10 coins and 0.08 fun, and adds a light: 2 lights
		// become 3, then 4.
		for (int round = 1; round <= 2; round++) {
			for (int light : watch(memory)) d.tap(LIGHT[light][0], LIGHT[light][1]);
			assertEquals(10 * round, memory.score);
			assertEquals(2 + round, memory.lights.size);
		}
		assertEquals(coins + 20, room.coins);
		assertEquals(0.2f + 2 * 0.08f, room.bars.fun, 1e-4f);
		missOne(memory);
		assertEquals(20, memory.score);
		play(memory);
		assertEquals(0, memory.score);
		assertEquals(2, memory.lights.size);
		missOne(memory);
		exitThenBack(memory, 180);
	}

	/**
	 * Searches the green and red pairs for one that gives result under sign (right) or does not
	 * (wrong). Any sign other than +, - and x means integer division, and a red 0 is never tapped.
	 * Taps green, then red, then waits 0.6 s.
	 */
	private void pick(MathGame math, boolean right) {
		int[] green = get(math, "greenNumbers"), red = get(math, "redNumbers");
		int result = get(math, "result");
		String sign = get(math, "sign");
		for (int g = 0; g < 4; g++)
			for (int r = 0; r < 4; r++) {
				int a = green[g], b = red[r];
				boolean makes = sign.equals("+") ? a + b == result : sign.equals("-") ? a - b == result
						: sign.equals("x") ? a * b == result : a / b == result;
				if (b > 0 && makes == right) {
					d.tap(GREEN[g][0], GREEN[g][1]);
					d.tap(RED[r][0], RED[r][1]);
					d.seconds(0.6f);
					return;
				}
			}
	}

	/**
	 * The light after the sequence's first, wrapping 3 to 0, is always a wrong answer.
	 */
	private void missOne(MemoryGame memory) {
		int wrong = (watch(memory).get(0) + 1) % 4;
		d.tap(LIGHT[wrong][0], LIGHT[wrong][1]);
		assertTrue(get(memory, "gameOver"));
	}

	/**
	 * A light is recorded when its alpha reaches exactly 1 after a frame with none lit, so one
	 * flash over several frames counts once. Recording stops at lights.size entries or 1000
	 * frames, and then 15 more frames run.
	 */
	private List<Integer> watch(MemoryGame memory) {
		List<Integer> seen = new ArrayList<Integer>();
		boolean lit = false;
		for (int i = 0; i < 1000 && seen.size() < memory.lights.size; i++) {
			d.frame();
			int on = -1;
			for (int l = 0; l < 4; l++) if (memory.lightAlpha[l] == 1) on = l;
			if (on >= 0 && !lit) seen.add(on);
			lit = on >= 0;
		}
		d.frames(15);
		return seen;
	}

	/**
	 * Reads a field declared on the owner's own class and casts it to whatever type the caller
	 * assigns. Reflection errors become IllegalStateException.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T get(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
