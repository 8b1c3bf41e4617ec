/*
 * Builds and runs the play screen's scene2d interface: a scene area above a two-row inventory bar
 * of prop buttons, plus a zoom window that shows a held prop at a larger size. The constructor
 * registers every scene as a PlayNode in the world's node list. It chains the rooms on each floor
 * left to right with next/previous and nests close-ups under their views with parent/child, then
 * shows the first-floor right view. show() runs after construction: it routes input to the stage
 * and then to a gesture detector, and replays saved progress from the world's prop list and lock
 * flags onto the nodes. Inventory buttons change through btnPropsListUpdate and btnPropsUpdate,
 * and the zoomed images of props 5, 1 and 0 react to taps.
 */
package Hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obtavan.View.World;
import com.obtavan.game.EscapeGame;

import java.util.ArrayList;

public class PlayHud {
    boolean isProps_1_get = true;
    /**
     * Side length in pixels of one inventory slot, a fifth of the screen width, so five slots fill
     * a row. A 1080-pixel-wide screen gives 216, and integer division drops any remainder.
     */
    int _props_width = Gdx.graphics.getWidth() / 5;
    /**
     * Font scale relative to a 1100-pixel-tall screen; a height of 1920 gives about 1.75.
     */
    float textScale = (float) Gdx.graphics.getHeight() / 1100;
    EscapeGame game;
    World world;
    Skin skinWindow, skinPlayBtn;
    /**
     * Eleven inventory buttons indexed by prop number. Index 10 is only placed in the bar when it
     * takes over slot 0.
     */
    ArrayList<ImageButton> btnPropsList;
    /**
     * Sounds from the world, played by index: 6 when prop 5's zoomed image advances, 7 when prop 1
     * is used, 9 when prop 0 is used.
     */
    ArrayList<Sound> sound;
    Stage stage;
    Table tableProps, tableBg;
    Window windowProps, windowZoom;
    Label label;
    ImageButton btnDown, btnLeft, btnRight;
    TextureAtlas atlasRoundBtn;
    ImageButton btnOk, btnClose;

    public PlayHud(EscapeGame game) {
        this.game = game;
        this.world = game.getWorld();
        skinWindow = world.getSkinWindow();
        skinWindow.getFont("kristen-hana").getData().setScale(textScale, textScale);
        skinPlayBtn = world.getSkinPlayBtn();
        btnPropsList = new ArrayList<ImageButton>();
        sound = world.getSound();

        stage = new Stage();

        tableProps = new Table();
        tableBg = new Table();
        windowProps = new Window("", skinWindow, "w30");
        windowZoom = new Window("", skinWindow, "w85");
        windowProps.setFillParent(true);
        windowZoom.setFillParent(true);

        label = new Label("HANA Escape", skinWindow, "kristen-hana");
        label.setColor(Color.WHITE);

        // The scene area sits just above the bar, which is two slots tall, with a 5-pixel gap. At
        // width 1080 it starts at y = 437 and is a 1080 by 1080 square.
        tableBg.setPosition(0, _props_width * 2 + 5);
        tableBg.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getWidth());
        tableProps.setPosition(0, 0);
        tableProps.setSize(Gdx.graphics.getWidth(), _props_width * 2);

        btnDown = new ImageButton(skinPlayBtn, "btnDown");
        btnLeft = new ImageButton(skinPlayBtn, "btnLeft");
        btnRight = new ImageButton(skinPlayBtn, "btnRight");

