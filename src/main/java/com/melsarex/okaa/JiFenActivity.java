/*
 * Shows the logged-in user's level screen: avatar, current level, a level selector, and a circular
 * bar with the points still needed for the next level. All values are read from clApp's login info
 * and compared against the fixed thresholds in scoreLevelArray. The computed scores are kept in
 * fields, but they are only used within initView.
 */
package com.melsarex.okaa;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.widget.LevelView;
import com.melsarex.okaa.widget.progressbar.CircleProgressBar;

public class JiFenActivity extends TitleBarActivity {
    @InjectView(R.id.iv_user)
    ImageView ivUser;
    @InjectView(R.id.tv_level)
    TextView tvLevel;
    @InjectView(R.id.tv_next_level)
    TextView tvNextLevel;
    @InjectView(R.id.cpb_works)
    CircleProgressBar cpbWorks;
    @InjectView(R.id.tv_works)
    TextView tvWorks;
    @InjectView(R.id.cpb_need_day)
    CircleProgressBar cpbNeedDay;
    @InjectView(R.id.tv_need_day)
    TextView tvNeedDay;
    @InjectView(R.id.lv_level)
    LevelView lvLevel;
    private int level = 0;
    /**
     * Minimum total score for each level, indexed by level number: level 0 starts at 0, level 1 at
     * 3000, and so on up to level 7 at 500000.
     */
    private int[] scoreLevelArray = {0, 3000, 7000, 20000, 50000, 130000, 200000, 500000};
    private int levelTScore;//每个等级的,需要的总分
    private int leveaTScore;//离下一个等级,还需要的分数
    private int percentScore;//现在的分-起始的分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_jifen_layout);
        ButterKnife.inject(this);

    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.mine_level);
        tvFunction.setVisibility(View.INVISIBLE);
        // The avatar is loaded only when a head URL is present; otherwise ivUser keeps whatever
        // image the layout gives it.
        if (clApp.getApplicationLoginInfo().getHeadUrl() != null && !TextUtils.isEmpty(clApp.getApplicationLoginInfo().getHeadUrl())) {
            Log.i("HeadUrl", clApp.getApplicationLoginInfo().getHeadUrl());
            mImageLoader.displayImage(clApp.getApplicationLoginInfo().getHeadUrl(), ivUser, Options.getListCirCleOptions());

        }
        lvLevel.setSelectLevel(clApp.getApplicationLoginInfo().getLevel());

        tvLevel.setText("LV " + clApp.getApplicationLoginInfo().getLevel());

        // Levels 0 to 6 have a higher threshold to aim for; level 7, the last index of the array,
        // takes the else branch.
        if (clApp.getApplicationLoginInfo().getLevel() < scoreLevelArray.length - 1) {
            int nextLevel = clApp.getApplicationLoginInfo().getLevel() + 1;
            // Worked example: level 2 with score 10000 gives nextLevel 3, levelTScore 20000 - 7000
            // = 13000, leveaTScore 20000 - 10000 = 10000, and percentScore 10000 - 7000 = 3000.
            levelTScore = scoreLevelArray[nextLevel] - scoreLevelArray[clApp.getApplicationLoginInfo().getLevel()];
            Log.i("levelTScore", "" + scoreLevelArray[nextLevel]);
            Log.i("score", "" + clApp.getApplicationLoginInfo().getScore());

            leveaTScore = scoreLevelArray[nextLevel] - clApp.getApplicationLoginInfo().getScore();
            percentScore = clApp.getApplicationLoginInfo().getScore() - scoreLevelArray[clApp.getApplicationLoginInfo().getLevel()];
            Log.i("levea TScore", "" + leveaTScore);
            tvNextLevel.setText("LV " + nextLevel);
            tvNeedDay.setVisibility(View.VISIBLE);
            tvNeedDay.setText(getString(R.string.has_need) + leveaTScore + getString(R.string.point));
            // The division is done in float and then truncated, so 3000 * 100 / 13000 = 23.07 sets
            // the bar to 23.
            cpbNeedDay.setProgress((int) ((float) percentScore * 100 / (float) levelTScore));
        } else {
            // At the top level the next label is fixed to LV 7, the bar is set full, and tvNeedDay
            // shows the full-level message instead of a points count.
            tvNextLevel.setText("LV 7");
            tvNeedDay.setText(R.string.you_have_full_level);
            cpbNeedDay.setProgress(100);
        }


    }

    /**
     * This screen has no title-bar action; tvFunction is hidden in initView.
     */
    @Override
    public void setTvFunction() {

    }
}
