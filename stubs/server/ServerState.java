package server;

import com.telvivio.aoelailiao.util.Md5Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in IM server (not part of the app): everything it knows, in memory. Accounts come from the
 * seed file; login tokens and SMS codes are made while it runs. Handlers lock this object while
 * they read or change it.
 */
public class ServerState {

    public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    public final WalletState wallet = new WalletState();
    public final SocialState social = new SocialState();
    public final MessageState messages = new MessageState();
    public final GroupState groups = new GroupState();
    private final Map<String, User> usersByPhone = new HashMap<String, User>();
    /**
     * Base64 of a login token -> uid; a token stays valid until its user logs out.
     */
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    /**
     * "type phone" -> the last SMS code of that type sent to the phone, and when it was sent.
     */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, Long> smsCodeTimes = new HashMap<String, Long>();
    /**
     * How long an SMS code can be used after it was sent.
     */
    public long smsCodeLifetimeMillis = 5 * 60 * 1000;
    /**
     * The seed file's properties as read; the server's other settings (alipay.*, update.*,
     * recharge.*, withdraw.*, invite.sms) are taken from here when asked for.
     */
    public final Properties seed = new Properties();

    /**
     * A number setting of the seed file (recharge.*, withdraw.*).
     */
    public int seedInt(String name) {
        return Integer.parseInt(seed.getProperty(name).trim());
    }

    /**
     * Reads user.&lt;uid&gt;.phone / password / nickname / balance / pay_password / alipay_id from a
     * properties file.
     */
    public static ServerState load(File seedFile) throws IOException {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(seedFile);
        try {
            properties.load(new java.io.InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
        ServerState state = new ServerState();
        state.seed.putAll(properties);
        for (String name : properties.stringPropertyNames()) {
            if (!name.startsWith("user.") || !name.endsWith(".phone")) {
                continue;
            }
            String prefix = name.substring(0, name.length() - "phone".length());
            int uid = Integer.parseInt(prefix.substring("user.".length(), prefix.length() - 1));
            User user = new User(uid, properties.getProperty(name).trim(),
                    properties.getProperty(prefix + "password", "").trim(),
                    properties.getProperty(prefix + "nickname", "").trim(),
                    Long.parseLong(properties.getProperty(prefix + "balance", "0").trim()));
            String payPassword = properties.getProperty(prefix + "pay_password", "").trim();
            user.payPassword = payPassword.length() == 0 ? null : Md5Helper.encode(payPassword);
            String alipayId = properties.getProperty(prefix + "alipay_id", "").trim();
            user.alipayOpenId = alipayId.length() == 0 ? null : alipayId;
            state.addUser(user);
        }
        state.social.load(properties);
        return state;
    }

    public synchronized void addUser(User user) {
        users.put(user.uid, user);
        usersByPhone.put(user.phone, user);
    }

    public synchronized User getUser(int uid) {
        return users.get(uid);
    }

    public synchronized User getUserByPhone(String phone) {
        return phone == null ? null : usersByPhone.get(phone);
    }

    public synchronized void putToken(String token, int uid) {
        tokens.put(token, uid);
    }

    public synchronized Integer getTokenUid(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized void removeToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /**
     * A new code for the phone (1001 type: 1 login, 2 reset the password, 3 reset the pay
     * password, 5 bind the phone); it replaces the one sent before for the same type.
     */
    public synchronized void putSmsCode(String phone, int type, String code) {
        smsCodes.put(type + " " + phone, code);
        smsCodeTimes.put(type + " " + phone, System.currentTimeMillis());
    }

    /**
     * The code last sent to the phone for the type, as the phone's owner reads it; null when none
     * was sent.
     */
    public synchronized String lastSmsCode(String phone, int type) {
        return smsCodes.get(type + " " + phone);
    }

    /**
     * True when the code is the one last sent to the phone for the type and has not expired; a
     * matching code is used up.
     */
    public synchronized boolean useSmsCode(String phone, int type, String code) {
        String key = type + " " + phone;
        String sent = smsCodes.get(key);
        if (sent == null || !sent.equals(code)
                || System.currentTimeMillis() - smsCodeTimes.get(key) > smsCodeLifetimeMillis) {
            return false;
        }
        smsCodes.remove(key);
        smsCodeTimes.remove(key);
        return true;
    }

    /**
     * Gives the user another phone number (a bound phone, 1035).
     */
    public synchronized void changePhone(User user, String phone) {
        usersByPhone.remove(user.phone);
        user.phone = phone;
        usersByPhone.put(phone, user);
    }
}
