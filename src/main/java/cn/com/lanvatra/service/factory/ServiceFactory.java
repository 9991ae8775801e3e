/*
 * Lazily creates and caches the service objects: the first request for an interface reads its
 * @Implementation annotation, instantiates the named class through its no-argument constructor and
 * stores it, and later requests return that same object. The public getters only fix the interface
 * type for get. Lookup and creation run under the class lock, so two threads never build two
 * instances of one service.
 */
package cn.com.lanvatra.service.factory;

import cn.com.lanvatra.service.ActivityService;
import cn.com.lanvatra.service.AdService;
import cn.com.lanvatra.service.AuthService;
import cn.com.lanvatra.service.CollectService;
import cn.com.lanvatra.service.HealthManageService;
import cn.com.lanvatra.service.HomeService;
import cn.com.lanvatra.service.IntegralService;
import cn.com.lanvatra.service.MallService;
import cn.com.lanvatra.service.MessageService;
import cn.com.lanvatra.service.PayService;
import cn.com.lanvatra.service.PaymentService;
import cn.com.lanvatra.service.ShareService;
import cn.com.lanvatra.service.SignService;
import cn.com.lanvatra.service.SocialService;
import cn.com.lanvatra.service.UserService;
import cn.com.lanvatra.service.VersionService;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance per service interface, of the class its @Implementation names.
 */
public final class ServiceFactory {

    /**
     * Keyed by interface, not by implementation; nothing ever removes an entry, so each service
     * lives as long as the process.
     */
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    private ServiceFactory() {
    }

    private static synchronized <S> S get(Class<S> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                // newInstance needs an accessible no-argument constructor; an interface without
                // @Implementation gives a NullPointerException here, wrapped below like any other
                // creation failure.
                service = type.getAnnotation(Implementation.class).impl().newInstance();
            } catch (Exception e) {
                // Nothing is cached on failure, so the next call tries to create the service
                // again.
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            services.put(type, service);
        }
        // cast checks at runtime that the implementation really implements the interface, throwing
        // ClassCastException otherwise.
        return type.cast(service);
    }

    /**
     * Each getter below delegates to get, e.g. getPayService builds the PayService implementation
     * on its first call and returns the cached one after.
     */
    public static ActivityService getActivityService() {
        return get(ActivityService.class);
    }

    public static AdService getAdService() {
        return get(AdService.class);
    }

    public static AuthService getAuthService() {
        return get(AuthService.class);
    }

    public static CollectService getCollectService() {
        return get(CollectService.class);
    }

    public static HealthManageService getHealthManageService() {
        return get(HealthManageService.class);
    }

    public static HomeService getHomeService() {
        return get(HomeService.class);
    }

    public static IntegralService getIntegralService() {
        return get(IntegralService.class);
    }

    public static MallService getMallService() {
        return get(MallService.class);
    }

    public static MessageService getMessageService() {
        return get(MessageService.class);
    }

    public static PayService getPayService() {
        return get(PayService.class);
    }

    public static PaymentService getPaymentService() {
        return get(PaymentService.class);
    }

    public static ShareService getShareService() {
        return get(ShareService.class);
    }

    public static SignService getSignService() {
        return get(SignService.class);
    }

    public static SocialService getSocialService() {
        return get(SocialService.class);
    }

    public static UserService getUserService() {
        return get(UserService.class);
    }

    public static VersionService getVersionService() {
        return get(VersionService.class);
    }
}
