/*
 * Part of the local stand-in for the app's backend (see LocalServer): study — the theory chapter tree,
 * question lists, papers and grading, wrong questions, case analysis, videos, exam scores and study-time
 * uploads (the practical part is in PracticalRoutes). Seeded from the "study_*" keys; the state of each
 * user is a Study kept in Account.state under "study".
 */
package server;

import com.cyleno.xkb_school_ab29.configs.ActionConfigs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class StudyRoutes {
    static final String KICKED = "您的账号已在其他设备登录，请重新登录";
    private static final String[] GROUPS = {"panduan", "danxuan", "duoxuan"};
    private static final int[] POINTS = {1, 1, 2};
    private static final String[] TIME_URLS = {ActionConfigs.UPLOAD_THEORY_EXAM_TIME_URL,
            ActionConfigs.UPLOAD_THEORY_WRONG_TIME_URL, ActionConfigs.UPLOAD_HISTORY_EXERCISE_TIME_URL,
            ActionConfigs.UPLOAD_MORE_CHOICE_TIME_URL, ActionConfigs.UPLOAD_THEORY_EXERCISE_TIME_URL,
            ActionConfigs.UPLOAD_THEORY_VIDEO_TIME_URL, ActionConfigs.UPLOAD_PRACTICAL_EXAM_TIME_URL,
            ActionConfigs.UPLOAD_PRACTICAL_WRONG_TIME_URL, ActionConfigs.UPLOAD_PRACTICAL_EXERCISE_TIME_URL,
            ActionConfigs.UPLOAD_PRACTICAL_VIDEO_TIME_URL};

    private StudyRoutes() {
    }

    interface UserRoute {
        Object handle(LocalServer.Call c, Study u) throws Exception;
    }

    /** A paper served to a user: its bank, its questions in display order, and the answers given. */
    static final class Paper {
        final String catid;
        final List<JSONObject> questions;
        final Map<String, List<Integer>> answers = new HashMap<>();

        Paper(String catid, List<JSONObject> questions) {
            this.catid = catid;
            this.questions = questions;
        }
    }

    /** What the server keeps for one user's study. */
    public static final class Study {
        final Set<String> opened = new HashSet<>();
        public final Map<String, Set<String>> wrong = new HashMap<>();
        final Map<String, Set<String>> practicalWrong = new HashMap<>();
        Paper theory, theoryDone, practical, practicalDone;
        final Map<String, Integer> attempts = new HashMap<>();
        public final List<JSONObject> scores = new ArrayList<>();
        /** Seconds of study per upload address (path), 10 per upload. */
        public final Map<String, Integer> seconds = new HashMap<>();
    }

    static void register(LocalServer s) throws Exception {
        JSONObject theory = s.data.getJSONObject("study_theory");
        JSONObject cases = s.data.getJSONObject("study_cases");
        JSONObject videos = s.data.getJSONObject("study_videos");
        List<JSONObject> questions = list(theory.getJSONArray("questions"));

        // Theory
        s.on(ActionConfigs.CHAPTER_URL, auth(s, (c, u) ->
                LocalServer.ok().put("items", tree(theory.getJSONArray("tree"), c.param("catid")))));
        s.onPrefix(ActionConfigs.PRACTICE_URL, auth(s, (c, u) -> {
            String catid = c.segment("catid"), chapter = c.segment("chapterid");
            String project = c.segment("projectid"), unit = c.segment("unitid");
            JSONObject node = node(theory.getJSONArray("tree"), "chapterid", chapter);
            boolean free = node != null && "1".equals(node.optString("isfree"));
            if (!free && !u.opened.contains(catid)) return notOpened();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject q : questions) {
                if (q.optString("chapterid").equals(chapter)
                        && (project.isEmpty() || q.optString("projectid").equals(project))
                        && (unit.isEmpty() || q.optString("unitid").equals(unit))) out.add(q);
            }
            return serve(u, catid, out);
        }));
        s.on(ActionConfigs.EXAM_URL, auth(s, (c, u) -> {
            String catid = c.param("catid");
            return u.opened.contains(catid) ? serve(u, catid, questions) : notOpened();
        }));
        s.on(ActionConfigs.ERROR_PRACTICE_URL, auth(s, (c, u) -> {
            String catid = c.param("catid");
            if (!u.opened.contains(catid)) return notOpened();
            List<JSONObject> out = new ArrayList<>();
            for (String id : wrongSet(u.wrong, catid)) out.add(find(questions, "id", id));
            return serve(u, catid, out);
        }));
        s.onPrefix(ActionConfigs.MORE_CHOICE_URL, auth(s, (c, u) -> {
            if (!u.opened.contains(c.rest)) return notOpened();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject q : questions) if (group(q) == 2) out.add(q);
            return serve(u, c.rest, out);
        }));
        s.onPrefix(ActionConfigs.HISTORY_TEST_URL, auth(s, (c, u) -> {
            JSONArray items = new JSONArray();
            for (JSONObject p : list(theory.getJSONArray("papers"))) {
                items.put(new JSONObject().put("description", p.optString("description")).put("catid", c.rest)
                        .put("simulation_id", c.rest + "_" + p.optString("id")));
            }
            return LocalServer.ok().put("items", items);
        }));
        s.onPrefix(ActionConfigs.TRUE_TEST_URL, auth(s, (c, u) -> {
            int cut = c.rest.lastIndexOf('_');
            String catid = cut < 0 ? "" : c.rest.substring(0, cut);
            JSONObject paper = find(list(theory.getJSONArray("papers")), "id", c.rest.substring(cut + 1));
            if (paper == null) return LocalServer.fail(404, "试卷不存在");
            if (!u.opened.contains(catid)) return notOpened();
            List<JSONObject> out = new ArrayList<>();
            for (String id : strings(paper.getJSONArray("questions"))) out.add(find(questions, "id", id));
            return serve(u, catid, out);
        }));
        s.on(ActionConfigs.ANSWER_SUBMIT_URL, auth(s, (c, u) -> submit(s, c, u, questions)));
        s.on(ActionConfigs.ANSWER_LOOK_ALL_URL, auth(s, (c, u) ->
                LocalServer.ok().put("items", new JSONArray(look(u.theoryDone, false)))));
        s.on(ActionConfigs.ANSWER_LOOK_WRONG_URL, auth(s, (c, u) ->
                LocalServer.ok().put("items", new JSONArray(look(u.theoryDone, true)))));
        s.on(ActionConfigs.DELL_ERROR_URL, auth(s, (c, u) -> {
            for (Set<String> set : sets(u.wrong, u.theory)) set.removeAll(c.array("remove"));
            return LocalServer.ok();
        }));
        s.on(ActionConfigs.CLEAR_WRONG_URL, auth(s, (c, u) -> {
            for (Set<String> set : sets(u.wrong, u.theory)) set.clear();
            return LocalServer.ok().put("message", "清除成功");
        }));

        // Case analysis
        s.on(ActionConfigs.CASE_ANALYSE_URL, auth(s, (c, u) ->
                LocalServer.ok().put("items", tree(cases.getJSONArray("tree"), c.param("catid")))));
        s.on(ActionConfigs.CASE_ANALYSE_CONTENT_URL, auth(s, (c, u) -> {
            if (!u.opened.contains(c.param("catid"))) return notOpened();
            List<JSONObject> all = list(cases.getJSONArray("cases"));
            for (int i = 0; i < all.size(); i++) {
                JSONObject k = all.get(i);
                if (!k.optString("sectionid").equals(c.param("sectionid"))
                        || !k.optString("chapterid").equals(c.param("chapterid"))) continue;
                JSONObject out = LocalServer.ok().put("items", k.getJSONArray("questions"))
                        .put("info", new JSONObject().put("essential", k.optString("essential"))
                                .put("record", k.optString("record")));
                if (i + 1 < all.size()) out.put("next", caseName(cases, all.get(i + 1)));
                if (i > 0) out.put("prve", caseName(cases, all.get(i - 1)));
                return out;
            }
            return LocalServer.fail(404, "该章节暂无案例");
        }));

        // Videos
        s.on(ActionConfigs.VIDEO_URL, auth(s, (c, u) ->
                LocalServer.ok().put("items", tree(videos.getJSONArray("tree"), c.param("catid")))));
        s.on(ActionConfigs.THEORY_VIDEO_DETAIL_URL, auth(s, (c, u) -> {
            JSONObject n = node(videos.getJSONArray("tree"), "id", c.param("id"));
            if (n == null || !n.has("file")) return LocalServer.fail(404, "视频不存在");
            String title = n.optString("unit", n.optString("project", n.optString("chapter")));
            return LocalServer.ok().put("items", new JSONObject().put("title", title)
                    .put("resource_mo", media(n.optString("file"))));
        }));
        s.on(ActionConfigs.PRACTICAL_VIDEO_URL, auth(s, (c, u) -> {
            JSONArray items = new JSONArray();
            for (JSONObject v : list(videos.getJSONArray("practical"))) items.put(video(v));
            return LocalServer.ok().put("items", items);
        }));
        s.on(ActionConfigs.PRACTICAL_VIDEO_DETAIL_URL, auth(s, (c, u) -> {
            JSONObject v = find(list(videos.getJSONArray("practical")), "id", c.param("id"));
            return v == null ? LocalServer.fail(404, "视频不存在") : LocalServer.ok().put("items", video(v));
        }));

        // Scores and study time
        s.on(ActionConfigs.EXAMINATION_SCORE_URL, auth(s, (c, u) ->
                LocalServer.ok().put("items", new JSONArray(u.scores))));
        s.on(ActionConfigs.CLEAR_SCORE_URL, auth(s, (c, u) -> {
            u.scores.clear();
            return LocalServer.ok().put("message", "清除成功");
        }));
        for (String url : TIME_URLS) {
            s.on(url, auth(s, (c, u) -> {
                u.seconds.merge(c.path, 10, Integer::sum);
                return LocalServer.ok();
            }));
        }

        PracticalRoutes.register(s);
    }

    /** A route for a logged-in user: a stale token or none answers 10000. */
    static LocalServer.Route auth(LocalServer s, UserRoute r) {
        return c -> {
            LocalServer.Account a = c.user();
            if (a == null) return LocalServer.fail(10000, c.stale() ? KICKED : "请先登录");
            return r.handle(c, study(s, a));
        };
    }

    /** The user's study state; the banks opened come from the seeded account's "opened" banks. */
    public static Study study(LocalServer s, LocalServer.Account a) throws Exception {
        Study u = (Study) a.state.get("study");
        if (u == null) {
            u = new Study();
            for (Iterator<String> ids = AppRoutes.opened(s.data, a.phone).keys(); ids.hasNext(); ) {
                u.opened.add(ids.next());
            }
            a.state.put("study", u);
        }
        return u;
    }

    static JSONObject notOpened() throws Exception {
        return LocalServer.fail(403, "请联系学校老师开通该课程");
    }

    /** Grades a theory paper: the questions last served for this bank plus any other answered ones. */
    private static JSONObject submit(LocalServer s, LocalServer.Call c, Study u, List<JSONObject> questions)
            throws Exception {
        String catid = c.param("catid"), method = c.param("method");
        Map<String, List<Integer>> answers = new HashMap<>();
        try {
            JSONArray given = new JSONArray(c.param("answer"));
            for (int i = 0; i < given.length(); i++) {
                JSONObject o = given.getJSONObject(i);
                for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                    String id = k.next();
                    answers.put(id, ints(o.getJSONArray(id)));
                }
            }
        } catch (Exception e) {
            return LocalServer.fail(400, "答案格式错误");
        }
        List<JSONObject> paper = new ArrayList<>();
        if (u.theory != null && u.theory.catid.equals(catid)) paper.addAll(u.theory.questions);
        for (String id : answers.keySet()) {
            JSONObject q = find(questions, "id", id);
            if (q != null && !paper.contains(q)) paper.add(q);
        }
        Paper done = new Paper(catid, ordered(paper));
        done.answers.putAll(answers);
        u.theoryDone = done;

        int[][] counts = new int[3][6];
        int effte = 0, total = 0;
        for (JSONObject q : done.questions) {
            int g = group(q), points = POINTS[g];
            List<Integer> a = answers.get(q.optString("id"));
            int slot = a == null || a.isEmpty() ? 4 : right(q, a) ? 0 : 2;
            counts[g][slot]++;
            counts[g][slot + 1] += points;
            total += points;
            if (slot == 0) effte += points;
            if (slot == 2 && !"cuoti".equals(method)) wrongSet(u.wrong, catid).add(q.optString("id"));
        }
        JSONObject items = new JSONObject();
        for (int g = 0; g < 3; g++) {
            int[] n = counts[g];
            items.put(GROUPS[g], new JSONObject().put("num", n[0]).put("score", n[1]).put("w_num", n[2])
                    .put("w_score", n[3]).put("n_num", n[4]).put("n_score", n[5]));
        }
        int attempt = u.attempts.merge(catid + "/" + method, 1, Integer::sum);
        if ("exam".equals(method) || "simulation".equals(method)) {
            record(s, u, catid, effte, "exam".equals(method) ? "理论模拟考试" : "历年真题");
        }
        return LocalServer.ok().put("effte", effte).put("total", total)
                .put("number", new JSONObject().put("total", attempt)).put("items", items);
    }

    /** The questions of a graded paper: all, or only the wrong and unanswered ones. */
    static List<JSONObject> look(Paper p, boolean wrongOnly) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; p != null && i < p.questions.size(); i++) {
            JSONObject q = p.questions.get(i);
            List<Integer> a = p.answers.get(q.optString("id"));
            if (!wrongOnly || a == null || !right(q, a)) out.add(q);
        }
        return out;
    }

    /** Appends an exam record to the user's score list, newest first. */
    public static void record(LocalServer s, Study u, String catid, int score, String name) throws Exception {
        JSONObject bank = find(list(s.data.getJSONArray("banks")), "id", catid);
        String title = bank == null ? catid : bank.optString("short_title", catid);
        u.scores.add(0, new JSONObject().put("score", String.valueOf(score)).put("short_title", title)
                .put("name", name).put("test_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(new Date())));
    }

    /** Remembers the paper served and answers it grouped by type. */
    private static JSONObject serve(Study u, String catid, List<JSONObject> questions) throws Exception {
        u.theory = new Paper(catid, ordered(questions));
        JSONObject items = new JSONObject();
        for (String g : GROUPS) items.put(g, new JSONArray());
        for (JSONObject q : u.theory.questions) items.getJSONArray(GROUPS[group(q)]).put(q);
        return LocalServer.ok().put("items", items);
    }

    private static List<JSONObject> ordered(List<JSONObject> questions) {
        List<JSONObject> out = new ArrayList<>();
        for (int g = 0; g < 3; g++) {
            for (JSONObject q : questions) if (q != null && group(q) == g) out.add(q);
        }
        return out;
    }

    /** 0 judgment, 1 single, 2 multiple choice (typeid 1, 2, 3). */
    private static int group(JSONObject q) {
        return Math.max(0, Math.min(2, q.optInt("typeid", 1) - 1));
    }

    static boolean right(JSONObject q, List<Integer> given) {
        Set<Integer> correct = new HashSet<>();
        for (String part : q.optString("answer").split(",")) {
            if (!part.trim().isEmpty()) correct.add(Integer.parseInt(part.trim()));
        }
        return new HashSet<>(given).equals(correct);
    }

    static Set<String> wrongSet(Map<String, Set<String>> sets, String catid) {
        return sets.computeIfAbsent(catid, k -> new LinkedHashSet<>());
    }

    /** The wrong set of the bank last served, or every set when nothing was served. */
    static List<Set<String>> sets(Map<String, Set<String>> sets, Paper last) {
        List<Set<String>> out = new ArrayList<>();
        if (last == null) out.addAll(sets.values());
        else out.add(wrongSet(sets, last.catid));
        return out;
    }

    /** A copy of a chapter tree with catid set on every node below the sections. */
    private static JSONArray tree(JSONArray tree, String catid) throws Exception {
        JSONArray out = new JSONArray(tree.toString());
        for (int i = 0; i < out.length(); i++) setCatid(out.getJSONObject(i).optJSONArray("children"), catid);
        return out;
    }

    private static void setCatid(JSONArray nodes, String catid) throws Exception {
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject n = nodes.getJSONObject(i).put("catid", catid);
            setCatid(n.optJSONArray("children"), catid);
        }
    }

    /** The first node of a tree (any depth) whose key equals value. */
    private static JSONObject node(JSONArray nodes, String key, String value) throws Exception {
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject n = nodes.getJSONObject(i);
            if (value.equals(n.optString(key))) return n;
            JSONObject found = node(n.optJSONArray("children"), key, value);
            if (found != null) return found;
        }
        return null;
    }

    private static JSONObject caseName(JSONObject cases, JSONObject k) throws Exception {
        for (JSONObject section : list(cases.getJSONArray("tree"))) {
            if (!section.optString("sectionid").equals(k.optString("sectionid"))) continue;
            JSONObject n = find(list(section.getJSONArray("children")), "chapterid", k.optString("chapterid"));
            if (n != null) return new JSONObject().put("chapter", n.optString("chapter"));
        }
        return new JSONObject().put("chapter", "");
    }

    private static JSONObject video(JSONObject v) throws Exception {
        return new JSONObject().put("id", v.optString("id")).put("title", v.optString("title"))
                .put("resource_mo", media(v.optString("file"))).put("chapterid", v.optString("chapterid"))
                .put("sectionid", v.optString("sectionid"));
    }

    static String media(String file) {
        return ActionConfigs.BASE_URL + "media/" + file;
    }

    static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) if (value.equals(o.optString(key))) return o;
        return null;
    }

    static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    static List<String> strings(JSONArray array) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.optString(i));
        return out;
    }

    private static List<Integer> ints(JSONArray array) throws Exception {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getInt(i));
        return out;
    }
}
