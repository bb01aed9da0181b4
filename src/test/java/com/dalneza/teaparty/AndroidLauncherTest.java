package com.dalneza.teaparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	@Test
	public void launchPutsGameInFrameHidesGridAndRequestsTestAd() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

		assertSame(launcher.frame, launcher.teaPartyView.getParent());
		assertEquals(View.GONE, launcher.recycler.getVisibility());
		assertEquals(3, ((GridLayoutManager) launcher.recycler.getLayoutManager()).getSpanCount());
		assertSame(launcher.list, ((ItemsAdapter) launcher.recycler.getAdapter()).list);
		assertEquals(Collections.singletonList("YOUR_TEST_DEVICE_ID"), launcher.mAdView.request.testDevices);
	}
}
