/*
 * Shows a grid of past search terms and opens SearchGoods with a search term, passed under the
 * "name" extra, whether the user types it and presses send or enter, or taps an entry in either
 * grid. onCreate reads the login token, finds the views, and then starts an asynchronous OkHttp
 * request. Its JSON response is parsed with fastjson into NameTEext objects on the network thread,
 * and the grid adapter is built back on the UI thread. getHotSearchList and setHotSearchAdapter
 * fill the second grid the same way from their own list field. The return button just finishes the
 * activity.
 */
package com.zalnetor.android.classification;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//搜索历史
public class SearchList extends AppCompatActivity {
    /**
     * myGridView is filled from nameTEext by setSearchApter, and myGridView1 from nameTEext1 by
     * setHotSearchAdapter.
     */
    private MyGridView myGridView,myGridView1;
    /**
     * Field initializers run in declaration order, so application exists before url reads it, and
     * the base URL is fixed once the activity object is constructed.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    /**
     * nameTEext starts as an empty list in initData and is replaced as a whole by each parsed
     * response; nameTEext1 stays null until a hot-search response arrives.
     */
    private ArrayList<NameTEext> nameTEext,nameTEext1;//搜索历史
    private EditText et_search;
    /**
     * Null when no token is stored under "loginToken"; string concatenation then puts the text
     * "null" into the request URL.
     */
    private String TokenID;
    private MyAdapter myAdapter,myAdapter1;
    private TextView return_all;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_search_list);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);



        // Read before the request is built, because getSearcgList puts it into the query string.
        TokenID = getSharedPreferences("loginToken", MODE_PRIVATE).getString("TokenID",null);
        // Must run before the calls below, since they all use the views that initData looks up.
        initData();
        // Only the history list is requested here, so myGridView1 stays empty unless
        // getHotSearchList is called.
        getSearcgList();

        searchName();

        returnIndex();
    }

    private void initData() {
        nameTEext = new ArrayList<>();
        myGridView  = findViewById(R.id.myGridView);
        myGridView1  = findViewById(R.id.myGridView1);

        et_search  = findViewById(R.id.et_search);

        return_all = findViewById(R.id.return_all);
    }
    //返回首页
    private void returnIndex(){
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //商品搜索
    private void searchName(){
        TextView.OnEditorActionListener OnEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null KeyEvent, so the null check comes before
                // reading the key code; the hardware or soft Enter key takes the second branch.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 点击键盘的发送按钮以及回车键
                    Intent intent = new Intent(SearchList.this, SearchGoods.class);
                    Bundle bundle = new Bundle();
                    // The text is trimmed, so a blank box still opens SearchGoods, with an empty
                    // name.
                    bundle.putString("name",et_search.getText().toString().trim());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Returning true consumes the action; false leaves other actions to the
                    // default handling.
                    return true;
                }
                return false;
            }
        };
        et_search.setOnEditorActionListener(OnEditorActionListener);
    }
    //获取热搜历史
    private void getSearcgList(){
        // A new client is created for each request.
        OkHttpClient okHttpClient = new OkHttpClient();
        // TokenID, pageNum and pageSize are appended to the path as plain strings.
        final Request request = new Request.Builder().get().url(url+"/api/v2/goods/goodsSearchList?TokenID="+TokenID+"&pageNum="+application.getPageNum()+"&pageSize="+application.getPageSize())
                .build();
        // enqueue calls back on an OkHttp worker thread, so the toast and the adapter work are
        // posted with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SearchList.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String status = jsonObject.getString("status");
                    // Any status other than "1" leaves the grid as it was and shows no message.
                    if (status.equals("1")){
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // The field is assigned on the network thread, and setSearchApter reads it
                        // later on the UI thread through the posted Runnable.
                        nameTEext = (ArrayList<NameTEext>) JSON.parseArray(jsonArray.toString(),NameTEext.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSearchApter();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "status" or "list" key only prints the trace,
                    // and the grid stays empty.
                    e.printStackTrace();
                }
            }
        });
    }
    //获取热搜历史
    private void getHotSearchList(){
        // Same endpoint and paging as getSearcgList, but the result goes to nameTEext1, and a
        // network failure shows nothing.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url+"/api/v2/goods/goodsSearchList?TokenID="+TokenID+"&pageNum="+application.getPageNum()+"&pageSize="+application.getPageSize())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String status = jsonObject.getString("status");
                    // "list" is read whatever the status; if it is missing, a JSONException is
                    // thrown and caught below.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    nameTEext1 = (ArrayList<NameTEext>) JSON.parseArray(jsonArray.toString(),NameTEext.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setHotSearchAdapter();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //搜索历史列表
    private void setSearchApter(){
        // A new adapter is built on each response; each row shows the term and opens SearchGoods
        // with that row's name when tapped.
        myAdapter = new MyAdapter<NameTEext>(nameTEext,R.layout.search_history_list) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.tv_name,obj.getName());
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchList.this, SearchGoods.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name",obj.getName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        // Setting the adapter replaces any earlier one on this grid.
        myGridView.setAdapter(myAdapter);

    }

    //热搜列表
    private void setHotSearchAdapter(){
        // Uses the same row layout as the history grid, so both grids look alike.
        myAdapter1 = new MyAdapter<NameTEext>(nameTEext1,R.layout.search_history_list) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.tv_name,obj.getName());
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchList.this, SearchGoods.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name",obj.getName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        myGridView1.setAdapter(myAdapter1);

    }



}
