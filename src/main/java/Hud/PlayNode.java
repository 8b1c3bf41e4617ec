/*
 * One scene of the escape room: it builds the scene's background and navigation buttons, and for
 * the three password scenes also the dials, a check button and an indicator light. Nodes are
 * linked sideways through previous/next and upward through parent. btnAddListener makes the arrow
 * buttons rebuild the HUD's background table from the neighbouring node and record that node's
 * name in the world as the current background. Dial positions, answers and solved flags live in
 * lists on the world, so the listeners here read and write shared state rather than node fields.
 */
package Hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obtavan.View.World;

import java.util.ArrayList;

public class PlayNode {
	
	BitmapFont arial;
	
	PlayHud playHud;
	World world;
	/**
	 * Selects the navigation buttons: 1 gives right only, 2 left and right, 3 left only, 4 down
	 * only; any other value creates none of them.
	 */
	int type;
	String bgName;
	
	/**
	 * Integer division, so a 1920-pixel-wide screen gives 240 here and 3840/7 = 548 below, with
	 * the fraction dropped.
	 */
	int btnSize = Gdx.graphics.getWidth()/8;
	int btnPasswdSize = Gdx.graphics.getWidth()*2/7;
	/**
	 * Float division: a height of 1080 gives 2.16.
	 */
	float textScale = Gdx.graphics.getHeight()/500f;
	
	/**
	 * Obtained from the HUD at construction; both layout methods clear and refill it, so whatever
	 * layout it held before is discarded.
	 */
	Table tableBg;
	Skin skinPlayBtn;
	/**
	 * Sounds are picked by index: 7 on each dial press, 3 on each check press and 4 on a correct
	 * answer.
	 */
	final ArrayList<Sound> sound;
	
	Drawable drawableBg;
	
	ImageButton btnRight, btnLeft, btnDown;
	
	Skin skinPasswdBtn;
	TextureAtlas atlas;
	/**
	 * These stay null unless bgName is one of the three password scenes.
	 */
	Drawable d_light_red = null, d_light_green = null;
	
	ImageButton btnPasswdOK_fridge;
	ImageButton btnPasswdLight_fridge;
	ArrayList<ImageButton> btnPasswd_fridge;
	
	ImageButton btnPasswdOK_alph;
	ImageButton btnPasswdLight_alph;
	ArrayList<TextButton> btnPasswd_alph;
	
	ImageButton btnPasswdOK_num;
	ImageButton btnPasswdLight_num;
	ArrayList<TextButton> btnPasswd_num;
	
	
	/**
	 * The left/right buttons follow previous/next and the down button follows parent; child is
	 * only stored.
	 */
	private PlayNode previous;
	private PlayNode next;
	private PlayNode parent;
	private PlayNode child;
	
	public PlayNode(PlayHud playHud, World world, int type, String bgName){
		this.playHud = playHud;
		this.world = world;
		this.type = type;
		this.bgName = bgName;
		
		tableBg = playHud.getTableBg();
		skinPlayBtn = world.getSkinPlayBtn();
		sound = world.getSound();
		
		//設定background圖片
        drawableBg = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal(bgName+".jpg"))));
        
        //設定按鈕
        if(type == 1 || type == 2){//右按鈕
        	btnRight = new ImageButton(skinPlayBtn, "btnRight");
        }
        if(type == 2 || type == 3){//左按鈕
        	btnLeft = new ImageButton(skinPlayBtn, "btnLeft");
        }
        if(type == 4){//下按鈕
        	btnDown = new ImageButton(skinPlayBtn, "btnDown");
        }
      
        
        
