/*
 * Tests app rules that need no backend. loginToNext runs its block only when a cookie is saved in
 * the default SharedPreferences, and otherwise starts the one-key login screen. CheckIdCardUtil
 * checks names and 18-character ID numbers, and PhoneTool checks phone numbers. The greenDAO
 * search-history table returns rows in insertion order through inserts and deletes.
 */
package com.lib.jiabao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.calnevik.modulebase.util.CheckIdCardUtil;
import com.lib.jiabao.dao.DbManager;
import com.lib.jiabao.dao.SearchHistory;
import com.lib.jiabao.dao.SearchHistoryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * The rules the jobs rest on: the login gate, the real-name check, the phone and password rules and the
 * search history kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reports whether loginToNext ran its block before returning; an AtomicBoolean serves as a
     * mutable holder for the Kotlin lambda, which must return Unit.
     */
    private boolean loginToNextRuns() {
        AtomicBoolean ran = new AtomicBoolean();
        AppExt.loginToNext(app, () -> {
            ran.set(true);
            return Unit.INSTANCE;
        });
        return ran.get();
    }

    @Test
    public void loginToNextRunsOnlyWithASavedCookieAndOtherwiseOpensLogin() {
        // With no cookie saved the block does not run, and the login screen is started in its
        // place.
        assertFalse(loginToNextRuns());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lib.jiabao.view.login.view.OneKeyLoginActivity", login.getComponent().getClassName());

        // commit() writes synchronously, so the very next call sees the cookie, runs the block and
        // starts no activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("cookie", "token-1").commit();
        assertTrue(loginToNextRuns());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void idCardCheckAcceptsOnlyRealNamesAndValidNumbers() {
        assertTrue(CheckIdCardUtil.INSTANCE.checkName("张三"));
        assertTrue(CheckIdCardUtil.INSTANCE.checkName("阿依古丽·买买提"));
        assertFalse(CheckIdCardUtil.INSTANCE.checkName("张"));
        assertFalse(CheckIdCardUtil.INSTANCE.checkName("Tom"));

        // Both an upper-case and a lower-case X are accepted as the final check character.
        assertTrue(CheckIdCardUtil.INSTANCE.checkIdCardNum("11010519491231002X"));
        assertTrue(CheckIdCardUtil.INSTANCE.checkIdCardNum("11010519491231002x"));
        // wrong check digit, impossible date, unknown province, too short
        assertFalse(CheckIdCardUtil.INSTANCE.checkIdCardNum("110105194912310021"));
        assertFalse(CheckIdCardUtil.INSTANCE.checkIdCardNum("110105194902300024"));
        assertFalse(CheckIdCardUtil.INSTANCE.checkIdCardNum("99010519491231002X"));
        assertFalse(CheckIdCardUtil.INSTANCE.checkIdCardNum("1101051949123100"));
    }

    @Test
    public void phoneAndPasswordRules() {
        assertTrue(PhoneTool.isPhoneLegal("13800138000"));
        // A number starting 12 is rejected, and so is one with only ten digits.
        assertFalse(PhoneTool.isPhoneLegal("12800138000"));
        assertFalse(PhoneTool.isPhoneLegal("1380013800"));
        // passwords are sent as their MD5
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Tool.encryptionStr("123456"));
    }

    @Test
    public void searchHistoryIsKeptInInsertionOrder() {
        SearchHistoryDao dao = DbManager.getDaoSession(app).getSearchHistoryDao();
        // The middle name holds a quote and SQL text; it must be stored as plain text and come
        // back unchanged, with all three rows still present.
        for (String name : new String[]{"旧衣服", "纸箱'); DROP TABLE SEARCH_HISTORY;--", "冰箱"}) {
            SearchHistory history = new SearchHistory();
            history.setName(name);
            dao.insert(history);
        }
        List<SearchHistory> list = dao.queryBuilder().build().list();
        assertEquals(3, list.size());
        assertEquals("旧衣服", list.get(0).getName());

        // Deleting the first row moves the next inserted name to the front, confirming the order
        // survives deletes.
        dao.delete(list.get(0));
        list = dao.queryBuilder().build().list();
        assertEquals(2, list.size());
        assertEquals("纸箱'); DROP TABLE SEARCH_HISTORY;--", list.get(0).getName());

        dao.deleteAll();
        assertTrue(dao.queryBuilder().build().list().isEmpty());
    }
}
