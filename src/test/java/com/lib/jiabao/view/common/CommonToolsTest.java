/*
 * Tests the region-code table and the password rule. CityCodeManager keeps the lists from the last
 * query: getCitys fills getCityList and getDistricts fills getDistrictList. Every later read
 * therefore depends on the order of calls made here.
 */
package com.lib.jiabao.view.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** 省市区代码与密码规则。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonToolsTest {

    @Test
    public void cityCodesFollowProvinceAndCity() {
        CityCodeManager manager = CityCodeManager.sharedInstance();
        String[] provinces = manager.getProvinces();
        // The table holds 34 provinces, with Beijing first; the name array and the province list
        // have the same length.
        assertEquals(34, provinces.length);
        assertEquals("北京市", provinces[0]);
        assertEquals(provinces.length, manager.getProvinceList().size());

        int guangdong = Arrays.asList(provinces).indexOf("广东省");
        String[] cities = manager.getCitys(manager.getProvinceList().get(guangdong).getCodeId());
        assertEquals("广州市", cities[0]);
        assertEquals("440100", manager.getCityList().get(0).getCodeId());

        String[] districts = manager.getDistricts(manager.getCityList().get(0).getCodeId());
        assertEquals(districts.length, manager.getDistrictList().size());
        for (int i = 0; i < districts.length; i++) {
            // Each district of the first Guangdong city has a code starting with that city's first
            // four digits, 4401.
            assertTrue(manager.getDistrictList().get(i).getCodeId().startsWith("4401"));
            assertEquals(districts[i], manager.getDistrictList().get(i).getName());
        }

        // 没有下级的地区以自己为唯一下级，选择器不会空
        int hongKong = Arrays.asList(provinces).indexOf("香港特别行政区");
        // Called only to fill the city list for the region, whose first entry is then passed to
        // getDistricts.
        manager.getCitys(manager.getProvinceList().get(hongKong).getCodeId());
        String code = manager.getCityList().get(0).getCodeId();
        assertArrayEquals(new String[]{manager.getCityList().get(0).getName()}, manager.getDistricts(code));
        assertEquals(code, manager.getDistrictList().get(0).getCodeId());
    }

    @Test
    public void passwordIsSixToTwelveLettersOrDigits() {
        // Six and twelve characters are the accepted bounds; five and thirteen, a space, Chinese
        // characters and null are all rejected.
        assertTrue(PasswordTool.isValid("abc123"));
        assertTrue(PasswordTool.isValid("123456789012"));
        assertFalse(PasswordTool.isValid("abc12"));
        assertFalse(PasswordTool.isValid("1234567890123"));
        assertFalse(PasswordTool.isValid("abc 123"));
        assertFalse(PasswordTool.isValid("密码abc123"));
        assertFalse(PasswordTool.isValid(null));
    }
}
