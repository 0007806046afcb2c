package com.lanrano;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import backend.NewsBackend;

import com.shivsena.controller.Controller;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app under Robolectric with the backend stand-in answering through the JVM proxy
 * setting. AsyncTasks run inline; idle() then delivers their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRobolectricBase {

	static final Path SAMPLE = Paths.get("stubs/backend/data");
	NewsBackend backend;

	@Before
	public void startBackend() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Controller.setScrollingText("breaking ticker");
		Controller.setScrollingJahirat("jahirat ticker");
		serve(SAMPLE);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Points the app at a backend answering from dir. */
	void serve(Path dir) throws Exception {
		if (backend != null) {
			backend.stop();
		}
		backend = new NewsBackend(dir);
		backend.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
	}

	/** Points the app at a backend whose feed for method answers body. */
	void serveFeed(String method, String body) throws Exception {
		Path dir = Files.createTempDirectory("feeds");
		Files.write(dir.resolve(method + ".json"), body.getBytes(StandardCharsets.UTF_8));
		serve(dir);
	}

	static JSONArray sample(String method) throws Exception {
		return new JSONArray(new String(Files.readAllBytes(SAMPLE.resolve(method + ".json")), StandardCharsets.UTF_8));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MainActivity mainScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	static Fragment shown(FragmentActivity activity, int container) {
		return activity.getSupportFragmentManager().findFragmentById(container);
	}

	/** Taps the menu entry at position, as a reader would. */
	static void openSection(MainActivity main, int position) {
		ListView menu = (ListView) main.findViewById(R.id.list_slidermenu);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		idle();
	}

	/** Taps the menu entry at position and returns the section's view. */
	static View section(MainActivity main, int position) {
		openSection(main, position);
		return shown(main, R.id.frame_container).getView();
	}
}
