/*
 * Edit field that changes the system clipboard before a paste goes through. On paste, every match
 * of the pattern that Utils.checkNum returns for the clipboard text is removed, and that cleaned
 * text is what gets inserted. It also offers a static helper that takes the 11-digit runs out of a
 * string.
 */
package com.zalnetor.android.mange;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalnetor.android.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyContentEditText extends AppCompatEditText {


    public MyContentEditText(Context context) {
        super(context);
    }

    public MyContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyContentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                String text = manager.getText().toString();
                Log.d("MyEditText", text);
                //text为系统剪切板中的内容
                manager.setPrimaryClip(ClipData.newPlainText("test", text.replaceAll(Utils.checkNum(text),"")));
        }
        // Every menu action, paste included, still goes on to the standard handling.
        return super.onTextContextMenuItem(id);
    }
    /**
     * 从字符串中提取手机号码
     *
     * @param input String
     * @return String
     */
    public static String getPhoneNum(String input) {
        String string = "";
        String regex = "[0-9]{11}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        // Each separate run of 11 digits is added with a comma in front of it, and the first comma
        // is removed at the end, so "a12345678901b10987654321" gives "12345678901,10987654321". A
        // 12-digit run gives only its first 11 digits, and input with no match gives an empty
        // string.
        while (m.find()) {
            string += "," + m.group();
        }
        return string.replaceFirst(",", "");
    }


}
