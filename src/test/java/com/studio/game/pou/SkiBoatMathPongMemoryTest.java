package com.studio.game.pou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkiBoatMathPongMemoryTest {
	private static final float[][] GREEN = {{116, 194}, {320, 364}, {258, 523}, {90, 575}};
	private static final float[][] RED = {{283, 243}, {95, 319}, {154, 434}, {321, 621}};
	private static final float[][] LIGHT = {{123, 484}, {349, 484}, {123, 263}, {349, 263}};

	private Device device;
	private RenderGame room;
	private AssetLoader assets;

	@Before
	public void startOnTheConsole() {
		device = Device.start();
		device.no();
		room = device.game.rendergame;
		assets = device.game.assets;
		room.bars.fun = 0.2f;
		device.tap(300, 60);
	}

	@Test
	public void skiTiltsPastObstaclesAndCollectsTreasure() {
		SkiGame ski = room.skiGame;
		ski.gen = new Random(6);
		open(1, 180, ski, assets.music_boat);
		device.tilt(-1.5f, 0, 9.8f);
		device.frames(15);
		device.tilt(0, 0, 9.8f);
		assertEquals(240 + 165 * 15 / 30f, ski.pos.x, 1);
		int coins = room.coins;
		playUntilOver(ski);
		int score = get(ski, "score");
		assertTrue(score > 0);
		assertEquals(coins + score, room.coins);
		assertEquals(0.2f + score / 10 * 0.05f, room.bars.fun, 1e-4f);
		play(ski);
		assertEquals(3, (int) get(ski, "lives"));
		assertEquals(0, (int) get(ski, "score"));
		assertEquals(240, ski.pos.x, 0);
		playUntilOver(ski);
		exitThenBack(ski, 180);
	}

	@Test
	public void boatSteersBySliderAndCollectsTreasure() {
		BoatGame boat = room.boatGame;
		boat.gen = new Random(6);
		open(1, 300, boat, assets.music_boat);
		device.drag(240, 50, 300, 50, 5);
		assertEquals(300 - 21, boat.boatCollider.x, 0);
		int coins = room.coins;
		playUntilOver(boat);
		int score = get(boat, "score");
		assertTrue(score > 0);
		assertEquals(coins + score, room.coins);
		assertEquals(0.2f + score / 10 * 0.05f, room.bars.fun, 1e-4f);
		play(boat);
		assertEquals(3, (int) get(boat, "lives"));
		assertEquals(240 - 21, boat.boatCollider.x, 0);
		playUntilOver(boat);
		exitThenBack(boat, 300);
	}

	@Test
	public void mathWinsAfterSixSumsAndLosesAfterThreeWrongOnes() {
		MathGame math = room.mathGame;
		math.gen = new Random(1);
		open(1, 420, math, assets.music_bee);
		int coins = room.coins;
		for (int i = 1; i <= 6; i++) {
			pick(math, true);
			assertEquals(i, (int) get(math, "piece"));
		}
		device.seconds(1.5f);
		assertTrue(get(math, "gameOver"));
		assertTrue(math.victory);
		assertEquals(coins + 6 * 5 + 50 + 100, room.coins);
		assertEquals(0.2f + 6 * 0.03f, room.bars.fun, 1e-4f);
		play(math);
		for (int lives = 2; lives >= 0; lives--) {
			pick(math, false);
			assertEquals(lives, (int) get(math, "lives"));
		}
		device.seconds(1.5f);
		assertTrue(get(math, "gameOver"));
		assertFalse(math.victory);
		assertEquals(coins + 180, room.coins);
		exitThenBack(math, 420);
	}

	@Test
	public void pongScoresPastTheComputerUntilThreeBallsAreMissed() {
		PongGame pong = room.pongGame;
		pong.gen = new Random(1);
		open(2, 60, pong, assets.music_jump);
		int coins = room.coins;
		device.down(240, 100);
		for (int i = 0; i < 3000 && room.coins < coins + 40; i++) {
			device.move(pong.fotball.x + 70, 100);
			device.frame();
		}
		device.up();
		assertEquals(3, (int) get(pong, "lives"));
		assertEquals(0.2f + 2 * 0.15f, room.bars.fun, 1e-4f);
		playUntilOver(pong);
		int score = get(pong, "coins");
		assertTrue(score >= 40);
		assertEquals(coins + score, room.coins);
		play(pong);
		assertEquals(3, (int) get(pong, "lives"));
		assertEquals(0, (int) get(pong, "coins"));
		playUntilOver(pong);
		exitThenBack(pong, 60);
	}

	@Test
	public void memoryGrowsWithEachRepeatedSequenceAndEndsOnAWrongLight() {
		MemoryGame memory = room.memoryGame;
		memory.gen = new Random(3);
		open(2, 180, memory, assets.music_bee);
		int coins = room.coins;
		for (int round = 1; round <= 2; round++) {
			for (int light : watch(memory)) device.tap(LIGHT[light][0], LIGHT[light][1]);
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

	private void open(int row, float x, Object game, Music track) {
		assertEquals(RenderGame.ITEM_CONSOLE, room.activeItem);
		device.tap(row == 1 ? 310 : 160, 240);
		device.tap(x, 165);
		assertTrue(get(game, "active"));
		assertTrue(get(game, "instructions"));
		assertEquals(0, assets.activeBackgroundR.getTexture().getTextureObjectHandle());
		assertSame(track, assets.activeMusic);
		assertTrue(track.isPlaying());
		assertFalse(assets.music.isPlaying());
		play(game);
	}

	private void play(Object game) {
		device.tap(344, 280);
		assertFalse(get(game, "instructions"));
		assertFalse(get(game, "gameOver"));
	}

	private void playUntilOver(Object game) {
		for (int i = 0; i < 3000 && !(Boolean) get(game, "gameOver"); i++) device.frame();
		assertTrue(get(game, "gameOver"));
		assertEquals(0, (int) get(game, "lives"));
	}

	private void exitThenBack(Object game, float x) {
		device.tap(133, 280);
		assertInRoom(game);
		device.tap(x, 165);
		assertTrue(get(game, "instructions"));
		device.back();
		assertInRoom(game);
	}

	private void assertInRoom(Object game) {
		device.frame();
		assertFalse(get(game, "active"));
		assertNull(device.dialog());
		Texture background = assets.activeBackgroundR.getTexture();
		assertTrue(background.getTextureObjectHandle() != 0);
		assertEquals("bk" + room.background + ".png", ((FileTextureData) background.getTextureData()).getFileHandle().name());
		assertSame(assets.music, assets.activeMusic);
		assertTrue(assets.music.isPlaying());
	}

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
					device.tap(GREEN[g][0], GREEN[g][1]);
					device.tap(RED[r][0], RED[r][1]);
					device.seconds(0.6f);
					return;
				}
			}
	}

	private void missOne(MemoryGame memory) {
		int wrong = (watch(memory).get(0) + 1) % 4;
		device.tap(LIGHT[wrong][0], LIGHT[wrong][1]);
		assertTrue(get(memory, "gameOver"));
	}

	private List<Integer> watch(MemoryGame memory) {
		List<Integer> seen = new ArrayList<Integer>();
		boolean lit = false;
		for (int i = 0; i < 1000 && seen.size() < memory.lights.size; i++) {
			device.frame();
			int on = -1;
			for (int l = 0; l < 4; l++) if (memory.lightAlpha[l] == 1) on = l;
			if (on >= 0 && !lit) seen.add(on);
			lit = on >= 0;
		}
		device.frames(15);
		return seen;
	}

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
