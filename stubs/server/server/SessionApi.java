/*
 * Server stand-in: sign-in. The slide captcha (/api/sms/img/slide: a background picture with a
 * gap and the piece that fits it, Base64 PNGs drawn here; /api/sms/img/slide/captcha: the piece's
 * drop position as a fraction of the picture's width, right within 0.03) guards the SMS code,
 * which the stand-in "sends" by logging it ("sms <mobile> <code>"), as it logs the right drop
 * position of each captcha ("slide <mobile> <percentX>"). Sign-in by SMS code registers an unknown
 * number (/api/m/register/v2) or signs in a known one (/api/m/login/mobilenum/v2); each gives the
 * user a new dynamic password with which the app signs in again at its next start
 * (/api/m/login/dynamicpswd/v2). Every sign-in starts a session (cookie SID). Captchas are kept in
 * the store list "slideCaptchas" {token, mobile, type, percentX}, codes in "smsCodes"
 * {mobile, type, code}, users in "users".
 */
package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.UUID;

final class SessionApi {
    static final int WIDTH = 300;
    static final int HEIGHT = 150;
    static final int PIECE = 50;
    static final double TOLERANCE = 0.03;

    private static final SecureRandom RANDOM = new SecureRandom();

    private SessionApi() {
    }

    static void register(StandInServer s) {
        s.route("/api/sms/img/slide", call -> {
            String mobile = call.param("mobileNumber", "");
            if (!mobile.matches("1\\d{10}")) {
                return StandInServer.fail(1001, "请输入正确手机号");
            }
            int x = PIECE + RANDOM.nextInt(WIDTH - 2 * PIECE);
            int y = RANDOM.nextInt(HEIGHT - PIECE);
            BufferedImage background = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = background.createGraphics();
            for (int i = 0; i < WIDTH; i += 20) {
                g.setColor(new Color(60 + i % 160, 140, 200 - i % 120));
                g.fillRect(i, 0, 20, HEIGHT);
            }
            g.dispose();
            BufferedImage piece = background.getSubimage(x, y, PIECE, PIECE);
            BufferedImage mark = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_ARGB);
            Graphics2D m = mark.createGraphics();
            m.drawImage(piece, 0, 0, null);
            m.setColor(Color.WHITE);
            m.drawRect(0, 0, PIECE - 1, PIECE - 1);
            m.dispose();
            Graphics2D gap = background.createGraphics();
            gap.setColor(new Color(0, 0, 0, 140));
            gap.fillRect(x, y, PIECE, PIECE);
            gap.dispose();

            JsonObject captcha = new JsonObject();
            captcha.addProperty("token", UUID.randomUUID().toString());
            captcha.addProperty("mobile", mobile);
            captcha.addProperty("type", call.param("type", ""));
            captcha.addProperty("percentX", (double) x / WIDTH);
            s.store.add("slideCaptchas", captcha);
            s.log("slide " + mobile + " " + captcha.get("percentX").getAsDouble());

            JsonObject data = new JsonObject();
            data.addProperty("srcImage", Base64.getEncoder().encodeToString(StartApi.png(background)));
            data.addProperty("markImage", Base64.getEncoder().encodeToString(StartApi.png(mark)));
            data.addProperty("slideToken", captcha.get("token").getAsString());
            data.addProperty("locationY", y);
            JsonObject o = StandInServer.ok();
            o.add("data", data);
            return o;
        });

        s.route("/api/sms/img/slide/captcha", call -> {
            JsonObject captcha = s.store.find("slideCaptchas", "token", call.param("slideToken", ""));
            if (captcha == null || !captcha.get("mobile").getAsString().equals(call.param("mobileNumber", ""))) {
                return StandInServer.fail(1002, "验证已失效，请重新验证");
            }
            // one drop per captcha: a wrong one asks for a new picture
            s.store.remove("slideCaptchas", captcha);
            double percentX;
            try {
                percentX = Double.parseDouble(call.param("percentX", ""));
            } catch (NumberFormatException e) {
                percentX = -1;
            }
            if (Math.abs(percentX - captcha.get("percentX").getAsDouble()) > TOLERANCE) {
                return StandInServer.fail(1003, "验证失败，请重新拖动滑块");
            }
            String mobile = captcha.get("mobile").getAsString();
            String code = String.format("%04d", RANDOM.nextInt(10000));
            JsonObject old = s.store.find("smsCodes", "mobile", mobile);
            if (old != null) {
                s.store.remove("smsCodes", old);
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("type", captcha.get("type").getAsString());
            sms.addProperty("code", code);
            s.store.add("smsCodes", sms);
            s.log("sms " + mobile + " " + code);
            return StandInServer.ok();
        });

        // register-or-sign-in by SMS code
        s.route("/api/m/register/v2", call -> {
            String mobile = call.param("mobileNumber", "");
            if (!codeMatches(s, mobile, call.param("code", ""))) {
                return StandInServer.fail(1004, "验证码错误");
            }
            JsonObject user = s.store.find("users", "mobile", mobile);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userId", s.store.nextId());
                user.addProperty("mobile", mobile);
                user.addProperty("name", "用户" + mobile.substring(mobile.length() - 4));
                user.addProperty("imgUrl", "");
                // "0" 女士, "1" 男士 as the profile's gender choice reads it (a number)
                user.addProperty("sex", "1");
                user.addProperty("status", 1);
                user.addProperty("regTime", LocalDate.now().toString());
                s.store.add("users", user);
            }
            return signedIn(call, user);
        });

        // sign-in by SMS code, for a number already registered
        s.route("/api/m/login/mobilenum/v2", call -> {
            String mobile = call.param("mobileNumber", "");
            if (!codeMatches(s, mobile, call.param("code", ""))) {
                return StandInServer.fail(1004, "验证码错误");
            }
            JsonObject user = s.store.find("users", "mobile", mobile);
            if (user == null) {
                return StandInServer.fail(1005, "该手机号尚未注册");
            }
            return signedIn(call, user);
        });

        // sign-in with the user id and the dynamic password of the last sign-in
        s.route("/api/m/login/dynamicpswd/v2", call -> {
            JsonObject user = s.store.find("users", "userId", call.param("userId", ""));
            if (user == null || !user.has("dynamicpswd")
                    || !user.get("dynamicpswd").getAsString().equals(call.param("pswd", ""))) {
                return StandInServer.fail(1021, "登录已失效，请重新登录");
            }
            call.signIn(user);
            JsonObject o = StandInServer.ok();
            o.add("userData", user);
            return o;
        });
    }

    /** The code last sent to the number matches; a matching code is used up. */
    private static boolean codeMatches(StandInServer s, String mobile, String code) {
        JsonObject sms = s.store.find("smsCodes", "mobile", mobile);
        if (sms == null || !sms.get("code").getAsString().equals(code)) {
            return false;
        }
        s.store.remove("smsCodes", sms);
        return true;
    }

    private static JsonObject signedIn(StandInServer.Call call, JsonObject user) {
        user.addProperty("dynamicpswd", UUID.randomUUID().toString().replace("-", ""));
        call.signIn(user);
        JsonObject o = StandInServer.ok();
        o.add("userData", user);
        return o;
    }
}
