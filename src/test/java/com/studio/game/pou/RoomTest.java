/*
 * Drives the pet room through Device input and checks the state it keeps and saves. heard puts in
 * a Sound that records plays by key. watch swaps one recording SpriteBatch into the game, room and
 * bars, so drawsNext can tell whether a region is drawn in the next frame.
 */
package com.studio.game.pou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomTest {
	private Device d;
	private RenderGame r;
	private final List<TextureRegion> drawn = new ArrayList<>();
	private final List<String> played = new ArrayList<>();
	/**
	 * Camera zoom and batch red at the moment petR is drawn.
	 */
	private float zoom, tint;

	private void start() {
		d = Device.start();
		d.no();
		r = d.game.rendergame;
	}

	/**
	 * Any play call adds key to played, and long-returning methods give 0, others null.
	 */
	private Sound heard(String key) {
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class}, (p, m, a) -> {
			if (m.getName().equals("play")) played.add(key);
			return m.getReturnType() == long.class ? 0L : null;
		});
	}

	/** Puts a batch that notes every region drawn, and the pet's zoom and tint, in place of the room's. */
	private void watch() {
		// Only these two overloads record regions, and only the five-argument one captures zoom
		// and tint.
		SpriteBatch b = new SpriteBatch() {
			@Override
			public void draw(TextureRegion t, float x, float y, float w, float h) {
				drawn.add(t);
				if (t == d.game.assets.petR) {
					zoom = d.game.cam.zoom;
					tint = getColor().r;
				}
				super.draw(t, x, y, w, h);
			}

			@Override
			public void draw(TextureRegion t, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float a) {
				drawn.add(t);
				super.draw(t, x, y, ox, oy, w, h, sx, sy, a);
			}
		};
		d.game.batch = r.batch = r.bars.batch = b;
	}

	private boolean drawsNext(TextureRegion t) {
		drawn.clear();
		d.frame();
		return drawn.contains(t);
	}

	@Test
	public void cancelNamesCuddlesAndTheNameTagRenamesToTenLetters() {
		start();
		assertEquals("Cuddles", r.name);
		d.tap(240, 624);
		d.type("Bartholomew the Great");
		assertEquals("Bartholome", r.name);
		assertEquals("Bartholome", d.game.prefs.getString("name"));
	}

	@Test
	public void barsFallByTheMinuteAndForTimeAwayWithDirtAgeAndMood() {
		// initiate_time is in minutes since the epoch, here 87 minutes ago, and one poop must
		// appear for that time away.
		RuntimeEnvironment.getApplication().getSharedPreferences("frojopet", 0).edit()
				.putLong("initiate_time", System.currentTimeMillis() / 60000 - 87).putFloat("hunger", .65f)
				.putFloat("energy", 1).putFloat("fun", .8f).putFloat("health", 1).putInt("mins_age", 3792).commit();
		start();
		StatusBars b = r.bars;
		assertEquals(1, (r.poop0 ? 1 : 0) + (r.poop1 ? 1 : 0) + (r.poop2 ? 1 : 0));
		// At 59.99 the next frame passes the minute. Happiness is the sum of the four bars: 0.45 +
		// 0.9 + 0.65 + 0.9 = 2.9.
		b.t = 59.99f;
		watch();
		assertTrue(drawsNext(d.game.assets.mouth_happyR));
		assertEquals(.45f, b.hunger, 1e-4f);
		assertEquals(.9f, b.energy, 1e-4f);
		assertEquals(.65f, b.fun, 1e-4f);
		assertEquals(.9f, b.health, 1e-4f);
		assertEquals(2.9f, b.happiness, 1e-4f);
		assertEquals(1, r.age);
		assertEquals(1.4f, zoom, 0);
		b.fun = b.health = 0;
		assertTrue(drawsNext(d.game.assets.mouth_sadR));
	}

	@Test
	public void pauseSavesTheRoomAndTheNextStartRestoresIt() {
		d = Device.start();
		// Typing answers the first-run prompt and keeps ten characters, and body 2 comes back as
		// COLOR_MINT.
		d.type("Wolfgang Amadeus");
		r = d.game.rendergame;
		r.coins = 321;
		r.bars.hunger = .3f;
		r.shop.foodArray[0] = 5;
		r.shop.foodQuantity[5] = 2;
		r.hair = 6;
		r.poop1 = true;
		r.dirt2Alpha = .5f;
		r.body = 2;
		r.soundOn = false;
		d.pause();
		d = Device.start();
		r = d.game.rendergame;
		assertNull(d.dialog());
		assertEquals("Wolfgang A", r.name);
		assertEquals(321, r.coins);
		assertEquals(.3f, r.bars.hunger, 0);
		assertEquals(5, r.shop.foodArray[0]);
		assertEquals(2, r.shop.foodQuantity[5]);
		assertEquals(6, r.hair);
		assertTrue(r.poop1);
		assertEquals(.5f, r.dirt2Alpha, 0);
		assertSame(RenderGame.COLOR_MINT, r.activeColor);
		assertFalse(r.soundOn);
	}

	@Test
	public void arrowsTurnTheMenuPagesAndTapsPickTheirItems() {
		start();
		// Each step is {tap x, menu, item}: 440 and 40 change the menu, 320 and 160 change the
		// item. Menu k starts at item 2k, and the menu arrows wrap between 3 and 0.
		int[][] steps = {{440, 1, 2}, {320, 1, 3}, {160, 1, 2}, {440, 2, 4}, {440, 3, 6}, {320, 3, 7}, {160, 3, 6},
				{440, 0, 0}, {320, 0, 1}, {160, 0, 0}, {40, 3, 6}, {40, 2, 4}, {40, 1, 2}, {40, 0, 0}};
		for (int[] s : steps) {
			d.tap(s[0], 60);
			assertEquals(s[1], r.activeMenu);
			assertEquals(s[2], r.activeItem);
		}
	}

	@Test
	public void foodFromTheNextRowDraggedToTheMouthFeedsByItsValueAndIsChewed() {
		start();
		// The next row begins at foodArray[4], food 3: feeding it takes hunger from 0.3 to 0.7 and
		// uses one of the two.
		System.arraycopy(new int[] {0, 1, 2, 5, 3}, 0, r.shop.foodArray, 0, 5);
		r.shop.foodQuantity[3] = 2;
		r.bars.hunger = .3f;
		d.tap(310, 240);
		d.drag(125, 167, 239, 317, 5);
		assertEquals(.7f, r.bars.hunger, 1e-4f);
		assertEquals(1, r.shop.foodQuantity[3]);
		watch();
		assertTrue(drawsNext(d.game.assets.mouth_eatingR));
		d.seconds(3);
		assertFalse(drawsNext(d.game.assets.mouth_eatingR));
	}

	@Test
	public void medicineDraggedToTheMouthHealsByItsValueAndDroppedElsewhereIsKept() {
		start();
		r.shop.medicineArray[0] = 3;
		r.shop.medicineQuantity[3] = 2;
		r.bars.health = .2f;
		d.tap(440, 60);
		d.tap(440, 60);
		// Dropped away from the mouth, the medicine is kept. At the mouth it lifts health from 0.2
		// to 0.9 and uses one.
		d.drag(125, 167, 240, 650, 5);
		assertEquals(2, r.shop.medicineQuantity[3]);
		d.drag(125, 167, 239, 317, 5);
		assertEquals(.9f, r.bars.health, 1e-4f);
		assertEquals(1, r.shop.medicineQuantity[3]);
	}

	@Test
	public void spongeHeldOnADirtSpotFadesItWithBubbles() {
		start();
		r.dirt2Alpha = 1;
		d.tap(440, 60);
		// Held 0.5 s on (196, 333), the sponge raises bubbles. By 1.2 s dirt0Alpha is 0, while
		// dirt2Alpha keeps its 1.
		d.down(320, 60);
		d.frame();
		d.move(196, 333);
		d.seconds(.5f);
		assertTrue(r.bubbleA[0] > 0);
		d.seconds(.7f);
		d.up();
		d.frame();
		assertEquals(0, r.dirt0Alpha, 0);
		assertEquals(1, r.dirt2Alpha, 0);
	}

	@Test
	public void lampOffClosesTheEyesAndRestoresEnergyAndATapOnlyTurnsItOn() {
		start();
		d.tap(440, 60);
		d.tap(440, 60);
		r.bars.energy = .5f;
		d.tap(320, 60);
		assertFalse(r.lamp_on);
		watch();
		// The tint is purple's red times 0.7. Energy gains 1/600 a frame over 31 frames, counting
		// the tap's frame: 0.5 + 0.052.
		for (int i = 0; i < 30; i++) assertTrue(drawsNext(d.game.assets.eyelid_closedR));
		assertEquals(RenderGame.COLOR_PURPLE[0] * .7f, tint, .01f);
		assertEquals(.5f + 31 / 600f, r.bars.energy, .005f);
		// With the lamp off, the forward arrow only turns it on, and the menu stays 2.
		d.tap(440, 60);
		assertTrue(r.lamp_on);
		assertEquals(2, r.activeMenu);
	}

	@Test
	public void clothesGoOnAndOffByCategoryAndStayOnAfterARestart() {
		start();
		// The slots at x 140, 240 and 340 hold clothes 30, 6 and 7. Hair 7 replaces hair 6, and a
		// second tap removes it (-1). The mustache 30 from the first tap stays, and it lasts
		// through the restart along with hair 6.
		System.arraycopy(new int[] {30, 6, 7}, 0, r.shop.clothArray, 0, 3);
		d.tap(440, 60);
		d.tap(140, 167);
		d.tap(240, 167);
		assertEquals(6, r.hair);
		d.tap(340, 167);
		assertEquals(7, r.hair);
		d.tap(340, 167);
		assertEquals(-1, r.hair);
		d.tap(240, 167);
		assertEquals(30, r.mustache);
		d.pause();
		r = Device.start().game.rendergame;
		assertEquals(30, r.mustache);
		assertEquals(6, r.hair);
	}

	@Test
	public void microphonePlaysAnOwnedSoundMovingTheMouthOrOffersToTurnSoundOn() {
		start();
		r.shop.soundArray[0] = 1;
		d.game.assets.sounds[1] = heard("s1");
		// The back arrow reaches the menu whose first slot holds sound 1.
		d.tap(40, 60);
		watch();
		d.tap(140, 167);
		assertEquals(Arrays.asList("s1"), played);
		assertTrue(drawsNext(d.game.assets.mouth_eatingR));
		r.soundOn = false;
		// With sound off, the tap asks instead, and yes turns sound on without playing.
		d.tap(140, 167);
		d.yes();
		assertTrue(r.soundOn);
		assertEquals(1, played.size());
	}

	@Test
	public void everyFingerOnThePianoPlaysTheKeyUnderIt() {
		start();
		AssetLoader a = d.game.assets;
		for (int i = 0; i < 7; i++) a.piano[i] = heard("w" + i);
		for (int i = 0; i < 5; i++) a.piano_[i] = heard("b" + i);
		d.tap(40, 60);
		d.tap(320, 60);
		// Fingers stay down, and after each new one every held key plays: w0, then w0 w4, then w0
		// w4 b0.
		d.down(30, 140);
		d.frame();
		d.down(300, 140);
		d.frame();
		d.down(68, 180);
		d.frame();
		assertEquals(Arrays.asList("w0", "w0", "w4", "w0", "w4", "b0"), played);
	}

	@Test
	public void tappingPoopAwayGivesTwentyCoins() {
		start();
		r.poop0 = r.poop2 = true;
		// Only the tap on poop2 removes one: 50 to 70 is twenty for it.
		d.tap(329, 555);
		d.tap(44, 252);
		assertFalse(r.poop2);
		assertTrue(r.poop0);
		assertEquals(70, r.coins);
	}

	@Test
	public void settingsToggleMusicSoundAndNotificationsAndHoldTheRoomUntilClosed() {
		start();
		d.tap(430, 410);
		d.tap(401, 518);
		d.tap(401, 405);
		d.tap(401, 297);
		// While settings is open the forward arrow does nothing. Closing sets shop.screen to -1,
		// and the arrow works again.
		d.tap(440, 60);
		assertFalse(r.musicOn);
		assertFalse(r.soundOn);
		assertFalse(r.notificationsOn);
		assertFalse(d.game.assets.activeMusic.isPlaying());
		assertEquals(0, r.activeMenu);
		d.tap(431, 612);
		assertEquals(-1, r.shop.screen);
		d.tap(440, 60);
		assertEquals(1, r.activeMenu);
	}

	@Test
	public void rateOpensTheStorePageThenLikeAsksAndYesGivesTwoHundredCoins() {
		start();
		// The first tap opens the game's market page. The second asks, and yes opens a web page
		// and pays 200, which is already saved in prefs.
		d.tap(430, 320);
		assertEquals("market://details?id=com.studio.game.pou", shadowOf(d.activity).getNextStartedActivity().getDataString());
		d.tap(430, 320);
		d.yes();
		assertTrue(shadowOf(d.activity).getNextStartedActivity().getDataString().startsWith("https://"));
		assertEquals(250, r.coins);
		assertEquals(250, d.game.prefs.getInteger("coins"));
	}
}
