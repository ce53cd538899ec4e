/*
 * Shows one supplier credit application, fetched by the id passed in the launching intent, and
 * lets the reviewer refuse it or move on to approval. onCreate reads the saved login token and the
 * id, binds views and click handlers through initView, then calls getInfoById, whose OkHttp
 * callback parses the reply with fastjson and fills the text views on the UI thread. Two bottom
 * pickers share one dialog layout: one sets a repayment date from a month count, the other a
 * credit amount, and each writes its result to a field only when confirmed. Approval hands id,
 * amount and date to CreditSubmitPayment; refusal posts a reason to the audit endpoint and closes
 * the screen on success.
 */
package com.zalnetor.android.credit;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.SupplierCredit;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditApplicationDetail extends AppCompatActivity {
    private ImageView fanhui_goods;
    private TextView tv_address, tv_time, tv_price, tv_add_price, tv_name, tv_caed, tv_card_address, tv_shenq_de;
    private TextView tv_applyAmount, tv_currentDebt, tv_currentDefault, tv_repaid;
    private TextView tv_jujie, tv_tongyi, tv_endTime, tv_refund;
    private LinearLayout ly_price, ly_time;
    /**
     * Read once in onCreate from the "loginToken" preferences; it is null if nothing was stored
     * there, and it is sent with both server requests.
     */
    private String TokenID;
    private final Data application = new Data();
    /**
     * Base address taken once from a fresh Data instance; getInfoById and audit both append their
     * endpoint paths to it.
     */
    private final String url = application.getUrl();
    /**
     * Replaced by the parsed server reply in getInfoById; until that reply arrives, the empty
     * instance created in initView stands.
     */
    private SupplierCredit supplierCredit;
    /**
     * Selected grid positions for the month picker and the amount picker. They live on the
     * activity, so reopening a picker highlights the last tapped cell; 0 means the first cell (one
     * month, 3000).
     */
    private int index = 0;
    private int priceIndex = 0;
    /**
     * Latest refusal dialog, kept so the asynchronous audit callback can dismiss it before
     * finishing the activity.
     */
    private Dialog refuseDialog;
    /**
     * Both strings stay empty until the matching picker's confirm button is pressed, and are
     * forwarded unchanged on approval.
     */
    private String timeString = "";
    private String priceString = "";
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_application_detail);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);
        // The launching intent must carry extras; a missing "id" key reads as 0 and that id is
        // then used in every request.
        id = getIntent().getExtras().getInt("id");
        initView();

        // The static flag on Data only switches the title and the amount label between the
        // increase-request wording and the plain application wording; everything else on the
        // screen is the same.
        if (Data.creditAppling == 1) {
            tv_shenq_de.setText("申请增额详情");
            tv_add_price.setText("增加额度");
        } else {
            tv_shenq_de.setText("申请详情");
            tv_add_price.setText("申请额度");
        }

        // Runs after initView, so every view the response callback writes to is already bound.
        getInfoById(id);
    }


    private void initView() {
        fanhui_goods = this.findViewById(R.id.fanhui_goods);
        tv_name = this.findViewById(R.id.tv_name);
        tv_caed = this.findViewById(R.id.tv_caed);
        tv_card_address = this.findViewById(R.id.tv_card_address);
        tv_address = this.findViewById(R.id.tv_address);
        tv_applyAmount = this.findViewById(R.id.tv_applyAmount);
        tv_endTime = this.findViewById(R.id.tv_endTime);
        tv_currentDebt = this.findViewById(R.id.tv_currentDebt);
        tv_currentDefault = this.findViewById(R.id.tv_currentDefault);
        tv_repaid = this.findViewById(R.id.tv_repaid);
        tv_jujie = this.findViewById(R.id.tv_jujie);
        tv_tongyi = this.findViewById(R.id.tv_tongyi);

        tv_time = this.findViewById(R.id.tv_time);
        tv_price = this.findViewById(R.id.tv_price);
        // Placeholder object that stands until getInfoById replaces it with the server data.
        supplierCredit = new SupplierCredit();

        ly_price = this.findViewById(R.id.ly_price);
        ly_time = this.findViewById(R.id.ly_time);

        tv_shenq_de = this.findViewById(R.id.tv_shenq_de);
        tv_add_price = this.findViewById(R.id.tv_add_price);

        //点击返回，关闭当前界面
        returnIndex();
        //拒绝申请
        tv_jujie();
        //同意申请
        tv_tongyi();
        //选择还款期限
        showTimeDialog();
        //选择额度
        showPriceDialog();

    }

    /**
     * Opens the refusal dialog only; no request is sent until that dialog is confirmed.
     */
    private void tv_jujie() {
        tv_jujie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataBottomDialog();
            }
        });
    }

    /**
     * Approval makes no server call here; the amount and date are only forwarded to the next
     * screen.
     */
    private void tv_tongyi() {
        tv_tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id with the chosen amount and term; both strings stay empty until the
                // matching picker is confirmed.
                Intent intent = new Intent(CreditApplicationDetail.this, CreditSubmitPayment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putString("priceString", priceString);
                bundle.putString("timeString", timeString);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void returnIndex() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Tapping the term row opens the month picker; the chosen date is written to tv_time on
     * confirm.
     */
    private void showTimeDialog() {
        ly_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeDialog();
            }
        });
    }

    private void showPriceDialog() {
        ly_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                criditDialog();
            }
        });
    }

    /**
     * Posts a form with token, id, check flag and reason. The only caller passes check "0" with
     * the typed reason, which this screen treats as a refusal. Status "1" shows a toast, dismisses
     * the dialog and finishes; any other status leaves the dialog open without a message, and
     * malformed JSON is only logged.
     */
    private void audit(String check, String reason) {
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("id", String.valueOf(id))
                .add("check", check)
                .add("reason", reason)
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(url + "/api/v2/supplierCredit/audit")
                .build();
        client.newCall(request).enqueue(new Callback() {
            // A network failure keeps the dialog open and tells the user.
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp worker thread, so every view or dialog change below goes
                // through runOnUiThread.
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), "拒绝成功", Toast.LENGTH_SHORT).show();
                                if (refuseDialog != null) {
                                    refuseDialog.dismiss();
                                }
                                // Dismissing first avoids leaving the dialog attached to the
                                // window of a finishing activity.
                                finish();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void showDataBottomDialog() {
        final Dialog dialog = new Dialog(this);
        // Each tap on refuse builds a new dialog and overwrites this reference, so audit dismisses
        // the most recent one.
        refuseDialog = dialog;
        View view = View.inflate(this, R.layout.prompt_agree_dialog, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        // Read only when sure is pressed and trimmed, so a blank reason is sent as an empty
        // string.
        EditText tv_content = view.findViewById(R.id.tv_content);

        // 将布局设置给Dialog
        dialog.setContentView(view);
        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // Zero padding here plus the transparent decor background set below let the inflated
        // layout draw its own background across the full width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);

        // 获得Window窗口的属性
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check value "0" is what marks this audit call as a refusal.
                audit(String.valueOf(0), tv_content.getText().toString().trim());
            }
        });

        // 设置窗口宽度为充满、高度为包裹内容
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗体
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();//显示对话框
    }

    /**
     * Sends token and id in the query string. On status "1" the "data" object is re-serialised and
     * mapped onto SupplierCredit by fastjson, then shown on the UI thread; on any other status the
     * views keep their layout defaults, and a network failure only shows a toast.
     */
    private void getInfoById(int id) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/supplierCredit/getInfoById?TokenID=" + TokenID + "&id=" + id)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Assigned on the worker thread before the Runnable is posted, so the UI
                        // code below reads the new object.
                        supplierCredit = JSON.parseObject(data.toString(), SupplierCredit.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_name.setText(supplierCredit.getName());
                                tv_caed.setText(supplierCredit.getIdentityCardNo());
                                tv_card_address.setText(supplierCredit.getAddress());
                                tv_address.setText(supplierCredit.getOperateAddress());
                                tv_applyAmount.setText(supplierCredit.getApplyAmount() + "元");

                                // With no end time the view keeps whatever text the layout gave
                                // it.
                                if (supplierCredit.getEndTime() != null) {
                                    tv_endTime.setText(CreditDetail.stampToDate(supplierCredit.getEndTime()));
                                }
                                tv_currentDebt.setText(supplierCredit.getCurrentDebt() + "元");
                                tv_currentDefault.setText(supplierCredit.getCurrentDefault() + "元");
                                tv_repaid.setText(supplierCredit.getRepaid() + "元");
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
     * 选择还款期限
     */
    private void timeDialog() {
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.credit_repayment_time_dialog, null);
        // Reassigned on every opening because each picker inflates its own copy of the shared
        // layout; the amount picker also overwrites this field.
        tv_refund = view.findViewById(R.id.tv_refund);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        Button bt_sure = view.findViewById(R.id.bt_sure);

        MyGridView myGridView = view.findViewById(R.id.myGridView);
        List<NameTEext> list = new ArrayList<>();
        // 将布局设置给Dialog
        dialog.setContentView(view);
        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);

        // 获得Window窗口的属性
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        // 设置窗口宽度为充满、高度为包裹内容
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗体
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // Each entry's id is the month count and its name the label; list order matches the grid
        // positions stored in index.
        list.add(new NameTEext(1, "一个月"));
        list.add(new NameTEext(2, "两个月"));
        list.add(new NameTEext(3, "三个月"));
        list.add(new NameTEext(4, "四个月"));
        list.add(new NameTEext(5, "五个月"));
        list.add(new NameTEext(6, "六个月"));
        list.add(new NameTEext(7, "七个月"));
        list.add(new NameTEext(8, "八个月"));
        list.add(new NameTEext(9, "九个月"));
        list.add(new NameTEext(10, "十个月"));
        list.add(new NameTEext(11, "十一个月"));
        list.add(new NameTEext(12, "十二个月"));


        // The shared index decides which cell is highlighted, so one field drives both the
        // highlight and the preview line.
        final MyAdapter myAdapter = new MyAdapter<NameTEext>((ArrayList) list, R.layout.time_choose) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.gui_name, obj.getName());
                // Binding the selected cell only previews the due date; timeString is written when
                // sure is pressed.
                if (index == holder.getItemPosition()) {
                    // The item id is the month count, for example id 3 gives the date three months
                    // from now.
                    tv_refund.setText("最迟还款时间：" + addMonth(obj.getId()));
                    holder.setBackGround(R.id.gui_name, R.drawable.credit_time_bk_choose);
                    holder.setTextColor(R.id.gui_name, Color.parseColor("#FFFFFFFF"));
                } else {
                    holder.setBackGround(R.id.gui_name, R.drawable.credit_time_bk);
                    holder.setTextColor(R.id.gui_name, Color.parseColor("#FF999999"));
                }
            }
        };
        myGridView.setAdapter(myAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only moves the highlight; notifyDataSetChanged rebinds the visible cells, which
                // repaints them and refreshes the due-date preview.
                index = position;
                myAdapter.notifyDataSetChanged();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is recomputed at confirm time from the current selection, for example
                // index 2 gives id 3 and a date three months from today.
                timeString = addMonth(list.get(index).getId());
                tv_time.setText(timeString);
                dialog.dismiss();
            }
        });
        dialog.show();//显示对话框
    }

    /**
     * 额度选择
     */
    private void criditDialog() {

        // Reuses the month picker's layout and structure, with the due-date preview hidden and a
        // different header.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.credit_repayment_time_dialog, null);
        tv_refund = view.findViewById(R.id.tv_refund);
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        Button bt_sure = view.findViewById(R.id.bt_sure);

        MyGridView myGridView = view.findViewById(R.id.myGridView);
        List<NameTEext> list = new ArrayList<>();
        // The amount picker has no due date to preview, so that line is hidden and the header text
        // is replaced.
        tv_refund.setVisibility(View.GONE);
        tv_text.setText("请选择赊欠金额(元）");
        // 将布局设置给Dialog
        dialog.setContentView(view);
        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);

        // 获得Window窗口的属性
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        // 设置窗口宽度为充满、高度为包裹内容
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗体
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // The id holds the amount in yuan while the name is the short label, for example id 10000
        // with label "1万" (1万 is 10,000).
        list.add(new NameTEext(3000, "3000"));
        list.add(new NameTEext(5000, "5000"));
        list.add(new NameTEext(10000, "1万"));
        list.add(new NameTEext(20000, "2万"));
        list.add(new NameTEext(30000, "3万"));
        list.add(new NameTEext(50000, "5万"));
        list.add(new NameTEext(70000, "7万"));
        list.add(new NameTEext(100000, "10万"));
        list.add(new NameTEext(150000, "15万"));
        list.add(new NameTEext(200000, "20万"));

        final MyAdapter myAdapter = new MyAdapter<NameTEext>((ArrayList) list, R.layout.time_choose) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.gui_name, obj.getName());
                // Highlight follows priceIndex, which is kept separate from index so the two
                // pickers do not share a selection.
                if (priceIndex == holder.getItemPosition()) {
                    holder.setBackGround(R.id.gui_name, R.drawable.credit_time_bk_choose);
                    holder.setTextColor(R.id.gui_name, Color.parseColor("#FFFFFFFF"));
                } else {
                    holder.setBackGround(R.id.gui_name, R.drawable.credit_time_bk);
                    holder.setTextColor(R.id.gui_name, Color.parseColor("#FF999999"));
                }
            }
        };
        myGridView.setAdapter(myAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves only the highlight; priceString is written when sure is pressed.
                priceIndex = position;
                myAdapter.notifyDataSetChanged();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the numeric id, not the label: priceIndex 2 gives "10000", shown as
                // "10000元".
                priceString = String.valueOf(list.get(priceIndex).getId());
                tv_price.setText(priceString + "元");
                dialog.dismiss();
            }
        });
        dialog.show();//显示对话框
    }

    /**
     * Adds the month count to the current moment using a Calendar in the device's default zone.
     * Calendar clamps the day to the target month's length, so 31 January plus one month gives the
     * last day of February. The result is formatted as yyyy-MM-dd.
     */
    private static String addMonth(int months) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); //初始格式
        Date dat = new Date();

        // Formatting uses GMT+08 rather than the device zone, so near midnight the printed date
        // can differ from the device's local date when the two zones differ.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.MONTH, months);
        dat = rightNow.getTime();
        return sdf.format(dat); //返回符合初始格式的日期
    }


}
