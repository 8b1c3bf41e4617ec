/*
 * Shows the opening story on its own stage, with a table anchored bottom-left holding the story
 * label and an OK button. show() sends input to that stage, fades the table in from transparent
 * and starts looping the world's background music. render() advances and draws the stage. Pressing
 * OK fades the table out over half a second and switches the game to the play screen after the
 * same delay.
 */
package Hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Timer;
import com.obtavan.View.World;
import com.obtavan.game.EscapeGame;

public class StoryHud {
	EscapeGame game;
	World world;
	Stage stage;//添加windows到stage
	Table table;
	Window window;
	Label label;
	/**
	 * At a height of 1080 this is 1.2. It scales the skin's "chinese" font in place, so other
	 * widgets using that font from this skin change size too.
	 */
	float textScale = Gdx.graphics.getHeight()/900f;
	ImageButton btnOk;
	Skin skinWindow;
	
	String text = "今天朋友約我到他家喝下午茶。\n\n"+
"朋友的家是木屋，屋外種滿鮮花，\n\n"+
"淡淡花香被微風帶進屋內，\n\n"+
"夾雜木頭、泥土、陽光的氣味，\n\n"+
"真的很舒服呢！\n\n"+
"突然朋友說他要出門一趟，\n\n"+
"請我幫他照顧兩個小孩，\n\n"+
"(我是第一次照顧小孩耶...)\n\n"+
"對了！帶孩子們去草地上玩吧！\n\n"+
"可是，門被鎖住了...\n\n"+
"快點脫出吧！";
	
	public StoryHud(final EscapeGame game){
		this.game = game;
		world = game.getWorld();
		skinWindow = world.getSkinWindow();
		skinWindow.getFont("chinese").getData().setScale(textScale, textScale);
		stage = new Stage();//建立自己的stage
		table = new Table();
		window = new Window("",skinWindow);
		window.setPosition(0, 0);
		window.setSize(Gdx.graphics.getWidth(), 100);
		table.setFillParent(true);
		table.setPosition(0, 0);
		table.left().bottom();
		stage.addActor(table);
		window.setVisible(true);
		
		label = new Label(null, skinWindow);
		label.setColor(Color.WHITE);
		label.setText(text);
		// A cell width of 0 keeps the label from adding width to the layout. The padding places it
		// about 1/17 of the screen width in from the left and 1/7 of the height up.
		table.add(label).width(0).padLeft(Gdx.graphics.getWidth()/17f).padBottom(Gdx.graphics.getHeight()/7f);
		
		btnOk = new ImageButton(skinWindow);
		table.setVisible(true);
		table.add(btnOk).width(Gdx.graphics.getWidth()*2f/3f).height(Gdx.graphics.getWidth()/8f).expandX().bottom().padBottom(Gdx.graphics.getWidth()/10f);

		btnOk.addListener(new InputListener(){//淡出後進入遊戲畫面的監聽器
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                    int pointer, int button) {
            	
            	// The 0.5 s fade and the 0.5 s timer match, so the screen changes just as the
            	// table finishes fading; changing one without the other cuts the fade short or
            	// leaves a pause.
            	table.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.hide()));
            	Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						game.setScreen(game.getPlayScreen());
					}
				}, 0.5f);
            	return false;
            }
         });
	}
	
	public void show(){
		// Only this stage receives input; setting the multiplexer replaces whatever processor was
		// active before.
		InputMultiplexer multiplexer = new InputMultiplexer();
    	multiplexer.addProcessor(stage);
    	Gdx.input.setInputProcessor(multiplexer);
    	
    	table.setVisible(true);
    	// Alpha is reset to 0 first, so each showing starts from transparent even after the OK
    	// press has faded the table out and hidden it.
    	table.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(2),Actions.show()));
		world.BGM.setLooping(true);
		world.BGM.setVolume(0.8f);
		world.BGM.play();
	}
	
	public void render(){
		// Delta is capped at 1/30 s, so a 0.1 s frame advances the actions by only about 0.033 s
		// and fades don't jump after a stall.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1/30f));
    	stage.draw();
	}
	
}
