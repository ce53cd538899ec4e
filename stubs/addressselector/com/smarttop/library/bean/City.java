package com.smarttop.library.bean;

/**
 * Stand-in for the smarttop address selector's City bean: region code and name.
 */
public class City {

    public String code;
    public String name;

    public City(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
