// Starts TeaParty where no Android device is: Robolectric is the host and launches AndroidLauncher.
// Run it with: mvn test -Dtest=Start
package com.dalneza.teaparty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		System.out.println("TeaParty launched: game view " + launcher.teaPartyView + " in " + launcher.frame);
	}
}
