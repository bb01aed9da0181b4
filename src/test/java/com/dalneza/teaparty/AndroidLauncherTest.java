/*
 * Checks AndroidLauncher under Robolectric after a full setup. The game view sits in the
 * launcher's frame. The item grid starts hidden, has three columns and an adapter that shares the
 * launcher's list. The banner's request names one test device. The second test fills that list and
 * lays the grid out to see one image cell per item, in order.
 */
package com.dalneza.teaparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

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
		// The launcher's AdView only records the request handed to loadAd, so testDevices is
		// exactly what the launcher's builder added.
		assertEquals(Collections.singletonList("YOUR_TEST_DEVICE_ID"), launcher.mAdView.request.testDevices);
	}

	@Test
	public void itemGridShowsEachItemsDrawableInACell() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		ColorDrawable red = new ColorDrawable(Color.RED);
		ColorDrawable blue = new ColorDrawable(Color.BLUE);
		launcher.list.add(new Item(red));
		launcher.list.add(new Item(blue));
		launcher.adapter.notifyDataSetChanged();
		launcher.recycler.setVisibility(View.VISIBLE);
		// The grid is made visible, then measured and laid out at 300 by 300 pixels so it creates
		// its children; three 100-pixel columns put both cells in the first row.
		launcher.recycler.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		launcher.recycler.layout(0, 0, 300, 300);

		assertEquals(2, launcher.recycler.getChildCount());
		assertSame(red, ((ImageView) launcher.recycler.getChildAt(0)).getDrawable());
		assertSame(blue, ((ImageView) launcher.recycler.getChildAt(1)).getDrawable());
	}
}
