/*
 * Makes the simulated device behave like a real one, then walks the app from its first activity
 * and saves a picture of where it ends up. Media reports a length, each declared service answers
 * bindService with its own binder, and memory and storage report sizes. The chosen activity is
 * then built; up to five times the looper runs, and the activity it started is built in its place,
 * so splash and dispatcher screens are passed through. The last activity's decor view is drawn
 * into a bitmap and compressed as PNG.
 */
package net.bradelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app's start under Robolectric (not a test: run by name, see README). Starts the launcher
 * activity, or the one that -Dactivity names, follows the activities it opens, and writes a PNG
 * of the screen it reaches to target/start.png (or -Dpng).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Target23Location.class)
public class Start {
	@Test
	public void start() throws Exception {
		// as a device's media would, sounds play for a minute
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// as a device would, bound services hand over their binders, and memory and storage have a size
		Application app = RuntimeEnvironment.getApplication();
		// Each service listed for the package is created for real, and its onBind result is
		// registered, so a bindService for that class connects to it.
		for (ServiceInfo service : app.getPackageManager().getPackageInfo("net.bradelor", PackageManager.GET_SERVICES).services)
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(app, service.name),
					new ComponentName(app, service.name),
					Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class)).create().get().onBind(null));
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 4 GiB in total, of which 1 GiB is free.
		memory.totalMem = 4L << 30;
		memory.availMem = 1L << 30;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		// The arguments are total, free and available blocks, so each volume shows as 60 percent
		// free.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 600000, 600000);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 600000, 600000);
		// An empty property means the launcher intent; otherwise the named class in the app's
		// package.
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty()
				? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("net.bradelor")
				: new Intent().setClassName("net.bradelor", name);
		Activity activity = Robolectric.buildActivity(Activity.class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		// Five hops bound the walk, so activities that start each other cannot loop forever.
		for (int hop = 0; hop < 5; hop++) {
			Thread.sleep(1000); // the splash waits on its own thread
			// Idles five seconds of simulated time so that delayed posts on the main thread run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent next = shadowOf(activity).getNextStartedActivity();
			// No further start, or one without a component, ends the walk at the current activity.
			if (next == null || next.getComponent() == null)
				break;
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("png", "target/start.png"));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("start: " + activity.getClass().getName() + " -> " + png.getAbsolutePath());
	}
}
