/*
 * Lets the user pick one or more sale categories from a grid and forwards the picks to the next
 * join step. getList fills the grid with eight fixed entries whose icons and tappable set depend
 * on the static Data.type, and wires a click handler that toggles each entry's checked flag, keeps
 * the counter connt in step and refreshes the adapter. The confirm handler bound in enter refuses
 * to proceed while connt is zero, otherwise collects the checked entries and sends them as a
 * parcelable list to UploadPhotos when a licence-bearing category is included, or to
 * EntryinFormation otherwise. initData runs first because enter binds to the button it looks up.
 */
package com.zalnetor.android.join;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.ChooseSellTypePO;
import com.zalnetor.android.pojo.EntryinFormationEntiy;

import java.util.ArrayList;
import java.util.List;

public class ChooseSellType extends AppCompatActivity{

    /**
     * Backing list for the grid; the checked flag on each entry holds the selection state, read by
     * the adapter when drawing and by confirm when collecting.
     */
    private ArrayList<ChooseSellTypePO> chooseSellTypePOs;
    private GridView gridView;
    private MyAdapter myAdapter;
    private TextView return_all,tv_name,tv_content;
    private ImageView img_icon;
    private Button bt_sucess;
    private ArrayList<EntryinFormationEntiy> arrayList;
    /**
     * Number of currently checked entries; the grid handler raises and lowers it, and confirm only
     * tests it for zero.
     */
    private int connt = 0;
    /**
     * Rebuilt on every confirm and passed to the next screen under the list key.
     */
    private ArrayList<EntryinFormationEntiy> entryinFormation;
    private List<String> name;
    private final Data application = new Data();
    /**
     * Names of the checked categories joined by 、, used only for the licence check.
     */
    private String name1 = "";
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_choose_sell_type);
        initData();
        getList();
        enter();
        returnAfter();
    }

    private void initData() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        bt_sucess = (Button) findViewById(R.id.bt_sucess);
        name = new ArrayList<>();
        entryinFormation = new ArrayList<>();
        return_all = (TextView) findViewById(R.id.return_all);
    }

    private void enter() {
        bt_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero count blocks navigation with a toast asking the user to choose a sale
                // category.
                if(connt == 0){
                    Toast.makeText(ChooseSellType.this, "请选择售卖类别",Toast.LENGTH_SHORT).show();
                }else {
                    EntryinFormationEntiy corporateEntiy = new EntryinFormationEntiy();
                    // Clearing first makes each confirm rebuild the list from the current flags,
                    // so confirming again after coming back does not duplicate entries.
                    entryinFormation.clear();
                    name1 = "";
                    for(int i = 0; i< chooseSellTypePOs.size(); i++){
                        if(chooseSellTypePOs.get(i).isChecked()){
                            corporateEntiy = new EntryinFormationEntiy(chooseSellTypePOs.get(i).getId(),
                                    chooseSellTypePOs.get(i).getName());
                            entryinFormation.add(corporateEntiy);
                        }else {
                            corporateEntiy = new EntryinFormationEntiy(chooseSellTypePOs.get(i).getId(),
                                    chooseSellTypePOs.get(i).getName());
                            entryinFormation.remove(corporateEntiy);
                        }
                    }
                    // Each name is followed by 、; for example checking 初级农产品 and 种苗 gives
                    // 初级农产品、种苗、.
                    for(int j = 0; j< entryinFormation.size(); j++){
                        name1 += entryinFormation.get(j).getName()+"、";
                    }
                    // Categories that need a licence go to the photo upload step
                    if(name1.indexOf("农药") != -1 || name1.indexOf("食品") != -1 || name1.indexOf("养殖用品") != -1 || name1.indexOf("种苗") != -1 || name1.indexOf("综合商品") != -1){
                        // The match is by substring over the whole joined text, so in the example
                        // above 种苗 alone sends the entire selection, including 初级农产品, to
                        // UploadPhotos.
                        Intent intent = new Intent(ChooseSellType.this, UploadPhotos.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("list", entryinFormation);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(ChooseSellType.this, EntryinFormation.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("list", entryinFormation);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Both branches add the same eight ids, names and hints; for individuals the categories
     * outside 1, 6 and 7 use the _no icon variants, matching the tiles the click handler below
     * ignores.
     */
    private void getList() {
        gridView = (MyGridView) findViewById(R.id.grid_photo);
        chooseSellTypePOs = new ArrayList<>();
        if(Data.type.equals("个人")){
            chooseSellTypePOs.add(new ChooseSellTypePO(1,R.mipmap.choose_chu,"初级农产品","无需上传证件",false));
            chooseSellTypePOs.add(new ChooseSellTypePO(2,R.mipmap.choose_chu1_no,"农药","农药零售许可证",false));
            chooseSellTypePOs.add(new ChooseSellTypePO(3,R.mipmap.choose_chu2_no,"化肥","无需上传证件", false));
            chooseSellTypePOs.add(new ChooseSellTypePO(4,R.mipmap.choose_chu3_no,"农机农具","无需上传证件照", false));
            chooseSellTypePOs.add(new ChooseSellTypePO(5,R.mipmap.choose_chu4_no,"食品","食品经营许可证", false));
            chooseSellTypePOs.add(new ChooseSellTypePO(6,R.mipmap.choose_chu5,"种苗","种苗销售许可证",false));
            chooseSellTypePOs.add(new ChooseSellTypePO(7,R.mipmap.choose_chu6_1,"综合商品","根据实际情况提供",false));
            chooseSellTypePOs.add(new ChooseSellTypePO(8,R.mipmap.choose_chu7_no,"养殖用品","养殖用品许可证", false));
        }else {
            chooseSellTypePOs.add(new ChooseSellTypePO(1,R.mipmap.choose_chu,"初级农产品","无需上传证件",false));
            chooseSellTypePOs.add(new ChooseSellTypePO(2,R.mipmap.choose_chu1,"农药","农药零售许可证",false));
            chooseSellTypePOs.add(new ChooseSellTypePO(3,R.mipmap.choose_chu2,"化肥","无需上传证件", false));
            chooseSellTypePOs.add(new ChooseSellTypePO(4,R.mipmap.choose_chu3,"农机农具","无需上传证件照", false));
            chooseSellTypePOs.add(new ChooseSellTypePO(5,R.mipmap.choose_chu4,"食品","食品经营许可证", false));
            chooseSellTypePOs.add(new ChooseSellTypePO(6,R.mipmap.choose_chu5,"种苗","种苗销售许可证",false));
            chooseSellTypePOs.add(new ChooseSellTypePO(7,R.mipmap.choose_chu6_1,"综合商品","根据实际情况提供",false));
            chooseSellTypePOs.add(new ChooseSellTypePO(8,R.mipmap.choose_chu7,"养殖用品","养殖用品许可证", false));
        }
        // Each tile is drawn from its entry, so highlighting comes entirely from isChecked and
        // changes on screen only after notifyDataSetChanged.
        myAdapter = new MyAdapter<ChooseSellTypePO>(chooseSellTypePOs,R.layout.choose_sell_typt_list) {

            @Override
            public void bindView(MyAdapter.ViewHolder holder, ChooseSellTypePO obj) {
                holder.setImageResource(R.id.img_icon,obj.getImgPic());
                holder.setText(R.id.tv_name, obj.getName());
                holder.setText(R.id.tv_content,obj.getContent());
                if(obj.isChecked()){
                    holder.setBackGroundImg(R.id.ly_bt,R.drawable.choose_sell_type_bt);
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFFFF"));
                    holder.setTextColor( R.id.tv_content,Color.parseColor("#FFFFFFFF"));
                }else {
                    holder.setBackGroundImg(R.id.ly_bt,R.drawable.choose_sell_type_bt_no);
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#ff333333"));
                    holder.setTextColor( R.id.tv_content,Color.parseColor("#ff333333"));
                }
            }
        };

        gridView.setAdapter(myAdapter);
        entryinFormation = new ArrayList<>();
        if(Data.type.equals("个人")){
            // Individuals may only pick categories 1, 6 and 7
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Taps on ids other than 1, 6 and 7 fall through without toggling, changing
                    // the count or refreshing the grid.
                    if(chooseSellTypePOs.get(position).getId() == 1|| chooseSellTypePOs.get(position).getId() == 6
                            || chooseSellTypePOs.get(position).getId() == 7){
                        if(chooseSellTypePOs.get(position).isChecked() == false) {
                            chooseSellTypePOs.get(position).setChecked(true);
                            // Count and label move together: for example checking two tiles shows
                            // （已选中2类）确定, and unchecking one brings it back to 1.
                            connt++;
                            bt_sucess.setText("（已选中" + connt + "类）确定");
                        }else {
                            chooseSellTypePOs.get(position).setChecked(false);
                            connt--;
                            bt_sucess.setText("（已选中" + connt + "类）确定");
                        }
                        myAdapter.notifyDataSetChanged();
                    }

                }
            });
        }else {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Other types allow every tile; the toggle, count and label logic is the same
                    // as in the individual branch.
                    if(chooseSellTypePOs.get(position).isChecked() == false) {
                        chooseSellTypePOs.get(position).setChecked(true);
                        connt++;
                        bt_sucess.setText("（已选中" + connt + "类）确定");
                    }else {
                        chooseSellTypePOs.get(position).setChecked(false);
                        connt--;
                        bt_sucess.setText("（已选中" + connt + "类）确定");
                    }
                    myAdapter.notifyDataSetChanged();

                }
            });
        }

    }

    /**
     * Either branch just finishes, returning to the activity below this one on the back stack.
     */
    private void returnAfter() {
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Data.type.equals("个人")){
                    finish();
                }else {
                    finish();
                }
            }
        });
    }


}
