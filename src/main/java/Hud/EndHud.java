/*
 * Builds the ending scene: a stage holding a full-width background table, with a bottom window
 * whose label carries the closing story text and credits. The constructor lays everything out,
 * with the label placed far below the window. show() sends input to this stage, starts the label's
 * slow upward scroll and swaps the background music for the ending track. render() advances that
 * scroll and draws the stage each frame, so show() must run first for the credits to move.
 */
package Hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obtavan.View.World;
import com.obtavan.game.EscapeGame;

public class EndHud {
	
	int propsWidth = Gdx.graphics.getWidth()/5;
	
	String text = "朋友買了草莓鬆餅回來。\n\n"
			+ "「你脫出真是太好了！」朋友說。\n\n"
			+ "走吧，該吃甜點啦！\n\n"
			+" ~END~\n\n\n"
			+ "遊戲企劃：NOVA\n\n"
			+ "程式/美工：NOVA\n\n"
			+ "攝影：NOVA/Rilo\n\n"
			+ "音樂：Youtube Audio Library\n\n"
			+ "謝謝您玩NOVA Escape\n\n"
			+ "有任何建議歡迎告訴我們~\n\n"
			+ "Bye bye~";
	
	EscapeGame game;//可以存取game
	World world;
	
	Skin skinWindow;
	
	Stage stage;//畫板
	
	Table table;
	
	Window window;//dialog
	
	Label label;
	
	public EndHud(EscapeGame game) {
		this.game = game;
		world = game.getWorld();
		skinWindow = world.getSkinWindow();
		stage = new Stage();
		table = new Table();
		window = new Window("",skinWindow);//init Window
		
		window.setPosition(0, 0);
		window.setSize(Gdx.graphics.getWidth(), 220);
		// The height is half the screen width, because propsWidth is a fifth of it: a screen 1080
		// wide gives 216 * 2.5 = 540.
		window.setSize(Gdx.graphics.getWidth(),propsWidth*2.5f);
		
		//-----set bg------
		Drawable drawableBg = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("end.jpg"))));
		table.setBackground(drawableBg);
		
		// The table is a square of screen width plus two props widths and 5 pixels, e.g. 1080 +
		// 432 + 5 = 1517.
		table.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getWidth()+propsWidth*2+5);
		table.setPosition(0, 0);
		stage.addActor(table);
		table.addActor(window);
		window.setVisible(true);
		
		label = new Label(null, skinWindow);
		label.setColor(Color.BLACK);
		label.setText(text);
		window.add(label).left();
		label.setX(10);
		// The integer math starts the text well below the window, e.g. a height of 1950 gives
		// 1950*480/650 = 1440, so y = -1440.
		label.setY(0-Gdx.graphics.getHeight()*480/650);
	}
	
	public void show() {
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(multiplexer);

		// The label slides up to y = 50 over 20 seconds as a credits roll, driven by stage.act in
		// render().
		label.addAction(Actions.moveTo(10, 50, 20f));//label moving
		world.BGM.pause();
		world.EndM.setLooping(true);
		world.EndM.setVolume(0.8f);
		world.EndM.play();
	}

	public void render() {		
		// Capping the delta at 1/30 s keeps one long frame from jumping the scroll ahead.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
	}
}
