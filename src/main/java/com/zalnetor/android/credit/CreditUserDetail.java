/*
 * Shows one supplier credit application for review and lets the reviewer refuse it or go on to
 * approval. onCreate reads the saved token and the application id, wires the click listeners, then
 * fetches the record by id with OkHttp and fills the text views on the UI thread. Two bottom
 * dialogs pick a repayment period and a credit amount and keep the choice in shared fields, which
 * the agree button forwards to CreditSubmitPayment. The refuse button opens a reason dialog whose
 * confirm posts an audit request and finishes the screen on success.
 */
package com.zalnetor.android.credit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

/**
 * 用户审核详情
 */
public class CreditUserDetail extends AppCompatActivity {
	/**
	 * Replaced by the parsed server record when getInfoById succeeds; until then it is the empty
	 * instance created in initView.
	 */
	private SupplierCredit supplierCredit;  //类
	/**
	 * Application id from the launching intent; it is sent with the fetch, the audit and the
	 * approval screen.
	 */
	private int id;     // ID
	private final Data application = new Data();
	/**
	 * Base address read once from a new Data instance; each request path is appended to it.
	 */
	private final String url = application.getUrl();

	//TextView
	private TextView tv_name, tv_caed, tv_address, tv_card_address, tv_applyAmount, tv_endTime, tv_currentDebt, tv_currentDefault, tv_repaid, tv_jujie,
			tv_tongyi, tv_time, tv_price, tv_phone, tv_refund;

	/**
	 * Rows that open the amount and period dialogs when tapped.
	 */
	private LinearLayout ly_price, ly_time;

	//ImageView
	private ImageView fanhui_goods;

	//TokenID
	private String TokenID;

	//选择Grid的位置
	private int index = 0;

	//赊欠金额Grid的位置
	private int priceIndex = 0;

	//选择还款时间
	private String timeString = "";

