/*
 * Part of the local stand-in for the app's backend (see LocalServer): accounts, settings, banks, payment,
 * schools, recruitment, notifications, help and the score inquiry. Posted records are appended to
 * LocalServer.data: "orders", "school_applications", "online_applications", "recruitment_applications",
 * and new recruitments to "recruitments"; the SMS codes it issues are read with issuedCode.
 */
package server;

import static server.StudyRoutes.find;
import static server.StudyRoutes.list;

import com.cyleno.xkb_school_ab29.configs.ActionConfigs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class AppRoutes {
    private static final String PHONE = "^1[3-9]\\d{9}$";
    private static final Random RANDOM = new Random();

    private AppRoutes() {
    }

    private interface UserRoute {
        Object handle(LocalServer.Call c, LocalServer.Account a) throws Exception;
    }

    /** The SMS code send_regist last issued for phone, or null. */
    public static String issuedCode(LocalServer s, String phone) {
        JSONObject codes = s.data.optJSONObject("sms_codes");
        return codes == null ? null : codes.optString(phone, null);
    }

    /** An authenticated route: a stale token answers 10000, an empty one runs it with no account. */
    private static LocalServer.Route auth(UserRoute r) {
        return c -> c.stale() ? LocalServer.fail(10000, StudyRoutes.KICKED) : r.handle(c, c.user());
    }

    static void register(LocalServer s) throws Exception {
        JSONObject d = s.data;
        for (String key : new String[]{"orders", "school_applications", "online_applications",
                "recruitment_applications"}) {
            d.put(key, new JSONArray());
        }
        d.put("sms_codes", new JSONObject());

        s.onPrefix(ActionConfigs.BASE_URL + "pages/", c -> {
            String html = d.getJSONObject("pages").optString(c.rest, null);
            return html == null ? LocalServer.fail(404, "页面不存在")
                    : "<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>";
        });

        // Accounts
        s.on(ActionConfigs.SEND_REGIST_URL, c -> {
            String phone = c.param("username").trim();
            if (!phone.matches(PHONE)) return LocalServer.fail(400, "请输入正确的手机号");
            d.getJSONObject("sms_codes").put(phone, String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
            return LocalServer.ok().put("message", "验证码已发送");
        });
        s.on(ActionConfigs.REGIST_URL, c -> {
            String phone = c.param("username").trim();
            String password = c.param("password").trim();
            String code = issuedCode(s, phone);
            if (!phone.matches(PHONE)) return LocalServer.fail(400, "请输入正确的手机号");
            if (s.accounts.containsKey(phone)) return LocalServer.fail(400, "该手机号已注册，请直接登录");
            if (password.length() < 6) return LocalServer.fail(400, "密码不能少于6位");
            if (code == null) return LocalServer.fail(400, "请先获取验证码");
            if (!code.equals(c.param("verificationcode").trim())) return LocalServer.fail(400, "验证码错误");
            if (find(list(d.getJSONArray("test_areas")), "id", c.param("area_id")) == null) {
                return LocalServer.fail(400, "请选择考区");
            }
            d.getJSONObject("sms_codes").remove(phone);
            s.accounts.put(phone, new LocalServer.Account(phone, password, c.param("area_id"), s.newId()));
            return LocalServer.ok().put("message", "注册成功，请登录");
        });
        s.on(ActionConfigs.LOGIN_URL, c -> {
            LocalServer.Account a = s.accounts.get(c.param("username").trim());
            if (a == null || !a.password.equals(c.param("password"))) return LocalServer.fail(400, "账号或密码错误");
            return LocalServer.ok().put("access_token", s.login(a)).put("current_time", now(0))
                    .put("is_version", true).put("member_id", a.memberId).put("area_id", a.areaId)
                    .put("phone", a.phone);
        });
        s.on(ActionConfigs.SEND_PASSWORD_URL, c -> s.accounts.containsKey(c.param("username").trim())
                ? LocalServer.ok().put("message", "密码已发送至您的手机，请注意查收")
                : LocalServer.fail(400, "该手机号未注册"));
        s.on(ActionConfigs.AUTH_URL, c -> c.stale() ? LocalServer.fail(10000, StudyRoutes.KICKED) : LocalServer.ok());
        s.on(ActionConfigs.LOGOUT_URL, c -> {
            if (c.user() != null) s.logout(c.user());
            return LocalServer.ok();
        });
        s.onPrefix(ActionConfigs.GET_USERINFO_URL, auth((c, a) -> {
            if (a == null) return LocalServer.fail(400, "请先登录");
            JSONObject order = last(d.getJSONArray("orders"), a.phone);
            JSONObject opened = opened(d, a.phone);
            JSONObject user = new JSONObject().put("member_id", a.phone).put("recruitment", a.recruitment)
                    .put("type", opened.length() > 0 ? "1" : "0")
                    .put("order_date", order == null ? "" : order.getString("created_at"))
                    .put("order_price", order == null ? "" : order.getString("money"));
            JSONArray valid = new JSONArray();
            List<JSONObject> banks = list(d.getJSONArray("banks"));
            for (Iterator<String> ids = opened.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject bank = find(banks, "id", id);
                if (bank == null) continue;
                JSONObject parent = find(banks, "id", bank.getString("pid"));
                valid.put(new JSONObject().put("type_level", parent == null ? "" : parent.getString("obj"))
                        .put("type_name", bank.getString("obj")).put("validity", opened.getString(id)));
            }
            return LocalServer.ok().put("user", user).put("valid_date", valid);
        }));
        s.on(ActionConfigs.UPDATE_PASSWORK_URL, auth((c, a) -> {
            if (a == null) return LocalServer.fail(400, "请先登录");
            if (!a.password.equals(c.param("old_pwd"))) return LocalServer.fail(400, "原密码不正确");
            if (c.param("pwd").isEmpty()) return LocalServer.fail(400, "新密码不能为空");
            a.password = c.param("pwd");
            return LocalServer.ok().put("message", "密码修改成功");
        }));
        s.on(ActionConfigs.SET_XG_ACCOUNT, c -> {
            if (c.user() != null) c.user().xgToken = c.param("xg_token");
            return LocalServer.ok();
        });

        // Settings, version, banks, areas
        s.on(ActionConfigs.GET_SETTING_URL, c -> {
            JSONObject items = new JSONObject(d.getJSONObject("settings").toString());
            for (String key : new String[]{"exam_date", "exam_date_yx"}) {
                items.put(key, now(items.getInt(key)).substring(0, 10));
            }
            for (String key : new String[]{"secret", "how_register", "payment"}) {
                items.put(key, page(items.getString(key)));
            }
            JSONObject school = items.getJSONObject("shoolInfo");
            school.put("manual_consultation", page(school.getString("manual_consultation")));
            return LocalServer.ok().put("itmes", items);
        });
        JSONObject version = d.getJSONObject("version");
        s.on(ActionConfigs.VERSION_URL, c -> {
            if (compareVersions(c.header("X-HTTP-VERSION"), version.getString("latest")) >= 0) {
                return LocalServer.ok().put("is_version", true).put("message", "已是最新版本");
            }
            return LocalServer.ok().put("is_version", false).put("message", version.getString("message"))
                    .put("url", ActionConfigs.BASE_URL + "download/" + version.getString("file"));
        });
        s.onPrefix(ActionConfigs.BASE_URL + "download/", c -> c.rest.equals(version.getString("file"))
                ? ("update package " + version.getString("latest")).getBytes(StandardCharsets.UTF_8)
                : LocalServer.fail(404, "文件不存在"));
        s.on(ActionConfigs.GET_QUESTION_BANK, c -> LocalServer.ok().put("items", d.getJSONArray("banks")));
        s.on(ActionConfigs.GET_TEST_AREA_URL, c -> {
            JSONArray items = new JSONArray(d.getJSONArray("test_areas").toString());
            for (int i = 0; i < items.length(); i++) {
                JSONObject area = items.getJSONObject(i);
                area.put("exam_link", page(area.getString("exam_link")));
            }
            return LocalServer.ok().put("items", items);
        });

        // Payment
        s.on(ActionConfigs.GET_PAY_SUBJECT_URL, auth((c, a) -> {
            JSONArray items = d.getJSONObject("pay_subjects").optJSONArray(c.param("catid"));
            return LocalServer.ok().put("items", items == null ? new JSONArray() : items);
        }));
        s.on(ActionConfigs.GET_PAY_PRICE_URL, auth((c, a) -> {
            BigDecimal base = price(d, c.param("catid"), c.array("type_id"));
            JSONArray days = d.getJSONArray("pay_days");
            JSONArray item = new JSONArray();
            for (int i = 0; base.signum() > 0 && i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                item.put(new JSONObject().put("day", day.getString("day")).put("select", day.optBoolean("select"))
                        .put("money", base.multiply(new BigDecimal(day.getInt("times"))).toPlainString()));
            }
            return LocalServer.ok().put("item", item);
        }));
        s.on(ActionConfigs.PAY_URL, auth((c, a) -> {
            if (a == null) return LocalServer.fail(400, "请先登录");
            if (c.param("out_trade_no").isEmpty() || c.array("type_id").isEmpty()) {
                return LocalServer.fail(400, "订单信息不完整");
            }
            d.getJSONArray("orders").put(new JSONObject().put("out_trade_no", c.param("out_trade_no"))
                    .put("phone", a.phone).put("catid", c.param("catid"))
                    .put("type_id", new JSONArray(c.array("type_id"))).put("area_id", c.param("area_id"))
                    .put("buyday", c.param("buyday")).put("money", c.param("WIDtotal_fee"))
                    .put("paid", false).put("created_at", now(0)));
            return LocalServer.ok().put("message", "订单已创建");
        }));

        // Provinces, cities, schools
        s.on(ActionConfigs.GET_PROVINCES, c -> LocalServer.ok().put("itmes", d.getJSONArray("provinces")));
        s.on(ActionConfigs.GET_CITY, c -> LocalServer.ok()
                .put("itmes", filter(d.getJSONArray("cities"), "pid", c.param("pid"), true)));
        s.on(ActionConfigs.GET_SCHOOL, c -> {
            JSONArray schools = filter(d.getJSONArray("schools"), "province_id", c.param("province_id"), false);
            return LocalServer.ok().put("itmes", filter(schools, "city_id", c.param("city_id"), false));
        });
        s.on(ActionConfigs.SCHOOL_INFO, c -> {
            JSONObject school = find(list(d.getJSONArray("schools")), "school_id", c.param("school_id"));
            return school == null ? LocalServer.fail(400, "未找到该学校") : LocalServer.ok().put("itmes", school);
        });
        s.on(ActionConfigs.SCHOOL_SUBJECT, auth((c, a) -> {
            JSONObject school = find(list(d.getJSONArray("schools")), "school_id", c.param("school_id"));
            return school == null ? LocalServer.fail(400, "未找到该学校")
                    : LocalServer.ok().put("itmes", school.getJSONArray("courses"));
        }));
        s.on(ActionConfigs.SCHOOL_APPLY, auth((c, a) ->
                store(d, "school_applications", c, a, "catid", "username", "usernumber", "school_id")));
        s.on(ActionConfigs.APPLY_ONLINE, auth((c, a) -> store(d, "online_applications", c, a,
                "catid", "username", "sex", "usernumber", "province_id", "city_id", "school_id")));

        // Recruitment
        s.on(ActionConfigs.RECRUIT_LIST, c -> {
            List<JSONObject> all = list(d.getJSONArray("recruitments"));
            all.sort((x, y) -> y.optString("updated_at").compareTo(x.optString("updated_at")));
            int page = Math.max(1, c.param("p").matches("\\d+") ? Integer.parseInt(c.param("p")) : 1);
            JSONArray item = new JSONArray();
            for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
                JSONObject r = all.get(i);
                item.put(new JSONObject().put("recruitment_id", r.getString("recruitment_id"))
                        .put("name", r.getString("name")).put("updated_at", r.getString("updated_at")));
            }
            return LocalServer.ok().put("count", all.size()).put("item", item);
        });
        s.on(ActionConfigs.RECRUIT_DETAIL, c -> {
            JSONObject r = find(list(d.getJSONArray("recruitments")), "recruitment_id", c.param("recruitment_id"));
            return r == null ? LocalServer.fail(400, "该招聘信息不存在") : LocalServer.ok().put("item", r);
        });
        s.on(ActionConfigs.SEND_APPLY, auth((c, a) -> {
            if (find(list(d.getJSONArray("recruitments")), "recruitment_id", c.param("recruitment_id")) == null) {
                return LocalServer.fail(400, "该招聘信息不存在");
            }
            return store(d, "recruitment_applications", c, a,
                    "recruitment_id", "name", "phone", "sex", "degree_id", "birthday", "work");
        }));
        s.on(ActionConfigs.DEGREES_DATA, auth((c, a) -> LocalServer.ok().put("itmes", d.getJSONArray("degrees"))));
        s.on(ActionConfigs.CREATE_RECRUITMENT, auth((c, a) -> {
            if (a == null) return LocalServer.fail(400, "请先登录");
            if (!a.recruitment) return LocalServer.fail(400, "您没有发布招聘信息的权限");
            if (c.param("name").isEmpty() || c.param("detail").isEmpty()) {
                return LocalServer.fail(400, "请填写招聘职位和招聘要求");
            }
            JSONObject province = find(list(d.getJSONArray("provinces")), "id", c.param("province_id"));
            JSONObject city = find(list(d.getJSONArray("cities")), "id", c.param("city_id"));
            JSONObject degree = find(list(d.getJSONArray("degrees")), "degree_id", c.param("degree_id"));
            JSONObject seeded = find(list(d.getJSONArray("accounts")), "phone", a.phone);
            d.getJSONArray("recruitments").put(new JSONObject().put("recruitment_id", s.newId())
                    .put("name", c.param("name")).put("updated_at", now(0)).put("phone", a.phone)
                    .put("company_name", seeded == null ? "" : seeded.optString("company_name"))
                    .put("province", province == null ? "" : province.getString("name"))
                    .put("city", city == null ? "" : city.getString("name"))
                    .put("degree", degree == null ? "不限" : degree.getString("name"))
                    .put("work", c.param("work")).put("people", c.param("people")).put("age", c.param("age"))
                    .put("salary", c.param("salary")).put("sex", c.param("sex")).put("detail", c.param("detail"))
                    .put("telephone_number", a.phone));
            return LocalServer.ok().put("message", "发布成功");
        }));

        // Notifications
        s.on(ActionConfigs.USER_NOTIFICATIONS, auth((c, a) -> {
            String area = !c.param("area_id").isEmpty() ? c.param("area_id") : a == null ? "" : a.areaId;
            List<JSONObject> all = list(filter(d.getJSONArray("notifications"), "area_id", area, true));
            all.sort((x, y) -> y.optString("created_at").compareTo(x.optString("created_at")));
            JSONArray items = new JSONArray();
            int unread = 0;
            for (JSONObject n : all) {
                boolean read = a != null && contains(n.getJSONArray("read_by"), a.phone);
                if (!read) unread++;
                items.put(notice(n, read));
            }
            return LocalServer.ok().put("view", unread).put("items", items);
        }));
        s.on(ActionConfigs.USER_NOTIFICATION, auth((c, a) -> {
            JSONObject n = find(list(d.getJSONArray("notifications")), "id", c.param("id"));
            if (n == null) return LocalServer.fail(400, "该消息不存在");
            if (a != null && !contains(n.getJSONArray("read_by"), a.phone)) n.getJSONArray("read_by").put(a.phone);
            return LocalServer.ok().put("item", notice(n, a != null));
        }));

        // Share, help, score inquiry
        d.put("shares", new JSONArray());  // each share the app reports
        s.on(ActionConfigs.ADD_SHARE, auth((c, a) -> {
            JSONObject share = new JSONObject().put("phone", a == null ? "" : a.phone).put("created_at", now(0));
            for (String key : new String[]{"member_id", "title", "catalog", "platform", "device"}) {
                share.put(key, c.param(key));
            }
            d.getJSONArray("shares").put(share);
            return LocalServer.ok();
        }));
        s.on(ActionConfigs.COMMON_PROBLEM, c -> {
            JSONArray items = new JSONArray();
            for (JSONObject p : list(filter(d.getJSONArray("problems"), "classification_id",
                    c.param("classification_id"), false))) {
                if (!p.getString("title").contains(c.param("keyword"))) continue;
                JSONObject kind = find(list(d.getJSONArray("problem_classifications")), "classification_id",
                        p.getString("classification_id"));
                items.put(new JSONObject(p.toString()).put("link", page(p.getString("link")))
                        .put("classification_name", kind == null ? "" : kind.getString("classification_name")));
            }
            return LocalServer.ok().put("classifications", d.getJSONArray("problem_classifications"))
                    .put("items", items);
        });
        s.on(ActionConfigs.COUNTRY_RESULT_URL, c -> {
            for (JSONObject r : list(d.getJSONArray("country_results"))) {
                if (r.getString("area").equals(c.param("area")) && r.getString("xy_name").equals(c.param("username"))
                        && r.getString("id_card").equalsIgnoreCase(c.param("id_card"))) {
                    return LocalServer.ok().put("result", r);
                }
            }
            return LocalServer.fail(400, "未查询到成绩，请核对考区、姓名和证件号");
        });
    }

    private static JSONObject notice(JSONObject n, boolean read) throws Exception {
        return new JSONObject().put("id", n.getString("id")).put("title", n.getString("title"))
                .put("content", n.getString("content")).put("created_at", n.getString("created_at"))
                .put("view", read ? "1" : JSONObject.NULL);
    }

    private static Object store(JSONObject d, String list, LocalServer.Call c, LocalServer.Account a,
                                String... keys) throws Exception {
        JSONObject record = new JSONObject().put("phone", a == null ? "" : a.phone).put("created_at", now(0));
        for (String key : keys) record.put(key, c.param(key));
        if (c.param(keys[0]).isEmpty() || c.param(keys[1]).isEmpty()) {
            return LocalServer.fail(400, "请填写完整的报名信息");
        }
        d.getJSONArray(list).put(record);
        return LocalServer.ok().put("message", "提交成功，我们会尽快与您联系");
    }

    private static BigDecimal price(JSONObject d, String catid, List<String> typeIds) throws Exception {
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray subjects = d.getJSONObject("pay_subjects").optJSONArray(catid);
        for (String id : typeIds) {
            JSONObject subject = subjects == null ? null : find(list(subjects), "id", id);
            if (subject != null) sum = sum.add(new BigDecimal(subject.getString("price")));
        }
        return sum;
    }

    /** The banks opened for a seeded account: bank id to the last day of its validity. */
    static JSONObject opened(JSONObject d, String phone) throws Exception {
        JSONObject seeded = find(list(d.getJSONArray("accounts")), "phone", phone);
        JSONObject opened = seeded == null ? null : seeded.optJSONObject("opened");
        return opened == null ? new JSONObject() : opened;
    }

    /** Compares dotted version names part by part as numbers ("1.10" is after "1.9"); a missing part is 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static JSONObject last(JSONArray orders, String phone) throws Exception {
        JSONObject found = null;
        for (JSONObject o : list(orders)) {
            if (o.getString("phone").equals(phone)) found = o;
        }
        return found;
    }

    private static String page(String name) {
        return ActionConfigs.BASE_URL + "pages/" + name;
    }

    /** Now plus the given number of days, as yyyy-MM-dd HH:mm:ss. */
    private static String now(int days) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(at.getTime());
    }

    /** The objects whose key equals value; an empty value matches none when strict, else all. */
    private static JSONArray filter(JSONArray array, String key, String value, boolean strict) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : list(array)) {
            if (value.isEmpty() ? !strict : o.optString(key).equals(value)) out.put(o);
        }
        return out;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equals(value)) return true;
        }
        return false;
    }
}
