package br.com.selsafen.harmonic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the phone would and shows its first screen: the server replacement on
 * loopback, then HarmonicApplication and BootstrapActivity from the manifest, the main looper run
 * until the screen settles; prints the screen's fragment and visible texts and saves a picture of
 * the window to target/harmonic-start.png. With -Dharmonic.login=email:password it first
 * registers that user on the server, logs in through the screens and accepts what a first login
 * asks (use terms, tutorial), then shows the screen after login. Not a test (surefire's default
 * includes skip it):
 * {@code mvn -B test -Dtest=HarmonicLauncher -Dsurefire.failIfNoSpecifiedTests=false}
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HarmonicLauncher extends AppTestSupport {

	/** Quiet time after which a screen counts as settled. */
	private static final long SETTLED_MS = 1500;

	@Test
	public void start() throws Exception {
		String login = System.getProperty("harmonic.login");
		if (login != null && login.contains(":")) {
			String email = login.substring(0, login.indexOf(':'));
			String password = login.substring(login.indexOf(':') + 1);
			registerUser(email, password, email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')));
			startApp();
			logIn(email, password);
			settle();
			if (findView(R.id.bt_accept) != null) {
				click(findView(R.id.bt_accept));
				settle();
			}
			if (findView(R.id.bt_tutorial_ver_depois) != null) {
				click(findView(R.id.bt_tutorial_ver_depois));
			}
		} else {
			startApp();
		}
		settle();

		Fragment top = topFragment();
		System.out.println("Tela: " + (top == null ? "(nenhuma)" : top.getClass().getName()));
		for (String text : visibleTexts()) {
			System.out.println("  " + text.replace('\n', ' '));
		}
		File png = new File("target/harmonic-start.png");
		savePicture(png);
		System.out.println("Imagem: " + png.getAbsolutePath());
	}

	/** Waits until a screen is on top and what is shown has not changed for SETTLED_MS. */
	private void settle() {
		final long[] lastChange = { System.currentTimeMillis() };
		final String[] last = { "" };
		waitUntil("the screen to settle", new Condition() {
			@Override
			public boolean holds() {
				String now = describeScreen();
				if (!now.equals(last[0])) {
					last[0] = now;
					lastChange[0] = System.currentTimeMillis();
				}
				return topFragment() != null && System.currentTimeMillis() - lastChange[0] >= SETTLED_MS;
			}
		});
	}

	/** Draws every window on screen (activity, then dialogs) into one picture of the display. */
	private void savePicture(File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		List<View> roots = windows();
		for (View root : roots) {
			canvas.save();
			if (root != decor) {
				// a dialog's window: dimmed screen behind it, the window centred
				canvas.drawARGB(0x80, 0, 0, 0);
				canvas.translate((decor.getWidth() - root.getWidth()) / 2, (decor.getHeight() - root.getHeight()) / 2);
			}
			root.draw(canvas);
			canvas.restore();
		}
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
