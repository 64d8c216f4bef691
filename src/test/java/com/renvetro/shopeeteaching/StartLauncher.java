/*
 * Runs the app's start path as one test under native graphics: StartActivity with consent
 * accepted, then MainActivity built from the intent the start screen fired. show lays the decor
 * view out at a fixed 720 x 1280, prints the texts of the views inside that area, and saves the
 * drawing as a PNG named after the step. collect walks the view tree, adding each parent's
 * position minus its scroll, so text placed or scrolled off screen is left out.
 */
package com.renvetro.shopeeteaching;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.renvetro.shopeeteaching.activity.MainActivity;
import com.renvetro.shopeeteaching.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): does the host's part and no more. Launches StartActivity, answers
 * the consent dialog as a user would, lets the splash hand over to MainActivity and shows each of
 * the four tabs, printing the texts on screen and writing a PNG of each under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher extends AppTestCase {

    @Test
    public void start() throws IOException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().visible().get();
        show("start", start);
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        String[] tabs = {"tab0_home", "tab1_course", "tab2_service", "tab3_mine"};
        for (int i = 0; i < tabs.length; i++) {
            // Passing false turns off the smooth scroll, so the page is in place at once, and
            // settle lets it finish before it is drawn.
            pager.setCurrentItem(i, false);
            settle();
            show(tabs[i], main);
        }
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Exact measure specs and a matching layout fix the size, so the bitmap and the text
        // positions do not depend on the host window.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        StringBuilder texts = new StringBuilder();
        collect(root, 0, 0, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; if the folder cannot be created, the FileOutputStream
        // below throws.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Texts of the views that lie on the 720 x 1280 screen; x, y: the parent's offset on it. */
    private static void collect(View view, int x, int y, StringBuilder texts) {
        // left and top are the view's position on the screen; for example, a child with getLeft()
        // 100 in a group at screen x 700 lies at 800 and is skipped, since 800 >= 720.
        int left = x + view.getLeft();
        int top = y + view.getTop();
        // A view that is not VISIBLE is dropped together with its whole subtree, as is one lying
        // wholly outside the area, while a view that is partly on screen still counts.
        if (view.getVisibility() != View.VISIBLE || left >= 720 || top >= 1280
                || left + view.getWidth() <= 0 || top + view.getHeight() <= 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Subtracting the group's scroll shifts its children on screen; in a group at y 0
                // scrolled by 300, a child at top 400 lies at y 100.
                collect(group.getChildAt(i), left - group.getScrollX(), top - group.getScrollY(), texts);
            }
        }
    }
}
