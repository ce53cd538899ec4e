package com.zalnetor.android.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;

/**
 * 问答发布成功界面
 * Shown after a question is published (and paid for, when it has a bounty). The int extra "id" is
 * the new question's id; the WeChat pay callback opens this screen without it, and then "look"
 * opens the user's own question list instead of the question.
 */
public class QuestionSuccessActivity extends AppCompatActivity implements View.OnClickListener {
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_success);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        id = getIntent().getIntExtra("id", 0);
        findViewById(R.id.ly_back).setOnClickListener(this);
        findViewById(R.id.bt_return).setOnClickListener(this);
        findViewById(R.id.bt_look).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
            case R.id.bt_return:
                finish();
                break;
            case R.id.bt_look:
                Intent intent = new Intent();
                if (id != 0) {
                    intent.setClass(getApplication(), QuestionDetailActivity.class);
                    intent.putExtra("id", id);
                } else {
                    intent.setClass(getApplication(), MyQuestionAnserActivity.class);
                }
                startActivity(intent);
                finish();
                break;
        }
    }
}
