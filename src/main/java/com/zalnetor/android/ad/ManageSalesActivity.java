/*
 * Shows the server's list of sales point records in pages and lets the user either pick one entry
 * and return it to the caller, or create new entries. The launching Intent's "id" extra picks the
 * mode: nonzero means selection mode, where each row shows a tick image and the save button
 * returns the tapped entry. Zero means the save button opens the new-group dialog. listBoranch
 * loads the first page into adBranchLists and builds the adapter through setMyAdapter, and the
 * load-more listener calls listBoranch(int) to append later pages, with currentPage as the shared
 * counter. A result code of 1100 for request code 1200 reloads the first page.
 */
package com.zalnetor.android.ad;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售网点组
 */
public class ManageSalesActivity extends AppCompatActivity {
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.scrollView)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ly_show)
    LinearLayout ly_show;
    @BindView(R.id.btn_save)
    Button btn_save;
    /**
     * Last requested page number. Refresh and the 1100 reload reset it to 1, load-more raises it,
     * and a failed load of the page it still points to lowers it again.
     */
    private int currentPage = 1;
    /**
     * Carries the selection result under "branch" and also launches ManageGroupActivity from the
     * row edit button and from saveBranch.
     */
    Intent intent = new Intent();
    /**
     * Holds whichever dialog was shown last; every cancel and save handler dismisses through this
     * field, so reassigning it changes which dialog those handlers close.
     */
    private BoxDialog boxDialog;
    private MyAdapter myAdapter;
    /**
     * Position of the last tapped row, -1 before any tap; bindView compares it with each row's
     * position to pick the ticked or unticked image.
     */
    private int index = -1;
    /**
     * Taken from the "id" extra in onCreate; any nonzero value turns on selection mode.
     */
    private int id;
    /**
     * Entry returned on save in selection mode; it stays null until a row is tapped, and save will
     * not finish while it is null.
     */
    private AdBranchListEntiy adBranchListEntiy = null;
    /**
     * First-page rows handed to the adapter; the item click handler reads from it by position.
     */
    private ArrayList<AdBranchListEntiy> adBranchLists = new ArrayList<>();
    private ArrayList<AdBranchListEntiy> adBranchLists1 = new ArrayList<>();
    private ArrayList<AdBranchListEntiy> listBranch = new ArrayList<>();
    private BoxDialog boxDialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sales);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);

        ButterKnife.bind(this);
        // getIntExtra falls back to 0, so a launch without "id" opens in create mode.
        id = getIntent().getIntExtra("id", 0);
        listBranch = (ArrayList<AdBranchListEntiy>) getIntent().getSerializableExtra("adBranchListEntiy");
        // In selection mode the header and save button get selection texts and tv_credit becomes
        // visible, which opens the add dialog.
        if (id != 0) {
            tvFabu.setText("选择销售网点组");
            btn_save.setText("确定销售网点组");
            tvCredit.setVisibility(View.VISIBLE);
        } else {
            btn_save.setText("新建销售网点组");
        }

        // The first page is requested before more() attaches the refresh and load-more listeners.
        listBoranch();
        more();
    }


    @OnClick({R.id.fanhui_goods, R.id.tv_credit, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // In selection mode save returns the tapped entry; otherwise it opens the name
                // dialog for a new group.
                if (id != 0) {
                    if (adBranchListEntiy == null) {
                        ToastUtil.makeText(getApplication(), "请选择销售网点组");
                        return;
                    }
                    intent.putExtra("branch", adBranchListEntiy);
                    // The entry goes back with result code 1700 rather than RESULT_OK.
                    setResult(1700, intent);
                    finish();
                } else {
                    addManageZu();
                }
                break;
            case R.id.fanhui_goods:
                finish();
                break;

            case R.id.tv_credit:
                addDialog();
                break;
        }
    }

    private void more() {
        mRefreshLayout.setEnableRefresh(true); //是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once, before the request is sent, so it never waits for
                // the data.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                listBoranch();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(true);
                // Until the first page has arrived myAdapter is null, so load-more loads page 1
                // again instead of appending, and currentPage is left as it is.
                if (myAdapter == null) {
                    listBoranch();
                    return;
                }
                // With currentPage at 1, the first load-more asks for page 2 and the next one for
                // page 3.
                currentPage++;
                listBoranch(currentPage);
            }
        });
    }


    /**
     * Always asks for page 1 with 10 rows, whatever currentPage holds. It replaces adBranchLists
     * with the parsed "list" array and builds a new adapter. A status other than 1, an error or a
     * parse failure leaves the shown list as it was.
     */
    private void listBoranch() {

        OkHttpUtils
                .get()
                .url(UrlConstants.GETBRANCHLIST)
                .addParams("pageNum", "" + 1)
                .addParams("pageSize", "" + 10)
                .addParams("TokenID", Utils.getTokenId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 1) {
                                adBranchLists = (ArrayList<AdBranchListEntiy>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), AdBranchListEntiy.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setMyAdapter();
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
     * This fetches the given page (10 rows) and appends it to the existing adapter
     * instead of replacing the list.
     */
    private void listBoranch(int page) {
        // Sends the same query as listBoranch() but with the given page number.
        OkHttpUtils
                .get()
                .url(UrlConstants.GETBRANCHLIST)
                .addParams("pageNum", "" + page)
                .addParams("pageSize", "" + 10)
                .addParams("TokenID", Utils.getTokenId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The counter is rolled back only if no later load-more has moved it past
                        // this page. For example, if pages 2 and 3 are both in flight and page 2
                        // fails while currentPage is 3, it stays 3.
                        if (currentPage == page) {
                            currentPage--;
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        // @SneakyThrows lets a JSONException from parsing escape the callback
                        // unchecked instead of being caught here.
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("status") == 1) {
                            runOnUiThread(new Runnable() {
                                @SneakyThrows
                                @Override
                                public void run() {
                                    // The "list" array is parsed on the UI thread and inserted at
                                    // index adBranchLists.size(). After the 10 first-page rows,
                                    // page 2 goes in at index 10.
                                    myAdapter.addAll(adBranchLists.size(), (ArrayList<AdBranchListEntiy>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), AdBranchListEntiy.class));
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Each call creates a new adapter and a new item click listener, so every first-page reload
     * replaces both.
     */
    private void setMyAdapter() {
        myAdapter = new MyAdapter<AdBranchListEntiy>(adBranchLists, R.layout.item_manage_list) {
            @Override
            public void bindView(ViewHolder holder, AdBranchListEntiy obj) {
                // The tick image shows only in selection mode.
                if (id != 0) {
                    holder.setVisibility(R.id.img_choose, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.img_choose, View.GONE);
                }
                // index is not reset when the list reloads, so after a refresh the tick stays at
                // the same row position.
                if (index == holder.getItemPosition()) {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_in);
                } else {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_no);
                }
                // Only rows of type "group" show the ly_show block with name, branch count, store
                // names and an edit button. getType() must not return null here.
                if (obj.getType().equals("group")) {
                    holder.setVisibility(R.id.ly_show, View.VISIBLE);
                    holder.setText(R.id.tv_name, obj.getName() + "(网点组)");
                    holder.setText(R.id.tv_address, "共有" + obj.getBranchNum() + "网点");
                    holder.setText(R.id.tv_address_detail, "店铺名称:" + obj.getStoreNames());
                    holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One shared Intent field is used for the group launches and for the
                            // result. setClass replaces the target, but extras put earlier stay on
                            // it, so adding a sales point starts with an Intent of its own.
                            intent.setClass(getApplication(), ManageGroupActivity.class);
                            // Passes the group's id and name with request code 1200, so a 1100
                            // result from ManageGroupActivity reloads the list.
                            intent.putExtra("groupId", obj.getId());
                            intent.putExtra("title", obj.getName());
                            startActivityForResult(intent, 1200);
                        }
                    });

                } else {
                    holder.setVisibility(R.id.ly_show, View.GONE);
                }

            }
        };
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes adBranchLists, so that list must still match the rows the
                // adapter shows.
                index = position;
                if (index == position) {
                    adBranchListEntiy = adBranchLists.get(position);
                } else {
                    adBranchListEntiy = null;
                }
                // Redraws every row so the old tick clears and the new one shows.
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Bottom dialog with cancel, add-group and add-sales-point choices; each choice dismisses it
     * first.
     */
    private void addDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_manage, null, false);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_addZu = view.findViewById(R.id.tv_add_zu);
        TextView tv_addWang = view.findViewById(R.id.tv_add_wang);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });
        tv_addZu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss must come before addManageZu, because addManageZu overwrites boxDialog
                // with the new centre dialog; in the other order the new dialog would be the one
                // closed.
                boxDialog.dismiss();
                addManageZu();
            }
        });
        tv_addWang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
                // A fresh Intent with request code 1200, so a 1100 result from
                // AddManageSalesActivity also reloads the list.
                startActivityForResult(new Intent(getApplication(), AddManageSalesActivity.class), 1200);
            }
        });
        boxDialog = new BoxDialog(this, view, BoxDialog.LocationView.BOTTOM);
        boxDialog.setCancelable(true);
        boxDialog.setCanceledOnTouchOutside(true);
        boxDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1200 paired with result 1100 reloads the list; any other result, including
        // RESULT_CANCELED from pressing back, keeps the current rows.
        if (requestCode == 1200 && resultCode == 1100) {
            currentPage = 1;
            listBoranch();
        }
    }

    /**
     * Centre dialog asking for a group name; saving sends it through saveBranch.
     */
    private void addManageZu() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_manage_zu, null, false);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        EditText et_name = view.findViewById(R.id.et_name);
        TextView tv_save = view.findViewById(R.id.tv_save);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If Utils.checkFalseEmpty rejects the trimmed name, a toast shows and the dialog
                // stays open. Otherwise the request is sent and the dialog closes without waiting
                // for the reply.
                if (!Utils.checkFalseEmpty(et_name.getText().toString().trim())) {
                    ToastUtil.makeText(getApplication(), "网点组名称不能为空");
                } else {
                    saveBranch(et_name.getText().toString().trim());
                    boxDialog.dismiss();
                }
            }
        });
        boxDialog = new BoxDialog(this, view, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(true);
        boxDialog.setCanceledOnTouchOutside(true);
        boxDialog.show();
    }

    /**
     * Posts {"name": name, "type": "group"} as a JSON body, with TokenID as a query parameter.
     */
    private void saveBranch(String name) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("type", "group");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // enqueue calls back on an OkHttp background thread, which is why both outcomes go through
        // runOnUiThread before showing toasts or starting activities.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(json));

        Request request = new Request.Builder()
                .url(UrlConstants.SAVEBRANCH + "?TokenID=" + Utils.getTokenId())
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(), "服务器繁忙");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in responseText.
                String responseText = response.body().string();
                try {
                    JSONObject jo1 = new JSONObject(responseText);
                    // getString turns a numeric 1 into "1", so the check below accepts the status
                    // as a number or as a string. A missing "status" or "message" throws
                    // JSONException, which is only printed.
                    String status = jo1.getString("status");
                    String message = jo1.getString("message");
                    // If "data" is missing or not an object, data is null. The status is still
                    // checked, so the message toast appears in that case.
                    JSONObject data = jo1.optJSONObject("data");
                    Log.e("成功了", String.valueOf(data));
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @SneakyThrows
                            @Override
                            public void run() {
                                // Opens the new group's screen with the "name" and "id" from
                                // "data", using request code 1200 so a 1100 result reloads this
                                // list.
                                intent.setClass(getApplication(), ManageGroupActivity.class);
                                intent.putExtra("title", data.getString("name"));
                                intent.putExtra("groupId", data.getInt("id"));
                                startActivityForResult(intent, 1200);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A status other than "1" shows the server's message text.
                                ToastUtil.makeText(getApplication(), message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
