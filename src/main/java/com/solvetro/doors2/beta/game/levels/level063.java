/*
 * Builds a level in which the player wiggles the shield off the knight with alternating horizontal
 * drags and places it on the spikes region. A button then flattens the spikes and adds a tilt
 * handler, and the revealed head goes on the tree and is dragged down to open the exit. The
 * listener closures share the class fields: swapCount orders the shield drags, shield2's
 * visibility gates the button, and each reveal makes the next step possible. create() must run
 * before any input, because the listeners read fields that create() assigns, some of them only
 * after the listener is attached.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.game.entities.Tilt;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level063 extends GameScene {

    private Sprite shield, shield2;
    private Entity entityShield;
    private Sprite knight;
    private Keyboard keyboard;
    private Entry entry;
    private Sprite sprSpikes1, sprSpikes2;
    private Sprite sprButton1;
    private Region region;
    private Entity head;
    private Sprite tree;
    private Sprite head2;
    private Sprite metall;
    private Tilt tilt;

    private boolean isSuccess;

    /**
     * Counts completed shield drag steps from 0 to 4; the current value selects which drag
     * direction and distance the listener accepts next.
     */
    private int swapCount = 0;


    public level063() {
        super();
        levelId = 63;
        // Lists the two sounds this level plays under the SOUND type of the inherited resources
        // map.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/moving2.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/tick.ogg");
    }


    public void create() {
        // Resets progress so a recreated level starts again at the first shield step with the exit
        // closed.
        swapCount = 0;
        isSuccess = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(120, 130, 236, 130);
        addActor(entry);

        // knight
        knight = new Sprite(levelId, "knight.png");
        knight.setPosition(350, 107);
        addActor(knight);

        // shield
        shield = new Sprite(levelId, "shield.png");
        shield.setPosition(360, 165);
        shield.setOriginToCenter();
        shield.addListener(new DragListener() {
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                // Offsets are measured from the touch-down point of the current drag, so the steps
                // can be done in one back-and-forth gesture or over several drags. Step 0 needs a
                // pull of more than 5 units left; later steps need more than 10, alternating
                // right, left, right.
                if (swapCount == 0 && x - getTouchDownX() < -5) {
                    AudioManager.getInstance().play("sfx/levels/moving2.ogg");
                    shield.addAction(Actions.rotateTo(10, 0.2f));
                    swapCount++;

                } else if (swapCount == 1 && x - getTouchDownX() > 10) {
                    AudioManager.getInstance().play("sfx/levels/moving2.ogg");
                    shield.addAction(Actions.rotateTo(-5, 0.2f));
                    swapCount++;

                } else if (swapCount == 2 && x - getTouchDownX() < -10) {
                    AudioManager.getInstance().play("sfx/levels/moving2.ogg");
                    shield.addAction(Actions.rotateTo(10, 0.2f));
                    swapCount++;

                } else if (swapCount == 3 && x - getTouchDownX() > 10) {
                    AudioManager.getInstance().play("sfx/levels/moving2.ogg");
                    // The last step tips the shield and drops it to entityShield's Y, which is -4
                    // and is read when this action is built. It then swaps the sprite for
                    // entityShield, which the region listener checks as the active inventory item.
                    shield.addAction(Actions.sequence(
                            Actions.rotateTo(-10, 0.2f),
                            Actions.moveTo(shield.getX(), entityShield.getY(), 0.1f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    shield.setVisible(false);

                                    AudioManager.getInstance().play("sfx/levels/tick.ogg");
                                    entityShield.setVisible(true);
                                }
                            })
                    ));
                    swapCount++;

                } else {
                    // Once swapCount reaches 4, or a move falls short of its threshold, the event
                    // only gets the default DragListener handling.
                    super.touchDragged(event, x, y, pointer);

                }
            }
        });
        addActor(shield);

        // head2
        head2 = new Sprite(levelId, "head2.png");
        head2.setPosition(393, 364);
        head2.setVisible(false);
        head2.addListener(new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                AudioManager.getInstance().playClick();

                return super.touchDown(event, x, y, pointer, button);

            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Only downward offsets are applied, and only if the head would stay above y 200.
                // For example, from 364 a pull of -120 lands at 244, while -170 would reach 194
                // and is ignored.
                if (y - getTouchDownY() < 0 && head2.getY() + (y - getTouchDownY()) > 200) {
                    head2.moveBy(0, y - getTouchDownY());
                }

                // Checked on every drag event, so success fires as soon as the head is at or below
                // 250, e.g. at 244; checkSuccess stops repeated calls from reopening the exit.
                if (head2.getY() <= 250) {
                    checkSuccess();
                }

                super.touchDragged(event, x, y, pointer);
            }
        });
        addActor(head2);

        // spikes1
        sprSpikes1 = new Sprite(levelId, "spikes1.png");
        sprSpikes1.setPosition(35, 90);
        addActor(sprSpikes1);

        // spikes2
        sprSpikes2 = new Sprite(levelId, "spikes2.png");
        sprSpikes2.setPosition(83, 37);
        addActor(sprSpikes2);

        // metall
        metall = new Sprite(levelId, "metall.png");
        metall.setVisible(false);
        metall.setPosition(190, 27);
        addActor(metall);

        // shield2
        shield2 = new Sprite(levelId, "shield2.png");
        shield2.setPosition(0, 25);
        shield2.setVisible(false);
        addActor(shield2);

        // tree
        tree = new Sprite(levelId, "tree.png");
        tree.setPosition(383, 354);
        tree.setVisible(false);
        tree.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The tree only reacts when the head entity is the active inventory item; it then
                // swaps to head2 and empties the active cell.
                if (getInventory().isActiveItemEquals(head)) {
                    tree.setVisible(false);
                    head2.setVisible(true);

                    getInventory().getActiveCell().reset();
                }

                super.clicked(event, x, y);

            }
        });
        addActor(tree);

        // button1
        sprButton1 = new Sprite(levelId, "button1.png");
        sprButton1.setPosition(34, 336);
        sprButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // A negative scaleY marks the button as already pressed once its flip finishes,
                // and shield2 must already be placed. Together these stop the spikes and tilt from
                // being set up twice.
                if (sprButton1.getScaleY() > 0 && shield2.isVisible()) {
                    AudioManager.getInstance().playClick();

                    sprButton1.addAction(Actions.scaleTo(1f, -1f, 0.1f));
                    sprSpikes1.addAction(Actions.scaleTo(1f, 0, 0.1f));
                    sprSpikes2.addAction(Actions.scaleTo(1f, 0, 0.1f));
                    // tilt is assigned later in create(), but this code runs only on a click,
                    // after create() has returned; this is the only place tilt joins the stage.
                    addActor(tilt);
                }

                super.clicked(event, x, y);

            }
        });
        addActor(sprButton1);

        // region
        region = new Region(0 , 15, 150, 150);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Only the picked-up entityShield is accepted here; hiding the region afterwards
                // keeps the shield from being placed again.
                if (getInventory().isActiveItemEquals(entityShield)) {
                    AudioManager.getInstance().playClick();

                    shield2.setVisible(true);
                    getInventory().getActiveCell().reset();
                    region.setVisible(false);
                }
            }
        });
        addActor(region);

        // entityShield
        entityShield = new Entity(levelId, "shield2.png");
        // entityShield and head share this spot at the bottom edge and stay hidden until the
        // shield drag and the tilt callback reveal them.
        entityShield.setPosition(371, -4);
        entityShield.setVisible(false);
        addActor(entityShield);

        // head
        head = new Entity(levelId, "head.png");
        head.setPosition(371, -4);
        head.setVisible(false);
        addActor(head);

        // The callback reveals the metall, head and tree sprites, hides the knight, and then
        // detaches tilt from the stage.
        tilt = new Tilt(new float[] {-3, 3, -3, 3}, new Runnable() {
            @Override
            public void run() {
                AudioManager.getInstance().playClick();
                metall.setVisible(true);
                head.setVisible(true);
                tree.setVisible(true);
                knight.setVisible(false);

                tilt.remove();
            }
        }, 2, -1);

    }


    private boolean checkSuccess() {
        // Lets success run only once; returns true only for the call that triggered it.
        if (isSuccess)
            return false;

        else {
            success();
            return true;
        }
    }


    private void success() {
        // Opens the exit, records the win and logs it.
        entry.open();

        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }


}
