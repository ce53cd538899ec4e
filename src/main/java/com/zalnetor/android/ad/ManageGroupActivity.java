/*
 * Shows the branches that belong to one branch group, whose id and title arrive as the intent
 * extras "groupId" and "title". The first page of 10 is fetched from GETBRANCHLIST into
 * adBranchLists and shown through a new MyAdapter, and load-more appends later pages through that
 * same adapter. Each network callback hands its UI work to runOnUiThread. Child screens (add
 * branch, edit branch, pick area) are all started with request code 1200, and a result code of
 * 1100 triggers a reload of page one. Deleting posts the group id to DELETEBRANCH, then returns
 * 1100 to this screen's caller and finishes.
 */
package com.zalnetor.android.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zalnetor.android.Data;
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

import java.util.ArrayList;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.json.JSONObject;

public class ManageGroupActivity extends AppCompatActivity {
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ly_address)
    LinearLayout lyAddress;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Page number last requested by load-more; pull-to-refresh resets it to 1, while the
     * first-page fetch always sends page 1 without reading it.
     */
    private int currentPage = 1;
    private MyAdapter myAdapter;
    private BoxDialog boxDialog, boxDialog1;
    /**
     * One Intent instance is reused by the area button and the row edit buttons for the child
     * screens they launch; adding a branch starts with a new Intent.
     */
    Intent intent = new Intent();
    /**
     * 网点组ID
     */
    private int groupId;
    /**
     * Holds the list parsed from the latest first-page response; the adapter is built over it, and
     * its size is the insert position used when a later page is appended.
     */
    private ArrayList<AdBranchListEntiy> adBranchLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_group);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        ButterKnife.bind(this);
        // Falls back to 0 when the extra is missing, and that value is then sent as-is in both the
        // list and delete requests.
        groupId = getIntent().getIntExtra("groupId", 0);
        // If "title" is absent, string concatenation turns the null into the text "null" in front
        // of the suffix.
        tvFabu.setText(getIntent().getStringExtra("title") + "(网点组)");
        // Loads page one before the refresh listeners exist, so the adapter is normally already
        // there when load-more first fires.
        listBoranch();
        more();

    }

    @OnClick({R.id.fanhui_goods, R.id.tv_delete, R.id.btn_save, R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.tv_delete:
                deleteDialog();
                break;
            case R.id.btn_save:
                //添加新网点
                intent = new Intent();
                intent.setClass(getApplication(), AddManageSalesActivity.class);
                intent.putExtra("groupId", groupId);
                // Passes this group's title to the add screen under the key "name".
                intent.putExtra("name",getIntent().getStringExtra("title"));
                startActivityForResult(intent, 1200);
                break;
            case R.id.tv_address:
                //添加区域
                Data.isAddressDetile = 1;
                intent.setClass(getApplication(), AddressListActivity.class);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, 1200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add-branch and the area screens use request 1200, so either one returning 1100
        // updates the area text from the "procince" extra and reloads page one.
        if (requestCode == 1200 && resultCode == 1100) {
            tvAddress.setText(data.getStringExtra("procince"));
            currentPage = 1;
           listBoranch();
        }
    }

    /**
     * 删除确认框
     */
    private void deleteDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.prompt_dialog, null, false);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_content.setText("是否删除全部网点？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs asynchronously; the dialog closes at once, and the activity
                // finishes only if the server later answers status 1.
                deleteBranch();
                boxDialog.dismiss();
            }
        });
        boxDialog = new BoxDialog(this, view, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(true);
        boxDialog.setCanceledOnTouchOutside(true);
        boxDialog.show();
    }

    private void more() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh indicator before the request is sent, then reloads page one,
                // which rebuilds the adapter and drops any appended pages.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
               listBoranch();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(true);
                if (myAdapter == null) {
                    listBoranch();
                    return;
                }
                // For example, after the first page the first load-more moves currentPage from 1
                // to 2 and requests pageNum=2 with pageSize 10.
                currentPage++;
                listBoranch(currentPage);
            }
        });
    }

    /**
     * 获取网点列表
     */
    private void listBoranch() {
        // Sends pageNum 1, pageSize 10, the group id and the token; onError is empty, so a failed
        // request leaves the list unchanged without a message.
        OkHttpUtils.get().url(UrlConstants.GETBRANCHLIST).addParams("pageNum", "1").addParams("pageSize", "10").addParams("groupId", "" + groupId).addParams("TokenID", Utils.getTokenId()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                // @SneakyThrows lets the checked JSONException from parsing escape without a
                // throws clause; any status other than 1 is ignored.
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                if (status == 1) {
                    // Replaces the list reference with the parsed "list" array; the adapter built
                    // next takes this new list.
                    adBranchLists = (ArrayList<AdBranchListEntiy>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), AdBranchListEntiy.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Adapter creation and setAdapter happen on the UI thread.
                            setMyAdapter();
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取网点列表（分页加载）
     */
    private void listBoranch(int pageNum) {
        OkHttpUtils.get().url(UrlConstants.GETBRANCHLIST).addParams("pageNum", "" + pageNum).addParams("pageSize", "10").addParams("groupId", "" + groupId).addParams("TokenID", Utils.getTokenId()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPage == pageNum) {
                            currentPage = pageNum - 1;
                        }
                        ToastUtil.makeText(getApplication(), "加载失败");
                    }
                });
            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                if (status == 1) {
                    runOnUiThread(new Runnable() {
                        @SneakyThrows
                        @Override
                        public void run() {
                            // Needs myAdapter from an earlier first-page response; the array is
                            // parsed inside run, so a JSON error from it is thrown on the UI
                            // thread.
                            myAdapter.addAll(adBranchLists.size(), (ArrayList<AdBranchListEntiy>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), AdBranchListEntiy.class));
                        }
                    });
                }
            }
        });
    }

    private void setMyAdapter() {
        // Builds a fresh adapter over adBranchLists each time; bindView fills one row per
        // AdBranchListEntiy.
        myAdapter = new MyAdapter(adBranchLists, R.layout.item_manage_list) {
            @Override
            public void bindView(ViewHolder holder, final Object obj) {
                final AdBranchListEntiy adBranch = (AdBranchListEntiy) obj;
                // The selection image is always hidden on this screen.
                holder.setVisibility(R.id.img_choose, View.GONE);
                holder.setText(R.id.tv_name, adBranch.getStoreName() + "(网点)");
                holder.setText(R.id.tv_address, "联系电话：" + adBranch.getPhone());
                // Area and address are joined with no separator between them.
                holder.setText(R.id.tv_address_detail, "详细地址:" + adBranch.getArea() + adBranch.getAddress());
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //修改
                        intent.setClass(getApplication(), AddManageSalesActivity.class);
                        // Editing sends the branch's own id and groupId; a 1100 result from that
                        // screen reloads page one through onActivityResult.
                        intent.putExtra("id", adBranch.getId());
                        intent.putExtra("groupId", adBranch.getGroupId());
                        startActivityForResult(intent, 1200);
                    }
                });

            }
        };

        listView.setAdapter(myAdapter);
    }

    /**
     * 删除网点组下的全部网点
     */
    private void deleteBranch(){
        // The group id is sent as the "ids" parameter; a network failure shows a failure message.
        OkHttpUtils.post().url(UrlConstants.DELETEBRANCH).addParams("TokenID", Utils.getTokenId()).addParams("ids",""+groupId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(), "删除失败");
                    }
                });
            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject1 = new JSONObject(response);
                int status =jsonObject1.getInt("status");
                if (status  == 1){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(), "删除成功");
                            // A new local Intent is used here, so the shared intent field is not
                            // touched.
                            Intent intent = new Intent();
                            // Returns 1100 to whichever screen started this one before closing it.
                            setResult(1100, intent);
                            finish();
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any status other than 1 keeps the screen open and only shows a
                            // toast.
                            ToastUtil.makeText(getApplication(), "删除失败");
                        }
                    });
                }
            }
        });
    }
}