///////////////////冰箱密碼bg////////////////////////////
        if("fridge_passwd".equals(bgName)){
        	// Fridge lock: four picture dials whose positions are kept in
        	// world.getBtnFridgeList(), checked against world.getBtnFridgeAnsList().
        	skinPasswdBtn = world.getSkinPasswdBtn();
        	atlas = world.getAtlas();
        	d_light_red = world.getTrd_light_red();
        	d_light_green = world.getTrd_light_green();
        	
        	//建立元件
        	btnPasswdOK_fridge = new ImageButton(skinPasswdBtn);
        	btnPasswdLight_fridge = new ImageButton(skinPasswdBtn, "light");
        	btnPasswd_fridge = new ArrayList<ImageButton>();
        	
        	for(int i = 0 ; i < 4 ; i++){//建立密碼轉盤
          		btnPasswd_fridge.add(new ImageButton(skinPasswdBtn, "passwd_pic"));
          	}
        	
          	// List index 0..3 holds atlas regions passwd1..passwd4, so a stored dial position p
          	// shows region passwd(p+1).
          	ArrayList<Drawable> btn_fridge_change = new ArrayList<Drawable>();//存放圖片，左右轉盤時更換按鈕
          	for(int i = 1 ; i < 5 ; i++){
          		Drawable d_change = new TextureRegionDrawable(new TextureRegion(atlas.findRegion("passwd"+i)));
          		btn_fridge_change.add(d_change);
          	}
          	
        	//設定密碼轉盤聆聽器
          	for(int i = 0 ; i < 4 ; i++){
        		// Copied into a final local so each anonymous listener captures its own dial index
        		// rather than the loop variable.
        		final int btnIndex = i;
        		
        		btnPasswd_fridge.get(i).addListener(new InputListener(){
              		@Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
              			sound.get(7).play();
                		int index = world.getBtnFridgeList().get(btnIndex);//抓出目前轉盤是第幾格
                		// Wrap-around trace: position 2 becomes 3, while position 3 is turned into
                		// -1 so the +1 below yields 0.
                		if(index == 3) index = -1;//若達最後一張，改回第一張的index往前一格
                		Drawable drawable = btn_fridge_change.get(index+1);//將旋轉圈換圖
                		world.getBtnFridgeList().set(btnIndex,index+1);//記錄目前轉盤位置
                		// Using the same drawable for up, down and checked keeps the new picture
                		// shown while the dial is pressed.
                		btnPasswd_fridge.get(btnIndex).setStyle(new ImageButton.ImageButtonStyle(drawable,drawable,drawable,null,null,null));//更換圖片
            			// Returning false means this listener does not receive the touchUp or drag
            			// events of this press.
            			return false;
					}
              	});
        	}
          	
          	//設定感應燈聆聽器
          	btnPasswdOK_fridge.addListener(new InputListener(){
          		@Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
          			sound.get(3).play();
            		// List equality compares element by element, so every dial must sit at its
            		// answer position, in the same order.
            		if(world.getBtnFridgeList().equals(world.getBtnFridgeAnsList())){//密碼正確
            			btnPasswdLight_fridge.setStyle(new ImageButton.ImageButtonStyle(d_light_green,d_light_green,d_light_green,null,null,null));//更換圖片為綠燈
            			// Slot 0 of the world's solved flags belongs to the fridge; the wardrobe
            			// locks below set slots 1 and 2.
            			world.getPasswdList().set(0, true);
            			sound.get(4).play();
            		}else{
            			btnPasswdLight_fridge.setStyle(new ImageButton.ImageButtonStyle(d_light_red,d_light_red,d_light_red,null,null,null));//更換圖片為紅燈
            		}
        			return false;
        			
        		}
          	});
        }
////////////////////////////////////////////////////////////////////////
          	
//////////////////上衣櫃密碼bg//////////////////////////////////////////////////
         if("wardrobe_up_passwd".equals(bgName)){
        	skinPasswdBtn = world.getSkinPasswdBtn();
        	// Scales the skin's default font in place, which changes the text size of every widget
        	// drawing with that font from this skin, not only these dials.
        	skinPasswdBtn.getFont("default-font").getData().setScale(textScale, textScale);
            atlas = world.getAtlas();
            d_light_red = world.getTrd_light_red();
            d_light_green = world.getTrd_light_green();
        	
          	//建立元件
          	btnPasswdOK_alph = new ImageButton(skinPasswdBtn);
          	btnPasswdLight_alph = new ImageButton(skinPasswdBtn, "light");
          	btnPasswd_alph = new ArrayList<TextButton>();
          	
          	//先設定五個A
          	for(int i = 0 ; i < 5 ; i++){
          		TextButton textbtn_alph = new TextButton("A",skinPasswdBtn);
          		btnPasswd_alph.add(textbtn_alph);
          	}
          	// A stored position p shows labels[p]; e.g. position 4 shows "J", and a press stores 5
          	// and shows "K". The starting text "A" is labels[0].
          	final String[] labels = {"A","C","E","I","J","K","N","T","U","Y"};
        	//設定密碼轉盤聆聽器
          	for(int i = 0 ; i < 5 ; i++){
        		final int btnIndex = i;
        		btnPasswd_alph.get(i).addListener(new InputListener(){
              		@Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
              			sound.get(7).play();
              			// The next letter is derived from the stored position in the world list,
              			// not from the button's current text.
              			int index = world.getBtnAlphList().get(btnIndex);//取得按鈕的label是哪一個
              			if(index == 9) index = -1;//若達最後一張，改回第一個的index往前一格
              			world.getBtnAlphList().set(btnIndex,index+1);
              			btnPasswd_alph.get(btnIndex).setText(labels[index+1]);//按下去之後改變label
            			return false;
					}
              	});
        	}
          	
          	//設定感應燈聆聽器
          	btnPasswdOK_alph.addListener(new InputListener(){
          		@Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
          			sound.get(3).play();
            		if(world.getBtnAlphList().equals(world.getBtnAlphAnsList())){//密碼正確
            			btnPasswdLight_alph.setStyle(new ImageButton.ImageButtonStyle(d_light_green,d_light_green,d_light_green,null,null,null));//更換圖片為綠燈
            			world.getPasswdList().set(1, true);
            			sound.get(4).play();
            		}else{
            			btnPasswdLight_alph.setStyle(new ImageButton.ImageButtonStyle(d_light_red,d_light_red,d_light_red,null,null,null));//更換圖片為紅燈
            		}
        			return false;
        			
        		}
          	});
        }
         ////////////////////////////////////////////////////////////////////////
          	
