/*
 * Runs a one-to-one chat screen. It reads the buddy's ids and user type, loads the newest 16
 * messages, reverses them into a list adapter, and on each pull-down prepends 8 older ones fetched
 * before the oldest shown id. Text and pictures are posted as JSON to the send endpoint and
 * appended locally once the server answers status 1. A picture is first uploaded as multipart, and
 * the returned data string is then sent. Incoming messages arrive as broadcasts and are appended
 * when their buddy id matches, and the adapter exists only after the first page callback has run.
 */
package com.zalnetor.android.ui.kefu;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.ChatEntiy;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.RicerMessage;
import com.zalnetor.android.util.LogUtils;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线聊天
 */
public class Chat extends AppCompatActivity {
    /**
     * Static, so it can be read without an instance of this activity; onResume sets it to true.
     */
    public static boolean isForeground = false;
    @BindView(R.id.fanhui_index)
    ImageView fanhuiIndex;
    @BindView(R.id.tv_hulei)
    TextView tvHulei;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.scrollView)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.img_send)
    ImageView imgSend;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_send)
    Button bt_send;
    @BindView(R.id.tv_name)
    TextView tvName;
    private ChatMessageReceiver chatMessageReceiver;
    /**
     * chatEntiys is the list the adapter shows once the first page has arrived; chatEntiys1 holds
     * the latest older page between parsing and prepending it.
     */
    private ArrayList<ChatEntiy> chatEntiys, chatEntiys1, chatEntiys2;
    /**
     * Gets one NameTEext(2, data) entry for each picture whose upload succeeded, added right after
     * that picture is sent.
     */
    private ArrayList<NameTEext> nameTEexts1;
    private MyAdapter<ChatEntiy> myAdapter;
    /**
     * Read from the intent extras; sent as buddyUserId when loading pages and as receiverUserId
     * when sending.
     */
    private int buddyUserId;
    private ProgressDialog mProgressDialog;
    /**
     * Set back to 1 after the first page is shown.
     */
    private int currentPage = 1;
    private String picture = "";
    /**
     * messageText holds the trimmed input read by the send button or the keyboard action; sendXiao
     * reads it rather than its content argument for text messages.
     */
    private String TokenID, messageText = "";
    private Point point = new Point();
    /**
     * Starts true and is set to false the first time a send or a broadcast finds no connected
     * network, so the disconnect toast appears once; after that, sends go ahead without the check
     * blocking them.
     */
    private boolean flag = true;
    /**
     * Read from the intent extras and passed as userType in every page request and every send.
     */
    private String userType = "";

    /**
     * Read from the intent extras; an incoming broadcast message is shown only when its buddy id
     * equals this value.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_chat);
        ButterKnife.bind(this);
        // The dialog is dismissed when the first page request finishes, whether it succeeds or
        // fails.
        mProgressDialog = ProgressDialog.show(this, null, "加载中");
        StatusBarUtil1.setStatusBarMode(Chat.this, true, R.color.colorBlankTou);
        // TokenID is read from the "loginToken" preferences; getString returns null when it was
        // never stored.
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the intent carries no extras, so the starting intent must
        // supply buddyUserId, name, userType and id.
        buddyUserId = bundle.getInt("buddyUserId");
        tvName.setText(bundle.getString("name"));
        userType = bundle.getString("userType");
        id = bundle.getInt("id");
        TokenID = sharedPreferences.getString("TokenID", null);
        System.out.println("输出了谁让你" + userType);
        System.out.println("获取的id是什么" + buddyUserId);
        // The receiver is registered before the lists exist, but it touches chatEntiys only once
        // myAdapter is set, which happens after the first page callback.
        doRegisterReceiver();
        chatEntiys = new ArrayList<>();
        chatEntiys1 = new ArrayList<>();
        nameTEexts1 = new ArrayList<>();
        chatEntiys2 = new ArrayList<>();
        // getList starts the asynchronous first-page request; more only wires the pull-down
        // listener, which needs a non-empty chatEntiys to do anything.
        getList();
        more();
        sendOnKeyboardAction();

    }


    /**
     * 判断是否有网
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {

        // Returns true as soon as one network reports CONNECTED, and false when none does,
        // including when the network list is empty.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // From API 21 each Network is queried one by one; older releases use getAllNetworkInfo,
        // which can return null and is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : networks) {
                networkInfo = cm.getNetworkInfo(mNetwork);
                // getNetworkInfo can return null for a network that has just gone away, so such a
                // network is skipped.
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {

                    return true;
                }
            }
        } else {
            if (cm != null) {
                NetworkInfo[] info = cm.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            Log.d("Network", "NETWORKNAME: " + anInfo.getTypeName());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void doRegisterReceiver() {

        chatMessageReceiver = new ChatMessageReceiver();
        // Only broadcasts with this exact action string reach ChatMessageReceiver, and
        // RECEIVER_NOT_EXPORTED limits them to ones sent from inside this app.
        IntentFilter filter = new IntentFilter("cn.example.wechat.aaa");
        registerReceiver(chatMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused text box, the keyboard is hidden and focus cleared
        // before the touch is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // isShouldHideInput also reassigns etContent to whichever EditText currently has
            // focus.
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    closeKeyboard(view);
                    if (etContent != null) {
                        etContent.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 关闭键盘事件
     */
    public static void closeKeyboard(View v) {
        ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 判定是否需要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The box is the view's position in the window plus its size. Example: left 0, top 1800,
        // width 900, height 120 gives x in (0, 900) and y in (1800, 1920); a touch at y 1000 lies
        // outside, so the result is true. The comparisons are strict, so a touch exactly on an
        // edge also counts as outside.
        if (v != null && (v instanceof EditText)) {
            etContent = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        return false;
    }

    /**
     * 加载更多
     */
    private void more() {
        // Only the pull-down header is used for paging; loading more at the bottom is turned off.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setHeaderHeight(20f);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header is closed at once, while the actual page loads separately
                // from the oldest message id.
                mRefreshLayout.finishRefresh(true);
                // The list content stays in place instead of sliding down with the header.
                refreshLayout.setEnableHeaderTranslationContent(false);
                // After the reversal in setChatAdpyter, index 0 holds the first shown row, and its
                // id becomes the lessThanId cursor. Example: with rows whose ids run 101 to 116,
                // the request asks for 8 messages with lessThanId 101. An empty list sends no
                // request.
                if (chatEntiys != null && chatEntiys.size() > 0) {
                    getListMore(chatEntiys.get(0).getId());
                }
            }
        });

    }

    private void setChatAdpyter() {
        //反转
        Collections.reverse(chatEntiys);
        myAdapter = new MyAdapter<ChatEntiy>(chatEntiys, R.layout.item_chat_list) {
            @Override
            public void bindView(MyAdapter.ViewHolder holder, ChatEntiy obj) {
                // isMySend 0 draws the row in the left layout with the sender's avatar, and any
                // other value uses the right layout.
                if (obj.getIsMySend() == 0) {
                    holder.setVisibility(R.id.left_layout, View.VISIBLE);
                    holder.setVisibility(R.id.right_Layout, View.GONE);
                    holder.setImageGlidURl(R.id.img_you, obj.getuHeadimgurl());
                    // A "text" message shows its content as text with the img_biao1 view; every
                    // other type treats the content as an image URL and hides the text.
                    if (obj.getMessageType().equals("text")) {
                        holder.setText(R.id.tv_content, obj.getContent());
                        holder.setVisibility(R.id.tv_content, View.VISIBLE);
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.img_biao1, View.VISIBLE);
                    } else {
                        holder.setImageGlidURl(R.id.img_pic, obj.getContent());
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.tv_content, View.GONE);
                        holder.setVisibility(R.id.img_biao1, View.GONE);
                    }
                } else {
                    holder.setVisibility(R.id.left_layout, View.GONE);
                    holder.setVisibility(R.id.right_Layout, View.VISIBLE);
                    holder.setImageGlidURl(R.id.img_my, obj.getuHeadimgurl());
                    if (obj.getMessageType().equals("text")) {
                        holder.setText(R.id.tv_my, obj.getContent());
                        holder.setVisibility(R.id.tv_my, View.VISIBLE);
                        holder.setVisibility(R.id.img_pic1, View.GONE);
                        holder.setVisibility(R.id.img_biao, View.VISIBLE);
                    } else {
                        holder.setImageGlidURl(R.id.img_pic1, obj.getContent());
                        holder.setVisibility(R.id.img_pic1, View.VISIBLE);
                        holder.setVisibility(R.id.tv_my, View.GONE);
                        holder.setVisibility(R.id.img_biao, View.GONE);
                    }

                }

            }
        };
        list.setAdapter(myAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a picture row opens a one-image pager on that row's URL with saving
                // enabled; text rows do nothing on click.
                if (chatEntiys.get(position).getMessageType().equals("picture")) {
                    final ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(chatEntiys.get(position).getContent());
                    new PhotoPagerConfig.Builder(Chat.this)
                            .setBigImageUrls(arrayList)
                            .setSavaImage(true)
                            .setPosition(0)
                            .setOpenDownAnimate(false)
                            .build();
                }
            }
        });
    }


    /**
     * 获取聊天列表
     */
    private void getList() {
        // The first page uses lessThanId 0 and 16 rows, while getListMore uses the oldest shown id
        // and 8 rows.
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/message/chatList")
                .addParams("TokenID", TokenID)
                .addParams("lessThanId", "0")
                .addParams("pageSize", "16")
                .addParams("buddyUserId", String.valueOf(buddyUserId))
                .addParams("userType", userType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mProgressDialog.dismiss();
                        setChatAdpyter();
                        ToastUtil.makeText(getApplication(), "服务器繁忙");
                    }

                    // SneakyThrows lets a JSONException from parsing escape onResponse without a
                    // throws clause.
                    @SneakyThrows
                    @Override
                    public void onResponse(String s, int i) {


                        JSONArray jsonArray;
                        JSONObject jsonObject = new JSONObject(s);
                        // Any status other than 1 closes the loading dialog and shows a message.
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            jsonArray = jsonObject.getJSONArray("list");
                            // chatEntiys is replaced by the newly parsed list before the adapter
                            // is built, so the adapter ends up wrapping this list.
                            chatEntiys = (ArrayList<ChatEntiy>) JSON.parseArray(jsonArray.toString(), ChatEntiy.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    setChatAdpyter();
                                    currentPage = 1;
                                }
                            });

                        } else {
                            mProgressDialog.dismiss();
                            setChatAdpyter();
                            ToastUtil.makeText(getApplication(), "服务器繁忙");
                        }


                    }
                });

    }


    /**
     * Fetches up to 8 messages older than lessThanId and puts them above the current rows; a
     * network error is ignored.
     */
    private void getListMore(int lessThanId) {
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/message/chatList")
                .addParams("TokenID", TokenID)
                .addParams("lessThanId", String.valueOf(lessThanId))
                .addParams("pageSize", "8")
                .addParams("buddyUserId", String.valueOf(buddyUserId))
                .addParams("userType", userType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String s, int i) {

                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        // Read only after the status check, so a failure response without "list"
                        // is ignored.
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            chatEntiys1 = (ArrayList<ChatEntiy>) JSON.parseArray(jsonArray.toString(), ChatEntiy.class);
                            //反转
                            Collections.reverse(chatEntiys1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Inserting at index 0 places the older page above every row
                                    // already shown.
                                    myAdapter.addAll(0, chatEntiys1);
                                }
                            });

                        }

                    }
                });

    }


    @OnClick({R.id.fanhui_index, R.id.img_send, R.id.bt_send, 2131232266, 2131231295})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_index:
                finish();
                break;
            case R.id.img_send:
                showDataBottomDialog();
                break;
            case R.id.bt_send:
                // The trimmed input is stored in messageText because sendXiao reads it from there.
                messageText = etContent.getText().toString().trim();
                if (Utils.checkFalseEmpty(messageText)) {
                    // Only the first offline attempt is blocked with a toast; once flag is false,
                    // the message is sent whatever the network state.
                    if (!isNetworkAvailable(getApplication()) && flag) {
                        flag = false;
                        ToastUtil.makeText(getApplication(), "网络连接已断开");
                    } else {
                        sendXiao(messageText, 1);
                    }
                } else {
                    ToastUtil.makeText(getApplication(), "内容不能为空");
                }
                break;
        }
    }

    /**
     * @Description 软键盘发送按钮事件
     */
    private void sendOnKeyboardAction() {
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches either the keyboard's send action or a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // A hardware Enter produces a down and an up event; the down event is consumed
                    // without action, so the message is sent once, on the up event.
                    if (event != null && event.getAction() != KeyEvent.ACTION_UP)
                        return true;
                    messageText = etContent.getText().toString().trim();
                    if (Utils.checkFalseEmpty(messageText)) {
                        if (!isNetworkAvailable(getApplication()) && flag) {
                            flag = false;
                            ToastUtil.makeText(getApplication(), "网络连接已断开");
                        } else {
                            sendXiao(messageText, 1);
                        }
                    } else {
                        ToastUtil.makeText(getApplication(), "内容不能为空");
                    }
                    // Returning true consumes the action so the editor does not also handle it.
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * flag 1 sends the text in messageText and ignores content; any other value sends content as a
     * picture URL. This parameter hides the field of the same name.
     */
    private void sendXiao(String content, int flag) {
        // chatEntiy is the local row for this message; it is added to the list only after the
        // server confirms with status 1.
        ChatEntiy chatEntiy = new ChatEntiy();
        final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            if (flag == 1) {
                jsonObject.put("messageType", "text");
                jsonObject.put("content", messageText);
                chatEntiy.setMessageType("text");
                chatEntiy.setContent(messageText);
            } else {
                jsonObject.put("messageType", "picture");
                jsonObject.put("content", content);
                chatEntiy.setMessageType("picture");
                chatEntiy.setContent(content);
            }
            // The body carries messageType, content, receiverUserId and userType, while the token
            // goes in the URL query.
            jsonObject.put("receiverUserId", buddyUserId);
            jsonObject.put("userType", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("传的参数是", String.valueOf(jsonObject));
        chatEntiy.setUHeadimgurl(Data.userImg);
        chatEntiy.setUName(Data.userName);
        // isMySend 1 makes the row draw in the right-hand layout with the user's own avatar from
        // Data.
        chatEntiy.setIsMySend(1);
        chatEntiy.setId(buddyUserId);
        chatEntiy.setAction(buddyUserId);
        // updatedAt is the send time in epoch milliseconds, stored as a string.
        chatEntiy.setUpdatedAt(System.currentTimeMillis() + "");
        final OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));
        final Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/message/send?TokenID=" + TokenID)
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
                // This callback runs on an OkHttp thread, so any change to the list or views is
                // posted with runOnUiThread.
                String data = response.body().string();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    // getString turns a numeric status 1 into "1", so the comparison matches both
                    // a numeric and a string status.
                    String code = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Inserting at chatEntiys.size() appends at the end, relying on
                                // the adapter holding the chatEntiys list; the adapter is built
                                // once the first page request has finished, even when it failed.
                                myAdapter.add(chatEntiys.size(), chatEntiy);
                                etContent.setText("");
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "发送失败");
                            }
                        });

                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, and no toast is shown.
                    e.printStackTrace();
                }
            }
        });

    }

    private void showDataBottomDialog() {
        // Builds a dialog with two choices, take a photo or pick from the album, shown at the
        // bottom of the screen.
        final Dialog dialog = new Dialog(this);
        View desertView = View.inflate(this, R.layout.upload_dialog, null);
        dialog.setContentView(desertView);
        TextView tv_take = (TextView) desertView.findViewById(R.id.paizhao);
        TextView tv_album = (TextView) desertView.findViewById(R.id.xiangce);
        //设置拍照
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hasCameraPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
                int hasWritePermission1 = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // The camera opens only when both the camera and storage-write permissions are
                // granted; otherwise both are requested with code 1, and the dialog stays open so
                // the option can be tapped again.
                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasWritePermission1 == PackageManager.PERMISSION_GRANTED) {
                    Intent openCameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 1 is the one onActivityResult checks for a captured photo.
                    startActivityForResult(openCameraIntent, 1);
                    dialog.dismiss();
                } else {
                    ActivityCompat.requestPermissions(Chat.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }

            }

        });//相册
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up to 9 photos can be chosen in a 4-column grid, with no camera tile.
                new PhotoPickConfig.Builder(Chat.this)
                        .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                        .maxPickSize(9)
                        .spanCount(4)
                        .showCamera(false)
                        .setOriginalPicture(true)
                        .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                            @Override
                            public void onResult(PhotoResultBean result) {
                                // Each chosen path is uploaded on its own, so every picture
                                // becomes a separate message.
                                for (int i = 0; i < result.getPhotoLists().size(); i++) {
                                    File file = new File(result.getPhotoLists().get(i));
                                    uploadAndSendPicture(file);
                                }
                                Log.e("MainActivity", "result = " + result.getPhotoLists().size());
                            }
                        })
                        .build();
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        // Padding is removed and the width set to MATCH_PARENT so the dialog spans the full screen
        // width at the bottom, with a transparent background behind its layout.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();   // 获取对话框当前的参数值
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();

    }


    private void uploadAndSendPicture(final File file) {
        final OkHttpClient okHttpClient = new OkHttpClient();
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        final RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        // The multipart form has the token as a text field and the image as a "file" part, using
        // the file's full path as its filename.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", TokenID) // 服务器端对应的key
                .addFormDataPart("file", file.toString(), fileBody)
                .build();
        Request request = new Request
                .Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/upload/uploadQinuiCloud")
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An upload failure is only printed, and the user sees nothing.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // optString gives an empty string when "data" is missing, so a failure
                    // response without it still reaches the toast.
                    final String data1 = jsonObject.optString("data");
                    if (code.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Sending with flag 0 makes sendXiao post data1 as a "picture"
                                // message.
                                sendXiao(data1, 0);
                                nameTEexts1.add(new NameTEext(2, data1));
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On a failed upload the server's own message text is shown.
                                Toast.makeText(Chat.this, message, Toast.LENGTH_SHORT).show();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera capture with request code 1 is handled; a cancelled capture
        // does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Without an output location, the camera result carries a small bitmap in the "data"
            // extra, and that bitmap is what gets saved and uploaded.
            Bitmap bmp = (Bitmap) data.getExtras().get("data");
            uploadAndSendPicture(saveImage1(bmp));

        }
    }

    public File saveImage1(Bitmap bmp) {
        // mkdir creates one directory level under the external storage root.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named after the current time in milliseconds and written as JPEG at quality
        // 100.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream on every path; when writing fails, the exception is
        // printed and the file is still returned.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // insertImage also adds the saved file to the media store's images.
            MediaStore.Images.Media.insertImage(getApplication().getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //让系统图库的MediaProvider更新到这张图片
        getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
        return file;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No method in this class sets isForeground back to false.
        isForeground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate; without it, the receiver
        // would outlive the activity.
        unRegisterReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A non-static inner bean with seven string fields, each with a getter and a setter.
     */
    class ChatSend {
        private String account, chaanel, appVersion, osVersion, packagename, deviceId, device;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getChaanel() {
            return chaanel;
        }

        public void setChaanel(String chaanel) {
            this.chaanel = chaanel;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }
    }

    /**
     * Turns each broadcast's "message" JSON into a received ChatEntiy and appends it to the open
     * chat.
     */
    private class ChatMessageReceiver extends BroadcastReceiver {

        @SneakyThrows
        @Override
        public void onReceive(Context context, Intent intent) {

            // Same one-time offline toast as sending; incoming messages are processed either way.
            if (!isNetworkAvailable(context) && flag) {
                flag = false;
                ToastUtil.makeText(context, "网络连接已断开");
            }
            {
                String data = intent.getStringExtra("message");
                JSONObject jsonObject = new JSONObject(data);
                // optString gives an empty string when "code" is missing, so a plain chat message
                // passes; objects whose code is "200" or "500" are skipped.
                if (!jsonObject.optString("code").equals("200") && !jsonObject.optString("code").equals("500")) {
                    ChatEntiy chatEntiy = new ChatEntiy();
                    RicerMessage ricerMessage = JSON.parseObject(jsonObject.toString(), RicerMessage.class);
                    chatEntiy.setId(ricerMessage.getBuddyId());
                    chatEntiy.setMessageType(ricerMessage.getMessageType());
                    chatEntiy.setAction(ricerMessage.getBuddyId());
                    chatEntiy.setContent(ricerMessage.getContent());
                    chatEntiy.setUHeadimgurl(ricerMessage.getSenderAvatar());
                    chatEntiy.setUName(ricerMessage.getSenderName());
                    // isMySend 0 makes the row draw on the left with the sender's avatar and name.
                    chatEntiy.setIsMySend(0);
                    chatEntiy.setUpdatedAt(ricerMessage.getTimestamp() + "");
                    chatEntiy.setUserType(ricerMessage.getUserType());
                    // Example: with id 42, a message whose buddy id is 42 is appended at the end,
                    // while one with buddy id 7, or any message that arrives before the first page
                    // has built the adapter, is dropped.
                    if (chatEntiy.getId() == id && myAdapter != null) {
                        myAdapter.add(chatEntiys.size(), chatEntiy);
                    }
                }
            }
        }
    }

    private void unRegisterReceiver() {
        // Called from onDestroy and matches the single registration made in onCreate.
        unregisterReceiver(chatMessageReceiver);

    }

}
