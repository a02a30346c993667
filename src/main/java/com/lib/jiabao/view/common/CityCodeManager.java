/*
 * Loads the whole region table once from a JSON resource beside this class and serves it as
 * province, city and district lists for a cascading picker. getCitys and getDistricts rebuild the
 * cached city and district lists, which getCityList and getDistrictList then return, so callers go
 * province first, then city. Every list comes from children, which reads the child map stored
 * under a code.
 */
package com.lib.jiabao.view.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 省市区三级联动的数据（国标 GB/T 2260 行政区划代码，数据在同包的 city_code.json：编码 → {下级编码: 名称}）。
 * getCitys(省编码) 载入该省的城市列表，getDistricts(市编码) 载入该市的区县列表，
 * 之后 getCityList() / getDistrictList() 取到的就是刚载入的列表，与选择器显示的名称一一对应。
 * 没有下级的地区（如港澳的区）以它自己作为唯一的下级。
 */
public class CityCodeManager {

    private static final String DATA_FILE = "city_code.json";
    /** 全国 */
    private static final String ROOT_CODE = "86";

    private static CityCodeManager sInstance;

    private final JSONObject mData;
    private final List<CityEntity> mProvinceList;
    private List<CityEntity> mCityList;
    private List<CityEntity> mDistrictList;

    /**
     * Lazily creates the single instance; synchronized so two first calls cannot both parse the
     * file.
     */
    public static synchronized CityCodeManager sharedInstance() {
        if (sInstance == null) {
            sInstance = new CityCodeManager();
        }
        return sInstance;
    }

    private CityCodeManager() {
        // A bare resource name resolves relative to this class's package; a missing file or bad
        // JSON becomes IllegalStateException, so a built instance always has mData.
        try (InputStream in = CityCodeManager.class.getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                throw new IllegalStateException(DATA_FILE + " not found");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; decoding waits until the
            // whole file is buffered, so a UTF-8 character split across two reads stays intact.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            mData = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
        // The lists start at the first province and its first city, so getCityList and
        // getDistrictList are never null before any selection.
        mProvinceList = children(new CityEntity(ROOT_CODE, "全国"));
        mCityList = children(mProvinceList.get(0));
        mDistrictList = children(mCityList.get(0));
    }

    /** 所有省的名称 */
    public String[] getProvinces() {
        return names(mProvinceList);
    }

    public List<CityEntity> getProvinceList() {
        return mProvinceList;
    }

    /** 载入某省的城市列表，返回城市名称 */
    public String[] getCitys(String provinceCode) {
        mCityList = children(find(mProvinceList, provinceCode));
        return names(mCityList);
    }

    /** 最近一次 getCitys 载入的城市列表 */
    public List<CityEntity> getCityList() {
        return mCityList;
    }

    /** 载入某市的区县列表，返回区县名称 */
    public String[] getDistricts(String cityCode) {
        mDistrictList = children(find(mCityList, cityCode));
        return names(mDistrictList);
    }

    /** 最近一次 getDistricts 载入的区县列表 */
    public List<CityEntity> getDistrictList() {
        return mDistrictList;
    }

    private CityEntity find(List<CityEntity> list, String code) {
        for (CityEntity entity : list) {
            if (entity.getCodeId().equals(code)) {
                return entity;
            }
        }
        // An unknown code yields a placeholder with an empty name; children still looks that code
        // up in the data, and if nothing is stored there the result is this single nameless entry.
        return new CityEntity(code, "");
    }

    private List<CityEntity> children(CityEntity parent) {
        List<CityEntity> list = new ArrayList<>();
        JSONObject children = mData.optJSONObject(parent.getCodeId());
        if (children == null) {
            list.add(parent);
            return list;
        }
        Iterator<String> codes = children.keys();
        while (codes.hasNext()) {
            String code = codes.next();
            list.add(new CityEntity(code, children.optString(code)));
        }
        return list;
    }

    private static String[] names(List<CityEntity> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }
}
