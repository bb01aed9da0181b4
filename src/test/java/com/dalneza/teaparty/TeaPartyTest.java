/*
 * Drives TeaParty through frames played by Device on a 720 by 1280 surface. Setup creates and
 * sizes the surface without loading, so the first test can watch loading and the single frame that
 * builds the table. The others load first, then check rotation, resume after pause, and destroy
 * after the back key.
 */
package com.dalneza.teaparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeaPartyTest {
	Device device;
	TeaParty game;

	@Before
	public void launch() {
		device = new Device(720, 1280);
		game = device.launcher.teaParty;
	}

	@Test
	public void loadingScreenShowsProgressThenOneFrameBuildsTheTable() {
		float progress = game.manager.getProgress();
		boolean rose = false;
		// During each loading frame progress must not fall and the objects must stay unbuilt.
		// Progress must rise at least once and end at 1.
		while (!game.textureLoaded) {
			assertFalse(game.objectsLoaded);
			device.frame();
			assertTrue(game.manager.getProgress() >= progress);
			rose |= game.manager.getProgress() > progress;
			progress = game.manager.getProgress();
		}
		assertTrue(rose);
		assertEquals(1f, progress, 0f);
		assertFalse(game.objectsLoaded);

		device.frame();

		assertTrue(game.objectsLoaded);
		assertTrue(Gdx.input.getInputProcessor() instanceof MyInputProcessor);
		for (int i = 0; i < 4; i++)
			assertEquals(i, game.basketMenuTab[i].category);
		assertEquals(6, game.backgrounds.size);
		assertEquals(43, game.everyStuff.size);
		// Per-category item counts that sum to the 43 in everyStuff; category 0 has none, its six
		// cloths being in backgrounds.
		int[] expected = {0, 13, 14, 16};
		float cell = game.menuOverlay.getWidth() / 3;
		float top = game.basketMenuTabBackTop[0].getY() - game.upButton.r.height;
		for (int category = 0; category < 4; category++) {
			int i = 0;
			for (Block b : game.everyStuff) {
				if (b.category != category)
					continue;
				// Items fill three columns, each a third of the overlay wide, from the top down.
				// For example i = 4 is centred 1.5 cells right of the overlay's left edge and 1.5
				// cells below top.
				assertEquals(game.menuOverlay.getX() + cell * (i % 3 + 0.5f), b.r.x + b.r.width / 2, 1e-4f);
				assertEquals(top - cell * (i / 3 + 0.5f), b.r.y + b.r.height / 2, 1e-4f);
				i++;
			}
			assertEquals(expected[category], i);
		}
	}

	@Test
	public void rotationHandsANewCameraToTheInputAndResizesTheMenu() {
		device.load();
		Camera old = game.camera;
		device.resize(1280, 720);
		assertNotSame(old, game.camera);
		// The landscape viewport is 720/1280 = 0.5625 world units tall, and the menu overlay takes
		// 0.95 of that.
		assertEquals(720f / 1280f, game.camera.viewportHeight, 1e-6f);
		assertEquals(0.95f * 720f / 1280f, game.menuOverlay.getHeight(), 1e-6f);
		// Off the screen's centre, where the old camera would miss the basket.
		device.touch(MotionEvent.ACTION_DOWN, game.basket.r.x + 0.03f, game.basket.r.y + 0.03f);
		device.touch(MotionEvent.ACTION_UP, game.basket.r.x + 0.03f, game.basket.r.y + 0.03f);
		assertTrue(game.menuOptions[0]);
	}

	@Test
	public void resumeShowsTheLoadingScreenAgainAndKeepsTheScene() throws InterruptedException {
		device.load();
		Array<Block> everyStuff = game.everyStuff;
		Block basket = game.basket;
		// Pausing waits for the GL thread, so whileWaiting plays frames on another thread until
		// the pause returns.
		device.whileWaiting(() -> device.controller.pause());
		device.controller.resume();
		device.frame();
		// The loading screen draws its title and two bars, three textures; the empty table two.
		assertEquals(3, game.batch.renderCalls);
		device.frame();
		assertEquals(2, game.batch.renderCalls);
		assertSame(everyStuff, game.everyStuff);
		assertSame(basket, game.basket);
	}

	@Test
	public void destroyAfterTheBackKeyDisposesTheGamesTextures() throws InterruptedException {
		device.load();
		device.key(KeyEvent.KEYCODE_BACK);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(device.launcher.isFinishing());
		device.whileWaiting(() -> device.controller.pause().stop().destroy());
		// libGDX sets a disposed texture's handle to 0, so these show that the textures were
		// released.
		assertEquals(0, game.backgroundTexture.getTextureObjectHandle());
		assertEquals(0, game.removeOverlay.getTextureObjectHandle());
		assertEquals(0, game.menuTexture.getTextureObjectHandle());
	}
}
