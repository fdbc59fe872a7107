/*
 * Exercises room services that reach Android, checked through Robolectric shadows: sharing a
 * photo, the exit dialog, language choice and switching music between the room and the games.
 */
package com.studio.game.pou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.badlogic.gdx.audio.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RoomServicesTest {

	/**
	 * The camera at (430, 600) shares through a chooser wrapping ACTION_SEND, with the download
	 * text and moy.png. The shared copy must be 240x400, half the 480x800 full copy.
	 */
	@Test
	public void cameraSharesTheHalfSizeCopyOfThePhotoJustTaken() {
		Device device = Device.start();
		device.no();
		device.tap(430, 600); // camera
		Intent chooser = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(device.activity.str_download, send.getStringExtra(Intent.EXTRA_TEXT));
		Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(shared.getPath().endsWith("/moy_pet/moy.png"));
		assertEquals("480x800", size(new File(Environment.getExternalStorageDirectory(), "moy_pet/moy_hd.png").getPath()));
		assertEquals("240x400", size(shared.getPath()));
		// a photo that is gone when it is shrunk leaves the last copy as it was (decoding gives null, as on a phone)
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		new File(Environment.getExternalStorageDirectory(), "moy_pet/moy_hd.png").delete();
		device.activity.compress();
		device.frame();
		assertEquals("240x400", size(shared.getPath()));
	}

	/**
	 * inJustDecodeBounds fills only outWidth and outHeight, without building a bitmap.
	 */
	private static String size(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		return bounds.outWidth + "x" + bounds.outHeight;
	}

	/**
	 * No keeps the game running, and only yes finishes the activity.
	 */
	@Test
	public void backInTheRoomAsksAndOnlyYesCloses() {
		Device device = Device.start();
		device.no();
		device.back();
		assertEquals(device.game.lang.exit, shadowOf(device.dialog()).getMessage());
		device.no();
		device.seconds(1);
		assertFalse(device.activity.isFinishing());
		assertEquals(Game.STATE_RUNNING, device.game.state);
		device.back();
		device.yes();
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void deviceLanguagePicksStringsDialogWordsAndFont() {
		String[][] cases = {{"pt", "Loja", "Sim", "Não", "font.png"}, {"es", "Tienda", "Sí", "No", "font.png"},
				{"ru", "Магазин", "Да", "Нет", "font_other_0.png"}, {"pl", "Sklep", "Tak", "Nie", "font_other_0.png"},
				{"de", "Shop", "Yes", "No", "font.png"}};
		// A saved name skips the first-run prompt, so back opens the exit dialog. Portuguese,
		// Spanish and German load font.png, Russian and Polish load font_other_0.png, and German
		// takes the English words.
		RuntimeEnvironment.getApplication().getSharedPreferences("frojopet", 0).edit().putString("name", "Moy").commit();
		for (String[] c : cases) {
			Locale.setDefault(new Locale(c[0]));
			Device device = Device.start();
			device.back();
			AlertDialog dialog = device.dialog();
			assertEquals(c[1], device.game.lang.shop);
			assertEquals(c[2], dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
			assertEquals(c[3], dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
			assertTrue(device.game.assets.manager.isLoaded(c[4]));
			device.no();
		}
	}

	@Test
	public void musicFadesInPausesWhenOffAndEachGamePlaysItsOwn() {
		Device device = Device.start();
		device.no();
		AssetLoader assets = device.game.assets;
		assertSame(assets.music, assets.activeMusic);
		assertTrue(assets.music.isPlaying());
		device.tap(430, 413); // settings
		device.tap(401, 518); // music off
		assertFalse(assets.music.isPlaying());
		device.tap(401, 518);
		assertTrue(assets.music.isPlaying());
		device.tap(431, 612); // close
		device.tap(300, 60); // console
		Music[] tracks = {assets.music_bee, assets.music_boat, assets.music_jump, assets.music_car, assets.music_car,
				assets.music_boat, assets.music_boat, assets.music_bee, assets.music_jump, assets.music_bee};
		// Slot i sits at x 60 + 120 * (i % 4), and at i 4 and 8 the loop first steps to the next
		// row. Each game track is at volume 0.1 a second in, and back restores the room music
		// within half a second.
		for (int i = 0; i < 10; i++) {
			if (i == 4 || i == 8) device.tap(310, 240); // next row
			device.tap(60 + 120 * (i % 4), 165);
			device.seconds(1);
			assertSame(tracks[i], assets.activeMusic);
			assertTrue(tracks[i].isPlaying());
			assertFalse(assets.music.isPlaying());
			assertEquals(0.1f, assets.activeMusic.getVolume(), 0.01f);
			device.back();
			device.seconds(0.5f);
			assertSame(assets.music, assets.activeMusic);
			assertTrue(assets.music.isPlaying());
		}
	}
}
