/*
 * Holds the escape game's shared state and assets: the two music tracks, button skins, red and
 * green indicator lights, ten sound effects, puzzle input lists with their answer lists, the
 * inventory, the solved-password flags and four object flags. The constructor loads all of these
 * and builds a full-screen settings window. A config button opens that window, and it holds close,
 * save and sound-toggle buttons. Other code reaches everything through getters that return the
 * field objects themselves, so changes made through them are seen here. Saving writes the
 * inventory, the password flags and the object flags to a local file as three semicolon-separated
 * groups of comma-separated values.
 */
package com.obtavan.View;

import Hud.PlayNode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obtavan.game.EscapeGame;

import java.util.ArrayList;

//游戏世界，管理整个游戏需要用到的资源
public class World
{
    /**
     * These wrapper Booleans are unboxed by the save listener, so a null here would throw there.
     * They are written last in the save string, in the order toys, beer, cup, hutch.
     */
    public Boolean isToys_lock = true;//开始toys柜是锁着的
    public Boolean isBeer_open = false;
    public Boolean isCup_full = false;
    public Boolean isHutch_lock = true;

    /**
     * Computed once, when the field is initialised, from the screen width at that moment. The
     * close button uses _props_width/5*2 with integer division, so a 1080-pixel width gives 216,
     * then 43, then 86.
     */
    int _props_width = Gdx.graphics.getWidth()/5;

    //存档文件
    public FileHandle saveFile = Gdx.files.local("save.txt");

    EscapeGame game;

    OrthographicCamera camera;

    public Music BGM;//游戏背景音乐
    public Music EndM;//结束画面背景音乐

    Skin skinPlayBtn;
    Skin skinPasswdBtn;
    TextureAtlas atlas;

    TextureRegionDrawable trd_light_red;
    TextureRegionDrawable trd_light_green;

    Skin skinWindow;

    //游戏设置
    ImageButton btnConfig;
    Window windowConfig;
    ImageButton btnClose;
    Button btnSave;
    Button btnSound;

    ArrayList<PlayNode> playNodeList;//场景节点

    /**
     * The constructor fills these lists with 4, 5, 4, 11 and 3 starting entries, all 0 or false.
     */
    ArrayList<Integer> btnFridgeList;//冰箱4个按钮 0,1,2,3
    ArrayList<Integer> btnAlphList;//密码柜字母锁 0~9 => a~j
    ArrayList<Integer> btnNumList;//密码柜数字锁 0~9
    ArrayList<Integer> propsList;//道具列表 0,1,2,3,...,10
    ArrayList<Boolean> passwdList;//密码是否破解

    /**
     * Each answer list has the same length as its matching input list: 4, 5 and 4 entries.
     */
    ArrayList<Integer> btnFridgeAnsList;//冰箱按钮的答案
    ArrayList<Integer> btnAlphAnsList;//密码柜字母锁的答案
    ArrayList<Integer> btnNumAnsList;//密码柜数字锁的答案

    /**
     * Code that uses this list picks a clip by its position, so the order of the adds in the
     * constructor fixes what each index plays.
     */
    ArrayList<Sound> sound;

    String bgNow;//当前背景