//////////////////下衣櫃密碼bg//////////////////////////////////////////////////
         if("wardrobe_down_passwd".equals(bgName)){
        	skinPasswdBtn = world.getSkinPasswdBtn();
        	skinPasswdBtn.getFont("default-font").getData().setScale(textScale, textScale);
            atlas = world.getAtlas();
            d_light_red = world.getTrd_light_red();
            d_light_green = world.getTrd_light_green();
        	
          	//建立元件
          	btnPasswdOK_num = new ImageButton(skinPasswdBtn);
          	btnPasswdLight_num = new ImageButton(skinPasswdBtn, "light");
          	btnPasswd_num = new ArrayList<TextButton>();
          	
          	//先設定四個0
          	for(int i = 0 ; i < 4 ; i++){
          		TextButton textbtn_num = new TextButton("0",skinPasswdBtn); 
          		btnPasswd_num.add(textbtn_num);
          	}
          	
        	//設定密碼轉盤聆聽器
          	for(int i = 0 ; i < 4 ; i++){
        		final int btnIndex = i;
        		btnPasswd_num.get(i).addListener(new InputListener(){
              		@Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
              			sound.get(7).play();
              			// Unlike the other two locks, the current digit is read back from the
              			// button text and the world list is only written; e.g. "9" parses to 9,
              			// becomes 10 and wraps to 0.
              			int num = Integer.parseInt(""+btnPasswd_num.get(btnIndex).getText());//取得目前是哪一個數字
              			num++; if(num == 10) num = 0;
              			world.getBtnNumList().set(btnIndex,num);
              			btnPasswd_num.get(btnIndex).setText(Integer.toString(num));//按下去之後改變label
            			return false;
					}
              	});
          	}
          	
          //設定感應燈聆聽器
        	btnPasswdOK_num.addListener(new InputListener(){
          		@Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
          			sound.get(3).play();
            		// Passes only when all four stored digits equal the answer list, in order.
            		if(world.getBtnNumList().equals(world.getBtnNumAnsList())){//密碼正確
            			btnPasswdLight_num.setStyle(new ImageButton.ImageButtonStyle(d_light_green,d_light_green,d_light_green,null,null,null));//更換圖片為綠燈
            			world.getPasswdList().set(2, true);
            			sound.get(4).play();
            		}else{
            			btnPasswdLight_num.setStyle(new ImageButton.ImageButtonStyle(d_light_red,d_light_red,d_light_red,null,null,null));//更換圖片為紅燈
            		}
        			return false;
        			
        		}
          	});
        }
         ////////////////////////////////////////////////////////////////////////
	}
	
	/**
	 * Adds navigation listeners for this node's type. Each call adds another listener, so calling
	 * it twice makes one press move twice. The neighbour is looked up when the button is touched,
	 * so links may be set after this call but must exist before the press.
	 */
	public void btnAddListener(){
		if(type==1 || type==2){
			btnRight.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Rebuilds the shared table with the next node's layout and hands it to the
					// HUD, then records that node's name as the world's current background.
					playHud.setTableBg(getNext().getTableBg());
					world.setBgNow(getNext().getBgName());
					return false;
				}
			});
		}
		
		if(type==2 || type==3){
			btnLeft.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					playHud.setTableBg(getPrevious().getTableBg());
					world.setBgNow(getPrevious().getBgName());
					return false;
				}
			});
		}
		
		if(type==4){
			btnDown.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					playHud.setTableBg(getParent().getTableBg());
					world.setBgNow(getParent().getBgName());
					return false;
				}
			});
		}
	}
	
	

	public Table getTableBg(){

		// Clearing first removes the cells and actors of whichever layout was built before.
		tableBg.clear();
		tableBg.bottom();
		tableBg.setBackground(drawableBg);
		// A negative top pad lifts the cell upward: at a height of 1080 it is -2.16*35 = -75.6
		// pixels.
		tableBg.add(playHud.label).expand().top().fillX().padTop(-textScale * 35).padLeft(10); //陷阱提醒字樣
		tableBg.add(world.getBtnConfig()).size(Gdx.graphics.getWidth()*1f/12f).expand().top().right().fillX().padTop(-textScale * 35).padRight(10); //fillX 以符合screen縮放
		tableBg.row();
		// Type 4 gets one down button across both columns. Other types get a left and a right
		// cell, and the field for a side the type lacks is null, which leaves that cell without a
		// button.
		if(type==4){
			tableBg.add(btnDown).size(btnSize).expandX().bottom().colspan(2);
		}else{
			tableBg.add(btnLeft).size(btnSize).expandX().left().padBottom(5);
			tableBg.add(btnRight).size(btnSize).expandX().right().padBottom(5);
		}
		//放背景音樂windows
		tableBg.addActor(world.getWindowConfig());
		
		return tableBg;
		
	}
