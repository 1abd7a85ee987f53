/*
 * Clickable digit tile that cycles 0 to 9 and draws the matching cell of a vertical strip texture
 * holding ten digits. A click plays the given sound, vibrates, advances curNumber and only then
 * calls runOnClick, so the callback already sees the new digit.
 */
package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.VibrateManager;

public class Numeral extends Actor {
    /**
     * Public and used directly as a row index into textureRegions, so it must stay between 0 and
     * 9.
     */
    public int curNumber;
    private Texture imgTexture;
    private TextureRegion[][] textureRegions;
    private String clickSfxPath;
    private Runnable runOnClick;

    public Numeral(int curNumber, Texture texture, String clickSfxPath, Runnable runOnClick) {
        this.curNumber = curNumber;
        setSize(100, 100);

        imgTexture = texture;
        // Splits into ten full-width rows; a 64 by 640 texture gives ten 64 by 64 cells, and row i
        // is drawn for digit i.
        textureRegions = new TextureRegion(imgTexture).split(
                imgTexture.getWidth(), imgTexture.getHeight() / 10
        );

        this.clickSfxPath = clickSfxPath;
        this.runOnClick = runOnClick;

        addListener(getClickListener());
    }

    private void numberUp() {
        // Wraps from 9 back to 0.
        if (curNumber < 9)
            curNumber ++;
        else
            curNumber = 0;
    }

    private ClickListener getClickListener() {
        ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().play(clickSfxPath);
                VibrateManager.getInstance().vibrate(100);
                numberUp();
                if (runOnClick != null)
                    runOnClick.run();
                super.clicked(event, x, y);
            }
        };

        return clickListener;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Uses white with only the parent's alpha, so the actor's own color is not applied.
        batch.setColor(1,1,1,parentAlpha);
        batch.draw(
                textureRegions[curNumber][0],
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation()
        );
        super.draw(batch, parentAlpha);
    }
}
