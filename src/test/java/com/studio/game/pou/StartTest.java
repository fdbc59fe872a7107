/*
 * Launches the game on the simulated phone and checks that loading finished, with manager progress
 * at 1 and the font, pupils and 58 cloth and cloth-icon regions present. It then runs two seconds
 * of frames and checks that the game still runs and its music plays.
 */
package com.studio.game.pou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchLoadsEveryAssetAndRunsTheRoom() {
		Device device = Device.start();
		AssetLoader assets = device.game.assets;
		assertEquals(Game.STATE_RUNNING, device.game.state);
		assertTrue(assets.done);
		assertEquals(1f, assets.manager.getProgress(), 0);
		assertNotNull(assets.font);
		assertNotNull(assets.pupilsR);
		for (int i = 0; i < 58; i++) {
			assertNotNull(assets.clothR[i]);
			assertNotNull(assets.icon_clothR[i]);
		}
		device.seconds(2);
		assertEquals(Game.STATE_RUNNING, device.game.state);
		assertTrue(assets.activeMusic.isPlaying());
	}
}
