package com.obtavan.game;

import Hud.EndHud;
import Hud.GameHud;
import Hud.PlayHud;
import Hud.StoryHud;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.obtavan.View.World;

/**
 * The game: it makes the World, then one screen for each Hud, and starts on the title screen.
 */
public class EscapeGame extends Game {
	
	World world;
	
	Screen storyScreen, playScreen, endScreen;
	
	@Override
	public void create() {
		// World reads Gdx.files and Gdx.audio, so it is made here and not earlier.
		world = new World(this);
		
		// Each Hud is made once: PlayHud registers every scene node in World.
		GameHud gameHud = new GameHud(this);
		StoryHud storyHud = new StoryHud(this);
		PlayHud playHud = new PlayHud(this);
		EndHud endHud = new EndHud(this);
		
		storyScreen = new HudScreen(storyHud::show, storyHud::render);
		playScreen = new HudScreen(playHud::show, playHud::render);
		endScreen = new HudScreen(endHud::show, endHud::render);
		setScreen(new HudScreen(gameHud::show, gameHud::render));
	}
	
	public World getWorld() {
		return world;
	}
	
	public Screen getStoryScreen() {
		return storyScreen;
	}
	
	public Screen getPlayScreen() {
		return playScreen;
	}
	
	public Screen getEndScreen() {
		return endScreen;
	}
	
	/**
	 * Hands show and render on to one Hud, and clears the frame before each render.
	 */
	static class HudScreen extends ScreenAdapter {
		final Runnable show, render;
		
		HudScreen(Runnable show, Runnable render) {
			this.show = show;
			this.render = render;
		}
		
		@Override
		public void show() {
			show.run();
		}
		
		@Override
		public void render(float delta) {
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			render.run();
		}
	}
}
