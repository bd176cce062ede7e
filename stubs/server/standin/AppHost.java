/*
 * Host driver of the start command: does the device's part for the app under Robolectric. It
 * starts the stand-in server, opens the app's launcher, signs in as the user given by
 * -Dapp.user (if any), prints the texts the screen shows and saves a PNG of it to
 * target/screen.png.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		StandInServer server = StandInServer.start(17777);
		try {
			Activity screen = Robolectric.setupActivity(LoginActivity.class);
			String user = System.getProperty("app.user", "");
			if (!user.isEmpty()) {
				((EditText) screen.findViewById(R.id.et_username)).setText(user);
				screen.findViewById(R.id.btn_login).performClick();
				Intent next = null;
				for (long end = System.currentTimeMillis() + 15000; next == null
						&& ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end;) {
					settle();
					next = shadowOf(screen).getNextStartedActivity();
				}
				if (next != null) {
					screen = Robolectric.buildActivity((Class<Activity>) Class.forName(
							next.getComponent().getClassName()), next).setup().get();
				}
				settle();
			}
			System.out.println("== " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView());
			if (ShadowToast.getLatestToast() != null) {
				System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
			}
			View root = screen.getWindow().getDecorView();
			Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(png));
			FileOutputStream out = new FileOutputStream("target/screen.png");
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("== saved target/screen.png");
		} finally {
			server.stop();
		}
	}

	/** Lets background work and what it posts to the main thread run for a moment. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 25; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