    public World(final EscapeGame game)
    {
        this.game = game;

        camera = new OrthographicCamera();
        BGM = Gdx.audio.newMusic(Gdx.files.internal("sound/Rainy_Day_Games.mp3"));
        EndM = Gdx.audio.newMusic(Gdx.files.internal("sound/StraightWeatherCut.mp3"));

        skinPlayBtn = new Skin(Gdx.files.internal("skin/playBtn.json"));//游戏按钮
        skinPasswdBtn = new Skin(Gdx.files.internal("skin/passwdBtn.json"));

        //设置密码是否正确的颜色
        atlas = new TextureAtlas(Gdx.files.internal("skin/passwdBtn.atlas"));
        trd_light_red = new TextureRegionDrawable(new TextureRegion(atlas.findRegion("light_red")));
        trd_light_green = new TextureRegionDrawable(new TextureRegion(atlas.findRegion("light_green")));

        //游戏设置
        skinWindow = new Skin(Gdx.files.internal("skin/skinWindow.json"));
        btnConfig = new ImageButton(skinWindow,"config");
        windowConfig = new Window("",skinWindow,"b95");
        btnClose = new ImageButton(skinWindow,"close");
        btnSave = new Button(skinPlayBtn,"save");
        btnSound = new Button(skinPlayBtn,"sound");

        windowConfig.setFillParent(true);
        windowConfig.setVisible(false);
        // Setting expand on this first-row cell with right and top alignment pins the close button
        // to the window's top-right corner.
        windowConfig.add(btnClose).size(_props_width/5*2).expand().right().top().padTop(10).padRight(10);
        btnClose.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                windowConfig.setVisible(false);
                // Returning false means this listener does not claim the touch, so it receives no
                // later touchUp or drag events for it. The window is still hidden on touch down.
                return false;
            }
        });
        windowConfig.row();
        // Each button is two thirds of the screen width and one ninth of it tall, so a 1080-pixel
        // width gives 720 by 120. expandY with top spreads the rows down the window.
        windowConfig.add(btnSave).width(Gdx.graphics.getWidth()*2/3f).height(Gdx.graphics.getWidth()/9f).expandY().top();
        windowConfig.row();
        windowConfig.add(btnSound).width(Gdx.graphics.getWidth()*2/3f).height(Gdx.graphics.getWidth()/9f).expandY().top();

        btnConfig.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                windowConfig.setVisible(true);
                return false;
            }
        });
        //保存
        btnSave.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                //保存道具
                String saveStr="";
                for(Integer i : propsList){
                    saveStr+=i+",";
                }
                // This strips the trailing comma. It needs a non-empty list, because an empty list
                // gives an end index of -1 and substring throws.
                saveStr=saveStr.substring(0,saveStr.length()-1);
                saveStr+=";";
                //保存密码状态
                for(Boolean b : passwdList){
                    if(b) saveStr+="1,";
                    else saveStr+="0,";
                }
                saveStr=saveStr.substring(0,saveStr.length()-1);
                saveStr+=";";
                //保存其他状态
                if(isToys_lock) saveStr+="1,";
                else saveStr+="0,";
                if (isBeer_open) saveStr+="1,";
                else saveStr+="0,";
                if (isCup_full) saveStr+="1,";
                else saveStr+="0,";
                // The last flag is written without a comma, so this group needs no trailing strip.
                if (isHutch_lock) saveStr+="1";
                else saveStr+="0";

                // Passing false overwrites any earlier save. The next line reads the file back
                // only to log it.
                saveFile.writeString(saveStr, false);
                Gdx.app.log("World",""+saveFile.readString());
                // Index 4 is the MagicChime clip, as set by the order of the adds below.
                sound.get(4).play();
                return false;
            }
        });

        // The listeners above read these fields only when touched, after construction ends. They
        // therefore use whichever lists are in place at that time, including lists swapped in by
        // the setters.
        playNodeList = new ArrayList<PlayNode>();
        btnFridgeList = new ArrayList<Integer>();
        btnAlphList = new ArrayList<Integer>();
        btnNumList = new ArrayList<Integer>();
        propsList = new ArrayList<Integer>();
        passwdList = new ArrayList<Boolean>();

        for(int i= 0;i<4;i++){
            btnFridgeList.add(0);
        }
        for(int i= 0;i<5;i++){
            btnAlphList.add(0);
        }
        for(int i= 0;i<4;i++){
            btnNumList.add(0);
        }
        // There are 11 inventory slots, indices 0 to 10.
        for(int i= 0;i<11;i++){
            propsList.add(0);
        }
        for(int i= 0;i<3;i++){
            passwdList.add(false);
        }

        btnFridgeAnsList = new ArrayList<Integer>();
        btnFridgeAnsList.add(2);
        btnFridgeAnsList.add(0);
        btnFridgeAnsList.add(3);
        btnFridgeAnsList.add(1);
        btnAlphAnsList = new ArrayList<Integer>();
        btnAlphAnsList.add(4);
        btnAlphAnsList.add(8);
        btnAlphAnsList.add(3);
        btnAlphAnsList.add(1);
        btnAlphAnsList.add(9);
        btnNumAnsList = new ArrayList<Integer>();
        btnNumAnsList.add(0);
        btnNumAnsList.add(3);
        btnNumAnsList.add(5);
        btnNumAnsList.add(5);

        //加载音频效果
        sound = new ArrayList<Sound>();
        // The order of these adds fixes the indices 0 to 9 used by sound.get, so inserting a clip
        // shifts every later index.
        sound.add(Gdx.audio.newSound(Gdx.files.internal("sound/drawerOpen.mp3")));
        sound.add(Gdx.audio.newSound(Gdx.files.internal("sound/drawerClose.mp3")));
        sound.add(Gdx.audio.newSound(Gdx.files.internal("sound/BareFeetWalkonWood.mp3")));
        sound.add(Gdx.audio.newSound(Gdx.files.internal("sound/lock.mp3")));
        sound.add(Gdx.audio.newSound(Gdx.files.internal("sound/MagicChime.mp3")));
        sound.add(Gdx.audio.newSound(Gdx.files.internal("sound/door.mp3")));
        sound.add(Gdx.audio.newSound(Gdx.files.internal("sound/paper.mp3")));
        sound.add(Gdx.audio.newSound(Gdx.files.internal("sound/click.mp3")));
        sound.add(Gdx.audio.newSound(Gdx.files.internal("sound/baby.mp3")));
        sound.add(Gdx.audio.newSound(Gdx.files.internal("sound/water.mp3")));
        //打开关闭背景音乐
        btnSound.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // isChecked is read on touch down. Button's own click handling toggles the checked
                // state on release, so at this point it still reports the state from before this
                // tap.
                if(btnSound.isChecked()){
                    BGM.play();
                }else{
                    BGM.pause();
                }
                return false;
            }
        });

    }


    public OrthographicCamera getCamera(){
        return camera;
    }

    /**
     * Returns null until setBgNow is first called.
     */
    public String getBgNow(){
        return bgNow;
    }

    public void setBgNow(String bgName) {
        this.bgNow = bgName;
    }

    public ArrayList<PlayNode> getPlayNodeList() {
        return playNodeList;
    }

    public ArrayList<Integer> getBtnFridgeList(){
        return btnFridgeList;
    }

    public ArrayList<Integer> getBtnFridgeAnsList(){
        return btnFridgeAnsList;
    }

    public ArrayList<Integer> getBtnAlphList(){
        return btnAlphList;
    }

    public ArrayList<Integer> getBtnAlphAnsList(){
        return btnAlphAnsList;
    }

    public ArrayList<Integer> getBtnNumList(){
        return btnNumList;
    }

    public ArrayList<Integer> getBtnNumAnsList(){
        return btnNumAnsList;
    }

    public ArrayList<Integer> getPropsList(){
        return propsList;
    }

    public ArrayList<Boolean> getPasswdList(){
        return passwdList;
    }

    //重设道具列表
    public void setPropsList(ArrayList<Integer> propsList) {
        // Replacing the list changes what the save listener writes and what getPropsList returns.
        // References handed out earlier still point to the old list.
        this.propsList = propsList;
    }
    //重设密码列表
    public void setPasswdList(ArrayList<Boolean> passwdList){
        // Replacing this list has the same effect on the saved password flags as setPropsList has
        // on the inventory.
        this.passwdList = passwdList;
    }

    public TextureAtlas getAtlas(){
        return atlas;
    }


    public Skin getSkinPlayBtn(){
        return skinPlayBtn;
    }

    public Skin getSkinPasswdBtn(){
        return skinPasswdBtn;
    }

    public TextureRegionDrawable getTrd_light_red(){
        return trd_light_red;
    }

    public TextureRegionDrawable getTrd_light_green(){
        return trd_light_green;
    }

    public ArrayList<Sound> getSound() {
        return sound;
    }

    public Skin getSkinWindow(){
        return skinWindow;
    }

    public ImageButton getBtnConfig(){
        return btnConfig;
    }

    public Window getWindowConfig(){
        return windowConfig;
    }

    public ImageButton getBtnClose(){
        return btnClose;
    }

    public Button getBtnSave(){
        return btnSave;
    }

    public Button getBtnSound(){
        return btnSound;
    }
}
