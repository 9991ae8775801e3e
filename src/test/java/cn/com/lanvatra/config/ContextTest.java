/*
 * Checks two in-memory contexts under Robolectric. PayContext's getters must read back the values
 * put under its keys, and AppContext.loginOut must drop the login user both from memory and from
 * the preferences store.
 */
package cn.com.lanvatra.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.lanvatra.application.LanvaTraApplication;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContextTest {

    @Test
    public void payContextReadsTheKeysAsTheWritersSpellThem() {
        // These keys end in a space, and the getters are expected to look up exactly these
        // spellings, so a change on either side makes the getters return something else.
        PayContext.INSTANCE.put("propertyExesId ", 42);
        PayContext.INSTANCE.put("amount ", "18.50");
        assertEquals(42, (int) Integer.valueOf(PayContext.INSTANCE.getPropertyExesId()));
        assertEquals("18.50", PayContext.INSTANCE.getAmount());
    }

    @Test
    public void loginOutClearsMemoryAndTheStoredUser() {
        LoginUserBean user = new LoginUserBean();
        user.setLoginToken("t1");
        AppContext.INSTANCE.put("loginUser", user);
        // The user is written to both places so the asserts after loginOut show each copy is gone,
        // not only the in-memory one.
        PreferenceUtil.put(LanvaTraApplication.getContext(), "loginUser", user);
        assertEquals("t1", AppContext.INSTANCE.getUserLoginToken());

        AppContext.INSTANCE.loginOut();

        assertNull(AppContext.INSTANCE.getLoginUser());
        assertNull(PreferenceUtil.get(LanvaTraApplication.getContext(), "loginUser", LoginUserBean.class));
    }
}
