/*
 * Declares the version-check and adaptation-report requests, and the @Implementation annotation
 * names VersionServiceImpl as the class that carries them out.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.VersionBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

/**
 * Description: (关于版本更新接口的服务类).
 */
@Implementation(impl = VersionServiceImpl.class)
public interface VersionService {
    void versionGet(int platform, HttpTask<VersionBean> httpTask);

    void adaptationInsert(String content, HttpTask<OnlyStringBean> httpTask);
}
