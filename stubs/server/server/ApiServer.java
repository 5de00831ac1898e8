/*
 * Stand-in for the app's API server (every /interfaces/ path of both hosts that the request classes name), which
 * can't be had here. Not part of the app. In memory, on the JDK's com.sun.net.httpserver with fastjson: form or
 * multipart POSTs in, the {code, msg, data} envelope out, the session token in the `uniqueCode` header.
 * Verification codes go to its log, as an SMS or a mail would carry them; uploaded files are kept and served back
 * under /files/, a work's web page under /works/, an email captcha image under /captcha/. It is also the upload
 * service that its qm/ upload tokens are for (the form upload at /), which the app finds through okaa.upload.
 * Alone (README): mvn -q test-compile exec:java -Dstart.mainClass=server.ApiServer -Dexec.args="127.0.0.1 8080"
 * (port 0 picks a free one); the app finds it through the system property okaa.server, e.g. http://127.0.0.1:8080.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("[server] listening on " + server.url() + " (run the app with -Dokaa.server=" + server.url() + ")");
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Score at which each level starts, as JiFenActivity shows them. */
    private static final int[] LEVELS = {0, 3000, 7000, 20000, 50000, 130000, 200000, 500000};
    private static final long CODE_LIFE = 10 * 60 * 1000L;
    private static final int FOCUS_SIZE = 5;
    /** Reference tables the backend keeps: countries, their provinces and cities ("id name: id name, ..."). */
    private static final String REGIONS = """
            86 China
              110000 Beijing: 110100 Beijing
              310000 Shanghai: 310100 Shanghai
              440000 Guangdong: 440100 Guangzhou, 440300 Shenzhen
            1 United States
              1006 California: 100601 Los Angeles, 100602 San Francisco
              1036 New York: 103601 New York
            81 Japan
              8113 Tokyo: 811301 Tokyo
            """;
    /** Partner companies offered when publishing (status 1 = usable), and the app's current release. */
    private static final Object[][] COMPANIES = {{1, "Partner A", 1}, {2, "Partner B", 0}};
    private static final Object[] RELEASE = {1, "1.0"};
    /** The access key that the upload tokens name. */
    private static final String UPLOAD_ACCESS_KEY = "okaa";

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    /** The secret that signs the upload tokens. */
    private final byte[] uploadSecret = new byte[20];
    private final Map<String, Handler> routes = new HashMap<>();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> flags = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Map<Integer, Work> works = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<Integer, Tag> tags = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final List<Operation> records = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> uploads = new HashMap<>();
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    private final List<Place> countries = new ArrayList<>();
    private final Map<String, Place> places = new HashMap<>();
    private final List<JSONObject> pages = new ArrayList<>();
    private int userSeq, workSeq, mediaSeq, commentSeq, tagSeq, recordSeq, feedbackSeq, fileSeq;

    public ApiServer(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        random.nextBytes(uploadSecret);
        http.createContext("/", this::serve);
        base = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
        regions();
        routes();
        http.start();
    }

    /** Scheme, host and port that the app's okaa.server setting takes. */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS or mail sent to a phone number or email address. */
    public synchronized String lastMessage(String to) {
        return outbox.get(to);
    }

    /** The push token that the user's device last sent, as the push service is handed it. */
    public synchronized String deviceToken(int userId) {
        return users.containsKey(userId) ? users.get(userId).deviceToken : null;
    }

    /** A banner page of the operator's: a web page, not a work (workId 0), shown before the works. */
    public synchronized void addFocusPage(String title, String url, String coverUrl) {
        pages.add(obj("workId", 0, "title", title, "workUrl", url, "coverUrl", coverUrl, "type", "0", "panoramaType", "0"));
    }

    /** The partner companies that a work was published with. */
    public synchronized List<Integer> companiesOf(int workId) {
        return new ArrayList<>(works.get(workId).companyIds);
    }

    // ---------------------------------------------------------------- the endpoints

    private void routes() {
        on("user/fetchSmsCode.do", c -> {
            issue(phone(c.req("telephone")), "SMS");
            return null;
        });
        on("user/fetchEmailCode", c -> {
            String captcha = UUID.randomUUID().toString();
            captchas.put(captcha, issue(c.req("email"), "mail"));
            return obj("imgCode", base + "/captcha/" + captcha + ".png");
        });
        on("user/fetchSendEmailCode", c -> {
            issue(email(c.req("email")), "mail");
            return null;
        });
        on("user/checkedSmsCodeOrEmailCode", c -> {
            String account = account(c);
            if (byAccount(account) == null) throw new Fail(401);
            check(account, c.req("vCode"));
            String flag = UUID.randomUUID().toString().replace("-", "");
            flags.put(account, flag);
            return obj("flag", flag);
        });
        on("user/login.do", c -> {
            String phone = phone(c.req("telephone"));
            check(phone, c.req("smsCode"));
            User u = byAccount(phone);
            if (u == null) {
                u = newUser();
                u.moblie = phone;
            }
            return login(c, u, "moblie");
        });
        on("user/loginByMoblieOrEmail", c -> passwordLogin(c, account(c), c.req("password")));
        on("user/loginByEmail", c -> passwordLogin(c, c.req("email"), c.req("password")));
        on("user/loginByOtherApp", c -> otherAppLogin(c, c.req("otherAppId"), c.req("otherAppType")));
        on("user/loginByWechat", c -> otherAppLogin(c, c.req("openid"), "wechat"));
        on("user/loginByWeibo", c -> otherAppLogin(c, c.req("uid"), "weibo"));
        on("user/registerByMoblieOrEmail", c -> {
            String account = account(c), password = c.req("password");
            if (byAccount(account) != null) throw new Fail(402);
            check(account, c.req("vCode"));
            User u = newUser();
            if (account.contains("@")) u.email = account; else u.moblie = account;
            u.password = password;
            return null;
        });
        on("user/retrieveUserPasswordByMoblieOrEmail", c -> {
            String account = account(c), password = c.req("newPassword"), flag = c.req("vCode");
            User u = byAccount(account);
            if (u == null) throw new Fail(401);
            if (!flags.containsKey(account)) throw new Fail(205);
            if (!flags.get(account).equals(flag)) throw new Fail(202);
            flags.remove(account);
            u.password = password;
            sessions.values().removeIf(s -> s.userId() == u.id);
            return null;
        });
        on("user/editUserPassword", c -> {
            User me = c.me();
            String old = c.req("oldPassword"), password = c.req("newPassword");
            if (!old.equalsIgnoreCase(me.password)) throw new Fail(405);
            me.password = password;
            return null;
        });
        on("user/logout.do", c -> {
            c.me();
            sessions.remove(c.header("uniqueCode"));
            return null;
        });
        on("user/bindMoblieOrEmail", c -> {
            User me = c.me();
            String account = account(c);
            User holder = byAccount(account);
            if (holder != null && holder != me) throw new Fail(2002);
            check(account, c.req("vCode"));
            if (account.contains("@")) me.email = account; else me.moblie = account;
            return null;
        });
        on("user/bindOtherApp", c -> bindOtherApp(c, false));
        on("user/updateOtherApp", c -> bindOtherApp(c, true));
        on("user/editDeviceToken", c -> {
            c.me().deviceToken = c.req("deviceToken");
            return null;
        });
        on("user/getBaseInfoNew.do", c -> {
            User me = c.me();
            return obj("loginType", c.session().loginType(), "userVo", userInfo(me));
        });
        on("user/getBaseInfo.do", c -> userInfo(c.me()));
        on("user/editBaseInfoNew.do", c -> {
            User me = c.me();
            editProfile(c, me);
            setPlace(me, c.str("cityId"));
            if (me.cityId == null) setPlace(me, c.str("provinceId"));
            if (me.cityId == null && me.provinceId == null) setPlace(me, c.str("countryId"));
            return null;
        });
        on("user/updateBaseInfo.do", c -> {
            User me = c.me();
            editProfile(c, me);
            setPlace(me, c.str("cityId"));
            return null;
        });
        on("user/getNameAndHead.do", c -> obj("nickName", c.me().nickName, "headUrl", c.me().headUrl));
        on("user/getUserByUserIdNew", c -> {
            User viewer = c.viewer(), u = c.num("otherUserId", 0) == 0 ? c.me() : users.get(c.num("otherUserId", 0));
            if (u == null) throw new Fail(401);
            JSONObject info = userInfo(u);
            info.put("isAttention", viewer != null && following(viewer.id).contains(u.id) ? 1 : 0);
            info.putAll(page(c, "workVos", listWorks(viewer, w -> w.userId == u.id, NEWEST), w -> work(w, viewer)));
            return info;
        });
        on("user/getAttentionInfo", c -> {
            User viewer = c.viewer(), u = c.num("otherUserId", 0) == 0 ? c.me() : users.get(c.num("otherUserId", 0));
            if (u == null) throw new Fail(401);
            List<User> list = c.num("type", 0) == 1 ? followers(u.id) : following(u.id).stream().map(users::get).collect(Collectors.toList());
            return page(c, "attentionListVos", list, x -> attentionUser(x, viewer));
        });
        on("user/getUsersByTagId", c -> {
            Tag tag = tag(c.num("tagId", 0));
            List<User> list = tag.collectors.stream().map(users::get).collect(Collectors.toList());
            JSONObject data = page(c, "attentionListVos", list, u -> attentionUser(u, c.viewer()));
            data.put("userCount", list.size());
            return data;
        });
        on("user/uploadImage.do", c -> {
            User me = c.me();
            me.headUrl = store(c.file());
            return obj("imageUrl", me.headUrl);
        });
        on("user/uploadBackgroundUrl.do", c -> {
            User me = c.me();
            me.backgroundUrl = store(c.file());
            return obj("imageUrl", me.backgroundUrl);
        });

        on("work/getFocus", c -> obj("focus", focus(c.viewer())));
        on("work/getIndexData", c -> {
            List<JSONObject> channels = new ArrayList<>();
            for (int type : new int[]{1, 3}) {
                List<Work> list = listWorks(null, w -> w.mediaType == type, NEWEST);
                if (!list.isEmpty()) {
                    channels.add(obj("id", type, "channelName", channelName(type), "channelCoverUrl", cover(list.get(0)), "workCount", list.size()));
                }
            }
            return obj("channels", channels, "specials", List.of(), "focusVos", focus(c.viewer()));
        });
        on("work/getEveryDayWorks", c -> {
            Map<String, Work> best = new LinkedHashMap<>();
            for (Work w : listWorks(null, w -> true, HOT)) {
                best.putIfAbsent(time(w.created).substring(0, 10), w);
            }
            List<Work> days = new ArrayList<>(best.values());
            days.sort(NEWEST);
            return page(c, "everyDayWorkVos", days, w -> work(w, c.viewer()));
        });
        on("work/getChoiceWorks", c -> {
            List<Work> page = pageOf(c, listWorks(null, w -> true, HOT), 10);
            List<List<JSONObject>> rows = new ArrayList<>();
            for (int i = 0; i < page.size(); i += 3) {
                rows.add(page.subList(i, Math.min(i + 3, page.size())).stream().map(w -> work(w, c.viewer())).collect(Collectors.toList()));
            }
            return obj("ChoiceWorkVoList", rows);
        });
        on("work/getHotWork", c -> page(c, "workVos", listWorks(c.viewer(), w -> true, HOT), w -> work(w, c.viewer())));
        on("work/getNearbyWork", c -> {
            double x = headerNumber(c, "locationX"), y = headerNumber(c, "locationY");
            Comparator<Work> order = x == 0 && y == 0 ? NEWEST : Comparator.comparingDouble(w -> distance(y, x, w.locationY, w.locationX));
            List<Work> list = listWorks(c.viewer(), w -> w.locationX != 0 || w.locationY != 0, order);
            return page(c, "nearbyWorkVos", list, w -> work(w, c.viewer()));
        });
        on("work/getWorks", c -> {
            int type = c.num("type", 0), other = c.num("otherUserId", 0);
            User viewer = c.viewer();
            Predicate<Work> which = w -> true;
            if (type == 1) {
                int owner = other == 0 ? c.me().id : other;
                which = w -> w.userId == owner;
            } else if (type == 2) {
                int me = c.me().id;
                which = w -> w.collectors.contains(me);
            }
            return page(c, "workVos", listWorks(viewer, which, NEWEST), w -> work(w, viewer));
        });
        on("work/getWorkByUserCollectTag", c -> {
            User me = c.me();
            return page(c, "workVos", listWorks(me, w -> collectsTagOf(me, w), NEWEST), w -> work(w, me));
        });
        on("work/getWorksByTagId", c -> {
            int tagId = c.num("tagId", 0);
            List<Work> list = listWorks(c.viewer(), w -> w.tagIds.contains(tagId), c.num("orderType", 1) == 2 ? NEWEST : HOT);
            return page(c, "oneTagManyWorkVos", list, w -> work(w, c.viewer()));
        });
        on("work/getWorksByTagName", c -> {
            String name = c.req("tagName");
            Tag tag = tagNamed(name);
            int tagId = tag == null ? 0 : tag.id;
            return page(c, "workVos", listWorks(c.viewer(), w -> w.tagIds.contains(tagId), NEWEST), w -> work(w, c.viewer()));
        });
        on("work/getWorkByAddressNameOrCityName", c -> {
            String name = c.req("name");
            return page(c, "workVos", listWorks(c.viewer(), w -> contains(w.releaseAddress, name) || contains(w.showAddress, name), NEWEST),
                    w -> work(w, c.viewer()));
        });
        on("work/getSearchResultVoByGuopaiNoAndNickName", c -> {
            String text = c.req("searchText");
            searches.merge(text, 1, Integer::sum);
            Tag tag = tagNamed(text);
            List<User> found = users.values().stream()
                    .filter(u -> String.valueOf(u.id).equals(text) || contains(u.nickName, text)).collect(Collectors.toList());
            List<Work> list = listWorks(c.viewer(), w -> tag != null && w.tagIds.contains(tag.id) || contains(w.title, text) || contains(w.remark, text), NEWEST);
            List<User> userPage = pageOf(c, found, 10);
            List<Work> workPage = pageOf(c, list, 10);
            c.code = (userPage.isEmpty() && workPage.isEmpty() && c.num("pageNo", 1) > 1) ? 214 : 200;
            return obj("searchResultVo", obj("tag", tag == null ? null : tag.name,
                    "workVos", workPage.stream().map(w -> work(w, c.viewer())).collect(Collectors.toList()),
                    "attentionListVos", userPage.stream().map(u -> attentionUser(u, c.viewer())).collect(Collectors.toList())));
        });
        on("work/getWorkDetail", c -> {
            Work w = visibleWork(c, c.viewer());
            w.searchCount++;
            return obj("workVo", work(w, c.viewer()));
        });
        on("work/deleteWork.do", c -> {
            User me = c.me();
            Work w = visibleWork(c, me);
            if (w.userId != me.id) throw new Fail(2);
            works.remove(w.id);
            comments.values().removeIf(x -> x.workId == w.id);
            records.removeIf(r -> r.workId() == w.id);
            return null;
        });
        on("work/getCooperationCompany", c -> obj("cooperationCompanys", Arrays.stream(COMPANIES)
                .map(a -> obj("id", a[0], "companyName", a[1], "status", a[2])).collect(Collectors.toList())));
        on("work/publishAndUpload", c -> {
            User me = c.me();
            Upload file = c.file();
            Work w = newWork(c, me);
            w.medias.add(new Media(++mediaSeq, store(file), file.bytes().length));
            if (!empty(c.str("uuid"))) uploads.put(c.str("uuid"), "success");
            return obj("workVo", work(w, me));
        });
        on("work/publish", c -> {
            User me = c.me();
            List<String> keys = c.all("keys");
            if (keys.isEmpty()) throw new Fail(101);
            Work w = newWork(c, me);
            for (String key : keys) {
                w.medias.add(new Media(++mediaSeq, base + "/files/" + key, files.containsKey(key) ? files.get(key).length : 0));
            }
            return obj("workVo", work(w, me));
        });
        on("work/getUploadStatusByUUID", c -> {
            String uuid = c.req("uuid");
            return uploads.containsKey(uuid) ? obj("uploadStatus", obj("uuid", uuid, "status", uploads.get(uuid))) : obj();
        });
        on("work/getHotKeyword", c -> searches.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10)
                .map(e -> obj("keyword", e.getKey(), "searchCount", e.getValue())).collect(Collectors.toList()));
        on("work/addScoreRecord", c -> {
            User me = c.me();
            me.score++;
            return obj("score", me.score, "scoreLevel", level(me.score));
        });

        on("comment/getCommentByWorkId", c -> {
            User viewer = c.viewer();
            Work w = visibleWork(c, viewer);
            List<Comment> list = commentsOf(w);
            return page(c, "commentVos", list, x -> {
                User u = users.get(x.userId);
                return obj("commentId", x.id, "userId", u.id, "nickName", u.nickName, "headUrl", u.headUrl, "commentContent", x.content,
                        "createTime", time(x.created), "meComment", viewer != null && viewer.id == u.id);
            });
        });
        on("comment/addComment", c -> {
            User me = c.me();
            Work w = visibleWork(c, me);
            Comment x = new Comment(++commentSeq, w.id, me.id, c.req("commentContent"), System.currentTimeMillis());
            comments.put(x.id, x);
            record(me, w, "COMMENT_MESSAGE", x.content);
            return obj("commentId", x.id, "createTime", time(x.created));
        });
        on("comment/delComment", c -> {
            User me = c.me();
            Comment x = comments.get(c.num("commentId", 0));
            if (x == null || x.userId != me.id && works.get(x.workId).userId != me.id) throw new Fail(2);
            comments.remove(x.id);
            return null;
        });
        on("comment/getATUsers", c -> {
            User me = c.me();
            visibleWork(c, me);
            return obj("userVos", following(me.id).stream().map(id -> userBean(users.get(id))).collect(Collectors.toList()));
        });
        on("admire/addOrDelAdmire", c -> {
            User me = c.me();
            Work w = visibleWork(c, me);
            if (c.num("type", 1) == 1) {
                if (w.admirers.add(me.id)) record(me, w, "ADMIRE_MESSAGE", "liked");
            } else {
                w.admirers.remove(me.id);
            }
            return obj("users", w.admirers.stream().map(id -> userBean(users.get(id))).collect(Collectors.toList()));
        });
        on("collect/addOrDelCollect", c -> {
            User me = c.me();
            Work w = visibleWork(c, me);
            if (c.num("type", 1) == 1) {
                if (w.collectors.add(me.id)) record(me, w, "COLLECT_MESSAGE", "collected");
            } else {
                w.collectors.remove(me.id);
            }
            return null;
        });
        on("attention/addOrDelAttention", c -> {
            User me = c.me();
            User other = users.get(c.num("userSlaveId", 0));
            if (other == null) throw new Fail(401);
            if (other == me) throw new Fail(2);
            if (c.num("type", 1) == 1) follows.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(other.id);
            else following(me.id).remove(other.id);
            return null;
        });
        on("attention/getMeAttentionUsers", c -> obj("userVos", following(c.me().id).stream().map(id -> userInfo(users.get(id))).collect(Collectors.toList())));

        on("tag/getHotTagByPage", c -> page(c, "tagOrderVos", hotTags(), t -> obj("tagId", t.id, "tagName", t.name, "tagLogo", tagLogo(t))));
        on("tag/getTag", c -> {
            User viewer = c.viewer();
            int userId = viewer != null ? viewer.id : c.num("userId", 0);
            long weekAgo = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
            List<Tag> week = tags.values().stream().filter(t -> countWorks(t, weekAgo) > 0)
                    .sorted(Comparator.comparingLong((Tag t) -> countWorks(t, weekAgo)).thenComparingInt(t -> t.id).reversed()).collect(Collectors.toList());
            List<Tag> mine = tags.values().stream().filter(t -> t.collectors.contains(userId)).collect(Collectors.toList());
            return obj("tagVo", obj("hotTagOrderVos", tagOrder(hotTags(), 1), "weekTagOrderVos", tagOrder(week, 2), "tagUsers", tagOrder(mine, 0)));
        });
        on("tag/addOrDelCollectTag", c -> {
            User me = c.me();
            Set<Integer> chosen = new LinkedHashSet<>();
            for (String id : c.all("collectTags")) {
                if (!empty(id)) chosen.add(tag(number(id)).id);
            }
            for (Tag t : tags.values()) {
                if (chosen.contains(t.id)) t.collectors.add(me.id); else t.collectors.remove(me.id);
            }
            return null;
        });
        on("tag/addOrDelSingleCollectTag", c -> {
            User me = c.me();
            Tag t = tag(c.num("tagId", 0));
            if (c.num("type", 1) == 1) t.collectors.add(me.id); else t.collectors.remove(me.id);
            return null;
        });
        on("tag/getCollectTag", c -> {
            User me = c.me();
            List<Tag> mine = tags.values().stream().filter(t -> t.collectors.contains(me.id)).collect(Collectors.toList());
            return page(c, "tags", mine, t -> obj("id", t.id, "tagName", t.name, "tagLogo", tagLogo(t)));
        });
        on("tag/getTagByTagId", c -> {
            User viewer = c.viewer();
            Tag t = tag(c.num("tagId", 0));
            return obj("collectTagCount", t.collectors.size(), "isCollect", viewer != null && t.collectors.contains(viewer.id) ? 1 : 0,
                    "tag", obj("id", t.id, "tagName", t.name, "tagLogo", tagLogo(t)));
        });

        on("dynamic/getLikePeople", c -> {
            User me = c.me();
            User best = users.values().stream().filter(u -> u != me && !following(me.id).contains(u.id))
                    .max(Comparator.comparingInt((User u) -> followers(u.id).size()).thenComparingLong(u -> countWorks(u)).thenComparingInt(u -> -u.id)).orElse(null);
            if (best == null) return noMore(c);
            return obj("likePeopleVo", likePeople(best, me));
        });
        on("dynamic/getLikeTag", c -> {
            User me = c.me();
            Tag best = hotTags().stream().filter(t -> !t.collectors.contains(me.id)).findFirst().orElse(null);
            if (best == null) return noMore(c);
            return obj("likeTagVo", obj("tagId", best.id, "tagName", best.name, "tagLogo", tagLogo(best), "collectCount", best.collectors.size(), "attention", false));
        });
        on("dynamic/getLikeTagInAttentionUser", c -> {
            User me = c.me();
            Tag t = tag(c.num("tagId", 0));
            return obj("likePeopleVos", following(me.id).stream().filter(t.collectors::contains).map(id -> likePeople(users.get(id), me)).collect(Collectors.toList()));
        });
        on("dynamic/getAttentionUserToWorkByPage", c -> {
            User me = c.me();
            return page(c, "workVos", listWorks(me, w -> w.userId == me.id || following(me.id).contains(w.userId), NEWEST), w -> work(w, me));
        });
        on("dynamic/getCollectTagToWorkByPage", c -> {
            User me = c.me();
            return page(c, "workVos", listWorks(me, w -> collectsTagOf(me, w), NEWEST), w -> work(w, me));
        });

        on("channel/getWorkByChannelId", c -> {
            int channel = c.num("channelId", 0);
            return page(c, "workVos", listWorks(c.viewer(), w -> w.mediaType == channel, NEWEST), w -> work(w, c.viewer()));
        });
        on("channel/getChannelWorkOrder", c -> page(c, "channels", List.of(1, 3),
                type -> obj("id", type, "channelName", channelName(type), "workCount", listWorks(null, w -> w.mediaType == type, NEWEST).size())));
        on("operation/getOperationRecordVo", c -> {
            User me = c.me();
            List<Operation> mine = records.stream().filter(r -> r.ownerId() == me.id).sorted(Comparator.comparingInt(Operation::id).reversed()).collect(Collectors.toList());
            return page(c, "operationRecordVos", mine, r -> {
                User actor = users.get(r.actorId());
                Work w = works.get(r.workId());
                return obj("id", r.id(), "userMasterId", r.actorId(), "userSlaveId", r.ownerId(), "nickName", actor.nickName, "headUrl", actor.headUrl,
                        "workId", w.id, "mediaUrl", mediaUrl(w), "mobileMediaUrl", mediaUrl(w), "thumbnailUrl", cover(w), "mediaType", w.mediaType,
                        "panoramaType", w.panoramaType, "messageType", r.type(), "content", r.content(), "createTime", time(r.created()));
            });
        });

        on("qm/getPublishUploadToken.do", c -> uploadTokens(c.me(), 1, c.num("mediaTypes", 1) == 3 ? ".mp4" : ".jpg"));
        on("qm/getPublishUploadTokenNew.do", c -> uploadTokens(c.me(), Math.max(1, c.num("mediaCount", 1)),
                new String[]{".jpg", ".mp4", ".mp3"}[Math.floorMod(c.num("mediaType", 0), 3)]));

        on("cd/getAllCountry", c -> countries.stream().map(country -> obj("countryId", number(country.id()), "countryName", country.name(),
                "provinceList", country.children().stream().map(this::province).collect(Collectors.toList()))).collect(Collectors.toList()));
        on("cd/queryAllProvinceAndCity.do", c -> countries.stream().flatMap(country -> country.children().stream()).map(this::province).collect(Collectors.toList()));
        on("cd/queryProvince.do", c -> countries.stream().flatMap(country -> country.children().stream())
                .map(p -> obj("provinceId", p.id(), "provinceName", p.name())).collect(Collectors.toList()));
        on("cd/queryCity.do", c -> {
            Place p = places.get(c.req("provinceId"));
            return p == null ? List.of() : p.children().stream().map(this::city).collect(Collectors.toList());
        });
        on("cd/saveFeebackInfo.do", c -> {
            User viewer = c.viewer();
            feedbacks.add(new Feedback(++feedbackSeq, viewer == null ? 0 : viewer.id, c.str("telephone"), c.req("content"), System.currentTimeMillis()));
            return null;
        });
        on("cd/getFeedbackByUserId", c -> {
            User me = c.me();
            return feedbacks.stream().filter(f -> f.userId() == me.id)
                    .map(f -> obj("id", f.id(), "telephone", f.telephone(), "content", f.content(), "createTime", time(f.created()))).collect(Collectors.toList());
        });
        on("cd/getAppVersion.do", c -> obj("versionCode", RELEASE[0], "versionName", RELEASE[1]));
    }

    // ---------------------------------------------------------------- accounts

    private String issue(String to, String by) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, new Code(code, System.currentTimeMillis() + CODE_LIFE));
        outbox.put(to, "Your verification code is " + code);
        System.out.println("[server] " + by + " to " + to + ": Your verification code is " + code);
        return code;
    }

    /** A code issued for the account, used once; 205 when none is pending, 202 when it differs. */
    private void check(String account, String vCode) {
        Code code = codes.get(account);
        if (code == null || code.expires() < System.currentTimeMillis()) throw new Fail(205);
        if (!code.code().equals(vCode)) throw new Fail(202);
        codes.remove(account);
    }

    private static String phone(String s) {
        if (!s.matches("\\+?[0-9]{5,20}")) throw new Fail(203);
        return s;
    }

    private static String email(String s) {
        if (!s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(204);
        return s;
    }

    /** The request's phone number (`moblie`) or, when that is empty, its email. */
    private static String account(Call c) {
        return !empty(c.str("moblie")) ? phone(c.req("moblie")) : email(c.req("email"));
    }

    private User byAccount(String account) {
        return users.values().stream().filter(u -> account.equals(u.moblie) || account.equalsIgnoreCase(u.email == null ? "" : u.email)).findFirst().orElse(null);
    }

    private User newUser() {
        User u = new User();
        u.id = ++userSeq;
        users.put(u.id, u);
        return u;
    }

    private Object passwordLogin(Call c, String account, String password) {
        User u = byAccount(account);
        if (u == null) throw new Fail(401);
        if (u.password == null || !u.password.equalsIgnoreCase(password)) throw new Fail(405);
        return login(c, u, account.contains("@") ? "email" : "moblie");
    }

    private Object otherAppLogin(Call c, String appId, String appType) {
        User u = users.values().stream().filter(x -> appId.equals(x.apps.get(appType))).findFirst().orElse(null);
        if (u == null) {
            u = newUser();
            u.apps.put(appType, appId);
            u.nickName = empty(c.str("nickName")) ? null : c.str("nickName");
            u.headUrl = empty(c.str("headUrl")) ? null : c.str("headUrl");
            u.sex = c.num("sex", 0);
        }
        return login(c, u, appType);
    }

    /** A new session token; the user counts as new until a nickname is saved. */
    private Object login(Call c, User u, String loginType) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(u.id, loginType));
        u.deviceNo = c.header("deviceCode");
        return obj("uniqueCode", token, "newUser", u.nickName == null, "user", userBean(u));
    }

    private Object bindOtherApp(Call c, boolean rebind) {
        User me = c.me();
        String appId = c.req("otherAppId"), appType = c.req("otherAppType");
        boolean takenElsewhere = users.values().stream().anyMatch(u -> u != me && appId.equals(u.apps.get(appType)));
        if (takenElsewhere || !rebind && me.apps.containsKey(appType) && !appId.equals(me.apps.get(appType))) throw new Fail(2002);
        me.apps.put(appType, appId);
        return null;
    }

    private void editProfile(Call c, User me) {
        String nickName = c.str("nickName");
        if (nickName != null && nickName.codePoints().anyMatch(Character::isSupplementaryCodePoint)) throw new Fail(301);
        if (!empty(nickName)) me.nickName = nickName.trim();
        if (c.str("sex") != null) me.sex = c.num("sex", me.sex);
        if (c.str("userCode") != null) me.userCode = c.str("userCode");
    }

    /** Sets the user's country, province and city from the id of any of them; an unknown id changes nothing. */
    private void setPlace(User u, String id) {
        Place p = id == null ? null : places.get(id.trim());
        if (p == null) return;
        u.cityId = u.provinceId = u.countryId = null;
        for (; p != null; p = places.get(p.parentId())) {
            if (p.level() == 2) u.cityId = p.id(); else if (p.level() == 1) u.provinceId = p.id(); else u.countryId = p.id();
        }
    }

    private int level(int score) {
        int level = 0;
        while (level + 1 < LEVELS.length && score >= LEVELS[level + 1]) level++;
        return level;
    }

    // ---------------------------------------------------------------- works, tags, follows

    private static final Comparator<Work> NEWEST = Comparator.comparingInt((Work w) -> w.id).reversed();
    private static final Comparator<Work> HOT = Comparator.comparingInt((Work w) -> w.admirers.size())
            .thenComparingInt(w -> w.searchCount).thenComparingInt(w -> w.id).reversed();

    private static boolean visible(Work w, User viewer) {
        return !w.isPrivate || viewer != null && viewer.id == w.userId;
    }

    private List<Work> listWorks(User viewer, Predicate<Work> which, Comparator<Work> order) {
        return works.values().stream().filter(w -> visible(w, viewer) && which.test(w)).sorted(order).collect(Collectors.toList());
    }

    /** The work named by the request's workId; 102 when it is gone or private to someone else. */
    private Work visibleWork(Call c, User viewer) {
        Work w = works.get(c.num("workId", 0));
        if (w == null || !visible(w, viewer)) throw new Fail(102);
        return w;
    }

    private Work newWork(Call c, User me) {
        Work w = new Work();
        w.id = ++workSeq;
        w.userId = me.id;
        w.created = System.currentTimeMillis();
        w.mediaType = c.num("mediaType", 1);
        w.panoramaType = c.num("panoramaType", 4);
        w.title = c.str("title");
        w.remark = c.str("remark");
        w.releaseAddress = c.str("releaseAddress");
        w.showAddress = c.str("showAddress");
        w.locationX = c.dbl("locationX");
        w.locationY = c.dbl("locationY");
        w.isPrivate = Boolean.parseBoolean(c.str("isPrivate"));
        w.source = c.header("sourceType");
        for (String name : c.all("tagNames")) {
            if (!empty(name)) {
                Tag t = tagNamed(name.trim());
                if (t == null) {
                    t = new Tag(++tagSeq, name.trim(), System.currentTimeMillis());
                    tags.put(t.id, t);
                }
                if (!w.tagIds.contains(t.id)) w.tagIds.add(t.id);
            }
        }
        for (String id : c.all("companyIds")) {
            if (!empty(id)) w.companyIds.add(number(id));
        }
        works.put(w.id, w);
        return w;
    }

    private List<Comment> commentsOf(Work w) {
        return comments.values().stream().filter(x -> x.workId == w.id).sorted(Comparator.comparingInt((Comment x) -> x.id).reversed()).collect(Collectors.toList());
    }

    private void record(User actor, Work w, String type, String content) {
        if (actor.id != w.userId) records.add(new Operation(++recordSeq, actor.id, w.userId, w.id, type, content, System.currentTimeMillis()));
    }

    private List<JSONObject> focus(User viewer) {
        List<JSONObject> focus = new ArrayList<>(pages);
        listWorks(null, w -> !w.medias.isEmpty(), HOT).stream().map(w -> work(w, viewer)).forEach(focus::add);
        return focus.subList(0, Math.min(FOCUS_SIZE, focus.size()));
    }

    private Tag tag(int id) {
        Tag t = tags.get(id);
        if (t == null) throw new Fail(2);
        return t;
    }

    private Tag tagNamed(String name) {
        return tags.values().stream().filter(t -> t.name.equals(name)).findFirst().orElse(null);
    }

    private long countWorks(Tag t, long since) {
        return works.values().stream().filter(w -> !w.isPrivate && w.tagIds.contains(t.id) && w.created >= since).count();
    }

    private long countWorks(User u) {
        return works.values().stream().filter(w -> !w.isPrivate && w.userId == u.id).count();
    }

    private List<Tag> hotTags() {
        return tags.values().stream().sorted(Comparator.comparingLong((Tag t) -> t.collectors.size() + countWorks(t, 0))
                .thenComparingInt(t -> t.id).reversed()).collect(Collectors.toList());
    }

    private List<JSONObject> tagOrder(List<Tag> list, int orderType) {
        List<JSONObject> out = new ArrayList<>();
        for (Tag t : list) {
            out.add(obj("id", t.id, "tagId", t.id, "tagName", t.name, "collectCount", t.collectors.size(), "orderType", orderType,
                    "orderNo", out.size() + 1, "tagType", 0, "createDate", time(t.created)));
        }
        return out;
    }

    /** The cover of the tag's most liked public work, or null. */
    private String tagLogo(Tag t) {
        return listWorks(null, w -> w.tagIds.contains(t.id) && cover(w) != null, HOT).stream().findFirst().map(ApiServer::cover).orElse(null);
    }

    private boolean collectsTagOf(User u, Work w) {
        return w.tagIds.stream().anyMatch(id -> tags.get(id).collectors.contains(u.id));
    }

    private Set<Integer> following(int userId) {
        return follows.getOrDefault(userId, new LinkedHashSet<>());
    }

    private List<User> followers(int userId) {
        return users.values().stream().filter(u -> following(u.id).contains(userId)).collect(Collectors.toList());
    }

    /** Keys and upload tokens for the upload service: "access key:signature:policy", the policy naming the key and a deadline. */
    private JSONObject uploadTokens(User me, int count, String extension) {
        List<String> keys = new ArrayList<>(), tokens = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String key = me.id + "-" + UUID.randomUUID() + extension;
            keys.add(key);
            String policy = Base64.getUrlEncoder().encodeToString(obj("scope", key, "deadline", System.currentTimeMillis() / 1000 + 3600).toJSONString().getBytes(UTF_8));
            tokens.add(UPLOAD_ACCESS_KEY + ":" + sign(policy) + ":" + policy);
        }
        return obj("keyList", keys, "uploadTokenList", tokens);
    }

    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(uploadSecret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(policy.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The upload service's form upload (POST / with token, key, file and crc32), which the app reaches through its
     * okaa.upload setting: a token of ours, unexpired, for that key; the file is kept under the key for work/publish.
     */
    private Reply formUpload(Call c) {
        String[] token = c.str("token") == null ? new String[0] : c.str("token").split(":");
        JSONObject policy = token.length == 3 && token[0].equals(UPLOAD_ACCESS_KEY) && token[1].equals(sign(token[2]))
                ? JSON.parseObject(new String(Base64.getUrlDecoder().decode(token[2]), UTF_8)) : null;
        String key = c.str("key");
        if (policy == null || key == null || !key.equals(policy.getString("scope")) || policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
            return uploadReply(401, obj("error", "bad token"));
        }
        if (c.files.size() != 1) return uploadReply(400, obj("error", "file not specified"));
        byte[] bytes = c.files.get(0).bytes();
        CRC32 crc = new CRC32();
        crc.update(bytes);
        if (c.str("crc32") != null && !c.str("crc32").equals(Long.toString(crc.getValue()))) return uploadReply(406, obj("error", "crc32 not match"));
        if (files.containsKey(key)) return uploadReply(614, obj("error", "file exists"));
        files.put(key, bytes);
        System.out.println("[server] upload " + key + " (" + bytes.length + " bytes)");
        return uploadReply(200, obj("key", key, "hash", Long.toHexString(crc.getValue())));
    }

    private static Reply uploadReply(int status, JSONObject body) {
        return new Reply(status, "application/json", body.toJSONString().getBytes(UTF_8));
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static String channelName(int mediaType) {
        return mediaType == 3 ? "Video" : "Photo";
    }

    // ---------------------------------------------------------------- what the response and bean classes read

    private JSONObject userBean(User u) {
        return obj("id", u.id, "nickName", u.nickName, "headUrl", u.headUrl, "moblie", u.moblie, "email", u.email, "userCode", u.userCode,
                "score", u.score, "deviceNo", u.deviceNo, "createTime", time(u.created));
    }

    private JSONObject userInfo(User u) {
        JSONObject o = userBean(u);
        Place country = places.get(u.countryId), province = places.get(u.provinceId), city = places.get(u.cityId);
        o.putAll(obj("sex", u.sex, "backgroundUrl", u.backgroundUrl, "scoreLevel", level(u.score),
                "countryId", u.countryId, "countryName", country == null ? null : country.name(),
                "provinceId", u.provinceId, "provinceName", province == null ? null : province.name(),
                "cityId", u.cityId, "cityName", city == null ? null : city.name(),
                "masterCount", following(u.id).size(), "attentionCount", followers(u.id).size(), "workCount", countWorks(u)));
        for (String app : new String[]{"facebook", "google", "wechat", "weibo", "qq"}) {
            o.put(app, u.apps.get(app));
        }
        return o;
    }

    private JSONObject attentionUser(User u, User viewer) {
        return obj("userId", u.id, "nickName", u.nickName, "headUrl", u.headUrl,
                "isAttention", viewer != null && following(viewer.id).contains(u.id) ? "1" : "0",
                "workCount", String.valueOf(countWorks(u)), "userSlaveCount", String.valueOf(followers(u.id).size()));
    }

    private JSONObject likePeople(User u, User viewer) {
        return obj("userId", u.id, "nickName", u.nickName, "headUrl", u.headUrl, "attention", following(viewer.id).contains(u.id),
                "workCount", countWorks(u), "attentionCount", followers(u.id).size());
    }

    private static String mediaUrl(Work w) {
        return w.medias.isEmpty() ? null : w.medias.get(0).url();
    }

    /** A photo is its own cover; nothing here draws a frame out of a video. */
    private static String cover(Work w) {
        return w.mediaType == 3 ? null : mediaUrl(w);
    }

    /** One shape for every work list and the detail: the fields of GetWorkBean, the detail, focus, choice, every-day and nearby beans. */
    private JSONObject work(Work w, User viewer) {
        User author = users.get(w.userId);
        List<Comment> list = commentsOf(w);
        Tag first = w.tagIds.isEmpty() ? null : tags.get(w.tagIds.get(0));
        JSONObject o = obj("workId", w.id, "title", w.title, "remark", w.remark, "workUrl", base + "/works/" + w.id,
                "type", w.mediaType, "mediaType", w.mediaType, "panoramaType", w.panoramaType,
                "coverUrl", cover(w), "thumbnailUrl", cover(w), "mediaUrl", mediaUrl(w), "mobileMediaUrl", mediaUrl(w),
                "releaseTime", time(w.created), "releaseAddress", w.releaseAddress, "showAddress", w.showAddress,
                "locationX", w.locationX, "locationY", w.locationY, "privacyStatus", w.isPrivate ? 1 : 0,
                "channelId", w.mediaType, "channelName", channelName(w.mediaType), "tagName", first == null ? null : first.name, "guideLanguage", w.remark,
                "searchCount", w.searchCount, "admireCount", w.admirers.size(), "commentCount", list.size(), "collectCount", w.collectors.size(),
                "isAdmire", viewer != null && w.admirers.contains(viewer.id) ? 1 : 0, "isCollect", viewer != null && w.collectors.contains(viewer.id) ? 1 : 0,
                "isAttention", viewer != null && following(viewer.id).contains(w.userId) ? 1 : 0, "isMyWork", viewer != null && viewer.id == w.userId ? 1 : 0,
                "user", userBean(author));
        o.put("medias", w.medias.stream().map(m -> obj("id", m.id(), "workId", w.id, "type", w.mediaType, "panoramaType", w.panoramaType,
                "mediaUrl", m.url(), "thumbnailUrl", w.mediaType == 3 ? null : m.url(), "size", m.size(), "source", w.source, "createTime", time(w.created)))
                .collect(Collectors.toList()));
        o.put("tagWorks", w.tagIds.stream().map(id -> obj("id", id, "tagId", id, "tagName", tags.get(id).name, "workId", w.id)).collect(Collectors.toList()));
        o.put("admireUsers", w.admirers.stream().map(id -> userBean(users.get(id))).collect(Collectors.toList()));
        o.put("admireUserVos", w.admirers.stream().map(users::get)
                .map(u -> obj("admireId", u.id, "userId", u.id, "workId", w.id, "nickName", u.nickName, "headUrl", u.headUrl)).collect(Collectors.toList()));
        List<Comment> latest = list.subList(0, Math.min(3, list.size()));
        o.put("comments", latest.stream().map(x -> obj("id", x.id, "commentContent", x.content, "createTime", time(x.created),
                "lastUpdateTime", time(x.created), "user", userBean(users.get(x.userId)))).collect(Collectors.toList()));
        o.put("commentUserVos", latest.stream().map(x -> obj("nickName", users.get(x.userId).nickName, "headUrl", users.get(x.userId).headUrl))
                .collect(Collectors.toList()));
        return o;
    }

    private JSONObject province(Place p) {
        return obj("provinceId", p.id(), "provinceName", p.name(), "cityList", p.children().stream().map(this::city).collect(Collectors.toList()));
    }

    private JSONObject city(Place p) {
        return obj("cityId", p.id(), "cityName", p.name());
    }

    private void regions() {
        Place country = null;
        for (String line : REGIONS.split("\n")) {
            if (line.isBlank()) continue;
            if (!line.startsWith(" ")) {
                country = place(line.trim(), null, 0);
                countries.add(country);
                continue;
            }
            String[] parts = line.trim().split(":");
            Place province = place(parts[0], country, 1);
            for (String city : parts[1].split(",")) {
                place(city.trim(), province, 2);
            }
        }
    }

    private Place place(String idAndName, Place parent, int level) {
        int space = idAndName.indexOf(' ');
        Place p = new Place(idAndName.substring(0, space), idAndName.substring(space + 1).trim(), parent == null ? null : parent.id(), level, new ArrayList<>());
        places.put(p.id(), p);
        if (parent != null) parent.children().add(p);
        return p;
    }

    // ---------------------------------------------------------------- HTTP, envelope, parameters

    private void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            Reply reply;
            synchronized (this) {
                Handler api = path.startsWith("/interfaces/") ? routes.get(path.substring("/interfaces/".length())) : null;
                reply = api != null ? api(path, ex, body, api)
                        : path.equals("/") && ex.getRequestMethod().equals("POST") ? formUpload(new Call(ex, body)) : resource(path);
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), reply.bytes().length == 0 ? -1 : reply.bytes().length);
            ex.getResponseBody().write(reply.bytes());
        } finally {
            ex.close();
        }
    }

    private Reply api(String path, HttpExchange ex, byte[] body, Handler handler) {
        JSONObject envelope = new JSONObject(true);
        try {
            Call c = new Call(ex, body);
            Object data = handler.handle(c);
            envelope.putAll(obj("code", c.code, "msg", c.code == 214 ? "No more data" : "Successful", "data", data));
        } catch (Fail f) {
            envelope.putAll(obj("code", f.code, "msg", message(f.code)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.putAll(obj("code", 500, "msg", message(500)));
        }
        System.out.println("[server] " + path + " -> " + envelope.get("code"));
        return new Reply(200, "application/json;charset=UTF-8", JSON.toJSONString(envelope).getBytes(UTF_8));
    }

    private Reply resource(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/files/") && files.containsKey(name)) {
            String type = URLConnection.guessContentTypeFromName(name);
            return new Reply(200, type == null ? "application/octet-stream" : type, files.get(name));
        }
        if (path.startsWith("/captcha/") && captchas.containsKey(name.replace(".png", ""))) {
            return new Reply(200, "image/png", png(captchas.get(name.replace(".png", ""))));
        }
        Work w = path.startsWith("/works/") && name.matches("[0-9]{1,9}") ? works.get(Integer.parseInt(name)) : null;
        if (w != null && !w.isPrivate) {
            String media = mediaUrl(w) == null ? "" : w.mediaType == 3 ? "<video src=\"" + html(mediaUrl(w)) + "\" controls></video>" : "<img src=\"" + html(mediaUrl(w)) + "\">";
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(w.title) + "</title></head><body><h1>" + html(w.title)
                    + "</h1><p>" + html(w.remark) + "</p>" + media + "</body></html>";
            return new Reply(200, "text/html;charset=UTF-8", page.getBytes(UTF_8));
        }
        return new Reply(404, "text/plain", "not found".getBytes(UTF_8));
    }

    /** The digits of a code drawn in a 3x5 dot font. */
    private static byte[] png(String code) throws IOException {
        int[] font = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};
        int scale = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int col = x / scale - 1, row = y / scale - 1, digit = col / 4;
                boolean on = col >= 0 && col % 4 < 3 && row >= 0 && row < 5 && digit < code.length()
                        && (font[code.charAt(digit) - '0'] >> (14 - row * 3 - col % 4) & 1) == 1;
                image.setRGB(x, y, on ? 0x202020 : 0xF0F0F0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private String store(Upload file) {
        String original = file.filename(), name = ++fileSeq + (original.lastIndexOf('.') > 0 ? original.substring(original.lastIndexOf('.')).toLowerCase() : "");
        files.put(name, file.bytes());
        return base + "/files/" + name;
    }

    private static String message(int code) {
        switch (code) {
            case 2: return "Parameter validation error";
            case 101: return "Each entry can only upload a photo or video";
            case 102: return "This work has been deleted";
            case 202: return "Verification code is not correct, please try again";
            case 203: return "Mobile phone number is not correct, please try again";
            case 204: return "Email is not correct, please try again";
            case 205: return "Verification code has been expired or not to send the verification code, please get it again";
            case 301: return "Cannot use the special expressions or symbol, please try again";
            case 401: return "This user has not registered, please try again after registration";
            case 402: return "This user has already registered";
            case 403: return "This user has not logged in, please try again after logging in";
            case 405: return "Password error, please try again";
            case 2002: return "Account has been bound";
            default: return "The program is unusual, please refresh and try again";
        }
    }

    private <T> List<T> pageOf(Call c, List<T> all, int defaultSize) {
        int no = Math.max(1, c.num("pageNo", 1)), size = Math.max(1, c.num("pageSize", defaultSize));
        int from = (int) Math.min((long) (no - 1) * size, all.size());
        List<T> page = all.subList(from, Math.min(from + size, all.size()));
        if (page.isEmpty() && no > 1) c.code = 214;
        return page;
    }

    /** One page of a list under its key; past the last page the code is 214 with an empty list. */
    private <T> JSONObject page(Call c, String key, List<T> all, Function<T, Object> item) {
        return obj(key, pageOf(c, all, 10).stream().map(item).collect(Collectors.toList()));
    }

    private static Object noMore(Call c) {
        c.code = 214;
        return null;
    }

    private static double headerNumber(Call c, String name) {
        try {
            return c.header(name) == null ? 0 : Double.parseDouble(c.header(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static String time(long millis) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean contains(String s, String part) {
        return s != null && s.toLowerCase().contains(part.toLowerCase());
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(2);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** One request: its form or multipart fields, its files, its headers, and the code the reply will carry. */
    private final class Call {
        final HttpExchange ex;
        final Map<String, List<String>> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
        int code = 200;

        Call(HttpExchange ex, byte[] body) {
            this.ex = ex;
            form(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/") && boundary.find()) multipart(body, boundary.group(1));
            else form(new String(body, UTF_8));
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String str(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        /** A field that must be there and not blank: 2 otherwise. */
        String req(String name) {
            if (empty(str(name))) throw new Fail(2);
            return str(name).trim();
        }

        List<String> all(String name) {
            return params.getOrDefault(name, List.of());
        }

        int num(String name, int otherwise) {
            return empty(str(name)) ? otherwise : number(str(name));
        }

        double dbl(String name) {
            try {
                return empty(str(name)) ? 0 : Double.parseDouble(str(name).trim());
            } catch (NumberFormatException e) {
                throw new Fail(2);
            }
        }

        Session session() {
            String token = header("uniqueCode");
            return token == null ? null : sessions.get(token);
        }

        /** The signed-in user, or null for a missing or unknown token. */
        User viewer() {
            Session s = session();
            return s == null ? null : users.get(s.userId());
        }

        /** The signed-in user: 403 for a missing or unknown token. */
        User me() {
            User u = viewer();
            if (u == null) throw new Fail(403);
            return u;
        }

        /** The one uploaded file: 101 for none or several. */
        Upload file() {
            if (files.size() != 1) throw new Fail(101);
            return files.get(0);
        }

        private void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1), headEnd = "\r\n\r\n".getBytes(ISO_8859_1);
            int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
            while (at >= 0) {
                int start = at + delimiter.length - 2;
                if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
                int head = indexOf(body, headEnd, start), next = head < 0 ? -1 : indexOf(body, delimiter, head);
                if (next < 0) break;
                String headers = new String(body, start, head - start, UTF_8);
                byte[] content = Arrays.copyOfRange(body, head + 4, next);
                String name = attribute(headers, "name"), filename = attribute(headers, "filename");
                if (filename != null) files.add(new Upload(name, filename, content));
                else if (name != null) add(name, new String(content, UTF_8));
                at = next + 2;
            }
        }

        private String attribute(String headers, String key) {
            Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    private interface Handler {
        Object handle(Call c);
    }

    /** An error code for the envelope, from ResponseCodeConfig's table (403: no valid session token). */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private static final class User {
        int id, sex, score;
        String moblie, email, password, nickName, headUrl, backgroundUrl, userCode, deviceNo, deviceToken, countryId, provinceId, cityId;
        final long created = System.currentTimeMillis();
        final Map<String, String> apps = new HashMap<>();
    }

    private static final class Work {
        int id, userId, mediaType, panoramaType, searchCount;
        String title, remark, releaseAddress, showAddress, source;
        double locationX, locationY;
        boolean isPrivate;
        long created;
        final List<Media> medias = new ArrayList<>();
        final List<Integer> tagIds = new ArrayList<>(), companyIds = new ArrayList<>();
        final Set<Integer> admirers = new LinkedHashSet<>(), collectors = new LinkedHashSet<>();
    }

    private static final class Tag {
        final int id;
        final String name;
        final long created;
        final Set<Integer> collectors = new LinkedHashSet<>();

        Tag(int id, String name, long created) {
            this.id = id;
            this.name = name;
            this.created = created;
        }
    }

    private static final class Comment {
        final int id, workId, userId;
        final String content;
        final long created;

        Comment(int id, int workId, int userId, String content, long created) {
            this.id = id;
            this.workId = workId;
            this.userId = userId;
            this.content = content;
            this.created = created;
        }
    }

    private record Media(int id, String url, int size) {
    }

    /** A like, collect or comment on someone's work, for the owner's messages. */
    private record Operation(int id, int actorId, int ownerId, int workId, String type, String content, long created) {
    }

    private record Feedback(int id, int userId, String telephone, String content, long created) {
    }

    private record Session(int userId, String loginType) {
    }

    private record Code(String code, long expires) {
    }

    private record Upload(String field, String filename, byte[] bytes) {
    }

    private record Reply(int status, String type, byte[] bytes) {
    }

    /** A country (level 0), province (1) or city (2). */
    private record Place(String id, String name, String parentId, int level, List<Place> children) {
    }
}
