package com.smarttop.library.bean;

/**
 * Stand-in for the smarttop address selector's County bean: region code and name.
 */
public class County {

    public String code;
    public String name;

    public County(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
