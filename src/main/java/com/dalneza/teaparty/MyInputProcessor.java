/*
 * Turns key and touch input into changes to TeaParty's scene, working on arrays and blocks it
 * shares with the game by reference. touchDown decides what a pointer grabs: with the menu open a
 * scroll button, tab, item copy or background swatch, otherwise the topmost block or the basket.
 * touchDragged then moves the grabbed block or scrolls the menu items, and touchUp turns a short
 * or motionless press into a toggle and releases the grab.
 */
package com.dalneza.teaparty;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;

public class MyInputProcessor implements InputProcessor {

	Block selectedBlock;
	TeaParty teaParty;
	Array<Block> stuff;
	Block basket;
	Camera camera;
	Texture removeOverlay;
	Block closeMenu;
	Array<Block> everyStuff;
	boolean[] menuOptions;
	Block[] basketMenuTabBack;
	/**
	 * Only index 0 is used: 0 means the backgrounds tab with its swatches, any other value selects
	 * everyStuff items of that category.
	 */
	int[] tabSelected;
	Array<Block> backgrounds;
	TextureRegion backgroundRegion;
	
	/**
	 * Per-pointer state indexed by pointer id; pointers 10 and above are ignored by every touch
	 * handler.
	 */
	Block[] currentTouch;
	boolean[] hasMoved;
	long[] lastClicked;
	Vector3[] touchOffset;
	boolean disableToggle;
	boolean menuScroll;
	float scrollY;
	
	
	
