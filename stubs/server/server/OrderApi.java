/*
 * Server stand-in: orders and their payment (paths under /api/m/order/). Orders are kept in the
 * store list "orders": the OrderBean fields the app reads (id, orderNum, orderCode, orderType 1 买卖
 * / 2 租赁 / 3 代办过户, status 1 待支付 / 2 待审核 / 3 已支付 / 4 已取消 / 5 审核被拒 / 6 已阶段支付,
 * title, time, community, price, payAmount ...) plus buyerId and sellerId (users.userId; a user sees
 * the orders where they are buyer or seller), expertId (experts.id, the order's 邻里 and its tracker),
 * paylogList (payments taken: id, amount, paymentType 1 线下 / 2 线上, createTime, status),
 * discountsList and tracks (the order's tracking steps, newest first). A payment asked for
 * (/payment/v2) is kept in "payments" {id, orderId, amount, platform, tradeNo, status} as pending:
 * no payment platform tells this stand-in of money taken, so the order stays unpaid, unless a test
 * has called platformConfirms, after which each new payment is confirmed at once as the platform's
 * notice would (a paylog entry; status 3 once the payments reach payAmount, else 6).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class OrderApi {
    private static final int PAGE_SIZE = 20;

    private OrderApi() {
    }

    /** For tests: the payment platforms confirm every payment asked for from now on (until reset). */
    public static void platformConfirms(StandInServer s) {
        s.store.add("platformConfirms", new JsonObject());
    }

    static void register(StandInServer s) {
        // the user's orders of a type (no orderType: all) and status (-1: all), a page at a time
        s.route("/api/m/order/list/v2", call -> {
            if (call.user() == null) {
                return StandInServer.notSignedIn();
            }
            String type = call.param("orderType", "");
            int status = call.intParam("status", -1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : s.store.list("orders")) {
                if (isParty(call, o) && (type.isEmpty() || o.get("orderType").getAsString().equals(type))
                        && (status == -1 || o.get("status").getAsInt() == status)) {
                    found.add(o);
                }
            }
            return StandInServer.page("dataList", found, call.intParam("currentPage", 1), PAGE_SIZE);
        });
        // one order with its parties, payments and discounts
        s.route("/api/m/order/index/v2", call -> {
            if (call.user() == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject order = s.store.find("orders", "id", call.param("id", ""));
            if (order == null || !isParty(call, order)) {
                return StandInServer.fail(0, "订单不存在");
            }
            JsonObject o = StandInServer.ok();
            o.add("data", order);
            o.add("buyerData", party(s, "users", "userId", order.get("buyerId")));
            o.add("sellerData", party(s, "users", "userId", order.get("sellerId")));
            o.add("expertData", party(s, "experts", "id", order.get("expertId")));
            o.add("paylogList", array(order, "paylogList"));
            o.add("discountsList", array(order, "discountsList"));
            return o;
        });
        s.route("/api/m/order/cancel/v2", call -> {
            if (call.user() == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject order = s.store.find("orders", "id", call.param("id", ""));
            if (order == null || !isParty(call, order)) {
                return StandInServer.fail(0, "订单不存在");
            }
            int status = order.get("status").getAsInt();
            if (status == 3 || status == 4 || status == 6) {
                return StandInServer.fail(0, "订单当前状态不能取消");
            }
            if (call.param("reasonTags", "").isEmpty()) {
                return StandInServer.fail(0, "请选择取消理由");
            }
            order.addProperty("status", 4);
            order.addProperty("cancelReasonTags", call.param("reasonTags"));
            order.addProperty("cancelReason", call.param("reason", ""));
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "订单已取消");
            return o;
        });
        // starts a payment: the pay SDK's order for the platform (1 微信, 2 支付宝, 3 易联)
        s.route("/api/m/order/payment/v2", call -> {
            if (call.user() == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject order = s.store.find("orders", "id", call.param("id", ""));
            if (order == null || !call.user().get("userId").getAsString().equals(order.get("buyerId").getAsString())) {
                return StandInServer.fail(0, "订单不存在");
            }
            int status = order.get("status").getAsInt();
            if (status != 1 && status != 2 && status != 5 && status != 6) {
                return StandInServer.fail(0, "订单当前状态不能支付");
            }
            double amount;
            try {
                amount = Double.parseDouble(call.param("amount", ""));
            } catch (NumberFormatException e) {
                return StandInServer.fail(0, "请输入支付金额");
            }
            double remaining = order.get("payAmount").getAsDouble() - paid(order);
            if (amount <= 0 || amount > remaining + 0.001) {
                return StandInServer.fail(0, "支付金额不能大于总金额");
            }
            int platform = call.intParam("paymentPlatform", 0);
            if (platform < 1 || platform > 3) {
                return StandInServer.fail(0, "不支持的支付方式");
            }
            int paymentId = s.store.nextId();
            String tradeNo = "T" + paymentId;
            JsonObject payment = new JsonObject();
            payment.addProperty("id", paymentId);
            payment.addProperty("orderId", order.get("id").getAsInt());
            payment.addProperty("amount", amount);
            payment.addProperty("platform", platform);
            payment.addProperty("tradeNo", tradeNo);
            payment.addProperty("status", "pending");
            s.store.add("payments", payment);
            if (!s.store.list("platformConfirms").isEmpty()) {
                confirm(s, payment);
            }
            JsonObject data = new JsonObject();
            if (platform == 1) {
                // The WeChat request is built from fixed appid, partnerid and sign values, with a
                // prepayid made from the trade number. In WeChat Pay, the prepayid comes from its
                // unified order call, and the app's pay request must carry a sign computed over
                // these fields with the merchant key, which WeChat checks before it takes any
                // money.
                data.addProperty("appid", "wx-stand-in");
                data.addProperty("partnerid", "1900000109");
                data.addProperty("prepayid", "wx" + tradeNo);
                data.addProperty("package", "Sign=WXPay");
                data.addProperty("noncestr", tradeNo);
                data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.addProperty("sign", "stand-in");
            } else if (platform == 2) {
                // This order string puts out_trade_no, total_amount and subject at the top level,
                // beside a fixed sign. Alipay's app payment instead expects these trade fields
                // inside biz_content, together with method, charset, sign_type, timestamp and
                // version, and a sign made with the app's private key that the Alipay SDK
                // verifies.
                data.addProperty("orderString", "app_id=stand-in&out_trade_no=" + tradeNo + "&total_amount=" + amount
                        + "&subject=" + order.get("orderNum").getAsString() + "&sign=stand-in");
            } else {
                JsonObject req = new JsonObject();
                req.addProperty("MerchOrderId", tradeNo);
                req.addProperty("Amount", String.valueOf(amount));
                data.addProperty("orderString", req.toString());
            }
            JsonObject o = StandInServer.ok();
            o.add("data", data);
            return o;
        });
        // the tracking steps of an order (newest first) and the 邻里 who tracks it
        s.route("/api/m/order/track/detail/info/v2", call -> {
            if (call.user() == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject order = s.store.find("orders", "id", call.param("orderId", ""));
            if (order == null || !isParty(call, order)) {
                return StandInServer.fail(0, "订单不存在");
            }
            JsonObject o = StandInServer.ok();
            o.add("dataList", array(order, "tracks"));
            JsonObject expert = order.has("expertId") ? s.store.find("experts", "id", order.get("expertId").getAsString()) : null;
            if (expert != null) {
                JsonObject tracker = new JsonObject();
                tracker.add("id", expert.get("id"));
                tracker.add("name", expert.get("name"));
                tracker.add("imgUrl", expert.get("imgUrl"));
                tracker.add("mobile", expert.get("phoneNumberOut"));
                o.add("trackerData", tracker);
            }
            return o;
        });
    }

    /** The platform's notice of money taken: the payment goes into the order's paylog. */
    private static void confirm(StandInServer s, JsonObject payment) {
        payment.addProperty("status", "paid");
        JsonObject order = s.store.find("orders", "id", payment.get("orderId").getAsString());
        JsonObject log = new JsonObject();
        log.addProperty("id", payment.get("id").getAsInt());
        log.addProperty("amount", payment.get("amount").getAsDouble());
        log.addProperty("paymentType", 2);
        log.addProperty("paymentAuditId", 0);
        log.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        log.addProperty("status", 3);
        if (!order.has("paylogList")) {
            order.add("paylogList", new JsonArray());
        }
        order.getAsJsonArray("paylogList").add(log);
        order.addProperty("status", paid(order) + 0.001 >= order.get("payAmount").getAsDouble() ? 3 : 6);
    }

    private static double paid(JsonObject order) {
        double sum = 0;
        for (JsonElement e : array(order, "paylogList")) {
            sum += e.getAsJsonObject().get("amount").getAsDouble();
        }
        return sum;
    }

    private static boolean isParty(StandInServer.Call call, JsonObject order) {
        String user = call.user().get("userId").getAsString();
        return user.equals(text(order, "buyerId")) || user.equals(text(order, "sellerId"));
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    /** A party of the order as the app reads it (id, name, mobile), or null when there is none. */
    private static JsonObject party(StandInServer s, String list, String idField, JsonElement id) {
        if (id == null || id.isJsonNull()) {
            return null;
        }
        JsonObject found = s.store.find(list, idField, id.getAsString());
        JsonObject p = new JsonObject();
        p.addProperty("id", id.getAsInt());
        if (found != null) {
            p.add("name", found.has("name") ? found.get("name") : found.get("nickName"));
            p.add("mobile", found.has("mobile") ? found.get("mobile") : found.get("phoneNumberOut"));
        }
        return p;
    }
}
