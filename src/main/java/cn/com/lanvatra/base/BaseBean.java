/*
 * Serializable base for data beans; toString hands the concrete instance to BeanUtil.bean2string,
 * so every subclass prints through that one helper.
 */
package cn.com.lanvatra.base;

import cn.com.lanvatra.util.BeanUtil;

import java.io.Serializable;

public class BaseBean implements Serializable{

    public static final long serialVersionUID = -1;

    @Override
    public String toString() {
        return BeanUtil.bean2string(this);
    }
}
