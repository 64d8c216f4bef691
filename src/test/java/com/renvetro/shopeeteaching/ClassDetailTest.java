/*
 * Drives ClassDetailActivity through Robolectric against the local backend, checking free play,
 * watch records, the paywall and rebuilt pages. Each test sets the pay switch through SPUtils or
 * leaves it cleared, registers the media addresses the player will load, launches the screen with
 * detail's extras and advances the main looper until the player or list reaches the wanted state.
 * row lays a list out so its rows can be read, and locked reads the lock state from a row's views;
 * watch records are read back through DBUtil.
 */
package com.renvetro.shopeeteaching;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.activity.ClassDetailActivity;
import com.renvetro.shopeeteaching.activity.VipActivity;
import com.renvetro.shopeeteaching.fragment.ClassListFragment;
import com.renvetro.shopeeteaching.greendao.bean.ClassRecordBean;
import com.renvetro.shopeeteaching.util.DBUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;
import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class detail screen, its episodes, the player, the paywall and the watch records. */
public class ClassDetailTest extends AppTestCase {

    /** The extras CourseFragment / StudyActivity.startPlay pass. */
    static Intent detail(String videoId, String itemId, boolean isFree) {
        // class_desc embeds the videoId, so a tv_desc check shows which course a page was built
        // for.
        return new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra("videoId", videoId).putExtra("itemId", itemId)
                .putExtra("class_desc", "课程简介 " + videoId).putExtra("isFree", isFree);
    }

    /** Tells the host's media player about a URL of the backend stand-in (120 s long). */
    static void media(String path) {
        // The shadow MediaPlayer needs media info for each data source it is given; 120000 is the
        // duration in ms and 0 the preparation delay, so 30 s watched is 25 percent.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BackendServer.start() + path),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    /** The laid-out row of a list at the given adapter position. */
    static View row(RecyclerView rv, int position) {
        // A fixed 2000 by 4000 pass makes the list bind and place its rows; a position that did
        // not fit has no view holder, and reading itemView would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean locked(View row) {
        // The playing row shows its tag, so it never counts as locked.
        return row.findViewById(R.id.suo_ic).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.item_onedetail_tag).getVisibility() == View.GONE;
    }

