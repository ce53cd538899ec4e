/*
 * Edit field whose paste keeps only 11-digit runs of the kind used for phone numbers. On paste it
 * replaces the clipboard text with the comma-joined runs that getPhoneNum finds, then lets the
 * standard paste insert that text. All other context-menu actions go through unchanged.
 */
package com.zalnetor.android.mange;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyEditText extends AppCompatEditText {


    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Nothing to filter when the clipboard holds no text, because getText() is then null.
                CharSequence clip = manager.getText();
                if (clip == null) {
                    break;
                }
                String text = clip.toString();
                Log.d("MyEditText", text);
                //text为系统剪切板中的内容
                manager.setPrimaryClip(ClipData.newPlainText("test", getPhoneNum(text)));
        }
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
        // A run longer than 11 digits gives only its first 11: "x123456789012345" gives
        // "12345678901", because the four digits left over cannot form another match.
        while (m.find()) {
            string += "," + m.group();
        }
        // replaceFirst removes the comma placed before the first match, so with two matches ",A,B"
        // becomes "A,B".
        return string.replaceFirst(",", "");
    }


}
