// Starts TeaParty where no Android device is: Robolectric is the host and launches AndroidLauncher, and the
// device stand-in (Device) creates the surface and plays the frames until the table is built.
// Run it with: mvn test -Dtest=Start
package com.dalneza.teaparty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Device device = new Device(720, 1280);
		device.load();
		TeaParty game = device.launcher.teaParty;
		System.out.println("TeaParty started: " + game.backgrounds.size + " table cloths and " + game.everyStuff.size
				+ " things in the basket's menu, input by "
				+ com.badlogic.gdx.Gdx.input.getInputProcessor().getClass().getSimpleName());
		device.tap(game.basket);
		System.out.println("Tapped the basket: menu open = " + game.menuOptions[0]);
	}
}
