/*
 * Shows one course as a video player above two swipeable tabs, the course description and its
 * episode list, and records how far each episode was watched. onCreate reads the launch extras
 * into fields, then builds the views and tabs, then attaches a player controller. updateVideoInfo
 * switches the player to an episode and resumes from a saved position. It also stores the episode
 * list and index, which the state listener later reads to write progress records on pause or
 * completion. Taps on the play area start playback only after the expiry, free-episode, login and
 * VIP checks in onClick.
 */
package com.renvetro.shopeeteaching.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.coorchice.library.SuperTextView;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.adapter.ClassDetailAdapter;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitAdConfig;
import com.renvetro.shopeeteaching.fragment.ClassListFragment;
import com.renvetro.shopeeteaching.fragment.IntroductionFragment;
import com.renvetro.shopeeteaching.greendao.bean.ClassRecordBean;
import com.renvetro.shopeeteaching.util.DBUtil;
import com.renvetro.shopeeteaching.util.EmptyUtils;
import com.renvetro.shopeeteaching.util.LoginUtils;
import com.renvetro.shopeeteaching.widget.NestedViewPager;
import com.renvetro.shopeeteaching.widget.XCollapsingToolbarLayout;
import com.umeng.socialize.UMShareAPI;
import com.renvetro.shopeeteaching.bean.IntentParamsBean;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.bilibili.BilibiliCallBackListener;
import com.zsxf.framework.request.bilibili.RequestBilibili;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassDetailActivity extends AppCompatActivity implements
        View.OnClickListener,
        XCollapsingToolbarLayout.OnScrimsListener {

    private Context context;
    private Activity activity;
    private ImageView ivBack;
    private View mybar;
    /**
     * A single player is reused for every episode; updateVideoInfo releases it and gives it a new
     * controller before loading the next source.
     */
    private VideoView dkPlayer;
    private TextView currVideoTitle;
    private TextView currVideoViews;
    private SuperTextView mPayDetail;
    private ImageView currVideoImg;
    private ImageView icPlayBtn;
    private RelativeLayout videoContainer;
    private TextView mPayTitleDetail;
    /**
     * Tab titles in page order: index 0 is the description page and index 1 the episode list,
     * matching the order in which initTab adds the fragments.
     */
    private final String[] mTitles = {"课程详情", "课程分集"};
    private NestedViewPager vp;
    private SlidingTabLayout tabLayout;

    /**
     * Index into list of the episode loaded in the player; only updateVideoInfo sets it, and the
     * state listener reads it when saving progress.
     */
    private int currentPosition;
    private String TAG = "ClassDetailActivity";
    /**
     * Collects the source extras; its source item description holds the "videoId" extra, which
     * initTab hands to ClassListFragment.
     */
    private IntentParamsBean paramsBean = new IntentParamsBean();
    private String itemId;
    private String priceTags;
    private String priceCode;
    private String img;
    private String title;
    /**
     * Epoch-millisecond time compared with the current time in onClick and passed to the adapter
     * in updateVideoInfo; it starts at 0, which is always in the past.
     */
    private long endDate = 0;
    private List<RechageBean> rechageList = new ArrayList<>();
    private RechageBean rechageBean;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private boolean isAd = false;
    /**
     * Episodes of the course, replaced by updateVideoInfo; it stays empty until then, and the
     * pause handler, onClick and onDestroy all read it.
     */
    private List<VideoExtBean> list = new ArrayList<>();
    /**
     * Cover image of the current episode, copied into every progress record.
     */
    private String record_img;
    /**
     * Saved player position of the current episode, passed to skipPositionWhenPlay; 0 means start
     * from the beginning.
     */
    private int progress = 0;
    private String class_desc;
    private boolean isFree = false;
    private String freeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_000000, false);

        context = this;
        activity = this;

        //微信支付的注册
        WXPayUtil.registerApp(this);

        // initParams must run first, because initTab (reached from initView) builds its fragments
        // from class_desc, itemId, priceCode, isFree, freeId and paramsBean.
        initParams();
        initView();
        // initData runs after initView because it uses ivBack, mybar and dkPlayer, which initView
        // looks up.
        initData();
    }

    /**
     * Copies the launch extras into fields; a missing string extra becomes null, and a missing
     * boolean extra becomes false.
     */
    private void initParams() {
        String fromType = getIntent().getStringExtra("fromType");
        String sourceUrl = getIntent().getStringExtra("sourceUrl");
        String videoId = getIntent().getStringExtra("videoId");
        String coverImage = getIntent().getStringExtra("coverImage");
        String sourceTitle = getIntent().getStringExtra("sourceTitle");
        String sourceViews = getIntent().getStringExtra("sourceViews");
        String sourceDuration = getIntent().getStringExtra("sourceDuration");
        String sourceItemName = getIntent().getStringExtra("sourceItemName");
        String sourceItemId = getIntent().getStringExtra("sourceItemId");

        itemId = getIntent().getStringExtra("itemId");
        priceTags = getIntent().getStringExtra("priceTags");
        priceCode = getIntent().getStringExtra("priceCode");
        img = getIntent().getStringExtra("img");
        title = getIntent().getStringExtra("title");

        isAd = getIntent().getBooleanExtra("isAd", false);

        freeId = getIntent().getStringExtra("freeId");

        class_desc = getIntent().getStringExtra("class_desc");

        isFree = getIntent().getBooleanExtra("isFree", false);


        paramsBean.setFromType(fromType);
        paramsBean.setSourceUrl(sourceUrl);
        // The "videoId" extra is stored as the source item description, and initTab passes that
        // value on to ClassListFragment.
        paramsBean.setSourceItemDesc(videoId);
        paramsBean.setCoverImage(coverImage);
        paramsBean.setSourceTitle(sourceTitle);
        paramsBean.setSourceViews(sourceViews);
        paramsBean.setSourceDuration(sourceDuration);
        paramsBean.setSourceItemName(sourceItemName);
        paramsBean.setSourceItemId(sourceItemId);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        mybar = findViewById(R.id.my_topbar);
        //初始化视频组件
        dkPlayer = findViewById(R.id.dk_player);
        currVideoTitle = findViewById(R.id.curr_video_title);
        currVideoViews = findViewById(R.id.curr_video_views);
        mPayDetail = findViewById(R.id.detail_pay);
        mPayDetail.setOnClickListener(this);
        currVideoImg = findViewById(R.id.curr_video_img);
        icPlayBtn = findViewById(R.id.ic_play_btn);
        icPlayBtn.setOnClickListener(this);
        videoContainer = findViewById(R.id.video_detail_container);
        videoContainer.setOnClickListener(this);
        mPayTitleDetail = findViewById(R.id.detail_pay_title);

        // Writes a ClassRecordBean for the current episode whenever playback completes or pauses,
        // so a later updateVideoInfo for that episode can resume from it.
        dkPlayer.addOnStateChangeListener(new VideoView.SimpleOnStateChangeListener(){
            @Override
            public void onPlayStateChanged(int playState) {
                // On completion the record stores position 0 and progress 0 with isClassEnd true,
                // so reopening the episode starts from the beginning.
                if (playState== VideoView.STATE_PLAYBACK_COMPLETED){
                     if (list!=null){
                         ClassRecordBean classRecordBean = new ClassRecordBean();
                         classRecordBean.setId(list.get(currentPosition).getId());
                         classRecordBean.setTitle(list.get(currentPosition).getTitle());
                         classRecordBean.setVideoId(list.get(currentPosition).getVideoId());
                         classRecordBean.setImg(record_img);
                         classRecordBean.setProgress(0);
                         classRecordBean.setPlay_progress(0L);
                         classRecordBean.setIsfree(isFree);
                         classRecordBean.setIsClassEnd(true);
                         DBUtil.addClass(classRecordBean);
                     }
                }else if (playState==VideoView.STATE_PAUSED) {
                    if (dkPlayer!=null && list.size()>0){
                        // Percent watched: pausing at 45000 of 180000 gives 45000 / 180000 * 100 =
                        // 25. Working in doubles keeps the division from truncating to 0 before
                        // the multiply.
                        double duration = dkPlayer.getDuration();
                        double currentProgress = dkPlayer.getCurrentPosition();
                        int percent = (int)(currentProgress/duration*100);
                        ClassRecordBean classRecordBean = new ClassRecordBean();
                        classRecordBean.setId(list.get(currentPosition).getId());
                        classRecordBean.setTitle(list.get(currentPosition).getTitle());
                        classRecordBean.setVideoId(list.get(currentPosition).getVideoId());
                        classRecordBean.setImg(record_img);
                        classRecordBean.setPlay_progress(dkPlayer.getCurrentPosition());
                        classRecordBean.setIsfree(isFree);
                        classRecordBean.setProgress(percent);
                        DBUtil.addClass(classRecordBean);
                    }
                }
            }
        });
        initTab();
    }

    /**
     * Runs once, from initView, and wires the two fragments to the pager and tab strip.
     */
    private void initTab() {
        // Clearing first keeps mFragments at exactly two entries, matching mTitles.
        mFragments.clear();
        mFragments.add(IntroductionFragment.newInstance(class_desc));//课程详情
        mFragments.add(ClassListFragment.newInstance(paramsBean.getSourceItemDesc(), itemId, priceCode, isFree, freeId));//课程分集

        vp = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.tl_7);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        tabLayout.setViewPager(vp, mTitles);

        //设置当前tab
        tabLayout.setCurrentTab(1);

        for (int i = 0; i < mTitles.length; i++) {
            View titleView = tabLayout.getTitleView(i);
            // Adds 40 pixels of top and bottom padding to each tab title; setPaddingRelative takes
            // raw pixels, not dp.
            titleView.setPaddingRelative(0, 40, 0, 40);
        }

        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        vp.setOffscreenPageLimit(2);
    }

    private void initData() {
        ivBack.setOnClickListener(this);

        StatusBarUtil.setMyBarHeight(mybar, this);

        //不获取音频焦点
        dkPlayer.setEnableAudioFocus(false);
        // The first controller is titled from the sourceTitle extra; updateVideoInfo replaces it
        // with one titled after the episode.
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(paramsBean.getSourceTitle(), false);
        dkPlayer.setVideoController(controller);

    }

    /**
     * Loads episode pos of list into the player. It looks up the saved progress, stores list and
     * index for the state listener, tells the adapter, and shows the cover and title. It then
     * resets the player and sets its source. Bilibili episodes with a source link get their
     * address asynchronously through updateUrl; all others use getLink directly. When isPlay is
     * true the cover and play button are hidden and playback starts; otherwise the source is only
     * prepared for a later tap. Any exception is caught and printed.
     */
    public void updateVideoInfo(final int pos, List<VideoExtBean> list, ClassDetailAdapter adapter, boolean isPlay) {
        try {
            // pos must be a valid index: with 5 episodes, 0 to 4 pass because size - 1 = 4. A null
            // list or a negative pos leaves everything unchanged.
            if (pos >= 0 && list != null && list.size() - 1 >= pos) {
                List<ClassRecordBean> classRecordBeans = DBUtil.getClass(list.get(pos).getId());
                // A saved record gives the position to resume from; without one, playback starts
                // at the beginning.
                progress = 0;
                if (classRecordBeans.size()>0){
                    progress = (int) classRecordBeans.get(0).getPlay_progress();
                }
                currentPosition = pos;
                this.list = list;
                VideoExtBean bean = list.get(pos);
                if (adapter != null) {
                    // adapter is optional and is told which episode is now current.
                    adapter.uploadPos(bean.getId(), endDate, freeId,isFree);
                }
                record_img = bean.getCoverImage();
                Glide.with(this).load(bean.getCoverImage()).priority(Priority.HIGH).into(currVideoImg);
                currVideoTitle.setText(bean.getTitle());

                // Releasing before the new controller and source are set stops the previous
                // episode.
                dkPlayer.release();

                //控制器
                StandardVideoController controller = new StandardVideoController(this);
                controller.addDefaultControlComponent(bean.getTitle(), false);
                dkPlayer.setVideoController(controller);

                // Only an author of exactly "bilibili" with a non-empty source link takes the
                // remote lookup path.
                if ("bilibili".equals(bean.getAuthor()) && !EmptyUtils.isEmpty(bean.getSourceLink())) {
                    //更换url地址
                    updateUrl(bean.getSourceLink(), isPlay, progress);
                    Log.e(TAG, "updateVideoInfo: " + bean.getSourceLink());
                } else {
                    dkPlayer.setUrl(bean.getLink());
                    // The saved position is applied when playback starts, so a prepared but
                    // unplayed episode still resumes later.
                    dkPlayer.skipPositionWhenPlay(progress);
                    //设置播放地址
                    if (isPlay) {
                        currVideoImg.setVisibility(View.GONE);
                        videoContainer.setVisibility(View.GONE);
                        icPlayBtn.setVisibility(View.GONE);
                        dkPlayer.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2457) {
            if (data != null) {
                try {
                    // A non-empty token under "resultKey" is stored and the login state refreshed;
                    // an empty or missing one is ignored.
                    String token = data.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(token)) {
                        ResponseUtils.setUserToken(token);
                        ResponseUtils.updateLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks RequestBilibili for a playable address for url. On success the JSON is parsed as
     * RespLoginBean, and when its code is the string "0" its data becomes the player source. A
     * failure is only logged.
     */
    private void updateUrl(String url, final boolean isPlay, final long progress) {
        RequestBilibili.getPlayUrl(url, new BilibiliCallBackListener() {
            @Override
            public void success(String response) {
                Log.d(TAG, "更新success: " + response);
                RespLoginBean respLoginBean = new Gson().fromJson(response, RespLoginBean.class);
                if ("0".equals(respLoginBean.getCode())) {
                    dkPlayer.setUrl(respLoginBean.getData());
                    // The resume position is narrowed from long to int for the player.
                    dkPlayer.skipPositionWhenPlay((int) progress);
                    if (isPlay) {
                        // The view changes and start are posted with runOnUiThread, because the
                        // callback gives no guarantee about which thread it runs on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currVideoImg.setVisibility(View.GONE);
                                videoContainer.setVisibility(View.GONE);
                                icPlayBtn.setVisibility(View.GONE);
                                dkPlayer.start();
                            }
                        });
                    }
                }
            }

            @Override
            public void fail(String error) {
                Log.d(TAG, "fail: " + error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.video_detail_container:
            case R.id.ic_play_btn:
                // While endDate is still ahead of the current time, playback starts with no
                // further checks.
                if (endDate >= System.currentTimeMillis()) {
                    currVideoImg.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    icPlayBtn.setVisibility(View.GONE);
                    dkPlayer.start();
                } else {
                    // With a freeId set, it is compared with the entries at indices 0 through size
                    // - 2. On a match, a logged-out user is sent to login and a logged-in user
                    // plays; either way the method returns there.
                    if(!StringUtils.isEmpty(freeId)){
                        for (int i=0;i<list.size()-1;i++){
                            if (freeId.equals(list.get(i).getId())){
                                if (!ResponseUtils.isLogin()) {
                                    new LoginUtils(ClassDetailActivity.this).authLogin();
                                    return;
                                }else {
                                    currVideoImg.setVisibility(View.GONE);
                                    videoContainer.setVisibility(View.GONE);
                                    icPlayBtn.setVisibility(View.GONE);
                                    dkPlayer.start();
                                    return;
                                }
                            }
                        }
                    }
                    // Otherwise the VIP screen opens only when the course is not free, the pay
                    // flag from InitAdConfig is on and the user is not a VIP; in every other case
                    // playback starts.
                    if (!isFree && InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){
                        startActivity(new Intent(ClassDetailActivity.this, VipActivity.class));
                    }else {
                        currVideoImg.setVisibility(View.GONE);
                        videoContainer.setVisibility(View.GONE);
                        icPlayBtn.setVisibility(View.GONE);
                        dkPlayer.start();
                    }
                }
                break;
            case R.id.detail_pay:
                // The pay button opens the VIP screen with no checks.
                startActivity(new Intent(ClassDetailActivity.this, VipActivity.class));
                break;
            default:

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back while in full screen forces portrait and leaves full screen instead of closing the
        // activity.
        if (dkPlayer.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            dkPlayer.stopFullScreen();
            return;
        }
        supportFinishAfterTransition();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is not in the foreground.
        dkPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // The player is paused again on resume, so returning to the screen never restarts playback
        // by itself.
        dkPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);
        //销毁播放器
        if (dkPlayer != null ) {
            // The player is released only when list is non-empty, that is, after updateVideoInfo
            // has loaded an episode.
            if (list.size()>0){
                dkPlayer.pause();
                dkPlayer.release();
            }
        }
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
    }

    /**
     * Serves mFragments and mTitles by the same index, so both must keep the same order and
     * length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
