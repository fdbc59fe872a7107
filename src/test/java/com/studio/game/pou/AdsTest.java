/*
 * Checks the ad flows from outside, through Device and AdServer: banner visibility, coins, the
 * store activity that is started and how often the interstitial shows.
 */
package com.studio.game.pou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * A tap outside the custom ad closes it without paying: coins stay at the starting 50 and no
	 * activity is started.
	 */
	@Test
	public void bannerHidesWhileTheCustomAdIsUpAndInterstitialsComeAtMostEvery200Seconds() throws Exception {
		try (AdServer server = new AdServer(AdServer.AD)) {
			Device device = Device.start();
			View banner = device.activity.adView;
			assertEquals(View.VISIBLE, banner.getVisibility());
			device.no();
			device.seconds(2);
			assertEquals(View.GONE, banner.getVisibility());
			device.tap(20, 20);
			assertEquals(View.VISIBLE, banner.getVisibility());
			assertEquals(50, device.game.rendergame.coins);
			assertNull(shadowOf(device.activity).getNextStartedActivity());

			// Reads the private interstitial and its listener by reflection, then wraps that
			// listener so each close counts as one showing and still reaches it.
			InterstitialAd interstitial = (InterstitialAd) field(MainActivity.class, "interstitial").get(device.activity);
			AdListener reload = (AdListener) field(InterstitialAd.class, "listener").get(interstitial);
			int[] shown = {0};
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					shown[0]++;
					reload.onAdClosed();
				}
			});
			// Taps on the forward arrow at (440, 60): none shows about 2 s in, one by about 40 s,
			// none 195 s after that one and a second 201 s after it, which brackets a 200-second
			// gap.
			device.tap(440, 60);
			assertEquals(0, shown[0]);
			device.seconds(38);
			device.tap(440, 60);
			assertEquals(1, shown[0]);
			device.tap(440, 60);
			assertEquals(1, shown[0]);
			device.seconds(195);
			device.tap(440, 60);
			assertEquals(1, shown[0]);
			device.seconds(6);
			device.tap(440, 60);
			assertEquals(2, shown[0]);
		}
	}

	/**
	 * getDeclaredField sees only fields declared on owner itself, and setAccessible allows reading
	 * private ones.
	 */
	private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * The ad waits while the name prompt is open, then the image replaces the banner. Tapping it
	 * pays 1000 (50 to 1050) and opens the market page of the served package. After pause and a
	 * restart the package downloads again, but nothing is offered and the coins are kept.
	 */
	@Test
	public void tappedImageAdPaysOpensItsStorePageAndIsNeverOfferedAgain() throws Exception {
		try (AdServer server = new AdServer(AdServer.AD)) {
			Device device = Device.start();
			device.seconds(2);
			assertEquals(View.VISIBLE, device.activity.adView.getVisibility());
			device.no();
			device.seconds(2);
			assertEquals(View.GONE, device.activity.adView.getVisibility());
			assertNull(device.dialog());
			device.tap(240, 400);
			assertEquals(1050, device.game.rendergame.coins);
			assertEquals(View.VISIBLE, device.activity.adView.getVisibility());
			Intent store = shadowOf(device.activity).getNextStartedActivity();
			assertEquals("market://details?id=com.example.adplaceholder", store.getDataString());
			device.pause();

			device = Device.start();
			device.seconds(3);
			assertEquals("com.example.adplaceholder", device.game.downloader.packageName);
			assertEquals(View.VISIBLE, device.activity.adView.getVisibility());
			assertNull(device.dialog());
			assertEquals(1050, device.game.rendergame.coins);
		}
	}

	/**
	 * Without ad.png the text becomes a prompt, and its yes pays the same 1000. The second server
	 * offers the game's own package with an image, which brings up neither the prompt nor the
	 * image.
	 */
	@Test
	public void withoutImageAPromptOffersTheAdAndTheAppsOwnPackageIsNeverOffered() throws Exception {
		try (AdServer server = new AdServer(ad("com.example.other", "Try it?"))) {
			Device device = Device.start();
			device.no();
			device.seconds(2);
			assertEquals("Try it?", shadowOf(device.dialog()).getMessage());
			assertEquals(View.GONE, device.activity.adView.getVisibility());
			device.yes();
			assertEquals(1050, device.game.rendergame.coins);
			assertEquals("market://details?id=com.example.other", shadowOf(device.activity).getNextStartedActivity().getDataString());
		}
		Path own = ad("com.studio.game.pou", "Ours?");
		Files.copy(AdServer.AD.resolve("ad.png"), own.resolve("ad.png"));
		try (AdServer server = new AdServer(own)) {
			Device device = Device.start();
			device.seconds(3);
			assertEquals("com.studio.game.pou", device.game.downloader.packageName);
			assertNull(device.dialog());
			assertEquals(View.VISIBLE, device.activity.adView.getVisibility());
		}
	}

	/**
	 * Writes only the package and text parts, so the server has no image to give.
	 */
	private static Path ad(String packageName, String text) throws Exception {
		Path folder = Files.createTempDirectory("ad");
		Files.write(folder.resolve("package"), packageName.getBytes());
		Files.write(folder.resolve("text"), text.getBytes());
		return folder;
	}
}
