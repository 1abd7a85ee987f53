/*
 * Base for playable levels; it stores the level id and the resource data, and wraps Scene's show
 * and hide with level bookkeeping. show saves the level as the continue point, updates the toolbar
 * and size, then in the base callbacks resets the inventory, shows the toolbar, lifts the darkness
 * and hides the menu. hide may prompt for a rating or show an ad based on the level number, hides
 * the toolbar, and after the base hide clears the actors, darkens the interface and activates the
 * level's stage. restart runs hide and then show with create() as the pre-show step.
 */
package com.solvetro.doors2.beta.scenes;

import com.badlogic.gdx.graphics.Pixmap;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.entities.Inventory;
import com.solvetro.doors2.beta.managers.PreferencesManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.StagesManager;

public abstract class GameScene extends Scene implements IGameScene {

    /**
     * Read by show, hide and getLevelId, so it must be set before show is called.
     */
    protected int levelId;
    public ResourcesManager.ResourcesData resources = new ResourcesManager.ResourcesData();


    public Inventory getInventory(){
        return Game.getInstance().getScreen().getInterface().getToolbar().getInventory();
    }

    public int getLevelId() {
        return levelId;
    }

    public void restart(){
        // hide gets no callback, and create() is run inside show's first callback so the level's
        // actors are built again.
        hide(null);
        getInventory().reset();
        show(new Runnable() {
            @Override
            public void run() {
                create();
            }
        }, null);
    }

    @Override
    public void show(final Runnable callBackBeforeShow, Runnable callbackAfterShow) {
        ProgressManager.getInstance().setContinueLevelId(levelId);
        // The continue level is flushed at once, so it is stored before the level is played.
        ProgressManager.getInstance().flush();
        Game.getInstance().getScreen().getInterface().getToolbar().setLevelId(levelId);
        setSize(Config.SCREEN_WIDTH, 600);
        setY(Config.LEVEL_PADDING_BOTTOM);
        super.show(new Runnable() {
            @Override
            public void run() {
                if(callBackBeforeShow!=null){
                    callBackBeforeShow.run();
                }
                getInventory().reset();
                Game.getInstance().getScreen().getInterface().getToolbar().show();
                Game.getInstance().getScreen().getInterface().setDarkness(false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                Game.getInstance().getScreen().getMenuInterface().hide();
            }
        });
    }

    @Override
    public void hide(final Runnable callback) {
        // Levels 25, 50, … ask for a rating until the isShowRateDialog flag is true; otherwise
        // levels 9, 12, 15, … (multiples of 3 above 6) show a fullscreen ad.
        if(levelId%25==0 && !PreferencesManager.getInstance().getBoolean("isShowRateDialog", false)) {
            Game.getInstance().getActivity().rate();
        }
        else if(levelId%3==0 && levelId>6){
            Game.getInstance().getActivity().showAds("fullscreenDirectTap");
        }
        Game.getInstance().getScreen().getInterface().getToolbar().hide();
        super.hide(new Runnable() {
                       @Override
                       public void run() {
                           if(callback!=null){
                               callback.run();
                           }
                           // The caller's callback runs before clear(), while the scene's actors
                           // still exist.
                           clear();
                           Game.getInstance().getScreen().getInterface().setDarkness(true);
                           StagesManager.getInstance().setActiveStageId(ProgressManager.getInstance().getStageId(levelId));
                       }
                   });
    }

    @Override
    abstract public void create();

    @Override
    public ResourcesManager.ResourcesData getResources() {
        return resources;
    }

    public void share(){
        Game.getInstance().getActivity().logEvent("clkShareButInGameScene");
        Game.getInstance().getScreen().getInterface().showShareDialog();
    }

    public Pixmap flipPixmap(Pixmap src){
        final int width = src.getWidth();
        final int height = src.getHeight();
        // The copy has the same size and pixel format as the source.
        Pixmap flipped = new Pixmap(width, height, src.getFormat());
        for(int x = 0; x < width; x++){
            for(int y = 0; y < height; y++){
                // Row y takes source row height - y - 1, which flips the image vertically; with
                // height 4, row 0 gets row 3.
                flipped.drawPixel(x, y, src.getPixel(x, height - y - 1));
            }
        }
        return flipped;
    }
}
