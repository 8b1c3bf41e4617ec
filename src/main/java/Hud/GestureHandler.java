/*
 * Turns each touch on the play screen into a move through a point-and-click escape room. touchDown
 * reads the current scene name from world and tests the touch against rectangles given as
 * fractions of screen width. A match switches scenes, plays sounds and updates the HUD's item
 * buttons. Scene changes go through _changeBg, which finds the PlayNode with the target name,
 * gives its background to playHud and records the name in world. Solving a puzzle also rewires
 * PlayNode navigation links or a node's parent and clears lock flags in world, so world is shared,
 * mutable state that every later touch reads. Item checks combine world's props list with the
 * checked state of the HUD buttons, and code locks read world's password list.
 */
package Hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.obtavan.View.World;
import com.obtavan.game.EscapeGame;

import java.util.ArrayList;

/**
 * Only touchDown acts on input; every other GestureListener callback does nothing and returns
 * false.
 */
public class GestureHandler implements GestureDetector.GestureListener {
    /**
     * Held for the handler's whole life: game is used only to switch to the end screen, world
     * holds the current scene name, item counts, password flags and lock flags, and playHud shows
     * backgrounds and item buttons.
     */
    EscapeGame game;
    World world;
    PlayHud playHud;

    /**
     * Both are computed once from the screen size at construction, so a later resize does not
     * update the hit rectangles.
     */
    int _props_width, _up_black_height;
    /**
     * Sound indices 0 through 8 are played below, so the list taken from world must hold at least
     * nine entries.
     */
    ArrayList<Sound> sound;

