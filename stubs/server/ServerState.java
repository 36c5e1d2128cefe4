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
     * phone -> the last SMS code sent to it.
     */
    private final Map<String, String> smsCodes = new HashMap<String, String>();

    /**
     * Reads user.&lt;uid&gt;.phone / password / nickname / balance / pay_password from a properties file.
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

    public synchronized void putSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    /**
     * True when the code is the one last sent to the phone; a matching code is used up.
     */
    public synchronized boolean useSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }
}
