package com.studio.game.pou;

import static org.junit.Assert.*;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Rectangle;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsoleGamesTest {
	Device d;
	RenderGame room;
	AssetLoader assets;

	static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static boolean is(Object game, String flag) {
		return (Boolean) get(game, flag);
	}

	void console(int row) {
		d = Device.start();
		room = d.game.rendergame;
		assets = d.game.assets;
		d.no();
		d.tap(300, 60);
		for (int i = 0; i < row; i++) d.tap(310, 240);
		room.bars.fun = 0.5f;
	}

	void open(Object game, int slot, Music track) {
		d.tap(slot * 120 + 60, 165);
		assertTrue(is(game, "active"));
		assertTrue(is(game, "instructions"));
		assertSame(track, assets.activeMusic);
		assertTrue(track.isPlaying());
		assertEquals(0, assets.activeBackgroundT.getTextureObjectHandle());
	}

	void assertRoom(Object game) {
		d.frame();
		assertFalse(is(game, "active"));
		assertSame(assets.music, assets.activeMusic);
		assertTrue(assets.music.isPlaying());
		assertEquals("bk0.png", ((FileTextureData) assets.activeBackgroundT.getTextureData()).getFileHandle().name());
		assertNotEquals(0, assets.activeBackgroundT.getTextureObjectHandle());
		assertNull(d.dialog());
	}

	void play(Object game, int frames, Runnable input) {
		for (int i = 0; i < frames && !is(game, "gameOver"); i++) {
			input.run();
			d.frame();
		}
		assertTrue(is(game, "gameOver"));
	}

	void playAgain(Object game) {
		d.tap(344, 280);
		assertFalse(is(game, "gameOver"));
	}

	void exit(Object game) {
		d.tap(133, 280);
		assertRoom(game);
	}

	@Test
	public void flowerTappedBeesScoreUntilThePetalsAreEaten() {
		console(0);
		FlowerGame g = room.flowerGame;
		g.gen = new Random(1);
		open(g, 0, assets.music_bee);
		d.back();
		assertRoom(g);
		open(g, 0, assets.music_bee);
		d.tap(344, 280);
		int coins = room.coins;
		for (int i = 0; i < 100; i++) d.tap(243, 334);
		assertTrue(room.coins > coins + 20);
		assertEquals(0, (room.coins - coins) % 3);
		assertEquals(0.5f + (room.coins - coins) / 100f, room.bars.fun, 1e-4);
		assertEquals(1, g.flower0A, 0);
		play(g, 900, () -> {});
		assertEquals(0, g.flower4A, 0);
		playAgain(g);
		play(g, 900, () -> {});
		exit(g);
	}

	void missThrice(BasketGame g) {
		for (int i = 0; i < 3; i++) {
			assertFalse(is(g, "gameOver"));
			d.tap(g.ball.x, g.ball.y);
			d.seconds(1);
		}
		assertTrue(is(g, "gameOver"));
	}

	@Test
	public void basketThrowIntoTheHoopScoresAndThreeMissesEndTheGame() {
		console(0);
		BasketGame g = room.basketGame;
		g.gen = new Random(1);
		open(g, 1, assets.music_boat);
		d.back();
		assertRoom(g);
		open(g, 1, assets.music_boat);
		d.tap(344, 280);
		int coins = room.coins;
		// a pull that throws the ball over a peak at y 650 and down through the hoop at x 402
		float vy = (float) Math.sqrt(1960 * (650 - g.ball.y)), t = vy / 980 + (float) Math.sqrt(236 / 980f);
		d.drag(g.ball.x, g.ball.y, g.ball.x - (402 - g.ball.x) / t / 3, g.ball.y - vy / 3, 5);
		d.seconds(2);
		assertEquals(coins + 15, room.coins);
		assertEquals(0.53f, room.bars.fun, 1e-4);
		missThrice(g);
		playAgain(g);
		missThrice(g);
		exit(g);
	}

	void steer(JumpingGame g, float x) {
		d.tilt(Math.max(-9, Math.min(9, (g.player.x - x) / 40)), 0, 9.8f);
	}

	float nextPlatform(JumpingGame g) {
		// the height of the last bounce, from the jump speed 780 and gravity 1050
		float base = g.player.y - (608400 - g.vSpeed * g.vSpeed) / 2100 + 20, y = Float.MAX_VALUE, x = 0;
		for (Object p : g.platformArray) {
			Rectangle r = (Rectangle) get(p, "pRect");
			if (r.y > base && r.y < y) {
				y = r.y;
				x = r.x + 51;
			}
		}
		return x;
	}

	@Test
	public void jumpingTiltUpThePlatformsReachesTheCastle() {
		console(0);
		JumpingGame g = room.jumpingGame;
		g.gen = new Random(1);
		open(g, 2, assets.music_jump);
		d.back();
		assertRoom(g);
		open(g, 2, assets.music_jump);
		d.tap(344, 280);
		int coins = room.coins;
		play(g, 3000, () -> steer(g, nextPlatform(g)));
		assertTrue(is(g, "victory"));
		assertEquals(0.9f, room.bars.fun, 1e-4);
		assertEquals(coins + 15 * 5 + 50, room.coins);
		playAgain(g);
		d.tilt(0, 0, 9.8f);
		for (int i = 0; i < 90 && g.maxY <= 325; i++) d.frame();
		// off the first platform (x 20..225) and the next one (x 68..273): the pet falls
		play(g, 300, () -> steer(g, 378));
		assertFalse(is(g, "victory"));
		exit(g);
	}

	@Test
	public void spaceTiltMovesAndTapsShootUntilTheLivesAreGone() {
		console(0);
		SpaceGame g = room.spaceGame;
		g.gen = new Random(1);
		open(g, 3, assets.music_car);
		d.back();
		assertRoom(g);
		open(g, 3, assets.music_car);
		d.tap(344, 280);
		d.tilt(-3, 0, 9.8f);
		d.seconds(0.3f);
		d.tilt(0, 0, 9.8f);
		assertEquals(339, g.player.x, 2);
		int coins = room.coins;
		play(g, 300, () -> d.tap(240, 700));
		assertTrue(room.coins > coins);
		assertEquals(0.5f + (room.coins - coins) / 200f, room.bars.fun, 1e-4);
		playAgain(g);
		play(g, 300, () -> d.tap(240, 700));
		exit(g);
	}

	@Test
	public void carSwipesWinTheRaceAndIdlingLosesIt() {
		console(1);
		CarGame g = room.carGame;
		g.gen = new Random(1);
		open(g, 0, assets.music_car);
		d.back();
		assertRoom(g);
		open(g, 0, assets.music_car);
		d.tap(344, 280);
		int coins = room.coins;
		play(g, 30, () -> {
			d.drag(240, 60, 340, 60, 2);
			d.drag(340, 60, 240, 60, 2);
		});
		assertTrue(is(g, "victory"));
		assertEquals(coins + 80, room.coins);
		assertEquals(0.9f, room.bars.fun, 1e-4);
		playAgain(g);
		play(g, 300, () -> {});
		assertFalse(is(g, "victory"));
		assertEquals(coins + 80, room.coins);
		exit(g);
	}
}
