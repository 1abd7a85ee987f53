/*
 * A bare scene2d Actor with no behaviour beyond what Actor provides.
 */
package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Ghost extends Actor {

}
