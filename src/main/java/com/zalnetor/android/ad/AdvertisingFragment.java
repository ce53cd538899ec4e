/*
 * Shows a paged list of the user's ads, filtered by one status code, fetched from the ad list
 * endpoint with the saved login token. onCreateView inflates the layout and reads the status
 * argument and token, and the first onResume wires the refresh layout and loads page 1. listAd
 * replaces adListEntities and rebuilds the adapter through setApter, while pull-up calls
 * listAdMore to append pages of ten, tracked in currentPage. Row buttons open confirmation dialogs
 * that either start a pricing screen or post a status change through editStutus. onActivityResult
 * then removes one row or reloads page 1, depending on the request and result codes.
 */
package com.zalnetor.android.ad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.json.JSONObject;

public class AdvertisingFragment extends Fragment {
    /**
     * Root view inflated in onCreateView, kept so the first onResume can look up its children.
     */
    private View view;
    private RefreshLayout mRefreshLayout;
    /**
     * One-based number of the last page requested. listAd and pull-down reset it to 1, pull-up
     * increments it, and a failed pull-up steps it back.
     */
    private int currentPage = 1;
    private ListView listView;
    private MyAdapter myAdapter;
    /**
     * Read from the "loginToken" preferences in onCreateView and sent with both list requests; it
     * is null if no token was saved.
     */
    private String TokenID;
    /**
     * List filter sent as the "status" query parameter, taken from the argument set by
     * newInstance.
     */
    private int status;
    /**
     * Holds the most recently shown dialog; the cancel and confirm handlers dismiss through this
     * field.
     */
    private BoxDialog boxDialog;
    /**
     * Rows behind the list; click handlers look up an ad's id here by list index.
     */
    private ArrayList<AdListEntity> adListEntities = new ArrayList<>();
    // 防止重复加载
    private boolean isFirstLoad = true;

    /**
     * Stores status in the argument bundle; onCreateView reads it with getArguments() without a
     * null check, so the fragment must be created through this method.
     */
    public static AdvertisingFragment newInstance(int status) {
        AdvertisingFragment fragment = new AdvertisingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次显示Fragment的时候触发回调
        if (isFirstLoad) {
            // Views are looked up here rather than in onCreateView, so mRefreshLayout and listView
            // stay null until the first onResume. The isFirstLoad flag makes the first load and
            // the listener setup happen once per created view, not on every resume.
            initView(view);
            listAd();
            getMore();
            isFirstLoad = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_advertising, container, false);
        // Reset so that a view created again later gets its children looked up and listeners
        // attached on its next resume.
        isFirstLoad = true;
        status = getArguments().getInt("status");
        SharedPreferences preferences = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        return view;
    }

