package server;

import com.squareup.wire.Message;
import com.telvivio.aoelailiao.config.ProtocolConstant;
import com.telvivio.aoelailiao.protobuf.AuthAuthCodeAns;
import com.telvivio.aoelailiao.protobuf.AuthAuthCodeReq;
import com.telvivio.aoelailiao.protobuf.ClientGetThirdPlatformAuthConfigInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetThirdPlatformAuthConfigInfoReq;
import com.telvivio.aoelailiao.protobuf.GetAuthCodeAns;
import com.telvivio.aoelailiao.protobuf.GetAuthCodeReq;
import com.telvivio.aoelailiao.protobuf.LogOutAns;
import com.telvivio.aoelailiao.protobuf.LoginAns;
import com.telvivio.aoelailiao.protobuf.LoginReq;
import com.telvivio.aoelailiao.protobuf.UserBindThirdPlatformAccountAns;
import com.telvivio.aoelailiao.protobuf.UserBindThirdPlatformAccountReq;
import com.telvivio.aoelailiao.protobuf.UserPlatformInfo;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okio.ByteString;

/**
 * Stand-in IM server (not part of the app): SMS code (1001: 1 login, 2 reset the password, 3 reset
 * the pay password, 5 bind a phone; the code is written to the log, lasts
 * ServerState.smsCodeLifetimeMillis and is used up once it has been accepted), password reset by SMS
 * code (1003), login (1005: type 0 phone + MD5 password, type 5 phone + SMS code), re-login with a
 * token (1049), logout (1007), binding a phone or an Alipay account (1035) and the Alipay sign-in
 * config (1037, from the seed file's alipay.app_id / alipay.pid).
 */
public class AccountHandlers {

