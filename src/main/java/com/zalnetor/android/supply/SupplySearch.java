/*
 * Activity for a search screen. It reads a stored TokenID and picks a search type from the static
 * Data.searchFlag, then sends two asynchronous GET requests to the same endpoint, the second with
 * isHot=1. Each response is parsed into a NameTEext list and bound, on the UI thread, to one of
 * two grids. Tapping a grid entry or submitting the text field starts SupplySearchList with the
 * chosen text under the "name" extra. onCreate must run initData before the other methods, because
 * they use the views and lists it sets up.
 */
package com.zalnetor.android.supply;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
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

public class SupplySearch extends AppCompatActivity {
    private final Data application = new Data();
    /**
     * Read once, when the field is initialized from a new Data instance, before onCreate runs.
     */
    private final String url = application.getUrl();
    /**
     * Null when no login token is stored; string concatenation then puts the literal text "null"
     * into both request URLs.
     */
    private String TokenID;
    private EditText et_search;
    private GridView myGridView,myGridView1;
    private TextView return_all;
    private ArrayList<NameTEext> nameTEext;
    private ArrayList<NameTEext> nameTEext1;
    private MyAdapter myAdapter;
    private MyAdapter myAdapter1;
    private RecyclerView recyclerView;
    /**
     * Fixed once in onCreate and sent as the type query parameter of both requests.
     */
    private String searchtype="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_supply_search);
        StatusBarUtil1.setStatusBarMode(SupplySearch.this,true,R.color.colorBlankTou);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID",null);
        Log.w("SupplySearch","看看这是什么值？" + (TokenID != null));
        // For example, a flag of 1 gives "supplyDemand", 5 gives "problem", and any other value,
        // such as 2, gives "post".
        if(Data.searchFlag == 1){
            searchtype = "supplyDemand";
        }else if(Data.searchFlag == 5){
            searchtype = "problem";
        }else{
            searchtype = "post";
        }
        // Must come first, because searchName and returnIndex attach listeners to views found here
        // and would fail on null fields otherwise.
        initData();
        getSearcgList();
        searchName();
        getHotSearchList();
        returnIndex();
    }

    private void initData() {
        nameTEext = new ArrayList<NameTEext>();
        nameTEext1 = new ArrayList<NameTEext>();
        myGridView = (GridView) findViewById(R.id.myGridView);
        myGridView1 = (GridView) findViewById(R.id.myGridView1);
        et_search=(EditText) findViewById(R.id.et_search);
        return_all=(TextView) findViewById(R.id.return_all);
    }
    private void returnIndex(){
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void searchName(){
        et_search.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter press sends both a down and an up event. Any non-down Enter
                // event is consumed here without searching, so only the down event reaches the
                // launch below and one press opens one result screen.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Either the keyboard's send action or an Enter key-down opens the results. The
                // trimmed text can be empty, and it is still passed on.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent  .KEYCODE_ENTER)) {

                    Intent intent = new Intent(getApplication(), SupplySearchList.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name",et_search.getText().toString().trim());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return true;
                }
                // Returning false leaves other editor actions to their default handling.
                return false;
            }
        });
    }
    private void getSearcgList(){

        // A new client is built for each request, and this client and request are local to this
        // method.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url+"/api/v2/supplyDemand/postSearchList?TokenID=" + TokenID + "&type=" + searchtype)
                .build();
        Call call = okHttpClient.newCall(request);
        // The callback runs off the main thread. Failures are ignored, so the grid simply stays
        // without an adapter.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for parsing.
                String responseData= response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseData);
                    String   status =jsonObject.getString("status");
                    // The status is compared as the string "1". Any other value leaves the grid
                    // empty.
                    if(status.equals("1")){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The field list is replaced with the fastjson parse of the data array.
                        // The adapter is then built on the UI thread, because views may only be
                        // touched there.
                        nameTEext = ((ArrayList<NameTEext>)JSON.parseArray(jsonArray.toString(), NameTEext.class));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSearchApter();
                            }
                        });


                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing status or data key ends up here, and no adapter
                    // is set.
                    e.printStackTrace();
                }

            }
        });
    }

    private void getHotSearchList(){

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url+"/api/v2/supplyDemand/postSearchList?TokenID=" + TokenID + "&type=" + searchtype + "&isHot=1")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData= response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseData);
                    // status is read but not checked for the hot list
                    String   status =jsonObject.getString("status");
                        // Unlike the plain list, this list is bound whatever the status is, as
                        // long as a data array exists.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        nameTEext1 = ((ArrayList<NameTEext>)JSON.parseArray(jsonArray.toString(), NameTEext.class));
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
    private  void setSearchApter(){

        // A new adapter is built over the current list on each call. Each cell shows the item's
        // name and opens the result screen when tapped.
        myAdapter = new MyAdapter<NameTEext>(nameTEext,R.layout.item_search_name_list) {
            @Override
            public void bindView(ViewHolder holder, final NameTEext obj) {
                holder.setText(R.id.tv_name,obj.getName());
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplication(), SupplySearchList.class);
                        Bundle bundle = new Bundle();
                        // Passes the tapped item's name under the same "name" key that the typed
                        // search uses, so SupplySearchList handles both the same way.
                        bundle.putString("name",obj.getName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        myGridView.setAdapter(myAdapter);
    }

    private  void setHotSearchAdapter(){

        // Works the same way as setSearchApter, but uses the hot-term list and binds to the second
        // grid.
        myAdapter1 = new MyAdapter<NameTEext>(nameTEext1,R.layout.item_search_name_list) {
            @Override
            public void bindView(ViewHolder holder, final NameTEext obj) {
                holder.setText(R.id.tv_name,obj.getName());
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplication(), SupplySearchList.class);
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
