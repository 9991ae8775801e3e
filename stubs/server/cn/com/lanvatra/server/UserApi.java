package cn.com.lanvatra.server;

import static cn.com.lanvatra.server.StubServer.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend server, which can't be had: the account area
 * (register, login, SMS codes, password, phone, linked third-party accounts, profile, logout) and
 * the coins for a user's first chat message (social/talk).
 * Answers carry the field names of the beans the app parses them into.
 */
class UserApi {
    private static final String[] PLATFORMS = {"", "微信", "QQ", "微博"};
    /** AccountInfo certStatus and its label per UserInfo certificateStatus 0..4. */
    private static final int[] CERT_STATUS = {0, 1, 2, 0, 3};
    private static final String[] CERT_TEXT = {"审核中", "认证失败", "已认证", "证件审核中", "未认证"};
    /** Coins for the first chat message a user sends. */
    private static final int TALK_REWARD = 10;

    private final Db db;
    /** Users who have had the first-message reward. */
    private final Set<Integer> talked = new HashSet<>();

    private UserApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s, Db db) {
        UserApi a = new UserApi(db);
        s.route("app-user/add/send", r -> a.send(r, "CAPTCHA_REG", false));
        s.route("app-user/binding/send", r -> a.send(r, "CAPTCHA_RELATE_PHONE", true));
        s.route("app-user/change/pwd/send", r -> a.send(r, "CAPTCHA_CHANGE_PWD", true));
        s.route("app-user/change/phone/new", r -> a.send(r, "CAPTCHA_CHANGE_INFO", false));
        s.route("app-user/certificate/send", r -> a.send(r, "CAPTCHA_CERTIFICATE", null));
        s.route("sms/check", a::check);
        s.route("app-user/add", a::add);
        s.route("app-user/login/phone", a::login);
        s.route("app-user/login/third", a::loginThird);
        s.route("app-user/binding/third", a::bindingThird);
        s.route("app-user/binding/list", a::bindingList);
        s.route("app-user/binding/add", a::bindingAdd);
        s.route("app-user/binding/remove", a::bindingRemove);
        s.route("app-user/center/init", a::centerInit);
        s.route("app-user/account/info", a::accountInfo);
        s.route("app-user/get/phone", r -> map("phone", r.user().phone));
        s.route("app-user/change/pwd", a::changePwd);
        s.route("app-user/change/phone/submit", a::changePhone);
        s.route("app-user/info/update", a::infoUpdate);
        s.route("app-user/quit", a::quit);
        s.route("social/talk", a::talk);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String mobile(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw ApiError.of("请输入正确的手机号");
        }
        return phone;
    }

    /** Sends a code; registered says whether the phone must (true) or must not (false) have an account. */
    private Object send(Req r, String action, Boolean registered) {
        String phone = mobile(r.dec("phone"));
        if (registered != null && registered != (db.userByPhone(phone) != null)) {
            throw ApiError.of(registered ? "该手机号未注册" : "该手机号已使用过");
        }
        return map("key", db.sms.send(phone, action));
    }

    private Object check(Req r) {
        String captcha = r.dec("captcha");
        if (empty(captcha)) {
            throw ApiError.of("请输入验证码");
        }
        db.sms.check(mobile(r.str("phone")), r.str("action"), captcha);
        return map();
    }

    /** The LoginUserBean of a new session. */
    private Object session(Db.User u) {
        db.login(u);
        List<Object> joined = new ArrayList<>();
        for (Db.Social c : db.socials) {
            if (c.members.contains(u.appUserId)) {
                joined.add(map("socialId", c.socialId, "socialNo", c.socialNo, "socialType", c.socialType));
            }
        }
        return map("certificateStatus", u.certificateStatus, "isBanned", u.isBanned,
                "loginToken", u.loginToken, "messageAndChatRegId", u.messageAndChatRegId,
                "messageAndChatRegPwd", u.messageAndChatRegPwd, "joinedSocial", joined);
    }

    private int platform(Req r) {
        int type = r.num("thirdAccountType", 0);
        if (type < 1 || type > 3) {
            throw ApiError.of("第三方账号类型有误");
        }
        return type;
    }

    /** Fails unless the third-party account can be linked to u. */
    private void checkLinkable(Db.User u, String third, int type) {
        if (empty(third)) {
            throw ApiError.of("第三方账号为空");
        }
        Db.User owner = db.userByThird(third, type);
        if (owner != null && owner != u) {
            throw ApiError.of("该" + PLATFORMS[type] + "账号已关联其他账号");
        }
        for (Db.Binding b : u == null ? Collections.<Db.Binding>emptyList() : u.bindings) {
            if (b.thirdAccountType == type && !b.thirdAccount.equals(third)) {
                throw ApiError.of("该账号已关联其他" + PLATFORMS[type] + "账号");
            }
        }
    }

    private Db.Binding link(Db.User u, String third, int type) {
        for (Db.Binding b : u.bindings) {
            if (b.thirdAccountType == type) {
                return b;
            }
        }
        Db.Binding b = new Db.Binding();
        b.accountBindingId = db.nextId();
        b.thirdAccount = third;
        b.thirdAccountType = type;
        u.bindings.add(b);
        return b;
    }

    private Object add(Req r) {
        String phone = mobile(r.dec("account"));
        String pwd = r.dec("pwd");
        String third = r.str("thirdAccount");
        if (empty(pwd)) {
            throw ApiError.of("密码不能为空");
        }
        if (db.userByPhone(phone) != null) {
            throw ApiError.of("该手机号已使用过");
        }
        int type = empty(third) ? 0 : platform(r);
        if (type != 0) {
            checkLinkable(null, third, type);
        }
        db.sms.require(phone, "CAPTCHA_REG");
        String nickname = r.str("nickname");
        String avatar = r.str("avatar");
        Db.User u = db.addUser(phone, pwd, empty(nickname) ? "用户" + phone.substring(7) : nickname,
                avatar == null ? "" : avatar);
        if (type != 0) {
            link(u, third, type);
        }
        return session(u);
    }

    private Object login(Req r) {
        String phone = r.dec("account");
        String pwd = r.dec("pwd");
        if (empty(phone) || empty(pwd)) {
            throw ApiError.of("账号和密码不能为空");
        }
        Db.User u = db.userByPhone(phone);
        if (u == null) {
            throw ApiError.of("该账号未注册");
        }
        if (!u.pwd.equals(pwd)) {
            throw ApiError.of("账号或密码错误");
        }
        return session(u);
    }

    private Object loginThird(Req r) {
        String third = r.str("thirdAccount");
        int type = platform(r);
        if (empty(third)) {
            throw ApiError.of("第三方账号为空");
        }
        Db.User u = db.userByThird(third, type);
        if (u == null) {
            throw new ApiError("2", "第三方账号未绑定手机号");
        }
        return session(u);
    }

    /** Links a third-party account to the existing account of a phone that passed its SMS check. */
    private Object bindingThird(Req r) {
        String phone = mobile(r.dec("phone"));
        String third = r.str("thirdAccount");
        int type = platform(r);
        Db.User u = db.userByPhone(phone);
        if (u == null) {
            throw ApiError.of("该手机号未注册");
        }
        checkLinkable(u, third, type);
        db.sms.require(phone, "CAPTCHA_RELATE_PHONE");
        link(u, third, type);
        return session(u);
    }

    private Object bindingList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Db.Binding b : r.user().bindings) {
            list.add(map("accountBindingId", b.accountBindingId, "thirdAccountType", b.thirdAccountType));
        }
        return list;
    }

    private Object bindingAdd(Req r) {
        Db.User u = r.user();
        String third = r.str("thirdAccount");
        int type = platform(r);
        checkLinkable(u, third, type);
        return map("accountBindingId", link(u, third, type).accountBindingId);
    }

    private Object bindingRemove(Req r) {
        int id = r.num("accountBindingId", 0);
        for (Db.User u : db.users) {
            if (u.bindings.removeIf(b -> b.accountBindingId == id)) {
                return map();
            }
        }
        throw ApiError.of("该关联不存在");
    }

    private Object centerInit(Req r) {
        Db.User u = r.user();
        return map("nickname", u.nickname, "avatar", u.avatar, "certificateStatus", u.certificateStatus,
                "orderCenterCount", db.openOrders.applyAsInt(u),
                "integral", u.integral, "certificationHistoryStatus", u.certificationHistoryStatus);
    }

    private Object accountInfo(Req r) {
        Db.User u = r.user();
        StringBuilder linked = new StringBuilder();
        for (Db.Binding b : u.bindings) {
            linked.append(linked.length() == 0 ? "" : "、").append(PLATFORMS[b.thirdAccountType]);
        }
        int s = u.certificateStatus;
        String contactPhone = null;
        for (Db.Contact c : u.contacts) {
            if (c.isDefault == 1) {
                contactPhone = c.contactPhone;
            }
        }
        return map("bindingPhone", u.phone,
                "certificationInfo", map("certStatus", CERT_STATUS[s], "context", CERT_TEXT[s]),
                "housekeepingContactPhone", contactPhone,
                "thirdAccountInfo", linked.toString());
    }

    private Object changePwd(Req r) {
        String phone = mobile(r.dec("phone"));
        String pwd = r.dec("pwd");
        Db.User u = db.userByPhone(phone);
        if (u == null) {
            throw ApiError.of("该手机号未注册");
        }
        if (empty(pwd)) {
            throw ApiError.of("密码不能为空");
        }
        db.sms.require(phone, "CAPTCHA_CHANGE_PWD");
        u.pwd = pwd;
        return map();
    }

    private Object changePhone(Req r) {
        Db.User u = r.user();
        String phone = mobile(r.dec("phone"));
        if (db.userByPhone(phone) != null) {
            throw ApiError.of("该手机号已使用过");
        }
        db.sms.require(phone, "CAPTCHA_CHANGE_INFO");
        u.phone = phone;
        return map();
    }

    private Object infoUpdate(Req r) {
        Db.User u = r.user();
        String avatar = r.str("avatar");
        String nickname = r.str("nickname");
        if (!empty(avatar)) {
            u.avatar = avatar;
        }
        if (!empty(nickname)) {
            u.nickname = nickname;
        }
        return map();
    }

    private Object quit(Req r) {
        r.user().loginToken = null;
        return map();
    }

    /** The first chat message of a user earns TALK_REWARD coins; later ones earn nothing. */
    private Object talk(Req r) {
        Db.User u = r.user();
        if (talked.add(u.appUserId)) {
            db.addIntegral(u, TALK_REWARD, "圈子", "首次发送消息");
        }
        return map();
    }
}
