// Stand-in for the app's unreachable backend (the .ashx URLs of util/MyHttp): an in-memory server for local runs and tests.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Paths, parameter names and answer shapes follow the app's call sites. Every
 * answer is HTTP 200 with a JSON object or array; Code 1 is success, failures are {Code:0, Reason}.
 */
public class BackendServer {

    // ---- entities ----
    static class School { int id; String name, profiles = ""; }
    static class User { int id, type, success = 1, schoolId, driving, carType = 1; String name, pass, realName = "", nick = "", idCard = "", sex = "", address = "", logo = ""; }
    /** coach-student relation (Id of the student lists) */
    static class Link { int id, coach, user, carType, subject, practiceType = 2; String zname, phone, content, regTime; }
    static class Inquiry { int coach; String zname, phone, content; }
    static class Slot { int id, coach, subject, open; LocalDate date; String time; }
    static class Booking { int id, slot, user, subject, agree; }
    static class Card { int id, coach, carType; String title, school, field, chars, intro, money, url; }
    static class Template { int id; String title, content, created; }
    static class Voice { int id, coach, schedule, type; String title, content, created; }
    static class Site { int id; String name, address, mobile, url = ""; }
    static class Practice { int id, coach, site, kemu; String date, price, created; }
    static class Enroll { int id, practice, user, pay; }
    static class Comment { int id, coach, user, star; String text, created; }
    static class Point { int user, score; String detail, time; }
    static class Goods { int id, cost, stock; String name, img = ""; }
    static class Exchange { int user, goods, cost; String time; }
    static class Feedback { int user; String content, time; }

    static final String[] TIMES = {"08:00-10:00", "10:00-12:00", "14:00-16:00", "16:00-18:00"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    // ---- state ----
    Map<String, Integer> ids;
    List<School> schools;
    List<User> users;
    List<Link> links;
    List<Inquiry> inquiries;
    List<Slot> slots;
    List<Booking> bookings;
    List<Card> cards;
    List<String> labels;
    List<Template> templates;
    List<Voice> voices;
    List<Site> sites;
    List<Practice> practices;
    List<Enroll> enrolls;
    List<Comment> comments;
    List<Point> points;
    List<Goods> goods;
    List<Exchange> exchanges;
    List<Feedback> feedbacks;
    Map<String, Integer> sms;
    Map<String, Integer> sessions;
    Map<String, byte[]> images;
    int lastCoach;
    final Random random = new Random();

    private HttpServer server;
    private ExecutorService executor;

    public static BackendServer start(int port) {
        BackendServer b = new BackendServer();
        b.reseed();
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        b.routes();
        b.executor = Executors.newFixedThreadPool(4);
        b.server.setExecutor(b.executor);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 17997);
        System.out.println("Backend stand-in running, use -Dlucheren.server=http://127.0.0.1:" + b.port());
    }

