/*
 * Runs a two-stage tapping puzzle. Seven taps on the right sprite open a crack, and only then do
 * five taps on the left sprite grow a button out of nothing. The button shows a code keyboard. The
 * keyboard's callback runs checkSuccess, which opens the entry once. The two countdown fields are
 * the only state that links the right and left listeners.
 */
package com.solvetro.doors2.beta.game.levels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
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

public class level060 extends GameScene
{
    private Sprite sprLeft;
    private Sprite sprRight;
    private Sprite sprButton;
    private Sprite sprRaskol;

    /**
     * Remaining taps for each side. They count down toward zero, and the right counter keeps going
     * below zero on later clicks.
     */
    private int tapSprLeft;
    private int tapSprRight;

    private Entity entity;
    private Entry entry;

    private Keyboard keyboard;

    private Region region;

    private boolean isSuccess;

    public level060()
    {
        levelId = 60;
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/split.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/instrDrum06.ogg");
    }

    @Override
    public void create()
    {
        // The right sprite needs 7 taps and the left one 5.
        this.tapSprLeft = 5;
        this.tapSprRight = 7;

        this.isSuccess = false;

        addActor(new Background(levelId));

        this.entry = new Entry(levelId);
        entry.setPosition(121.0f, 130.0f, 236.0f, 130.0f);
        addActor(entry);


        this.sprRight = new Sprite(levelId, "right.png");
        sprRight.setPosition(357.0f, 47.0f);
        // The bottom-centre origin makes the rocking pivot on the base, and setScale(1.1f)
        // enlarges the sprite around that point.
        sprRight.setOrigin(sprRight.getWidth() / 2.0f, 0.0f);
        sprRight.setScale(1.1f);
        sprRight.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                AudioManager.getInstance().play("sfx/levels/instrDrum06.ogg");

                // Parity makes the sprite rock back and forth. The first tap (7, odd) tilts it to
                // -3, the next (6, even) to +3, and so on.
                if (tapSprRight % 2 == 0)
                {
                    sprRight.addAction(sequence(
                            rotateTo(3.0f, 0.1f),
                            rotateTo(0.0f, 0.1f)));
                } else
                {
                    sprRight.addAction(sequence(
                            rotateTo(-3.0f, 0.1f),
                            rotateTo(0.0f, 0.1f)));
                }

                tapSprRight--;
                // The count hits exactly zero only on the 7th tap, so the crack grows in just
                // once, from scale 0 to 1 over one second.
                if (tapSprRight == 0)
                {
                    AudioManager.getInstance().play("sfx/levels/split.ogg");
                    sprRaskol.addAction(scaleTo(1.0f, 1.0f, 1.0f));
                }

                super.clicked(event, x, y);
            }
        });
        addActor(sprRight);

        this.sprLeft = new Sprite(levelId, "left.png");
        sprLeft.setPosition(11.0f, 42.0f);
        sprLeft.setOrigin(sprLeft.getWidth() / 2.0f, 0.0f);
        sprLeft.setScale(1.1f);
        sprLeft.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // The left sprite ignores clicks until the right countdown is finished.
                if (tapSprRight <= 0)
                {
                    AudioManager.getInstance().play("sfx/levels/instrDrum06.ogg");

                    if (tapSprLeft % 2 == 0)
                    {
                        sprLeft.addAction(sequence(
                                rotateTo(2.0f, 0.1f),
                                rotateTo(0.0f, 0.1f)));
                    } else
                    {
                        sprLeft.addAction(sequence(
                                rotateTo(-2.0f, 0.1f),
                                rotateTo(0.0f, 0.1f)));
                    }

                    tapSprLeft--;
                    if (tapSprLeft == 0)
                    {
                        // The scale is reset to (1, 0) so the button grows upward from its
                        // bottom-right origin over 0.5 s.
                        sprButton.setScale(1.0f, 0.0f);
                        AudioManager.getInstance().play("sfx/levels/split.ogg");
                        sprButton.addAction(scaleTo(1.0f, 1.0f, 0.5f));
                    }
                }

                super.clicked(event, x, y);
            }
        });
        addActor(sprLeft);

        this.sprRaskol = new Sprite(levelId, "raskol.png");
        sprRaskol.setPosition(110.0f, 16.0f);
        sprRaskol.setOrigin(sprRaskol.getWidth(), sprRaskol.getHeight() / 2.0f);
        sprRaskol.setScale(0.0f);
        addActor(sprRaskol);

        this.sprButton = new Sprite(levelId, "button.png");
        sprButton.setPosition(19.0f, 13.0f);
        sprButton.setOrigin(sprButton.getWidth(), 0.0f);
        sprButton.setScale(0.0f);
        sprButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                AudioManager.getInstance().playClick();
                // keyboard is assigned later in create(), which finishes before any click. The
                // guard stops the keyboard from reopening when it is already up or the door has
                // been opened.
                if (!keyboard.isVisible() && !isSuccess)
                {
                    keyboard.show();
                }
            }
        });
        addActor(sprButton);

        // The keyboard gets the code string and a callback that routes into checkSuccess.
        this.keyboard = new Keyboard("3381", new Runnable()
        {
            @Override
            public void run()
            {
                checkSuccess();
            }
        });
        keyboard.setVisible(false);
        addActor(keyboard);
    }

    private boolean checkSuccess()
    {

        // The first call opens the entry and returns true. Any later call returns false.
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
