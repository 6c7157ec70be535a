package io.sys.structure.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import io.sys.structure.comm.AdRouting;
import io.sys.structure.comm.Control;

import net.minovik.easynotepad.R;

public class IndexActivity extends BaseActivity {
    public Button button_one;
    public Button button_two;
    private boolean isClick = false;
    private ProgressDialog progressDialog;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    AdRouting.showRewardVideoAd("");
                    break;
                case 1:
                    gotoMainActivity();
                    break;
                case 2:
                    // The progress thread outlives a screen that was closed or recreated meanwhile.
                    if (!isFinishing() && !isDestroyed())
                        AdRouting.showInterActionAd(IndexActivity.this, Gravity.TOP);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        setContentView(relativeLayout);
        button_one = new Button(this);
        button_two = new Button(this);

        RelativeLayout.LayoutParams one_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 210);
        one_lp.bottomMargin = 450;
        one_lp.leftMargin = 120;
        one_lp.rightMargin = 120;
        one_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        one_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        button_one.setLayoutParams(one_lp);
        button_one.setTextSize(18);
        button_one.setTextColor(Color.parseColor("#FFFFFF"));
        button_one.setText("一键激活");
        //定义按钮背景图片
        int bntColor_one = Color.parseColor("#FFA500");
        GradientDrawable gradientDrawable_one = new GradientDrawable();
        gradientDrawable_one.setColor(bntColor_one);
        gradientDrawable_one.setCornerRadius(15);
        //设置边框颜色
        gradientDrawable_one.setStroke(1, bntColor_one);
        button_one.setBackground(gradientDrawable_one);

        RelativeLayout.LayoutParams two_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 210);
        two_lp.bottomMargin = 150;
        two_lp.leftMargin = 120;
        two_lp.rightMargin = 120;
        two_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        two_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        button_two.setLayoutParams(two_lp);
        button_two.setTextSize(18);
        button_two.setTextColor(Color.parseColor("#FFFFFF"));
        button_two.setText("立即体验");
        //定义按钮背景图片
        int bntColor_two = Color.GRAY;
        GradientDrawable gradientDrawable_two = new GradientDrawable();
        gradientDrawable_two.setColor(bntColor_two);
        gradientDrawable_two.setCornerRadius(15);
        //设置边框颜色
        gradientDrawable_two.setStroke(1, bntColor_two);
        button_two.setBackground(gradientDrawable_two);

        AdRouting.showBannerAd(this, Gravity.BOTTOM);
        AdRouting.showBannerAdTX(this, Gravity.BOTTOM);
        button_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_one.setText("已激活");
                //定义按钮背景图片
                int bntColor_one = Color.GRAY;
                GradientDrawable gradientDrawable_one = new GradientDrawable();
                gradientDrawable_one.setColor(bntColor_one);
                gradientDrawable_one.setCornerRadius(15);
                //设置边框颜色
                gradientDrawable_one.setStroke(1, bntColor_one);
                button_one.setBackground(gradientDrawable_one);
                isClick = true;


                int bntColor_two = Color.parseColor("#FFA500");
                GradientDrawable gradientDrawable_two = new GradientDrawable();
                gradientDrawable_two.setColor(bntColor_two);
                gradientDrawable_two.setCornerRadius(15);
                //设置边框颜色
                gradientDrawable_two.setStroke(1, bntColor_two);
                button_two.setBackground(gradientDrawable_two);
            }
        });
        button_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    Toast.makeText(IndexActivity.this, "请先激活特权", Toast.LENGTH_SHORT).show();
                }

            }
        });

        RelativeLayout rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(layoutParams2);
        rl.setBackgroundResource(R.drawable.tt_black_bg);
        relativeLayout.addView(rl);
        relativeLayout.addView(button_two);
        relativeLayout.addView(button_one);
        showProgressDialog();
    }

    private void shouDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setCancelable(false);
        builder.setMessage("完成任务解锁VIP，永久获得所有特权");
        builder.setPositiveButton("立即获得", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AdRouting.showRewardVideoAd("");
            }
        });
        builder.show();
    }

    private void gotoMainActivity() {
        startActivity(new Intent(IndexActivity.this, Control.MAIN_ACTIVITY));
        finish();
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgress(0);
        progressDialog.setTitle("初始化加速组件");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置样式水平进度条
        progressDialog.setMax(100);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                while (i < 100) {
                    try {
                        Thread.sleep(100);
                        i = i + 5;
                        progressDialog.setProgress(i);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                progressDialog.cancel();
                mHandler.sendEmptyMessage(2);
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
