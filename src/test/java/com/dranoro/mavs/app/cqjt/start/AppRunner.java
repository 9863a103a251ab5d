/*
 * Runs the app screen by screen from two environment variables. run builds the first intent from
 * START_ACTIVITY and applies the fix and time steps up front, then hands every other line of
 * START_STEPS to step. After the first screen and after each step, settle moves the main looper on
 * and follow reacts to what the app started or finished, so the Screen stack matches the
 * activities that are open. print then dumps the front screen. The head of the stack is always the
 * front screen, and find, click, back and png act on it; a request for a result that leaves the
 * app waits in asked until photo answers it.
 */
package com.dranoro.mavs.app.cqjt.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (see README): runs the app in Robolectric, from the manifest's launcher or
 * from the activity named in START_ACTIVITY, prints each screen and takes the steps given in
 * START_STEPS (one a line): click:&lt;id name or text&gt;[#n], hold:&lt;id name or text&gt;[=ms], type:&lt;id name&gt;=&lt;text&gt;,
 * fix:&lt;lat&gt;,&lt;lon&gt;, open:&lt;activity&gt;, back, wait[:ms], png:&lt;file&gt;, photo (answers the camera, recorder or
 * picker the screen asked for), code:&lt;id name&gt; (types the last verification code the server
 * replacement sent), time:&lt;HH:MM&gt; (the phone's clock, see {@link #clock}). A screen that the current one starts is followed; one that the manifest marks
 * singleTask comes back instead, closing the screens above it. Not a test: the default test run
 * does not pick it up; the start script names it.
 * <p>
 * It plays the phone: services that the app starts are created and get each start command
 * (destroyed when it stops them); back is the back key, sent to the front screen's top dialog,
 * else to the screen; only the front screen's dialogs are printed and acted on; the contacts and
 * media are served by {@link PhoneProvider}; its media player plays the files it is handed; wait runs the main looper on the emulated
 * clock (so delayed work of a long span runs in a few seconds); notifications are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
	/**
	 * Intents to components of this package are opened as screens or run as services; any other
	 * intent is only printed.
	 */
	static final String PACKAGE = "com.dranoro.mavs.app.cqjt";

	/**
	 * The open screens, with the front one at the head (push and peek use the head), so iterating
	 * runs from front to back.
	 */
	private final Deque<Screen> stack = new ArrayDeque<>();
	/**
	 * How many of the application's shown toasts are already printed; print prints only the ones
	 * after this count.
	 */
	private int toastsShown;
	/**
	 * Notifications compared by identity, so each one is printed once even though the manager
	 * lists them all every time.
	 */
	private final Set<Notification> notificationsShown = Collections.newSetFromMap(new IdentityHashMap<>());
	/**
	 * Running services keyed by class name, each built and created once; a stop request destroys
	 * the service and removes it.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/**
	 * Raised before each start command, so the first id is 1 and ids never repeat within a run.
	 */
	private int startId;
	/** The request for a result that the app made to the phone (camera, picker), with its screen. */
	private Screen asked;

	/**
	 * One open screen. The controller drives its lifecycle, the intent is the one that started it
	 * and against which its result is delivered, and requestCode is -1 when no result is expected.
	 */
	private static class Screen {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		final int requestCode;

		Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
			this.controller = controller;
			this.intent = intent;
			this.requestCode = requestCode;
		}

		Activity activity() {
			return controller.get();
		}
	}

	@Test
	public void run() throws Exception {
		System.out.println("Server replacement on " + stubserver.StubServer.start());
		Application app = RuntimeEnvironment.getApplication();
		String start = env("START_ACTIVITY");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// Text after '?' is read as key=value pairs joined by '&' and put as string extras; for
		// example ".a.B?x=1" gives extra x with the value "1". Each pair needs an '='.
		for (String kv : start.contains("?") ? start.substring(start.indexOf('?') + 1).split("&") : new String[0])
			intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		// The query is cut off only after the extras are read, so the class name below no longer
		// holds it.
		if (start.contains("?")) start = start.substring(0, start.indexOf('?'));
		// With no activity named, the package's first launcher activity in the manifest is used; a
		// name starting with '.' is relative to the package.
		if (start.isEmpty()) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
			if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
			start = found.get(0).activityInfo.name;
		} else if (start.startsWith(".")) {
			start = PACKAGE + start;
		}
		intent.setComponent(new ComponentName(PACKAGE, start));
		// A name that FragmentHost reports hosting is opened inside FragmentHost instead, with the
		// name passed as its FRAGMENT extra.
		if (FragmentHost.hosts(start)) intent.setClassName(PACKAGE, FragmentHost.class.getName()).putExtra(FragmentHost.FRAGMENT, start);
		// Fixes are applied before the clock is set and before the first screen exists, so the
		// location is already known when that screen starts.
		for (String step : env("START_STEPS").split("\n")) if (step.trim().startsWith("fix:")) fix(step.trim().substring(4));
		clock();
		// One provider instance answers both the contacts and the media authorities, joined by ';'
		// as setupContentProvider takes them.
		PhoneProvider phone = Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY + ";" + MediaStore.AUTHORITY);
		ShadowMediaPlayer.setMediaInfoProvider(AppRunner::mediaInfo);
		open(intent, -1);
		print();
		for (String step : env("START_STEPS").split("\n")) {
			step = step.trim();
			// fix and time lines were already applied before the first screen, and blank lines are
			// skipped.
			if (step.isEmpty() || step.startsWith("fix:") || step.startsWith("time:")) continue;
			System.out.println("\n>> " + step);
			step(step);
			// Each step gets 500 ms of emulated time. follow then catches the activities, services
			// and finishes it caused, and only after that is the screen printed.
			settle(500);
			follow();
			print();
		}
		phone.shutdown();
	}

	/** A GPS fix "lat,lon" of now, given before the first screen opens. */
	private static void fix(String latLon) {
		// The permission is granted first so the app reads the location without a prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		android.location.Location l = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		l.setLatitude(Double.parseDouble(latLon.split(",")[0]));
		l.setLongitude(Double.parseDouble(latLon.split(",")[1]));
		// The fix is stamped with the real current time, so it counts as a fix of now.
		l.setTime(System.currentTimeMillis());
		shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	/**
	 * Sets the phone's clock that the server replacement reads (StubServer.clock): now, or today's
	 * time:&lt;HH:MM&gt;, moved on by the app's clock (the looper's, which wait moves).
	 */
	private static void clock() {
		// Without a time step the clock starts at the real now. With several time steps the last
		// one wins, each read as today's date at that local time.
		long at = System.currentTimeMillis();
		for (String step : env("START_STEPS").split("\n"))
			if (step.trim().startsWith("time:"))
				at = java.time.LocalDate.now().atTime(java.time.LocalTime.parse(step.trim().substring(5))).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
		// start is chosen so that the clock reads "at" now and then moves with the looper's
		// uptime. For example, with "at" at 10:00 and uptime at 5 000 ms, start is 10:00 minus 5
		// s; after a wait of 60 000 ms the server's clock reads 10:01.
		long start = at - android.os.SystemClock.uptimeMillis();
		stubserver.StubServer.clock = () -> start + android.os.SystemClock.uptimeMillis();
	}

	private static String env(String name) {
		String v = System.getenv(name);
		// An unset variable reads as empty, so a missing START_STEPS gives one empty step, which
		// run skips.
		return v == null ? "" : v;
	}

	/**
	 * Opens the intent's class as the new front screen. It returns false, leaving the stack
	 * unchanged, when the class is not in the build.
	 */
	@SuppressWarnings("unchecked")
	private boolean open(Intent intent, int requestCode) throws Exception {
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			System.out.println("(not in the build: " + intent.getComponent().getClassName() + ")");
			return false;
		}
		// The old front screen is paused before the new one is set up, in the order a phone uses.
		if (!stack.isEmpty()) stack.peek().controller.pause();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		stack.push(new Screen(c, intent, requestCode));
		// The new screen's first work runs, and what it starts is followed at once, so open may
		// push further screens recursively.
		settle(500);
		follow();
		return true;
	}

	/** Follows what the current screen started: activities of the app, services, finishing. */
	private void follow() throws Exception {
		// The loop allows at most 20 rounds, so screens that keep starting one another cannot loop
		// forever. Each round handles one event and reads the front screen again.
		for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
			Activity current = stack.peek().activity();
			Intent service;
			// Service starts and stops queued by the application are drained first in every round;
			// a stop for a service that is not running here is ignored.
			while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
				startService(service);
			while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null)
				if (services.containsKey(describe(service))) services.remove(describe(service)).destroy();
			IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
			if (next != null) {
				Intent i = next.intent;
				if (i.getComponent() != null && i.getComponent().getPackageName().equals(PACKAGE)) {
					Screen task = singleTask(i);
					if (task != null) { // the screen comes back with the intent; the screens above it close
						while (stack.peek() != task) close(stack.pop());
						// The existing activity gets the intent through newIntent and is resumed,
						// and no new screen is pushed.
						task.controller.newIntent(i).resume();
						settle(300);
						continue;
					}
					// Read before open, which runs the new screen and follows it further.
					boolean finishing = current.isFinishing();
					// A screen that finished right after starting the next one is taken out from
					// under the new top, so back then goes to the screen before it. If the class
					// is missing, nothing is removed here, and the next round closes the screen as
					// finishing.
					if (open(i, next.requestCode) && finishing) {
						Screen top = stack.pop();
						close(stack.pop());
						stack.push(top);
					}
					continue;
				}
				System.out.println("(intent started: " + describe(i) + ")");
				// A request for a result outside the app is kept with the front screen, so photo
				// can answer it later.
				if (next.requestCode >= 0) asked = new Screen(stack.peek().controller, i, next.requestCode);
				continue;
			}
			// A finished screen is closed. If it was started for a result, its result code and
			// intent go to the screen now in front, which is then resumed.
			if (current.isFinishing()) {
				Screen done = stack.pop();
				close(done);
				if (stack.isEmpty()) {
					System.out.println("(the app's last screen finished)");
					return;
				}
				if (done.requestCode >= 0)
					shadowOf(stack.peek().activity()).receiveResult(done.intent,
							shadowOf(done.activity()).getResultCode(), shadowOf(done.activity()).getResultIntent());
				stack.peek().controller.resume();
				settle(300);
				continue;
			}
			return;
		}
	}

	/** Runs a service of the app as a phone does: created once, then each start command. */
	@SuppressWarnings("unchecked")
	private void startService(Intent i) {
		System.out.println("(service started: " + describe(i) + ")");
		// Services of other packages are only printed.
		if (i.getComponent() == null || !i.getComponent().getPackageName().equals(PACKAGE)) return;
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(describe(i));
			// computeIfAbsent creates a service only once per class name; every later start of it
			// only runs another start command with the next start id.
			services.computeIfAbsent(describe(i), n -> Robolectric.buildService(cls, i).create()).withIntent(i).startCommand(0, ++startId);
		} catch (ClassNotFoundException e) {
			System.out.println("(not in the build: " + describe(i) + ")");
		}
	}

	/** The screen of the stack that the intent brings back, its activity being singleTask in the manifest. */
	private Screen singleTask(Intent i) {
		try {
			// Only activities marked singleTask qualify; an activity the package manager does not
			// know is opened as usual.
			if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(i.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) return null;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		// The search runs from front to back, so the frontmost screen of that class is the one
		// brought back.
		for (Screen s : stack) if (s.activity().getClass().getName().equals(i.getComponent().getClassName())) return s;
		return null;
	}

	private static void close(Screen s) {
		s.controller.pause().stop().destroy();
	}

	private static String describe(Intent i) {
		// An intent with no component is described by its own string, followed by its data address
		// when it has one.
		return i.getComponent() != null ? i.getComponent().getClassName() : i + (i.getData() != null ? " " + i.getData() : "");
	}

	private void step(String step) throws Exception {
		// The verb is what comes before the first colon and the argument is everything after it,
		// so the argument may hold colons itself.
		String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
		String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
		if (stack.isEmpty()) throw new IllegalStateException("no screen is open");
		switch (verb) {
		case "click":
			click(arg);
			break;
		case "open": // a screen the app offers no way to (.relative or full class name)
			open(new Intent().setClassName(PACKAGE, arg.startsWith(".") ? PACKAGE + arg : arg), -1);
			break;
		case "type": {
			// The split is at the first '=' only, so the typed text may contain '='; the step
			// needs at least one '='.
			int eq = arg.indexOf('=');
			// idOnly limits the search to id names. An empty name matches the first shown
			// EditText, so "type:=text" fills that field.
			View v = find(arg.substring(0, eq), true);
			if (!(v instanceof EditText)) throw new IllegalArgumentException("no field " + arg.substring(0, eq));
			((EditText) v).setText(arg.substring(eq + 1));
			break;
		}
		case "hold": { // a press held at the view's centre for ms (default 2000; a map's long press gets that point)
			String[] a = arg.split("=");
			View v = find(a[0], false);
			long t = android.os.SystemClock.uptimeMillis();
			// Action 0 is ACTION_DOWN and 1 is ACTION_UP. The down time t is reused for the up
			// event so both form one gesture, and the looper runs between them so a long press can
			// fire.
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, v.getWidth() / 2f, v.getHeight() / 2f, 0));
			settle(a.length > 1 ? Long.parseLong(a[1]) : 2000);
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), 1, v.getWidth() / 2f, v.getHeight() / 2f, 0));
			break;
		}
		case "back": { // the phone's back key, down and up, to the front window: its top dialog, else the screen
			Dialog d = topDialog();
			// The target is chosen once, so both halves of the key press reach the same window.
			for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
				if (d != null) d.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
				else stack.peek().activity().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
			break;
		}
		case "scroll": // the screen's lists are scrolled until the view shows
			// find scrolls the screen's lists as a side effect, and the list stays where it was
			// brought.
			if (find(arg, false) == null) throw new IllegalArgumentException("nothing to scroll to: " + arg);
			break;
		case "wait":
			settle(arg.isEmpty() ? 1000 : Long.parseLong(arg));
			break;
		case "png":
			png(arg);
			break;
		case "photo":
			photo();
			break;
		case "code": // the last verification code that the server replacement sent, typed into the field
			// The code is typed by reusing the type step on the given field.
			if (stubserver.StubServer.lastCode == null) throw new IllegalStateException("no verification code was sent");
			step("type:" + arg + "=" + stubserver.StubServer.lastCode);
			break;
		default:
			throw new IllegalArgumentException("unknown step " + step);
		}
	}

	/**
	 * Answers the camera, recorder or picker that the screen asked for, result OK: a small file of
	 * the kind asked (a video capture or a video-only pick a video, a sound recording or pick a
	 * sound, else a picture), written where the request says (EXTRA_OUTPUT), else to a new file in
	 * DCIM (a sound in Recordings), added to the phone's media of that kind and handed back as the
	 * result's data.
	 */
	private void photo() throws Exception {
		// A screen destroyed since it asked can no longer take the result.
		if (asked == null || asked.activity().isDestroyed()) throw new IllegalStateException("no screen waits for a camera or picker");
		// A chooser wraps the real request in EXTRA_INTENT, so it is unwrapped and the inner
		// request's action and type decide the kind.
		Intent i = asked.intent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) asked.intent.getParcelableExtra(Intent.EXTRA_INTENT) : asked.intent;
		// String.valueOf turns a missing type into "null", which matches none of the prefixes
		// below.
		String type = String.valueOf(i.getType());
		boolean video = MediaStore.ACTION_VIDEO_CAPTURE.equals(i.getAction()) || type.startsWith("video/") && !type.contains("image/");
		boolean sound = MediaStore.Audio.Media.RECORD_SOUND_ACTION.equals(i.getAction()) || type.startsWith("audio/");
		Uri out = i.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A file address in EXTRA_OUTPUT is written to directly. Any other output address, or
		// none, gets a new time-stamped file in DCIM, or in Recordings for a sound.
		File file = out != null && "file".equals(out.getScheme()) ? new File(out.getPath())
				: new File(Environment.getExternalStoragePublicDirectory(sound ? Environment.DIRECTORY_RECORDINGS : Environment.DIRECTORY_DCIM),
						(video ? "VID_" : sound ? "REC_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : sound ? ".amr" : ".jpg"));
		file.getParentFile().mkdirs();
		if (video || sound) {
			// Three seconds of video or sound, as mp4 and amr build them.
			java.nio.file.Files.write(file.toPath(), video ? mp4(3000) : amr(3000));
			handBack(file, video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, video ? "video/mp4" : "audio/amr");
			return;
		}
		// A 160 by 120 picture, light blue above and dark grey in its lower 50 rows (y 70 to 120).
		Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(120, 170, 220));
		Paint road = new Paint();
		road.setColor(Color.DKGRAY);
		new Canvas(b).drawRect(0, 70, 160, 120, road);
		try (OutputStream o = new FileOutputStream(file)) {
			// PNG is used only when the path ends in .png, otherwise JPEG at quality 90; the MIME
			// type below follows the same test.
			b.compress(file.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, o);
		}
		handBack(file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
	}

	/** Adds the file to the phone's media (the table of that kind) and hands it back to the screen that asked. */
	private void handBack(File file, Uri media, String mimeType) {
		ContentValues v = new ContentValues();
		v.put(MediaStore.MediaColumns.DATA, file.getPath());
		v.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
		v.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
		// Inserted through the asking screen's resolver, so PhoneProvider stores the row; the
		// address it returns becomes the result's data.
		Uri added = asked.activity().getContentResolver().insert(media, v);
		System.out.println("(" + mimeType + " " + file + " handed back as " + added + ")");
		// The result is delivered against the intent as the app started it, chooser included, not
		// the unwrapped one.
		shadowOf(asked.activity()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(added));
		// Cleared, so a second photo step fails until the app asks again.
		asked = null;
	}

	/** A small MP4 video of ms milliseconds: its file type and movie header (time scale 1000), no tracks. */
	private static byte[] mp4(int ms) {
		// 24 bytes of ftyp box, 8 bytes of moov header and 108 bytes of mvhd: 140 bytes in all.
		ByteBuffer b = ByteBuffer.allocate(24 + 8 + 108);
		b.putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp41".getBytes());
		// moov's size of 116 covers its own 8 bytes plus mvhd. Inside mvhd come version and flags
		// 0, creation and modification times 0, time scale 1000, then the duration, so mediaInfo
		// reads back ms * 1000 / 1000.
		b.putInt(8 + 108).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms)
				.putInt(0x10000).putShort((short) 0x100).put(new byte[10]) // rate 1.0, volume 1.0
				.putInt(0x10000).put(new byte[12]).putInt(0x10000).put(new byte[12]).putInt(0x40000000) // unit matrix
				.put(new byte[24]).putInt(1);
		return b.array();
	}

	/** A small AMR sound of ms milliseconds: 20 ms frames of 12.2 kbit/s (a header byte and 31 bytes each). */
	private static byte[] amr(int ms) {
		// Six header bytes, then ms / 20 frames of 32 bytes each. For 3000 ms that is 150 frames
		// and 4806 bytes; a length that is not a multiple of 20 is rounded down.
		ByteBuffer b = ByteBuffer.allocate(6 + ms / 20 * 32).put("#!AMR\n".getBytes());
		while (b.hasRemaining()) b.put((byte) 0x3c).put(new byte[31]);
		// Each frame's header byte 0x3c has type (0x3c >> 3) & 15 = 7, whose AMR_FRAME size is 31.
		// mediaInfo therefore steps 32 bytes a frame and counts 150 × 20 = 3000 ms.
		return b.array();
	}

	/** Bytes after the header byte of an AMR frame, by its type (speech modes, comfort noise, no data). */
	private static final int[] AMR_FRAME = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * What Robolectric's media player knows of a file it is handed (a path, content: or http: address):
	 * its length, from an MP4's movie header or an AMR's frames (its end is printed when played to
	 * it); null (the player's error) for other files.
	 */
	private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
		// DataSource keeps the address in a private field, which is read here by reflection.
		String s = ReflectionHelpers.getField(source, "dataSource");
		byte[] b;
		try (InputStream in = s.startsWith("http") ? new URL(s).openStream()
				: s.startsWith("content:") ? RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(s))
				: new FileInputStream(s.replaceFirst("^file://", ""))) {
			b = in.readAllBytes();
		} catch (IOException e) {
			return null;
		}
		// mvhd is the first position of that name anywhere in the file, read byte for byte as
		// ISO-8859-1. It must be at least 4 because the box size comes before it.
		int ms = 0, mvhd = new String(b, StandardCharsets.ISO_8859_1).indexOf("mvhd");
		// AMR is tried first: 20 ms per frame, stepping past each header byte plus the size of its
		// type. Otherwise, for mvhd version 0 with 24 bytes present, the duration at +20 times
		// 1000 over the time scale at +16 gives ms, in long arithmetic; time scale 600 with
		// duration 1800 gives 3000 ms.
		if (new String(b, 0, Math.min(6, b.length), StandardCharsets.ISO_8859_1).equals("#!AMR\n"))
			for (int p = 6; p < b.length; p += 1 + AMR_FRAME[(b[p] >> 3) & 15]) ms += 20;
		else if (mvhd >= 4 && b[mvhd + 4] == 0 && b.length >= mvhd + 24) // version 0: time scale and duration of 32 bits
			ms = (int) (ByteBuffer.wrap(b, mvhd + 20, 4).getInt() * 1000L / ByteBuffer.wrap(b, mvhd + 16, 4).getInt());
		else
			return null;
		System.out.println("(media player: " + s + ", " + ms + " ms)");
		// The second argument, 0, means the player needs no time to prepare.
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(ms, 0);
		info.scheduleEventAtOffset(ms, (player, shadow) -> System.out.println("(media player: " + s + " played to its end)"));
		return info;
	}

	private void click(String what) {
		View v = find(what, false);
		if (v == null) throw new IllegalArgumentException("nothing to click: " + what);
		// Walks up from the view and acts on the first level a phone would take the tap on: a row
		// of a list, a tab indicator, or a view with a click listener or a checkable button. With
		// none of these, the view itself gets performClick.
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p.getParent();
				// The row's position comes from the list, so the item click carries the right
				// position and id.
				int pos = list.getPositionForView(p);
				list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
				return;
			}
			if (p.getParent() instanceof TabHost && ((ViewGroup) p.getParent()).indexOfChild(p) > 0) {
				// Robolectric's TabHost holds the tab indicators itself, after its layout
				((TabHost) p.getParent()).setCurrentTab(((ViewGroup) p.getParent()).indexOfChild(p) - 1);
				return;
			}
			// A CompoundButton toggles on performClick even without a listener, so it counts as
			// clickable.
			if (p.hasOnClickListeners() || p instanceof CompoundButton) {
				p.performClick();
				return;
			}
		}
		v.performClick();
	}

	/**
	 * Finds a shown view by its id name, else by its text (whole, then part), top dialog first;
	 * "what#n" takes the n-th match of the first of these that matches; not shown, the screen's
	 * lists are scrolled to it.
	 */
	private View find(String what, boolean idOnly) {
		// A trailing '#' with digits picks the n-th match: "OK#2" gives what "OK" and n 2, and
		// with no such ending n is 1. (?s) lets the text span lines.
		int hash = what.matches("(?s).*#\\d+") ? what.lastIndexOf('#') : -1, n = hash < 0 ? 1 : Integer.parseInt(what.substring(hash + 1));
		if (hash >= 0) what = what.substring(0, hash);
		List<View> roots = new ArrayList<>();
		// The top dialog's views come first, so a view in it wins over one of the screen behind
		// it.
		Dialog d = topDialog();
		if (d != null) roots.add(d.getWindow().getDecorView());
		roots.add(stack.peek().activity().getWindow().getDecorView());
		View v = shown(roots, what, n, idOnly);
		// not shown: the rows of the screen's lists are scrolled to, one at a time
		List<View> lists = new ArrayList<>();
		// Pass -1 with no text collects the visible lists, in tree order.
		for (View root : roots) find(root, null, -1, lists);
		for (View l : lists)
			for (int p = 0; v == null && p < ((AbsListView) l).getCount(); p++) {
				((AbsListView) l).setSelection(p);
				// Each position is selected, and the list is measured and laid out at its current
				// size, so the rows for that position exist and can be searched. The loop stops at
				// the first match.
				l.measure(View.MeasureSpec.makeMeasureSpec(l.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(l.getHeight(), View.MeasureSpec.EXACTLY));
				l.layout(l.getLeft(), l.getTop(), l.getRight(), l.getBottom());
				v = shown(roots, what, n, idOnly);
			}
		return v;
	}

	private View shown(List<View> roots, String what, int n, boolean idOnly) {
		// The passes run in order: id name, whole text, then part of the text, and idOnly stops
		// after the id pass. The first pass with any match decides, so fewer than n matches gives
		// null without trying the next pass.
		for (int pass = 0; pass < (idOnly ? 1 : 3); pass++) {
			List<View> found = new ArrayList<>();
			for (View root : roots) find(root, what, pass, found);
			if (!found.isEmpty()) return found.size() >= n ? found.get(n - 1) : null;
		}
		return null;
	}

	private void find(View v, String what, int pass, List<View> found) {
		// A view that is not visible is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) return;
		if (pass < 0 && v instanceof AbsListView) found.add(v); // pass -1: the lists
		if (pass == 0 && (what.equals(idName(v)) || what.isEmpty() && v instanceof EditText)) found.add(v);
		if (pass > 0 && v instanceof TextView) {
			// Texts are trimmed before they are compared.
			String t = ((TextView) v).getText().toString().trim();
			if (pass == 1 ? t.equals(what) : t.contains(what)) found.add(v);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), what, pass, found);
	}

	/** The dialogs shown so far of the screen in front (and those of no screen), in the order shown. */
	private List<Dialog> dialogs() {
		List<Dialog> front = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context c = d.getContext();
			while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
			// Dialogs whose context leads to no activity are kept for every screen; a dialog on a
			// wrapped context is traced back to its activity first.
			if (!(c instanceof Activity) || c == stack.peek().activity()) front.add(d);
		}
		return front;
	}

	private Dialog topDialog() {
		List<Dialog> shown = dialogs();
		// The latest dialog that is still showing counts as the top one.
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing()) return shown.get(i);
		return null;
	}

	private static String idName(View v) {
		// Ids that are not positive, NO_ID included, have no name.
		if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Runs the main looper for ms milliseconds of the emulated clock, its delayed work at its time,
	 * and lets background work go on meanwhile: 50 ms of real time a step, at most 200 steps (so a
	 * long wait passes in about 10 s).
	 */
	private static void settle(long ms) throws InterruptedException {
		// Each step is at least 50 ms and there are at most 200 steps. 500 ms gives ten 50 ms
		// steps; 60 000 ms gives 200 steps of 300 ms, about 10 s of real sleep. The last step is
		// shortened so exactly ms passes.
		long step = Math.max(50, ms / 200);
		for (long t = 0; t < ms; t += step) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms - t)));
			// Real sleep lets background threads make progress while emulated time moves.
			Thread.sleep(50);
		}
		// A final idle runs whatever was posted or became due during the last step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void print() {
		if (stack.isEmpty()) return;
		Activity a = stack.peek().activity();
		System.out.println("== screen: " + a.getClass().getName() + "  title: " + a.getTitle());
		print(a.getWindow().getDecorView(), 1);
		// Only dialogs of the front screen that are still showing are printed.
		for (Dialog d : dialogs())
			if (d.isShowing()) {
				System.out.println("== dialog: " + d.getClass().getName());
				print(d.getWindow().getDecorView(), 1);
			}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// Only the toasts shown since the last print are printed.
		for (; toastsShown < toasts.size(); toastsShown++)
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		// add returns false for a notification already printed, so each one appears once.
		for (Notification n : shadowOf(nm).getAllNotifications())
			if (notificationsShown.add(n))
				System.out.println("== notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
						+ String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).replace("\n", "\\n"));
	}

	private void print(View v, int depth) {
		if (v.getVisibility() != View.VISIBLE) return;
		String id = idName(v);
		StringBuilder line = new StringBuilder();
		// A view gets a line only when it has something to show: an id name, text or hint, state,
		// a picture or a loaded page.
		if (id != null) line.append(" #").append(id);
		if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			if (text != null && text.length() > 0) line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
			else if (v instanceof EditText && ((EditText) v).getHint() != null)
				line.append(" [").append(((EditText) v).getHint()).append(']');
			if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) line.append(" (checked)");
			if (((TextView) v).getError() != null) line.append(" (error: ").append(((TextView) v).getError()).append(')');
		}
		// A picture drawn from a resource is shown by its resource name.
		if (v instanceof android.widget.ImageView && picture(((android.widget.ImageView) v).getDrawable()) > 0) // its name, as the art is plain
			line.append(" <").append(v.getResources().getResourceEntryName(picture(((android.widget.ImageView) v).getDrawable()))).append('>');
		if (v instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null)
			line.append(" (loaded: ").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl()).append(')');
		if (line.length() > 0) {
			System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + line);
			// Depth grows only when a line was printed, so unlabelled containers add no
			// indentation.
			depth++;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), depth);
	}

	/** The resource id of the picture that a drawable was made from, else 0. */
	private static int picture(android.graphics.drawable.Drawable d) {
		// No drawable, or a BitmapDrawable without a bitmap, gives 0.
		if (d == null || d instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) d).getBitmap() == null) return 0;
		Object shadow = org.robolectric.shadow.api.Shadow.extract(d);
		// Robolectric's ShadowDrawable records the resource a drawable was loaded from.
		return shadow instanceof org.robolectric.shadows.ShadowDrawable ? ((org.robolectric.shadows.ShadowDrawable) shadow).getCreatedFromResId() : 0;
	}

	/** Saves the screen, with its shown dialogs drawn in the middle, as a PNG. */
	private void png(String file) throws Exception {
		View root = stack.peek().activity().getWindow().getDecorView();
		// At least 1 by 1, since a screen not yet laid out has size 0 and a bitmap needs a
		// positive size.
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		// The screen is drawn on white, so its transparent parts are saved as white.
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		for (Dialog d : dialogs())
			if (d.isShowing()) {
				View dv = d.getWindow().getDecorView();
				canvas.save();
				// Dialogs are drawn in the order shown, each centred; save and restore undo the
				// translation before the next one.
				canvas.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
				dv.draw(canvas);
				canvas.restore();
			}
		try (OutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(saved " + file + ")");
	}
}
