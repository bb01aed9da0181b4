/*
 * Exercises TeaParty's touch and key handling on a 720 by 1280 screen that is fully loaded before
 * each test. The helpers turn world points into presses, moves and releases of pointer 0, each
 * followed by one frame. They combine these into taking a menu item into the scene and steering a
 * teapot over a cup. Assertions read the game's fields and Robolectric's record of played sounds.
 */
package com.dalneza.teaparty;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyInputProcessorTest {
	/**
	 * Tolerance for positions that go to screen coordinates and back.
	 */
	static final float NEAR = 0.01f;
	Device device;
	TeaParty game;

	@Before
	public void load() {
		device = new Device(720, 1280);
		device.load();
		game = device.launcher.teaParty;
	}

	static float centreX(Block b) {
		return b.r.x + b.r.width / 2;
	}

	static float centreY(Block b) {
		return b.r.y + b.r.height / 2;
	}

	void press(float x, float y) {
		device.touch(ACTION_DOWN, x, y);
	}

	/**
	 * Waits out the tap window first, so the move counts as a drag instead of being ignored.
	 */
	void moveTo(float x, float y) {
		device.hold();
		device.touch(ACTION_MOVE, x, y);
	}

	void release() {
		device.touch(ACTION_UP, 0, 0);
	}

	void openTab(int tab) {
		device.tap(game.basket);
		device.tap(game.basketMenuTabBack[tab]);
	}

	/**
	 * Returns the index-th block of that category in everyStuff order, or null. Because && skips
	 * i++ on other categories, i counts only matching blocks.
	 */
	Block item(int tab, int index) {
		int i = 0;
		for (Block b : game.everyStuff)
			if (b.category == tab && i++ == index)
				return b;
		return null;
	}

	/** Takes a menu item into the scene and drags the copy's centre to (x, y). */
	Block take(int tab, int index, float x, float y) {
		openTab(tab);
		Block item = item(tab, index);
		// Pressing an item's centre pushes a copy on top of game.stuff, and the same finger drags
		// the copy, so peek returns it.
		press(centreX(item), centreY(item));
		moveTo(x, y);
		release();
		return game.stuff.peek();
	}

	/** Takes a teapot and drags it, finger still down, so that its spout (hitbox) lies inside the cup. */
	Block pourInto(Block cup) {
		Block pot = take(2, 0, -0.25f, -0.5f);
		press(centreX(pot), centreY(pot));
		// The press was at the pot's centre, so that centre follows the finger. The pot's left
		// edge ends 0.14 right of the cup's left edge, and its centre ends 0.004 below the cup's.
		moveTo(cup.r.x + 0.14f + pot.r.width / 2, cup.r.y + cup.r.height / 2 - 0.004f);
		return pot;
	}

	int soundsPlayed() {
		// libGDX's Android audio holds a SoundPool whose Robolectric shadow lists every play, so
		// this counts all sounds played since setup.
		SoundPool pool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
		List<?> played = ReflectionHelpers.getField(Shadow.extract(pool), "playedSounds");
		return played.size();
	}

	@Test
	public void tapOnBasketOpensMenu() {
		device.tap(game.basket);
		assertTrue(game.menuOptions[0]);
	}

	@Test
	public void tapOnTabSelectsItAndShowsItsMenu() {
		openTab(2);
		assertEquals(2, game.tabSelected[0]);
		assertSame(game.manager.get("stuff/tab_3.png", Texture.class), game.menuOverlay.getTexture());
	}

	@Test
	public void tapOnSwatchOfFirstTabPutsItOnTheTable() {
		device.tap(game.basket);
		Block swatch = game.backgrounds.get(4);
		device.tap(swatch);
		assertSame(swatch.t, game.background.getTexture());
	}

	@Test
	public void tapOnItemCopiesItIntoSceneClosesMenuAndTheSameFingerDragsIt() {
		openTab(3);
		Block item = item(3, 1);
		press(centreX(item), centreY(item));
		Block copy = game.stuff.peek();
		assertFalse(game.menuOptions[0]);
		assertNotSame(item, copy);
		assertSame(item.t, copy.t);
		assertSame(item.t2, copy.t2);
		assertSame(item.t3, copy.t3);
		assertEquals(item.type, copy.type);
		assertEquals(item.state, copy.state);
		assertEquals(item.layer, copy.layer);

		moveTo(centreX(item) + 0.1f, centreY(item) + 0.2f);
		release();
		// Dragging from the item's centre shifts the copy by the same 0.1 and 0.2, even though the
		// release is at (0, 0).
		assertEquals(item.r.x + 0.1f, copy.r.x, NEAR);
		assertEquals(item.r.y + 0.2f, copy.r.y, NEAR);
		assertEquals(1, game.stuff.size);
	}

	@Test
	public void holdingDownScrollsItemsUpAndHoldingUpBringsThemBackToTheStart() {
		openTab(1);
		Block first = item(1, 0);
		float start = first.r.y;
		device.hold();
		press(centreX(game.downButton), centreY(game.downButton));
		float moved = first.r.y;
		assertTrue(moved > start);
		device.frame();
		assertTrue(first.r.y > moved);
		for (int i = 0; i < 100; i++)
			device.frame();
		// After 100 frames the scroll is clamped at minus maxHeight, and once released a frame no
		// longer moves the items.
		assertEquals(-game.maxHeight[1], game.tabPosition[1], 1e-5f);
		release();
		moved = first.r.y;
		device.frame();
		assertEquals(moved, first.r.y, 0f);

		device.hold();
		press(centreX(game.upButton), centreY(game.upButton));
		for (int i = 0; i < 100; i++)
			device.frame();
		release();
		assertEquals(start, first.r.y, 1e-5f);
		assertEquals(0f, game.tabPosition[1], 1e-5f);
	}

	@Test
	public void draggingInsideMenuScrollsItemsButNeverAboveTheStart() {
		openTab(1);
		Block first = item(1, 0);
		float start = first.r.y;
		// A third of the overlay's width marks the line between the first and second columns, so
		// this press hits no item.
		float betweenColumns = game.menuOverlay.getX() + game.menuOverlay.getWidth() / 3;
		press(betweenColumns, 0);
		moveTo(betweenColumns, 0.2f);
		assertEquals(start + 0.2f, first.r.y, NEAR);
		// Going 0.5 down from the +0.2 position would leave the items 0.3 below their start. They
		// stop at the start instead, the menu stays open and nothing is copied.
		moveTo(betweenColumns, -0.3f);
		release();
		assertEquals(start, first.r.y, 1e-5f);
		assertTrue(game.menuOptions[0]);
		assertEquals(0, game.stuff.size);
	}

	@Test
	public void closeButtonAndBackKeyCloseTheMenu() {
		device.tap(game.basket);
		device.tap(game.closeMenu);
		assertFalse(game.menuOptions[0]);

		device.tap(game.basket);
		device.key(KeyEvent.KEYCODE_BACK);
		// The back key's effect is checked only after the main looper runs its pending tasks.
		shadowOf(getMainLooper()).idle();
		assertFalse(game.menuOptions[0]);
		assertFalse(device.launcher.isFinishing());
	}

	@Test
	public void backKeyWithNoMenuOpenLeaves() {
		device.key(KeyEvent.KEYCODE_BACK);
		shadowOf(getMainLooper()).idle();
		assertTrue(device.launcher.isFinishing());
	}

	@Test
	public void pressTakesTopmostBlockLayerOneFirstAndTheBasketOnlyWhenNoBlockIsHit() {
		Block plate = take(1, 0, 0, 0.35f);
		Block cup = take(2, 6, 0, 0.35f);
		Block lastPlate = take(1, 1, 0, 0.35f);

		// The cup is taken at this point although both plates cover it and the last plate was
		// added after it.
		press(0, 0.35f);
		assertSame(cup, game.stuff.peek());
		moveTo(0.3f, 0.6f);
		release();
		assertEquals(0.6f, centreY(cup), NEAR);

		float basketX = game.basket.r.x;
		// With the cup moved away, 0.21 still hits both plates, and the later one is taken. The
		// first plate and the basket stay put.
		press(0, 0.21f);
		assertSame(lastPlate, game.stuff.peek());
		moveTo(-0.3f, 0.6f);
		release();
		assertEquals(-0.3f, centreX(lastPlate), NEAR);
		assertEquals(0f, centreX(plate), NEAR);
		assertEquals(basketX, game.basket.r.x, 0f);

		press(0, -0.1f);
		moveTo(0.1f, -0.1f);
		release();
		assertEquals(basketX + 0.1f, game.basket.r.x, NEAR);
	}

	@Test
	public void blockDroppedInsideBasketShowsCrossAndGoesButAFreshCopySurvivesItsFirstDrop() {
		Block block = take(1, 0, 0, 0);
		// A copy dropped at the centre, inside the basket, survives the frame after its first
		// drop.
		device.frame();
		assertTrue(game.stuff.contains(block, true));

		press(0, 0);
		moveTo(0, 0.5f);
		assertNull(block.overlay);
		// Back near the centre the cross overlay shows, and a release there removes the block on
		// the next frame.
		moveTo(0, 0.02f);
		assertSame(game.removeOverlay, block.overlay);
		release();
		device.frame();
		assertFalse(game.stuff.contains(block, true));
	}

	@Test
	public void eachTapOnFoodBitesWithASoundUntilItIsGone() {
		Block food = take(3, 0, 0, 0.5f);
		// A fresh food copy starts at 2. Each tap bites once with a sound, and the third tap
		// removes it on the next frame.
		assertEquals(2, food.state);
		device.tap(food);
		assertEquals(1, food.state);
		device.tap(food);
		assertEquals(0, food.state);
		device.tap(food);
		device.frame();
		assertFalse(game.stuff.contains(food, true));
		assertEquals(3, soundsPlayed());
	}

	@Test
	public void potWithSpoutOverCupPoursHalfThenFullUntilReleased() {
		Block cup = take(2, 6, 0.25f, 0.5f);
		Block pot = pourInto(cup);
		// While the finger holds the spout over the cup, the pot is toggled on and the cup reaches
		// state 1. One more move brings it to 2, and release turns the pot off.
		assertTrue(pot.toggle);
		assertEquals(1, cup.state);
		device.touch(ACTION_MOVE, centreX(pot) + 0.01f, centreY(pot));
		assertEquals(2, cup.state);
		release();
		assertFalse(pot.toggle);
	}

	@Test
	public void tapOnCupWithTeaDrinksAStepWithASoundAndAnEmptyCupStaysSilent() {
		Block cup = take(2, 6, 0.25f, 0.5f);
		pourInto(cup);
		release();
		// pourInto stopped after one move, so the cup holds state 1. A tap drinks it to 0 with one
		// sound, and a tap on the empty cup plays nothing.
		device.tap(cup);
		assertEquals(0, cup.state);
		assertEquals(1, soundsPlayed());
		device.tap(cup);
		assertEquals(0, cup.state);
		assertEquals(1, soundsPlayed());
	}

	@Test
	public void unmovedPressIsATapEvenWhenHeldButAHeldDragIsNot() {
		Block food = take(3, 0, 0, 0.5f);
		// A press held past the tap window but never moved still bites once, from 2 to 1. The
		// following 0.05 drag does not bite.
		press(0, 0.5f);
		device.hold();
		release();
		assertEquals(1, food.state);

		press(0, 0.5f);
		moveTo(0.05f, 0.5f);
		release();
		assertEquals(1, food.state);
	}
}