	public MyInputProcessor(TeaParty teaParty) {
		this.teaParty = teaParty;
		stuff = teaParty.stuff;
		basket = teaParty.basket;
		camera = teaParty.camera;
		removeOverlay = teaParty.removeOverlay;
		closeMenu = teaParty.closeMenu;
		everyStuff = teaParty.everyStuff;
		menuOptions = teaParty.menuOptions;
		basketMenuTabBack = teaParty.basketMenuTabBack;
		tabSelected = teaParty.tabSelected;
		backgrounds = teaParty.backgrounds;
		backgroundRegion = teaParty.backgroundRegion;
		
		currentTouch = new Block[10];
		hasMoved = new boolean[10];
		lastClicked = new long[10];
		touchOffset = new Vector3[10];
		disableToggle = false;
		menuScroll = false;
		scrollY = 0f;
			
		for (int i = 0; i < 10; i++) {
			touchOffset[i] = new Vector3();
		}
		
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back or backspace closes the open menu, otherwise exits the app; the event is still
		// reported as unhandled.
		if(keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE) {
			if(menuOptions[0]) {
				teaParty.showMenu = false;
				menuOptions[0] = false;
			}else{
				Gdx.app.exit();
			}
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (pointer < 10) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		hasMoved[pointer] = false;
		// The press time drives the 100 ms rule: drags before then are ignored and a release
		// before then counts as a tap.
		lastClicked[pointer] = TimeUtils.millis();
		boolean tabClicked = false;
		
		if(menuOptions[0]) {
		
			if(isTouching(touchPos, teaParty.upButton)) {
				// A scroll button sets toScroll from the frame time and, through buttonUpDown,
				// blocks tab and item picks for the rest of this press.
				teaParty.toScroll = 1f * Gdx.graphics.getDeltaTime();
				teaParty.buttonUpDown = true;
			}
			
			if(isTouching(touchPos, teaParty.downButton)) {
				teaParty.toScroll = -1f * Gdx.graphics.getDeltaTime();
				teaParty.buttonUpDown = true;
			}
			
			
			if(!teaParty.buttonUpDown) {
			
			
		for (int i = 0; i < 4; i++) {
			Block tab = basketMenuTabBack[i];
			if(isTouching(touchPos, tab)) {
				tabSelected[0] = i;
				// Tab i shows texture stuff/tab_(i+1).png, so the first tab at index 0 loads
				// tab_1.png.
				teaParty.menuTexture = teaParty.manager.get("stuff/tab_" + (i + 1) + ".png", Texture.class);
				teaParty.menuRegion.setTexture(teaParty.menuTexture);
				teaParty.menuOverlay.setRegion(teaParty.menuRegion);
				tabClicked = true;
				break;
				}
			}
			
			if(!tabClicked) {
				if(tabSelected[0] != 0) {
				// copy the touched menu item into the scene
				for (Block item : everyStuff) {
					if(item.category == tabSelected[0]) {
						if(isTouching(touchPos, item)) {
							// An item hit closes the menu even when the item limit stops the copy.
							if(stuff.size < teaParty.mostItems|| teaParty.bypass) {
								Block newBlock = new Block(item.t);
								newBlock.t2 = item.t2;
								newBlock.t3 = item.t3;
								newBlock.state = item.state;
								newBlock.overlay = item.overlay;
								// The hitbox and r values are copied, not shared, so dragging the
								// copy leaves the menu item in place.
								newBlock.hitbox = (item.hitbox != null) ? new Rectangle(item.hitbox) : null;
								newBlock.type = item.type;
								newBlock.r.x = item.r.x;
								newBlock.r.y = item.r.y;
								newBlock.r.width = item.r.width;
								newBlock.r.height = item.r.height;
								newBlock.layer = item.layer;
								newBlock.category = item.category;
								newBlock.isNew = true;
								// The copy is grabbed by this pointer at once, so the same press
								// drags it into the scene, and disableToggle keeps its release
								// from toggling it.
								currentTouch[pointer] = newBlock;
								stuff.add(currentTouch[pointer]);
								disableToggle = true;
								}
							menuOptions[0] = false;
							break;
							}
						}
					}	
				}else{
					for (Block swatch : backgrounds) {
						
						if(isTouching(touchPos, swatch)) {
							teaParty.backgroundRegion.setTexture(swatch.t);
							teaParty.background.setRegion(teaParty.backgroundRegion);
						}
					}
				}
			}
			
			if(isTouching(touchPos, closeMenu)) {
				menuOptions[0] = false;
			}
			
			// A press that picks no tab or item drags the menu's items.
			if(!tabClicked && currentTouch[pointer] == null) {
				menuScroll = true;
				scrollY = touchPos.y;
			}
			
		}
		}else{
		if(currentTouch[pointer] == null) {
		// search topmost blocks first (higher layer, last drawn) and move the hit one to the top
		stuff.reverse();
		// Only layers 1 and 0 are searched. Example: stuff [A, B, C] reverses to [C, B, A];
		// hitting B gives [B, C, A], which reverses back to [A, C, B], putting B last in draw
		// order.
		for (int i = 1; i >= 0; i--) {
			for (Iterator<Block> iter = stuff.iterator(); iter.hasNext();) {
				Block block = iter.next();
				if(block.layer == i) {
					if(isTouching(touchPos, block)) {
						currentTouch[pointer] = block;
						iter.remove();
						stuff.insert(0, currentTouch[pointer]);
						break;
					}
				}
			}
			if(currentTouch[pointer] != null)
				break;
			}
			stuff.reverse();
		}
		
		if(currentTouch[pointer] == null) {
		if(isTouching(touchPos, basket)) {
			currentTouch[pointer] = basket;
		}
	}
	
		}
	
		// The offset keeps the grab point fixed: touching (1.0, 2.0) on a block at (0.8, 1.9)
		// stores (0.2, 0.1), so the block does not jump to the finger.
		if(currentTouch[pointer] != null)
		touchOffset[pointer].set(touchPos.x - currentTouch[pointer].r.x, touchPos.y - currentTouch[pointer].r.y, 0);
	}
	return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (pointer < 10) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);

