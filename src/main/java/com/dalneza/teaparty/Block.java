/*
 * A game piece drawn as a texture over rectangle r in world units; its type decides how draw
 * chooses between t, t2 and t3 and how toggle changes toggle, state or type.
 */
package com.dalneza.teaparty;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Block {

	Rectangle hitbox;
	
	Rectangle r = new Rectangle(0, 0, 0.3f, 0.3f);
	int type = 0;
	boolean toggle = false;
	int layer = 0;
	Texture t;
	Texture t2;
	Texture t3;
	int state;
	Image image;
	Texture overlay;
	ShapeRenderer ren;
	int category;
	
	boolean isNew;
	
	
	public Block(Texture t) {
		this.t = t;
		image = new Image(t);
	}
	

	/**
	 * A block with a hitbox draws t over r, plus t2 over the hitbox while toggled, whatever its
	 * type; the overlay is drawn last so it sits on top.
	 */
	public void draw(SpriteBatch batch) {
	if(hitbox != null) {
		batch.draw(t, r.x, r.y, r.width, r.height);
		if(toggle)
			batch.draw(t2, hitbox.x, hitbox.y, hitbox.width, hitbox.height);
	}else{
	if(type == 4 || type == 2) {
		// state selects the texture: 2 -> t3, 1 -> t2, otherwise t
		if(state == 2)
		batch.draw(t3, r.x, r.y, r.width, r.height);
		else if(state == 1)
		batch.draw(t2, r.x, r.y, r.width, r.height);
		else
		batch.draw(t, r.x, r.y, r.width, r.height);	
	}else{
		if(toggle)
		batch.draw(t2, r.x, r.y, r.width, r.height);
		else
		batch.draw(t, r.x, r.y, r.width, r.height);
		}
	}
		if(overlay != null) {
			batch.draw(overlay, r.x, r.y, r.width, r.height);
		}
	}
	
	public void toggle() {
		if(type == 1) toggle = (toggle)? false : true;
		// Example: a type 2 block at state 2 toggles to 1, then 0, and on the third toggle its
		// type becomes -1.
		if(type == 2) {
			state--;
			if(state < 0) 
				type = -1;	
		}
		if(type == 4) {
			state--;
			if(state < 0) 
				state = 0;
		}

	}
}
