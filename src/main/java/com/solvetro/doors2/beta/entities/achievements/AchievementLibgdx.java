/*
 * Holds one achievement's id, title, description and image actor, and tints the image grey until
 * open() marks it unlocked and sets it back to white. share() draws a Group image into a pixmap by
 * copying each child's texture region from its source file, flips the result, stamps the logo on
 * it, converts it to ARGB ints and passes it to the platform activity's share call.
 * getTextureRegion returns the region of a single Image; for a Group it builds one combined
 * texture through FeatureManager on the first call and reuses it after that.
 */
package com.solvetro.doors2.beta.entities.achievements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.ProgressManager;

public class AchievementLibgdx {

    /**
     * Starts false and only open() sets it to true; nothing in this class sets it back to false.
     */
    private boolean isUnlocked;
    private String id, title, desc;
    /**
     * May be a single actor or a Group of Image children, and most methods here branch on which
     * one it is.
     */
    private Actor image;
    /**
     * Cache for the Group case of getTextureRegion; it stays null until that method first runs.
     */
    private TextureRegion combinedTexture;

    public AchievementLibgdx(String id, String title, String desc, Actor image) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.image = image;
        // Putting the origin at the centre makes any scale or rotation applied to the image pivot
        // on its middle.
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);

        //prepare appearance
        isUnlocked = false;

        // In scene2d a Group passes only its alpha to its children, not its RGB tint, so each
        // child is greyed one by one.
        if (image instanceof Group) {
            for (Actor actr : ((Group)image).getChildren()){
                actr.setColor(Color.GRAY);
            }
        } else image.setColor(Color.GRAY);
    }

    /**
     * Calling this more than once only repeats the same tint and flag.
     */
    public void open() {

        //prepare appearance
        if (image instanceof Group) {
            for (Actor actr : ((Group)image).getChildren()){
                actr.setColor(Color.WHITE);
            }
        } else image.setColor(Color.WHITE);

        isUnlocked = true;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Actor getImage() {
        return image;
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    /**
     * Restores a saved unlocked state by going through the same path as a fresh unlock.
     */
    public void setUnlockedState(){
        open();
    }

    public void share() {
        Game.getInstance().getActivity().logEvent("clkInGameShare");

        // The canvas takes the actor's size, truncated to whole pixels.
        Pixmap p = new Pixmap((int)image.getWidth(), (int)image.getHeight(), Pixmap.Format.RGBA8888);

        // Each child's region is copied from its texture's file, bottom row first, so that p
        // holds the image upside down (as a frame buffer does) until it is flipped below.
        if (image instanceof Group) {
            for (Actor actr : ((Group) image).getChildren()) {
                // Each child must be an Image whose drawable is a TextureRegionDrawable on a
                // texture loaded from a file; any other child makes these casts throw.
                TextureRegion region = ((TextureRegionDrawable)((Image)actr).getDrawable()).getRegion();
                // The whole source file is decoded for each child and disposed straight after its
                // rows are copied.
                Pixmap file = new Pixmap(((FileTextureData) region.getTexture().getTextureData()).getFileHandle());
                for (int row = 0; row < region.getRegionHeight(); row++) {
                    // Pixmap y grows downward while actor y grows upward, hence the reversed rows.
                    // With a canvas 100 high and a child at y 10 that is 20 high, the rows land at
                    // pixmap y 10 to 29 upside down; after the flip they sit at 70 to 89, which is
                    // 10 to 29 measured from the bottom, as the actor is placed.
                    p.drawPixmap(file, (int) actr.getX(), (int) actr.getY() + row, region.getRegionX(),
                            region.getRegionY() + region.getRegionHeight() - 1 - row, region.getRegionWidth(), 1);
                }
                file.dispose();
            }
        }

        // Keeps a handle on the pre-flip pixmap, because flipPixmap returns a new one and the old
        // one must still be disposed.
        Pixmap unflipped = p;
        p = flipPixmap(p);
        unflipped.dispose();

        // Drawn after the flip, so the logo stays upright at the top-left corner.
        Pixmap title = new Pixmap(Gdx.files.internal("gfx/gui/main/logo.png"));
        p.drawPixmap(title, 0, 0);
        title.dispose();

        int width = p.getWidth();
        int height = p.getHeight();
        int[] pixels = new int[width*height];

        // convert RGBA pixels to ARGB
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The canvas is RGBA8888, so getPixel gives 0xRRGGBBAA; for 0x11223344 this yields
                // r 0x11, g 0x22, b 0x33, a 0x44 and stores 0x44112233.
                int color = p.getPixel(x, y);
                int r = ((color & 0xFF000000) >>> 24);
                int g = ((color & 0x00FF0000) >>> 16);
                int b = ((color & 0x0000FF00) >>> 8);
                int a = ((color & 0x000000FF));
                pixels[x + y * width] = a << 24 | r << 16 | g << 8 | b;
            }
        }
        p.dispose();

        String titleDesc = "Playing 100 Doors 2";
        String desc = "I escaped from room " + ProgressManager.getInstance().getOpenedLevelsCount() + " in 100 Doors 2. Can you do this? http://share.example/game #100doors #100doors2 #puzzle";
        // The activity receives the ARGB array together with its width and height to rebuild the
        // bitmap.
        Game.getInstance().getActivity().share(titleDesc, desc, pixels, width, height);
    }

    /**
     * Returns a new pixmap of the same size and format with its rows reversed; with a height of 4,
     * row 0 reads source row 3. The caller owns both pixmaps and must dispose them.
     */
    public Pixmap flipPixmap(Pixmap src) {
        final int width = src.getWidth();
        final int height = src.getHeight();
        Pixmap flipped = new Pixmap(width, height, src.getFormat());

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                flipped.drawPixel(x, y, src.getPixel(x, height - y - 1));
            }
        }
        return flipped;
    }

    /**
     * Returns null when the image is neither an Image nor a Group.
     */
    public TextureRegion getTextureRegion() {
        TextureRegion texture = null;

        if (image instanceof Image) {
            texture = ((TextureRegionDrawable)((Image) image).getDrawable()).getRegion();
        } else if (image instanceof Group) {

            // Built only once; changes made later to the group's children are not reflected in the
            // cached texture.
            if (combinedTexture==null) {
                FeatureManager.CombinedTextureData data = new FeatureManager.CombinedTextureData();
                data.setSize(image.getWidth(), image.getHeight());
                SnapshotArray<Actor> children = ((Group) image).getChildren();
                for (int i = 0; i < children.size; i++) {
                    // Each child is placed in the combined texture at its own x and y inside the
                    // group.
                    Image imageTmp = (Image) children.get(i);
                    TextureRegion tmpTexture = ((TextureRegionDrawable) imageTmp.getDrawable()).getRegion();
                    data.put(tmpTexture, imageTmp.getX(), imageTmp.getY());
                }

                texture = FeatureManager.getInstance().combineTextures(data);
                combinedTexture = texture;
            } else {
                texture = combinedTexture;
            }
        }

        return texture;
    }
}
