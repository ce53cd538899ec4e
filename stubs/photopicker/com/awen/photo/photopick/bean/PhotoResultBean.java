package com.awen.photo.photopick.bean;

import java.util.ArrayList;

/**
 * Stand-in for the awen photo picker's PhotoResultBean: the file paths the user picked, in pick
 * order.
 */
public class PhotoResultBean {

    private final ArrayList<String> photoLists;

    public PhotoResultBean(ArrayList<String> photoLists) {
        this.photoLists = photoLists;
    }

    public ArrayList<String> getPhotoLists() {
        return photoLists;
    }
}
