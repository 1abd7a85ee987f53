package com.solvetro.doors2.beta;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalrilor.GameService;
import com.solvetro.doors2.beta.entities.achievements.AchievementPopupLayer;
import com.solvetro.doors2.beta.entities.achievements.AchievementServiceLibgdx;
import com.solvetro.doors2.beta.layers.BackgroundLayer;
import com.solvetro.doors2.beta.layers.InterfaceLayer;
import com.solvetro.doors2.beta.layers.MenuInterfaceLayer;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.TaskManager;

/**
 * Main и единственный экран приложения. Содержит слои
 * сменяющихся сцен, сам в дальнейшем меняться не должен.
 *
 */
public class Screen extends Stage implements com.badlogic.gdx.Screen {
	// Единственный Stage, основное содержимое которого меняется при сменах сцен
	private Stage sceneHolder;
	
	private BackgroundLayer backgroundLayer;
	private MenuInterfaceLayer menuInterfaceLayer;
	private InterfaceLayer interfaceLayer;
	private AchievementPopupLayer achievementPopupLayer;
	private FPSLogger fpsLogger;
	
	public Screen(){
		// In order to handle back button on android
		Gdx.input.setCatchBackKey(true);

		backgroundLayer = new BackgroundLayer();
		sceneHolder = new Stage();
		menuInterfaceLayer = new MenuInterfaceLayer();
		interfaceLayer = new InterfaceLayer();
		
		// The cast assumes the service returns the libGDX achievement implementation; any other
		// type fails here with a ClassCastException.
		achievementPopupLayer = ((AchievementServiceLibgdx)GameService.getInstance().getAS()).getAchievementPopupLayer();
		if(Config.DEBUG){
			fpsLogger = new FPSLogger();
		}
	}
	
	public void create(){
		backgroundLayer.create();
		menuInterfaceLayer.create();
	}
	
	public Stage getSceneHolder(){
		return sceneHolder;
	}
	
	public InterfaceLayer getInterface(){
		return interfaceLayer;
	}
	
	public MenuInterfaceLayer getMenuInterface(){
		return menuInterfaceLayer;
	}
	
	public AchievementPopupLayer getAhievementLayer(){
		return achievementPopupLayer;
	}
	
	/**
	 * A new multiplexer is built on every call. Processors are asked in this order, and the first
	 * one that handles an event stops it, so the popup takes touches before the interface, menu
	 * and scene.
	 */
	public InputProcessor getInputProcessor(){
		return new InputMultiplexer(this,
				achievementPopupLayer,
				interfaceLayer,
				menuInterfaceLayer,			
				sceneHolder);
	}

	/**
	 * Layers are drawn back to front: background, scene, achievement popup, interface, then the
	 * menu on top. Moving a draw call changes what covers what.
	 */
	@Override
	public void render(float delta) {
		// (1) Очищаем буфер рендера за предыдущий кадр
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// (2) Обрабатываем таймер для сброса неиспользованных текстур
		ResourcesManager.getInstance().update(delta);
		// (2) Обновляем задачи по таймеру
		TaskManager.getInstance().update(delta);
		
		// (3) 1-й Рендерим BackgroundLayer
		backgroundLayer.act(delta);
		backgroundLayer.draw();
		
		// (4) 2-й рендерим текущую сцену
		sceneHolder.act(delta);
		sceneHolder.draw();
		
		// Рендерим AchievementPopupLayer, если он виден
		if (achievementPopupLayer.isVisible()){
			achievementPopupLayer.act(delta);
			achievementPopupLayer.draw();
		}
		
		// (5) 3-й рендерим InterfaceLayer если инициализирован
		if(interfaceLayer.isCreated()){
			interfaceLayer.act(delta);
			interfaceLayer.draw();
		}
		
		// (6) 4-й рендерим MenuInteface - экран заграфзки и экран паузы
		if(menuInterfaceLayer.isVisible()) {
			menuInterfaceLayer.act(delta);
			menuInterfaceLayer.draw();
		}
	}
	
	@Override
	public void resize(int width, int height) {
		// Every layer uses a fixed 480x800 virtual viewport, stretched to fill the window rather
		// than keeping its aspect ratio.
		backgroundLayer.setViewport(new StretchViewport(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT));
		backgroundLayer.getViewport().update(width, height, true);
		sceneHolder.setViewport(new StretchViewport(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT));
		sceneHolder.getViewport().update(width, height, true);
		menuInterfaceLayer.setViewport(new StretchViewport(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT));
		menuInterfaceLayer.getViewport().update(width, height, true);	
		interfaceLayer.setViewport(new StretchViewport(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT));
		interfaceLayer.getViewport().update(width, height, true);
	}
	
	@Override public void show() {}
	@Override public void hide() {}
	@Override public void pause() {}
	@Override public void resume() {}
}
