package com.zhihu.matisse;

import android.content.Intent;

import com.awen.photo.photopick.ui.PhotoPickActivity;

import java.util.List;

/**
 * Stand-in for Matisse: reads the picked file paths back from the result Intent. Picking itself is
 * done by the stand-in photo picker (PhotoPickActivity), which puts the paths in its result.
 */
public final class Matisse {

    private Matisse() {
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(PhotoPickActivity.EXTRA_PATHS);
    }
}