    @Test
    public void freeCoursePlaysAndSavesWatchProgressOnPauseAndCompletion() {
        SPUtils.getInstance().put("app.pay.switch", "0");
        media("/media/5001.mp4");
        ActivityController<ClassDetailActivity> controller =
                Robolectric.buildActivity(ClassDetailActivity.class, detail("16070", null, true)).setup();
        ClassDetailActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        VideoView player = activity.findViewById(R.id.dk_player);
        RecyclerView episodes = activity.findViewById(R.id.assess_rv);

        // the first episode of a free course plays at once
        waitUntil(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertEquals("课程简介 16070", text(root, R.id.tv_desc));
        assertEquals(3, episodes.getAdapter().getItemCount());
        assertEquals("第1节 注册卖家账号", text(root, R.id.curr_video_title));
        assertEquals("学习中", text(row(episodes, 0), R.id.item_onedetail_tag));
        assertFalse(locked(row(episodes, 1)));

        // 30 s of 120 s watched, then the screen pauses: position and percent (truncated) saved
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.pause();
        ClassRecordBean record = DBUtil.getClass("5001").get(0);
        // Playing began within the last 100 ms step of waitUntil, so 30 s later the position is
        // 30000 to just over 30000 ms; 30000/120000 is 25.0 percent, kept as 25.
        assertTrue(record.getPlay_progress() >= 30000 && record.getPlay_progress() < 31000);
        assertEquals(25, record.getProgress());
        assertFalse(record.getIsClassEnd());

        // watched to the end: the record is marked finished, its progress reset
        controller.resume();
        player.start();
        // From about 30 s, another 95 s passes the 120 s duration, so the completion handling
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        assertEquals(VideoView.STATE_PLAYBACK_COMPLETED, player.getCurrentPlayState());
        record = DBUtil.getClass("5001").get(0);
        assertTrue(record.getIsClassEnd());
        assertEquals(0, record.getProgress());
    }

    @Test
    public void episodeResumesWhereItWasPaused() {
        SPUtils.getInstance().put("app.pay.switch", "0");
        media("/media/5001.mp4");
        ClassRecordBean saved = StudyTest.record("5001", "16070", true, 25, false);
        saved.setPlay_progress(30000L);
        DBUtil.addClass(saved);
        VideoView player = launch(ClassDetailActivity.class, detail("16070", null, true)).findViewById(R.id.dk_player);
        waitUntil(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // At least, not equal, since the looper keeps running while waitUntil polls.
        assertTrue(player.getCurrentPosition() >= 30000);
    }

    @Test
    public void pagesKeepTheirOwnCourseWhenShownLaterOrRebuilt() {
        SPUtils.getInstance().put("app.pay.switch", "0");
        media("/media/5001.mp4");
        // a second course opens before the first has shown its pages
        ActivityController<ClassDetailActivity> first =
                Robolectric.buildActivity(ClassDetailActivity.class, detail("16070", null, true)).create();
        launch(ClassDetailActivity.class, detail("31001", "", false));
        // The first screen finishes its lifecycle only after the other course is fully up, yet its
        // description must still name 16070.
        first.start().postCreate(null).resume().visible();
        assertEquals("课程简介 16070", text(first.get().getWindow().getDecorView(), R.id.tv_desc));

        // the system rebuilds the screen: the episodes are still the free course's, unlocked
        first.recreate();
        RecyclerView episodes = first.get().findViewById(R.id.assess_rv);
        // recreate makes a new activity, so the list is looked up again from first.get(); settle
        // lets late replies land so a second load would show as more than 3 rows.
        waitUntil(() -> episodes.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(3, episodes.getAdapter().getItemCount());
        assertFalse(locked(row(episodes, 1)));

        // the episode page's view is built again: its rows are not added twice
        FragmentManager fm = first.get().getSupportFragmentManager();
        Fragment list = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ClassListFragment) {
                list = f;
            }
        }
        // Detach then attach with commitNow destroys and rebuilds the fragment's view at once,
        // running its view setup a second time.
        fm.beginTransaction().detach(list).commitNow();
        fm.beginTransaction().attach(list).commitNow();
        settle();
        // 3 rather than 6 shows the second view setup did not append to the rows already held.
        assertEquals(3, ((RecyclerView) list.requireView().findViewById(R.id.assess_rv)).getAdapter().getItemCount());
    }

    @Test
    public void vipEpisodesMeetThePaywallForLoggedInNonMembers() {
        SPUtils.getInstance().put("app.pay.switch", "0");
        ClassDetailActivity activity = launch(ClassDetailActivity.class, detail("31001", "", false));
        login(activity);
        RecyclerView episodes = activity.findViewById(R.id.assess_rv);
        waitUntil(() -> episodes.getAdapter().getItemCount() == 3);
        VideoView player = activity.findViewById(R.id.dk_player);

        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
        assertTrue(locked(row(episodes, 0)));
        activity.findViewById(R.id.ic_play_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by its own click: the play button, a locked row and the pay button each open
        // VipActivity.
        assertEquals(VipActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        row(episodes, 2).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.detail_pay).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }

    @Test
    public void payOffUnlocksVipEpisodes() {
        // No pay switch is set here, so it stays cleared as every test begins.
        media("/media/5010.mp4");
        media("/media/5012.mp4");
        ClassDetailActivity activity = launch(ClassDetailActivity.class, detail("31001", "", false));
        VideoView player = activity.findViewById(R.id.dk_player);
        RecyclerView episodes = activity.findViewById(R.id.assess_rv);
        waitUntil(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertFalse(locked(row(episodes, 2)));

        // Tapping the unlocked third row switches playback, so the wait sees playing again, now
        // under episode 3's title.
        row(episodes, 2).performClick();
        waitUntil(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertEquals("第3节 广告数据复盘", text(activity.getWindow().getDecorView(), R.id.curr_video_title));
        assertEquals("学习中", text(row(episodes, 2), R.id.item_onedetail_tag));
        // No started activity: the tap played the episode without sending the user to VipActivity.
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void bilibiliEpisodeIsResolvedBeforePlaying() {
        SPUtils.getInstance().put("app.pay.switch", "0");
        media("/media/bili-5005.mp4");
        // StudyActivity passes a record's episode id as itemId: that episode is selected, not played
        int asked = Collections.frequency(BackendServer.requests(), "/bilibili/playUrl");
        ClassDetailActivity activity = launch(ClassDetailActivity.class, detail("16066", "5005", true));
        View root = activity.getWindow().getDecorView();
        VideoView player = activity.findViewById(R.id.dk_player);
        waitUntil(() -> Collections.frequency(BackendServer.requests(), "/bilibili/playUrl") > asked);
        settle();
        assertEquals("第2节 主图与标题优化", text(root, R.id.curr_video_title));
        assertEquals("学习中", text(row(activity.findViewById(R.id.assess_rv), 1), R.id.item_onedetail_tag));
        // Resolving the address selects the episode but leaves the player idle until a tap.
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());

        // the resolved address (known to the media player) plays on a tap
        activity.findViewById(R.id.ic_play_btn).performClick();
        waitUntil(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
    }
}
