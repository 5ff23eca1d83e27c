/*
 * Walks the app's screens the way a launch would. Starting from the launcher intent, it builds
 * each started activity with Robolectric and lets the main looper and background work run. It
 * answers permission prompts, reports sounds as loaded, saves the decor view as a PNG, then
 * follows the next intent that screen started. The walk ends after MAX_SCREENS screens, when no
 * screen starts within the wait, or when a started intent names no component. The server runs for
 * the whole walk, and its address is cleared in finally even when a screen throws.
 */
package com.xmyj_4399.nursery_rhyme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.tormeren.dratatro.MainLooperWaits;
import contentserver.ContentServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command, not part of the test run: starts the program under Robolectric as
 * Android does (the Application, then the launcher intent), follows each screen that the last one
 * opens, and saves a PNG of each under target/screens/. The content
 * server stand-in answers the app (system property content.server), and a permission the app asks
 * for is granted as a user would grant it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

  /**
   * Upper bound on screens saved, so screens that start each other in a cycle still let the run
   * end.
   */
  private static final int MAX_SCREENS = 8;

  @Test
  public void start() throws Exception {
    ContentServer server = ContentServer.start(0);
    System.setProperty("content.server", server.baseUrl());
    try {
      run();
    } finally {
      server.stop();
      System.clearProperty("content.server");
    }
  }

  private void run() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File dir = new File("target/screens");
    // mkdirs leaves an existing directory alone. Later saves overwrite files of the same name from
    // an earlier run, because FileOutputStream truncates.
    dir.mkdirs();
    // Null when the package has no launcher activity, which ends the loop before any screen is
    // built.
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
      String name = intent.getComponent().getClassName();
      // asSubclass throws ClassCastException if the started component is not an Activity.
      Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
      shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
      // The app's own permission dialog is answered before the system request is granted, and
      // sounds are reported loaded before settling. Screens waiting on either can then move on, or
      // finish drawing, before the PNG is taken.
      acceptPermissionDialog();
      grantRequestedPermissions(app, activity);
      soundsLoaded(activity);
      settle();
      File png = new File(dir, n + "-" + screen.getSimpleName() + ".png");
      save(activity.getWindow().getDecorView(), png);
      System.out.println("Screen " + n + ": " + name + " -> " + png);
      showTabs(activity, dir, n);
      // The guide is skipped only after its screen was saved, so the PNG shows the guide as it
      // first appears.
      skipGuide(activity);
      intent = waitForNextScreen(app);
    }
  }

  /** The main screen: each of its other tabs is opened in turn and saved as well. */
  private static void showTabs(Activity activity, File dir, int n) throws Exception {
    View view = activity.findViewById(R.id.app_main_tab);
    // A screen without the tab grid returns at once, and nothing extra is saved for it.
    if (!(view instanceof android.widget.GridView)) {
      return;
    }
    android.widget.GridView tabs = (android.widget.GridView) view;
    // Position 0 is left out, because the screen was just saved in the state it opened in.
    for (int tab = 1; tab < tabs.getAdapter().getCount(); tab++) {
      tabs.performItemClick(null, tab, tab);
      settle();
      File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + "-tab" + tab + ".png");
      save(activity.getWindow().getDecorView(), png);
      System.out.println("Tab " + tab + " -> " + png);
    }
  }

  /** The guide waits for the user: its "skip" is tapped. */
  private static void skipGuide(Activity activity) {
    View skip = activity.findViewById(R.id.tv_skip);
    if (skip != null && skip.isShown()) {
      skip.performClick();
      System.out.println("Taps skip");
    }
  }

  /** Content comes from the server on background threads: lets it arrive before a screen is saved. */
  private static void settle() throws InterruptedException {
    // Thirty rounds of 100 ms each advance the looper clock and sleep in real time. That gives
    // about three seconds of each, so background threads can deliver their results and posted work
    // can run.
    for (int i = 0; i < 30; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
      Thread.sleep(100);
    }
  }

  /** A screen that asks first, in its own dialog, is answered with the dialog's positive button. */
  private static void acceptPermissionDialog() {
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    // Only a showing dialog is tried. button1 is looked up among the app's own ids, so a dialog
    // without that view is left alone.
    View button = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.button1);
    if (button != null) {
      button.performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Robolectric's SoundPool loads nothing: report the screen's sounds loaded, as the device would. */
  private static void soundsLoaded(Activity activity) {
    for (java.lang.reflect.Field field : activity.getClass().getDeclaredFields()) {
      // Only fields the activity's own class declares are scanned; SoundPool fields inherited from
      // a superclass are not reported.
      if (field.getType() == android.media.SoundPool.class) {
        android.media.SoundPool pool = org.robolectric.util.ReflectionHelpers.getField(activity, field.getName());
        shadowOf(pool).notifyResourceLoaded(R.raw.start_audio, true);
      }
    }
  }

  /** Screens may move on from their own threads: waits up to 20 s for the next one. */
  private static Intent waitForNextScreen(Application app) throws Exception {
    // A one-element array lets the lambda hand the intent out, because a lambda may only use
    // effectively final locals.
    Intent[] next = new Intent[1];
    MainLooperWaits.holds(() -> {
      // getNextStartedActivity consumes the intent, so it is kept here for the caller rather than
      // looked up again.
      next[0] = shadowOf(app).getNextStartedActivity();
      // An intent without a component is an implicit one that leaves the app, so the walk stops at
      // it.
      if (next[0] != null && next[0].getComponent() == null) {
        System.out.println("Leaves the program: " + next[0]);
        next[0] = null;
      }
      return next[0] != null;
    });
    return next[0];
  }

  /** Grants what the screen asked for and hands it the result, as the system dialog would. */
  private static void grantRequestedPermissions(Application app, Activity activity) {
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    if (request == null) {
      return;
    }
    // Every requested permission is granted, then the result goes back with the original request
    // code, so the activity's own handler runs as it would after a real prompt.
    shadowOf(app).grantPermissions(request.requestedPermissions);
    int[] results = new int[request.requestedPermissions.length];
    Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    // Five seconds of looper time let the screen act on the granted result before the walk goes
    // on.
    shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
  }

  private static void save(View decor, File png) throws Exception {
    // A view that was never laid out has size 0, and createBitmap rejects zero sizes, so each side
    // is at least 1 pixel.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
        Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    try (OutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality value 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
