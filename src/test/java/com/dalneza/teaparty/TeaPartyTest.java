package com.dalneza.teaparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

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
		int[] expected = {0, 13, 14, 16};
		float cell = game.menuOverlay.getWidth() / 3;
		float top = game.basketMenuTabBackTop[0].getY() - game.upButton.r.height;
		for (int category = 0; category < 4; category++) {
			int i = 0;
			for (Block b : game.everyStuff) {
				if (b.category != category)
					continue;
				assertEquals(game.menuOverlay.getX() + cell * (i % 3 + 0.5f), b.r.x + b.r.width / 2, 1e-4f);
				assertEquals(top - cell * (i / 3 + 0.5f), b.r.y + b.r.height / 2, 1e-4f);
				i++;
			}
			assertEquals(expected[category], i);
		}
	}
}
