package com.zalnetor.android.setting;

import com.zalnetor.android.R;

/**
 * Edits the shop description. StoreInformation passes the current description under "name"; the
 * new text is saved on the server under "description" and StoreInformation is brought back
 * (cleared to the top, so it loads the shop again and shows the new description).
 */
public class EditContent extends EditYunpuName {

    @Override
    protected int layout() {
        return R.layout.setting_edit_content;
    }

    @Override
    protected int textBox() {
        return R.id.et_content;
    }

    @Override
    protected String field() {
        return "description";
    }

    @Override
    protected String emptyMessage() {
        return "店铺简介不能为空";
    }
}
