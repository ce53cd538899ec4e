/*
 * A region picker for filtering a supply listing: it ends by handing an area code and a display
 * name to SupplyList. onCreate labels the screen with Data.city, loads the top-level region list
 * (parentId 1) into listView, and resolves Data.city through getinfoByArea into cityEntity. That
 * lookup chains into getProcince for the city's children, which fill the grid with an extra "全市"
 * cell. Typing replaces the list with search results; tapping one changes Data.city and reloads
 * the grid. A grid cell or the "全国" toggle sets name and areaCode, which bt_sure sends on. All
 * network replies arrive on OkHttp worker threads, and the views are touched only through
 * runOnUiThread.
 */
package com.zalnetor.android.address;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.City;
import com.zalnetor.android.supply.SupplyList;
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

public class SearchAddress extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    private ImageView fanhui_goods, img_da;
    private TextView tv_choose, tv_city;
    private MyGridView myGridView;
    /**
     * myAdapter holds whichever list adapter was created last by setList or setList1; myAdapter1
     * holds the grid adapter created by setArea.
     */
    private MyAdapter myAdapter,myAdapter1;
    /**
     * city backs listView (top-level regions or search hits); city1 backs the grid (children of
     * the current city).
     */
    private ArrayList<City> city,city1;
    /**
     * The region matching Data.city, filled by getinfoByArea; until then it is a freshly
     * constructed City.
     */
    private City cityEntity;
    private String TokenID;
    private EditText et_search;
    private ListViewForScrollView listView;
    private LinearLayout ly_show;
    private RelativeLayout ly_daguo;
    private Button bt_sure;
    /**
     * index is the highlighted grid position, -1 for none; areaCode is 0 for nationwide, -1 after
     * nationwide is turned off, otherwise an agency id.
     */
    private int index = -1,areaCode;
    private String name;
    /**
     * flag tracks whether the ly_show panel is open; flag1 tracks whether nationwide is selected.
     */
    private boolean flag = false,flag1 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_search_address);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        initView();
        tv_city.setText(Data.city);
        // Both requests run concurrently and write different lists, so their replies may arrive in
        // either order.
        getProcince(1);
        getinfoByArea();
    }

    private void initView() {
        fanhui_goods = findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(this);
        tv_choose = findViewById(R.id.tv_choose);
        tv_choose.setOnClickListener(this);
        city = new ArrayList<>();
        city1 = new ArrayList<>();
        img_da=findViewById(R.id.img_da);
        cityEntity=new City();
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);
        tv_city = findViewById(R.id.tv_city);
        listView = findViewById(R.id.listView);
        ly_show = findViewById(R.id.ly_show);
        myGridView = findViewById(R.id.myGridView);
        ly_daguo = findViewById(R.id.ly_daguo);
        ly_daguo.setOnClickListener(this);
        bt_sure = findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(this);
    }

    /**
     * Top-level list: tapping a region opens ChooseCity with that region's id and closes this
     * screen.
     */
    private void setList() {
        myAdapter = new MyAdapter<City>(city, R.layout.city_list) {
            @Override
            public void bindView(ViewHolder holder, City obj) {
                holder.setText(R.id.tv_name, obj.getName());
            }
        };
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {
                Intent intent=new Intent(getApplication(),ChooseCity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("id",city.get(j).getId());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
        listView.setAdapter(myAdapter);
    }
    /**
     * Search-result list: a tap keeps this screen open, makes the tapped region the current city
     * and re-resolves it, which rebuilds the grid.
     */
    private void setList1() {
        myAdapter = new MyAdapter<City>(city, R.layout.city_list) {
            @Override
            public void bindView(ViewHolder holder, City obj) {
                holder.setText(R.id.tv_name, obj.getName());
            }
        };
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {
                // Data.city is global, so the new city is also what later screens and the next
                // getinfoByArea query use.
                index = -1;
                Data.city=city.get(j).getName();
                tv_city.setText(Data.city);
                getinfoByArea();
            }
        });
        listView.setAdapter(myAdapter);
    }
    /**
     * The grid marks the cell at index with the chosen background and all others with the plain
     * one.
     */
    private void setArea() {
        myAdapter1 = new MyAdapter<City>(city1, R.layout.city_area_list) {
            @Override
            public void bindView(ViewHolder holder, City obj) {
                holder.setText(R.id.bt_name, obj.getName());
                if (index == holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name, R.drawable.city_choose);
                } else {
                    holder.setBackGround(R.id.bt_name, R.drawable.city_choose_no);
                }
            }
        };
        myGridView.setAdapter(myAdapter1);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {
                // Picking a cell clears the nationwide choice, so bt_sure then sends this cell's
                // code.
                index = j;
                flag1=false;
                img_da.setVisibility(View.GONE);
                // The display name joins the city and the cell, e.g. Data.city "A" and cell "B"
                // give "AB".
                name= Data.city+city1.get(j).getName();
                if(city1.get(j).getName().equals("全市")){
                    // The "全市" cell stands for the whole city, so its code is taken from
                    // cityEntity.
                    areaCode=cityEntity.getAgencyId();
                }else {
                    areaCode=city1.get(j).getAgencyId();
                }
                // Rebinds the cells so the highlight moves to the new index.
                myAdapter1.notifyDataSetChanged();
            }
        });
    }
    /**
     * Looks up the region record for Data.city by name; on status "1" it stores it in cityEntity,
     * then loads its children.
     */
    private void getinfoByArea() {
        //1.创建OKHTTPCLENT
        OkHttpClient okHttpClient = new OkHttpClient();
        //2.创建request
        Request request = new Request
                .Builder().url(Data.getInstance().getUrl() + "/api/v2/region/infoByArea?TokenID=" + TokenID + "&area="
                + Data.city).get().build();
        //3.获得Call
        Call call = okHttpClient.newCall(request);
        //4/加入队列(异步请求)
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(),"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    String status=jsonObject.getString("status");
                    if(status.equals("1")){
                        JSONObject data=jsonObject.getJSONObject("data");
                        cityEntity=JSON.parseObject(data.toString(),City.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The child request starts only after cityEntity is set, so the
                                // "全市" cell added later can use its id and agency id.
                                getProcince(cityEntity.getId());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();    // 解析异常的出去
                }
            }
        });
    }
    /**
     * parentId == 1 selects the top-level list; any other parent id fills the grid. The choice
     * depends only on parentId, both when parsing and when binding.
     */
    private void getProcince(int parentId){
        //1.创建OKHTTPCLENT
        OkHttpClient okHttpClient=new OkHttpClient();
        //2.创建request
        Request request=new Request
                .Builder().url(Data.getInstance().getUrl()+"/api/v2/region/list?TokenID="+TokenID+"&parentId="
                +parentId).get().build();
        //3.获得Call
        Call call=okHttpClient.newCall(request);
        //4/加入队列(异步请求)
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(),"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    String status=jsonObject.getString("status");
                    JSONArray data=jsonObject.getJSONArray("data");
                    final ArrayList<City> result = (ArrayList<City>) JSON.parseArray(data.toString(),City.class);

                    if(status.equals("1")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(parentId==1){
                                    city = result;
                                    setList();
                                }else {
                                    city1 = result;
                                    // Appended last, so "全市" is always the final grid cell; it
                                    // carries cityEntity's id and agency id.
                                    city1.add(new City(cityEntity.getId(),cityEntity.getAgencyId(),"全市"));
                                    setArea();
                                }
                            }
                        });

                    }
                }catch (JSONException e) {
                    e.printStackTrace();    // 解析异常的出去
                }
            }
        });
    }
    /**
     * Searches regions by the Uri-encoded text; hits replace city and are shown through setList1.
     */
    private void getSearche(String str){
        //1.创建OKHTTPCLENT
        OkHttpClient okHttpClient=new OkHttpClient();
        //2.创建request
        Request request=new Request
                .Builder().url(Data.getInstance().getUrl()+"/api/v2/region/list?TokenID="+TokenID+"&search="+Uri.encode(str))
                .get().build();
        //3.获得Call
        Call call=okHttpClient.newCall(request);
        //4/加入队列(异步请求)
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Each keystroke starts its own request, so the list shows whichever reply arrives
                // last.
                final String str = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    String status=jsonObject.getString("status");
                    JSONArray data=jsonObject.getJSONArray("data");
                    final ArrayList<City> result = (ArrayList<City>) JSON.parseArray(data.toString(),City.class);
                    if(status.equals("1")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                city = result;
                                setList1();
                            }
                        });
                    }
                }catch (JSONException e) {
                    e.printStackTrace();    // 解析异常的出去
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                // Back opens SupplyList again without extras instead of returning to the previous
                // screen.
                Intent intent = new Intent(getApplicationContext(), SupplyList.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_choose:
                // Each tap flips the panel between shown and hidden.
                flag = !flag;
                if (flag) {
                    ly_show.setVisibility(View.VISIBLE);
                } else {
                    ly_show.setVisibility(View.GONE);
                }
                break;
            case R.id.ly_daguo:
                // Toggling nationwide on clears any grid selection (index -1) and sets code 0 with
                // name "全国". Toggling it off sets code -1 and an empty name.
                flag1 = !flag1;
                if (flag1) {
                    index = -1;
                    name="全国";
                    areaCode=0;
                    if (myAdapter1 != null) {
                        myAdapter1.notifyDataSetChanged();
                    }
                    img_da.setVisibility(View.VISIBLE);
                } else {
                    name="";
                    areaCode=-1;
                    img_da.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_sure:
                // Needs a grid cell or nationwide. Example: pick a cell (index 2), toggle
                // nationwide on (index -1), then off (flag1 false). This leaves index -1 with
                // flag1 false, so the toast shows.
                if(index==-1&&!flag1){
                    Toast.makeText(getApplication(),"请选择其中一个城市或地区",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent1 = new Intent(getApplication(), SupplyList.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("areaCode",areaCode);
                    bundle.putString("name",name);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    finish();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimmed, non-empty text runs a search; cleared text reloads the top-level list, whose
        // taps again lead to ChooseCity.
        if (et_search.getText().toString().trim().length() >= 0 && !et_search.getText().toString().trim().isEmpty()) {
            getSearche(et_search.getText().toString().trim());
        }else {
            getProcince(1);
        }
    }
}
