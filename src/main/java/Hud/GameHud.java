/*
 * Builds the title screen: a background table with a bottom window holding a new-game button and a
 * load button. New switches to the story screen. Load reads world.saveFile, parses it into the
 * props list, password flags and four world booleans, then switches to the play screen and starts
 * the looping background music. The skin comes from the world, so the font scale set here also
 * holds for every other widget drawn with that skin.
 */
package Hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obtavan.View.World;
import com.obtavan.game.EscapeGame;

import java.util.ArrayList;

public class GameHud {
	
	TextureAtlas atlasRoundBtn;
	
	int propsWidth = Gdx.graphics.getWidth()/5;
	
	/**
	 * Font scale follows the screen height against a 950-pixel base, e.g. a height of 1900 gives
	 * 2.0, and the 1.5 factor below makes it 3.0.
	 */
	float textScale = Gdx.graphics.getHeight()/950f;//得到字體大小scale
	
	EscapeGame game;//可以存取game
	World world;
	
	Skin skinWindow;
	
	Stage stage;//畫板
	
	Table table;
	
	Window window;//dialog
	
	ImageButton btnNew,btnLoad;
	
	Label label;
	
	public GameHud(EscapeGame game) {
		this.game = game;
		world = game.getWorld();
		skinWindow = world.getSkinWindow();
		
		// 設定chinese字體
		skinWindow.getFont("chinese").getData().setScale(textScale * 1.5f, textScale * 1.5f);
		stage = new Stage();
		table = new Table();
		window = new Window("",skinWindow,"b70");//init Window
		
		window.setPosition(0, 0);
		window.setSize(Gdx.graphics.getWidth(),propsWidth*2.5f);
		//-----set bg------
		Drawable drawableBg = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("main.jpg"))));
		table.setBackground(drawableBg);
		
		table.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getWidth()+propsWidth*2+5);
		table.setPosition(0, 0);
		stage.addActor(table);
				
		// init buttons
		btnNew = new ImageButton(skinWindow,"new");
		btnLoad = new ImageButton(skinWindow,"load");
		
		label = new Label("NOVA Escape", skinWindow);
		label.setColor(Color.WHITE);
		
		table.addActor(window);
		// New spans six sevenths of the screen width and Load three fifths, both one eighth of the
		// width high; row() stacks Load under New.
		window.add(btnNew).width(Gdx.graphics.getWidth()*6f/7f)
		.height(Gdx.graphics.getWidth()/8f).expandX();
		window.row();
		window.add(btnLoad).width(Gdx.graphics.getWidth()*3f/5f)
		.height(Gdx.graphics.getWidth()/8f).expandX();
		window.row();

		btnNew.addListener(new InputListener() {
			
			@Override// if press the button
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.setScreen(game.getStoryScreen());
				// Returning false leaves the touch unhandled, so this listener gets no touchUp for
				// it; the screen switch has already happened.
				return false;
			}
		});
		
		btnLoad.addListener(new InputListener() {
			
			@Override// if press the button
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				String fileStr;
				// Any read failure, such as no save file yet, makes the tap do nothing.
				try {
					fileStr = world.saveFile.readString();
				}catch(Exception e) {
					return false;
				}
				Gdx.app.log("GameHud", fileStr+"\n");
				// An empty save also leaves the title screen as it is.
				if (fileStr.isEmpty()) {
					return false;
				}
				else {
					// save format: props;passwords;flags, each part comma separated
					String[] mainArr = fileStr.split(";");					
					
					// For "3,5;1,0;0,1,1,0" this gives props [3, 5], passwords [true, false] and
					// flags false, true, true, false.
					String[] tmpPropsArr = mainArr[0].split(",");
					String[] tmpPasswdArr = mainArr[1].split(",");
					String[] tmpBoolArr = mainArr[2].split(",");
					
					ArrayList<Integer> tmpPropsList = new ArrayList<Integer>();
					ArrayList<Boolean> tmpPasswdList = new ArrayList<Boolean>();
					ArrayList<Boolean> tmpBoolList = new ArrayList<Boolean>();
					
					for(String s:tmpPropsArr){
					    tmpPropsList.add(Integer.parseInt(s));
					}
					for(String s:tmpPasswdArr){
						// Only the exact text "1" counts as true; any other value reads as false.
						if (s.equals("1")) {
							tmpPasswdList.add(true);
						}
						else tmpPasswdList.add(false);
					}
					for(String s:tmpBoolArr){
						if (s.equals("1")) {
							tmpBoolList.add(true);
						}
						else tmpBoolList.add(false);
					}
					
					world.setPropsList(tmpPropsList);
					world.setPasswdList(tmpPasswdList);			
					// The position of each value in the third part decides which world flag it
					// sets.
					world.isToys_lock = tmpBoolList.get(0);
					world.isBeer_open = tmpBoolList.get(1);
					world.isCup_full = tmpBoolList.get(2);
					world.isHutch_lock = tmpBoolList.get(3);
					
					// The loaded state is applied to the world before the play screen takes over,
					// then the background music starts at 0.8 volume.
					game.setScreen(game.getPlayScreen());
					world.BGM.setLooping(true);
					world.BGM.setVolume(0.8f);
					world.BGM.play();
					return false;
				}
			}
		});
	}	
	
	public void show() {
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage);
		// The stage becomes the only input processor, replacing whatever screen had input before.
		Gdx.input.setInputProcessor(multiplexer);
	}

	public void render() {		
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
	}
}
