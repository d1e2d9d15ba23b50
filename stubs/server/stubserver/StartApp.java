/*
 * The app's start for a person at a terminal: the stand-in server on 127.0.0.1, the app's two
 * server settings pointed at it, the storage permission granted as the user would, then the
 * launcher screen Main under Robolectric. It prints what the home screen shows and saves a
 * screenshot to target/home.png. Run by the README's start command; its name keeps it out of
 * the test run.
 */
package stubserver;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.quick.patrikanews.Main;
import com.quick.patrikanews.R;
import com.quick.patrikanews.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        System.out.println("stand-in server at " + server.base());
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(PreferenceHelper.PREF_NAME, 0).edit()
                .putString(PreferenceHelper.LIVE_CHANNEL, server.base())
                .putString(PreferenceHelper.YOUTUBE_API, server.base() + "youtube/v3/").commit();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TextView headline = main.findViewById(R.id.newstype);
        for (int i = 0; i < 200 && headline.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        System.out.println("title:    " + ((TextView) main.findViewById(R.id.Header)).getText());
        System.out.println("headline: " + headline.getText());
        Menu drawer = ((android.support.design.widget.NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < drawer.size(); i++)
            items.append(i > 0 ? ", " : "").append(drawer.getItem(i).getTitle());
        System.out.println("drawer:   " + items);

        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
        server.stop();
    }
}
