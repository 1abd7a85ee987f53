/*
 * Runs a three-stage cart puzzle. The shared counter step, moved forward by the handle and by
 * touching the key, decides what each handle pull does: it moves the cart out, brings the pick in,
 * and later swaps in a filled cart and reveals the key. With the pick active at step 2, each
 * crystal must be tapped past its own threshold before fillCart fades the empty cart into the
 * filled one. Using the key on the lock swaps the two lock images and calls checkSuccess, which
 * opens the entry only once.
 */
package com.solvetro.doors2.beta.game.levels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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

public class level059 extends GameScene
{
    /**
     * Stage counter checked by the handle and crystal listeners. The handle raises it from 0 to 2
     * with its first two pulls, and each touch-down on the key raises it by one more.
     */
    private int step = 0;

    private Sprite sprCart;
    private Sprite sprCart2;
    private Sprite sprCrystal1;
    private Sprite sprCrystal2;
    private Sprite sprCrystal3;
    private Sprite sprHandle;
    private Sprite sprLock1;
    private Sprite sprLock2;

    /**
     * Pick taps counted per crystal. A crystal is knocked loose once its count passes 5, 8 or 6,
     * so it takes 6, 9 or 7 taps.
     */
    int tapForCrystal1;
    int tapForCrystal2;
    int tapForCrystal3;

    private Entry entry;

    private Keyboard keyboard;

    private Entity pick;
    private Entity key;

    private Region region;

    /**
     * Set by success() so that checkSuccess opens the entry at most once.
     */
    private boolean isSuccess;

    public level059()
    {
        levelId = 59;
        // Both sounds are registered here, before create(), because the handle and lock listeners
        // play them later by the same paths.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/wipe4.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/break.ogg");
    }

