/*
 * Shows the current user's own entries of one kind, chosen by the "status" argument that
 * newInstance stores: "供求信息", "问答", "资讯" or "广告". onCreateView reads that kind, calls listProblem
 * to fetch page 1 and build a matching adapter on the list view, then wires pull-to-refresh
 * (reload page 1) and load-more (listMoreProblem appends the next page). The kind string,
 * currentPage, the per-kind list fields and the adapters are shared by these methods, and
 * appending only works after a first successful load has built an adapter. Row actions open
 * confirmation dialogs or other activities; supply rows can be moved to the top through
 * refreshDialog and refresh.
 */
package com.zalnetor.android.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.ad.AdDetailActivity;
import com.zalnetor.android.ad.AdListEntity;
import com.zalnetor.android.ad.AddAdvertingContentActivity;
import com.zalnetor.android.ad.AdvertisingPriceActivity;
import com.zalnetor.android.ad.OpeningAdvertisingActivity;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.pojo.SelectByAttentionEntiy;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.question.QuestionDetailActivity;
import com.zalnetor.android.question.SaveQuestionActivity;
import com.zalnetor.android.supply.InformationDetails;
import com.zalnetor.android.supply.SupplyIndexDemandListReleseAdApater;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReleaseFragment extends Fragment {
    /**
     * Pull-to-refresh container found in initView; its two listeners, set in listMore, are the
     * only triggers for reloading and paging.
     */
    private RefreshLayout mRefreshLayout;
    private ListView lvListView;
    /**
     * One-based number of the last page requested; set back to 1 on pull-to-refresh and raised by
     * one before each load-more request.
     */
    private int currentPage = 1;
    /**
     * Question rows; listProblem replaces it with the parsed first page and listMoreProblem passes
     * its size as the insert position for later pages.
     */
    private ArrayList<QuesitionDO> quesitionDOSList = new ArrayList<>();
    private ArrayList<GoodsList> goodsLists = new ArrayList<>();
    /**
     * Supply rows, handed to supplyIndexDemandListReleseAdApater when it is built; refresh
     * reorders it and listMoreProblem appends to it.
     */
    private ArrayList<Supply> supplyList = new ArrayList<>();
    /**
     * Built only in listProblem for the "供求信息" kind; listMoreProblem and refresh call
     * notifyDataSetChanged on it after changing supplyList.
     */
    private SupplyIndexDemandListReleseAdApater supplyIndexDemandListReleseAdApater;
    /**
     * Held as a field because postDialog's button listeners are made before the dialog exists and
     * read this field when clicked.
     */
    private BoxDialog boxDialog;
    /**
     * Unlike the other lists this starts as null and is only set by a successful first "资讯" load,
     * which must happen before setForuc or load-more use it.
     */
    private ArrayList<SelectByAttentionEntiy> selectByAttentionEntiys;
    private ArrayList<AdListEntity> adListEntities = new ArrayList<>();
    /**
     * Shared by the question, information and ad kinds; setList, setForuc and setApter each
     * replace it, and listMoreProblem appends through whichever one was last built.
     */
    private MyAdapter myAdapter;
    /**
     * Kind string from the arguments; it picks the endpoint, the isMy flag, the parse target and
     * the adapter in both loaders.
     */
    private String name;

    /**
     * Stores the kind under the key "status", which onCreateView reads back; a fragment made
     * without this factory has no arguments, so getArguments() returns null there.
     */
    public static MyReleaseFragment newInstance(String name) {
        MyReleaseFragment fragment = new MyReleaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_release, container, false);
        // Read before initView and the loaders, because every later step branches on this value.
        name = getArguments().getString("status");
        // Views must be found before listProblem and listMore run, since both use lvListView or
        // mRefreshLayout.
        initView(view);
        // Asynchronous: the view is returned empty and the list is filled when the response
        // arrives.
        listProblem(name);
        listMore();
        return view;
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        lvListView = view.findViewById(R.id.listView);
    }

    private void listMore() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is stopped at once, before the request below is even sent, so the
                // list is rebuilt later, when listProblem's response arrives.
                mRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                // Reset so that the next load-more asks for page 2 again; listProblem itself
                // always requests page 1 and ignores this field.
                currentPage = 1;
                listProblem(name);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(true);
                // Raised before the request: after the first load it is 1, so the first load-more
                // asks for page 2, the next for page 3.
                currentPage++;
                listMoreProblem(name, currentPage);
            }
        });
    }

    /**
     * 第一次加载的数据
     */
    private void listProblem(final String name) {
        // Empty until a known kind sets it; the endpoint is appended to the base URL from Data.
        String url = "";
        int isMy = 0;//0为查看所有，1为查看我的
        // Only "供求信息" and "问答" send isMy as 1; "资讯" and "广告" keep 0 and use their own list
        // endpoints instead.
        if (name.equals("供求信息")) {
            url = "/api/v2/supplyDemand/list";
            isMy = 1;
        } else if (name.equals("问答")) {
            url = "/api/v2/problem/list";
            isMy = 1;
        } else if (name.equals("资讯")) {
            url = "/api/v2/post/myList";
        } else if (name.equals("广告")) {
            url = "/api/v2/advertising/myList";
        }
        // First page with ten rows per page; the token from Utils identifies the user.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", String.valueOf(1))//第一页
                .addParams("pageSize", "10")
                .addParams("isMy", isMy + "")
                .build().execute(new StringCallback() {
            // Failures are ignored, so the list keeps whatever it showed before.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only status 1 counts as success; any other value leaves the lists and
                    // adapters untouched, and a missing key throws JSONException, which the catch
                    // below prints.
                    int status = object.getInt("status");
                    if (status == 1) {
                        JSONArray jsonArray = object.getJSONArray("list");
                        // Each branch replaces its list field with a newly parsed list, so rows
                        // from earlier pages are dropped on refresh; the final else handles "广告".
                        if (name.equals("供求信息")) {
                            supplyList = (ArrayList<Supply>) JSON.parseArray(jsonArray.toString(), Supply.class);
                        } else if (name.equals("问答")) {
                            quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class);
                        } else if (name.equals("资讯")) {
                            selectByAttentionEntiys = (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(jsonArray.toString(), SelectByAttentionEntiy.class);
                        } else {
                            adListEntities = (ArrayList<AdListEntity>) JSON.parseArray(jsonArray.toString(), AdListEntity.class);
                        }
                        // The adapter is rebuilt on the UI thread each time, so a refresh always
                        // shows a new adapter bound to the newly parsed list.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (name.equals("供求信息")) {
                                    // Built from the same supplyList object that refresh and
                                    // listMoreProblem later change before they call
                                    // notifyDataSetChanged.
                                    supplyIndexDemandListReleseAdApater = new SupplyIndexDemandListReleseAdApater(getContext(), R.layout.supply_list_1, supplyList);
                                    lvListView.setAdapter(supplyIndexDemandListReleseAdApater);
                                    supplyIndexDemandListReleseAdApater.setmOnIteAddListener(new SupplyIndexDemandListReleseAdApater.onItemCollectionListener() {
                                        @Override
                                        public void onRefrese(int position) {
                                            // The row position is kept so refresh can move the row
                                            // locally, while the row's pId is what gets sent to
                                            // the server.
                                            refreshDialog(position, supplyList.get(position).getpId());
                                        }
                                    });
                                } else if (name.equals("问答")) {
                                    setList();
                                } else if (name.equals("资讯")) {
                                    setForuc();
                                } else if (name.equals("广告")) {
                                    setApter();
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

    /**
     * Asks for confirmation before bumping a supply entry; position is the row index and id the
     * entry's pId from listProblem.
     */
    private void refreshDialog(final int position,final int id) {
        final Dialog dialog = new Dialog(getActivity());
        View view = View.inflate(getActivity(), R.layout.colse_supply, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvContent=view.findViewById(R.id.tv_sumbit);
        tvContent.setText("是否刷新该条信息？");
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Zero padding, full width and a transparent decor view let the inflated layout fill the
        // width with no frame of the default dialog.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // refresh only starts an asynchronous request, so the dialog closes at once rather
                // than after the response.
                refresh(position,id);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void refresh(final int position,int id) {
        // POST with the token and the entry id; the row index is not sent and is only used for the
        // local reorder.
        OkHttpUtils.post().url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/refresh")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id",""+id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // Lets a JSONException from parsing the response escape without a catch block.
            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject object=new JSONObject(response);
                // Read before the status check, so the response must carry "message" even on
                // success, or getString throws.
                final String message=object.getString("message");
                int status=object.getInt("status");
                if (status==1){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getActivity(), "刷新成功");
                            // remove returns the row it takes out, and add puts it at the front:
                            // with rows [A, B, C] and position 2 the list becomes [C, A, B].
                            supplyList.add(0, supplyList.remove(position));
                            supplyIndexDemandListReleseAdApater.notifyDataSetChanged();
                        }
                    });
                }else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the server's own message is shown and the list order is
                            // left as it was.
                            ToastUtil.makeText(getActivity(), message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds "【key】content" with the bracketed prefix coloured: for key "A" and content "xyz" the
     * span runs from 0 to indexOf("xyz") = 3. The end is found by searching for content, so an
     * empty content gives 0 and colours nothing, and content that also occurs inside the prefix
     * ends the span early.
     */
    public static SpannableString name(String key, String content, String color) {
        String tag = "【" + key + "】" + content;
        SpannableString spannableString = new SpannableString(tag);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), tag.indexOf("【"),
                tag.indexOf(content), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Ad list: status 0, 1 and 2 each show their own text or button, and any other status shows
     * the bid and traffic figures.
     */
    private void setApter() {
        myAdapter = new com.zalnetor.android.lsiView.MyAdapter<AdListEntity>(adListEntities, R.layout.item_ad_release_list) {
            @Override
            public void bindView(final ViewHolder holder, final AdListEntity obj) {
                // All status views are hidden first, and each branch then shows only its own, so a
                // recycled row keeps nothing from the ad it showed before.
                holder.setVisibility(R.id.tv_price, View.GONE);
                holder.setVisibility(R.id.tv_xian_price, View.GONE);
                holder.setVisibility(R.id.tv_edit, View.GONE);
                holder.setVisibility(R.id.tv_fabu, View.GONE);
                holder.setVisibility(R.id.tv_once_fabu, View.GONE);
                holder.setVisibility(R.id.tv_liu_lan, View.GONE);
                // Status 0 shows a single review message in tv_price.
                if (obj.getStatus() == 0) {
                    holder.setVisibility(R.id.tv_price, View.VISIBLE);
                    holder.setText(R.id.tv_price, "广告正在审核中");
                } else if (obj.getStatus() == 2) {
                    holder.setVisibility(R.id.tv_price, View.VISIBLE);
                    holder.setText(R.id.tv_price, "审核未通过");
                    holder.setVisibility(R.id.tv_xian_price, View.VISIBLE);
                    holder.setText(R.id.tv_xian_price, "审核意见：" + obj.getFailReason());
                    holder.setTextColor(R.id.tv_xian_price, Color.parseColor("#ffff3333"));
                    holder.setVisibility(R.id.tv_edit, View.VISIBLE);
                    holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // "appStart" ads are edited in OpeningAdvertisingActivity with their
                            // screen picture, all others in AddAdvertingContentActivity; for both,
                            // an object type of "其他" or "网点组" adds the "ohter" flag.
                            if (obj.getPosition().equals("appStart")) {
                                if (obj.getObjectType().equals("其他")||obj.getObjectType().equals("网点组")){
                                    intent.putExtra("ohter",true);
                                }
                                // Data.position is a static field on Data, set to the ad's
                                // placement before the edit screen starts.
                                Data.position = "appStart";
                                intent.putExtra("castScreenPicture", obj.getCastScreenPicture());
                                intent.setClass(getActivity(), OpeningAdvertisingActivity.class);
                            } else {
                                Data.position = "newsList";
                                if (obj.getObjectType().equals("其他")||obj.getObjectType().equals("网点组")){
                                    intent.putExtra("ohter",true);
                                }
                                intent.setClass(getActivity(), AddAdvertingContentActivity.class);
                            }
                            intent.putExtra("id", obj.getId());
                            // Request code 72 marks edits, apart from the 1200 used by the detail
                            // and publish screens.
                            startActivityForResult(intent, 72);
                        }
                    });
                } else if (obj.getStatus() == 1) {
                    holder.setVisibility(R.id.tv_fabu, View.VISIBLE);
                    holder.setOnClickListener(R.id.tv_fabu, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row position is read when the button is clicked, not when the
                            // row is bound, so it matches the row that is showing at that moment.
                            postDialog(holder.getItemPosition());
                        }
                    });
                } else {
                    // Any status other than 0, 1 and 2 is shown with its daily limit, bid, page
                    // views and clicks.
                    holder.setVisibility(R.id.tv_once_fabu, View.VISIBLE);
                    holder.setVisibility(R.id.tv_price, View.VISIBLE);
                    holder.setVisibility(R.id.tv_liu_lan, View.VISIBLE);
                    holder.setVisibility(R.id.tv_xian_price, View.VISIBLE);
                    holder.setText(R.id.tv_xian_price, "每日限额:￥" + obj.getDailyMoney());
                    holder.setText(R.id.tv_price, "出价：￥" + obj.getMoney());
                    holder.setText(R.id.tv_liu_lan, "浏览量：" + obj.getPageviews() + " 点击量：" + obj.getClick());
                }
                // Picture and title are set after the status branch, for every status.
                holder.setImageGlidURl(R.id.img_pic, obj.getPicture());
                holder.setText(R.id.tv_name, obj.getTitle());
            }
        };
        lvListView.setAdapter(myAdapter);
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AdDetailActivity.class);
                // The ListView position is used directly as an index into adListEntities, the list
                // this adapter was built from.
                intent.putExtra("id", adListEntities.get(position).getId());
                intent.putExtra("position", position);
                startActivityForResult(intent, 1200);
            }
        });
    }

    /**
     * Confirms publishing the ad at this row index, then opens AdvertisingPriceActivity for it.
     */
    private void postDialog(final int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.prompt_dialog, null, false);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvContent.setText("是否立即发布？");
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the boxDialog field when clicked, which is set below before the dialog is
                // shown.
                boxDialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AdvertisingPriceActivity.class);
                intent.putExtra("id", adListEntities.get(position).getId());
                startActivityForResult(intent, 1200);
                boxDialog.dismiss();
            }
        });
        // Created after the listeners above; they only touch boxDialog when clicked, by which time
        // the field holds this dialog.
        boxDialog = new BoxDialog(getActivity(), view, BoxDialog.LocationView.CENTER);
        // Neither back nor an outside touch closes it, so only the two buttons do, and no second
        // prompt can replace the field while one is showing.
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }

    /**
     * Information list: normal posts and advertising rows share one layout, and each row shows one
     * of the two blocks.
     */
    private void setForuc() {
        myAdapter = new com.zalnetor.android.lsiView.MyAdapter<SelectByAttentionEntiy>(selectByAttentionEntiys, R.layout.focus_list) {
            @Override
            public void bindView(ViewHolder holder, SelectByAttentionEntiy entiy) {
                if (!entiy.isAdvertising()) {
                    holder.setVisibility(R.id.rl_ad, View.GONE);
                    holder.setVisibility(R.id.ly_content, View.VISIBLE);
                    // Three or more files fill the three-image strip with the first three; none
                    // hides both image areas; one or two show only the first file on the right.
                    if (entiy.getFiles() != null && entiy.getFiles().size() >= 3) {
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setVisibility(R.id.ll_img, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_4, entiy.getFiles().get(0));
                        holder.setImageGlidURl(R.id.img_5, entiy.getFiles().get(1));
                        holder.setImageGlidURl(R.id.img_6, entiy.getFiles().get(2));
                    } else {
                        if (entiy.getFiles() == null || entiy.getFiles().size() == 0) {
                            holder.setVisibility(R.id.img_right, View.GONE);
                            holder.setVisibility(R.id.ll_img, View.GONE);
                        } else if (entiy.getFiles().size() == 1) {
                            holder.setVisibility(R.id.img_right, View.VISIBLE);
                            holder.setImageGlidURl(R.id.img_right, entiy.getFiles().get(0));
                            holder.setVisibility(R.id.ll_img, View.GONE);
                        } else if (entiy.getFiles().size() == 2) {
                            holder.setVisibility(R.id.img_right, View.VISIBLE);
                            holder.setImageGlidURl(R.id.img_right, entiy.getFiles().get(0));
                            holder.setVisibility(R.id.ll_img, View.GONE);
                        }
                    }
                    holder.setText(R.id.tv_chu_name, entiy.getName());
                    holder.setText(R.id.tv_title, entiy.getTitle());
                    holder.setImageGlidURl(R.id.img_head2, entiy.getLogo());
                } else {
                    holder.setVisibility(R.id.rl_ad, View.VISIBLE);
                    holder.setVisibility(R.id.ly_content, View.GONE);
                    holder.setText(R.id.tv_ad, entiy.getTitle());
                    holder.setText(R.id.tv_ad_name, entiy.getName());
                    // Advertising rows pick the image view by style: 1 uses the large image, 2 and
                    // 3 the small one; each shows the first file.
                    if (entiy.getStyle() == 1) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.img_da_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_da_pic, entiy.getFiles().get(0));
                    } else if (entiy.getStyle() == 2) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, entiy.getFiles().get(0));
                    } else if (entiy.getStyle() == 3) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, entiy.getFiles().get(0));
                    }
                }
            }
        };

        lvListView.setAdapter(myAdapter);
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set on Data before either detail screen opens, for both kinds of row.
                Data.zixunFlag = 2;
                if (!selectByAttentionEntiys.get(position).isAdvertising()) {
                    Intent intent = new Intent(getActivity(), InformationDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", selectByAttentionEntiys.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), GoodsDetail.class);
                    Bundle bundle = new Bundle();
                    // Advertising rows open GoodsDetail with objectId, while posts open
                    // InformationDetails with their own id.
                    bundle.putInt("id", selectByAttentionEntiys.get(position).getObjectId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                System.out.println("恩菲克诺福克分开"+selectByAttentionEntiys.get(position).getId());
            }
        });
    }

    /**
     * Question list: a coloured tag title, up to three pictures, the reply preview or the waiting
     * state, the bounty and the action views, all set on every bind.
     */
    private void setList() {
        myAdapter = new com.zalnetor.android.lsiView.MyAdapter<QuesitionDO>(quesitionDOSList, R.layout.question_list_item) {
            @Override
            public void bindView(final ViewHolder holder, final QuesitionDO obj) {
                String title = "【" + obj.getTags() + "】" + obj.getContent();
                SpannableString spannableString = new SpannableString(title);
                // The span ends at the length of the bracketed prefix: for tags "X" and content
                // "abc" the title is "【X】abc" and the range is [0, 3), so only "【X】" takes the
                // colour even if content repeats the tag.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E5393F")), title.indexOf("【"),
                        ("【" + obj.getTags() + "】").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_title1, spannableString);
                if (Utils.checkFalseEmpty(obj.getPictures())) {
                    // Pictures are one comma-separated string: "a,b,c,d" shows a, b and c in the
                    // strip, while "a,b" shows only a in img_pic.
                    String[] strings = obj.getPictures().split(",");
                    if (strings.length >= 3) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.ly_pic_3, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_1, strings[0]);
                        holder.setImageGlidURl(R.id.img_2, strings[1]);
                        holder.setImageGlidURl(R.id.img_3, strings[2]);
                    } else {
                        holder.setVisibility(R.id.ly_pic_3, View.GONE);
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic, strings[0]);
                    }
                } else {
                    holder.setVisibility(R.id.img_pic, View.GONE);
                    holder.setVisibility(R.id.ly_pic_3, View.GONE);
                }
                // A reply preview shows the replier's name, grade, summary, its first picture and
                // the like and comment counts.
                if (obj.getReplyVo() != null) {
                    holder.setVisibility(R.id.ly_daan, View.VISIBLE);
                    holder.setText(R.id.tv_name1, obj.getReplyVo().getUName());
                    holder.setText(R.id.tv_gradeName, obj.getReplyVo().getGradeName());
                    holder.setText(R.id.tv_huida1, obj.getReplyVo().getSummary());
                    if (Utils.checkFalseEmpty(obj.getReplyVo().getPictures())) {
                        String[] pics = obj.getReplyVo().getPictures().split(",");
                        holder.setVisibility(R.id.img_pic1, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic1, pics[0]);
                    } else {
                        holder.setVisibility(R.id.img_pic1, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic1, null);
                    }
                    holder.setVisibility(R.id.tv_rey, View.VISIBLE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);
                    holder.setText(R.id.tv_numer, obj.getReplyVo().getLikeCount() + "点赞");
                    holder.setText(R.id.tv_pinlun, obj.getReplyVo().getCommentCount() + "评论");
                } else {
                    holder.setVisibility(R.id.ly_daan, View.GONE);
                    holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                    holder.setVisibility(R.id.tv_rey, View.GONE);
                    holder.setText(R.id.tv_numer, "等待回答");
                    holder.setText(R.id.tv_pinlun, "");
                    holder.setText(R.id.tv_2, "");
                    if (obj.getBounty() == null || obj.getBounty().intValue() == 0) {
                        holder.setText(R.id.tv_duoshao, "");
                        holder.setVisibility(R.id.tv_1, View.GONE);
                    } else {
                        holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                        holder.setVisibility(R.id.tv_1, View.VISIBLE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));
                }
                // Runs for every row after the reply branch, so it decides the bounty text and
                // tv_1 even for rows that have a reply; null or 0 hides both, and 5 shows "5元赏金".
                if (obj.getBounty() == null || obj.getBounty().intValue() == 0) {
                    holder.setText(R.id.tv_duoshao, "");
                    holder.setVisibility(R.id.tv_1, View.GONE);
                } else {
                    holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                    holder.setVisibility(R.id.tv_1, View.VISIBLE);
                }
                // Runs last, so it decides tv_rey and ly_xiehui over the reply branch: status 2
                // hides both and greys the bounty; otherwise a reply count of 0 shows ly_xiehui,
                // and any other count shows tv_rey.
                if (obj.getStatus() == 2) {
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#999999"));
                    holder.setVisibility(R.id.tv_rey, View.GONE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);
                } else {
                    if (obj.getReplyCount() == 0) {
                        holder.setVisibility(R.id.tv_rey, View.GONE);
                        holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_rey, View.VISIBLE);
                        holder.setVisibility(R.id.ly_xiehui, View.GONE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));
                }

                // The tv_xiehui listener is set on every row and opens SaveQuestionActivity with
                // the question id and the row position it has at click time.
                holder.setOnClickListener(R.id.tv_xiehui, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SaveQuestionActivity.class);
                        intent.putExtra("id", obj.getId());
                        intent.putExtra("position", holder.getItemPosition());
                        startActivityForResult(intent, 1200);
                    }
                });

            }
        };
        lvListView.setAdapter(myAdapter);
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), QuestionDetailActivity.class);
                // The question detail opens with startActivity, so unlike the other screens here
                // it returns no result.
                intent.putExtra("id", quesitionDOSList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 加载的数据
     */
    private void listMoreProblem(final String name, int page) {
        // Loads page `page` and appends it; the same endpoints as listProblem, chosen by the kind
        // string.
        String url = "";
        // Starts at 1 for "供求信息" and "问答"; the else branch sets 0 for all other kinds, matching
        // listProblem.
        int isMy = 1;
        if (name.equals("供求信息")) {
            url = "/api/v2/supplyDemand/list";
        } else if (name.equals("问答")) {
            url = "/api/v2/problem/list";
        } else {
            if (name.equals("资讯")) {
                url = "/api/v2/post/myList";
            } else if (name.equals("广告")) {
                url = "/api/v2/advertising/myList";
            }
            isMy = 0;
        }
        // Same parameters as the first load, apart from the page number taken from currentPage.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "10")
                .addParams("isMy", isMy + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    // As in listProblem, any status other than 1 adds nothing.
                    if (status == 1) {
                        JSONArray jsonArray = new JSONArray();
                        // On later pages, every kind reads its rows from "list", as on the first
                        // page.
                        final JSONArray finalJsonArray = name.equals("供求信息") ? object.getJSONArray("list") :
                                name.equals("问答") ? object.getJSONArray("list")
                                        : name.equals("资讯") ? object.getJSONArray("list")
                                        : name.equals("商品") ? object.getJSONArray("list") :
                                        object.getJSONArray("list");
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Appending relies on the adapter built by the first successful
                                // listProblem call for this kind.
                                if (name.equals("供求信息")) {
                                    // Inserting at the current size appends: with 10 rows loaded,
                                    // page 2 lands at indices 10 to 19, and then the supply
                                    // adapter is told its list changed.
                                    supplyList.addAll(supplyList.size(), (ArrayList<Supply>) JSON.parseArray(finalJsonArray.toString(), Supply.class));
                                    supplyIndexDemandListReleseAdApater.notifyDataSetChanged();
                                } else if (name.equals("问答")) {
                                    // The current size of the list the adapter was built from is
                                    // the insert position, so each new page goes after the rows
                                    // already loaded.
                                    myAdapter.addAll(quesitionDOSList.size(), (ArrayList<QuesitionDO>) JSON.parseArray(finalJsonArray.toString(), QuesitionDO.class));
                                } else if (name.equals("资讯")) {
                                    myAdapter.addAll(selectByAttentionEntiys.size(), (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(finalJsonArray.toString(), SelectByAttentionEntiy.class));
                                } else if (name.equals("商品")) {
                                    myAdapter.addAll(goodsLists.size(), (ArrayList<GoodsList>) JSON.parseArray(finalJsonArray.toString(), GoodsList.class));
                                } else {
                                    // The final else takes "广告" and any kind not matched above,
                                    // parsing rows as AdListEntity.
                                    myAdapter.addAll(adListEntities.size(), (ArrayList<AdListEntity>) JSON.parseArray(finalJsonArray.toString(), AdListEntity.class));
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

}
