package Hud;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Timer;
import com.obtavan.View.World;
import com.obtavan.game.EscapeGame;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;

/**
 * Test helper: runs EscapeGame on the headless backend with a screen of the given size, a GL20
 * whose shaders and programs report that they compiled, and the input processor that each screen
 * sets, and touches that processor as a player's finger does.
 */
public class HeadlessGame {
	static HeadlessApplication app;
	static int width, height;
	static InputProcessor processor;

	final EscapeGame game = new EscapeGame();
	final World world;

	HeadlessGame() {
		this(540, 960);
	}

	HeadlessGame(int width, int height) {
		HeadlessGame.width = width;
		HeadlessGame.height = height;
		if (app == null) {
			app = new HeadlessApplication(new ApplicationAdapter() {
			}) {
				@Override
				protected void mainLoop() {
					// the tests run the frames themselves
				}
			};
			Gdx.graphics = new MockGraphics() {
				@Override
				public int getWidth() {
					return HeadlessGame.width;
				}

				@Override
				public int getHeight() {
					return HeadlessGame.height;
				}

				@Override
				public int getBackBufferWidth() {
					return HeadlessGame.width;
				}

				@Override
				public int getBackBufferHeight() {
					return HeadlessGame.height;
				}

				@Override
				public float getDeltaTime() {
					return 1 / 30f;
				}
			};
			Gdx.input = new MockInput() {
				@Override
				public void setInputProcessor(InputProcessor p) {
					processor = p;
				}
			};
			Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
					new Class[] {GL20.class}, HeadlessGame::gl);
		}
		Timer.instance().clear();
		app.executeRunnables();
		Gdx.files.local("save.txt").delete();
		Gdx.files.local("save.txt").file().deleteOnExit();
		game.create();
		world = game.getWorld();
	}

	private static Object gl(Object proxy, Method m, Object[] args) {
		String name = m.getName();
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			((IntBuffer) args[2]).put(0, name.equals("glGetShaderiv") || (int) args[1] == GL20.GL_LINK_STATUS ? 1 : 0);
		}
		if (m.getReturnType() == int.class) {
			return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
		}
		if (m.getReturnType() == boolean.class) return false;
		return m.getReturnType() == String.class ? "" : null;
	}

	/** One frame: the Timer's due tasks, then the shown screen. */
	void frame() {
		app.executeRunnables();
		game.render();
	}

	/** Lets real time pass, running frames meanwhile. */
	void pass(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frame();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		frame();
	}

	/** A finger down and up at a screen pixel, y growing downwards. */
	void touch(float x, float y) {
		processor.touchDown((int) x, (int) y, 0, 0);
		processor.touchUp((int) x, (int) y, 0, 0);
		frame();
	}

	/** Touches the middle of an actor where it is laid out on screen. */
	void touch(Actor actor) {
		frame();
		Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touch(v.x, height - v.y);
	}

	/** Turns each wheel of a lock by its number of taps, the first wheel first. */
	void dial(List<? extends Actor> wheels, int... taps) {
		for (int i = 0; i < taps.length; i++) {
			for (int t = 0; t < taps[i]; t++) touch(wheels.get(i));
		}
	}

	/** Touches the scene picture at fractions of its side, as the hit areas are given. */
	void touchScene(float fx, float fy) {
		touch(width * fx, width * fy + height - width - width / 5 * 2 - 5);
	}

	/** The first button with that style on the stage that takes the touches now. */
	Button button(String skinWindowStyle) {
		Stage stage = (Stage) ((InputMultiplexer) processor).getProcessors().first();
		return find(stage.getRoot(), world.getSkinWindow().get(skinWindowStyle, ImageButton.ImageButtonStyle.class));
	}

	private static Button find(Group group, Object style) {
		for (Actor a : group.getChildren()) {
			if (a instanceof Button && ((Button) a).getStyle() == style) return (Button) a;
			Button b = a instanceof Group ? find((Group) a, style) : null;
			if (b != null) return b;
		}
		return null;
	}

	/** New on the title, OK on the story, and the fade. */
	void newGame() {
		touch(button("new"));
		touch(button("default"));
		pass(0.6f);
	}

	/** Writes a save as the game writes it, and touches Load on the title. */
	void load(String save) {
		Gdx.files.local("save.txt").writeString(save, false);
		touch(button("load"));
	}

	/** From the right-hand view downstairs: left twice, and up the stair to 2f_mid_1. */
	void upstairs() {
		left();
		left();
		touchScene(0.5f, 0.15f);
		touchScene(0.7f, 0.3f);
	}

	String bg() {
		return world.getBgNow();
	}

	/** The scene node with that name, the last registered as the game finds it. */
	PlayNode node(String name) {
		PlayNode n = null;
		for (PlayNode pn : world.getPlayNodeList()) {
			if (pn.getBgName().equals(name)) n = pn;
		}
		return n;
	}

	void left() {
		touch(node(bg()).btnLeft);
	}

	void right() {
		touch(node(bg()).btnRight);
	}

	void down() {
		touch(node(bg()).btnDown);
	}

	PlayHud playHud() {
		return world.getPlayNodeList().get(0).playHud;
	}

	ImageButton prop(int i) {
		return playHud().getBtnPropsList().get(i);
	}

	/** One tap on a prop's slot, far enough from the last that it is not a double tap. */
	void select(int i) {
		pass(0.45f);
		touch(prop(i));
	}

	/** A double tap on a prop's slot, which zooms the prop in. */
	void zoom(int i) {
		pass(0.45f);
		touch(prop(i));
		touch(prop(i));
	}

	/** The picture shown in the zoom window. */
	Actor zoomed() {
		return playHud().windowZoom.getCells().first().getActor();
	}

	/** The button in the first slot of the prop bar. */
	Actor slotZero() {
		return playHud().windowProps.getCells().first().getActor();
	}
}