    @Override
    public void create()
    {
        // Every create() starts from stage 0 with no taps counted and the door not yet opened.
        this.step = 0;
        this.isSuccess = false;

        this.tapForCrystal1 = 0;
        this.tapForCrystal2 = 0;
        this.tapForCrystal3 = 0;

        addActor(new Background(levelId));

        this.entry = new Entry(levelId);
        entry.setPosition(120.0f, 129.0f, 233.0f, 129.0f);
        addActor(entry);

        this.sprLock1 = new Sprite(levelId, "lock1.png");
        sprLock1.setPosition(212.0f, 170.0f);
        sprLock1.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // The lock only reacts when the key is the active inventory item. sprLock2 is
                // created further down, but it exists by the time any click can arrive.
                if (getInventory().isActiveItemEquals(key))
                {
                    AudioManager.getInstance().playClick();
                    // The lock tilts and slides onto sprLock2's position. Only after that move
                    // ends does the run step swap which lock image is shown and try for success.
                    sprLock1.addAction(sequence(
                            parallel(
                                    rotateTo(-45.0f, 0.2f),
                                    moveTo(sprLock2.getX(), sprLock2.getY(), 0.2f)),
                            run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    sprLock2.setVisible(true);
                                    sprLock1.setVisible(false);
                                    AudioManager.getInstance().play("sfx/levels/break.ogg");
                                    checkSuccess();
                                }
                            })));
                }

                super.clicked(event, x, y);
            }
        });
        addActor(sprLock1);

        this.sprLock2 = new Sprite(levelId, "lock2.png");
        sprLock2.setPosition(230.0f, 102.0f);
        // Starts hidden and is shown only by the lock animation's final step.
        sprLock2.setVisible(false);
        addActor(sprLock2);

        this.sprCart = new Sprite(levelId, "cart.png");
        this.sprCart.setPosition(51.0f, 42.0f);
        addActor(sprCart);

        this.sprCart2 = new Sprite(levelId, "cart2.png");
        this.sprCart2.setPosition(51.0f, 42.0f);
        // The filled cart lies exactly on top of the empty one. It is fully transparent and
        // ignores touches, so clicks reach sprCart until fillCart fades it in.
        sprCart2.setTouchable(Touchable.disabled);
        sprCart2.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        addActor(sprCart2);

        this.sprCrystal1 = new Sprite(levelId, "crystal1.png");
        sprCrystal1.setPosition(-20.0f, 330.0f);
        // The origin is centred so the -3/+3 degree shake rocks the crystal in place.
        sprCrystal1.setOriginToCenter();
        sprCrystal1.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if (getInventory().isActiveItemEquals(pick))
                {
                    // Taps count only once the pick is in hand and the handle has been pulled
                    // twice (step 2). Otherwise the click does nothing but reach fillCart.
                    if (step == 2)
                    {
                        AudioManager.getInstance().playClick();
                        sprCrystal1.addAction(sequence(
                                rotateTo(-3.0f, 0.1f),
                                rotateTo(3.0f, 0.1f),
                                rotateTo(0.0f, 0.1f)));

                        tapForCrystal1++;

                        // On the 6th tap the crystal stops taking touches and flies to the cart's
                        // centre while fading out, so it cannot be counted again.
                        if (tapForCrystal1 > 5)
                        {
                            sprCrystal1.setTouchable(Touchable.disabled);
                            sprCrystal1.addAction(parallel(
                                    moveTo(sprCart.getX() + sprCart.getWidth() / 2.0f, sprCart.getY() + sprCart.getHeight() / 2.0f, 0.3f),
                                    alpha(0.0f, 0.3f)));
                        }
                    }
                }

                // Called on every click, even without the pick. It only acts once all three
                // counters have passed their thresholds.
                fillCart();


                super.clicked(event, x, y);
            }
        });
        addActor(sprCrystal1);

        this.sprCrystal2 = new Sprite(levelId, "crystal2.png");
        sprCrystal2.setPosition(380.0f, 380.0f);
        sprCrystal2.setOriginToCenter();
        sprCrystal2.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if (getInventory().isActiveItemEquals(pick))
                {
                    if (step == 2)
                    {
                        AudioManager.getInstance().playClick();
                        sprCrystal2.addAction(sequence(
                                rotateTo(-3.0f, 0.1f),
                                rotateTo(3.0f, 0.1f),
                                rotateTo(0.0f, 0.1f)));

                        tapForCrystal2++;

                        // On the 9th tap this crystal flies to a point a quarter of the cart's
                        // width in, rather than to the centre.
                        if (tapForCrystal2 > 8)
                        {
                            sprCrystal2.setTouchable(Touchable.disabled);
                            sprCrystal2.addAction(parallel(
                                    moveTo(sprCart.getX() + sprCart.getWidth() / 4.0f, sprCart.getY() + sprCart.getHeight() / 2.0f, 0.3f),
                                    alpha(0.0f, 0.3f)));
                        }
                    }
                }

                fillCart();

                super.clicked(event, x, y);
            }
        });
        addActor(sprCrystal2);

        this.sprCrystal3 = new Sprite(levelId, "crystal3.png");
        sprCrystal3.setPosition(268.0f, 61.0f);
        sprCrystal3.setOriginToCenter();
        sprCrystal3.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if (getInventory().isActiveItemEquals(pick))
                {
                    if (step == 2)
                    {
                        AudioManager.getInstance().playClick();
                        sprCrystal3.addAction(sequence(
                                rotateTo(-3.0f, 0.1f),
                                rotateTo(3.0f, 0.1f),
                                rotateTo(0.0f, 0.1f)));

                        tapForCrystal3++;

                        // On the 7th tap this crystal first moves to (112, 331) before dropping
                        // into the cart, which makes a two-leg path.
                        if (tapForCrystal3 > 6)
                        {
                            sprCrystal3.setTouchable(Touchable.disabled);
                            sprCrystal3.addAction(sequence(
                                    moveTo(112.0f, 331.0f, 0.3f),
                                    parallel(
                                            moveTo(sprCart.getX() + sprCart.getWidth() / 4.0f, sprCart.getY() + sprCart.getHeight() / 2.0f, 0.3f),
                                            alpha(0.0f, 0.3f))));
                        }
                    }
                }

                fillCart();


                super.clicked(event, x, y);
            }
        });
        addActor(sprCrystal3);

        this.sprHandle = new Sprite(levelId, "handle.png");
        sprHandle.setPosition(348.0f, 5.0f);
        // The pivot sits at the bottom centre, so the -30 degree pull swings the handle about its
        // base.
        sprHandle.setOrigin(sprHandle.getWidth() / 2.0f, 0.0f);
        sprHandle.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                AudioManager.getInstance().playClick();
                sprHandle.addAction(sequence(
                        rotateTo(-30.0f, 0.2f),
                        rotateTo(0.0f, 0.1f)));

                // First pull: the cart slides off to the left, ending at x = -width and y = 72.
                if (step == 0)
                {
                    AudioManager.getInstance().play("sfx/levels/wipe4.ogg");
                    sprCart.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                    sprCart.addAction(sequence(
                            moveTo(-sprCart.getWidth(), 72.0f, 0.3f),
                            run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                }
                            })));

                    step++;
                } else if (step == 1)
                {
                    // Second pull: the pick slides into view and the cart returns to its start
                    // position (51, 42).
                    AudioManager.getInstance().play("sfx/levels/wipe4.ogg");
                    pick.addAction(
                            moveTo(-14.0f, 160.0f, 0.3f));

                    sprCart.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                    sprCart.addAction(sequence(
                            moveTo(51.0f, 42.0f, 0.3f),
                            run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                }
                            })));

                    step++;
                } else
                {
                    // An alpha above 0.9 means fillCart has already faded the filled cart in. This
                    // pull sends it off to the left and then makes it transparent at once.
                    if (sprCart2.getColor().a > 0.9f)
                    {
                        AudioManager.getInstance().play("sfx/levels/wipe4.ogg");
                        sprCart2.addAction(sequence(
                                moveTo(-sprCart2.getWidth(), sprCart2.getY() + 30.0f, 0.3f),
                                alpha(0.0f)));
                    } else
                    {

                        // An exact float match with -width holds only after the filled cart's
                        // slide-out has finished.
                        if (sprCart2.getX() == -sprCart2.getWidth())
                        {
                            // fillCart faded sprCart to alpha 0. Setting alpha back to 1 here
                            // means the key is revealed only once.
                            if (sprCart.getColor().a != 1.0f)
                            {
                                AudioManager.getInstance().play("sfx/levels/wipe4.ogg");
                                // The empty cart takes the filled cart's off-screen spot. For
                                // example, the filled cart left from y = 42 to y = 72, so sprCart
                                // slides from (-width, 72) back to (51, 42) as the key comes into
                                // view.
                                sprCart.setPosition(sprCart2.getX(), sprCart2.getY());
                                sprCart.setColor(1.0f, 1.0f, 1.0f, 1.0f);

                                key.setVisible(true);

                                key.addAction(moveTo(73.0f, 193.0f, 0.3f));

                                sprCart.addAction(sequence(
                                        moveTo(51.0f, 42.0f, 0.3f)
                                ));
                            }
                        }

                        // At stage 2, while the filled cart has not left, the pull only returns
                        // the empty cart to its start position.
                        if (step == 2 && sprCart2.getX() != -sprCart2.getWidth())
                        {
                            AudioManager.getInstance().play("sfx/levels/wipe4.ogg");
                            sprCart.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                            sprCart.addAction(sequence(
                                    moveTo(51.0f, 42.0f, 0.3f)
                            ));
                        }

                        // Stage 3 is reached by touching the key. From then on each pull sends the
                        // cart off to the left again.
                        if (step == 3)
                        {
                            AudioManager.getInstance().play("sfx/levels/wipe4.ogg");
                            sprCart.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                            sprCart.addAction(sequence(
                                    moveTo(-sprCart.getWidth(), 72.0f, 0.3f)
                            ));
                        }

                        super.clicked(event, x, y);
                    }
                }
            }
        });
        addActor(sprHandle);

        this.pick = new Entity(levelId, "pick.png");
        // Placed just off the left edge until the second handle pull slides it in.
        this.pick.setPosition(-pick.getWidth(), 190.0f);
        addActor(pick);

        this.key = new Entity(levelId, "key.png");
        this.key.setVisible(false);
        this.key.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Each touch-down on the key adds one to step, whether or not anything else
                // happens.
                step++;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        this.key.setPosition(-key.getWidth(), 223.0f);
        addActor(key);

    }

    private void fillCart()
    {
        // The thresholds match the crystal listeners, so this holds only after the last crystal
        // has taken its final tap. The empty cart then fades out over 0.5 s while the filled one
        // fades in over 0.3 s.
        if (tapForCrystal1 > 5 && tapForCrystal2 > 8 && tapForCrystal3 > 6)
        {
            sprCart.addAction(alpha(0.0f, 0.5f));
            sprCart2.addAction(alpha(1.0f, 0.3f));
        }
    }

    private boolean checkSuccess()
    {

        // Returns true only on the first call, which opens the entry. Later calls change nothing
        // and return false.
        if (!isSuccess)
        {
            success();
            return true;
        } else
        {
            return false;
        }
    }

    private void success()
    {

        entry.open();

        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }
}