	//选择的赊欠金额
	private String priceString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yunpu_credit_user_detail);
		StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);

		// Token saved under "loginToken"; null when nothing was saved.
		TokenID = this.getSharedPreferences("loginToken", Context.MODE_PRIVATE).getString("TokenID", null);
		// getExtras() returns null when the intent has no extras, so the launcher must supply
		// them; a missing "id" key reads as 0.
		id = this.getIntent().getExtras().getInt("id");
		initView();
		// Views are found before the request starts, because its UI callback writes into them.
		getInfoById(id);
	}

	/*
	 * 初始化组件
	 */
	private void initView() {
		// Lookups come first because the listener helpers called at the end dereference these
		// fields.
		fanhui_goods = findViewById(R.id.fanhui_goods);
		tv_name = findViewById(R.id.tv_name);
		tv_caed = findViewById(R.id.tv_caed);
		tv_card_address = findViewById(R.id.tv_card_address);
		tv_address = findViewById(R.id.tv_address);
		tv_applyAmount = findViewById(R.id.tv_applyAmount);
		tv_endTime = findViewById(R.id.tv_endTime);
		tv_currentDebt = findViewById(R.id.tv_currentDebt);
		tv_currentDefault = findViewById(R.id.tv_currentDefault);
		tv_repaid = findViewById(R.id.tv_repaid);
		tv_jujie = findViewById(R.id.tv_jujie);
		tv_tongyi = findViewById(R.id.tv_tongyi);
		tv_time = findViewById(R.id.tv_time);
		tv_price = findViewById(R.id.tv_price);

		supplierCredit = new SupplierCredit();
		ly_price = findViewById(R.id.ly_price);
		ly_time = findViewById(R.id.ly_time);
		tv_phone = findViewById(R.id.tv_phone);



		// Each helper only attaches a click listener; no request or dialog runs until a tap.
		returnIndex();
		tv_jujie();
		tv_tongyi();
		showTimeDialog();
		showPriceDialog();

	}

	/*
	 * 拒绝
	 */
	private void tv_jujie() {
		tv_jujie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDataBottomDialog();
			}
		});
	}

	/*
	 * 同意
	 */
	private void tv_tongyi() {
		tv_tongyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the period and amount left by the two dialogs, or their initial values if
				// the dialogs were never opened.
				Intent intent = new Intent();
				intent.setClass(getApplication(), CreditSubmitPayment.class);
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putString("priceString", priceString);
				bundle.putString("timeString", timeString);
				intent.putExtras(bundle);
				// This screen stays open underneath, whereas a successful refusal finishes it.
				startActivity(intent);
			}
		});
	}

	/*
	 * 返回上一页
	 */
	private void returnIndex() {
		fanhui_goods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/*
	 * 还款时间
	 */
	private void showTimeDialog() {
		ly_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timeDialog();
			}
		});
	}

	/*
	 * 赊欠金额
	 */
	private void showPriceDialog() {
		ly_price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				criditDialog();
			}
		});
	}

	/*
	 * 管理员审核
	 */
	private void audit(String check, String reason) {
		// The refusal dialog passes check "0" and the trimmed reason text as form fields.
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
		// Callbacks run on an OkHttp worker thread; non-"1" statuses are ignored with
		// no message to the user.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				showError("拒绝失败，请重试");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// string() reads the whole body; a non-JSON reply or a missing "status" throws
				// JSONException and shows the refusal error.
				String responseState = response.body().string();
				try {
					JSONObject object = new JSONObject(responseState);
					String status = object.getString("status");
					if (status.equals("1")) {
						// On success the activity finishes; the refusal dialog was already
						// dismissed on confirm.
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showError("拒绝失败，请重试");
				}
			}
		});
	}

	/*
	 * 拒绝原因
	 */
	private void showDataBottomDialog() {
		// Centered dialog, unlike the period and amount dialogs, which sit at the bottom.
		final Dialog dialog = new Dialog(this);
		View view = View.inflate(this, R.layout.prompt_agree_dialog, null);
		TextView tv_cancel = view.findViewById(R.id.tv_cancel);
		TextView tv_sure = view.findViewById(R.id.tv_sure);
		EditText tv_content = view.findViewById(R.id.tv_content);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the request, so after a failed audit only the toast
				// remains and the dialog must be reopened to retry.
				dialog.dismiss();
				audit(String.valueOf(0), tv_content.getText().toString().trim());
			}
		});
		// Width is set to match the parent so the dialog spans the screen.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		//设置window背景,默认的背景会有Padding值,不能全屏.当然不一定要是透明,你可以设置其他背景,替换默认的背景
		window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
		dialog.show();
	}

	/*
	 * 根据ID 拿审核资料
	 */
	private void getInfoById(int id) {
		// A new client per call; the token and id travel in the query string of this GET.
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder()
				.get()
				.url(url + "/api/v2/supplierCredit/getInfoById?TokenID=" + TokenID + "&id=" + id)
				.build();
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				showError("加载失败，请重试");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String responseStaste = response.body().string();
				try {
					JSONObject object = new JSONObject(responseStaste);
					String status = object.getString("status");
					// Any status other than "1" leaves the views unchanged and shows nothing.
					if (status.equals("1")) {
						JSONObject object1 = object.getJSONObject("data");
						// Only the "data" object is mapped; a missing "data" throws JSONException
						// and an error message is shown.
						supplierCredit = JSON.parseObject(object1.toString(), SupplierCredit.class);
						// View updates are posted to the UI thread because this callback runs on
						// an OkHttp worker thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tv_name.setText(supplierCredit.getName());
								tv_caed.setText(supplierCredit.getIdentityCardNo());
								tv_card_address.setText(supplierCredit.getAddress());
								tv_address.setText(supplierCredit.getOperateAddress());
								// Amounts get the 元 suffix appended to whatever the getters
								// return; the end time is formatted by CreditDetail.stampToDate.
								tv_applyAmount.setText(supplierCredit.getApplyAmount() + "元");
								tv_endTime.setText(CreditDetail.stampToDate(supplierCredit.getEndTime()));
								tv_currentDebt.setText(supplierCredit.getCurrentDebt() + "元");
								tv_currentDefault.setText(supplierCredit.getCurrentDefault() + "元");
								tv_repaid.setText(supplierCredit.getRepaid() + "元");
								tv_phone.setText(supplierCredit.getPhone());
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showError("加载失败，请重试");
				}
			}
		});
	}

	/*
	 * 还款时间弹框
	 */
	private void timeDialog() {
		final Dialog dialog = new Dialog(this);
		// Snapshot of the period and the highlighted cell, so cancel can undo taps made while the
		// dialog is open.
		final String oldTime = timeString;
		final int oldIndex = index;
		View view = View.inflate(this, R.layout.credit_repayment_time_dialog, null);
		// tv_refund is a field shared with criditDialog, which points it at its own copy; here it
		// shows the deadline for the highlighted cell.
		tv_refund = view.findViewById(R.id.tv_refund);
		TextView tv_cancel = view.findViewById(R.id.tv_cancel);
		Button bt_sure = view.findViewById(R.id.bt_sure);
		MyGridView myGridView = view.findViewById(R.id.myGridView);
		List<NameTEext> nameTEextList = new ArrayList<>();
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		//设置window背景,默认的背景会有Padding值,不能全屏.当然不一定要是透明,你可以设置其他背景,替换默认的背景
		window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
		// Cell ids are month counts, and the id, not the grid position, is what addMonth receives.
		nameTEextList.add(new NameTEext(1, "一个月"));
		nameTEextList.add(new NameTEext(2, "两个月"));
		nameTEextList.add(new NameTEext(3, "三个月"));
		nameTEextList.add(new NameTEext(4, "四个月"));
		nameTEextList.add(new NameTEext(5, "五个月"));
		nameTEextList.add(new NameTEext(6, "六个月"));
		nameTEextList.add(new NameTEext(7, "七个月"));
		nameTEextList.add(new NameTEext(8, "八个月"));
		nameTEextList.add(new NameTEext(9, "九个月"));
		nameTEextList.add(new NameTEext(10, "十个月"));
		nameTEextList.add(new NameTEext(11, "十一个月"));
		nameTEextList.add(new NameTEext(12, "十二个月"));
		MyAdapter myAdapter = new MyAdapter<NameTEext>((ArrayList<NameTEext>) nameTEextList, R.layout.time_choose) {
			@Override
			public void bindView(ViewHolder holder, NameTEext obj) {
				holder.setText(R.id.gui_name, obj.getName());
				// Binding the highlighted cell is what sets timeString. With the default index 0,
				// the first cell (id 1) yields the date one month ahead as soon as the grid draws.
				if (index == holder.getItemPosition()) {
					timeString = addMonth(obj.getId());
					tv_refund.setText("最迟还款时间：" + timeString);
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
				// A tap only moves the highlight; notifyDataSetChanged rebinds the cells, which
				// recomputes timeString and the deadline text.
				index = position;
				myAdapter.notifyDataSetChanged();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are restored, so the next opening highlights the previous cell
				// again.
				timeString = oldTime;
				index = oldIndex;
				dialog.dismiss();
			}
		});
		bt_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel restores the previous timeString, so only a confirmed choice is sent on agree.
				tv_time.setText(timeString);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/*
     * 赊欠金额弹框
     */
	private void criditDialog() {
		final Dialog dialog = new Dialog(this);
		// Snapshot for cancel, as in timeDialog.
		final String oldPrice = priceString;
		final int oldPriceIndex = priceIndex;
		// Reuses the period dialog's layout, hiding the deadline line and retitling it for
		// amounts.
		View view = View.inflate(this, R.layout.credit_repayment_time_dialog, null);
		tv_refund = view.findViewById(R.id.tv_refund);
		TextView tv_text = view.findViewById(R.id.tv_text);
		TextView tv_cancel = view.findViewById(R.id.tv_cancel);
		Button bt_sure = view.findViewById(R.id.bt_sure);
		MyGridView myGridView = view.findViewById(R.id.myGridView);
		List<NameTEext> nameTEextList = new ArrayList<>();
		tv_refund.setVisibility(View.GONE);
		tv_text.setText("请选择赊欠金额(元）");
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		//设置window背景,默认的背景会有Padding值,不能全屏.当然不一定要是透明,你可以设置其他背景,替换默认的背景
		window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
		// Ids are the amounts in yuan and names are their short labels; for example "1万" has id
		// 10000.
		nameTEextList.add(new NameTEext(3000, "3000"));
		nameTEextList.add(new NameTEext(5000, "5000"));
		nameTEextList.add(new NameTEext(10000, "1万"));
		nameTEextList.add(new NameTEext(20000, "2万"));
		nameTEextList.add(new NameTEext(30000, "3万"));
		nameTEextList.add(new NameTEext(50000, "5万"));
		nameTEextList.add(new NameTEext(70000, "7万"));
		nameTEextList.add(new NameTEext(100000, "10万"));
		nameTEextList.add(new NameTEext(150000, "15万"));
		nameTEextList.add(new NameTEext(200000, "20万"));
		MyAdapter myAdapter = new MyAdapter<NameTEext>((ArrayList<NameTEext>) nameTEextList, R.layout.time_choose) {
			@Override
			public void bindView(ViewHolder holder, NameTEext obj) {
				holder.setText(R.id.gui_name, obj.getName());
				// As in timeDialog, binding the highlighted cell sets priceString, so the default
				// priceIndex 0 gives "3000" once the grid draws.
				if (priceIndex == holder.getItemPosition()) {
					// Only the id is kept.
					priceString = String.valueOf(obj.getId());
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
				// The position indexes the list, so position 2 selects "1万", and priceString
				// becomes "10000" on rebind.
				priceIndex = position;
				myAdapter.notifyDataSetChanged();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				priceString = oldPrice;
				priceIndex = oldPriceIndex;
				dialog.dismiss();
			}
		});
		bt_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the numeric id with 元, e.g. "10000元" for the 1万 cell, not the short label.
				tv_price.setText(priceString + "元");
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Toasts must be shown on the UI thread, so the network callbacks route their messages through
	 * here.
	 */
	private void showError(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(CreditUserDetail.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/*
	 * 获取还款时间
	 */
	private static String addMonth(int month) {
		// Returns the current moment plus the given number of months, formatted as yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 取时间
		Date date = new Date();
		// Only the formatter gets GMT+08; the Calendar uses the device's default zone, so the
		// printed day is the GMT+08 day of that instant.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));

		Calendar calendar = Calendar.getInstance();
		// Calendar.add clamps the day of month, so day 31 plus one month into a 30-day month gives
		// day 30.
		calendar.add(Calendar.MONTH, month);
		return sdf.format(calendar.getTime());
	}
}
