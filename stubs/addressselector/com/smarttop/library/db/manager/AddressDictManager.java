package com.smarttop.library.db.manager;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the smarttop address selector's AddressDictManager: looks regions up in a small
 * built-in table instead of the library's database. Codes follow the national layout: province
 * "XX0000", city "XXXX00", county "XXXXXX", street = county code + 3 digits; a region's parent is
 * read from its code.
 */
public class AddressDictManager {

    private static final String[] REGIONS = {
            "110000", "北京市",
            "110100", "北京市",
            "110101", "东城区", "110101001", "东华门街道", "110101002", "景山街道",
            "110102", "西城区", "110102001", "西长安街街道", "110102003", "新街口街道",
            "310000", "上海市",
            "310100", "上海市",
            "310101", "黄浦区", "310101002", "南京东路街道", "310101013", "外滩街道",
            "310104", "徐汇区", "310104003", "天平路街道", "310104004", "湖南路街道",
            "370000", "山东省",
            "370700", "潍坊市",
            "370783", "寿光市", "370783001", "圣城街道", "370783002", "文家街道",
            "370702", "潍城区", "370702001", "城关街道", "370702002", "南关街道",
            "440000", "广东省",
            "440100", "广州市",
            "440104", "越秀区", "440104003", "北京街道", "440104004", "人民街道",
            "440106", "天河区", "440106001", "五山街道", "440106002", "员村街道",
            "440300", "深圳市",
            "440304", "福田区", "440304001", "园岭街道", "440304002", "南园街道",
            "440305", "南山区", "440305001", "南头街道", "440305002", "南山街道",
    };

    private final Map<String, String> names = new LinkedHashMap<>();

    public AddressDictManager() {
        for (int i = 0; i < REGIONS.length; i += 2) {
            names.put(REGIONS[i], REGIONS[i + 1]);
        }
    }

    /** Parent code of a region, null for a province. */
    private static String parentOf(String code) {
        if (code.length() > 6) {
            return code.substring(0, 6);
        }
        if (code.endsWith("0000")) {
            return null;
        }
        if (code.endsWith("00")) {
            return code.substring(0, 2) + "0000";
        }
        return code.substring(0, 4) + "00";
    }

    /** Codes of the regions directly under parentCode (the provinces for null), in table order. */
    public List<String> getChildCodes(String parentCode) {
        List<String> codes = new ArrayList<>();
        for (String code : names.keySet()) {
            String parent = parentOf(code);
            if (parentCode == null ? parent == null : parentCode.equals(parent)) {
                codes.add(code);
            }
        }
        return codes;
    }

    public String getName(String code) {
        return names.get(code);
    }

    public Province getProvince(String code) {
        return names.containsKey(code) ? new Province(code, names.get(code)) : null;
    }

    public City getCity(String code) {
        return names.containsKey(code) ? new City(code, names.get(code)) : null;
    }

    public County getCounty(String code) {
        return names.containsKey(code) ? new County(code, names.get(code)) : null;
    }

    public Street getStreet(String code) {
        return names.containsKey(code) ? new Street(code, names.get(code)) : null;
    }
}
