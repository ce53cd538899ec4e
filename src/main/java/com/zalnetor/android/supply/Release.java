/*
 * Builds and submits a supply/demand post form. A category is tapped in one grid. A variety comes
 * back from QuestionTagsChooseActivity, and its child tags fill a second grid. An area comes back
 * from AddressListActivity. Pictures upload one by one as soon as they are picked, and only the
 * returned URLs are kept. The category lives in name/index, the variety in
 * tagsByForumNameEntiy/index1, and pictures and areaCode hold the rest. sumbitSupply reads all of
 * this and posts one JSON body. OkHttp replies arrive off the main thread, so views change only
 * inside runOnUiThread.
 */
package com.zalnetor.android.supply;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.ad.AddressListActivity;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.Supply1;
import com.zalnetor.android.question.QuestionTagsChooseActivity;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布供求信息
 * Without extras it publishes a new post. SupplyDetail opens it for the user's own post with the
 * int extra "id" and the category as the string extra "name"; the post is then loaded and saved
 * again under the same id. A successful save opens SupplySuccess with the saved post's id.
 */
public class Release extends AppCompatActivity implements View.OnClickListener {
    /**
     * Counts uploaded pictures only; the add tile in slot 0 of pictures is not included, as
     * pickPictures shows.
     */
    private static final int MAX_PICTURES = 10;
    private MyGridView myGridView;
    private MyGridView gridTags;
    private MyGridView gridPictures;
    private LinearLayout llTags;
    private TextView tvPingzhong;
    private TextView tvSelectorArea;
    private EditText etTitle;
    private EditText etContent;
    private EditText etDetailInfo;
    private EditText etPhone;
    private MyAdapter<NameTEext> myAdapter;
    private MyAdapter<TagsByForumNameEntiy.ChildTagVosBean> tagAdapter;
    private ArrayList<NameTEext> nameTEexts = new ArrayList<>();
    // Slot 0 is the add-photo tile; uploaded picture URLs follow it.
    private ArrayList<String> pictures = new ArrayList<>();
    private TagsByForumNameEntiy tagsByForumNameEntiy = new TagsByForumNameEntiy();
    /**
     * 0 when no "id" extra was given. Any other value makes onCreate load that post, and the same
     * value is sent back as pId.
     */
    private int id;
    /**
     * The selected category. It starts from the "name" extra and changes on each category tap. It
     * must be non-empty before the variety picker opens or the form is submitted.
     */
    private String name;
    /**
     * Set only by an area pick in this session; it stays null while an edited post keeps the area
     * text loaded from the server.
     */
    private String areaCode;
    /**
     * Position of the selected category in nameTEexts, -1 for none; the category grid highlights
     * the cell at this position.
     */
    private int index = -1;
    /**
     * Position of the selected child tag in the current variety's child list, -1 for none; it is
     * reset whenever that list is replaced by a new pick.
     */
    private int index1 = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_release);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        // getIntExtra falls back to 0, the same value that marks a new post.
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        gridTags = (MyGridView) findViewById(R.id.grid_tags);
        gridPictures = (MyGridView) findViewById(R.id.myGridView1);
        llTags = (LinearLayout) findViewById(R.id.ll_tags);
        tvPingzhong = (TextView) findViewById(R.id.tv_pingzhong);
        tvSelectorArea = (TextView) findViewById(R.id.tv_selector_area);
        etTitle = (EditText) findViewById(R.id.et_title);
        etContent = (EditText) findViewById(R.id.et_content);
        etDetailInfo = (EditText) findViewById(R.id.et_detailInfo);
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.ly_back).setOnClickListener(this);
        findViewById(R.id.rl_choose_pin).setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);
        tvSelectorArea.setOnClickListener(this);
        // Must come before setPic so that position 0 exists as the add tile; showDetail later
        // appends loaded URLs after it.
        pictures.add("");
        // Runs before getDetail so that index already points at the category from the extra when a
        // loaded post is shown.
        setList();
        setPic();
        if (id != 0) {
            getDetail();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.rl_choose_pin:
                // The tag picker works per category, so a category is required first and is passed
                // on as the "name" extra.
                if (!Utils.checkFalseEmpty(name)) {
                    ToastUtil.makeText(getApplication(), "请先选择类别");
                    return;
                }
                intent.setClass(getApplication(), QuestionTagsChooseActivity.class);
                intent.putExtra("name", name);
                startActivityForResult(intent, 1200);
                break;
            case R.id.tv_selector_area:
                Data.isAddressDetile = 0;
                intent.setClass(getApplication(), AddressListActivity.class);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, 1200);
                break;
            case R.id.bt_sure:
                sumbitSupply();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both pickers use request code 1200: 1300 brings a variety with its child tags, 1100 an area.
        if (requestCode == 1200 && resultCode == 1300) {
            // Replaces the whole variety, including its child list, so the previous tag choice is
            // cleared before setTags redraws.
            tagsByForumNameEntiy = (TagsByForumNameEntiy) intent.getSerializableExtra("forumName");
            tvPingzhong.setText(tagsByForumNameEntiy.getName());
            index1 = -1;
            setTags();
        }
        if (requestCode == 1200 && resultCode == 1100) {
            // Stored as text; if the extra is absent this yields "0".
            areaCode = intent.getIntExtra("areaCode", 0) + "";
            tvSelectorArea.setText(intent.getStringExtra("procince"));
        }
    }

    private void setList() {
        // Grid order of the categories, as on the edit screen (forum name "找工人" as in the lists).
        String[] names = {"购买", "出售", "找工人", "求工作", "求租", "出租", "求合作", "转让"};
        for (int i = 0; i < names.length; i++) {
            nameTEexts.add(new NameTEext(i, names[i]));
            if (names[i].equals(name)) {
                index = i;
            }
        }
        // bindView compares index with each cell's position, so setting index and notifying is all
        // it takes to move the highlight.
        myAdapter = new MyAdapter<NameTEext>(nameTEexts, R.layout.item_supply_release_name) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.bt_name, obj.getName());
                if (index == holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_in);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FFFFFFFF"));
                } else {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FF999999"));
                }
            }
        };
        myGridView.setAdapter(myAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The varieties belong to the category, so a new category clears them.
                index = position;
                name = nameTEexts.get(position).getName();
                tvPingzhong.setText("");
                tagsByForumNameEntiy = new TagsByForumNameEntiy();
                index1 = -1;
                // Hides the tag grid; setTags shows it again when the next variety arrives with
                // child tags.
                llTags.setVisibility(View.GONE);
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setTags() {
        // A variety without child tags hides the grid, and sumbitSupply then does not ask for a
        // tag.
        if (tagsByForumNameEntiy.getChildTagVos() == null || tagsByForumNameEntiy.getChildTagVos().isEmpty()) {
            llTags.setVisibility(View.GONE);
            return;
        }
        llTags.setVisibility(View.VISIBLE);
        // A new adapter is built on each call so it wraps the current child list; index1 decides
        // which cell is highlighted.
        tagAdapter = new MyAdapter<TagsByForumNameEntiy.ChildTagVosBean>(tagsByForumNameEntiy.getChildTagVos(), R.layout.item_supply_release_name) {
            @Override
            public void bindView(ViewHolder holder, TagsByForumNameEntiy.ChildTagVosBean obj) {
                holder.setText(R.id.bt_name, obj.getName());
                if (index1 == holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_in);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FFFFFFFF"));
                } else {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FF999999"));
                }
            }
        };
        gridTags.setAdapter(tagAdapter);
        gridTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Only records the position; the tag's id is looked up from it at submit time.
                index1 = position;
                tagAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setPic() {
        // Rebuilt after each upload and after a post is loaded, so the grid shows the current
        // contents of pictures.
        MyAdapter<String> picAdapter = new MyAdapter<String>(pictures, R.layout.item_supply_release_pic) {
            @Override
            public void bindView(final ViewHolder holder, String obj) {
                // Position 0 is always the add tile without a delete button; every later position
                // shows an uploaded URL.
                if (holder.getItemPosition() == 0) {
                    holder.setImageResource(R.id.img_pic, R.mipmap.add_re);
                    holder.setVisibility(R.id.img_shan, View.GONE);
                } else {
                    holder.setImageGlidURl(R.id.img_pic, obj);
                    holder.setVisibility(R.id.img_shan, View.VISIBLE);
                    holder.setOnClickListener(R.id.img_shan, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes by the cell's current position. Slot 0 has no delete button,
                            // so the add tile stays first.
                            pictures.remove(holder.getItemPosition());
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        gridPictures.setAdapter(picAdapter);
        gridPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Only the add tile opens the picker; taps on pictures do nothing here.
                if (position == 0) {
                    pickPictures();
                }
            }
        });
    }

    private void pickPictures() {
        // Free slots: with 3 pictures uploaded, pictures.size() is 4, so left = 10 - 3 = 7. With
        // 10 uploaded, left is 0 and the picker does not open.
        int left = MAX_PICTURES - (pictures.size() - 1);
        if (left <= 0) {
            ToastUtil.makeText(getApplication(), "最多十张照片");
            return;
        }
        new PhotoPickConfig.Builder(Release.this)
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                .maxPickSize(left)
                .showCamera(false)
                .setOriginalPicture(true)
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                    @Override
                    public void onResult(PhotoResultBean result) {
                        // Each chosen file goes out in its own request, so URLs join the grid in
                        // the order the replies arrive, not in pick order.
                        for (String path : result.getPhotoLists()) {
                            upload(new File(path));
                        }
                    }
                }).build();
    }

    /**
     * Uploads one picture; on status "1" the returned URL joins the picture grid.
     */
    private void upload(File file) {
        // A multipart form carrying the token and the file under the part name "file". Every file
        // is labelled image/png whatever its real type.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", Utils.getTokenId())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                .build();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/upload/uploadQinuiCloud")
                .post(requestBody)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, which is why each toast or view
        // change is posted with runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(), "服务器繁忙");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, and a body can be read this way only once.
                String str = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    final String message = jsonObject.getString("message");
                    final String data = jsonObject.getString("data");
                    // Only a status of "1" counts as success; otherwise the server's message is
                    // shown and no picture is added.
                    final boolean ok = jsonObject.getString("status").equals("1");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                pictures.add(data);
                                // Redraws the grid with the new URL appended after the existing
                                // ones.
                                setPic();
                            } else {
                                ToastUtil.makeText(getApplication(), message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(), "服务器繁忙");
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the user's own post into the form.
     */
    private void getDetail() {
        // Fetches one post by id with the user's token. A status other than "1" leaves the form
        // empty and shows no message.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/info")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", id + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.makeText(getApplication(), "服务器繁忙");
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        // The data object is turned back into text and parsed with fastjson into
                        // Supply1.
                        final Supply1 supply = JSON.parseObject(jsonObject.getJSONObject("data").toString(), Supply1.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDetail(supply);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showDetail(Supply1 supply) {
        // Fills the form only; the category highlight in index was already set by setList from the
        // "name" extra.
        tvPingzhong.setText(supply.getTag());
        etTitle.setText(supply.getpTitle());
        etContent.setText(supply.getpContent());
        tvSelectorArea.setText(supply.getArea());
        etPhone.setText(supply.getPhone());
        if (supply.getDetailedAddress() != null) {
            etDetailInfo.setText(supply.getDetailedAddress());
        }
        if (supply.getpPhoto() != null) {
            // Appended after the add tile in slot 0.
            pictures.addAll(supply.getpPhoto());
        }
        setPic();
        // Rebuilds the variety from the post so that setTags can show its child tags and
        // sumbitSupply sees the same child list.
        tagsByForumNameEntiy.setName(supply.getTag());
        tagsByForumNameEntiy.setChildTagVos(supply.getChildTagVos());
        if (supply.getChildTagVos() != null) {
            // Finds the saved child tag by id. If none matches, index1 keeps its value, normally
            // -1, and sumbitSupply asks for a tag again.
            for (int i = 0; i < supply.getChildTagVos().size(); i++) {
                if (supply.getChildTagVos().get(i).getId() == supply.getChildTagId()) {
                    index1 = i;
                }
            }
        }
        setTags();
    }

    /**
     * Checks the form in order and stops at the first gap; then saves the post as JSON.
     */
    private void sumbitSupply() {
        if (!Utils.checkFalseEmpty(name)) {
            ToastUtil.makeText(getApplication(), "类别不能为空");
            return;
        }
        // The variety is read back from its text view, so a loaded post's tag passes even without
        // a new pick.
        if (!Utils.checkFalseEmpty(tvPingzhong.getText().toString().trim())) {
            ToastUtil.makeText(getApplication(), "请选择品种");
            return;
        }
        // A tag is required only when the variety has child tags; with a null or empty list,
        // index1 may stay -1.
        if (tagsByForumNameEntiy.getChildTagVos() != null && !tagsByForumNameEntiy.getChildTagVos().isEmpty() && index1 == -1) {
            ToastUtil.makeText(getApplication(), "请选择品种标签");
            return;
        }
        if (etTitle.getText().toString().trim().isEmpty()) {
            ToastUtil.makeText(getApplication(), "标题不能为空");
            return;
        }
        if (etContent.getText().toString().trim().isEmpty()) {
            ToastUtil.makeText(getApplication(), "内容不能为空");
            return;
        }
        if (!Utils.checkFalseEmpty(tvSelectorArea.getText().toString().trim())) {
            ToastUtil.makeText(getApplication(), "地址不能为空");
            return;
        }
        // Only the length is checked, and digits are not: exactly 11 characters after trimming
        // pass, while a 10- or 12-character entry fails.
        if (etPhone.getText().toString().trim().length() != 11) {
            ToastUtil.makeText(getApplication(), "手机号码格式不正确");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("forumName", name);
            json.put("tag", tvPingzhong.getText().toString().trim());
            if (index1 != -1) {
                // The tag is sent by its id, looked up at the selected position in the current
                // child list.
                json.put("childTagId", tagsByForumNameEntiy.getChildTagVos().get(index1).getId());
            }
            json.put("title", etTitle.getText().toString().trim());
            json.put("content", etContent.getText().toString().trim());
            json.put("area", tvSelectorArea.getText().toString().trim());
            // If no area was picked in this session, areaCode is null, and org.json's put with a
            // null value leaves the key out of the body.
            json.put("areaCode", areaCode);
            json.put("detailedAddress", etDetailInfo.getText().toString().trim());
            json.put("phone", etPhone.getText().toString().trim());
            String p = "";
            // Starts at 1 to skip the add tile. With URLs a and b the value is "a,b," with a
            // trailing comma, and with no pictures it is empty.
            for (int i = 1; i < pictures.size(); i++) {
                p = p + pictures.get(i) + ",";
            }
            json.put("picture", p);
            // 0 publishes a new post; the id of an existing post saves over it.
            json.put("pId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post goes as a JSON body, while the token travels in the query string of the URL.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/save?TokenID=" + Utils.getTokenId())
                .post(body)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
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
                String str = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    final String message = jsonObject.getString("message");
                    if (jsonObject.getString("status").equals("1")) {
                        // data is the saved post's id.
                        final int data = jsonObject.getInt("data");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success SupplySuccess opens and this form finishes, so going
                                // back does not return to the filled form.
                                Intent intent = new Intent(getApplication(), SupplySuccess.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", data);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                ToastUtil.makeText(getApplication(), message);
                                finish();
                            }
                        });
                    } else {
                        // A refusal from the server shows its message and leaves the form open for
                        // correction.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(), "服务器繁忙");
                        }
                    });
                }
            }
        });
    }
}
