/*
 * Lets the user pick one entry from a list loaded from the server and hands it back to the caller
 * as an activity result. onCreate picks the title from whether the "name" extra is present, wires
 * the list click, then calls listTags. listTags chooses one of two endpoints, parses the reply
 * into the tags field and posts setTags to the UI thread, which builds the adapter over that list.
 * The click handler reads the same tags field by position, so the field and the adapter's list
 * have to stay the same list.
 */
package com.zalnetor.android.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.supply.TagsByForumNameEntiy;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择标签
 * With the string extra "name" (a supply/demand category such as "出售") it lists that category's
 * varieties; without it, the question tags. A pick returns result code 1300 with the tag name as
 * "name" and the whole TagsByForumNameEntiy (with its child tags) as "forumName".
 */
public class QuestionTagsChooseActivity extends AppCompatActivity {
    /**
     * The caller matches on this code; leaving with back or the header's back button calls no
     * setResult, so the caller gets the cancelled code and no data.
     */
    private static final int RESULT_TAG = 1300;
    private String name;
    private ListView lvTags;
    /**
     * Replaced wholesale by each parsed reply; until a reply arrives no adapter is set, so there
     * is nothing to click.
     */
    private ArrayList<TagsByForumNameEntiy> tags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_tags_choose);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        name = getIntent().getStringExtra("name");
        lvTags = (ListView) findViewById(R.id.lv_tags);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // A null "name" means question-tag mode, which both sets this title and selects the tags
        // endpoint in listTags.
        tvTitle.setText(name == null ? "选择标签" : "选择品种");
        findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Intent intent = new Intent();
                // The position indexes the tags field, which matches the rows because setTags
                // built the adapter from that same list.
                intent.putExtra("name", tags.get(position).getName());
                // Putting the entity itself as an extra compiles only because TagsByForumNameEntiy
                // is Serializable or Parcelable.
                intent.putExtra("forumName", tags.get(position));
                setResult(RESULT_TAG, intent);
                finish();
            }
        });
        listTags();
    }

    private void listTags() {
        // The token is added for both endpoints; only the supply/demand endpoint also gets
        // "forumName", the category passed in.
        GetBuilder builder = OkHttpUtils.get().addParams("TokenID", Utils.getTokenId());
        if (name == null) {
            builder.url(Data.getInstance().getUrl() + "/api/v2/problem/tags");
        } else {
            builder.url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/tagsByForumName")
                    .addParams("forumName", name);
        }
        // The request runs asynchronously, and every toast or view update in the callback is
        // posted with runOnUiThread.
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "加载失败，请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status 1 counts as success; any other status shows the server's
                            // "message". A reply missing "status" or "data" throws JSONException
                            // into the catch below.
                            if (jsonObject.getInt("status") == 1) {
                                // For a reply such as
                                // {"status":1,"data":[{"name":"A"},{"name":"B"}]}, tags becomes a
                                // two-item list and the rows show A then B in that order.
                                tags = (ArrayList<TagsByForumNameEntiy>) JSON.parseArray(jsonObject.getJSONArray("data").toString(), TagsByForumNameEntiy.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setTags();
                                    }
                                });
                            } else {
                                final String message = jsonObject.getString("message");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(getApplication(), message);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged: the list stays empty and no toast
                            // is shown.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setTags() {
        // Each row shows only the tag name in bt_name.
        lvTags.setAdapter(new MyAdapter<TagsByForumNameEntiy>(tags, R.layout.item_question_tag_choose) {
            @Override
            public void bindView(ViewHolder holder, TagsByForumNameEntiy obj) {
                holder.setText(R.id.bt_name, obj.getName());
            }
        });
    }
}
