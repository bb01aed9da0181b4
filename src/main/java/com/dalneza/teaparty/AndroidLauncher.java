/*
 * Sets up the app's main screen: inflates layout_main, embeds the libGDX view of a new TeaParty
 * game in its frame, attaches a three-column grid of Item entries that starts hidden, then
 * initializes mobile ads and loads a banner into the adView.
 */
package com.dalneza.teaparty;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class AndroidLauncher extends AndroidApplication {
	FrameLayout frame;
	View teaPartyView;
	TeaParty teaParty;
	RelativeLayout rootLayout;
	RecyclerView recycler;
	ArrayList<Item> list;
	ItemsAdapter adapter;
	AdView mAdView;
    @Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_main, null);
		setContentView(rootLayout);
		frame = rootLayout.findViewById(R.id.frame);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		teaParty = new TeaParty();
		// initializeForView returns the game's rendering view instead of making it the whole
		// content, which lets it share the layout with the list and the banner.
		teaPartyView = initializeForView(teaParty, config);
		frame.addView(teaPartyView);
		// The list is only created when absent, so the adapter always receives a non-null list.
		if (list == null)
		list = new ArrayList<Item>();
		recycler = rootLayout.findViewById(R.id.recyclerView);
		recycler.setHasFixedSize(true);
		GridLayoutManager lm = new GridLayoutManager(this, 3);
		recycler.setLayoutManager(lm);
		adapter = new ItemsAdapter(this, list);
		recycler.setAdapter(adapter);
		recycler.setVisibility(View.GONE);
		
		
		MobileAds.initialize(getContext(), "YOUR_ADMOB_APP_ID");
		mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
	    mAdView.loadAd(adRequest);
		
		
		
	}
	
}