    public GestureHandler(EscapeGame game, World world, PlayHud playHud) {
        this.game = game;
        this.world = world;
        this.playHud = playHud;
        // One fifth of the screen width. Example: a 1080-pixel-wide screen gives 216.
        _props_width = Gdx.graphics.getWidth() / 5;
        // The height left after removing a square as tall as the screen is wide, twice
        // _props_width and 5 more pixels. It becomes the y offset for every hit rectangle.
        // Example: 1080x1920 gives 1920 - 1080 - 432 - 5 = 403.
        _up_black_height = Gdx.graphics.getHeight() - Gdx.graphics.getWidth() - _props_width * 2 - 5;
        sound = world.getSound();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Logs the scene and raw touch point on every touch, which helps when tuning the
        // fractional rectangles below.
        Gdx.app.log("GestureHandler", "world.getBgNow()=" + world.getBgNow());
        Gdx.app.log("GestureHandler", "x=" + x + ", y=" + y);
        // Every scene test uses == on String references, so a branch matches only when world
        // returns the same String object as the literal here. Literal names passed through
        // _changeBg keep that identity as long as PlayNode hands back the same instance.
        if (world.getBgNow() == "1f_main_right_1" || world.getBgNow() == "1f_main_right_2") {
            // Example on 1080x1920 with the offset of 403: x must lie strictly between 723 (0.67
            // of 1080) and 972, and y strictly between 108 + 403 = 511 and 788 + 403 = 1191.
            if (_inRange(x, y, 0.67f, 0.9f, 0.1f, 0.73f)) {
                _changeBg("door_close");
            } else if (_inRange(x, y, 0.09f, 0.37f, 0.21f, 0.44f)) {
                _changeBg("window");
            } else if (_inRange(x, y, 0.11f, 0.68f, 0.45f, 0.97f)) {
                // The same chair rectangle leads to a different chair scene depending on which
                // version of the right-hand room is showing.
                if (world.getBgNow() == "1f_main_right_1") {
                    _changeBg("chair_1_1");
                } else {
                    _changeBg("chair_2_1");
                }
            }
        } else if (world.getBgNow() == "door_close") {
            // The door opens only while item 10 is both owned and selected in the HUD.
            if (_isValid(10)) {
                if (_inRange(x, y, 0.26f, 0.73f, 0.09f, 0.94f)) {
                    _changeBg("door_open1");
                    // open the door, fade out the stage, then show the end screen
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            _changeBg("door_open2");
                            // The stage fades out and is then hidden, so it stays invisible after
                            // the fade instead of reappearing.
                            playHud.stage.addAction(Actions.sequence(Actions.fadeOut(1.0f),
                                    Actions.hide()));
                        }
                    }, 0.5f);
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            // This runs on the libgdx Timer after 1.5 s, whatever the player has
                            // touched since.
                            game.setScreen(game.getEndScreen());
                        }
                    }, 1.5f);
                }
            } else if (_inRange(x, y, 0.26f, 0.73f, 0.09f, 0.94f)) {
                // Touching the door without the required item only plays a sound and leaves the
                // scene unchanged.
                sound.get(5).play();
            }
        } else if (world.getBgNow() == "window") {
            // A tap is accepted only in the rectangle from 0.65 to 0.88 on both axes.
            if (_inRange(x, y, 0.65f, 0.88f, 0.65f, 0.88f)) {
                _changeBg("window_zoom");
            }
        } else if (world.getBgNow() == "chair_1_1" || world.getBgNow() == "chair_1_2" ||
                world.getBgNow() == "chair_1_3") {
            // The cake rectangle is tested first. The two side rectangles switch between the
            // chair_1_* views, so any of the three views can reach the other two.
            if (_inRange(x, y, 0.26f, 0.5f, 0.35f, 0.48f)) {
                _changeBg("cake_1");
            } else if (_inRange(x, y, 0.05f, 0.27f, 0.48f, 0.731f)) {
                _changeBg("chair_1_2");
                sound.get(6).play();
            } else if (_inRange(x, y, 0.56f, 0.96f, 0.62f, 0.95f)) {
                _changeBg("chair_1_3");
                sound.get(6).play();
            }
        } else if (world.getBgNow() == "chair_2_1" || world.getBgNow() == "chair_2_2" ||
                world.getBgNow() == "chair_2_3") {
            // The same rectangles as the chair_1_* branch, mapped onto the chair_2_* scenes, and
            // the cake rectangle goes straight to cake_2.
            if (_inRange(x, y, 0.26f, 0.5f, 0.35f, 0.48f)) {
                _changeBg("cake_2");
            } else if (_inRange(x, y, 0.05f, 0.27f, 0.48f, 0.731f)) {
                _changeBg("chair_2_2");
                sound.get(6).play();
            } else if (_inRange(x, y, 0.56f, 0.96f, 0.62f, 0.95f)) {
                _changeBg("chair_2_3");
                sound.get(6).play();
            }
        } else if (world.getBgNow() == "cake_1") {
            // Requires item 4 to be owned and selected. Without it, a tap on cake_1 has no effect.
            if (_isValid(4)
                    && _inRange(x, y, 0.2f, 0.81f, 0.32f, 0.76f)) {
                _changeBg("cake_2");
                // Updates HUD item button 3 after the pickup. Scene and list changes follow in the
                // same tap.
                playHud.btnPropsListUpdate(3);

                sound.get(4).play();
                // Type 3 copies only the previous link, so the node before 1f_main_right_1 now
                // leads to 1f_main_right_2.
                _changePlayNodeList("1f_main_right_2", 3, "1f_main_right_1");
                // Moving door_close and window under the new right-hand node registers them with
                // it through btnAddListener.
                _changeParent("door_close", "1f_main_right_2");
                _changeParent("window", "1f_main_right_2");
            }
        } else if (world.getBgNow() == "1f_main_mid_1" || world.getBgNow() == "1f_main_mid_2") {
            // The hutch rectangle (x 0.1 to 0.45) and the counter rectangle (x 0.45 to 0.76) meet
            // at 0.45, and the strict bounds leave that column dead.
            if (_inRange(x, y, 0.5f, 0.68f, 0.1f, 0.49f)) {
                _changeBg("clock");
            } else if (_inRange(x, y, 0.1f, 0.45f, 0.38f, 0.8f)) {
                // The hutch opens already unlocked once the mid room has been swapped to its
                // second version.
                if (world.getBgNow() == "1f_main_mid_1") {
                    _changeBg("hutch");
                } else {
                    _changeBg("hutch_unlock");
                }
            } else if (_inRange(x, y, 0.45f, 0.76f, 0.51f, 1.0f)) {
                _changeBg("counter_1");
            }
        } else if (world.getBgNow() == "counter_1") {
            if (_inRange(x, y, 0.05f, 0.51f, 0.3f, 0.74f)) {
                // Item 0's count picks which open-drawer scene appears, so a drawer emptied
                // earlier shows as empty.
                if (world.getPropsList().get(0) == 0) {
                    _changeBg("counter_2");
                    sound.get(0).play();
                } else {
                    _changeBg("counter_3");
                    sound.get(0).play();
                }
            } else if (_inRange(x, y, 0.09f, 0.61f, 0.0f, 0.32f)) {
                // Item 4's count picks between the two upper-counter scenes in the same way.
                if (world.getPropsList().get(4) == 0) {
                    _changeBg("counter_up_1");
                } else {
                    _changeBg("counter_up_2");
                }
            }
        } else if (world.getBgNow() == "counter_2" || world.getBgNow() == "counter_3") {
            // The pickup rectangle sits inside the drawer rectangle tested next. It is checked
            // first, and only in counter_2, so there it takes the item instead of closing the
            // drawer.
            if (world.getBgNow() == "counter_2" && _inRange(x, y, 0.07f, 0.27f, 0.29f, 0.58f)) {
                _changeBg("counter_3");
                playHud.btnPropsListUpdate(0);

                sound.get(4).play();
            } else if (_inRange(x, y, 0.05f, 0.51f, 0.3f, 0.74f)) {
                _changeBg("counter_1");

                // Tapping the open drawer again closes it back to counter_1.
                sound.get(1).play();
            } else if (_inRange(x, y, 0.09f, 0.61f, 0.0f, 0.32f)) {
                if (world.getPropsList().get(4) == 0) {
                    _changeBg("counter_up_1");
                } else {
                    _changeBg("counter_up_2");
                }
            }
        } else if (world.getBgNow() == "counter_up_2") {
            // Both upper-counter scenes share this top band, which opens the code screen.
            if (_inRange(x, y, 0.19f, 0.92f, 0.0f, 0.23f)) {
                _changeBg("counter_up_passwd");
            }
        } else if (world.getBgNow() == "counter_up_1") {
            if (_inRange(x, y, 0.19f, 0.92f, 0.0f, 0.23f)) {
                _changeBg("counter_up_passwd");
            } else if (_inRange(x, y, 0.03f, 0.27f, 0.37f, 0.6f)) {
                // Picks up item 4. The code scene is then reparented to counter_up_2, so its
                // listener follows the scene that remains.
                _changeBg("counter_up_2");
                playHud.btnPropsListUpdate(4);

                sound.get(4).play();
                _changeParent("counter_up_passwd", "counter_up_2");
            }
        } else if (world.getBgNow() == "hutch" || world.getBgNow() == "hutch_down_1"
                || world.getBgNow() == "hutch_down_2" || world.getBgNow() == "hutch_unlock_left"
                || world.getBgNow() == "hutch_unlock_right_1" || world.getBgNow() == "hutch_unlock"
                || world.getBgNow() == "hutch_unlock_right_2") {
            // This band cycles hutch, hutch_down_1, hutch_down_2 and back, with a sound on each
            // step. In the unlocked states no inner test matches, so a tap here does nothing.
            if (_inRange(x, y, 0.21f, 0.73f, 0.67f, 0.89f)) {
                if (world.getBgNow() == "hutch") {
                    _changeBg("hutch_down_1");
                    sound.get(6).play();
                } else if (world.getBgNow() == "hutch_down_1") {
                    _changeBg("hutch_down_2");
                    sound.get(6).play();
                } else if (world.getBgNow() == "hutch_down_2") {
                    _changeBg("hutch");
                    sound.get(6).play();
                }
            } else if (world.getBgNow() == "hutch_unlock_right_1"
                    && _inRange(x, y, 0.54f, 0.72f, 0.56f, 0.64f)) {
                // The pickup rectangle overlaps the right-door rectangle tested later and is
                // checked first. In hutch_unlock_right_1 a tap there takes item 10 instead of
                // closing the door.
                _changeBg("hutch_unlock_right_2");
                playHud.btnPropsListUpdate(10);
                sound.get(4).play();
            } else if (_inRange(x, y, 0.2f, 0.74f, 0.48f, 0.54f)) {
                // The shelf band shows hutch_up while the hutch is locked and hutch_up_3 once it
                // is unlocked.
                if (world.getBgNow() == "hutch" || world.getBgNow() == "hutch_down_1"
                        || world.getBgNow() == "hutch_down_2") {
                    _changeBg("hutch_up");
                } else if (world.getBgNow() == "hutch_unlock"
                        || world.getBgNow() == "hutch_unlock_left"
                        || world.getBgNow() == "hutch_unlock_right_1"
                        || world.getBgNow() == "hutch_unlock_right_2") {
                    _changeBg("hutch_up_3");
                }
            } else if (_inRange(x, y, 0.24f, 0.475f, 0.57f, 0.65f)) {
                // A tap on the open left door closes it. Otherwise the door opens only when
                // world.isHutch_lock is false, and sound 3 plays while it is locked.
                if ((world.getBgNow() == "hutch_unlock_left")) {
                    _changeBg("hutch_unlock");
                    sound.get(1).play();
                } else if (!world.isHutch_lock) {
                    _changeBg("hutch_unlock_left");
                    sound.get(0).play();
                } else {
                    sound.get(3).play();
                }
            } else if (_inRange(x, y, 0.485f, 0.74f, 0.57f, 0.64f)) {
                if ((world.getBgNow() == "hutch_unlock_right_1"
                        || world.getBgNow() == "hutch_unlock_right_2")) {
                    _changeBg("hutch_unlock");
                    sound.get(1).play();
                } else if (!world.isHutch_lock) {
                    // Item 10's count picks the right-door scene, so after item 10 is picked up
                    // the door reopens on the emptied view.
                    if (world.getPropsList().get(10) == 0) {
                        _changeBg("hutch_unlock_right_1");
                    } else {
                        _changeBg("hutch_unlock_right_2");
                    }
                    sound.get(0).play();
                } else {
                    sound.get(3).play();
                }
            }
        } else if (world.getBgNow() == "hutch_up") {
            // Two conditions unlock the upper shelf, and they can be met in either order. The cup
            // needs world.isCup_full plus item 0 selected, and the other slot needs item 3
            // selected. Each tap satisfies at most one of them.
            if (world.isCup_full && _isValid(0) && _inRange(x, y,
                    0.23f, 0.4f, 0.77f, 0.9f)) {
                _changeBg("hutch_up_1");
                sound.get(7).play();
            } else if (_isValid(3) && _inRange(x, y, 0.55f,
                    0.73f, 0.67f, 0.78f)) {
                _changeBg("hutch_up_2");
                sound.get(7).play();
            }
        } else if (world.getBgNow() == "hutch_up_1") {
            // Second step after the cup: item 3 finishes the unlock.
            if (_isValid(3) && _inRange(x, y,
                    0.55f, 0.73f, 0.67f, 0.78f)) {
                _changeBg("hutch_up_3");
                sound.get(7).play();

                // The mid room is fully swapped (type 2) and the left room gets its next link
                // (type 1), so navigation now reaches the unlocked versions.
                _changePlayNodeList("1f_main_mid_2", 2, "1f_main_mid_1");
                _changePlayNodeList("1f_main_left_2", 1, "1f_main_left_1");

                // Clearing the flag lets the hutch door branches open the doors instead of playing
                // sound 3.
                world.isHutch_lock = false;

                // counter_1 and stair move under the new room nodes, which also registers their
                // listeners there.
                _changeParent("counter_1", "1f_main_mid_2");
                _changeParent("stair", "1f_main_left_2");
            }
        } else if (world.getBgNow() == "hutch_up_2") {
            // Mirror of hutch_up_1: the cup is the second step, and the same unlock steps follow.
            if (world.isCup_full && _isValid(0) && _inRange(x, y,
                    0.23f, 0.4f, 0.77f, 0.9f)){
                _changeBg("hutch_up_3");
                sound.get(7).play();

                _changePlayNodeList("1f_main_mid_2", 2, "1f_main_mid_1");
                _changePlayNodeList("1f_main_left_2", 1, "1f_main_left_1");

                world.isHutch_lock = false;

                _changeParent("counter_1", "1f_main_mid_2");
                _changeParent("stair", "1f_main_left_2");
            }
        } else if (world.getBgNow() == "1f_main_left_1") {
            // Tests run in this order: stairs, fridge, then shelf. The shelf band (y 0.17 to 0.34)
            // and the fridge band (y 0.4 to 0.88) do not overlap, so the order only matters
            // against the stairs.
            if (_inRange(x, y, 0.38f, 0.64f, 0.0f, 0.32f)) {
                _changeBg("stair");
                sound.get(2).play();
            } else if (_inRange(x, y, 0.07f, 0.42f, 0.4f, 0.88f)) {
                _changeBg("fridge");
            } else if (_inRange(x, y, 0.04f, 0.34f, 0.17f, 0.34f)) {
                // Item 6's count picks the shelf scene, so an emptied shelf reopens as shelf_2.
                if (world.getPropsList().get(6) == 0) {
                    _changeBg("shelf_1");
                } else {
                    _changeBg("shelf_2");
                }
            }
        } else if (world.getBgNow() == "1f_main_left_2") {
            // The second version of the left room offers only the stairs.
            if (_inRange(x, y, 0.38f, 0.64f, 0.0f, 0.32f)) {
                _changeBg("stair");
                sound.get(2).play();
            }
        } else if (world.getBgNow() == "fridge" || world.getBgNow() == "fridge_up") {
            // The keypad rectangle lies inside the door rectangle tested below. While code 0 is
            // unsolved it is checked first, so a tap there opens the code screen and not the
            // locked-door sound.
            if (!_isValidPasswd(0)
                    && _inRange(x, y, 0.36f, 0.46f, 0.42f, 0.54f)) {
                _changeBgPasswd("fridge_passwd");
            } else if (_isValidPasswd(0) && _inRange(x, y, 0.24f, 0.7f, 0.38f, 0.9f)) {
                // Once code 0 is solved, item 1's count picks the open-door scene.
                if (world.getPropsList().get(1) == 0) {
                    _changeBg("fridge_down");
                    sound.get(0).play();
                } else {
                    _changeBg("fridge_down_no_beer");
                    sound.get(0).play();
                }
            } else if (!_isValidPasswd(0) &&
                    _inRange(x, y, 0.24f, 0.7f, 0.38f, 0.9f)) {
                sound.get(3).play();
            } else if (_inRange(x, y, 0.23f, 0.69f, 0.05f, 0.35f)) {
                // The top band toggles between fridge and fridge_up, with a different sound for
                // opening and closing.
                if (world.getBgNow() == "fridge_up") {
                    _changeBg("fridge");
                    sound.get(1).play();
                } else {
                    _changeBg("fridge_up");
                    sound.get(0).play();
                }
            }
        } else if (world.getBgNow() == "fridge_down") {
            if (_inRange(x, y, 0.23f, 0.69f, 0.05f, 0.35f)) {
                _changeBg("fridge_up");
                sound.get(0).play();
            } else if (_inRange(x, y, 0.23f, 0.65f, 0.45f, 0.6f)) {
                _changeBg("fridge_down_no_beer");
                // Picks up item 1 and shows the emptied shelf.
                playHud.btnPropsListUpdate(1);
                sound.get(4).play();
            } else if (_inRange(x, y, 0.23f, 0.64f, 0.59f, 0.86f)) {
                _changeBg("fridge_drawer");
                sound.get(6).play();
            } else if (_inRange(x, y, 0.24f, 0.7f, 0.38f, 0.9f)) {
                _changeBg("fridge");
                sound.get(1).play();
            }
        } else if (world.getBgNow() == "fridge_drawer") {
            // The open-drawer scenes share the same three rectangles: the top opens fridge_up, the
            // drawer band toggles the drawer, and the rest of the door closes the fridge.
            if (_inRange(x, y, 0.23f, 0.69f, 0.05f, 0.35f)) {
                _changeBg("fridge_up");
                sound.get(0).play();
            } else if (_inRange(x, y, 0.23f, 0.64f, 0.59f, 0.86f)) {
                _changeBg("fridge_down");
                sound.get(6).play();
            } else if (_inRange(x, y, 0.24f, 0.7f, 0.38f, 0.9f)) {
                _changeBg("fridge");
                sound.get(1).play();
            }
        } else if (world.getBgNow() == "fridge_down_no_beer") {
            if (_inRange(x, y, 0.23f, 0.69f, 0.05f, 0.35f)) {
                _changeBg("fridge_up");
                sound.get(0).play();
            } else if (_inRange(x, y, 0.23f, 0.64f, 0.59f, 0.86f)) {
                _changeBg("fridge_drawer_no_beer");
                sound.get(6).play();
            } else if (_inRange(x, y, 0.24f, 0.7f, 0.38f, 0.9f)) {
                _changeBg("fridge");
                sound.get(1).play();
            }
        } else if (world.getBgNow() == "fridge_drawer_no_beer") {
            if (_inRange(x, y, 0.23f, 0.69f, 0.05f, 0.35f)) {
                _changeBg("fridge_up");
                sound.get(0).play();
            } else if (_inRange(x, y, 0.23f, 0.64f, 0.59f, 0.86f)) {
                _changeBg("fridge_down_no_beer");
                sound.get(6).play();
            } else if (_inRange(x, y, 0.24f, 0.7f, 0.38f, 0.9f)) {
                _changeBg("fridge");
                sound.get(1).play();
            }
        } else if (world.getBgNow() == "shelf_1") {
            // The shelf item is taken only while item 7 is selected, and it then updates HUD
            // button 6.
            if (_isValid(7) && _inRange(x, y, 0.43f, 0.64f, 0.13f, 0.34f)) {
                _changeBg("shelf_2");
                playHud.btnPropsListUpdate(6);
                sound.get(4).play();
            }
        } else if (world.getBgNow() == "stair") {
            // The upper band leads to the second floor. The lower band returns to the left room
            // with the same sound used to climb.
            if (_inRange(x, y, 0.63f, 0.83f, 0.0f, 0.56f)) {
                _changeBg("2f_mid_1");
            } else if (_inRange(x, y, 0.34f, 0.66f, 0.5f, 1.0f)) {
                _changeBg("1f_main_left_1");
                sound.get(2).play();
            }
        } else if (world.getBgNow() == "2f_left_1" || world.getBgNow() == "2f_left_2") {
            // From either version of the upper-left room, the small rectangle returns to the
            // stairs and the lower one opens the toy box.
            if (_inRange(x, y, 0.37f, 0.46f, 0.22f, 0.51f)) {
                _changeBg("stair");
            } else if (_inRange(x, y, 0.32f, 0.64f, 0.57f, 0.88f)) {
                // world.isToys_lock decides which toy-box scene appears, so after it is unlocked
                // the box always opens straight to toys.
                if (world.isToys_lock) {
                    _changeBg("toys_lock");
                } else {
                    _changeBg("toys");
                }
            }
        } else if (world.getBgNow() == "toys_lock") {
            // Both outcomes play sound 7. With item 9 selected, the box unlocks, the flag is
            // cleared and 2f_left_2 takes 2f_left_1's next link.
            if (_isValid(9) && _inRange(x, y, 0.56f, 0.83f, 0.43f, 0.7f)) {
                _changeBg("toys");
                world.isToys_lock = false;
                _changePlayNodeList("2f_left_2", 1, "2f_left_1");
                sound.get(7).play();
            } else if (!_isValid(9) && _inRange(x, y, 0.56f, 0.83f, 0.43f, 0.7f)) {
                sound.get(7).play();
            }
        } else if (world.getBgNow() == "toys") {
            if (_inRange(x, y, 0.27f, 0.85f, 0.4f, 0.72f)) {
                // Item 8's count picks the open-box scene, so an emptied box reopens as
                // toys_open_2.
                if (world.getPropsList().get(8) == 0) {
                    _changeBg("toys_open_1");
                    sound.get(0).play();
                } else {
                    _changeBg("toys_open_2");
                    sound.get(0).play();
                }
            }
        } else if (world.getBgNow() == "toys_open_1") {
            // The pickup rectangle sits inside the lid rectangle tested next and wins because it
            // is checked first.
            if (_inRange(x, y, 0.33f, 0.64f, 0.49f, 0.72f)) {
                _changeBg("toys_open_2");
                playHud.btnPropsListUpdate(8);
                sound.get(4).play();
            } else if (_inRange(x, y, 0.27f, 0.85f, 0.4f, 0.72f)) {
                _changeBg("toys");
                sound.get(1).play();
            }
        } else if (world.getBgNow() == "toys_open_2") {
            if (_inRange(x, y, 0.27f, 0.85f, 0.4f, 0.72f)) {
                _changeBg("toys");
                sound.get(1).play();
            }
        } else if (world.getBgNow() == "2f_mid_1") {
            // Each version of the second-floor middle room opens the matching crib scene from the
            // same rectangle.
            if (_inRange(x, y, 0.32f, 0.56f, 0.33f, 0.52f)) {
                _changeBg("baby_1");

            }
        } else if (world.getBgNow() == "2f_mid_2") {
            if (_inRange(x, y, 0.32f, 0.56f, 0.33f, 0.52f)) {
                _changeBg("baby_2");

            }
        } else if (world.getBgNow() == "baby_1") {
            if (_inRange(x, y, 0.22f, 0.75f, 0.39f, 0.88f)) {
                // With item 8 selected, the crib advances and 2f_mid_2 fully replaces 2f_mid_1 in
                // navigation.
                if (_isValid(8)) {
                    _changeBg("baby_2");

                    _changePlayNodeList("2f_mid_2", 2, "2f_mid_1");
                } else {
                    // The flash back to baby_1 runs 0.3 s later even if the player has moved to
                    // another scene by then.
                    sound.get(8).play();
                    _changeBg("baby_1_2");
                    //延遲0.3秒做事
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            //閃爍哭泣畫面
                            _changeBg("baby_1");
                        }
                    }, 0.3f);
                }
            }

        } else if (world.getBgNow() == "baby_2") {
            // Picking up item 5 here also swaps 2f_mid_3 in for 2f_mid_2, so the mid room now
            // opens the final crib scene.
            if (_inRange(x, y, 0.22f, 0.63f, 0.73f, 0.88f)) {
                _changeBg("baby_3");
                playHud.btnPropsListUpdate(5);

                sound.get(4).play();

                _changePlayNodeList("2f_mid_3", 2, "2f_mid_2");
            }

        } else if (world.getBgNow() == "2f_mid_3") {
            if (_inRange(x, y, 0.32f, 0.56f, 0.33f, 0.52f)) {
                _changeBg("baby_3");
            }
        } else if (world.getBgNow() == "2f_right") {
            // A single large rectangle covers most of the room and opens the wardrobe.
            if (_inRange(x, y, 0.23f, 0.8f, 0.22f, 0.82f)) {
                _changeBg("wardrobe");
            }
        } else if (world.getBgNow() == "wardrobe") {
            // Order matters because the keypad rectangles lie inside the door rectangles. Each
            // keypad is tested before its door, and the right-lower door comes first of all. The
            // upper code is index 1 and the lower code is index 2.
            if (_inRange(x, y, 0.54f, 0.9f, 0.5f, 0.69f)) {
                _changeBg("wardrobe_right_down");
                sound.get(0).play();
            } else if (!_isValidPasswd(1) &&
                    _inRange(x, y, 0.21f, 0.45f, 0.47f, 0.58f)) {
                _changeBgPasswd("wardrobe_up_passwd");
            } else if (_isValidPasswd(1) &&
                    _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                // Item 2's count picks the left-door scene, so an emptied compartment reopens as
                // wardrobe_left_2.
                if (world.getPropsList().get(2) == 0) {
                    _changeBg("wardrobe_left_1");
                    sound.get(0).play();
                } else {
                    _changeBg("wardrobe_left_2");
                    sound.get(0).play();
                }
            } else if (!_isValidPasswd(1) &&
                    _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                sound.get(3).play();
            } else if (!_isValidPasswd(2) &&
                    _inRange(x, y, 0.34f, 0.57f, 0.75f, 0.86f)) {
                _changeBgPasswd("wardrobe_down_passwd");
            } else if (_isValidPasswd(2) &&
                    _inRange(x, y, 0.13f, 0.91f, 0.69f, 0.9f)) {
                // Item 7's count picks the lower-drawer scene in the same way.
                if (world.getPropsList().get(7) == 0) {
                    _changeBg("wardrobe_down_1");
                    sound.get(0).play();
                } else {
                    _changeBg("wardrobe_down_2");
                    sound.get(0).play();
                }
            } else if (!_isValidPasswd(2) &&
                    _inRange(x, y, 0.13f, 0.91f, 0.69f, 0.9f)) {
                sound.get(3).play();
            } else if (_inRange(x, y, 0.51f, 0.94f, 0.21f, 0.47f)) {
                // With item 6 selected, item 9's count picks the open view. Without it, sound 3
                // plays while item 10's count is 0, and any other count opens straight to
                // wardrobe_right_up_2.
                if (_isValid(6)) {
                    if (world.getPropsList().get(9) == 0) {
                        _changeBg("wardrobe_right_up_1");
                        sound.get(0).play();
                    } else {
                        _changeBg("wardrobe_right_up_2");
                        sound.get(0).play();
                    }
                } else {
                    if (!_isValid(6) &&
                            world.getPropsList().get(10) == 0) {
                        sound.get(3).play();
                    } else {
                        _changeBg("wardrobe_right_up_2");
                        sound.get(0).play();
                    }
                }
            }
        } else if (world.getBgNow() == "wardrobe_left_1" || world.getBgNow() == "wardrobe_left_2") {
            // The left-door pickup is tested first and only in wardrobe_left_1, because it lies
            // inside the left-door rectangle that closes the door.
            if (world.getBgNow() == "wardrobe_left_1"
                    && _inRange(x, y, 0.19f, 0.47f, 0.48f, 0.62f)) {
                _changeBg("wardrobe_left_2");
                sound.get(0).play();
                // Two sounds play for this pickup, the open sound and the pickup sound, and HUD
                // button 2 is updated between them.
                playHud.btnPropsListUpdate(2);

                sound.get(4).play();
            } else if (_inRange(x, y, 0.0f, 0.47f, 0.18f, 0.6f)) {
                _changeBg("wardrobe");
                sound.get(1).play();
            } else if (_inRange(x, y, 0.54f, 0.9f, 0.5f, 0.69f)) {
                _changeBg("wardrobe_right_down");
                sound.get(0).play();
            } else if (!_isValidPasswd(2) &&
                    _inRange(x, y, 0.34f, 0.57f, 0.75f, 0.86f)) {
                _changeBgPasswd("wardrobe_down_passwd");
            } else if (_isValidPasswd(2)
                    && _inRange(x, y, 0.13f, 0.91f, 0.69f, 0.9f)) {
                if (world.getPropsList().get(7) == 0) {
                    _changeBg("wardrobe_down_1");
                    sound.get(0).play();
                } else {
                    _changeBg("wardrobe_down_2");
                    sound.get(0).play();
                }
            } else if (!_isValidPasswd(2) &&
                    _inRange(x, y, 0.13f, 0.91f, 0.69f, 0.9f)) {
                sound.get(3).play();
            } else if (_inRange(x, y, 0.51f, 0.94f, 0.21f, 0.47f)) {
                if (_isValid(6)) {
                    if (world.getPropsList().get(9) == 0) {
                        _changeBg("wardrobe_right_up_1");
                        sound.get(0).play();
                    } else {
                        _changeBg("wardrobe_right_up_2");
                        sound.get(0).play();
                    }
                } else {
                    if (!_isValid(6) &&
                            world.getPropsList().get(10) == 0) {
                        sound.get(3).play();
                    } else {
                        _changeBg("wardrobe_right_up_2");
                        sound.get(0).play();
                    }
                }
            }
        } else if (world.getBgNow() == "wardrobe_right_up_1") {
            // The item 9 pickup is tested before the wider right-upper rectangle at the end, which
            // closes the compartment back to wardrobe.
            if (_inRange(x, y, 0.52f, 0.84f, 0.21f, 0.35f)) {
                _changeBg("wardrobe_right_up_2");
                playHud.btnPropsListUpdate(9);

                sound.get(4).play();
            } else if (_inRange(x, y, 0.54f, 0.9f, 0.5f, 0.69f)) {
                _changeBg("wardrobe_right_down");
                sound.get(0).play();
            } else if (!_isValidPasswd(1) &&
                    _inRange(x, y, 0.21f, 0.45f, 0.47f, 0.58f)) {
                _changeBgPasswd("wardrobe_up_passwd");
            } else if (!_isValidPasswd(1) &&
                    _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                sound.get(3).play();
            } else if (_isValidPasswd(1) &&
                    _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                if (world.getPropsList().get(2) == 0) {
                    _changeBg("wardrobe_left_1");
                    sound.get(0).play();
                } else {
                    _changeBg("wardrobe_left_2");
                    sound.get(0).play();
                }
            } else if (!_isValidPasswd(2) &&
                    _inRange(x, y, 0.34f, 0.57f, 0.75f, 0.86f)) {
                _changeBgPasswd("wardrobe_down_passwd");
            } else if (!_isValidPasswd(2) &&
                    _inRange(x, y, 0.13f, 0.91f, 0.69f, 0.9f)) {
                sound.get(3).play();
            } else if (_isValidPasswd(2) &&
                    _inRange(x, y, 0.13f, 0.91f, 0.69f, 0.9f)) {
                if (world.getPropsList().get(7) == 0) {
                    _changeBg("wardrobe_down_1");
                    sound.get(0).play();
                } else {
                    _changeBg("wardrobe_down_2");
                    sound.get(0).play();
                }
            } else if (_inRange(x, y, 0.51f, 0.94f, 0.21f, 0.47f)) {
                _changeBg("wardrobe");
                sound.get(1).play();
            }
        } else if (world.getBgNow() == "wardrobe_right_up_2") {
            // With the right-upper compartment emptied, its rectangle only closes it. Every other
            // rectangle still reaches the other doors.
            if (_inRange(x, y, 0.54f, 0.9f, 0.5f, 0.69f)) {
                _changeBg("wardrobe_right_down");
                sound.get(0).play();
            } else if (!_isValidPasswd(1)
                    && _inRange(x, y, 0.21f, 0.45f, 0.47f, 0.58f)) {
                _changeBgPasswd("wardrobe_up_passwd");
            } else if (!_isValidPasswd(1)
                    && _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                sound.get(3).play();
            } else if (_isValidPasswd(1) &&
                    _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                if (world.getPropsList().get(2) == 0) {
                    _changeBg("wardrobe_left_1");
                    sound.get(0).play();
                } else {
                    _changeBg("wardrobe_left_2");
                    sound.get(0).play();
                }
            } else if (
                    !_isValidPasswd(2) &&
                            _inRange(x, y, 0.34f, 0.57f, 0.75f, 0.86f)) {
                _changeBgPasswd("wardrobe_down_passwd");
            } else if (!_isValidPasswd(2)
                    && _inRange(x, y, 0.13f, 0.91f, 0.69f, 0.9f)) {
                sound.get(3).play();
            } else if (_isValidPasswd(2)
                    && _inRange(x, y, 0.13f, 0.91f, 0.69f, 0.9f)) {
                if (world.getPropsList().get(7) == 0) {
                    _changeBg("wardrobe_down_1");
                    sound.get(0).play();
                } else {
                    _changeBg("wardrobe_down_2");
                    sound.get(0).play();
                }
            } else if (_inRange(x, y, 0.51f, 0.94f, 0.21f, 0.47f)) {
                _changeBg("wardrobe");
                sound.get(1).play();
            }
        } else if (world.getBgNow() == "wardrobe_right_down") {
            // The right-lower door closes from its own rectangle, which differs from the one used
            // to open it.
            if (_inRange(x, y, 0.46f, 0.85f, 0.5f, 0.76f)) {
                _changeBg("wardrobe");
                sound.get(1).play();
            } else if (!_isValidPasswd(1) &&
                    _inRange(x, y, 0.21f, 0.45f, 0.47f, 0.58f)) {
                _changeBgPasswd("wardrobe_up_passwd");
            } else if (!_isValidPasswd(1) &&
                    _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                sound.get(3).play();
            } else if (_isValidPasswd(1) &&
                    _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                if (world.getPropsList().get(2) == 0) {
                    _changeBg("wardrobe_left_1");
                    sound.get(0).play();
                } else {
                    _changeBg("wardrobe_left_2");
                    sound.get(0).play();
                }
            } else if (!_isValidPasswd(2)
                    && _inRange(x, y, 0.34f, 0.57f, 0.75f, 0.86f)) {
                _changeBgPasswd("wardrobe_down_passwd");
            } else if (!_isValidPasswd(2) &&
                    _inRange(x, y, 0.13f, 0.91f, 0.69f, 0.9f)) {
                sound.get(3).play();
            } else if (_isValidPasswd(2) &&
                    _inRange(x, y, 0.13f, 0.91f, 0.69f, 0.9f)) {
                if (world.getPropsList().get(7) == 0) {
                    _changeBg("wardrobe_down_1");
                    sound.get(0).play();
                } else {
                    _changeBg("wardrobe_down_2");
                    sound.get(0).play();
                }
            } else if (_inRange(x, y, 0.51f, 0.94f, 0.21f, 0.47f)) {
                if (_isValid(6)) {
                    if (world.getPropsList().get(9) == 0) {
                        _changeBg("wardrobe_right_up_1");
                        sound.get(0).play();
                    } else {
                        _changeBg("wardrobe_right_up_2");
                        sound.get(0).play();
                    }
                } else {
                    if (!_isValid(6) &&
                            world.getPropsList().get(10) == 0) {
                        sound.get(3).play();
                    } else {
                        _changeBg("wardrobe_right_up_2");
                        sound.get(0).play();
                    }
                }
            }
        } else if (world.getBgNow() == "wardrobe_down_1") {
            // The pickup rectangle lies inside the lower close band tested next and wins because
            // it is checked first.
            if (_inRange(x, y, 0.06f, 0.39f, 0.65f, 0.79f)) {
                _changeBg("wardrobe_down_2");
                playHud.btnPropsListUpdate(7);
                sound.get(4).play();
            } else if (_inRange(x, y, 0.0f, 0.88f, 0.76f, 1.0f)) {
                _changeBg("wardrobe");
                sound.get(1).play();
            } else if (_inRange(x, y, 0.54f, 0.9f, 0.5f, 0.69f)) {
                _changeBg("wardrobe_right_down");
                sound.get(0).play();
            } else if (!_isValidPasswd(1) &&
                    _inRange(x, y, 0.21f, 0.45f, 0.47f, 0.58f)) {
                _changeBgPasswd("wardrobe_up_passwd");
            } else if (!_isValidPasswd(1) &&
                    _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                sound.get(3).play();
            } else if (_isValidPasswd(1) &&
                    _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                if (world.getPropsList().get(2) == 0) {
                    _changeBg("wardrobe_left_1");
                    sound.get(0).play();
                } else {
                    _changeBg("wardrobe_left_2");
                    sound.get(0).play();
                }
            } else if (_inRange(x, y, 0.51f, 0.94f, 0.21f, 0.47f)) {
                if (_isValid(6)) {
                    if (world.getPropsList().get(9) == 0) {
                        _changeBg("wardrobe_right_up_1");
                        sound.get(0).play();
                    } else {
                        _changeBg("wardrobe_right_up_2");
                        sound.get(0).play();
                    }
                } else {
                    if (!_isValid(6) &&
                            world.getPropsList().get(10) == 0) {
                        sound.get(3).play();
                    } else {
                        _changeBg("wardrobe_right_up_2");
                        sound.get(0).play();
                    }
                }
            }
        } else if (world.getBgNow() == "wardrobe_down_2") {
            // With the lower drawer emptied, the same band only closes it back to wardrobe.
            if (_inRange(x, y, 0.0f, 0.88f, 0.76f, 1.0f)) {
                _changeBg("wardrobe");
                sound.get(1).play();
            } else if (_inRange(x, y, 0.54f, 0.9f, 0.5f, 0.69f)) {
                _changeBg("wardrobe_right_down");
                sound.get(0).play();
            } else if (!_isValidPasswd(1) &&
                    _inRange(x, y, 0.21f, 0.45f, 0.47f, 0.58f)) {
                _changeBgPasswd("wardrobe_up_passwd");
            } else if (!_isValidPasswd(1) &&
                    _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                sound.get(3).play();
            } else if (_isValidPasswd(1) &&
                    _inRange(x, y, 0.11f, 0.47f, 0.23f, 0.6f)) {
                if (world.getPropsList().get(2) == 0) {
                    _changeBg("wardrobe_left_1");
                    sound.get(0).play();
                } else {
                    _changeBg("wardrobe_left_2");
                    sound.get(0).play();
                }
            } else if (_inRange(x, y, 0.51f, 0.94f, 0.21f, 0.47f)) {
                if (_isValid(6)) {
                    if (world.getPropsList().get(9) == 0) {
                        _changeBg("wardrobe_right_up_1");
                        sound.get(0).play();
                    } else {
                        _changeBg("wardrobe_right_up_2");
                        sound.get(0).play();
                    }
                } else {
                    if (!_isValid(6) &&
                            world.getPropsList().get(10) == 0) {
                        sound.get(3).play();
                    } else {
                        _changeBg("wardrobe_right_up_2");
                        sound.get(0).play();
                    }
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the event can still reach later libgdx
        // input processors.
        return false;
    }

    /**
     * These callbacks do nothing and return false, so taps, pans, flings and zooms are left to
     * other processors.
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    /**
     * Both axes scale by screen width, so hit rectangles stay in proportion to a square area whose
     * side is the screen width. For y, the top offset is added. Example at width 1080 with offset
     * 403: f = 0.5 gives 540 for x and 943 for y. The int cast truncates.
     */
    private int _trasPos(float f, boolean isY) {
        if (!isY)
            return (int) (Gdx.graphics.getWidth() * f);
        else
            return (int) (Gdx.graphics.getWidth() * f) + _up_black_height;
    }

    /**
     * Scans the whole node list and keeps the last node whose name is the same reference as
     * bgName. The name must exist in world's list, because a missing one leaves n null and the
     * next call throws NullPointerException. The HUD background is set before the new name is
     * stored.
     */
    void _changeBg(String bgName) {
        Gdx.app.log("GestureHandler[bgName]", bgName);
        PlayNode n = null;
        for (PlayNode _pn : world.getPlayNodeList()) {
            if (_pn.getBgName() == bgName) {
                n = _pn;
            }
        }

        // The scene name is written only after the background changes, so the next touch
        // dispatches on the new scene.
        playHud.setTableBg(n.getTableBg());
        world.setBgNow(n.getBgName());
    }

    /**
     * Same lookup as _changeBg, but the background comes from the node's password view for bgName,
     * so code-entry scenes display through PlayNode's password table.
     */
    private void _changeBgPasswd(String bgName) {
        Gdx.app.log("GestureHandler[bgName]", bgName);
        PlayNode n = null;
        for (PlayNode _pn : world.getPlayNodeList()) {
            if (_pn.getBgName() == bgName) {
                n = _pn;
            }
        }

        playHud.setTableBg(n.getTableBgPasswd(bgName));
        world.setBgNow(n.getBgName());
    }

    //find "bgName" and set "bgParent" parent -> touchDown
    //and set "bgName" touchDown listener for "bgParent" -> btnAddListener
    void _changeParent(String bgName, String bgParent) {
        // Because the loop uses else-if, one node cannot fill both slots. Both names must exist,
        // or the calls below throw NullPointerException.
        PlayNode n = null;
        PlayNode nParent = null;
        for (PlayNode _pn : world.getPlayNodeList()) {
            if (_pn.getBgName() == bgName) {
                n = _pn;
            } else if (_pn.getBgName() == bgParent) {
                nParent = _pn;
            }
        }

        // The parent is set before btnAddListener runs, so the listener is added after the new
        // parent is in place.
        n.setParent(nParent);
        n.btnAddListener();
    }

    /**
     * True only when item index has a count of exactly 1 in world and its HUD button is checked.
     * Owning an item is not enough; the player must also have selected it.
     */
    private boolean _isValid(int index) {
        return (world.getPropsList().get(index) == 1
                && playHud.getBtnPropsList().get(index).isChecked());
    }

    /**
     * Reads solved-code flag index straight from world. The list must hold at least indices 0 to
     * 2, the ones used here.
     */
    private boolean _isValidPasswd(int index) {
        return world.getPasswdList().get(index);
    }

    /**
     * All bounds are strict, so a touch exactly on an edge pixel misses. Fractions are converted
     * to pixels on every call through _trasPos.
     */
    private boolean _inRange(float x, float y,
                             float xS, float xT, float yS, float yT) {
        return x > _trasPos(xS, false) && x < _trasPos(xT, false)
                && y > _trasPos(yS, true) && y < _trasPos(yT, true);
    }

    /**
     * Splices node bgName into the navigation links where bgOriName sat. Example with A <-> O <->
     * B and type 2: N.previous = A, N.next = B, A.next = N, B.previous = N, giving A <-> N <-> B.
     * O keeps its own links but is no longer reached from A or B.
     */
    void _changePlayNodeList(String bgName, int type, String bgOriName) {
        PlayNode _pnNow = null;
        PlayNode _pnOri = null;

        for (PlayNode _n : world.getPlayNodeList()) {
            if (_n.getBgName() == bgName) {
                _pnNow = _n;
            } else if (_n.getBgName() == bgOriName) {
                _pnOri = _n;
            }
        }

        // Type 1 rewires only the next side, type 3 only the previous side and type 2 both. Any
        // other value changes nothing. The neighbours that are read must exist, or the calls throw
        // NullPointerException.
        if (type == 1) {
            _pnNow.setNext(_pnOri.getNext());
            _pnOri.getNext().setPrevious(_pnNow);
        } else if (type == 2) {
            _pnNow.setNext(_pnOri.getNext());
            _pnNow.setPrevious(_pnOri.getPrevious());

            // The neighbours are rewired only after the new node has copied O's links, since those
            // links are read through the unchanged O.
            _pnOri.getPrevious().setNext(_pnNow);
            _pnOri.getNext().setPrevious(_pnNow);
        } else if (type == 3) {
            _pnNow.setPrevious(_pnOri.getPrevious());
            _pnOri.getPrevious().setNext(_pnNow);
        }
    }
}
