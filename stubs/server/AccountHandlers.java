package server;

import com.squareup.wire.Message;
import com.telvivio.aoelailiao.config.ProtocolConstant;
import com.telvivio.aoelailiao.protobuf.GetAuthCodeAns;
import com.telvivio.aoelailiao.protobuf.GetAuthCodeReq;
import com.telvivio.aoelailiao.protobuf.LogOutAns;
import com.telvivio.aoelailiao.protobuf.LoginAns;
import com.telvivio.aoelailiao.protobuf.LoginReq;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.UserPlatformInfo;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;

import okio.ByteString;

/**
 * Stand-in IM server (not part of the app): SMS code (1001), login (1005: type 0 phone + MD5
 * password, type 5 phone + SMS code), re-login with a token (1049) and logout (1007).
 */
public class AccountHandlers {

    static final int RC_NO_USER = 1201;
    static final int RC_PASSWORD_ERROR = 1218;
    static final int RC_TOKEN_ERROR = 1101;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final ImServer server) {
        final ServerState state = server.getState();

        server.handleBeforeLogin(1001, new ImServer.Handler() {
            @Override
            public Message<?, ?> handle(Session session, byte[] body) throws IOException {
                GetAuthCodeReq req = GetAuthCodeReq.ADAPTER.decode(body);
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                state.putSmsCode(req.phone, code);
                ImServer.log("SMS code for " + req.phone + " (type " + req.type + "): " + code);
                return new GetAuthCodeAns.Builder().result_code(0).result_string("").build();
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
                if (loginType == 5 && !state.useSmsCode(user.phone, info.login_passwd_token)) {
                    return loginError(RC_PASSWORD_ERROR, "验证码错误");
                }
                byte[] token = new byte[16];
                RANDOM.nextBytes(token);
                String tokenText = Base64.getEncoder().encodeToString(token);
                state.putToken(tokenText, user.uid);
                session.login(user.uid, tokenText);
                ImServer.log("login uid " + user.uid + " (type " + loginType + ")");
                return loginOk(user, token);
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
                return loginOk(user, Base64.getDecoder().decode(tokenText));
            }
        });

        server.handle(ProtocolConstant.CID_LOGOUT, new ImServer.Handler() {
            @Override
            public Message<?, ?> handle(Session session, byte[] body) {
                ImServer.log("logout uid " + session.getUid());
                state.removeToken(session.getToken());
                session.logout();
                return new LogOutAns.Builder().result_code(0).result_string("").build();
            }
        });
    }

    private static LoginAns loginError(int resultCode, String resultString) {
        return new LoginAns.Builder().result_code(resultCode).result_string(resultString).build();
    }

    private static LoginAns loginOk(User user, byte[] token) {
        return new LoginAns.Builder()
                .result_code(0)
                .result_string("")
                .user_login_token(ByteString.of(token))
                .user_detail_info(detailInfo(user))
                .build();
    }

    static UserDetailInfo detailInfo(User user) {
        UserInfo userInfo = new UserInfo.Builder()
                .uid(user.uid)
                .nickname(user.nickname)
                .icon(user.icon)
                .online_state(1)
                .build();
        return new UserDetailInfo.Builder()
                .user_info(userInfo)
                .phone(user.phone)
                .is_set_password(1)
                .user_sign(user.sign)
                .build();
    }
}
