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
        /** Housekeeping contacts (app-user/housekeeping/contact/*), filled by ServiceApi. */
        public List<Contact> contacts = new ArrayList<>();
        /** estateRoomIds of the rooms the user is a certified resident of. */
        public List<Integer> rooms = new ArrayList<>();
    }

    /** A housekeeping contact of a user; at most one per user has isDefault 1. */
    public static class Contact {
        public int housekeepingContactId;
        public String contactName;
        public String contactPhone;
        public int isDefault;
    }

    /** One change of a user's personal coins, as integral/item/list lists it; integral < 0 spends. */
    public static class IntegralItem {
        public int appUserId;
        public int integral;
        public String appTypeName;
        public String appDetailName;
        public String dateContent;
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

    /** A circle (圈子), its OpenIM tribe (socialNo) and its members' appUserIds; socialType 1 or 2. */
    public static class Social {
        public int socialId;
        public long socialNo;
        public String name;
        public String iconUrl;
        public int socialType;
        public List<Integer> members = new ArrayList<>();
    }

    /** A user's favourite: businessType 1 hotel, 2 food, 3-6 web pages; status 1 shown, 0 gone. */
    public static class Collect {
        public int appUserId;
        public int businessType;
        public int businessId;
        public String businessContent;
        public String businessImage;
        public String businessUrl;
        public int plate;
        public int status = 1;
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
    /** The circles, which the circles area loads from seed/social.json. */
    public final List<Social> socials = new ArrayList<>();
    public final List<IntegralItem> integralItems = new ArrayList<>();
    /** Favourites of all users, in the order they were collected. */
    public final List<Collect> collects = new ArrayList<>();
    /** The user's unpaid orders, which the fee area counts. */
    public java.util.function.ToIntFunction<User> openOrders = u -> 0;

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

    /** The user's favourite of that business, or null. */
    public Collect collect(User u, int businessType, int businessId) {
        for (Collect c : collects) {
            if (c.appUserId == u.appUserId && c.businessType == businessType && c.businessId == businessId) {
                return c;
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