		if(currentTouch[pointer] != null) {
			// A tap is a press with no counted drag, or a release within 100 ms.
			if(!hasMoved[pointer] || TimeUtils.millis() - lastClicked[pointer] < 100) {
				if(!disableToggle) {
				if(currentTouch[pointer].category == 3) {
					teaParty.manager.get("stuff/bite.wav", Sound.class).play();
				}
				// The drink sound plays before toggle lowers state, so a type 4 block already at
				// state 0 stays silent.
				if(currentTouch[pointer].type == 4) {
					if(currentTouch[pointer].state != 0)
					teaParty.manager.get("stuff/drink.mp3", Sound.class).play();
				}
				currentTouch[pointer].toggle();	
				if(currentTouch[pointer] == basket) {
					teaParty.showMenu = true;
					menuOptions[0] = true;
				}
				}
			}
			// dropping a block inside the basket removes it
			if(currentTouch[pointer] != basket && basket.r.contains(currentTouch[pointer].r)) {	
			// Newly spawned blocks are exempt until their first release clears isNew; contains
			// needs r wholly inside the basket.
			if(!currentTouch[pointer].isNew)
			currentTouch[pointer].type = -1;	
			}
			if(currentTouch[pointer].type == 3)
			currentTouch[pointer].toggle = false;
			currentTouch[pointer].isNew = false;	
			}
		teaParty.buttonUpDown = false;
		disableToggle = false;
		currentTouch[pointer] = null;
		menuScroll = false;
		scrollY = 0f;
		}	
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer < 10 && TimeUtils.millis() - lastClicked[pointer] >= 100) {
		
		hasMoved[pointer] = true;
	
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		
		if(menuScroll) {
		// movePos is positive when the finger moves down. Clamp example: tabPosition 0.5 and
		// movePos 0.8 give 0.5 - 0.8 < 0, so movePos becomes 0.5, items shift by 0.5 and
		// tabPosition stops at 0.
		float movePos = scrollY - touchPos.y;	
		if(teaParty.tabPosition[tabSelected[0]] - movePos < 0)
		movePos += (teaParty.tabPosition[tabSelected[0]] - movePos);
		for (Block item : everyStuff) {
			if(item.category == tabSelected[0])	
			item.r.y = item.r.y - movePos;
		}
		
		teaParty.tabPosition[tabSelected[0]] -= movePos;
		scrollY = touchPos.y;
		
	
		}else{
		if(currentTouch[pointer] != null) {
		currentTouch[pointer].r.x = touchPos.x - touchOffset[pointer].x;
		currentTouch[pointer].r.y = touchPos.y - touchOffset[pointer].y;
		
		// The remove overlay shows only while the dragged block lies wholly inside the basket.
		if(basket.r.contains(currentTouch[pointer].r)) {
			if(currentTouch[pointer] != basket)
			currentTouch[pointer].overlay = removeOverlay;
		}else{
			currentTouch[pointer].overlay = null;
		}
		
		// A type 3 block's hitbox sits 0.07 left of r and is centred vertically; each type 4 block
		// containing it gains one state per drag event up to 2, and the last type 4 block checked
		// decides toggle.
		if(currentTouch[pointer].type == 3) {
		for (Iterator<Block> iter = stuff.iterator(); iter.hasNext();) {
			currentTouch[pointer].hitbox.x = currentTouch[pointer].r.x - 0.07f;
			currentTouch[pointer].hitbox.y = currentTouch[pointer].r.y + 0.004f + (currentTouch[pointer].r.height - currentTouch[pointer].hitbox.height) / 2;
			Block block = iter.next();
			if(block.type == 4) {
				if(block.r.contains(currentTouch[pointer].hitbox)) {
					currentTouch[pointer].toggle = true;
					block.state += 1;
					if(block.state > 2)
						block.state = 2;
				}else{
					currentTouch[pointer].toggle = false;
				}
			}
		}	
		}
	}
		}
	}
		return false;
	}
	

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
	public boolean isTouching(Vector3 touchPos, Block block) {
		return (touchPos.x < block.r.x + block.r.width && touchPos.x > block.r.x &&
				touchPos.y < block.r.y + block.r.height && touchPos.y > block.r.y);
		
	}
	
}
