package server;

import com.telvivio.aoelailiao.protobuf.AlipayCodeInfo;
import com.telvivio.aoelailiao.util.Md5Helper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in IM server (not part of the app): one account, as the seed file gives it.
 */
public class User {

    public final int uid;
    /**
     * The login id: country code + number; replaced when another phone is bound (1035).
     */
    public String phone;
    /**
     * The login password as the seed file gives it.
     */
    public String password;
    /**
     * MD5 hex of the login password, what a login (type 0) and a password change (1021) compare
     * with; made from password, replaced by a password change. Null when the account has none.
     */
    public String passwordMd5;
    public String nickname;
    public String icon = "";
    public String sign = "";
    /**
     * City code of the profile (1013 item 4).
     */
    public String cityCode = "";
    /**
     * Wallet balance as the seed file gives it.
     */
    public long balance;
    /**
     * uids of this user's friends (both sides hold each other).
     */
    public final Set<Integer> friends = new LinkedHashSet<Integer>();
    /**
     * uids this user has blacklisted; their messages to this user are not delivered.
     */
    public final Set<Integer> blacklist = new LinkedHashSet<Integer>();
    /**
     * MD5 hex of the pay password, as the client sends it (1021 password type 2, 1003 type 3, and
     * with each payment); null until one is set. The seed file may give it in plain
     * (user.&lt;uid&gt;.pay_password).
     */
    public String payPassword;
    /**
     * The Alipay receive code picture saved with 1167 (UserDetailInfo.alipay_receive_code).
     */
    public AlipayCodeInfo alipayCode;
    /**
     * The Alipay account bound with 1035 (login type 6) or by the seed file
     * (user.&lt;uid&gt;.alipay_id): its open id; null until one is bound.
     */
    public String alipayOpenId;
    /**
     * uids that asked for this user's online state (2127); each is told (2129) when the user logs
     * in or out and when a connection of theirs ends.
     */
    public final Set<Integer> onlineAskers = new LinkedHashSet<Integer>();

    public User(int uid, String phone, String password, String nickname, long balance) {
        this.uid = uid;
        this.phone = phone;
        this.password = password;
        this.passwordMd5 = password == null || password.length() == 0 ? null : Md5Helper.encode(password);
        this.nickname = nickname;
        this.balance = balance;
    }
}
