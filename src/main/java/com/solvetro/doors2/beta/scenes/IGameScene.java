/*
 * Contract GameScene implements: build the scene and return its resource data.
 */
package com.solvetro.doors2.beta.scenes;

import com.solvetro.doors2.beta.managers.ResourcesManager;

public interface IGameScene {

    void create();

    ResourcesManager.ResourcesData getResources();
}