    static final int RC_NO_USER = 1201;
    static final int RC_PASSWORD_ERROR = 1218;
    static final int RC_TOKEN_ERROR = 1101;
    /**
     * The phone number of a code request is empty or not a number.
     */
    static final int RC_BAD_PHONE = 2;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final ImServer server) {
        final ServerState state = server.getState();

        server.handleBeforeLogin(1001, new ImServer.Handler() {
            @Override
            public Message<?, ?> handle(Session session, byte[] body) throws IOException {
                GetAuthCodeReq req = GetAuthCodeReq.ADAPTER.decode(body);
                String phone = req.phone == null ? "" : req.phone.trim();
                int type = ContactHandlers.intValue(req.type);
                if (!phone.matches("\\+?[0-9]{5,20}")) {
                    return authCodeAnswer(RC_BAD_PHONE, "手机号码格式错误");
                }
                User owner = state.getUserByPhone(phone);
                if ((type == 1 || type == 2) && owner == null) {
                    return authCodeAnswer(RC_NO_USER, "该手机号未注册");
                }
                if (type == 3 && (owner == null || owner.uid != session.getUid())) {
                    return authCodeAnswer(ContactHandlers.RC_REFUSED, "请填写本账号的手机号");
                }
                if (type == 5 && (session.getUid() == 0 || owner != null && owner.uid != session.getUid())) {
                    return authCodeAnswer(ContactHandlers.RC_REFUSED, session.getUid() == 0 ? "请先登录" : "该手机号已绑定其他账号");
                }
                if (type != 1 && type != 2 && type != 3 && type != 5) {
                    return authCodeAnswer(ContactHandlers.RC_BAD_REQUEST, "验证码类型错误");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                state.putSmsCode(phone, type, code);
                ImServer.log("SMS code for " + phone + " (type " + type + "): " + code);
                return authCodeAnswer(0, "");
            }
        });

        server.handleBeforeLogin(ProtocolConstant.CID_LOGIN, new ImServer.Handler() {
            @Override
            public Message<?, ?> handle(Session session, byte[] body) throws IOException {
                UserPlatformInfo info = LoginReq.ADAPTER.decode(body).login_info;
                if (info == null) {
                    return loginError(1, "登录信息为空");
                }
                int loginType = info.login_type == null ? 0 : info.login_type;
                User user = state.getUserByPhone(info.login_id);
                if (loginType != 0 && loginType != 5) {
                    return loginError(1, "不支持的登录方式");
                }
                if (user == null) {
                    return loginError(RC_NO_USER, "用户不存在");
                }
                if (loginType == 0 && (user.passwordMd5 == null || !user.passwordMd5.equalsIgnoreCase(String.valueOf(info.login_passwd_token)))) {
                    return loginError(RC_PASSWORD_ERROR, "密码错误");
                }
                if (loginType == 5 && !state.useSmsCode(user.phone, 1, info.login_passwd_token)) {
                    return loginError(RC_PASSWORD_ERROR, "验证码错误或已过期");
                }
                byte[] token = new byte[16];
                RANDOM.nextBytes(token);
                String tokenText = Base64.getEncoder().encodeToString(token);
                state.putToken(tokenText, user.uid);
                session.login(user.uid, tokenText);
                ImServer.log("login uid " + user.uid + " (type " + loginType + ")");
                ContactHandlers.pushOnlineState(server, user.uid);
                return loginOk(server, user, token);
            }
        });

        server.handleBeforeLogin(ProtocolConstant.CID_RELOGIN_PROTO, new ImServer.Handler() {
            @Override
            public Message<?, ?> handle(Session session, byte[] body) throws IOException {
                UserPlatformInfo info = LoginReq.ADAPTER.decode(body).login_info;
                String tokenText = info == null ? null : info.login_passwd_token;
                Integer uid = state.getTokenUid(tokenText);
                User user = uid == null ? null : state.getUser(uid);
                if (user == null) {
                    return loginError(RC_TOKEN_ERROR, "登录已失效，请重新登录");
                }
                session.login(user.uid, tokenText);
                ImServer.log("re-login uid " + user.uid);
                ContactHandlers.pushOnlineState(server, user.uid);
                return loginOk(server, user, Base64.getDecoder().decode(tokenText));
            }
        });

        server.handle(ProtocolConstant.CID_LOGOUT, new ImServer.Handler() {
            @Override
            public Message<?, ?> handle(Session session, byte[] body) {
                int uid = session.getUid();
                ImServer.log("logout uid " + uid);
                state.removeToken(session.getToken());
                session.logout();
                ContactHandlers.pushOnlineState(server, uid);
                return new LogOutAns.Builder().result_code(0).result_string("").build();
            }
        });

        server.handleBeforeLogin(1003, new ImServer.Handler() {
            @Override
            public Message<?, ?> handle(Session session, byte[] body) throws IOException {
                AuthAuthCodeReq req = AuthAuthCodeReq.ADAPTER.decode(body);
                int type = ContactHandlers.intValue(req.type);
                String newMd5 = req.new_passwd_md5 == null ? "" : req.new_passwd_md5.toLowerCase();
                synchronized (state) {
                    User user = state.getUserByPhone(req.phone == null ? null : req.phone.trim());
                    if (user == null) {
                        return resetAnswer(RC_NO_USER, "该手机号未注册");
                    }
                    if (type != 2 && type != 3 || newMd5.length() != 32) {
                        return resetAnswer(ContactHandlers.RC_BAD_REQUEST, "请求参数错误");
                    }
                    if (type == 3 && user.uid != session.getUid()) {
                        return resetAnswer(ContactHandlers.RC_REFUSED, "请填写本账号的手机号");
                    }
                    if (!state.useSmsCode(user.phone, type, req.auth_code)) {
                        return resetAnswer(RC_PASSWORD_ERROR, "验证码错误或已过期");
                    }
                    if (type == 2) {
                        user.passwordMd5 = newMd5;
                    } else {
                        user.payPassword = newMd5;
                    }
                }
                ImServer.log((type == 2 ? "password" : "pay password") + " reset by SMS code for " + req.phone);
                return resetAnswer(0, "");
            }
        });

        server.handle(1035, new ImServer.Handler() {
            @Override
            public Message<?, ?> handle(Session session, byte[] body) throws IOException {
                UserBindThirdPlatformAccountReq req = UserBindThirdPlatformAccountReq.ADAPTER.decode(body);
                UserPlatformInfo info = req.bind_infos;
                String loginId = info == null || info.login_id == null ? "" : info.login_id.trim();
                int loginType = info == null ? -1 : ContactHandlers.intValue(info.login_type);
                synchronized (state) {
                    User me = state.getUser(session.getUid());
                    if (loginId.isEmpty()) {
                        return bindAnswer(ContactHandlers.RC_BAD_REQUEST, "绑定信息为空", me);
                    }
                    if (loginType == 0) {
                        User owner = state.getUserByPhone(loginId);
                        if (owner != null && owner.uid != me.uid) {
                            return bindAnswer(ContactHandlers.RC_REFUSED, "该手机号已绑定其他账号", me);
                        }
                        if (!state.useSmsCode(loginId, 5, req.sms_auth_code)) {
                            return bindAnswer(RC_PASSWORD_ERROR, "验证码错误或已过期", me);
                        }
                        if (info.login_passwd_token != null && info.login_passwd_token.length() == 32) {
                            me.passwordMd5 = info.login_passwd_token.toLowerCase();
                        }
                        state.changePhone(me, loginId);
                    } else if (loginType == 6) {
                        for (User user : state.users.values()) {
                            if (user.uid != me.uid && loginId.equals(user.alipayOpenId)) {
                                return bindAnswer(ContactHandlers.RC_REFUSED, "该支付宝账号已绑定其他账号", me);
                            }
                        }
                        me.alipayOpenId = loginId;
                    } else {
                        return bindAnswer(ContactHandlers.RC_BAD_REQUEST, "不支持的绑定方式", me);
                    }
                    ImServer.log("uid " + me.uid + " bound " + (loginType == 0 ? "phone " : "Alipay ") + loginId);
                    return bindAnswer(0, "", me);
                }
            }
        });

        server.handleBeforeLogin(1037, new ImServer.Handler() {
            @Override
            public Message<?, ?> handle(Session session, byte[] body) throws IOException {
                int platform = ContactHandlers.intValue(ClientGetThirdPlatformAuthConfigInfoReq.ADAPTER.decode(body).third_platform_type);
                String appId = state.seed.getProperty("alipay.app_id", "").trim();
                if (platform != 1 || appId.isEmpty()) {
                    return new ClientGetThirdPlatformAuthConfigInfoAns.Builder().result_code(ContactHandlers.RC_NOT_FOUND)
                            .result_string("暂不支持该平台授权").third_platform_type(platform).build();
                }
                // the sign-in request the Alipay SDK takes (authV2); target_id is new for each request
                String config = "apiname=com.alipay.account.auth&app_id=" + appId + "&app_name=mc&auth_type=AUTHACCOUNT"
                        + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=" + state.seed.getProperty("alipay.pid", "").trim()
                        + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + SocialState.randomHex(8);
                return new ClientGetThirdPlatformAuthConfigInfoAns.Builder().result_code(0).result_string("")
                        .third_platform_type(platform).third_platform_config_info(config).build();
            }
        });
    }

    private static GetAuthCodeAns authCodeAnswer(int resultCode, String resultString) {
        return new GetAuthCodeAns.Builder().result_code(resultCode).result_string(resultString).build();
    }

    private static AuthAuthCodeAns resetAnswer(int resultCode, String resultString) {
        return new AuthAuthCodeAns.Builder().result_code(resultCode).result_string(resultString).build();
    }

    /**
     * The accounts bound to the user: its phone (login type 0) and its Alipay account (6).
     */
    private static UserBindThirdPlatformAccountAns bindAnswer(int resultCode, String resultString, User user) {
        List<UserPlatformInfo> bindings = new ArrayList<UserPlatformInfo>();
        if (!ContactHandlers.isEmpty(user.phone)) {
            bindings.add(new UserPlatformInfo.Builder().login_type(0).login_id(user.phone).build());
        }
        if (!ContactHandlers.isEmpty(user.alipayOpenId)) {
            bindings.add(new UserPlatformInfo.Builder().login_type(6).login_id(user.alipayOpenId).build());
        }
        return new UserBindThirdPlatformAccountAns.Builder().result_code(resultCode).result_string(resultString)
                .bind_infos(bindings).build();
    }

    private static LoginAns loginError(int resultCode, String resultString) {
        return new LoginAns.Builder().result_code(resultCode).result_string(resultString).build();
    }

    private static LoginAns loginOk(ImServer server, User user, byte[] token) {
        synchronized (server.getState()) {
            return new LoginAns.Builder()
                    .result_code(0)
                    .result_string("")
                    .user_login_token(ByteString.of(token))
                    .user_detail_info(ContactHandlers.detailInfo(server, user.uid, user))
                    .build();
        }
    }
}
