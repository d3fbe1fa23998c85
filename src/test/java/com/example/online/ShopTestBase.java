/*
 * Base for Robolectric screen tests. Helpers start a screen and wait until its first load replaces
 * the spinner, pump the main looper until a condition holds, read the loader's current page and
 * the latest toast, and fake pulls and scrolls.
 */
package com.example.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ralmerex.api.PrefsUtils;
import com.ralmerex.myview.PullToRefreshLayout;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

/** Starts a fresh stub server for each test and signs in as its user, as the login would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = ShopServer.start();
		// Set before any screen starts; a test that restarts the server must set it again, since
		// the url changes.
		System.setProperty("shop.api", server.url());
		PrefsUtils.saveLogin("1", "stub-token");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** starts the activity with the intent's extras and waits for its first load */
	protected <T extends BaseActivity> T start(Class<T> cls, Intent intent) {
		Intent i = intent == null ? new Intent() : intent;
		i.setClass(RuntimeEnvironment.getApplication(), cls);
		T activity = Robolectric.buildActivity(cls, i).setup().get();
		// The loader shows a ProgressBar first, so any other child means the load has posted its
		// result.
		waitFor(() -> !(content(activity) instanceof ProgressBar));
		return activity;
	}

	/** idles the main looper until cond holds (5 s at most) */
	protected void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			// Background loads post to the main looper, which only runs here when idled, so each
			// poll idles it first.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected View content(BaseActivity activity) {
		// Relies on the loader holding one child, the page now shown.
		return activity.loader.getChildAt(0);
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected void pullDown(PullToRefreshLayout layout) {
		long t = SystemClock.uptimeMillis();
		// Down at y 10 and up at y 300 is a 290 px drag, past the 100 px refresh threshold.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	protected void scrollToEnd(ListView list) {
		// Selecting the last data row brings the footer into view, which triggers load-more once
		// the looper runs.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
