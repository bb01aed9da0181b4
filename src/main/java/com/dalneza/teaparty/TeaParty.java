/*
 * Runs a libGDX app that draws a tiled background, a basket and the blocks in stuff, plus a tabbed
 * menu whose items scroll per category. create queues every texture and sound on one AssetManager
 * but finishes loading only the title, bar and atlas assets at once. render then works in three
 * stages chosen by textureLoaded and objectsLoaded. First it draws a progress bar while
 * manager.update() loads the rest. Then, in a single frame, it builds every sprite and block from
 * the loaded assets and installs MyInputProcessor with this object. From then on it draws the
 * scene each frame, reading the public fields menuOptions, tabSelected, buttonUpDown, toScroll and
 * stuff.
 */
package com.dalneza.teaparty;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class TeaParty extends ApplicationAdapter {
	public OrthographicCamera camera;
	public SpriteBatch batch;
	public Texture backgroundTexture;
	Texture loading;
	Texture loadingBarBack;
	Texture loadingBar;
	public Texture removeOverlay;
	public Texture menuTexture;
	public Sprite background;
	public TextureRegion backgroundRegion;
	TextureRegion screenTop;
	public TextureRegion menuRegion;
	public Sprite menuOverlay;
	/**
	 * Blocks placed in the scene; render draws those with layer 0, then layer 1, and drops any
	 * whose type is -1 after the frame is drawn.
	 */
	public Array<Block> stuff;
	/**
	 * Menu items built by StuffFactory; only those whose category equals the selected tab are
	 * drawn and scrolled.
	 */
	public Array<Block> everyStuff;
	public Array<Block> backgrounds;
	public Sprite[] basketMenuTabBackTop;
	public Sprite[] basketMenuTabBackBottom;
	public Block[] basketMenuTab;
	public Block[] basketMenuTabBack;
	/**
	 * A one-element array holding the selected tab index, 0 to 3, which also indexes tabPosition,
	 * maxHeight and the tab sprite arrays.
	 */
	public int[] tabSelected;
	public Texture basketTexture;
	public Block basket;
	public Block closeMenu;
	/**
	 * Scroll limit per tab; create's empty array is replaced by StuffFactory's own array once the
	 * objects are built.
	 */
	public float[] maxHeight;
	public Block upButton;
	public Block downButton;
	public int mostItems;
	/**
	 * Scroll offset per tab: 0 at the top, and it goes down toward -maxHeight as items move.
	 */
	public float[] tabPosition;
	/**
	 * Only element 0 is read; when it is true, render draws the menu and applies scrolling.
	 */
	public boolean[] menuOptions;
	public BitmapFont font;
	/**
	 * Amount subtracted from tabPosition each frame while buttonUpDown is true; this class never
	 * assigns it.
	 */
	public float toScroll;
	public StuffFactory stuffFactory;
	public AssetManager manager;
	public boolean textureLoaded;
	public boolean objectsLoaded;
	public boolean buttonUpDown;
	public boolean bypass;
	float w, h;//width & height of screen.
	float menuSizeWidth;
	float menuSizeHeight;
	float menuSizeHeightOffset;
	boolean showMenu = false;
	
	@Override
	public void create () {
		mostItems = 12;
		bypass = true;
		menuSizeWidth = 1;
		menuSizeHeight = 0.95f;
		menuSizeHeightOffset = 0.05f;
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		textureLoaded = false;
		objectsLoaded = false;
		buttonUpDown = false;
 
		menuOptions = new boolean[1];
		// The view is 1 unit wide and h/w tall, centred on the origin, so x runs from -0.5 to 0.5.
		// With an 800x480 screen, h/w is 0.6 and y runs from -0.3 to 0.3; every layout figure
		// below is in these units.
		camera = new OrthographicCamera(1, h / w);
		batch = new SpriteBatch();
		
		TextureAtlas textureatlas = new TextureAtlas();
		// An empty atlas has no regions, so findRegion returns null and BitmapFont takes its page
		// image from the .fnt file itself.
		font = new BitmapFont(Gdx.files.internal("stuff/Sniglet.fnt"), textureatlas.findRegion("stuff/Sniglet"), false);

		manager = new AssetManager();
		manager.load("stuff/Title.jpg", Texture.class);
		manager.load("stuff/allbar.png", Texture.class);
		manager.load("stuff/allbar2.png", Texture.class);
		manager.load("data/uiskin.atlas", TextureAtlas.class);
		// Blocks until these four assets are ready, because the loading screen drawn by render
		// needs the title and bar textures from the very first frame.
		manager.finishLoading();

		Array<String> allAssets = manager.getAssetNames();
		// At this point only the assets loaded above are present, so only those textures get
		// linear filtering; the atlas is skipped by the Texture check.
		for (Iterator<String> names = allAssets.iterator(); names.hasNext(); ) {
			String name = names.next();
			if(manager.isLoaded(name, Texture.class)) {
				Texture t = manager.get(name, Texture.class);
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}

		loading = manager.get("stuff/Title.jpg",Texture.class);
		loadingBar = manager.get("stuff/allbar.png",Texture.class);
		loadingBarBack = manager.get("stuff/allbar2.png",Texture.class);

		// These are only queued; render's loading stage calls manager.update() once per frame
		// until all of them are done.
		manager.load("teaparty1/tartan1.png",Texture.class);
		manager.load("teaparty1/tartan2.png",Texture.class);
		manager.load("teaparty1/tartan3.png",Texture.class);
		manager.load("teaparty1/polka1.png",Texture.class);
		manager.load("teaparty1/polka2.png",Texture.class);
		manager.load("teaparty1/polka3.png",Texture.class);
		manager.load("teaparty1/basket.png",Texture.class);	
		manager.load("stuff/tab_1.png", Texture.class);
		manager.load("stuff/tab_2.png", Texture.class);
		manager.load("stuff/tab_3.png", Texture.class);
		manager.load("stuff/tab_4.png", Texture.class);
		manager.load("stuff/tab.png", Texture.class);
		manager.load("stuff/tabselected.png", Texture.class);
		manager.load("stuff/menu.png", Texture.class);
		manager.load("stuff/cross.png", Texture.class);
		manager.load("stuff/CloseButton.png", Texture.class);
		manager.load("stuff/up.png",Texture.class);
		manager.load("stuff/down.png",Texture.class);

		manager.load("teaparty1/plate1.png",Texture.class);
		manager.load("teaparty1/plate2.png",Texture.class);
		manager.load("teaparty1/plate3.png",Texture.class);
		manager.load("teaparty1/plate4.png",Texture.class);
		manager.load("teaparty1/plate5.png",Texture.class);
		manager.load("teaparty1/plate6.png",Texture.class);
		manager.load("teaparty1/teacup_1.png",Texture.class);
		manager.load("teaparty1/teacup_full_1.png",Texture.class);
		manager.load("teaparty1/teacup_half_1.png",Texture.class);
		manager.load("teaparty1/teacup_2.png",Texture.class);
		manager.load("teaparty1/teacup_full_2.png",Texture.class);
		manager.load("teaparty1/teacup_half_2.png",Texture.class);
		manager.load("teaparty1/teacup_3.png",Texture.class);
		manager.load("teaparty1/teacup_full_3.png",Texture.class);
		manager.load("teaparty1/teacup_half_3.png",Texture.class);
		manager.load("teaparty1/teacup_4.png",Texture.class);
		manager.load("teaparty1/teacup_full_4.png",Texture.class);
		manager.load("teaparty1/teacup_half_4.png",Texture.class);
		manager.load("teaparty1/teacup_5.png",Texture.class);
		manager.load("teaparty1/teacup_full_5.png",Texture.class);
		manager.load("teaparty1/teacup_half_5.png",Texture.class);
		manager.load("teaparty1/teacup_6.png",Texture.class);
		manager.load("teaparty1/teacup_full_6.png",Texture.class);
		manager.load("teaparty1/teacup_half_6.png",Texture.class);
		manager.load("teaparty1/teapot1.png",Texture.class);
		manager.load("teaparty1/teapot2.png",Texture.class);
		manager.load("teaparty1/teapot3.png",Texture.class);
		manager.load("teaparty1/teapot4.png",Texture.class);
		manager.load("teaparty1/teapot5.png",Texture.class);
		manager.load("teaparty1/teapot6.png",Texture.class);
		manager.load("teaparty1/teapouring.png",Texture.class);


		manager.load("chef1/Plate.png",Texture.class);
		manager.load("chef1/Plat2.png",Texture.class);
		manager.load("chef1/Plat3.png",Texture.class);
		manager.load("chef1/Plat4.png",Texture.class);
		manager.load("chef1/Plat5.png",Texture.class);
		manager.load("chef1/Apple.png",Texture.class);
		manager.load("chef1/AppleBite.png",Texture.class);
		manager.load("chef1/AppleBite2.png",Texture.class);
		manager.load("chef1/Cake.png",Texture.class);
		manager.load("chef1/Cakebite.png",Texture.class);
		manager.load("chef1/Cakebite2.png",Texture.class);
		manager.load("chef1/Cookie.png",Texture.class);
		manager.load("chef1/Cookiebite.png",Texture.class);
		manager.load("chef1/Cookiebite2.png",Texture.class);
		manager.load("chef1/Dona1.png",Texture.class);
		manager.load("chef1/Dona1bite.png",Texture.class);
		manager.load("chef1/Dona1bite1.png",Texture.class);
		manager.load("chef1/Dona2.png",Texture.class);
		manager.load("chef1/Dona2bite.png",Texture.class);
		manager.load("chef1/Dona2bite1.png",Texture.class);
		manager.load("chef1/Egg.png",Texture.class);
		manager.load("chef1/Egg2.png",Texture.class);
		manager.load("chef1/Egg3.png",Texture.class);
		manager.load("chef1/Pizza.png",Texture.class);
		manager.load("chef1/Pizzabite.png",Texture.class);
		manager.load("chef1/Pizzabite1.png",Texture.class);
		manager.load("chef1/Sandwich.png",Texture.class);
		manager.load("chef1/SandwichBite.png",Texture.class);
		manager.load("chef1/SandwichBite2.png",Texture.class);
		manager.load("chef1/plate2.png",Texture.class);
		manager.load("chef1/dango.png",Texture.class);
		manager.load("chef1/dangobite.png",Texture.class);
		manager.load("chef1/dangobite2.png",Texture.class);
		manager.load("chef1/dango2.png",Texture.class);
		manager.load("chef1/dango2bite.png",Texture.class);
		manager.load("chef1/dango2bite2.png",Texture.class);
		manager.load("chef1/onigiri.png",Texture.class);
		manager.load("chef1/onigiribite.png",Texture.class);
		manager.load("chef1/onigiribite2.png",Texture.class);
		manager.load("chef1/bread.png",Texture.class);
		manager.load("chef1/bread2.png",Texture.class);
		manager.load("chef1/bread3.png",Texture.class);
		manager.load("chef1/cam.png",Texture.class);
		manager.load("chef1/cam2.png",Texture.class);
		manager.load("chef1/cam3.png",Texture.class);
		manager.load("chef1/salad.png",Texture.class);
		manager.load("chef1/salad2.png",Texture.class);
		manager.load("chef1/salad3.png",Texture.class);


		manager.load("teaparty2/fortunecookie_1.png",Texture.class);
		manager.load("teaparty2/fortunecookie_2.png",Texture.class);
		manager.load("teaparty2/fortunecookie_3.png",Texture.class);
		manager.load("teaparty2/mooncake_1.png",Texture.class);
		manager.load("teaparty2/mooncake_2.png",Texture.class);
		manager.load("teaparty2/mooncake_3.png",Texture.class);
		manager.load("teaparty2/mooncake_4.png",Texture.class);
		manager.load("teaparty2/plate7.png",Texture.class);
		manager.load("teaparty2/teacup_7.png",Texture.class);
		manager.load("teaparty2/teacup_full_7.png",Texture.class);
		manager.load("teaparty2/teacup_half_7.png",Texture.class);
		manager.load("teaparty2/teapot7.png",Texture.class);

		manager.load("stuff/bite.wav",Sound.class);
		manager.load("stuff/drink.mp3",Sound.class);
		
		stuff = new Array<Block>();
		everyStuff = new Array<Block>();
		backgrounds = new Array<Block>();

		basketMenuTabBackTop = new Sprite[4];
		basketMenuTabBackBottom = new Sprite[4];
		basketMenuTab = new Block[4];
		basketMenuTabBack = new Block[4];
		tabSelected = new int[1];
		tabSelected[0] = 0;
		tabPosition = new float[4];
		maxHeight = new float[4];
		
		// Allow for a back key
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void dispose () {
		batch.dispose();
		// The scene's textures exist only once the objects are built.
		if(objectsLoaded) {
			// These three textures come from the manager, as do all of stuffFactory's assets.
			backgroundTexture.dispose();
			removeOverlay.dispose();
			menuTexture.dispose();
			stuffFactory.dispose();
		}
		manager.dispose();
		font.dispose();
	}

	@Override
	public void render () {
		Gdx.gl.glClearColor(0, 1, 1, 1);
		// The coverage buffer is cleared only when the buffer format reports coverage sampling;
		// otherwise the extra flag is 0.
		Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_COLOR_BUFFER_BIT
				| (Gdx.graphics.getBufferFormat().coverageSampling?GL20.GL_COVERAGE_BUFFER_BIT_NV:0));
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		Sprite temp;
		Block b;
		int i;
		float step;
		Iterator<Block> iter;
		
		if(!textureLoaded) {
			batch.begin();
			// The title fills the whole view. The bar sits a quarter of the view height below
			// centre, and its width scales with loading progress, so at progress 0.5 it spans 0.5
			// of the 1-unit view.
			batch.draw(loading,-.5f,-h / w / 2f,1f,h / w);
			batch.draw(loadingBarBack, -.5f,-h / w / 4f, 1f, 0.1f);
			batch.draw(loadingBar, -.5f,-h / w / 4f, 1f * manager.getProgress(), 0.1f);
			batch.end();
			// update() loads a slice of the queue and returns true once the queue is empty; the
			// next frame then moves on to building objects.
			if(manager.update())
				textureLoaded = true;
		} else if(!objectsLoaded) {
			Array<String> allAssets = manager.getAssetNames();
			// Runs again now that the whole queue is loaded, so every texture gets linear
			// filtering, including the first three, which are set again.
			for (Iterator<String> names = allAssets.iterator(); names.hasNext(); ) {
				String name = names.next();
				if(manager.isLoaded(name, Texture.class)) {
					Texture t = manager.get(name, Texture.class);
					t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				}
			}

			removeOverlay = manager.get("stuff/cross.png", Texture.class);
			backgroundTexture = manager.get("teaparty1/tartan1.png", Texture.class);
			// With Repeat wrap, pulling u and v down to -5 makes the region sample the texture
			// several times across, tiling the pattern over the sprite.
			backgroundTexture.setWrap(TextureWrap.Repeat,TextureWrap.Repeat);
			backgroundRegion = new TextureRegion(backgroundTexture,0,0,128,128);
			backgroundRegion.setU(-5);
			backgroundRegion.setV(-5);
			background = new Sprite(backgroundRegion);
			// A square h/w on each side, centred on the origin.
			background.setSize(h / w, h / w);
			background.setOrigin(background.getWidth() , background.getHeight());
			background.setPosition(-background.getWidth()/2,-background.getHeight()/2);

			menuTexture = manager.get("stuff/tab_1.png",Texture.class);
			menuRegion = new TextureRegion(menuTexture, 190, 10, 643, 1005);
			menuOverlay = new Sprite(menuRegion);
			// Full view width and 95% of view height, centred, then lowered by 0.05 units.
			menuOverlay.setSize(menuSizeWidth, menuSizeHeight * h / w);
			menuOverlay.setOrigin(menuOverlay.getWidth() , menuOverlay.getHeight());
			menuOverlay.setPosition(-menuOverlay.getWidth()/2,-menuOverlay.getHeight()/2 - menuSizeHeightOffset);

			for(i = 0; i < 4; i++) {
				// Pixel sizes of the strips cut from each tab texture: 643 wide, with a top strip
				// 140 tall and a bottom strip 30 tall.
				Vector3 tab1 = new Vector3(643,140,0);
				Vector3 tab2 = new Vector3(643,30,0);
				
				Texture tabTexture = manager.get("stuff/tab_" + (i+1) + ".png", Texture.class);
				TextureRegion topRegion = new TextureRegion(tabTexture,190,10,(int)tab1.x,(int)tab1.y);
				temp = new Sprite(topRegion);
				temp.setOrigin(0, 0);
				// The strip height is scaled in proportion to its pixel height. With h/w = 0.6,
				// the menu is 0.57 tall and the top strip comes out at 140/995 × 0.57 ≈ 0.080
				// units.
				temp.setSize(menuSizeWidth, (tab1.y/995f * (menuSizeHeight * h / w)));
				camera.unproject(tab1);
				// The top strip's top edge is aligned with the menu's top edge.
				temp.setPosition(menuOverlay.getX(), menuOverlay.getY() + menuOverlay.getHeight() - temp.getHeight());
				basketMenuTabBackTop[i] = temp;

				// The bottom strip takes the last 30 pixel rows of the 10–1015 band used for the
				// menu region, starting at row 985.
				TextureRegion bottomRegion = new TextureRegion(tabTexture,190,(int)(1015-tab2.y), (int)tab2.x, (int)tab2.y);
				temp = new Sprite(bottomRegion);
				temp.setOrigin(0, 0);
				temp.setSize(menuSizeWidth, (tab2.y/995f * (menuSizeHeight * h / w)));
				camera.unproject(tab1);
				// Aligned with the menu's bottom edge.
				temp.setPosition(menuOverlay.getX(), menuOverlay.getY());
				basketMenuTabBackBottom[i] = temp;
			}
			
			upButton = new Block(manager.get("stuff/up.png",Texture.class));
			// The up button takes the left half of the view (x from -0.48 to 0) and the down
			// button the right half. Both sit directly under the top tab strip, which is why the
			// strips are built first.
			upButton.r.width = 0.48f;
			upButton.r.height = 0.1f;
			upButton.r.x = -0.48f;
			upButton.r.y = basketMenuTabBackTop[0].getY() - upButton.r.height;

			downButton = new Block(manager.get("stuff/down.png",Texture.class));
			downButton.r.width = 0.48f;
			downButton.r.height = 0.1f;
			downButton.r.x = 0;
			downButton.r.y = basketMenuTabBackTop[0].getY() - downButton.r.height;

			closeMenu = new Block(manager.get("stuff/CloseButton.png", Texture.class));
			// The close button sits at the menu's right edge, just above its top edge.
			closeMenu.r.width = h / w / 7f;
			closeMenu.r.height = 0.1f;
			closeMenu.r.x = menuOverlay.getX() + menuOverlay.getWidth() - closeMenu.r.width;
			closeMenu.r.y = menuOverlay.getY() + menuOverlay.getHeight();
			
			basketTexture = manager.get("teaparty1/basket.png",Texture.class);
			basket = new Block(basketTexture);
			// Enlarges the basket's rectangle by half and moves it left and down by half its new
			// size.
			basket.r.height *= 1.5f;
			basket.r.width *= 1.5f;
			basket.r.x -= basket.r.width / 2f;
			basket.r.y -= basket.r.height / 2f;
			
			// Each tab's icon is 0.1 units square, and its category equals its array index, so tab
			// i shows items of category i. Tab 0 shows background swatches rather than items.
			float tabBlockScale = 0.1f;
			b = new Block(manager.get("teaparty1/tartan1.png", Texture.class));
			b.t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			b.r.width = tabBlockScale;
			b.r.height = tabBlockScale;
			b.category = 0;
			basketMenuTab[0] = b;
			
			b = new Block(manager.get("stuff/tab.png", Texture.class));
			// t2 holds the selected look; render sets toggle to true only on the tab whose index
			// equals tabSelected[0].
			b.t2 = manager.get("stuff/tabselected.png", Texture.class);
			basketMenuTabBack[0] = b;
			tabPosition[0] = 0;
			
			b = new Block(manager.get("teaparty1/plate1.png", Texture.class));
			b.t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			b.r.width = tabBlockScale;
			b.r.height = tabBlockScale;
			b.category = 1;
			basketMenuTab[1] = b;
			
			b = new Block(manager.get("stuff/tab.png", Texture.class));
			b.t2 = manager.get("stuff/tabselected.png", Texture.class);
			basketMenuTabBack[1] = b;
			tabPosition[1] = 0;
			
			b = new Block(manager.get("teaparty1/teacup_1.png", Texture.class));
			b.t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			b.r.width = tabBlockScale;
			b.r.height = tabBlockScale;
			b.category = 2;
			basketMenuTab[2] = b;
			
			b = new Block(manager.get("stuff/tab.png", Texture.class));
			b.t2 = manager.get("stuff/tabselected.png", Texture.class);
			basketMenuTabBack[2] = b;
			tabPosition[2] = 0;
			
			b = new Block(manager.get("chef1/Cookie.png", Texture.class));
			b.t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			b.r.width = tabBlockScale;
			b.r.height = tabBlockScale;
			b.category = 3;
			basketMenuTab[3] = b;
			
			b = new Block(manager.get("stuff/tab.png", Texture.class));
			b.t2 = manager.get("stuff/tabselected.png", Texture.class);
			basketMenuTabBack[3] = b;
			tabPosition[3] = 0;
			
			for(i = 0; i < 4; i++) {
				// Each tab back takes a quarter of the menu width and is 0.2 units tall at the
				// menu top, with its icon centred inside it. For tab 2 with the menu at x -0.5 and
				// width 1, the back starts at x 0 and the icon at 0 + (0.25 - 0.1) / 2 = 0.075.
				basketMenuTabBack[i].r.width = menuOverlay.getWidth() / 4f;
				basketMenuTabBack[i].r.height = 0.2f;
				basketMenuTabBack[i].r.x = menuOverlay.getX() + (menuOverlay.getWidth() / 4f) * i;
				basketMenuTabBack[i].r.y = menuOverlay.getY() + menuOverlay.getHeight() - basketMenuTabBack[i].r.height;
				
				basketMenuTab[i].r.x = menuOverlay.getX() + (menuOverlay.getWidth() / 4f) * i + ((menuOverlay.getWidth() / 4f) - basketMenuTab[i].r.width ) / 2f;
				basketMenuTab[i].r.y = menuOverlay.getY() + menuOverlay.getHeight() - basketMenuTabBack[i].r.height + (basketMenuTabBack[i].r.height - basketMenuTab[i].r.height ) / 2f;
			}
			
			b = new Block(manager.get("teaparty1/tartan1.png", Texture.class));
			// Repeat wrap lets a swatch later serve as a tiled background.
			b.t.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			backgrounds.add(b);
			
			b = new Block(manager.get("teaparty1/tartan2.png", Texture.class));
			b.t.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			backgrounds.add(b);
			
			b = new Block(manager.get("teaparty1/tartan3.png", Texture.class));
			b.t.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			backgrounds.add(b);
			
			b = new Block(manager.get("teaparty1/polka1.png", Texture.class));
			b.t.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			backgrounds.add(b);
			
			b = new Block(manager.get("teaparty1/polka2.png", Texture.class));
			b.t.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			backgrounds.add(b);
			
			b = new Block(manager.get("teaparty1/polka3.png", Texture.class));
			b.t.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			backgrounds.add(b);
			
			i = 0;
			int num = 3;
			// The swatches form a grid of num columns, column i%num and row i/num, with rows 0.22
			// units apart. They start under the top strip and the up/down buttons. Swatch 4 lands
			// in column 1 of row 1, its x centred in the middle third of the menu.
			for (iter = backgrounds.iterator(); iter.hasNext(); ) {
				b = iter.next();
				b.r.width = 0.2f;
				b.r.height = 0.2f;
				b.r.x = menuOverlay.getX() + (menuOverlay.getWidth() / num) * (i%num) + ((menuOverlay.getWidth() / num) - b.r.width ) / 2f;
				b.r.y = menuOverlay.getY() + menuOverlay.getHeight() - b.r.height - basketMenuTabBackTop[0].getHeight() - upButton.r.height - (b.r.height+0.02f) * (i / num);
				i++;
			}
			
			// The factory receives the menu's x, the y just under the strip and buttons, the
			// menu's width and height, and 3.
			stuffFactory = new StuffFactory(manager,
					menuOverlay.getX(),
					menuOverlay.getY() + menuOverlay.getHeight() - basketMenuTabBackTop[0].getHeight() - upButton.r.height,
					menuOverlay.getWidth(),
					menuOverlay.getHeight(), 3);
			
			everyStuff = stuffFactory.get();
			maxHeight = stuffFactory.maxHeight;
			
			// Set before the input processor is created, so resize, which casts the installed
			// processor to MyInputProcessor, only runs its body after the processor exists.
			objectsLoaded = true;
			
			MyInputProcessor inputProcessor = new MyInputProcessor(this);

			Gdx.input.setInputProcessor(inputProcessor);
			
		} else {
			
			batch.begin();
			// Render the background and basket
			background.draw(batch);
			basket.draw(batch);
			
			// Two passes draw layer 0 under layer 1; a block whose layer is any other value is not
			// drawn.
			for(i = 0; i < 2; i++) {
				for (iter = stuff.iterator(); iter.hasNext(); ) {
					b = iter.next();
					if(b.layer == i)
						b.draw(batch);
				}
			}
			
			if(menuOptions[0]) {
				if(buttonUpDown) {
					// This frame's scroll step. The selected tab's items and tabPosition move by the
					// same step, so they stay together.
					step = toScroll;
					// If the step would take the position below 0, it is cut so the position lands
					// exactly on 0, and past -maxHeight so it lands exactly on -maxHeight.
					if (tabPosition[tabSelected[0]] - step < 0)
						step += tabPosition[tabSelected[0]] - step;
					else if(tabPosition[tabSelected[0]] - step > -maxHeight[tabSelected[0]])
						step += tabPosition[tabSelected[0]] - step - -maxHeight[tabSelected[0]];
					for(iter = everyStuff.iterator(); iter.hasNext(); ) {
						b = iter.next();
						if(b.category == tabSelected[0]) {
							// Only the selected tab's items move, so each tab keeps its own scroll
							// offset when the user switches tabs.
							b.r.y -= step;
						}
					}
					tabPosition[tabSelected[0]] -= step;
				}
				
				// Drawn after the scene, so the menu covers the background, the basket and the
				// placed blocks.
				menuOverlay.draw(batch);

				if(tabSelected[0] == 0) {
					for(iter = backgrounds.iterator(); iter.hasNext(); ) {
						iter.next().draw(batch);
					}
				} else {
					for(iter = everyStuff.iterator(); iter.hasNext(); ) {
						b = iter.next();
						if(b.category == tabSelected[0])
							b.draw(batch);
					}
				}
				
				// Place the new menu background above the previous draws
				batch.draw(background,-0.5f,h / w / 2f - basketMenuTabBackTop[0].getHeight(), 1f, basketMenuTabBackTop[0].getHeight());
				
				basketMenuTabBackTop[tabSelected[0]].draw(batch);
				basketMenuTabBackBottom[tabSelected[0]].draw(batch);
				downButton.draw(batch);
				upButton.draw(batch);
				closeMenu.draw(batch);
				for(i = 0; i < basketMenuTab.length; i++) {
					// Done before the icons are drawn, so exactly one tab, the selected one, has
					// toggle set.
					basketMenuTabBack[i].toggle = (tabSelected[0] == i);
					basketMenuTab[i].draw(batch);
				}
			}
			
			batch.end();
			
			// Remove the blocks from the stuff array that are marked with type -1
			for (iter = stuff.iterator(); iter.hasNext(); ) {
				b = iter.next();
				if(b.type == -1)
					iter.remove();
			}
		}
	}
	
	@Override
	public void resize(int width, int height) {
		// Before the objects exist there is nothing to re-lay out, so w and h keep their values
		// from create.
		if(objectsLoaded) {
			w = Gdx.graphics.getWidth();
			h = Gdx.graphics.getHeight();
			// A fresh camera gives the view the new aspect ratio, and the input processor is
			// handed the same instance.
			camera = new OrthographicCamera(1, h / w);
			
			((MyInputProcessor)Gdx.input.getInputProcessor()).camera = camera;
			
			// Repeats the menu sizing from the build stage with the new h/w.
			menuOverlay.setSize(menuSizeWidth, menuSizeHeight * h / w);
			menuOverlay.setOrigin(menuOverlay.getWidth() , menuOverlay.getHeight());
			menuOverlay.setPosition(-menuOverlay.getWidth()/2,-menuOverlay.getHeight()/2 - menuSizeHeightOffset);
		}
	}
	
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Sends render back to the loading screen; once manager.update() reports done,
		// objectsLoaded is still true, so render goes straight to drawing the scene without
		// rebuilding.
		textureLoaded = false;
	}
}
