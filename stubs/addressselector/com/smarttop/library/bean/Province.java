package com.smarttop.library.bean;

/**
 * Stand-in for the smarttop address selector's Province bean: region code and name.
 */
public class Province {

    public String code;
    public String name;

    public Province(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
