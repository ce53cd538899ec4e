/*
 * Lets the user pick one forum from a grid loaded from the server and sends the chosen name and id
 * back to the calling activity with result code 2. onCreate finds the views, starts an
 * asynchronous fetch of /api/v2/forum/selectAll and wires the submit button. The fetch callback
 * parses the data array on OkHttp's background thread and posts setTitle to the UI thread, which
 * builds the adapter. The fields name and fid are filled from the selected item and read by the
 * submit handler, so they link the grid to the result.
 */
package com.zalnetor.android.supply;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;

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

public class TitleActivity extends AppCompatActivity {

    private MyGridView myGridView;
    private ArrayList<NameTEext> nameTEexts;
    private MyAdapter myAdapter;
    /**
     * Position of the highlighted grid item. It starts at 0, so the first item is selected, and
     * name and fid are taken from it once the list loads.
     */
    private int index = 0;
    private ImageView fanhui_goods;
    private Button bt_sumbitl;
    private String name;
    private int fid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        initView();
        // listSelectAll only queues the request, so enter() wires the submit button before any
        // data arrives; a tap before loading finishes returns a null name and an id of "0".
        listSelectAll();
        enter();
    }
    private void initView()
    {
        nameTEexts = new ArrayList<>();
        myGridView = findViewById(R.id.myGridView);
        fanhui_goods = findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The back arrow returns the same result code 2 as submit, but with no extras, so
                // the caller can tell the two apart only by whether "name" is present.
                TitleActivity.this.setResult(2,intent);
                finish();
            }
        });
        bt_sumbitl = findViewById(R.id.bt_sumbit);

    }
    private void setTitle()
    {
        myAdapter = new MyAdapter<NameTEext>(nameTEexts,R.layout.release_list) {
            @Override
            public void bindView(ViewHolder holder, NameTEext nameTEext) {
                holder.setText(R.id.bt_name, nameTEext.getfName());
                // The item at index gets the selected background and white text, and every other
                // item gets grey text; tapping an item moves index and notifyDataSetChanged
                // rebinds all cells, so exactly one cell looks selected.
                if (index == holder.getItemPosition())
                {
                    holder.setBackGround(R.id.bt_name,R.drawable.releae_in);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FFFFFFFF"));
                }
                else
                {
                    holder.setBackGround(R.id.bt_name,R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name,Color.parseColor("#FF999999"));
                }
            }
        };
        myGridView.setAdapter(myAdapter);
        // This preselects the item at index (0 on first load) so submit has a value without a tap;
        // an empty list leaves name null and fid 0.
        if (!nameTEexts.isEmpty()) {
            name = nameTEexts.get(index).getfName();
            fid = nameTEexts.get(index).getfId();
        }
        // The click listener keeps name and fid in step with the highlighted cell, e.g. tapping
        // position 3 copies that item's name and id.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;

                name = nameTEexts.get(position).getfName();
                fid = nameTEexts.get(position).getfId();
                myAdapter.notifyDataSetChanged();
            }
        });
    }
    private void listSelectAll()
    {
        OkHttpClient client=new OkHttpClient();
        // The base URL comes from the shared Data singleton, and the path is appended to it.
        Request request = new Request.Builder().url(Data.getInstance().getUrl() + "/api/v2/forum/selectAll").get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // This runs on OkHttp's worker thread, so the views are not touched here; only the
                // setTitle call is posted to the UI thread.
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    // Only status "1" fills the grid; other statuses, network failures and JSON
                    // errors leave it empty with no message to the user.
                    if (status.equals("1"))
                    {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // The list field is replaced before setTitle runs, and setTitle builds its
                        // adapter from this new list.
                        nameTEexts = (ArrayList<NameTEext>) JSON.parseArray(data.toString(), NameTEext.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setTitle();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    private void enter()
    {
        bt_sumbitl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("name",name);
                // The id travels as a string extra, so fid 12 arrives as "12" and the caller must
                // parse it.
                intent.putExtra("id",String.valueOf(fid));
                System.out.println("二分法我看那份返回"+fid);
                TitleActivity.this.setResult(2,intent);
                finish();
            }
        });
    }
}