    /**
     * Must run before getMore and setApter, which use mRefreshLayout and listView.
     */
    private void initView(View view) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.mRefreshLayout);
        listView = (ListView) view.findViewById(R.id.listView);
    }

    /**
     * Enables both gestures and attaches their listeners; it relies on initView having filled
     * mRefreshLayout.
     */
    private void getMore() {
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once, before the request returns, so the list changes
                // later when listAd's response arrives.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                // 刷新数据
                listAd();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(true);
                // Without an adapter (first load not yet returned or failed), pull-up falls back
                // to loading page 1 instead of appending to nothing; this also keeps listAdMore
                // from using a null myAdapter.
                if (myAdapter == null) {
                    listAd();
                    return;
                }
                //让currentPage变为下一页
                currentPage = currentPage + 1;
                //加载更多的界面
                listAdMore(currentPage);
            }
        });


    }

    /**
     * This always fetches page 1 and replaces adListEntities with a new list, then builds a new
     * adapter. It is also used to reload after status changes and after child screens return. On
     * success it also resets currentPage to 1.
     */
    private void listAd() {
        // Page number and size are fixed at 1 and 10; status is the tab's filter, sent as a
        // string.
        OkHttpUtils.get().url(UrlConstants.ADMYLIST)
                .addParams("TokenID", TokenID)
                .addParams("pageNum", "1")
                .addParams("pageSize", "10")
                .addParams("status", status + "")
                .build().execute(new StringCallback() {
            // Errors are ignored, so the list keeps whatever it showed before.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // Lombok's @SneakyThrows lets the checked JSONException from parsing escape without a
            // throws clause.
            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                // Only a response status of 1 counts as success, and nothing is updated once the
                // fragment has no activity.
                if (jsonObject.getInt("status") == 1 && getActivity() != null) {
                    Log.e("Ad", jsonObject.getJSONArray("list").toString());
                    currentPage = 1;
                    adListEntities = (ArrayList<AdListEntity>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), AdListEntity.class);
                    // Adapter and ListView work is posted with runOnUiThread, so it runs on the
                    // main thread whatever thread delivers the callback.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setApter();
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests one further page with the same filter and page size as listAd and appends its rows
     * to the existing adapter.
     */
    private void listAdMore(int page) {
        OkHttpUtils.get().url(UrlConstants.ADMYLIST)
                .addParams("TokenID", TokenID)
                .addParams("pageNum", page + "")
                .addParams("pageSize", "10")
                .addParams("status", status + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls currentPage back to the page before the failed one, so a retry asks for
                // the same page.
                currentPage = page - 1;
            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 1 && getActivity() != null) {
                    Log.e("Ad", jsonObject.getJSONArray("list").toString());
                    getActivity().runOnUiThread(new Runnable() {
                        @SneakyThrows
                        @Override
                        public void run() {
                            // The insert index is read from adListEntities.size() when this runs;
                            // with a first page of 10 rows, page 2 goes in starting at index 10.
                            myAdapter.addAll(adListEntities.size(), (ArrayList<AdListEntity>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), AdListEntity.class));
                        }
                    });
                }
            }
        });
    }

    /**
     * Confirmation for publishing an approved ad. Confirming opens AdvertisingPriceActivity with
     * the ad's id and its position field, which is a value of the entity and not a list index.
     */
    private void postDialog(final int position) {
        View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.prompt_dialog, null, false);
        final TextView cancel = viewDialog.findViewById(R.id.tv_cancel);
        final TextView content = viewDialog.findViewById(R.id.tv_content);
        final TextView sure = viewDialog.findViewById(R.id.tv_sure);
        content.setText("是否立即发布？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AdvertisingPriceActivity.class);
                intent.putExtra("id", adListEntities.get(position).getId());
                intent.putExtra("position", adListEntities.get(position).getPosition());
                // Shares request code 1200 with the detail screen, so onActivityResult handles
                // both the same way.
                startActivityForResult(intent, 1200);
                boxDialog.dismiss();
            }
        });
        // Made non-cancelable, so only the two buttons close the dialog.
        boxDialog = new BoxDialog(getActivity(), viewDialog, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }

    /**
     * Shared confirmation for take-down and relisting: flag 4 sends status 4, and any other flag
     * sends 3. Rows in status 4 pass 3, and other live rows pass 4.
     */
    private void postAdDialog(final int position, String content, final int flag) {
        View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.prompt_dialog, null, false);
        final TextView cancel = viewDialog.findViewById(R.id.tv_cancel);
        final TextView contentText = viewDialog.findViewById(R.id.tv_content);
        final TextView sure = viewDialog.findViewById(R.id.tv_sure);
        contentText.setText(content);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 4) {
                    editStutus(position, adListEntities.get(position).getId(), 4);
                } else {
                    editStutus(position, adListEntities.get(position).getId(), 3);
                }
                boxDialog.dismiss();
            }
        });
        boxDialog = new BoxDialog(getActivity(), viewDialog, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }

    /**
     * Posts the new status for one ad, using Utils.getTokenId() instead of TokenID. The status
     * parameter shadows the field, so the request carries the new status, not this tab's filter.
     */
    private void editStutus(final int position, int id, int status) {
        OkHttpUtils.post().url(UrlConstants.editStatus)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", id + "")
                .addParams("status", status + "")
                .build().execute(new StringCallback() {
            // Failures are ignored; the row stays as it was.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                // On success the first page is reloaded, so a row whose status no longer matches
                // this tab's filter drops out.
                if (jsonObject.getInt("status") == 1) {
                    listAd();
                }
            }
        });
    }

    /**
     * Builds a new adapter over adListEntities on each call and sets the item click handler.
     * bindView picks a layout by status: 0, 2, 1 and 4 each have a branch, and any other value
     * falls into the last branch.
     */
    private void setApter() {
        myAdapter = new MyAdapter<AdListEntity>(adListEntities, R.layout.item_ad_release_list) {
            @Override
            public void bindView(final ViewHolder holder, final AdListEntity obj) {
                // Status 0 shows only the message in tv_price and hides every action and
                // statistic.
                if (obj.getStatus() == 0) {
                    holder.setVisibility(R.id.tv_price, View.VISIBLE);
                    holder.setText(R.id.tv_price, "广告正在审核中");
                    holder.setVisibility(R.id.tv_xian_price, View.GONE);
                    holder.setVisibility(R.id.tv_liu_lan, View.GONE);
                    holder.setVisibility(R.id.tv_fabu, View.GONE);
                    holder.setVisibility(R.id.tv_once_xiaj, View.GONE);
                    holder.setVisibility(R.id.tv_once_fabu, View.GONE);
                    holder.setVisibility(R.id.tv_edit, View.GONE);
                } else if (obj.getStatus() == 2) {
                    holder.setVisibility(R.id.tv_price, View.VISIBLE);
                    holder.setText(R.id.tv_price, "审核未通过");
                    holder.setVisibility(R.id.tv_liu_lan, View.GONE);
                    holder.setVisibility(R.id.tv_fabu, View.GONE);
                    holder.setVisibility(R.id.tv_once_xiaj, View.GONE);
                    holder.setVisibility(R.id.tv_once_fabu, View.GONE);
                    holder.setVisibility(R.id.tv_xian_price, View.VISIBLE);
                    // Uses the reason when Utils.checkFalseEmpty accepts it; otherwise a fixed
                    // placeholder follows the label.
                    if (Utils.checkFalseEmpty(obj.getFailReason())) {
                        holder.setText(R.id.tv_xian_price, "审核意见：" + obj.getFailReason());
                    } else {
                        holder.setText(R.id.tv_xian_price, "审核意见：无");
                    }
                    holder.setTextColor(R.id.tv_xian_price, Color.parseColor("#ffff3333"));
                    holder.setVisibility(R.id.tv_edit, View.VISIBLE);
                    holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // Placement "appStart" opens OpeningAdvertisingActivity with the
                            // current picture; any other placement opens
                            // AddAdvertingContentActivity. Data.position is static shared state
                            // written here before the launch.
                            if (obj.getPosition().equals("appStart")) {
                                if (obj.getObjectType().equals("其他") || obj.getObjectType().equals("网点组")) {
                                    intent.putExtra("ohter", true);
                                }
                                Data.position = "appStart";
                                intent.putExtra("castScreenPicture", obj.getCastScreenPicture());
                                intent.setClass(getActivity(), OpeningAdvertisingActivity.class);
                            } else {
                                Data.position = "newsList";
                                if (obj.getObjectType().equals("其他") || obj.getObjectType().equals("网点组")) {
                                    intent.putExtra("ohter", true);
                                }
                                intent.setClass(getActivity(), AddAdvertingContentActivity.class);
                            }
                            intent.putExtra("id", obj.getId());
                            // Request code 72; onActivityResult reloads page 1 when this screen
                            // returns result 1.
                            startActivityForResult(intent, 72);
                        }
                    });
                } else if (obj.getStatus() == 1) {
                    holder.setVisibility(R.id.tv_fabu, View.VISIBLE);
                    holder.setVisibility(R.id.tv_price, View.GONE);
                    holder.setVisibility(R.id.tv_liu_lan, View.GONE);
                    holder.setVisibility(R.id.tv_xian_price, View.GONE);
                    holder.setVisibility(R.id.tv_once_xiaj, View.GONE);
                    holder.setVisibility(R.id.tv_edit, View.GONE);
                    holder.setOnClickListener(R.id.tv_fabu, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row index is read from the holder at click time, not captured at
                            // bind time.
                            postDialog(holder.getItemPosition());
                        }
                    });
                } else if (obj.getStatus() == 4) {
                    holder.setVisibility(R.id.tv_fabu, View.GONE);
                    holder.setVisibility(R.id.tv_once_xiaj, View.VISIBLE);
                    holder.setText(R.id.tv_once_xiaj, "上架");
                    holder.setVisibility(R.id.tv_edit, View.GONE);
                    holder.setVisibility(R.id.tv_once_fabu, View.GONE);
                    holder.setVisibility(R.id.tv_price, View.VISIBLE);
                    holder.setVisibility(R.id.tv_liu_lan, View.VISIBLE);
                    holder.setVisibility(R.id.tv_xian_price, View.VISIBLE);
                    holder.setText(R.id.tv_xian_price, "每日限额:￥" + obj.getDailyMoney());
                    holder.setText(R.id.tv_price, "出价：￥" + obj.getMoney());
                    holder.setText(R.id.tv_liu_lan, "浏览量：" + obj.getPageviews() + " 点击量：" + obj.getClick());
                    holder.setOnClickListener(R.id.tv_once_xiaj, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postAdDialog(holder.getItemPosition(), "是否重新上架该条广告", 3);
                        }
                    });
                } else {
                    holder.setVisibility(R.id.tv_once_xiaj, View.VISIBLE);
                    holder.setText(R.id.tv_once_xiaj, "下架");
                    holder.setVisibility(R.id.tv_edit, View.GONE);
                    holder.setVisibility(R.id.tv_fabu, View.GONE);
                    holder.setVisibility(R.id.tv_once_fabu, View.VISIBLE);
                    holder.setVisibility(R.id.tv_price, View.VISIBLE);
                    holder.setVisibility(R.id.tv_liu_lan, View.VISIBLE);
                    holder.setVisibility(R.id.tv_xian_price, View.VISIBLE);
                    holder.setText(R.id.tv_xian_price, "每日限额:￥" + obj.getDailyMoney());
                    holder.setText(R.id.tv_price, "出价：￥" + obj.getMoney());
                    holder.setText(R.id.tv_liu_lan, "浏览量：" + obj.getPageviews() + " 点击量：" + obj.getClick());
                    holder.setOnClickListener(R.id.tv_once_xiaj, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postAdDialog(holder.getItemPosition(), "是否下架该条广告", 4);
                        }
                    });
                }

                // Picture and title are set for every status after the branch.
                holder.setImageGlidURl(R.id.img_pic, obj.getPicture());
                holder.setText(R.id.tv_name, obj.getTitle());
            }
        };
        listView.setAdapter(myAdapter);
        // Tapping a row opens AdDetailActivity with the ad's id and its list index as "position".
        // onActivityResult can later pass that index back to remove the row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AdDetailActivity.class);
                intent.putExtra("id", adListEntities.get(position).getId());
                intent.putExtra("position", position);
                startActivityForResult(intent, 1200);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1100 removes the row at the index returned in "position", which defaults to 0 if
        // the extra is absent.
        if (requestCode == 1200 && resultCode == 1100) {
            myAdapter.remove(data.getIntExtra("position", 0));
        }
        // Result 1200 reloads page 1.
        if (requestCode == 1200 && resultCode == 1200) {
            listAd();
        }
        // Result 1 from the edit screen (request 72) also reloads page 1.
        if (requestCode == 72 && resultCode == 1) {
            Log.e("输出的数据是",resultCode+"");
            listAd();
        }
    }
}
