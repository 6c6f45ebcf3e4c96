/*
 * Part of the local stand-in for the app's backend (see LocalServer): the practical part of study —
 * chapters and brands, question lists, per-question answers, grading by chapter, the practical wrong
 * questions, and the operation answer pages. Seeded from "study_practical"; state in StudyRoutes.Study.
 */
package server;

import com.cyleno.xkb_school_ab29.configs.ActionConfigs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PracticalRoutes {
    private static final Pattern ANSWER = Pattern.compile("(.+)\\[(\\d+)\\]");

    private PracticalRoutes() {
    }

    static void register(LocalServer s) throws Exception {
        JSONObject practical = s.data.getJSONObject("study_practical");
        List<JSONObject> chapters = StudyRoutes.list(practical.getJSONArray("chapters"));
        List<JSONObject> questions = StudyRoutes.list(practical.getJSONArray("questions"));

        s.on(ActionConfigs.GET_PRACTICAL_OPERATION_URL, StudyRoutes.auth(s, (c, u) -> {
            JSONArray groups = new JSONArray();
            for (JSONObject ch : chapters) groups.put(new JSONObject(ch.toString()).put("catid", c.param("catid")));
            return LocalServer.ok().put("items", new JSONObject().put("chapters", groups)
                    .put("brands", practical.getJSONArray("brands")));
        }));
        s.on(ActionConfigs.PRACTICAL_PRACTICE_URL, StudyRoutes.auth(s, (c, u) -> {
            String catid = c.param("catid"), section = c.param("sectionid"), brand = brand(c);
            if (!u.opened.contains(catid)) return StudyRoutes.notOpened();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject q : questions) {
                if (q.optString("sectionid").equals(section)
                        && (brand == null || !q.has("brand_id") || brand.equals(q.optString("brand_id")))) out.add(q);
            }
            return serve(u, catid, out);
        }));
        s.on(ActionConfigs.PRACTICAL_EXAM_URL, StudyRoutes.auth(s, (c, u) -> {
            String catid = c.param("catid"), brand = brand(c);
            if (!u.opened.contains(catid)) return StudyRoutes.notOpened();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject q : questions) {
                if (!q.has("brand_id") || q.optString("brand_id").equals(brand)) out.add(q);
            }
            return serve(u, catid, out);
        }));
        s.on(ActionConfigs.PRACTICAL_ERROR_PRACTICE_URL, StudyRoutes.auth(s, (c, u) -> {
            String catid = c.param("catid");
            if (!u.opened.contains(catid)) return StudyRoutes.notOpened();
            List<JSONObject> out = new ArrayList<>();
            for (String id : StudyRoutes.wrongSet(u.practicalWrong, catid)) {
                JSONObject q = StudyRoutes.find(questions, "id", id);
                if (q != null) out.add(q);
            }
            return serve(u, catid, out);
        }));
        s.on(ActionConfigs.PRACTICAL_SUBMIT_ANSWER_URL, StudyRoutes.auth(s, (c, u) -> {
            Map<String, List<Integer>> given = new TreeMap<>();
            for (String name : c.names()) {
                Matcher m = ANSWER.matcher(name);
                if (m.matches()) given.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(Integer.valueOf(c.param(name)));
            }
            if (u.practical != null) u.practical.answers.putAll(given);
            return LocalServer.ok().put("status", "success");
        }));
        s.on(ActionConfigs.PRACTICAL_SUBMIT_RESULT_URL, StudyRoutes.auth(s, (c, u) -> {
            String catid = c.param("catid"), section = c.param("sectionid");
            StudyRoutes.Paper p = u.practical != null ? u.practical : new StudyRoutes.Paper(catid, new ArrayList<>());
            u.practicalDone = p;
            int effte = 0, total = 0;
            JSONObject byChapter = new JSONObject();
            for (JSONObject ch : chapters) {
                int right = 0, score = 0;
                boolean any = false;
                for (JSONObject q : p.questions) {
                    if (!q.optString("sectionid").equals(ch.optString("sectionid"))) continue;
                    any = true;
                    int points = q.optInt("typeid") == 2 ? 2 : 1;
                    List<Integer> a = p.answers.get(q.optString("id"));
                    total += points;
                    if (a != null && !a.isEmpty() && StudyRoutes.right(q, a)) {
                        right++;
                        score += points;
                    } else if (a != null && !a.isEmpty() && !section.isEmpty()) {
                        StudyRoutes.wrongSet(u.practicalWrong, p.catid).add(q.optString("id"));
                    }
                }
                if (!any) continue;
                effte += score;
                byChapter.put(String.valueOf(byChapter.length() + 1), new JSONObject()
                        .put("name", ch.optString("section")).put("right", right).put("effte", score));
            }
            int num = u.attempts.merge("practical/" + catid + "/" + section, 1, Integer::sum);
            if ("5".equals(section)) StudyRoutes.record(s, u, catid, effte, "实操模拟考试");
            return LocalServer.ok().put("status", "success").put("num", num).put("total", total)
                    .put("effte", effte).put("chapters", byChapter);
        }));
        s.on(ActionConfigs.PRACTICAL_DELETE_ERROR_URL, StudyRoutes.auth(s, (c, u) -> {
            for (Set<String> set : StudyRoutes.sets(u.practicalWrong, u.practical)) {
                set.removeAll(c.array("remove"));
            }
            return LocalServer.ok();
        }));
        s.on(ActionConfigs.CLEAR_PRACTICAL_WRONG_URL, StudyRoutes.auth(s, (c, u) -> {
            StudyRoutes.wrongSet(u.practicalWrong, c.param("catid")).clear();
            return LocalServer.ok().put("message", "清除成功");
        }));
        s.on(ActionConfigs.ANSWER_PRACTICAL_LOOK_ALL_URL, StudyRoutes.auth(s, (c, u) ->
                items(StudyRoutes.look(u.practicalDone, false))));
        s.on(ActionConfigs.ANSWER_PRACTICAL_LOOK_WRONG_URL, StudyRoutes.auth(s, (c, u) ->
                items(StudyRoutes.look(u.practicalDone, true))));

        // Opened by the app's web view, which sends no token.
        s.onPrefix(ActionConfigs.PRACTICAL_OPERATE_URL, c -> {
            JSONObject q = StudyRoutes.find(questions, "id", c.rest);
            String body = q == null ? "<p>未找到该题</p>" : "<h3>" + q.optString("title") + "</h3><p>正确答案："
                    + q.optString("tip") + "</p>" + q.optString("operate", q.optString("resolve"));
            return "<html><head><meta charset=\"utf-8\"><title>操作答案</title></head><body>" + body + "</body></html>";
        });
    }

    /** For tests and runs: a user's practical wrong question ids of a bank (the live set). */
    public static Set<String> wrong(LocalServer s, String phone, String catid) {
        return StudyRoutes.wrongSet(study(s, phone).practicalWrong, catid);
    }

    /** For tests and runs: the answers the server holds for a user's current practical paper. */
    public static Map<String, List<Integer>> answers(LocalServer s, String phone) {
        StudyRoutes.Paper p = study(s, phone).practical;
        return p == null ? new TreeMap<>() : p.answers;
    }

    /** For tests and runs: a user's exam records, newest first. */
    public static List<JSONObject> scores(LocalServer s, String phone) {
        return study(s, phone).scores;
    }

    /** For tests and runs: the study seconds a user's uploads to one address (path) have counted. */
    public static int studySeconds(LocalServer s, String phone, String path) {
        return study(s, phone).seconds.getOrDefault(path, 0);
    }

    private static StudyRoutes.Study study(LocalServer s, String phone) {
        try {
            return StudyRoutes.study(s, s.accounts.get(phone));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The brand asked for, or null when the client sent none ("null", "0" or nothing). */
    private static String brand(LocalServer.Call c) {
        String b = c.param("brand_id");
        return b.isEmpty() || "null".equals(b) || "0".equals(b) ? null : b;
    }

    /** Starts a new practical paper (answers accumulate on it) and lists its questions. */
    private static JSONObject serve(StudyRoutes.Study u, String catid, List<JSONObject> questions) throws Exception {
        u.practical = new StudyRoutes.Paper(catid, questions);
        return items(questions);
    }

    /** The questions as the client reads them: tmplate is the answer page, resolve the clip of a brand item. */
    private static JSONObject items(List<JSONObject> questions) throws Exception {
        JSONArray items = new JSONArray();
        for (JSONObject q : questions) {
            JSONObject o = new JSONObject(q.toString()).put("tmplate", ActionConfigs.PRACTICAL_OPERATE_URL + q.optString("id"));
            if (q.has("clip")) o.put("resolve", StudyRoutes.media(q.optString("clip")));
            o.remove("clip");
            o.remove("operate");
            items.put(o);
        }
        return LocalServer.ok().put("items", items);
    }
}
