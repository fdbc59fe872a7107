package com.studio.game.pou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.studio.game.pou.util.IabHelper;
import com.studio.game.pou.util.Purchase;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * Slot centres in two columns over three rows, so index 0 and 1 are the top row.
	 */
	private static final float[] SLOT_X = {170, 310, 170, 310, 170, 310}, SLOT_Y = {514, 514, 398, 398, 278, 278};
	private Device device;
	private RenderGame room;
	private Shop shop;

	@After
	public void resetStore() {
		IabHelper.paid = false;
		IabHelper.owned.clear();
	}

	private void start() {
		device = Device.start();
		// Presses No on the dialog showing once the game has started; press throws when none is
		// showing.
		device.no();
		room = device.game.rendergame;
		shop = room.shop;
	}

	private void slot(int i) {
		device.tap(SLOT_X[i], SLOT_Y[i]);
	}

	private void wallet() {
		device.tap(430, 505);
	}

	private void next() {
		device.tap(436, 243);
	}

	private void prev() {
		device.tap(43, 243);
	}

	private void toMenu() {
		device.tap(50, 614);
	}

	/**
	 * Runs frames while the purchase flag stays set, for up to ten seconds of wall time, then
	 * fails if it is still set.
	 */
	private void awaitPurchase() {
		long end = System.currentTimeMillis() + 10000;
		while (shop.boughtCoins && System.currentTimeMillis() < end) device.frame();
		assertFalse(shop.boughtCoins);
	}

	/**
	 * Pages are compared by the name of the texture's file; the cast holds only for textures
	 * loaded from a file.
	 */
	private static String file(TextureRegion region) {
		return ((FileTextureData) region.getTexture().getTextureData()).getFileHandle().nameWithoutExtension();
	}

	private void assertPage(String sheet) {
		assertEquals(sheet, file(device.game.assets.shopR));
	}

	/**
	 * The shop arrays mark the end of their used entries with -1, so comparing the first n entries
	 * checks the contents and where they end.
	 */
	private static int[] head(int[] array, int n) {
		return Arrays.copyOf(array, n);
	}

	@Test
	public void walletOpensTheShopWhoseArrowsReachEveryPageAndReturnAndCloseWork() {
		start();
		wallet();
		assertPage("shop");
		String[][] categories = {
				{"shop_food", "shop_food2", "shop_food3"},
				{"shop_medicine"},
				{"shop_clothes", "shop_clothes2", "shop_clothes3", "shop_clothes4", "shop_clothes5",
						"shop_clothes6", "shop_clothes7", "shop_clothes8", "shop_clothes9", "shop_clothes10"},
				{"shop_sounds", "shop_sounds2"},
				{"shop_body", "shop_eyes"},
				{"shop_rooms", "shop_rooms2", "shop_rooms3", "shop_rooms4"}};
		for (int c = 0; c < 6; c++) {
			String[] pages = categories[c];
			slot(c);
			assertPage(pages[0]);
			// p reaches pages.length so that the last next wraps around: with three food pages the
			// taps show food2, food3, then food again, since 3 % 3 is 0.
			for (int p = 1; p <= pages.length; p++) {
				next();
				assertPage(pages[p % pages.length]);
			}
			// Starting from the first page, the first prev wraps to the last page, and the loop
			// ends back on the first page.
			for (int p = pages.length - 1; p >= 0; p--) {
				prev();
				assertPage(pages[p]);
			}
			toMenu();
			assertPage("shop");
		}
		slot(5);
		// The close spot at this point sets the screen to -1, and the wallet then reopens the shop
		// at its menu.
		device.tap(430, 614);
		assertEquals(-1, shop.screen);
		wallet();
		assertEquals(Shop.SCREEN_MENU, shop.screen);
	}

	@Test
	public void coinsBuyStacksOfFoodAndMedicineOneOfEachPieceAndChooseOwnedLooksForFree() {
		start();
		room.coins = 40000;
		wallet();
		slot(1);
		slot(3);
		slot(3);
		assertArrayEquals(new int[] {3, -1}, head(shop.medicineArray, 2));
		assertEquals(2, shop.medicineQuantity[3]);
		toMenu();
		slot(2);
		slot(0);
		slot(0);
		next();
		slot(5);
		assertArrayEquals(new int[] {0, 11, -1}, head(shop.clothArray, 3));
		toMenu();
		slot(3);
		slot(0);
		slot(0);
		assertArrayEquals(new int[] {0, -1}, head(shop.soundArray, 2));
		// The four charges add up to 2150, which leaves 37850.
		assertEquals(40000 - 200 - 400 - 1100 - 450, room.coins);

		toMenu();
		slot(4);
		slot(1);
		slot(0);
		assertEquals(0, room.body);
		slot(1);
		assertEquals(1, room.body);
		next();
		slot(2);
		slot(0);
		slot(2);
		assertEquals("pupils2", ((AtlasRegion) device.game.assets.pupilsR).name);
		toMenu();
		slot(5);
		slot(1);
		slot(0);
		slot(1);
		assertEquals("bk1", file(device.game.assets.activeBackgroundR));
		prev();
		slot(0);
		slot(0);
		assertEquals(-1, room.diamond);
		slot(0);
		assertEquals(2, room.diamond);
		// 37850 - 400 - 350 - 450 - 17000 gives 19650.
		assertEquals(40000 - 2150 - 400 - 350 - 450 - 17000, room.coins);

		// With 10 coins, tapping an unowned room leaves the chosen room as it was.
		room.coins = 10;
		slot(1);
		assertEquals(2, room.diamond);
		toMenu();
		slot(0);
		next();
		slot(1);
		assertEquals(0, shop.foodQuantity[0]);
		room.coins = 60;
		slot(1);
		slot(1);
		slot(1);
		assertEquals(0, room.coins);
		assertArrayEquals(new int[] {7, -1}, head(shop.foodArray, 2));
		assertEquals(2, shop.foodQuantity[7]);
		device.tap(430, 614);
		assertEquals(RenderGame.ITEM_REFRIGERATOR, room.activeItem);
		assertEquals(0, room.activeMenu);
	}

	/**
	 * Reads Billing's private static key by reflection so that a stored purchase can carry the
	 * payload Billing expects.
	 */
	private static String payload() throws Exception {
		Field key = Billing.class.getDeclaredField("key");
		key.setAccessible(true);
		return (String) key.get(null);
	}

	@Test
	public void bannerBuysTenThousandCoinsOnlyWhenPaidAndAnUnconsumedPurchaseIsCreditedAtStart() throws Exception {
		IabHelper.owned.put("buy_coins", new Purchase("buy_coins", payload()));
		start();
		device.seconds(1);
		// 10050 is the other 10000 plus 50, and the empty owned map shows the purchase was
		// consumed.
		assertEquals(10050, room.coins);
		assertTrue(IabHelper.owned.isEmpty());

		wallet();
		device.tap(236, 98);
		awaitPurchase();
		assertEquals(10050, room.coins);
		slot(0);
		assertPage("shop_food");

		IabHelper.paid = true;
		device.tap(236, 98);
		awaitPurchase();
		device.seconds(1);
		assertEquals(20050, room.coins);
		assertTrue(IabHelper.owned.isEmpty());
	}

	@Test
	public void anUnconsumedPurchaseWithAnotherPayloadIsNeitherConsumedNorCredited() throws Exception {
		// A payload one character off must leave the purchase in the store, unconsumed and not
		// credited.
		IabHelper.owned.put("buy_coins", new Purchase("buy_coins", payload() + "x"));
		Billing billing = new Billing(Robolectric.buildActivity(Activity.class).get());
		assertFalse(billing.isBusy());
		assertFalse(billing.hasPurchasedCoins());
		assertFalse(IabHelper.owned.isEmpty());
	}
}
