/*
 * A scene where clicking the first cover swaps it for a second, and clicking that one reveals a
 * pyramid piece, which the player picks into the inventory. Using the pyramid on a fixed region
 * shows a flickering light and unlocks a column of four icons. Clicking an icon swaps it with the
 * icon one slot below it; the bottom icon swaps with the top one. The entry opens when every icon
 * is back in its home slot.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level053 extends GameScene {

    private Sprite cover0;
    private Sprite cover1;
    private Sprite cover2;
    private Sprite pyramid1;
    private Sprite pyramid2;
    private Entity pyramid;
    private Sprite light;
    private Entry entry;
    private Region region;
    private Group elementsGroup;
    /**
     * Array order matches slot order: the element at array position p always sits at y = 53·p,
     * because swapElements swaps array entries and y values together.
     */
    private Array<Element> elements;

    private boolean isSuccess;

    public level053() {
        levelId = 53;
    }

    @Override
    public void create() {

        isSuccess = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121, 130, 235, 130);
        addActor(entry);

        cover0 = new Sprite(levelId, "cover0.png");
        cover0.setPosition(85,35);
        cover0.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                cover0.change(cover1, 0.3f,"", null);
            }
        });
        addActor(cover0);

        cover1 = new Sprite(levelId, "cover1.png");
        cover1.setVisible(false);
        cover1.setPosition(88, 35);
        cover1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                cover1.change(cover2, 0.3f,"", null);
                // The pyramid piece appears only at the second cover step.
                pyramid1.show();
            }
        });
        addActor(cover1);

        cover2 = new Sprite(levelId, "cover2.png");
        cover2.setPosition(198, 35);
        cover2.setVisible(false);
        addActor(cover2);

        pyramid1 = new Sprite(levelId, "pyramid1.png");
        pyramid1.setPosition(135, 28);
        pyramid1.setTouchRegionSize(100, 100);
        pyramid1.hide();
        pyramid1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Swaps the scene piece for the Entity version, which is what goes into the
                // inventory and what the region later checks for.
                pyramid1.hide();
                pyramid.show();
                pyramid.pushToInventory();
            }
        });
        addActor(pyramid1);

        pyramid = new Entity(levelId, "pyramid2.png");
        pyramid.setPosition(135, 28);
        pyramid.hide();
        addActor(pyramid);

        pyramid2 = new Sprite(levelId, "pyramid2.png");
        pyramid2.setPosition(370, 286);
        pyramid2.hide();
        addActor(pyramid2);

        region = new Region(355, 290, 100, 100);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only works with the pyramid as the active inventory item; any other click does
                // nothing.
                if (getInventory().isActiveItemEquals(pyramid)) {
                    getInventory().getActiveCell().reset();

                    AudioManager.getInstance().playClick();

                    pyramid2.show();
                    light.show();
                    light.addAction(Actions.forever(Actions.sequence(
                            Actions.alpha(0.8f,0.5f,Interpolation.sineOut),
                            Actions.alpha(1,0.5f,Interpolation.sineOut),
                            Actions.alpha(0.6f,0.5f,Interpolation.sineOut),
                            Actions.alpha(1.8f,0.5f,Interpolation.sineOut))));
                    // Removing the region makes this a one-time action, and only then do the icons
                    // accept clicks.
                    region.remove();
                    elementsGroup.setTouchable(Touchable.enabled);
                }
            }
        });
        addActor(region);

        light = new Sprite(levelId, "light.png");
        light.setPosition(0, 140);
        light.hide();
        light.setTouchable(Touchable.disabled);
        addActor(light);

        elementsGroup = new Group();
        elementsGroup.setPosition(362+15, 57+23);
        elementsGroup.setTouchable(Touchable.disabled);
        elements = new Array<>();
        for (int i = 0; i < 4; i++) {
            Element element = new Element(i+1);
            elements.add(element);
            // Element i starts in slot i, 53 units apart: 0, 53, 106, 159.
            element.setY(i*53f);
            elementsGroup.addActor(element);
        }

        this.addActor(elementsGroup);

        // Scrambles the column with the same swaps a click would make. Trace: [0,1,2,3] →
        // [1,0,2,3] → [0,1,2,3] → [0,1,3,2] → [0,1,2,3] → [3,2,1,0] after the last two steps, so
        // the puzzle starts fully reversed.
        swapElements(1);
        swapElements(0);
        swapElements(3);
        swapElements(2);
        swapElements(0);
        swapElements(2);
    }

    /**
     * Solved when the element at each array position p has index p; the isSuccess guard prevents a
     * repeat.
     */
    private boolean checkSuccess() {

        if (!isSuccess) {
            for (int i = 0; i < elements.size; i++) {
                if (elements.get(i).getIndex() != i) return false;
            }
            success();
            return true;
        }
        else return false;
    }

    private void success() {
        elementsGroup.setTouchable(Touchable.disabled);
        entry.open();
        isSuccess = true;

        LogManager.getInstance().debugLog("SUCCESS");
    }

    /**
     * Finds the element whose index matches and swaps it with the previous array position, or with
     * position 3 when it is at 0. It then exchanges the two y values so the screen matches. The
     * index must belong to an existing element, or el1 and el2 stay null.
     */
    private void swapElements(int curElementIndex) {

        Element el1 = null;
        Element el2 = null;
        for (int i = 0; i < elements.size; i++) {
            if (elements.get(i).getIndex() == curElementIndex) {
                el1 = elements.get(i);
                el2 = elements.get( i ==0 ? 3 : i-1 );
                elements.swap(i,  i != 0 ? i-1 : 3);
                break;
            }
        }
        float el2Y = el2.getY();
        el2.setY(el1.getY());
        el1.setY(el2Y);
    }

    private class Element extends Sprite {

        /**
         * Fixed at construction as the element's home slot; it never changes when the element
         * moves.
         */
        private int index;

        private Element(int elementId) {
            super(levelId, "icon"+elementId+".png");
            index = elementId-1;

            this.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    AudioManager.getInstance().playClick();
                    swapElements(index);
                    checkSuccess();
                }
            });
        }

        public int getIndex() {
            return index;
        }
    }
}
