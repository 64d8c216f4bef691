/*
 * Lets the user send feedback. onClick sends the submit button to submitFeedBack, which checks the
 * contact field against a phone pattern or an email pattern and checks that the comment is filled
 * in; the first failed check shows an error prompt and stops. After the checks pass, a Handler
 * runs sendMsg half a second later. sendMsg builds a ReqFeedBack from the two fields, a device id,
 * the user token and the stored channel number, and sends it through RequsetFeedBack. The shared
 * promptDialog shows loading, then success or failure; a reply with code 0 clears both fields and
 * opens the feedback history screen, which the second button also opens directly.
 */
package com.renvetro.shopeeteaching.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.DeviceUuidFactory;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequsetFeedBack;
import com.zsxf.framework.util.EmptyUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 描述: 提交意见反馈页面
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = FeedBackActivity.class.getSimpleName();
    private Context context;

    private ImageView ivBack;

    private EditText feedbackContact, feedbackComment;
    private TextView feedbackSubmit,feedback_more_btn;
    /**
     * One dialog serves validation errors, the loading prompt and the result prompts; onCreate
     * creates it before initView, so it exists before any click can reach submitFeedBack.
     */
    private PromptDialog promptDialog;


    /**
     * Returns true only for exactly 11 digits whose first digit is 1 and second is 3, 4, 5, 7 or
     * 8: "13812345678" passes, while "12812345678" and "1381234567" fail. An empty string returns
     * false before the regex runs.
     */
    public static boolean isPhone(String phone) {
        if (phone.length() == 0) {
            return false;
        } else {
            String rules = "^[1][34578][0-9]{9}$"; //正则表达式
            return phone.matches(rules);//返回匹配结果
        }
    }

    public static boolean isEmail(String email){
        if (email == null) {
            return false;
        }
        String regex = "^([a-z0-9A-Z]+[-.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        if (m.matches()) {
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        // Kept in a field so that showDialog and the Intent inside sendMsg's callback can use the
        // activity, because inside an anonymous callback "this" is the callback object.
        this.context = this;
        initView();
    }

    /**
     * Registers this activity as the click listener for three views: back, submit and history.
     * onClick handles only those three ids.
     */
    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        feedbackContact = findViewById(R.id.feedback_contact);
        feedbackComment = findViewById(R.id.feedback_comment);
        feedbackSubmit = findViewById(R.id.feedback_submit);
        feedbackSubmit.setOnClickListener(this);
        feedback_more_btn = findViewById(R.id.feedback_more_btn);
        feedback_more_btn.setOnClickListener(this);
    }

    //成功提交意見性
    private void showDialog(){
        // Builds a centred popup from five_feed_back. The close and complain buttons dismiss it;
        // the two rating buttons open the rating dialog and leave this popup showing underneath.
        final Dialog dialog =new Dialog(context);
        View dialogView = View.inflate(context, R.layout.five_feed_back, null);//填充单条Item布局，即我们自定义的弹窗布局
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //设置显示的动画 style
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_use_dry);

        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup are ignored, so it closes only through its own buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.findViewById(R.id.fork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.advisory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvaluateDialogUtil.showEvaluateDialog(FeedBackActivity.this,null);
            }
        });

        dialog.findViewById(R.id.makeComplaints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvaluateDialogUtil.showEvaluateDialog(FeedBackActivity.this,null);
            }
        });




    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishes with a shared-element return transition when one was used to open this
                // screen, and otherwise finishes normally; onBackPressed does the same, so both
                // ways out behave alike.
                this.supportFinishAfterTransition();

                break;
            case R.id.feedback_submit:
                submitFeedBack();
                break;
            case R.id.feedback_more_btn:
                // Opens the history list without sending anything.
                startActivity(new Intent(FeedBackActivity.this, FeedBackResultActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.supportFinishAfterTransition();
    }

    /**
     * 意见反馈
     */
    private void submitFeedBack() {
        Log.d("submitFeedBack -- ", "=====");
        // The checks run in this order: contact empty, contact format, comment empty. Each failure
        // shows its own prompt and returns, so one tap shows at most one error.
        if (TextUtils.isEmpty(feedbackContact.getText())) {
            promptDialog.showError("联系方式不能为空");
            return;
        } else {
            String contact = feedbackContact.getText().toString();
            // The empty true-branch just carries on: the contact is accepted if either pattern
            // matches, so a phone number never has to pass isEmail.
            if(isPhone(contact) || isEmail(contact)){

            }else{
                promptDialog.showError("请输入正确的联系方式");
                return;
            }
        }

        if (TextUtils.isEmpty(feedbackComment.getText())) {
            promptDialog.showError("意见描述不能为空");
            return;
        }

        // The Handler is created on the UI thread, so sendMsg runs there 500 ms later and may
        // touch views and the dialog.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                sendMsg();

            }
        }, 500);

    }


    private void sendMsg() {
        try {
            // The loading prompt appears before the request is built; each callback below
            // dismisses it before showing its result.
            promptDialog.showLoading("提交中...");
            ReqFeedBack reqFeedBack = new ReqFeedBack();
            reqFeedBack.setApp_id("shopee");
            reqFeedBack.setPhone_num(feedbackContact.getText().toString());
            reqFeedBack.setFeed_back(feedbackComment.getText().toString());
            // Appending "" turns the device UUID into a string; a null UUID becomes the text
            // "null".
            reqFeedBack.setImei(DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
            reqFeedBack.setAppId("shopee");
            reqFeedBack.setToken(ResponseUtils.getUserToken());
            // The channel number is read from SPUtils under key app_channel_no, with a fixed
            // default when nothing has been stored.
            reqFeedBack.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqFeedBack.setAppCode("1.3.4");

            Log.d(TAG, "----------");
            // The call is asynchronous, so the catch at the end only covers exceptions thrown
            // while the request is built and sent, not exceptions raised later inside these
            // callbacks.
            RequsetFeedBack.addData(reqFeedBack, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int i) {
                    promptDialog.dismiss();
                    promptDialog.showError("反馈失败");
                    Log.e(TAG, "errr:" + e.getMessage());

                }

                @Override
                public void onResponse(String response, int i) {
                    promptDialog.dismiss();
                    // The raw body is unwrapped first; an empty unwrapped result counts as a
                    // failure, like a non-zero code.
                    String respData = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "resp : " + respData);
                    if (!EmptyUtils.isEmpty(respData)) {
                        JsonObject jsonObject = new Gson().fromJson(respData, JsonObject.class);
                        int code = jsonObject.get("code").getAsInt(); //[ 0:成功，其他:请求失败]
                        if (code == 0) {
                            promptDialog.showSuccess("反馈成功");
                            // The fields are cleared before the history screen opens, so coming
                            // back here shows an empty form.
                            feedbackContact.setText("");
                            feedbackComment.setText("");

                            Intent intent = new Intent(context,FeedBackResultActivity.class);
                            startActivity(intent);

                        } else {
                            promptDialog.showError("反馈失败");
                        }
                    } else {
                        promptDialog.showError("反馈失败");
                    }

                }
            });
        } catch (Exception e) {
            // Shows the same failure prompt as a failed reply, but this path does not dismiss the
            // loading prompt first.
            promptDialog.showError("反馈失败");
        }
    }


}