    // ---- transport ----
    class Req {
        final HttpExchange ex;
        final Map<String, String> p = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            form(ex.getRequestURI().getRawQuery());
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private void form(String s) {
            if (s == null) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
                }
            }
        }

        String s(String key) {
            return p.getOrDefault(key, "");
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String cookie(String name) {
            for (String line : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String c : line.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
            return "";
        }

        String host() {
            String h = ex.getRequestHeaders().getFirst("Host");
            return h == null || h.isEmpty() ? "127.0.0.1:" + port() : h;
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void on(String path, Function<Req, Object> handler) {
        server.createContext(path, ex -> {
            byte[] body;
            int status = 200;
            try {
                Req r = new Req(ex);
                Object out;
                synchronized (this) {
                    out = handler.apply(r);
                }
                body = Json.write(out).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                body = Json.write(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, status, body);
        });
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(String reason) {
        return obj("Code", 1, "Reason", reason);
    }

    static Map<String, Object> ok(List<?> result) {
        return obj("Code", 1, "Reason", "成功", "Result", result);
    }

    static Map<String, Object> fail(String reason) {
        return obj("Code", 0, "Reason", reason);
    }

    /** ok(rows), or fail(reason) when there are none */
    static Object rowsOr(List<?> rows, String reason) {
        return rows.isEmpty() ? fail(reason) : ok(rows);
    }

    /** a top-level array, or {Code:0, Reason} when there are none */
    static Object arrayOr(List<?> rows, String reason) {
        return rows.isEmpty() ? fail(reason) : rows;
    }

    static <T> List<T> page(List<T> all, int nowpage, int pagesize) {
        if (pagesize <= 0) {
            return all;
        }
        int from = Math.min(all.size(), (Math.max(nowpage, 1) - 1) * pagesize);
        return all.subList(from, Math.min(all.size(), from + pagesize));
    }

    static LocalDate day(String s) {
        try {
            return LocalDate.parse(s.trim(), DAY);
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    static String now() {
        return LocalDateTime.now().format(MINUTE);
    }

    int next(String kind) {
        return ids.merge(kind, 1, Integer::sum);
    }

    // ---- lookups and derived values ----
    User user(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    User user(String name) {
        return users.stream().filter(u -> u.name.equals(name)).findFirst().orElse(null);
    }

    User coach(int id) {
        User u = user(id);
        return u != null && u.type == 2 ? u : null;
    }

    Link link(int coach, int user) {
        return links.stream().filter(l -> l.coach == coach && l.user == user).findFirst().orElse(null);
    }

    Slot slot(int id) {
        return slots.stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    /** the coach's slots of a day; a coming day without slots gets the daily template (stored) */
    List<Slot> slots(int coach, LocalDate date) {
        List<Slot> list = slots.stream().filter(s -> s.coach == coach && s.date.equals(date))
                .sorted(Comparator.comparing(s -> s.time)).collect(Collectors.toList());
        if (list.isEmpty() && coach(coach) != null && !date.isBefore(LocalDate.now())) {
            for (int i = 0; i < TIMES.length; i++) {
                list.add(addSlot(coach, date, TIMES[i], i + 1, 1));
            }
        }
        return list;
    }

    List<Booking> bookingsOf(Slot s) {
        return bookings.stream().filter(b -> b.slot == s.id && b.agree != 2).collect(Collectors.toList());
    }

    String star(int coach, boolean whole) {
        double[] stars = comments.stream().filter(c -> c.coach == coach).mapToDouble(c -> c.star).toArray();
        if (stars.length == 0) {
            return "";
        }
        double mean = Arrays.stream(stars).average().orElse(0);
        return whole ? String.valueOf(Math.round(mean)) : String.format(Locale.ROOT, "%.1f", mean);
    }

    int integral(int user) {
        return points.stream().filter(p -> p.user == user).mapToInt(p -> p.score).sum();
    }

    /** dates of the coach's accepted bookings */
    List<LocalDate> accepted(int coach) {
        List<LocalDate> list = new ArrayList<>();
        for (Booking b : bookings) {
            Slot s = slot(b.slot);
            if (b.agree == 1 && s != null && s.coach == coach) {
                list.add(s.date);
            }
        }
        return list;
    }

    /** one row per month first..last of the year: the coach's accepted bookings in it (#15, #16) */
    List<Object> monthRows(int coach, int year, int first, int last) {
        List<LocalDate> dates = accepted(coach);
        List<Object> rows = new ArrayList<>();
        for (int m = first; m <= last; m++) {
            int month = m;
            rows.add(obj("month", "" + m, "peoples",
                    dates.stream().filter(d -> d.getYear() == year && d.getMonthValue() == month).count()));
        }
        return rows;
    }

    /** all bookings of the coach, newest day first (#10, GET_COACH_ORDER) */
    List<Object> bookingRows(int coach) {
        List<Object> rows = new ArrayList<>();
        bookings.stream().filter(b -> slot(b.slot).coach == coach)
                .sorted(Comparator.comparing((Booking b) -> slot(b.slot).date).reversed()
                        .thenComparing(b -> slot(b.slot).time))
                .forEach(b -> {
                    Slot s = slot(b.slot);
                    User u = user(b.user);
                    rows.add(obj("StudentBookingsId", b.id, "CoachDay", s.date + " 00:00:00", "StartStopDate", s.time,
                            "SubjectNum", b.subject, "IsAgree", b.agree, "RealName", u.realName, "UserLogo", u.logo,
                            "UserName", u.name));
                });
        return rows;
    }

    /** stores a Base64 PNG and gives its URL on this server */
    String storeImage(Req r, String prefix, String base64) {
        String name = prefix + next("image") + ".png";
        images.put(name, Base64.getMimeDecoder().decode(base64));
        return "http://" + r.host() + "/upload/" + name;
    }

    int sendSms(String mobile) {
        int code = 100000 + random.nextInt(900000);
        sms.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    // ---- endpoints ----
    private void routes() {
        // account
        on("/User/UserLogin.ashx", r -> {
            User u = user(r.s("UserName"));
            if (u == null || !u.pass.equals(r.s("PassWord")) || (r.i("Type") != 0 && r.i("Type") != u.type)) {
                return fail("用户名或密码错误");
            }
            String sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, u.id);
            if (u.type == 2) {
                lastCoach = u.id;
            }
            r.ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
            School s = schools.stream().filter(x -> x.id == u.schoolId).findFirst().orElse(new School());
            return List.of(obj("UserId", "" + u.id, "UserName", u.name, "RealName", u.realName, "NickName", u.nick,
                    "IDCardNumber", u.idCard, "UserSex", u.sex, "UserAddress", u.address, "UserLogo", u.logo,
                    "SchoolName", s.name, "DrivingSchoolId", s.id == 0 ? "" : "" + s.id,
                    "CoachId", u.type == 2 ? "" + u.id : "", "SchoolProfiles", s.profiles, "Success", u.success,
                    "Driving", "" + u.driving, "CarType", u.carType));
        });
        on("/User/InsertSms.ashx", r -> {
            if (r.s("Mobile").isEmpty()) {
                return fail("请输入手机号");
            }
            if (user(r.s("Mobile")) != null) {
                return fail("该手机号已注册");
            }
            Map<String, Object> m = ok("验证码已发送");
            m.put("Result", sendSms(r.s("Mobile")));
            return m;
        });
        on("/User/BackPassWordSms.ashx", r -> {
            if (user(r.s("Mobile")) == null) {
                return fail("该手机号未注册");
            }
            Map<String, Object> m = ok("验证码已发送");
            m.put("Result", sendSms(r.s("Mobile")));
            return m;
        });
        on("/User/BackPassWord.ashx", r -> {
            User u = user(r.s("UserName"));
            Integer code = sms.get(r.s("UserName"));
            if (u == null || code == null || !String.valueOf(code).equals(r.s("Code").trim())) {
                return fail("验证码错误");
            }
            if (r.s("PassWord").isEmpty()) {
                return fail("请输入新密码");
            }
            u.pass = r.s("PassWord");
            sms.remove(u.name);
            return ok("密码修改成功");
        });
        on("/User/InsertUser.ashx", r -> {
            if (r.s("UserName").isEmpty() || r.s("PassWord").isEmpty()) {
                return fail("请输入手机号和密码");
            }
            if (user(r.s("UserName")) != null) {
                return fail("该手机号已注册");
            }
            addUser(r.i("Type") == 1 ? 1 : 2, r.s("UserName"), r.s("PassWord"), "");
            return ok("注册成功");
        });
        on("/User/UpdatePassWord.ashx", r -> {
            User u = user(r.i("UserId"));
            if (u == null || !u.pass.equals(r.s("OldPassWord"))) {
                return fail("原密码错误");
            }
            if (r.s("PassWord").isEmpty()) {
                return fail("请输入新密码");
            }
            u.pass = r.s("PassWord");
            return ok("修改成功");
        });
        on("/User/Feedback.ashx", r -> {
            Feedback f = new Feedback();
            f.user = r.i("UserId");
            f.content = r.s("Content");
            f.time = now();
            feedbacks.add(f);
            return ok("提交成功");
        });
        on("/User/UpdateLogo.ashx", r -> {
            User u = user(r.i("UserID"));
            if (u == null || r.s("UserLogo").isEmpty()) {
                return fail("上传失败");
            }
            u.logo = storeImage(r, "logo", r.s("UserLogo"));
            return ok("上传成功");
        });
        on("/User/MyCoach.ashx", r -> {
            User c = coach(r.i("coachid"));
            if (c == null) {
                return fail("教练不存在");
            }
            return List.of(obj("CoachId", "" + c.id, "RealName", c.realName, "UserLogo", c.logo,
                    "Star", star(c.id, false), "Integral", "" + integral(c.id)));
        });
        on("/User/IntegralRecord.ashx", r -> {
            List<Point> mine = points.stream().filter(p -> p.user == r.i("UserId")).collect(Collectors.toList());
            List<Object> rows = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                Point p = mine.get(i);
                rows.add(obj("TypeDetail", p.detail, "Score", (p.score > 0 ? "+" : "") + p.score, "Time", p.time));
            }
            rows.sort(Comparator.comparing(o -> (String) ((Map<?, ?>) o).get("Time"), Comparator.reverseOrder()));
            return rowsOr(rows, "暂无记录");
        });

        // store
        on("/Goods/GoodsLists.ashx", r -> ok(goods.stream().map(g -> obj("GoodsId", g.id, "GoodsName", g.name,
                "GoodsImg", g.img, "Integral", g.cost, "Stock", g.stock)).collect(Collectors.toList())));
        on("/Goods/ExchangeGoods.ashx", r -> {
            User u = user(r.i("UserId"));
            Goods g = goods.stream().filter(x -> x.id == r.i("GoodsId")).findFirst().orElse(null);
            if (u == null || g == null) {
                return fail("商品不存在");
            }
            if (integral(u.id) < g.cost) {
                return fail("积分不足");
            }
            if (g.stock <= 0) {
                return fail("库存不足");
            }
            g.stock--;
            addExchange(u.id, g, now());
            return ok("兑换成功");
        });

        // home grid, slots, bookings
        on("/FistIndex_CC/FistIndex_CC.ashx", r -> {
            List<Object> rows = new ArrayList<>();
            for (Slot s : slots(r.i("CoachId"), day(r.s("Datetime")))) {
                int n = bookingsOf(s).size();
                if (s.open == 1 || n > 0) {
                    rows.add(obj("CoachBookingsDateId", s.id, "StartStopDate", s.time, "renshu", n,
                            "SubjectNum", s.subject, "IsAppointment", s.open));
                }
            }
            return rowsOr(rows, "暂无可预约时间");
        });
        on("/FistIndex_CC/AboutEdit.ashx", r -> {
            int coach = r.i("CoachId");
            List<Object> rows = new ArrayList<>();
            for (Slot s : slots(coach, day(r.s("Date")))) {
                if (!s.time.equals(r.s("Time"))) {
                    continue;
                }
                for (Booking b : bookingsOf(s)) {
                    User u = user(b.user);
                    Link l = link(coach, u.id);
                    rows.add(obj("StudentBookingsId", b.id, "RealName", u.realName, "UserLogo", u.logo,
                            "SubjectNum", b.subject, "userid", "" + u.id, "PracticeType", l == null ? 2 : l.practiceType,
                            "UserName", u.name));
                }
            }
            return rowsOr(rows, "暂无学员预约");
        });
        on("/FistIndex_CC/UpdatePracticeType.ashx", r -> {
            List<Link> mine = links.stream().filter(l -> l.user == r.i("UserId")).collect(Collectors.toList());
            int type = r.i("PracticeType");
            if (mine.isEmpty() || type < 1 || type > 3) {
                return fail("修改失败");
            }
            mine.forEach(l -> l.practiceType = type);
            return ok("修改成功");
        });
        on("/CoachAppointment_CC/CoachAppointment_CC.ashx", r -> rowsOr(slots(r.i("CoachId"), day(r.s("Date"))).stream()
                .map(s -> obj("CoachBookingsDateId", s.id, "StartStopDate", s.time, "IsAppointment", s.open,
                        "SubjectNum", s.subject)).collect(Collectors.toList()), "暂无时间安排"));
        on("/CoachAppointment_CC/UpdateCoachAppointment_CC.ashx", r -> {
            Slot s = slot(r.i("CoachBookingsDateId"));
            if (s == null) {
                return fail("时间不存在");
            }
            s.open = r.i("IsAppointment") == 1 ? 1 : 2;
            return ok(s.open == 1 ? "已开启" : "已关闭");
        });
        on("/JiaoLian/CoachDateAccept.ashx", r -> arrayOr(bookingRows(r.i("CoachId")), "暂无预约"));
        on("/JiaoLian/CoachDate.ashx", r -> {
            Map<LocalDate, Integer> days = new TreeMap<>();
            slots.stream().filter(s -> s.coach == r.i("CoachId"))
                    .forEach(s -> days.merge(s.date, bookingsOf(s).size(), Integer::sum));
            List<Object> rows = new ArrayList<>();
            days.forEach((d, n) -> rows.add(obj("CoachDay", d + " 00:00:00", "CountNum", n)));
            return arrayOr(rows, "暂无预约时间");
        });
        on("/JiaoLian/CoachDateList.ashx", r -> {
            Integer coach = sessions.get(r.cookie("SID"));
            if (coach == null) {
                coach = lastCoach;
            }
            List<Object> rows = new ArrayList<>();
            for (Slot s : slots(coach, day(r.s("CoachDate")))) {
                int n = bookingsOf(s).size();
                if (s.open == 1 || n > 0) {
                    rows.add(obj("CoachBookingsDateId", s.id, "StartStopDate", s.time, "CountNum", "" + n,
                            "SubjectNum", "" + s.subject));
                }
            }
            return arrayOr(rows, coach == 0 ? "请先登录" : "当天暂无预约时间");
        });
        on("/JiaoLian/CoachDateUser.ashx", r -> {
            Slot s = slot(r.i("CoachBookingsDateId"));
            List<Object> rows = new ArrayList<>();
            if (s != null) {
                for (Booking b : bookingsOf(s)) {
                    User u = user(b.user);
                    rows.add(obj("StudentBookingsId", b.id, "RealName", u.realName, "UserLogo", u.logo,
                            "SubjectNum", b.subject, "IsAgree", b.agree, "UserName", u.name));
                }
            }
            return rows;
        });
        on("/JiaoLian/Accept.ashx", r -> {
            if (r.s("StudentBookingsId").isEmpty() || r.s("IsAgree").isEmpty()) {
                // GET_COACH_ORDER shares this path: without an update it answers the booking list
                int coach = r.i("CoachId") != 0 ? r.i("CoachId") : sessions.getOrDefault(r.cookie("SID"), lastCoach);
                return arrayOr(bookingRows(coach), "暂无预约");
            }
            Booking b = bookings.stream().filter(x -> x.id == r.i("StudentBookingsId")).findFirst().orElse(null);
            int agree = r.i("IsAgree");
            if (b == null || agree < 0 || agree > 2) {
                return fail("预约不存在");
            }
            b.agree = agree;
            return ok(agree == 1 ? "已接受预约" : agree == 2 ? "已取消预约" : "已修改");
        });

        // statistics: accepted bookings by slot date
        on("/Statistics/QueryByYear.ashx", r -> {
            if (coach(r.i("coachid")) == null) {
                return fail("暂无统计数据");
            }
            return monthRows(r.i("coachid"), r.i("year") == 0 ? LocalDate.now().getYear() : r.i("year"), 1, 12);
        });
        on("/Statistics/QueryByQuarter.ashx", r -> {
            if (coach(r.i("coachid")) == null) {
                return fail("暂无统计数据");
            }
            LocalDate date = day(r.s("date"));
            int first = (date.getMonthValue() - 1) / 3 * 3 + 1;
            return monthRows(r.i("coachid"), date.getYear(), first, first + 2);
        });
        on("/Statistics/QueryByMonth.ashx", r -> {
            if (coach(r.i("coachid")) == null || r.i("month") < 1 || r.i("month") > 12) {
                return fail("暂无统计数据");
            }
            int[] parts = new int[3];
            for (LocalDate d : accepted(r.i("coachid"))) {
                if (d.getYear() == r.i("year") && d.getMonthValue() == r.i("month")) {
                    parts[Math.min(2, (d.getDayOfMonth() - 1) / 10)]++;
                }
            }
            return List.of(obj("early", "" + parts[0], "mid", "" + parts[1], "late", "" + parts[2]));
        });

        // students
        on("/RC_UserMore_CC/StuUserManager_CC.ashx", r -> {
            List<Link> all = links.stream().filter(l -> l.coach == r.i("CoachId") && l.subject == r.i("Subject"))
                    .sorted(Comparator.comparing((Link l) -> l.id).reversed()).collect(Collectors.toList());
            Map<String, Object> m = ok(page(all, r.i("nowpage"), r.i("pagesize")).stream()
                    .map(l -> obj("Id", "" + l.id, "RealName", l.zname, "Content", l.content, "UserName", l.phone,
                            "UserLogo", user(l.user).logo, "Subject", l.subject, "UserId", "" + l.user))
                    .collect(Collectors.toList()));
            m.put("Count", all.size());
            return m;
        });
        on("/Inquiry_CC/CoachInquiry_CC.ashx", r -> rowsOr(inquiries.stream().filter(q -> q.coach == r.i("CoachId"))
                .map(q -> obj("Zname", q.zname, "Content", q.content, "Phone", q.phone))
                .collect(Collectors.toList()), "暂无咨询"));
        on("/RC_UserMore_CC/UpdateSubject_CC.ashx", r -> {
            Link l = links.stream().filter(x -> x.id == r.i("Id")).findFirst().orElse(null);
            if (l == null || r.i("Subject") < 1 || r.i("Subject") > 5) {
                return fail("修改失败");
            }
            l.subject = r.i("Subject");
            return ok("修改成功");
        });
        on("/RC_UserMore_CC/AddStuUser_CC.ashx", r -> {
            int coach = r.i("CoachId");
            String phone = r.s("Phone").trim();
            if (coach(coach) == null || phone.isEmpty()) {
                return fail("添加失败");
            }
            if (links.stream().anyMatch(l -> l.coach == coach && l.phone.equals(phone))) {
                return obj("Code", -2, "Reason", "此学员已存在");
            }
            User u = user(phone);
            int code = 2;
            if (u == null) {
                u = addUser(1, phone, "123456", r.s("Zname"));
                code = 1;
            }
            int subject = r.i("Subject") >= 1 && r.i("Subject") <= 5 ? r.i("Subject") : 1;
            addLink(coach, u, r.s("Zname"), phone, r.i("CarType"), subject, r.s("Content"), r.s("RegistrationTime"));
            return obj("Code", code, "Reason", "添加成功");
        });
        on("/AllStu_CC/SelectAllUserName_CC.ashx", r -> ok(links.stream().filter(l -> l.coach == r.i("CoachId"))
                .map(l -> l.phone).collect(Collectors.toList())));
        on("/ReleaseTrial_CC/SelectAllStu.ashx", r -> {
            int subject = r.i("Subject") == 0 ? 2 : r.i("Subject");
            List<Link> all = links.stream().filter(l -> l.coach == r.i("CoachId") && l.subject == subject)
                    .collect(Collectors.toList());
            return ok(page(all, r.i("nowpage"), r.i("pagesize")).stream().map(l -> obj("UserLogo", user(l.user).logo,
                    "UserId", "" + l.user, "Zname", l.zname, "UserName", l.phone)).collect(Collectors.toList()));
        });

        // 合场
        on("/TryField_CC/RC_ExaminationPage_CC.ashx", r -> rowsOr(page(sites, r.i("nowpage"), r.i("pagesize")).stream()
                .map(s -> obj("ExaminationId", s.id, "ExaminationName", s.name, "ExaminationAddress", s.address,
                        "ExaminationMobile", s.mobile, "ExaminationURL", s.url)).collect(Collectors.toList()), "暂无考场"));
        on("/ReleaseTrial_CC/AddRC_Practice__CC.ashx", r -> {
            if (coach(r.i("CoachId")) == null || site(r.i("ExaminationId")) == null) {
                return fail("发布失败");
            }
            Practice p = addPractice(r.i("CoachId"), r.i("ExaminationId"), r.s("DateTtime"), r.s("Money"), r.i("Kemu"));
            Arrays.stream(r.s("StuIds").split(",")).map(String::trim).filter(s -> !s.isEmpty()).distinct()
                    .forEach(id -> addEnroll(p, Integer.parseInt(id), 1));
            return ok("发布成功");
        });
        on("/ReleaseTrial_CC/Rc_PracticeCoachList_CC.ashx", r -> {
            List<Object> rows = new ArrayList<>();
            for (int i = practices.size() - 1; i >= 0; i--) {
                Practice p = practices.get(i);
                if (p.coach == r.i("CoachId")) {
                    rows.add(obj("Rc_PracticeCoachId", "" + p.id, "ExaminationName", site(p.site).name,
                            "PracticeDate", p.date, "PracticePrice", p.price));
                }
            }
            return rowsOr(rows, "暂无发布");
        });
        on("/ReleaseTrial_CC/Rc_PracticeCoachDetail_CC.ashx", r -> {
            Practice p = practice(r.i("ExaminationId"));
            if (p == null) {
                return fail("合场不存在");
            }
            return ok(List.of(obj("Rc_PracticeCoachId", "" + p.id, "ExaminationId", "" + p.site,
                    "ExaminationName", site(p.site).name, "PracticeDate", p.date, "PracticePrice", p.price,
                    "Kemu", "" + p.kemu)));
        });
        on("/ReleaseTrial_CC/Rc_PracticeUserByExaminationId.ashx", r -> ok(enrolls.stream()
                .filter(e -> e.practice == r.i("ExaminationId")).map(e -> {
                    User u = user(e.user);
                    return obj("PracticeId", "" + e.id, "RealName", u == null ? "" : u.realName,
                            "UserName", u == null ? "" : u.name, "UserLogo", u == null ? "" : u.logo, "IsPay", e.pay);
                }).collect(Collectors.toList())));
        on("/ReleaseTrial_CC/DeleteRc_PracticeUser_CC.ashx", r -> {
            Practice p = practice(r.i("Rc_PracticeCoachId"));
            if (p == null) {
                return fail("合场不存在");
            }
            // the listed enrollments go, and with the session any other one of it
            enrolls.removeIf(e -> e.practice == p.id);
            practices.remove(p);
            return ok("取消成功");
        });

        // voice
        on("/RC_Voice_CC/SelectRC_Voice.ashx", r -> rowsOr(voices.stream()
                .filter(v -> v.coach == r.i("CoachId") && (r.i("Schedule") == 0 || v.schedule == r.i("Schedule"))
                        && (r.i("VoicType") == 0 || v.type == r.i("VoicType")))
                .map(v -> obj("VoiceId", v.id, "Tittle", v.title, "Content", v.content, "Schedule", v.schedule,
                        "VoicType", v.type, "CreateTime", v.created)).collect(Collectors.toList()), "暂无语音"));
        on("/RC_Voice_CC/InsertRC_Voice.ashx", r -> {
            if (coach(r.i("CoachId")) == null) {
                return fail("发布失败");
            }
            Voice v = new Voice();
            v.id = next("voice");
            v.coach = r.i("CoachId");
            v.schedule = r.i("Schedule");
            v.type = r.i("VoicType");
            v.title = r.s("Tittle");
            v.content = r.s("Content");
            v.created = now();
            voices.add(v);
            return ok("发布成功");
        });

        // cards
        on("/Business_CC/SelectBusiness.ashx", r -> rowsOr(cards.stream().filter(c -> c.coach == r.i("CoachId"))
                .map(c -> obj("Id", "" + c.id, "CarType", c.carType, "Title", c.title, "url", c.url,
                        "Characteristic", c.chars, "money", c.money)).collect(Collectors.toList()), "暂无名片"));
        on("/Business_CC/BusinessEdite.ashx", r -> {
            Card c = cards.stream().filter(x -> x.id == r.i("Id")).findFirst().orElse(null);
            if (c == null) {
                return fail("名片不存在");
            }
            User u = user(c.coach);
            return ok(List.of(obj("Id", "" + c.id, "UserLogo", u.logo, "RealName", u.realName, "Field", c.field,
                    "Introduction", c.intro, "Driving", "" + u.driving, "DrivingSchool", c.school, "Title", c.title,
                    "money", c.money, "Star", star(u.id, true), "CarType", c.carType, "Characteristic", c.chars,
                    "url", c.url)));
        });
        on("/Business_CC/AddBusiness.ashx", r -> {
            User u = coach(r.i("Userid"));
            if (u == null) {
                return fail("添加失败");
            }
            Card c = new Card();
            c.id = next("card");
            c.coach = u.id;
            c.carType = u.carType;
            c.title = r.s("Title");
            c.school = r.s("DrivingSchool");
            c.field = r.s("Field");
            c.chars = r.s("Characteristic");
            c.intro = r.s("Introduction");
            c.money = r.s("Money");
            c.url = r.s("Logo").isEmpty() ? "" : storeImage(r, "card", r.s("Logo"));
            cards.add(c);
            return ok("添加成功");
        });
        on("/Business_CC/DeleteBusiness_CC.ashx", r ->
                cards.removeIf(c -> c.id == r.i("Id")) ? ok("删除成功") : fail("名片不存在"));
        on("/RC_Label_CC/SelectAllLabel_CC.ashx", r -> {
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                rows.add(obj("LabelId", i + 1, "LabelText", labels.get(i)));
            }
            return ok(rows);
        });
        on("/RC_CardTempletChage_CC/RC_CardTempletChange_CC.ashx", r -> ok(templates.stream()
                .map(t -> obj("id", "" + t.id, "Title", t.title, "tempcontent", t.content, "createdate", t.created))
                .collect(Collectors.toList())));
        on("/ShareBusinessCard_CC/ShareBusinessCard_CC.ashx", r -> {
            if (coach(r.i("CoachId")) == null) {
                return fail("分享失败");
            }
            addPoint(r.i("CoachId"), 10, "分享名片", now());
            return ok("分享成功");
        });

        // comments
        on("/CoachComment_CC/CoachComment_CC.ashx", r -> {
            List<Comment> all = comments.stream().filter(c -> c.coach == r.i("CoachId"))
                    .sorted(Comparator.comparing((Comment c) -> c.created).reversed()).collect(Collectors.toList());
            Map<String, Object> m = ok(page(all, r.i("nowpage"), r.i("pagesize")).stream().map(c -> {
                User u = user(c.user);
                return obj("contents", c.text, "createdate", c.created, "UserLogo", u.logo, "RealName", u.realName,
                        "Star", c.star);
            }).collect(Collectors.toList()));
            m.put("Count", all.size());
            return m;
        });

        // images stored by UpdateLogo / AddBusiness
        server.createContext("/upload/", ex -> {
            byte[] png;
            synchronized (this) {
                png = images.get(ex.getRequestURI().getPath().substring("/upload/".length()));
            }
            ex.getResponseHeaders().set("Content-Type", png == null ? "text/plain" : "image/png");
            send(ex, png == null ? 404 : 200, png == null ? new byte[0] : png);
        });
    }

    Site site(int id) {
        return sites.stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    Practice practice(int id) {
        return practices.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    // ---- creation (used by the seed and by the endpoints) ----
    User addUser(int type, String name, String pass, String realName) {
        User u = new User();
        u.id = next("user");
        u.type = type;
        u.name = name;
        u.pass = pass;
        u.realName = realName;
        users.add(u);
        return u;
    }

    Link addLink(int coach, User u, String zname, String phone, int carType, int subject, String content, String regTime) {
        Link l = new Link();
        l.id = next("link");
        l.coach = coach;
        l.user = u.id;
        l.zname = zname;
        l.phone = phone;
        l.carType = carType;
        l.subject = subject;
        l.content = content;
        l.regTime = regTime;
        links.add(l);
        return l;
    }

    Slot addSlot(int coach, LocalDate date, String time, int subject, int open) {
        Slot s = new Slot();
        s.id = next("slot");
        s.coach = coach;
        s.date = date;
        s.time = time;
        s.subject = subject;
        s.open = open;
        slots.add(s);
        return s;
    }

    Practice addPractice(int coach, int site, String date, String price, int kemu) {
        Practice p = new Practice();
        p.id = next("practice");
        p.coach = coach;
        p.site = site;
        p.date = date;
        p.price = price;
        p.kemu = kemu;
        p.created = now();
        practices.add(p);
        return p;
    }

    void addEnroll(Practice p, int user, int pay) {
        Enroll e = new Enroll();
        e.id = next("enroll");
        e.practice = p.id;
        e.user = user;
        e.pay = pay;
        enrolls.add(e);
    }

    void addPoint(int user, int score, String detail, String time) {
        Point p = new Point();
        p.user = user;
        p.score = score;
        p.detail = detail;
        p.time = time;
        points.add(p);
    }

    void addExchange(int user, Goods g, String time) {
        Exchange x = new Exchange();
        x.user = user;
        x.goods = g.id;
        x.cost = g.cost;
        x.time = time;
        exchanges.add(x);
        addPoint(user, -g.cost, "兑换" + g.name, time);
    }

    // ---- seed ----
    /** Drops all state and seeds fresh data, with dates relative to today. */
    public synchronized void reseed() {
        ids = new HashMap<>();
        schools = new ArrayList<>();
        users = new ArrayList<>();
        links = new ArrayList<>();
        inquiries = new ArrayList<>();
        slots = new ArrayList<>();
        bookings = new ArrayList<>();
        cards = new ArrayList<>();
        labels = new ArrayList<>();
        templates = new ArrayList<>();
        voices = new ArrayList<>();
        sites = new ArrayList<>();
        practices = new ArrayList<>();
        enrolls = new ArrayList<>();
        comments = new ArrayList<>();
        points = new ArrayList<>();
        goods = new ArrayList<>();
        exchanges = new ArrayList<>();
        feedbacks = new ArrayList<>();
        sms = new HashMap<>();
        sessions = new HashMap<>();
        images = new HashMap<>();
        lastCoach = 0;
        seed();
    }

    private void seed() {
        LocalDate today = LocalDate.now();
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);

        School school = new School();
        school.id = 1;
        school.name = "城南驾校";
        schools.add(school);

        User coach = addUser(2, "13800000000", "123456", "王教练");
        coach.nick = "老王";
        coach.idCard = "110101198001010018";
        coach.sex = "男";
        coach.address = "城南区建设路18号";
        coach.schoolId = 1;
        coach.success = 2;
        coach.driving = 8;
        coach.carType = 1;

        // students: 3 in 科目一, 12 in 科目二, 4 in 科目三, 2 in 科目四, 2 毕业
        String[] names = {"张伟", "李娜", "王芳", "刘洋", "陈静", "杨磊", "赵敏", "黄强", "周杰", "吴婷", "徐明", "孙丽",
                "马超", "朱琳", "胡斌", "郭佳", "何平", "高峰", "林雪", "罗军", "梁晨", "宋阳", "郑爽"};
        int[] subjects = {1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 5, 5};
        String[] tags = {"", "周末练车", "倒车入库需加强", ""};
        List<List<User>> bySubject = new ArrayList<>();
        for (int i = 0; i <= 5; i++) {
            bySubject.add(new ArrayList<>());
        }
        for (int i = 0; i < names.length; i++) {
            User s = addUser(1, "139000010" + String.format("%02d", i + 1), "123456", names[i]);
            s.sex = i % 2 == 0 ? "男" : "女";
            Link l = addLink(coach.id, s, names[i], s.name, 1, subjects[i], tags[i % tags.length],
                    today.minusDays(30 + i * 3L).toString());
            l.practiceType = i == 3 ? 1 : 2;
            bySubject.get(subjects[i]).add(s);
        }

        String[][] inq = {{"钱多多", "13700001111", "想了解C1周末班的学费"}, {"冯小雨", "13700002222", "咨询科目二陪练价格"},
                {"韩冬", "13700003333", "能否晚上练车"}};
        for (String[] q : inq) {
            Inquiry x = new Inquiry();
            x.coach = coach.id;
            x.zname = q[0];
            x.phone = q[1];
            x.content = q[2];
            inquiries.add(x);
        }

        // slots from 40 days ago to 14 days ahead; most open, bookings with IsAgree 0/1/2 mixed
        int k = 0;
        for (int d = -40; d <= 14; d++) {
            for (int i = 0; i < TIMES.length; i++) {
                int subject = Math.floorMod(d + i, 4) + 1;
                boolean closed = Math.floorMod(d * 4 + i, 7) == 3;
                Slot s = addSlot(coach.id, today.plusDays(d), TIMES[i], subject, closed ? 2 : 1);
                if (closed) {
                    continue;
                }
                List<User> pool = bySubject.get(subject);
                int n = Math.min(pool.size(), Math.floorMod(d + i, 3) + (d <= 0 ? 1 : 0));
                for (int j = 0; j < n; j++, k++) {
                    Booking b = new Booking();
                    b.id = next("booking");
                    b.slot = s.id;
                    b.user = pool.get(Math.floorMod(d + j, pool.size())).id;
                    b.subject = subject;
                    b.agree = d <= 0 ? (k % 6 == 5 ? 2 : 1) : k % 3;
                    bookings.add(b);
                }
            }
        }

        String[][] st = {{"东郊科目二考场", "东郊路88号", "010-60000001"}, {"西山科目三考场", "西山大道12号", "010-60000002"},
                {"南湖综合考场", "南湖街5号", "010-60000003"}};
        for (String[] x : st) {
            Site s = new Site();
            s.id = next("site");
            s.name = x[0];
            s.address = x[1];
            s.mobile = x[2];
            sites.add(s);
        }

        // 合场: one with a paid student (cannot be cancelled), one all unpaid
        Practice p1 = addPractice(coach.id, 1, today.plusDays(5).toString(), "400.00", 2);
        for (int i = 0; i < 3; i++) {
            addEnroll(p1, bySubject.get(2).get(i).id, i == 0 ? 2 : 1);
        }
        Practice p2 = addPractice(coach.id, 2, today.plusDays(9).toString(), "320.00", 3);
        for (int i = 0; i < 2; i++) {
            addEnroll(p2, bySubject.get(3).get(i).id, 1);
        }

        labels.addAll(List.of("耐心细致", "通过率高", "不吸烟", "准时守约", "讲解清楚", "接送方便", "周末可约"));

        String[][] tp = {{"热情耐心型", "本人从事驾驶培训多年，教学耐心细致，因材施教，欢迎各位学员前来报名。"},
                {"高效通过型", "科目二、科目三一对一指导，合理安排练车时间，学员通过率高。"},
                {"时间灵活型", "周末及晚间均可预约练车，提供接送服务，让学车不耽误工作学习。"}};
        for (int i = 0; i < tp.length; i++) {
            Template t = new Template();
            t.id = next("template");
            t.title = tp[i][0];
            t.content = tp[i][1];
            t.created = today.minusDays(60 - i * 10L).toString();
            templates.add(t);
        }

        String[] texts = {"王教练讲解很清楚，一次就过了！", "很耐心，态度好", "", "练车安排很合理", "有点严格，但是教得好",
                "推荐给朋友了", "倒车入库教得特别细", "准时守约，从不迟到", "科目三路考讲解到位", "服务周到，还接送",
                "练车氛围轻松", "教练经验丰富", "感谢王教练的指导"};
        int[] stars = {5, 4, 5, 5, 3, 4, 5, 4, 5, 5, 4, 5, 4};
        for (int i = 0; i < texts.length; i++) {
            Comment c = new Comment();
            c.id = next("comment");
            c.coach = coach.id;
            c.user = users.get(1 + i % names.length).id;
            c.text = texts[i];
            c.star = stars[i];
            c.created = now.minusDays(i * 2L + 1).minusHours(i).format(MINUTE);
            comments.add(c);
        }

        String[][] gd = {{"钥匙扣", "50", "20"}, {"车载手机支架", "120", "10"}, {"教练口哨", "30", "0"}, {"行车记录仪", "2000", "5"}};
        for (String[] x : gd) {
            Goods g = new Goods();
            g.id = next("goods");
            g.name = x[0];
            g.cost = Integer.parseInt(x[1]);
            g.stock = Integer.parseInt(x[2]);
            goods.add(g);
        }

        // points: sum 200
        addPoint(coach.id, 100, "注册赠送", now.minusDays(60).format(MINUTE));
        addPoint(coach.id, 50, "完善资料", now.minusDays(59).format(MINUTE));
        addPoint(coach.id, 10, "分享名片", now.minusDays(40).format(MINUTE));
        addPoint(coach.id, 20, "学员好评", now.minusDays(30).format(MINUTE));
        addExchange(coach.id, goods.get(0), now.minusDays(20).format(MINUTE));
        addPoint(coach.id, 10, "分享名片", now.minusDays(12).format(MINUTE));
        addPoint(coach.id, 20, "学员好评", now.minusDays(6).format(MINUTE));
        addPoint(coach.id, 40, "月度之星", now.minusDays(2).format(MINUTE));
    }
}
