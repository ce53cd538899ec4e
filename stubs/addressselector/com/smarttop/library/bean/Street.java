package com.smarttop.library.bean;

/**
 * Stand-in for the smarttop address selector's Street bean: region code and name.
 */
public class Street {

    public String code;
    public String name;

    public Street(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
