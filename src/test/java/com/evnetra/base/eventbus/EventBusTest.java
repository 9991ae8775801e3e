/*
 * Fires the reliverefresh event at a paused and stopped AssociatedAccountActivity and checks its
 * WeChat status text: the zero-argument fire leaves it alone, and the one-argument fire with 微信
 * resets it to 未关联.
 */
package com.evnetra.base.eventbus;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.mine.AssociatedAccountActivity;

import com.evnetra.base.EventBusProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class EventBusTest extends AppTestBase {

    @Test
    public void pausedActivityGetsTheEventAndAZeroArgumentFireSkipsItsOneArgumentHandler() {
        ActivityController<AssociatedAccountActivity> screen = Robolectric.buildActivity(AssociatedAccountActivity.class).setup();
        // Paused and stopped, so delivery is shown not to need a resumed screen.
        screen.pause().stop();
        TextView weixin = screen.get().findViewById(R.id.tv_weixinstate);
        // Preset to 已关联 so any change proves a handler ran.
        weixin.setText("已关联");

        EventBusProvider.INSTANCE.getEventBus().fireEvent("reliverefresh");
        assertEquals("已关联", weixin.getText().toString());

        EventBusProvider.INSTANCE.getEventBus().fireEvent("reliverefresh", "微信");
        assertEquals("未关联", weixin.getText().toString());
    }
}
