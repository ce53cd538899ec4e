/*
 * Lets the user choose a region and returns it to the caller. On start it loads the top-level list
 * (parent id 1), and through infoByAreaCode it resolves the current area, whose children fill the
 * grid. Tapping a list row opens ChooseCity under request 1200, and a 1100 reply reloads the grid
 * and records the name, area code and parent text. Grid taps and the nationwide toggle set the
 * shared fields index, name and areaCode, and the confirm button returns them under result code
 * 1100. Network replies arrive off the main thread and swap lists only inside runOnUiThread.
 */
package com.zalnetor.android.ad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.address.ChooseCity;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.pojo.City;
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

/**
 * 城市、地区选择
 */
public class AddressListActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    /**
     * Login token from the loginToken preferences, sent as a query parameter on both requests.
     * When it is absent it is null, and string concatenation then writes the text null into the
     * URL.
     */
    private String TokenID;
    private ObservableScrollView scrollView;
    private ImageView fanhui_goods;
    private EditText et_search;
    private ListViewForScrollView listView;
    private MyGridView myGridView;
    private MyAdapter myAdapter;
    private MyAdapter myAdapter1;
    private TextView tv_choose, tv_city;
    /**
     * -1 means no grid cell is highlighted; confirm accepts that only while nationwide mode
     * (flag1) is on.
     */
    private int index = -1;//选中的区域位置
    /**
     * Visibility state of ly_show, flipped by each tv_choose tap.
     */
    private boolean flag = false;
    /**
     * True while nationwide is chosen. A grid tap clears it and nationwide mode resets index to
     * -1, so it and a valid index are never both set.
     */
    private boolean flag1 = false;
    /**
     * Top-level rows behind listView, replaced whole by the parent-id-1 response.
     */
    private ArrayList<City> city;
    /**
     * Grid entries behind myGridView, including the appended 全市 entry.
     */
    private ArrayList<City> city1;
    private LinearLayout ly_show;
    private ImageView img_da;
    private RelativeLayout ly_daguo;
    /**
     * Current area from infoByAreaCode, or the placeholder from initView until that reply arrives;
     * its id and agency id go into the appended 全市 entry.
     */
    private City cityEntity;
    private String name;
    private Button bt_sure;
    /**
     * Value returned on confirm: a cell's agency id, areaCode1 for 全市, 0 for nationwide, or -1
     * after nationwide is turned off.
     */
    private int areaCode;
    /**
     * Area code returned by ChooseCity (0 if the extra is missing), used as the code of the 全市
     * choice.
     */
    private int areaCode1;
    /**
     * Read from the flag extra; a non-zero value makes confirm return one combined procince string
     * instead of name.
     */
    private int flagChoose = 0;
    /**
     * Filled from ChooseCity's procince extra and placed first in the combined string.
     */
    private String parent = "";//上级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);
        flagChoose = getIntent().getIntExtra("flag", 0);
        // initView must run first because the next line uses tv_city.
        initView();
        tv_city.setText(Data.city);
        // Two independent requests start here: parent id 1 fills the list, and the area lookup
        // then loads the grid. They may finish in either order.
        getProcince(1);
        getinfoByArea();
    }

    /**
     * Binds views and listeners and creates the empty lists and the placeholder City, so later
     * code and callbacks find them non-null before any response.
     */
    private void initView() {
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        fanhui_goods = findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(this);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        tv_choose.setOnClickListener(this);
        city = new ArrayList<>();
        city1 = new ArrayList<>();
        img_da = findViewById(R.id.img_da);
        cityEntity = new City();
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);
        tv_city = findViewById(R.id.tv_city);
        listView = (ListViewForScrollView) findViewById(R.id.listView);
        ly_show = findViewById(R.id.ly_show);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        ly_daguo = findViewById(R.id.ly_daguo);
        ly_daguo.setOnClickListener(this);
        bt_sure = findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(this);
    }

    /**
     * 省市区
     */
    private void setList() {
        // A new adapter is built over the current city reference instead of notifying the old one,
        // so this must run after city is reassigned.
        myAdapter = new MyAdapter<City>(city, R.layout.city_list) {
            @Override
            public void bindView(ViewHolder holder, City obj) {
                holder.setText(R.id.tv_name, obj.getName());
            }
        };
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's id and name go to ChooseCity; its reply under request 1200 is handled
                // in onActivityResult.
                Intent outIntent = new Intent(getApplication(), ChooseCity.class);
                outIntent.putExtra("id", city.get(position).getId());
                outIntent.putExtra("name", city.get(position).getName());
                startActivityForResult(outIntent, 1200);
            }
        });
        listView.setAdapter(myAdapter);
    }

    /**
     * 城市列表，点击直接切换当前城市
     */
    private void setList1() {
        // Same binding as setList, but a row tap changes the global Data.city, updates the header
        // and re-resolves the area, which reloads the grid.
        myAdapter = new MyAdapter<City>(city, R.layout.city_list) {
            @Override
            public void bindView(ViewHolder holder, City obj) {
                holder.setText(R.id.tv_name, obj.getName());
            }
        };
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Data.city = city.get(position).getName();
                tv_city.setText(Data.city);
                getinfoByArea();
            }
        });
        listView.setAdapter(myAdapter);
    }

    /**
     * 区域
     */
    private void setArea() {
        myAdapter1 = new MyAdapter<City>(city1, R.layout.city_area_list) {
            @Override
            public void bindView(ViewHolder holder, City obj) {
                holder.setText(R.id.bt_name, obj.getName());
                // Only the cell at index gets the chosen background, so a changed index shows only
                // after notifyDataSetChanged.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grid tap ends nationwide mode and records the chosen cell.
                index = position;
                flag1 = false;
                img_da.setVisibility(View.GONE);
                name = city1.get(position).getName();
                // 全市 is the entry getProcince appends, and it returns ChooseCity's code rather
                // than its own. For example, with areaCode1 at 5, 全市 returns 5, while a cell with
                // agency id 12 returns 12.
                if (city1.get(position).getName().equals("全市")) {
                    areaCode = areaCode1;
                } else {
                    areaCode = city1.get(position).getAgencyId();
                }
                // When Data.isAddressDetile is 1, the tapped area's children are requested; they
                // replace the grid only if there are at least two of them.
                if (Data.isAddressDetile == 1) {
                    getProcince(city1.get(position).getId());
                }
                myAdapter1.notifyDataSetChanged();
            }
        });
    }

    /**
     * 通过区域编码查询地区信息
     */
    private void getinfoByArea() {
        // Resolves Data.areaCodeA into cityEntity and then loads that entity's children into the
        // grid. A failed call or a status other than 1 leaves the grid unchanged.
        OkHttpClient okHttpClient = new OkHttpClient();
        //创建一个Request
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/region/infoByAreaCode?TokenID=" + TokenID + "&areaCode=" + Data.areaCodeA).get()
                .build();
        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp's body string can be read only once; it is read here on the callback
                // thread.
                final String result = response.body().string();
                try {
                    JSONObject JsonObj = new JSONObject(result);
                    String status = JsonObj.getString("status");
                    if (status.equals("1")) {
                        JSONObject jsonObject = JsonObj.getJSONObject("data");
                        cityEntity = JSON.parseObject(jsonObject.toString(), City.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // cityEntity is set before this call because the getProcince reply
                                // builds its 全市 entry from it.
                                getProcince(cityEntity.getId());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取下级地区列表
     */
    private void getProcince(int parentId) {
        // Loads the children of parentId. Id 1 is the top level: its result replaces city and
        // rebuilds the list. For any other id a 全市 entry is appended, and the grid is replaced
        // only if the list then has more than two entries. For example, 2 districts become 3 and
        // are shown, while 1 becomes 2 and the old grid stays.
        OkHttpClient okHttpClient = new OkHttpClient();
        //创建一个Request
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/region/list?TokenID=" + TokenID + "&parentId=" + parentId).get()
                .build();
        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs off the main thread; the list fields are swapped on the UI thread, just
                // before their adapter is rebuilt.
                final String result = response.body().string();
                try {
                    JSONObject JsonObj = new JSONObject(result);
                    String status = JsonObj.getString("status");
                    // data is read as an array before status is checked, so a reply whose data is
                    // not an array ends in JSONException and is only logged.
                    JSONArray jsonArray = JsonObj.getJSONArray("data");
                    final ArrayList<City> list = (ArrayList<City>) JSON.parseArray(jsonArray.toString(), City.class);
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (parentId == 1) {
                                    city = list;
                                    setList();
                                } else {
                                    // cityEntity is read when this runs, so it holds whatever the
                                    // area lookup last stored.
                                    list.add(new City(cityEntity.getId(),cityEntity.getAgencyId() ,"全市"));
                                    if (list.size() > 2) {
                                        city1 = list;
                                        setArea();
                                    }
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_goods://返回
                finish();
                break;
            case R.id.tv_choose://省市区

                // Each tap flips flag and shows or hides ly_show to match.
                flag = !flag;
                if (flag) {
                    ly_show.setVisibility(View.VISIBLE);
                } else {
                    ly_show.setVisibility(View.GONE);
                }
                break;
            case R.id.ly_daguo://全国
                // Toggles nationwide. Turning it on clears the highlight (index -1) and sets code
                // 0. Turning it off sets an empty name and code -1; index is still -1 then, so
                // confirm asks for a choice.
                flag1 = !flag1;
                if (flag1) {
                    index = -1;
                    name = "全国";
                    areaCode = 0;
                    // myAdapter1 is null until the first setArea.
                    if (myAdapter1 != null) {
                        myAdapter1.notifyDataSetChanged();
                    }
                    img_da.setVisibility(View.VISIBLE);
                } else {
                    name = "";
                    areaCode = -1;
                    img_da.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_sure://确认
                // Confirm needs either a grid cell or nationwide mode.
                if (index == -1 && !flag1) {
                    Toast.makeText(getApplication(), "请选择其中一个城市或地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent outIntent = new Intent();
                // For example, parent A, header B and name C give A B C; while parent is still
                // empty, the string starts with a space.
                if (flagChoose != 0) {
                    outIntent.putExtra("procince", parent + " " + tv_city.getText().toString() + " " + name);
                } else {
                    outIntent.putExtra("name", name);
                }
                outIntent.putExtra("areaCode", areaCode);
                // 1100 is also the code onActivityResult accepts from ChooseCity.
                setResult(1100, outIntent);
                finish();
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reloads the top-level list whenever the trimmed search text is empty; non-empty text
        // sends no request.
        if (et_search.getText().toString().trim().length() < 0 || et_search.getText().toString().trim().isEmpty()) {
            getProcince(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a ChooseCity reply with code 1100. It scrolls up, clears the grid selection
        // and loads the returned id's children; the id defaults to 1, which reloads the top-level
        // list instead. It then stores the name, area code and parent text for confirm.
        if (requestCode == 1200) {
            if (resultCode == 1100) {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                index = -1;
                getProcince(data.getIntExtra("id", 1));
                tv_city.setText(data.getStringExtra("name"));
                areaCode1 = data.getIntExtra("areaCode", 0);
                parent = data.getStringExtra("procince");
            }
        }
    }
}
