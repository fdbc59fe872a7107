package com.studio.game.pou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: the ad server stand-in, then MainActivity on the device stand-in. It answers
 * the first-run name prompt with cancel, lets the room run and prints what it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		try (AdServer server = new AdServer(AdServer.AD)) {
			Device device = Device.start();
			Game game = device.game;
			RenderGame room = game.rendergame;
			System.out.println("loaded: " + game.assets.done + ", state " + (game.state == Game.STATE_RUNNING ? "running" : "loading"));
			if (device.dialog() != null) {
				System.out.println("name prompt: cancel");
				device.no();
			}
			for (int second = 1; second <= 5; second++) {
				device.seconds(1);
				System.out.printf("%ds: name %s, coins %d, hunger %.2f, energy %.2f, fun %.2f, health %.2f, happiness %.2f, menu %d%n",
						second, room.name, room.coins, room.bars.hunger, room.bars.energy, room.bars.fun, room.bars.health,
						room.bars.happiness, room.activeMenu);
				if (game.downloader.customAdR != null && second == 3) {
					System.out.println("custom ad of " + game.downloader.packageName + " shown: tap outside closes it");
					device.tap(20, 20);
				}
			}
			System.out.println("music playing: " + game.assets.activeMusic.isPlaying());
		}
	}
}