/////////////密碼bg/////////////////////////////////////////////
	public Table getTableBgPasswd(String bgName){
		// Lays out the password scene named by the parameter, which shadows the field. A name
		// matching none of the three cases adds only the down button. A case's widgets exist only
		// if this node was constructed with that same name.
		tableBg.clear();
		tableBg.bottom();
		tableBg.setBackground(drawableBg);
		
////////////密碼轉盤//////////////////////////////////
		if("fridge_passwd".equals(bgName)){
			// Two rows of two. Even indices align to the right of their column and odd ones to the
			// left, so the dials gather toward the centre. The row() before index 2 starts the
			// second pair.
			for(int i = 0 ; i < 4 ; i++){
				if(i == 2){
					tableBg.row().padTop(btnSize/3);
				}
				if(i%2 == 0){
					tableBg.add(btnPasswd_fridge.get(i)).size(btnPasswdSize).expandX().right().padRight(btnSize/5);
				}else{
					tableBg.add(btnPasswd_fridge.get(i)).size(btnPasswdSize).expandX().left().padLeft(btnSize/5);
				}
			}
			tableBg.row().padTop(btnSize/3);
			tableBg.add(btnPasswdLight_fridge).size(btnSize);
			// A negative left pad of half a button, -120 when btnSize is 240, pulls the check
			// button toward the light.
			tableBg.add(btnPasswdOK_fridge).height(btnSize).width(btnSize*3).expandX().left().padLeft(0-btnSize/2);
			tableBg.row().padTop(btnSize/3);
		}else if("wardrobe_up_passwd".equals(bgName)){
			// Five letter dials fill five columns; the light spanning 2 and the check button
			// spanning 3 keep the next row at five columns too.
			for(int i = 0 ; i < 5 ; i++){
				tableBg.add(btnPasswd_alph.get(i)).size(btnPasswdSize/2).expandX().right().padRight(btnSize/5);
			}
			tableBg.row().padTop(btnSize/3);
			tableBg.add(btnPasswdLight_alph).size(btnSize).right().padRight(btnSize/2).colspan(2);
			tableBg.add(btnPasswdOK_alph).height(btnSize).width(btnSize*3).expandX().left().colspan(3);
			tableBg.row().padTop(btnSize*3/2);
		}else if("wardrobe_down_passwd".equals(bgName)){
			// The colon cell goes before the third digit, so four digits plus the colon also make
			// five columns, matching the colspans 2 + 3 below and the colspan 5 of the down
			// button.
			for(int i = 0 ; i < 4 ; i++){
				if(i == 2){
					Label colon = new Label(":",skinPasswdBtn);
					tableBg.add(colon).padLeft(btnSize/3);
				}
				tableBg.add(btnPasswd_num.get(i)).size(btnPasswdSize/2).expandX().right().padRight(btnSize/5);
			}
			tableBg.row().padTop(btnSize/3);
			tableBg.add(btnPasswdLight_num).size(btnSize).right().padRight(btnSize).colspan(2);
			tableBg.add(btnPasswdOK_num).height(btnSize).width(btnSize*3).expandX().left().padLeft(0-btnSize/2).colspan(3);
			tableBg.row().padTop(btnSize*3/2);
		}
		// Every password scene ends with a down button across all five columns; btnAddListener
		// gives it a listener only for type 4.
		tableBg.add(btnDown).size(btnSize).expandX().bottom().center().colspan(5);
////////////////////////////////////////////////////////////////////
		return tableBg;
		
	}
///////////////////////////////////////////////////////////
	public PlayNode getPrevious() {
		return previous;
	}

	public void setPrevious(PlayNode previous) {
		this.previous = previous;
	}

	public PlayNode getNext() {
		return next;
	}

	public void setNext(PlayNode next) {
		this.next = next;
	}

	public PlayNode getParent() {
		return parent;
	}

	public void setParent(PlayNode parent) {
		this.parent = parent;
	}

	public PlayNode getChild() {
		return child;
	}

	public void setChild(PlayNode child) {
		this.child = child;
	}

	public String getBgName(){
		return bgName;
	}
	
	
}
