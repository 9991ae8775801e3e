package cn.com.lanvatra.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the stand-in for the app's backend server, which can't be had: its in-memory state,
 * loaded at start from the seed data files seed/<name>.json on the class path. Each area adds its
 * state here as a field, e.g. {@code public final Fees fees = load("fees", Fees.class);}.
 */
public class Db {

    /** An app user account. */
    public static class User {
        public int appUserId;
        public String phone;
        public String pwd;
        public String nickname = "";
        public String avatar = "";
        public String loginToken;
        public String messageAndChatRegId;
        public String messageAndChatRegPwd;
        public int isBanned;
        /** 0 审核中, 1 认证失败, 2 已认证, 3 证件审核中, 4 未实名 (as MineFragment reads it). */
        public int certificateStatus = 4;
        /** 1 certified resident, 2 house certification pending, 3 none yet. */
        public int certificationHistoryStatus = 3;
        public int integral;
        public List<Binding> bindings = new ArrayList<>();
        /** estateRoomIds of the rooms the user is a certified resident of. */
        public List<Integer> rooms = new ArrayList<>();
    }

    /** One change of a user's personal coins, as integral/item/list lists it; integral < 0 spends. */
    public static class IntegralItem {
        public int appUserId;
        public int integral;
        public String appTypeName;
        public String appDetailName;
        public String dateContent;
    }

    /** A favourite; businessType 1 hotel, 2 food (status 0: gone), 3-6 web pages. */
    public static class Collect {
        public int appUserId;
        public int businessId;
        public int businessType;
        public String businessContent;
        public String businessImage;
        public String businessUrl;
        public int plate;
        public int status = 1;
    }

    /** A third-party account linked to a user; thirdAccountType 1 WeChat, 2 QQ, 3 Weibo. */
    public static class Binding {
        public int accountBindingId;
        public String thirdAccount;
        public int thirdAccountType;
    }

    /** A room of the community and its owners. */
    public static class Room {
        public int estateId;
        public int estateRoomId;
        public String period;
        public String building;
        public String unit;
        public String roomNo;
        public String actualArea;
        /** 0 pays property fees, 1 free. */
        public int isFree;
        public List<Owner> owners = new ArrayList<>();
    }

    public static class Owner {
        public String name;
        public String phone;
    }

    private static class Community {
        String name;
        List<Room> rooms;
        List<User> accounts;
    }

    private final AtomicInteger ids = new AtomicInteger(1000);
    public final Sms sms = new Sms();
    public final String communityName;
    public final List<Room> rooms;
    public final List<User> users;
    public final List<IntegralItem> integralItems = new ArrayList<>();
    public final List<Collect> collects = new ArrayList<>();

    public Db() {
        Community c = load("community", Community.class);
        communityName = c.name;
        rooms = c.rooms;
        users = c.accounts;
    }

    /** Reads seed/<name>.json from the class path into type (a class or a TypeToken's type). */
    public static <T> T load(String name, Type type) {
        try (InputStream in = Db.class.getClassLoader().getResourceAsStream("seed/" + name + ".json")) {
            if (in == null) {
                throw new IllegalStateException("seed/" + name + ".json not on the class path");
            }
            return StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new id, unique over all kinds of records. */
    public int nextId() {
        return ids.incrementAndGet();
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        for (User u : users) {
            if (u.loginToken != null && u.loginToken.equals(token)) {
                return u;
            }
        }
        return null;
    }

    public User userByThird(String thirdAccount, int thirdAccountType) {
        for (User u : users) {
            for (Binding b : u.bindings) {
                if (b.thirdAccountType == thirdAccountType && b.thirdAccount.equals(thirdAccount)) {
                    return u;
                }
            }
        }
        return null;
    }

    public Room room(int estateRoomId) {
        for (Room r : rooms) {
            if (r.estateRoomId == estateRoomId) {
                return r;
            }
        }
        return null;
    }

    /** Adds to (or, negative, takes from) the user's personal coins and writes it to the ledger. */
    public IntegralItem addIntegral(User u, int integral, String appTypeName, String appDetailName) {
        IntegralItem i = new IntegralItem();
        i.appUserId = u.appUserId;
        i.integral = integral;
        i.appTypeName = appTypeName;
        i.appDetailName = appDetailName;
        i.dateContent = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        integralItems.add(i);
        u.integral += integral;
        return i;
    }

    /** Collects the business for the user, or un-collects it if collected; true when now collected. */
    public boolean switchCollect(User u, Collect c) {
        for (Collect old : collects) {
            if (old.appUserId == u.appUserId && old.businessId == c.businessId && old.businessType == c.businessType) {
                collects.remove(old);
                return false;
            }
        }
        c.appUserId = u.appUserId;
        collects.add(c);
        return true;
    }

    /** Creates and stores an account with its chat ids. */
    public User addUser(String phone, String pwd, String nickname, String avatar) {
        User u = new User();
        u.appUserId = nextId();
        u.phone = phone;
        u.pwd = pwd;
        u.nickname = nickname;
        u.avatar = avatar;
        u.messageAndChatRegId = "lv" + u.appUserId;
        u.messageAndChatRegPwd = UUID.randomUUID().toString().substring(0, 8);
        users.add(u);
        return u;
    }

    /** Starts a session: a new loginToken, which ends any earlier one of the user. */
    public String login(User u) {
        u.loginToken = UUID.randomUUID().toString().replace("-", "");
        return u.loginToken;
    }
}