        // main entry
        {
            // Roots made with _newPN have no parent. The three main-floor views are chained left,
            // mid, right so sideways navigation can step between them. The _2 variants stay
            // unchained here; show() puts them in the chain through the gesture handler once
            // progress allows.
            _newPN("1f_main_left_1", 1);
            _newPN("1f_main_mid_1", 2);
            _newPN("1f_main_right_1", 3);
            appendPlayNodeList(str2pn("1f_main_left_1"), str2pn("1f_main_mid_1"));
            appendPlayNodeList(str2pn("1f_main_mid_1"), str2pn("1f_main_right_1"));

            _newPN("1f_main_left_2", 1);
            _newPN("1f_main_mid_2", 2);
            _newPN("1f_main_right_2", 3);
        }
        // 1f_main_right_1, 1f_main_right_2
        {
            // Each parent passed to _addPN must already be registered. Otherwise the lookup leaves
            // nParent null and setChild throws a NullPointerException. Several close-ups can share
            // one parent, as the three door states do under 1f_main_right_1.
            _addPN("door_close", 4, "1f_main_right_1");
            _addPN("door_open1", 4, "1f_main_right_1");
            _addPN("door_open2", 4, "1f_main_right_1");

            _addPN("window", 4, "1f_main_right_1");

            _addPN("chair_1_1", 4, "1f_main_right_1");
            _addPN("chair_1_2", 4, "1f_main_right_1");
            _addPN("chair_1_3", 4, "1f_main_right_1");
            _addPN("chair_2_1", 4, "1f_main_right_2");
            _addPN("chair_2_2", 4, "1f_main_right_2");
            _addPN("chair_2_3", 4, "1f_main_right_2");

            // Children can hang under close-ups, so the tree goes deeper than one level: cake_1
            // sits under chair_1_1, which sits under 1f_main_right_1.
            _addPN("cake_1", 4, "chair_1_1");
            _addPN("cake_2", 4, "chair_2_1");

            _addPN("window_zoom", 4, "window");
        }
        // 1f_main_mid_1, 1f_main_mid_2
        {
            _addPN("clock", 4, "1f_main_mid_1");
            _addPN("counter_1", 4, "1f_main_mid_1");
            _addPN("counter_up_1", 4, "counter_1");
            _addPN("counter_up_2", 4, "counter_1");
            _addPN("counter_up_passwd", 4, "counter_up_1");
            _addPN("counter_2", 4, "1f_main_mid_1");
            _addPN("counter_3", 4, "1f_main_mid_1");
            _addPN("hutch", 4, "1f_main_mid_1");

            _addPN("hutch_down_1", 4, "1f_main_mid_1");
            _addPN("hutch_down_2", 4, "1f_main_mid_1");
            _addPN("hutch_up", 4, "hutch");
            _addPN("hutch_up_1", 4, "hutch");
            _addPN("hutch_up_2", 4, "hutch");
            _addPN("hutch_unlock", 4, "1f_main_mid_2");
            _addPN("hutch_up_3", 4, "hutch_unlock");

            _addPN("hutch_unlock_left", 4, "1f_main_mid_1");

            _addPN("hutch_unlock_right_1", 4, "1f_main_mid_1");
            _addPN("hutch_unlock_right_2", 4, "1f_main_mid_1");
        }
        // 1f_main_left_1, 1f_main_left_2
        {
            _addPN("stair", 4, "1f_main_left_1");
            _addPN("fridge", 4, "1f_main_left_1");
            _addPN("fridge_passwd", 4, "fridge");

            _addPN("fridge_down", 4, "1f_main_left_1");
            _addPN("fridge_down_no_beer", 4, "1f_main_left_1");
            _addPN("fridge_drawer", 4, "1f_main_left_1");
            _addPN("fridge_drawer_no_beer", 4, "1f_main_left_1");

            _addPN("fridge_up", 4, "1f_main_left_1");
            _addPN("shelf_1", 4, "1f_main_left_1");
            _addPN("shelf_2", 4, "1f_main_left_1");
        }
        // 2f entry
        {
            // This creates a first node named 2f_mid_1, as a child of stair; _newPN below creates
            // a second root with the same name. Name lookups keep the last match, so the chain
            // link and the baby_1 parent lookup that follow resolve to the root, not to this
            // child.
            _addPN("2f_mid_1", 2, "stair");

            _newPN("2f_left_1", 1);
            _newPN("2f_mid_1", 2);
            _newPN("2f_right", 3);
            appendPlayNodeList(str2pn("2f_left_1"), str2pn("2f_mid_1"));
            appendPlayNodeList(str2pn("2f_mid_1"), str2pn("2f_right"));

            _newPN("2f_left_2", 1);
            _newPN("2f_mid_2", 2);
            _newPN("2f_mid_3", 2);
        }
        // 2f_mid_1, 2f_mid_2, 2f_mid_3
        {
            _addPN("baby_1", 4, "2f_mid_1");
            _addPN("baby_1_2", 4, "2f_mid_1");
            _addPN("baby_2", 4, "2f_mid_2");
            _addPN("baby_3", 4, "2f_mid_3");
        }
        // 2f_left_1 2f_left_2
        {
            _addPN("toys_lock", 4, "2f_left_1");
            _addPN("toys", 4, "2f_left_2");
            _addPN("toys_open_1", 4, "2f_left_2");
            _addPN("toys_open_2", 4, "2f_left_2");
        }
        // 2f_right
        {
            _addPN("wardrobe", 4, "2f_right");
            _addPN("wardrobe_up_passwd", 4, "wardrobe");
            _addPN("wardrobe_down_passwd", 4, "wardrobe");
            _addPN("wardrobe_down_1", 4, "2f_right");
            _addPN("wardrobe_down_2", 4, "2f_right");
            _addPN("wardrobe_left_1", 4, "2f_right");
            _addPN("wardrobe_left_2", 4, "2f_right");
            _addPN("wardrobe_right_down", 4, "2f_right");
            _addPN("wardrobe_right_up_1", 4, "2f_right");
            _addPN("wardrobe_right_up_2", 4, "2f_right");
        }

