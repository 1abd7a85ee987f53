/*
 * Wraps a ParticleEffect loaded from the particles folder as a scene2d actor, so it is placed,
 * faded and drawn with the stage. The effect is advanced by the frame time inside draw, so it only
 * runs while the actor is drawn.
 */
package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.managers.FeatureManager;

public class Particle extends Actor {
    private ParticleEffect particle;

    public Particle(String fileName) {
        particle = new ParticleEffect();
        particle.load(Gdx.files.internal("particles/" + fileName), Gdx.files.internal("gfx/particles"));

        // Not touchable in normal builds; debug builds make it touchable with a 50 by 50 size and
        // a name.
        setTouchable(Touchable.disabled);

        if (Config.DEBUG) {
            setName("particle: " + fileName);
            setSize(50,50);
            setTouchable(Touchable.enabled);
            FeatureManager.getInstance().addDebugTranslatingToActor(this);
        }

    }

    public void start() {
        particle.start();
    }

    public void stop() {
        // Lets particles already alive finish instead of cutting them off.
        particle.allowCompletion();
    }

    public void restart() {
        particle.reset();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Keeps the emitter at the actor's coordinates, since the ParticleEffect has no link to
        // the actor otherwise.
        particle.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Once a stopped effect has finished, nothing is drawn.
        if (!particle.isComplete()) {
            float alpha = getColor().a;
            if (alpha != 1) {
                // Only the first emitter is faded by the actor's alpha; for scaling 0, 1, 0 and
                // alpha 0.5 it draws with 0, 0.5, 0.
                float[] oldValues = particle.getEmitters().first().getTransparency().getScaling();
                float[] newValues = new float[oldValues.length];
                // At alpha 0 the new array stays all zeros.
                if (alpha != 0)
                    for (int i = 0; i < oldValues.length; i++)
                        newValues[i] = oldValues[i] * alpha;

                particle.getEmitters().first().getTransparency().setScaling(newValues);
                particle.draw(batch, Gdx.graphics.getDeltaTime());
                // Restored after drawing so the fade is not compounded on the next frame.
                particle.getEmitters().first().getTransparency().setScaling(oldValues);
            } else {
                particle.draw(batch, Gdx.graphics.getDeltaTime());
            }
        }
    }
}
