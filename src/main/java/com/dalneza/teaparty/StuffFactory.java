/*
 * Builds a fixed list of Block items from textures already held by a libGDX AssetManager, sizes
 * each one, and places them on screen. Plate textures go in category 1, teapot and teacup textures
 * in category 2, and the three-texture items in category 3. The constructor stores the layout
 * bounds and scale factors before calling generate(), because generate reads them. The final loop
 * of generate walks the list once per category, so an item's grid cell depends only on how many
 * same-category items were added before it. maxHeight is filled as a side effect of that pass.
 */
package com.dalneza.teaparty;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class StuffFactory {
    Array<Texture> textures;
    /**
     * Number of columns in each category's grid; it must be nonzero, because i/perCol is integer
     * division and throws ArithmeticException as soon as a block is laid out.
     */
    int perCol;
    /**
     * Left edge of every grid; column 0 starts here.
     */
    float startX;
    float startY;
    /**
     * Divided by perCol, this gives the side of a square cell, used for both the horizontal and
     * the vertical step.
     */
    float boxWidth;
    float boxHeight;
    AssetManager manager;
    float cupScale;
    float potScale;
    float plateScale;
    float heightPadding;
    /**
     * The list built once by the constructor and returned by get().
     */
    Array<Block> everyStuff;
    /**
     * One slot per category index 0..3, matching the layout loop's bound; a category with no
     * blocks keeps Java's default 0.
     */
    float[] maxHeight;
    public StuffFactory(AssetManager manager,float startX,float startY,float boxWidth,float boxHeight,int perCol) {
       this.textures = new Array<>();
       this.perCol = perCol;
       this.startX = startX;
       this.startY = startY;
       this.boxWidth = boxWidth;
       this.boxHeight = boxHeight;
       this.manager = manager;
       // The scale fields must be set before generate() runs below, since generate multiplies
       // block sizes by them.
       this.cupScale = 0.8f;
       this.potScale = 1.2f;
       this.plateScale = 1f;
       this.maxHeight = new float[4];
       everyStuff = generate();
   }
    /**
     * Returns the live array, not a copy, so moving or changing a returned block changes the
     * factory's own list.
     */
    public Array<Block> get() {
        return everyStuff;
    }
    public void dispose() {
    }
    /**
     * Each call creates new Block objects and rewrites maxHeight, but does not replace everyStuff.
     * AssetManager.get throws if a path is not loaded yet, so every texture named here must finish
     * loading before the factory is built.
     */
    public Array<Block> generate() {
        Array<Block> stuff = new Array<>();
        Block b = new Block(manager.get("teaparty1/plate1.png",Texture.class));
        b.category = 1;
        // With plateScale at 1 the size is unchanged, but routing every plate through the field
        // lets one value resize them all.
        b.r.width*=plateScale;
        b.r.height*=plateScale;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/plate2.png",Texture.class));
        b.category = 1;
        b.r.width*=plateScale;
        b.r.height*=plateScale;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/plate3.png",Texture.class));
        b.category = 1;
        b.r.width*=plateScale;
        b.r.height*=plateScale;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/plate4.png",Texture.class));
        b.category = 1;
        b.r.width*=plateScale;
        b.r.height*=plateScale;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/plate5.png",Texture.class));
        b.category = 1;
        b.r.width*=plateScale;
        b.r.height*=plateScale;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/plate6.png",Texture.class));
        b.category = 1;
        b.r.width*=plateScale;
        b.r.height*=plateScale;
        stuff.add(b);

        // These plates share category 1 with the ones above, so they take the next grid indices, 6
        // to 10, in the order added.
        b = new Block(manager.get("chef1/Plate.png",Texture.class));
        b.category = 1;
        b.r.width*=plateScale;
        b.r.height*=plateScale;
        stuff.add(b);

        b = new Block(manager.get("chef1/Plat2.png",Texture.class));
        b.category = 1;
        b.r.width*=plateScale;
        b.r.height*=plateScale;
        stuff.add(b);

        b = new Block(manager.get("chef1/Plat3.png",Texture.class));
        b.category = 1;
        b.r.width*=plateScale;
        b.r.height*=plateScale;
        stuff.add(b);

        b = new Block(manager.get("chef1/Plat4.png",Texture.class));
        b.category = 1;
        b.r.width*=plateScale;
        b.r.height*=plateScale;
        stuff.add(b);

        b = new Block(manager.get("chef1/Plat5.png",Texture.class));
        b.category = 1;
        b.r.width*=plateScale;
        b.r.height*=plateScale;
        stuff.add(b);




        // Only the pots get a hitbox here. Pots also use potScale, so the default 0.3 by 0.3
        // block becomes 0.36 by 0.36.
        b = new Block(manager.get("teaparty1/teapot1.png",Texture.class));
        // All seven pots ask for the same path; AssetManager caches by file name, so they share
        // one Texture instance.
        b.t2 = manager.get("teaparty1/teapouring.png",Texture.class);
        // The hitbox is a fresh 0.1 by 0.1 Rectangle whose x and y stay at 0 here; only its size
        // is set by this class.
        b.hitbox = new Rectangle();
        b.hitbox.height = 0.1f;
        b.hitbox.width = 0.1f;
        b.category = 2;
        b.r.width*=potScale;
        b.r.height*=potScale;
        b.layer = 1;
        b.type = 3;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/teapot2.png",Texture.class));
        b.t2 = manager.get("teaparty1/teapouring.png",Texture.class);
        b.hitbox = new Rectangle();
        b.hitbox.height = 0.1f;
        b.hitbox.width = 0.1f;
        b.category = 2;
        b.r.width*=potScale;
        b.r.height*=potScale;
        b.layer = 1;
        b.type = 3;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/teapot3.png",Texture.class));
        b.t2 = manager.get("teaparty1/teapouring.png",Texture.class);
        b.hitbox = new Rectangle();
        b.hitbox.height = 0.1f;
        b.hitbox.width = 0.1f;
        b.category = 2;
        b.r.width*=potScale;
        b.r.height*=potScale;
        b.layer = 1;
        b.type = 3;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/teapot4.png",Texture.class));
        b.t2 = manager.get("teaparty1/teapouring.png",Texture.class);
        b.hitbox = new Rectangle();
        b.hitbox.height = 0.1f;
        b.hitbox.width = 0.1f;
        b.category = 2;
        b.r.width*=potScale;
        b.r.height*=potScale;
        b.layer = 1;
        b.type = 3;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/teapot5.png",Texture.class));
        b.t2 = manager.get("teaparty1/teapouring.png",Texture.class);
        b.hitbox = new Rectangle();
        b.hitbox.height = 0.1f;
        b.hitbox.width = 0.1f;
        b.category = 2;
        b.r.width*=potScale;
        b.r.height*=potScale;
        b.layer = 1;
        b.type = 3;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/teapot6.png",Texture.class));
        b.t2 = manager.get("teaparty1/teapouring.png",Texture.class);
        b.hitbox = new Rectangle();
        b.hitbox.height = 0.1f;
        b.hitbox.width = 0.1f;
        b.category = 2;
        b.r.width*=potScale;
        b.r.height*=potScale;
        b.layer = 1;
        b.type = 3;
        stuff.add(b);

        // Cups use cupScale: 0.8 of the default block size on both axes.
        b = new Block(manager.get("teaparty1/teacup_1.png",Texture.class));
        // Cups load two extra textures but get no hitbox, so their hitbox stays whatever Block
        // itself sets.
        b.t2 = manager.get("teaparty1/teacup_half_1.png",Texture.class);
        b.t3 = manager.get("teaparty1/teacup_full_1.png",Texture.class);
        b.category = 2;
        b.r.width*=cupScale;
        b.r.height*=cupScale;
        b.layer = 1;
        // Type 4 marks cups, type 3 marks pots and type 2 marks category 3 items; plates keep
        // Block's default type and layer.
        b.type = 4;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/teacup_2.png",Texture.class));
        b.t2 = manager.get("teaparty1/teacup_half_2.png",Texture.class);
        b.t3 = manager.get("teaparty1/teacup_full_2.png",Texture.class);
        b.category = 2;
        b.r.width*=cupScale;
        b.r.height*=cupScale;
        b.layer = 1;
        b.type = 4;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/teacup_3.png",Texture.class));
        b.t2 = manager.get("teaparty1/teacup_half_3.png",Texture.class);
        b.t3 = manager.get("teaparty1/teacup_full_3.png",Texture.class);
        b.category = 2;
        b.r.width*=cupScale;
        b.r.height*=cupScale;
        b.layer = 1;
        b.type = 4;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/teacup_4.png",Texture.class));
        b.t2 = manager.get("teaparty1/teacup_half_4.png",Texture.class);
        b.t3 = manager.get("teaparty1/teacup_full_4.png",Texture.class);
        b.category = 2;
        b.r.width*=cupScale;
        b.r.height*=cupScale;
        b.layer = 1;
        b.type = 4;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/teacup_5.png",Texture.class));
        b.t2 = manager.get("teaparty1/teacup_half_5.png",Texture.class);
        b.t3 = manager.get("teaparty1/teacup_full_5.png",Texture.class);
        b.category = 2;
        b.r.width*=cupScale;
        b.r.height*=cupScale;
        b.layer = 1;
        b.type = 4;
        stuff.add(b);

        b = new Block(manager.get("teaparty1/teacup_6.png",Texture.class));
        b.t2 = manager.get("teaparty1/teacup_half_6.png",Texture.class);
        b.t3 = manager.get("teaparty1/teacup_full_6.png",Texture.class);
        b.category = 2;
        b.r.width*=cupScale;
        b.r.height*=cupScale;
        b.layer = 1;
        b.type = 4;
        stuff.add(b);

        b = new Block(manager.get("chef1/AppleBite2.png",Texture.class));
        b.t2 = manager.get("chef1/AppleBite.png",Texture.class);
        b.t3 = manager.get("chef1/Apple.png",Texture.class);
        // State 2 is set only on category 3 blocks; every other block keeps Block's default state.
        b.state = 2;
        b.category = 3;
        // Halving shrinks a 0.3 block to 0.15 on each side.
        b.r.height/=2f;
        b.r.width/=2f;
        b.layer = 1;
        b.type = 2;
        stuff.add(b);


        b = new Block(manager.get("chef1/Cookiebite2.png",Texture.class));
        b.t2 = manager.get("chef1/Cookiebite.png",Texture.class);
        b.t3 = manager.get("chef1/Cookie.png",Texture.class);
        b.state = 2;
        b.category = 3;
        b.r.height/=2f;
        b.r.width/=2f;
        b.layer = 1;
        b.type = 2;

        stuff.add(b);

        b = new Block(manager.get("chef1/Dona1bite1.png",Texture.class));
        b.t2 = manager.get("chef1/Dona1bite.png",Texture.class);
        b.t3 = manager.get("chef1/Dona1.png",Texture.class);
        b.state = 2;
        b.category = 3;
        // The double quotient is narrowed back to float by the compound assignment. A 0.3-wide
        // block becomes 0.2.
        b.r.height/=1.5;
        b.r.width/=1.5;
        b.layer = 1;
        b.type = 2;

        stuff.add(b);

        b = new Block(manager.get("chef1/Dona2bite1.png",Texture.class));
        b.t2 = manager.get("chef1/Dona2bite.png",Texture.class);
        b.t3 = manager.get("chef1/Dona2.png",Texture.class);
        b.state = 2;
        b.category = 3;
        b.r.height/=1.5;
        b.r.width/=1.5;
        b.layer = 1;
        b.type = 2;

        stuff.add(b);

        b = new Block(manager.get("chef1/Pizzabite1.png",Texture.class));
        b.t2 = manager.get("chef1/Pizzabite.png",Texture.class);
        b.t3 = manager.get("chef1/Pizza.png",Texture.class);
        b.state = 2;
        b.category = 3;
        // Dividing by 1f leaves the size as Block created it.
        b.r.height/=1f;
        b.r.width/=1f;
        b.layer = 1;
        b.type = 2;
        stuff.add(b);

        b = new Block(manager.get("chef1/Egg3.png",Texture.class));
        b.t2 = manager.get("chef1/Egg2.png",Texture.class);
        b.t3 = manager.get("chef1/Egg.png",Texture.class);
        b.state = 2;
        b.category = 3;
        b.r.height/=1.5;
        b.r.width/=1.5;
        b.layer = 1;
        b.type = 2;

        stuff.add(b);


        b = new Block(manager.get("chef1/SandwichBite2.png",Texture.class));
        b.t2 = manager.get("chef1/SandwichBite.png",Texture.class);
        b.t3 = manager.get("chef1/Sandwich.png",Texture.class);
        b.state = 2;
        b.category = 3;
        // 0.3 divided by 1.2 gives 0.25.
        b.r.height/=1.2;
        b.r.width/=1.2;
        b.layer = 1;
        b.type = 2;

        stuff.add(b);

        b = new Block(manager.get("chef1/Cakebite2.png",Texture.class));
        b.t2 = manager.get("chef1/Cakebite.png",Texture.class);
        b.t3 = manager.get("chef1/Cake.png",Texture.class);
        b.state = 2;
        b.category = 3;
        b.r.height/=1.2;
        b.r.width/=1.2;
        b.layer = 1;
        b.type = 2;

        stuff.add(b);

        // Enlarged by plateScale*1.2, so with plateScale 1 the 0.3 default becomes 0.36.
        b = new Block(manager.get("chef1/plate2.png",Texture.class));
        // Although it sits among the food entries, category 1 puts it in the plate grid after the
        // eleven plates above, at index 11; with perCol 4 that is row 3, column 3.
        b.category = 1;
        b.r.width*=(plateScale*1.2);
        b.r.height*=(plateScale*1.2);
        stuff.add(b);

        b = new Block(manager.get("chef1/dangobite2.png",Texture.class));
        b.t2 = manager.get("chef1/dangobite.png",Texture.class);
        b.t3 = manager.get("chef1/dango.png",Texture.class);
        b.state = 2;
        b.category = 3;
        b.r.height/=1.2;
        b.r.width/=1.2;
        b.layer = 1;
        b.type = 2;
        stuff.add(b);

        b = new Block(manager.get("chef1/dango2bite2.png",Texture.class));
        b.t2 = manager.get("chef1/dango2bite.png",Texture.class);
        b.t3 = manager.get("chef1/dango2.png",Texture.class);
        b.state = 2;
        b.category = 3;
        b.r.height/=1.2;
        b.r.width/=1.2;
        b.layer = 1;
        b.type = 2;
        stuff.add(b);

        b = new Block(manager.get("chef1/onigiribite2.png",Texture.class));
        b.t2 = manager.get("chef1/onigiribite.png",Texture.class);
        b.t3 = manager.get("chef1/onigiri.png",Texture.class);
        b.state = 2;
        b.category = 3;
        b.r.height/=2f;
        b.r.width/=2f;
        b.layer = 1;
        b.type = 2;
        stuff.add(b);

        b = new Block(manager.get("chef1/bread3.png",Texture.class));
        b.t2 = manager.get("chef1/bread2.png",Texture.class);
        b.t3 = manager.get("chef1/bread.png",Texture.class);
        b.state = 2;
        b.category = 3;
        b.r.height/=2f;
        b.r.width/=2f;
        b.layer = 1;
        b.type = 2;
        stuff.add(b);

        b = new Block(manager.get("chef1/cam3.png",Texture.class));
        b.t2 = manager.get("chef1/cam2.png",Texture.class);
        b.t3 = manager.get("chef1/cam.png",Texture.class);
        b.state = 2;
        b.category = 3;
        b.r.height/=1f;
        b.r.width/=1f;
        b.layer = 1;
        b.type = 2;
        stuff.add(b);

        b = new Block(manager.get("chef1/salad3.png",Texture.class));
        b.t2 = manager.get("chef1/salad2.png",Texture.class);
        b.t3 = manager.get("chef1/salad.png",Texture.class);
        b.state = 2;
        b.category = 3;
        // The smallest food: 0.3 divided by 2.5 gives 0.12.
        b.r.height/=2.5;
        b.r.width/=2.5;
        b.layer = 1;
        b.type = 2;
        stuff.add(b);

        // The thirteenth plate, index 12, which with perCol 4 opens a fourth row.
        b = new Block(manager.get("teaparty2/plate7.png",Texture.class));
        b.category = 1;
        b.r.width*=(plateScale*1.0);
        b.r.height*=(plateScale*1.0);
        stuff.add(b);

        b = new Block(manager.get("teaparty2/mooncake_4.png",Texture.class));
        b.t2 = manager.get("teaparty2/mooncake_3.png",Texture.class);
        b.t3 = manager.get("teaparty2/mooncake_1.png",Texture.class);
        b.state = 2;
        b.category = 3;
        // 0.3 divided by 1.8 gives about 0.167.
        b.r.height/=1.8;
        b.r.width/=1.8;
        b.layer = 1;
        b.type = 2;
        stuff.add(b);

        b = new Block(manager.get("teaparty2/fortunecookie_3.png",Texture.class));
        b.t2 = manager.get("teaparty2/fortunecookie_2.png",Texture.class);
        b.t3 = manager.get("teaparty2/fortunecookie_1.png",Texture.class);
        b.state = 2;
        b.category = 3;
        b.r.height/=1.8;
        b.r.width/=1.8;
        b.layer = 1;
        b.type = 2;
        stuff.add(b);

        b = new Block(manager.get("teaparty2/teacup_7.png",Texture.class));
        b.t2 = manager.get("teaparty2/teacup_half_7.png",Texture.class);
        b.t3 = manager.get("teaparty2/teacup_full_7.png",Texture.class);
        b.category = 2;
        // The product 0.56 shrinks a 0.3 cup to 0.168.
        b.r.width*=(cupScale*0.7);
        b.r.height*=(cupScale*0.7);
        b.layer = 1;
        b.type = 4;
        stuff.add(b);

        b = new Block(manager.get("teaparty2/teapot7.png",Texture.class));
        // Shares the pouring texture from the teaparty1 folder with the six earlier pots.
        b.t2 = manager.get("teaparty1/teapouring.png",Texture.class);
        b.hitbox = new Rectangle();
        b.hitbox.height = 0.1f;
        b.hitbox.width = 0.1f;
        b.category = 2;
        b.r.width*=potScale;
        b.r.height*=potScale;
        b.layer = 1;
        b.type = 3;
        stuff.add(b);

        // lay out each category in a grid of perCol columns, centring every block in its cell
        for(int j = 0; j < 4; j++) {
            // The index restarts for each category, so all categories build their grids from the
            // same startX and startY origin.
            int i = 0;
            Iterator<Block> iter = stuff.iterator();
            while(iter.hasNext()) {
                Block temp = iter.next();
                // A block whose category is outside 0 to 3 is never matched and keeps the position
                // Block gave it.
                if(temp.category == j) {
                    // Rows are counted from 1, so even the first row sits one full cell below
                    // startY. For example, with perCol 4, i = 5 gives row 2 and column 1.
                    int y = i/perCol+1;
                    // The cell's left edge plus half the spare width centres the block. For
                    // example, with startX 0, boxWidth 1.2 and perCol 4 the cell is 0.3, and a
                    // 0.24 cup at i = 5 gets 0.3 + 0.03 = 0.33.
                    temp.r.x = startX+boxWidth/perCol*(i%perCol)+(boxWidth/perCol-temp.r.width)/2f;
                    // The vertical step reuses boxWidth/perCol, keeping cells square. For example,
                    // with startY 1, a 0.3 block in row 2 gets 1 - 0.6 + 0 = 0.4.
                    temp.r.y = startY-boxWidth/perCol*y+(boxWidth/perCol-temp.r.height)/2f;
                    // Overwritten for each match, so it ends holding the y of the last block added
                    // in that category, which lies in its bottom row.
                    maxHeight[j] = temp.r.y;
                    i++;
                }
            }
        }

        // Returns the blocks in insertion order, which is also the order the layout used.
        return stuff;
    }
}