        atlasRoundBtn = new TextureAtlas(Gdx.files.internal("pack/roundBtn.pack"));
        Drawable drawableOk = new TextureRegionDrawable(new TextureRegion(atlasRoundBtn.findRegion("ok")));
        btnOk = new ImageButton(drawableOk);

        // One empty-slot drawable is shared by all eleven buttons. Its minimum size of one slot
        // keeps each cell full before any prop is held.
        Drawable drawableProps_empty = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("tmp/props_empty.jpg"))));
        drawableProps_empty.setMinHeight(_props_width);
        drawableProps_empty.setMinWidth(_props_width);
        // Indexes 0 to 4 fill the first row and 5 to 9 the second. Button 10 is created but not
        // placed, since it only ever replaces slot 0.
        for (int i = 0; i < 11; i++) {
            btnPropsList.add(new ImageButton(drawableProps_empty));
            // Stays disabled until btnPropsListUpdate enables it for a held prop.
            btnPropsList.get(i).setDisabled(true);
            if (i == 5)
                windowProps.row();
            if (i != 10)
                windowProps.add(btnPropsList.get(i)).size(_props_width, _props_width);
        }
        tableProps.addActor(windowProps);

        tableBg.setVisible(true);
        tableProps.setVisible(true);
        windowProps.setVisible(true);

        // The starting node's table replaces the tableBg built above, so zoom windows attach to
        // the current scene's table. It is added before tableProps, and scene2d draws actors in
        // the order added, so the inventory bar draws over it.
        String defaultBg = "1f_main_right_1";
        stage.addActor(str2pn(defaultBg).getTableBg());
        setTableBg(str2pn(defaultBg).getTableBg());
        world.setBgNow(str2pn(defaultBg).getBgName());
        stage.addActor(tableProps);
        btnOk.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }

        });

        // One close button is shared by every zoom layout. It hides windowZoom rather than
        // removing it, and returning false means it gets no touchUp for this touch.
        btnClose = new ImageButton(skinWindow, "close");
        btnClose.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                windowZoom.setVisible(false);
                return false;
            }
        });
    }

    public void show() {
        // The stage comes first, so UI actors see each event before the gesture detector.
        // InputMultiplexer passes an event on only when the stage does not report it handled.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);

        GestureHandler gestureHandler = new GestureHandler(game, world, this);
        multiplexer.addProcessor(new GestureDetector(gestureHandler));
        Gdx.input.setInputProcessor(multiplexer);
        // On Android the back key is caught by the app instead of closing it.
        Gdx.input.setCatchBackKey(true);

        // Replays saved progress. Each nonzero prop entry rebuilds its button, which also stores 1
        // in that entry. Props 3, 4 and 5 also reapply the scene changes tied to them.
        for (int i = 0; i < world.getPropsList().size(); i++) {
            if (world.getPropsList().get(i) != 0) {
                btnPropsListUpdate(i);
                if (i == 3) {
                    // Prop 3 puts 1f_main_right_2 in place of 1f_main_right_1, shows it, and moves
                    // the door and window close-ups under the new view so they stay reachable.
                    gestureHandler._changePlayNodeList("1f_main_right_2", 3, "1f_main_right_1");
                    gestureHandler._changeBg("1f_main_right_2");
                    gestureHandler._changeParent("door_close", "1f_main_right_2");
                    gestureHandler._changeParent("window", "1f_main_right_2");
                } else if (i == 4) {
                    // With prop 4, the password close-up is reached from counter_up_2 instead of
                    // counter_up_1.
                    gestureHandler._changeParent("counter_up_passwd", "counter_up_2");
                } else if (i == 5) {
                    // After a load the chain still holds 2f_mid_1, so 2f_mid_3 takes its place.
                    gestureHandler._changePlayNodeList("2f_mid_3", 2, "2f_mid_1");
                }
            }
        }

        // An unlocked hutch switches the middle and left first-floor views to their _2 variants.
        // It moves counter_1 and stair under those variants so both close-ups stay reachable.
        if (!world.isHutch_lock) {
            gestureHandler._changePlayNodeList("1f_main_mid_2", 2, "1f_main_mid_1");
            gestureHandler._changePlayNodeList("1f_main_left_2", 1, "1f_main_left_1");
            gestureHandler._changeParent("counter_1", "1f_main_mid_2");
            gestureHandler._changeParent("stair", "1f_main_left_2");
        }

        if (!world.isToys_lock) {
            gestureHandler._changePlayNodeList("2f_left_2", 1, "2f_left_1");
        }

        // Starts the scene area fully transparent and fades it in over half a second.
        tableBg.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f), Actions.show()));
    }

    public void render() {
        // Caps the frame time at 1/30 s, so a long stall advances actions by at most about 33 ms
        // in one step.
        float delta = Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);
        stage.act(delta);
        stage.draw();
    }


    public Table getTableBg() {
        return tableBg;
    }

    /**
     * Only swaps the reference. The table must already be on the stage to draw, as the constructor
     * ensures by adding it first.
     */
    public void setTableBg(Table t) {
        tableBg = t;
    }

    /**
     * Links both directions, so navigation can step from either node to the other.
     */
    private void appendPlayNodeList(PlayNode n1, PlayNode n2) {
        n1.setNext(n2);
        n2.setPrevious(n1);
    }

    /**
     * Scans the whole list and keeps the last node with this name, so a later duplicate wins.
     * Returns null when none matches.
     */
    private PlayNode str2pn(String n) {
        PlayNode pn = null;
        for (PlayNode _n : world.getPlayNodeList()) {
            if (_n.getBgName() == n)
                pn = _n;
        }
        return pn;
    }

    /**
     * Turns inventory slot index into a held, selectable prop. It rebuilds the bar, marks the prop
     * as held and attaches the double-tap zoom and exclusive-selection listeners.
     */
    public void btnPropsListUpdate(int index) {
        Drawable _drawablePropsZoom, _drawableProps, _drawableProps_chosen;
        // Three images per prop: tmp/props_<index>.jpg for the zoom view, _s for the bar, and _c
        // for pressed or selected. Index 3 loads props_3.jpg, props_3_s.jpg and props_3_c.jpg.
        _drawablePropsZoom = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("tmp/props_" + index + ".jpg"))));
        // The zoom image is three and a half slots wide; with 216-pixel slots, 216 * 7 / 2 = 756.
        _drawablePropsZoom.setMinHeight(_props_width * 7 / 2);
        _drawablePropsZoom.setMinWidth(_props_width * 7 / 2);
        _drawableProps = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("tmp/props_" + index + "_s.jpg"))));
        _drawableProps_chosen = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("tmp/props_" + index + "_c.jpg"))));
        btnPropsList.get(index).setDisabled(false);
        // ImageButtonStyle takes up, down and checked backgrounds first, so the _c image shows
        // both while pressed and while the button is selected.
        btnPropsList.get(index).setStyle(new ImageButton.ImageButtonStyle(_drawableProps, _drawableProps_chosen, _drawableProps_chosen, null, null, null));
        // The bar is cleared and rebuilt so slot 0 can switch between button 0 and button 10.
        windowProps.clear();

        for (int i = 0; i < 11; i++) {
            // The index test is needed because the list entry is set to 1 only after this loop.
            // When prop 10 first arrives, get(10) is still 0 here.
            if (i == 0) {
                // slot 0 shows prop 10 instead of prop 0 once prop 10 is held
                if (index != 10 && world.getPropsList().get(10) != 1) {
                    windowProps.add(btnPropsList.get(0)).size(_props_width, _props_width);
                } else {
                    windowProps.add(btnPropsList.get(10)).size(_props_width, _props_width);
                }
            } else {
                if (i == 5)
                    windowProps.row();
                if (i != 10)
                    windowProps.add(btnPropsList.get(i)).size(_props_width, _props_width);
            }
        }
        // Any earlier nonzero value becomes 1, the value that _isValid and the slot-0 test compare
        // with.
        world.getPropsList().set(index, 1);
        final ImageButton _imageBtn = new ImageButton(_drawablePropsZoom);
        // Only props 5, 1 and 0 give their zoomed image a tap action; other zoom views are static.
        if (index == 5) {
            _setPropsListener(_imageBtn, index);
        } else if (index == 1) {
            _setPropsListener_2(_imageBtn, index);
        } else if (index == 0) {
            _setPropsListener_2(_imageBtn, index);
        }
        btnPropsList.get(index).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getTapCount counts taps in quick succession. Only exactly the second tap opens
                // the zoom, so a third tap in the same run does nothing.
                if (getTapCount() == 2) {
                    Gdx.app.log("PlayHud", "double!!");
                    windowZoom.clear();
                    tableBg.addActor(windowZoom);
                    windowZoom.setVisible(true);
                    // With 216-pixel slots the image is 756 pixels with 162 left padding. The
                    // close button is 216 / 5 * 2 = 86 pixels, padded 172 from the top and right.
                    windowZoom.add(_imageBtn).size(_props_width * 7 / 2)
                            .expand().left().padLeft(_props_width * 3 / 4);
                    windowZoom.add(btnClose).size(_props_width / 5 * 2).expand()
                            .right().top().padTop(_props_width * 3 / 4 + 10).padRight(_props_width * 3 / 4 + 10);
                }
            }
        });
        // Touching a prop deselects every other button, so at most one prop is selected at a time.
        // Returning false means this listener gets no touchUp, while the other listeners still see
        // the touch.
        btnPropsList.get(index).addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                for (int i = 0; i < btnPropsList.size(); i++) {
                    if (i != index) {
                        btnPropsList.get(i).setChecked(false);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Switches a held prop's bar and zoom images to variant index2, for example (1, 2) loads
     * tmp/props_1_2.jpg, _s and _c. It does not enable the button or change the prop list, so the
     * prop must already be held.
     */
    public void btnPropsUpdate(int index, int index2) {
        Drawable _drawablePropsZoom, _drawableProps, _drawableProps_chosen;
        _drawablePropsZoom = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("tmp/props_" + index + "_" + index2 + ".jpg"))));
        _drawablePropsZoom.setMinHeight(_props_width * 7 / 2);
        _drawablePropsZoom.setMinWidth(_props_width * 7 / 2);
        _drawableProps = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("tmp/props_" + index + "_" + index2 + "_s.jpg"))));
        _drawableProps_chosen = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("tmp/props_" + index + "_" + index2 + "_c.jpg"))));
        btnPropsList.get(index).setStyle(new ImageButton.ImageButtonStyle(_drawableProps, _drawableProps_chosen, _drawableProps_chosen, null, null, null));
        windowProps.clear();

        for (int i = 0; i < 11; i++) {
            // As in btnPropsListUpdate, slot 0 holds button 10 once prop 10 is held.
            if (i == 0 && (index == 10 || world.getPropsList().get(10) == 1)) {
                windowProps.add(btnPropsList.get(10)).size(_props_width, _props_width);
            } else {
                if (i == 5)
                    windowProps.row();
                if (i != 10)
                    windowProps.add(btnPropsList.get(i)).size(_props_width, _props_width);
            }
        }
        final ImageButton _imageBtn = new ImageButton(_drawablePropsZoom);
        // Double-tap listeners from earlier calls stay on this button and run first. This one is
        // added last, so its clear-and-add leaves the new variant image in the zoom window.
        btnPropsList.get(index).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getTapCount() == 2) {
                    Gdx.app.log("PlayHud", "double!!");
                    windowZoom.clear();
                    tableBg.addActor(windowZoom);
                    windowZoom.setVisible(true);
                    windowZoom.add(_imageBtn).size(_props_width * 7 / 2)
                            .expand().left().padLeft(_props_width * 3 / 4);
                    windowZoom.add(btnClose).size(_props_width / 5 * 2).expand()
                            .right().top().padTop(_props_width * 3 / 4 + 10).padRight(_props_width * 3 / 4 + 10);
                }
            }
        });
        btnPropsList.get(index).addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                for (int i = 0; i < btnPropsList.size(); i++) {
                    if (i != index) {
                        btnPropsList.get(i).setChecked(false);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Creates a close-up node and links it both ways under the last registered node named
     * bgParent.
     */
    private void _addPN(String bgName, int type, String bgParent) {
        PlayNode n = new PlayNode(this, world, type, bgName);
        PlayNode nParent = null;

        for (PlayNode _pn : world.getPlayNodeList()) {
            if (_pn.getBgName() == bgParent)
                nParent = _pn;
        }
        nParent.setChild(n);
        n.setParent(nParent);
        world.getPlayNodeList().add(n);
        n.btnAddListener();
    }

    /**
     * Creates a node with no parent; callers chain roots with appendPlayNodeList when they belong
     * side by side.
     */
    private void _newPN(String bgName, int type) {
        PlayNode n = new PlayNode(this, world, type, bgName);
        world.getPlayNodeList().add(n);
        n.btnAddListener();
    }

    public ArrayList<ImageButton> getBtnPropsList() {
        return btnPropsList;
    }

    /**
     * Gives prop 5 a three-step zoom view. Tapping the first image shows the _2 image, and tapping
     * that shows the _3 image, each with sound 6. The _3 image has no listener, so the sequence
     * stops there.
     */
    private void _setPropsListener(final ImageButton _imageBtn, final int index) {
        Drawable _d_2 = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("tmp/props_" + index + "_2.jpg"))));
        _d_2.setMinHeight(_props_width * 7 / 2);
        _d_2.setMinWidth(_props_width * 7 / 2);
        final ImageButton _imageBtn_2 = new ImageButton(_d_2);

        Drawable _d_3 = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("tmp/props_" + index + "_3.jpg"))));
        _d_3.setMinHeight(_props_width * 7 / 2);
        _d_3.setMinWidth(_props_width * 7 / 2);
        final ImageButton _imageBtn_3 = new ImageButton(_d_3);

        _imageBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                windowZoom.clear();
                tableBg.addActor(windowZoom);
                windowZoom.setVisible(true);
                windowZoom.add(_imageBtn_2).size(_props_width * 7 / 2)
                        .expand().left().padLeft(_props_width * 3 / 4);
                windowZoom.add(btnClose).size(_props_width / 5 * 2).expand()
                        .right().top().padTop(_props_width * 3 / 4 + 10).padRight(_props_width * 3 / 4 + 10);
                sound.get(6).play();
                return false;
            }
        });

        _imageBtn_2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                windowZoom.clear();
                tableBg.addActor(windowZoom);
                windowZoom.setVisible(true);
                windowZoom.add(_imageBtn_3).size(_props_width * 7 / 2)
                        .expand().left().padLeft(_props_width * 3 / 4);
                windowZoom.add(btnClose).size(_props_width / 5 * 2).expand()
                        .right().top().padTop(_props_width * 3 / 4 + 10).padRight(_props_width * 3 / 4 + 10);
                sound.get(6).play();
                return false;
            }
        });
    }

    /**
     * Lets prop 0 or 1 be used on its zoomed image when the required conditions hold. Success
     * swaps in the _2 image, updates the bar icon and sets a world flag.
     */
    private void _setPropsListener_2(final ImageButton _imageBtn, final int index) {
        Drawable _d_2 = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("tmp/props_" + index + "_2.jpg"))));
        _d_2.setMinHeight(_props_width * 7 / 2);
        _d_2.setMinWidth(_props_width * 7 / 2);
        final ImageButton _imageBtn_2 = new ImageButton(_d_2);

        _imageBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Prop 1 needs prop 2 held and selected in the bar. Prop 0 needs prop 1 held and
                // selected and world.isBeer_open already true, which a successful use of prop 1
                // sets.
                boolean isValid = false;
                if (index == 1) {
                    isValid = _isValid(2);
                } else if (index == 0) {
                    if (_isValid(1) && world.isBeer_open)
                        isValid = true;
                    else
                        isValid = false;
                }
                if (isValid) {
                    windowZoom.clear();
                    tableBg.addActor(windowZoom);
                    windowZoom.setVisible(true);
                    windowZoom.add(_imageBtn_2).size(_props_width * 7 / 2)
                            .expand().left().padLeft(_props_width * 3 / 4);
                    windowZoom.add(btnClose).size(_props_width / 5 * 2).expand()
                            .right().top().padTop(_props_width * 3 / 4 + 10).padRight(_props_width * 3 / 4 + 10);
                    // Runs on every valid tap, so a repeat tap reloads the variant and plays the
                    // sound again.
                    btnPropsUpdate(index, 2);
                    if (index == 1) {
                        world.isBeer_open = true;
                        sound.get(7).play();
                    } else if (index == 0) {
                        world.isCup_full = true;
                        sound.get(9).play();
                    }
                }
                return false;
            }
        });
    }

    /**
     * True only when the prop is marked held (1) and its bar button is currently checked.
     */
    private boolean _isValid(int index) {
        return (world.getPropsList().get(index) == 1 && getBtnPropsList().get(index).isChecked());
    }
}
