/*
 * Runs a mop puzzle level in which a sparking particle effect and a repeating electric sound play
 * until the water is cleared. The player joins two mop parts, fits the rag onto the assembled mop
 * and uses it on the water. Once the water has faded out, success opens the entry and stops both
 * the effect drawing and the sound. The listeners react in touchDown, so each step fires on press,
 * and they return the ClickListener result so normal click tracking continues.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level024 extends GameScene {

    private Entry entry;
    private Sprite sprRag;
    private Sprite water;
    private Entity mopFull;
    private Entity mopRag;
    private Region region;
    private Sprite sprMop1;
    private Entity mopPart2;
    private ParticleEffect tesla1;
    private boolean isSuccess;
    private Keyboard keyboard;
    /**
     * Seconds since the electric sound last started; act replays the sound when this reaches one
     * second.
     */
    float time;

    public level024() {
        levelId = 24;
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/electric.ogg");
    }

    @Override
    public void create() {
        // Starts the sound at once; act then replays it about once a second.
        AudioManager.getInstance().play("sfx/levels/electric.ogg");

        // The effect is not an actor, so draw has to render it and advance it itself. The one a
        // previous visit loaded is released first.
        if (tesla1 != null) tesla1.dispose();
        tesla1 = new ParticleEffect();
        tesla1.load(Gdx.files.internal("particles/tesla.p"), Gdx.files.internal("gfx/particles"));
        // Places the effect in scene coordinates, and start begins emission.
        tesla1.setPosition(410, 316);
        tesla1.start();

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121, 129, 235, 129);
        addActor(entry);

        sprRag = new Sprite(levelId, "rag.png");
        sprRag.setPosition(320, 50);
        addActor(sprRag);

        water = new Sprite(levelId, "water.png");
        water.addListener(new ClickListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // Only the mop with its rag counts; the cell is cleared at once, so the item can't
                // be used again during the 0.2 s fade.
                if (getInventory().isActiveItemEquals(mopRag)) {
                    getInventory().getActiveCell().reset();
                    water.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the fade, so the entry opens once the water is gone.
                            success();
                        }
                    })));
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        water.setPosition(272, 75);
        addActor(water);

        region = new Region(320, 50, 100, 100);
        region.addListener(new ClickListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if (getInventory().isActiveItemEquals(mopFull)) {
                    // Hiding the region ends this step, so the rag can't be fitted twice.
                    region.setVisible(false);
                    getInventory().getActiveCell().reset();
                    sprRag.addAction(Actions.alpha(0, 0.2f));
                    // The rag-fitted mop is made visible at zero alpha and fades in while the
                    // loose rag sprite fades out.
                    mopRag.setVisible(true);
                    mopRag.addAction(Actions.alpha(1, 0.2f));
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(region);

        mopFull = new Entity(levelId, "mop.png");
        mopFull.setPosition(28, 54);
        // Starts fully transparent and fades in once both parts are joined.
        mopFull.setColor(1, 1, 1, 0);

        addActor(mopFull);

        mopRag = new Entity(levelId, "mopWithRag.png");
        mopRag.setPosition(279, 42);
        mopRag.setColor(1, 1, 1, 0);
        mopRag.setVisible(false);
        addActor(mopRag);

        sprMop1 = new Sprite(levelId, "mopPart1.png");
        sprMop1.setPosition(0, 54);
        sprMop1.addListener(new ClickListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if (getInventory().isActiveItemEquals(mopPart2)) {
                    getInventory().getActiveCell().reset();
                    AudioManager.getInstance().playClick();
                    // Hides the spent half after its fade so it no longer takes touches.
                    sprMop1.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.hide()));
                    mopFull.addAction(Actions.alpha(1, 0.2f));
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(sprMop1);

        // Added after the region it overlaps, so it lies above it and is hit first where the two
        // overlap.
        mopPart2 = new Entity(levelId, "mopPart2.png");
        mopPart2.setPosition(323, 50);
        addActor(mopPart2);

        isSuccess = false;
    }

    private boolean checkSuccess() {
        if (!isSuccess) {
            success();
            return true;
        } else {
            return false;
        }
    }

    private void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    /**
     * Draws the effect after the actors so it appears over the scene; the frame delta passed in
     * also advances it, and it stops showing once success is set.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (!isSuccess) {
            tesla1.draw(batch, Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void act(float delta) {
        // Example: time counts up from 0, and once it reaches 1 the sound plays and time resets to
        // 0, giving about one replay per second; after success, isSuccess blocks any further
        // replays.
        if (time >= 1f && !isSuccess) {
            AudioManager.getInstance().play("sfx/levels/electric.ogg");
            time = 0;
        }
        time += delta;
        super.act(delta);
    }
}
