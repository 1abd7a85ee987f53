/*
 * Runs a level with four valves, an indicator arrow and a code keyboard. Clicking a valve toggles
 * it between rotations 0 and -90 over 0.2 seconds. When the turn ends, openCran points the arrow
 * at the first valve, checked in the order D, B, C, A, that differs from its starting rotation, or
 * returns the arrow to 90 when none does. A separate region shows the keyboard, whose completion
 * callback calls checkSuccess, and success opens the entry; the valves and arrow play no part in
 * that check.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level039 extends GameScene {
    private Sprite sprCraneA;
    private Sprite sprCraneB;
    private Sprite sprCraneC;
    private Sprite sprCraneD;
    private Region region;
    private Entry entry;
    private Keyboard keyboard;
    private Entity entity;
    private Sprite sprArrow;
    private boolean isSuccess;

    public level039() {
        super();
        levelId = 39;
    }

    public void create() {

        isSuccess = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(120, 130, 236, 130);
        addActor(entry);

        sprCraneA = new Sprite(levelId, "valve.png");
        sprCraneA.setPosition(8, 246);
        // A centre origin makes the valve turn in place.
        sprCraneA.setOrigin(sprCraneA.getWidth() / 2, sprCraneA.getHeight() / 2);
        sprCraneA.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();

                // Clearing first lets a click interrupt a running turn. The openCran callback of
                // the abandoned turn then never runs, and the new turn's callback updates the
                // arrow instead.
                sprCraneA.getActions().clear();

                // A's starting rotation is 0. A valve stopped mid-turn, say at -40, is not 0, so
                // it is turned back to 0.
                if (sprCraneA.getRotation() == 0) {
                    sprCraneA.addAction(Actions.sequence(Actions.rotateTo(-90, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            openCran();
                        }
                    })));
                } else {
                    sprCraneA.addAction(Actions.sequence(Actions.rotateTo(0, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            openCran();
                        }
                    })));
                }
                super.clicked(event, x, y);
            }
        });
        addActor(sprCraneA);

        sprCraneB = new Sprite(levelId, "valve.png");
        sprCraneB.setPosition(350, 40);
        // B and C start at -90, while A and D start at 0; openCran compares each valve against
        // these starting values.
        sprCraneB.setRotation(-90);
        sprCraneB.setOrigin(sprCraneB.getWidth() / 2, sprCraneB.getHeight() / 2);
        sprCraneB.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();

                sprCraneB.getActions().clear();

                if (sprCraneB.getRotation() == -90) {
                    sprCraneB.addAction(Actions.sequence(Actions.rotateTo(0, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            openCran();
                        }
                    })));
                } else {
                    sprCraneB.addAction(Actions.sequence(Actions.rotateTo(-90, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            openCran();
                        }
                    })));
                }
                super.clicked(event, x, y);
            }
        });
        addActor(sprCraneB);

        sprCraneC = new Sprite(levelId, "valve.png");
        sprCraneC.setPosition(70, 40);
        sprCraneC.setRotation(-90);
        sprCraneC.setOrigin(sprCraneC.getWidth() / 2, sprCraneC.getHeight() / 2);
        sprCraneC.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();

                sprCraneC.getActions().clear();

                if (sprCraneC.getRotation() == -90) {
                    sprCraneC.addAction(Actions.sequence(Actions.rotateTo(0, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            openCran();
                        }
                    })));
                } else {
                    sprCraneC.addAction(Actions.sequence(Actions.rotateTo(-90, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            openCran();
                        }
                    })));
                }
                super.clicked(event, x, y);
            }
        });
        addActor(sprCraneC);

        sprCraneD = new Sprite(levelId, "valve.png");
        sprCraneD.setPosition(392, 246);
        sprCraneD.setOrigin(sprCraneD.getWidth() / 2, sprCraneD.getHeight() / 2);
        sprCraneD.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();

                sprCraneD.getActions().clear();

                if (sprCraneD.getRotation() == 0) {
                    sprCraneD.addAction(Actions.sequence(Actions.rotateTo(-90, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            openCran();
                        }
                    })));
                } else {
                    sprCraneD.addAction(Actions.sequence(Actions.rotateTo(0, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            openCran();
                        }
                    })));
                }
                super.clicked(event, x, y);
            }
        });
        addActor(sprCraneD);

        sprArrow = new Sprite(levelId, "arrow.png");
        // 90 is the rest position that openCran restores when every valve is back at its start.
        sprArrow.setRotation(90);
        sprArrow.setPosition(233, 466);
        // An origin at the bottom centre makes the arrow pivot around its base.
        sprArrow.setOrigin(sprArrow.getWidth() / 2, 0);
        addActor(sprArrow);

        region = new Region(12, 143, 63, 76);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Shows the keyboard only while it is hidden and the level is not yet solved.
                if (!keyboard.isVisible() && !isSuccess) {
                    keyboard.show();
                }
            }
        });
        addActor(region);

        // The runnable is the keyboard's completion callback, and it goes straight to
        // checkSuccess.
        keyboard = new Keyboard("1536", new Runnable() {
            @Override
            public void run() {
                checkSuccess();
            }
        });
        keyboard.setVisible(false);
        addActor(keyboard);
    }

    /**
     * Calls success only the first time and returns whether it did, so a repeated keyboard
     * callback cannot open the entry again.
     */
    private boolean checkSuccess() {
        if (!isSuccess) {
            success();
            return true;
        }
        return false;
    }

    private void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    /**
     * Clears any earlier arrow animation and turns to value in 0.2 seconds, then wobbles forever
     * between value and value + 5 in 0.1-second steps. arrowRotateTo(-45), for example, swings
     * between -45 and -40.
     */
    private void arrowRotateTo(float value) {
        sprArrow.getActions().clear();
        sprArrow.addAction(Actions.sequence(Actions.rotateTo(value, 0.2f), Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.rotateTo(5 + value, 0.1f), Actions.rotateTo(value, 0.1f)))));
    }

    /**
     * Only one valve is indicated at a time. With both B and A turned, the arrow points to -45 for
     * B until B is back at -90, then moves to 75 for A. The exact comparisons rely on rotateTo
     * ending precisely on its target.
     */
    private void openCran() {
        if (sprCraneD.getRotation() != 0) {
            arrowRotateTo(-80);
        } else if (sprCraneB.getRotation() != -90) {
            arrowRotateTo(-45);
        } else if (sprCraneC.getRotation() != -90) {
            arrowRotateTo(10);
        } else if (sprCraneA.getRotation() != 0) {
            arrowRotateTo(75);
        } else {
            // With every valve at rest, the wobble is cleared and the arrow settles at 90 without
            // repeating.
            sprArrow.getActions().clear();
            sprArrow.addAction(Actions.rotateTo(90, 0.2f));
        }
    }

}
