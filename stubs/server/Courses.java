// Stand-in for the app's backend server (see Server): the endpoints of the courses, practice tasks and honour boards of the home tab.
// Collections (seed-courses.json; "courses", "members" come from seed.json, "goods" from seed-screens.json and
// seed-mall.json, "growth_levels" from seed-accounts.json) and the endpoints that read (r) and write (w) them:
//   love_enterprises   Course/loveenterprise          fine_students   Course/excellentStudy
//   village_stores     Article/getvillagelistData (goods_salenum: the sum over the store's "goods"; is_fan: the
//                      viewer's store item in "favorites", seed-mall.json's)
//   courses, course_details   Course/coursedetails; _min_points: the points (a member's active_value) that
//                      article/applystuCourse asks for; signnum: article/applystuCourse (w)
//   course_blocks      Course/courseBlock, Course/courseEmphasis (a block's video and key points)
//   course_signups     article/applystuCourse (w); isapply of courseBlock and courseEmphasis, Course/mycourse type 2
//   video_watches      Article/aftervideo (w); quiz_passes article/answerproblems (w); both give courseAnswer's isapply
//   block_questions    Course/courseAnswer, article/answerproblems (_right: the id of the right option)
//   tutors             Course/relevanttutors (_courses: the course ids a tutor teaches)
//   practice_tasks     newinterface/taskList, newinterface/taskDetail
//   practice_signups   newinterface/personSign (w), team/createTeam, JoinTheTeam (w), outTheTeam (w); taskDetail's
//                      status, Course/mycourse type 3
//   practice_teams     team/teamlist, createTeam (w), JoinTheTeam (w _members), outTheTeam (w _members; an empty team
//                      goes): {team_id, task_id, member_id (who made it), _members [member ids]}; a team task's
//                      _team_size is the places of a team
//   score_logs         article/answerproblems (w, with the member's active_value); Growth/growList, Growth/growDetail
//                      (a member's score in a course is the sum of their logs of it)
//   growth_packages    Growth/growDetail (the welfare of each level, by rank)
//   task_reports       Stucon/logDetail (r, by id): the practice reports (Article/uploadReport (w),
//                      Article/mypracReportlist) and the student's task reports (FarmerStudent's Stucon/addLog,
//                      logList, logEdit) in one collection. An item: {id (int), task_id (int: a practice_tasks id for
//                      uploadReport, a student_tasks id for addLog), member_id (int, uploadReport's writer) or info_id
//                      (int, addLog's student_id), title, content, image [picture URLs], video_url, addtime
//                      ("yyyy-MM-dd HH:mm")}
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static server.Server.now;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;
import static server.Server.sortByNumber;

final class Courses {

    private Courses() {
    }

    static void register(final Server s) {
        s.seed("seed-courses.json");

        // ---- honour boards and recommendations of the home tab ----

        // POST; LoveEnterpriseEntity: data [{adv_title, desc, img}].
        s.route("Course/loveenterprise", r -> ok(outAll(s.objects("love_enterprises")), "成功"));

        // POST; FineStudentsListBean: data [{contact, stu_image}].
        s.route("Course/excellentStudy", r -> ok(outAll(s.objects("fine_students")), "成功"));

        // GET or POST page, limit, member_id (the viewer, may be empty); HomeYuan: data [{store_id, store_avatar,
        // village, area_info, goods_salenum, is_fan}], most goods sold first.
        s.route("Article/getvillagelistData", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject v : s.objects("village_stores")) {
                JsonObject o = out(v);
                int sold = 0;
                for (JsonObject g : s.where("goods", "store_id", v.get("store_id").getAsString())) {
                    sold += g.has("goods_salenum") ? g.get("goods_salenum").getAsInt() : 0;
                }
                o.addProperty("goods_salenum", String.valueOf(sold));
                o.addProperty("is_fan", isFan(s, r.get("member_id"), v.get("store_id").getAsString()) ? 1 : 0);
                items.add(o);
            }
            sortByNumber(items, "goods_salenum", true);
            return ok(page(items, r, 10), "成功");
        });

        // ---- courses ----

        // POST id; CourseRecommendDetailEntity: data {title, coverimg, honor, advantage}.
        s.route("Course/coursedetails", r -> {
            JsonObject course = s.find("courses", "id", r.get("id"));
            JsonObject details = s.find("course_details", "id", r.get("id"));
            if (course == null || details == null) {
                return refuse("课程不存在或已下架");
            }
            JsonObject data = out(course);
            data.addProperty("advantage", details.get("advantage").getAsString());
            return ok(data, "成功");
        });

        // POST id (course), member_id, page, limit; CourseBlockEntity: data {course [{id, title, video, videoicon}],
        // isapply (1: the member has signed up for the course)}.
        s.route("Course/courseBlock", r -> {
            if (s.find("courses", "id", r.get("id")) == null) {
                return refuse("课程不存在或已下架");
            }
            List<JsonObject> blocks = new ArrayList<>();
            for (JsonObject b : s.where("course_blocks", "course_id", r.get("id"))) {
                JsonObject o = new JsonObject();
                for (String key : new String[] {"id", "title", "video", "videoicon"}) {
                    o.add(key, b.get(key));
                }
                blocks.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("course", Server.GSON.toJsonTree(page(blocks, r, 10)));
            data.addProperty("isapply", signedUp(s, r.get("member_id"), r.get("id")) ? 1 : 0);
            return ok(data, "成功");
        });

        // GET objid (course), member_id, apply_objtype (2: a course); SignUpBean: data {success "1"}. The member's
        // points (active_value) must reach the course's _min_points. courseBlock then answers isapply 1.
        s.route("article/applystuCourse", r -> {
            JsonObject member = s.member(r.get("member_id"));
            if (member == null) {
                return refuse("请先登录");
            }
            JsonObject course = s.find("courses", "id", r.get("objid"));
            JsonObject details = s.find("course_details", "id", r.get("objid"));
            if (course == null || details == null) {
                return refuse("课程不存在或已下架");
            }
            if (signedUp(s, r.get("member_id"), r.get("objid"))) {
                return refuse("您已报名该课程");
            }
            if (points(member) < details.get("_min_points").getAsInt()) {
                return refuse("您当前的积分级别不足，不能报名该课程");
            }
            JsonObject signup = new JsonObject();
            signup.addProperty("member_id", member.get("member_id").getAsInt());
            signup.addProperty("course_id", course.get("id").getAsInt());
            signup.addProperty("createtime", now());
            s.list("course_signups").add(signup);
            course.addProperty("signnum", course.get("signnum").getAsInt() + 1);
            return ok(success("1"), "报名成功");
        });

        // POST id (block), member_id; CoursePointEntity: data {emphasis {id, emphasis}, isapply}.
        s.route("Course/courseEmphasis", r -> {
            JsonObject block = s.find("course_blocks", "id", r.get("id"));
            if (block == null) {
                return refuse("课程板块不存在");
            }
            JsonObject emphasis = new JsonObject();
            emphasis.addProperty("id", block.get("id").getAsInt());
            emphasis.addProperty("emphasis", block.get("emphasis").getAsString());
            JsonObject data = new JsonObject();
            data.add("emphasis", emphasis);
            data.addProperty("isapply", signedUp(s, r.get("member_id"), block.get("course_id").getAsString()) ? 1 : 0);
            return ok(data, "成功");
        });

        // POST member_id, id (block), courseid; SignUpBean: data {success "1"}: the member has watched the block's
        // video, so its quiz opens (courseAnswer isapply 1).
        s.route("Article/aftervideo", r -> {
            if (s.member(r.get("member_id")) == null) {
                return refuse("请先登录");
            }
            JsonObject block = s.find("course_blocks", "id", r.get("id"));
            if (block == null) {
                return refuse("课程板块不存在");
            }
            if (!signedUp(s, r.get("member_id"), block.get("course_id").getAsString())) {
                return refuse("请先报名课程");
            }
            if (record(s, "video_watches", "block_id", r.get("member_id"), r.get("id")) == null) {
                JsonObject watch = new JsonObject();
                watch.addProperty("member_id", r.getInt("member_id", 0));
                watch.addProperty("block_id", block.get("id").getAsInt());
                watch.addProperty("createtime", now());
                s.list("video_watches").add(watch);
            }
            return ok(success("1"), "成功");
        });

        // GET id (block), member_id, courseid; CourseQuestionEntity: data {isapply (0: video not watched yet, 1: may
        // answer, 2: passed already), problems [{title, score, que_state 0, answer [{id, content, ans_state 0}]}]}.
        s.route("Course/courseAnswer", r -> {
            JsonObject block = s.find("course_blocks", "id", r.get("id"));
            if (block == null) {
                return refuse("课程板块不存在");
            }
            JsonArray problems = new JsonArray();
            for (JsonObject q : questions(s, r.get("id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("title", q.get("title").getAsString());
                o.addProperty("score", q.get("score").getAsString());
                o.addProperty("que_state", 0);
                JsonArray answers = new JsonArray();
                for (JsonElement a : q.getAsJsonArray("answer")) {
                    JsonObject option = a.getAsJsonObject().deepCopy();
                    option.addProperty("ans_state", 0);
                    answers.add(option);
                }
                o.add("answer", answers);
                problems.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("isapply", quizState(s, r.get("member_id"), r.get("id")));
            data.add("problems", problems);
            return ok(data, "成功");
        });

        // GET id (block), answer (the chosen option ids in question order, joined by ","), member_id, courseid;
        // AnswerBean: data {success, ispoints}: 1 passed (60% of the score or more; ispoints: the score, added to the
        // member's points and score log), 2 too low (may answer again), 3 passed already, 5 video not watched.
        s.route("article/answerproblems", r -> {
            JsonObject member = s.member(r.get("member_id"));
            if (member == null) {
                return refuse("请先登录");
            }
            JsonObject block = s.find("course_blocks", "id", r.get("id"));
            if (block == null) {
                return refuse("课程板块不存在");
            }
            int state = quizState(s, r.get("member_id"), r.get("id"));
            if (state != 1) {
                return ok(answer(state == 2 ? "3" : "5", "0"), "成功");
            }
            List<JsonObject> questions = questions(s, r.get("id"));
            String[] chosen = r.get("answer").split(",");
            if (questions.isEmpty() || chosen.length != questions.size()) {
                return refuse("请答完所有题目");
            }
            int total = 0;
            int score = 0;
            for (int i = 0; i < questions.size(); i++) {
                int value = questions.get(i).get("score").getAsInt();
                total += value;
                if (questions.get(i).get("_right").getAsString().equals(chosen[i].trim())) {
                    score += value;
                }
            }
            if (score * 10 < total * 6) {
                return ok(answer("2", "0"), "成功");
            }
            JsonObject pass = new JsonObject();
            pass.addProperty("member_id", member.get("member_id").getAsInt());
            pass.addProperty("block_id", block.get("id").getAsInt());
            pass.addProperty("score", score);
            s.list("quiz_passes").add(pass);
            JsonObject log = new JsonObject();
            log.addProperty("id", s.nextId("score_logs", "id"));
            log.addProperty("member_id", member.get("member_id").getAsInt());
            log.addProperty("course_id", block.get("course_id").getAsInt());
            log.addProperty("title", "完成《" + block.get("title").getAsString() + "》答题");
            log.addProperty("score", String.valueOf(score));
            log.addProperty("create_time", now());
            s.list("score_logs").add(log);
            member.addProperty("active_value", points(member) + score);
            return ok(answer("1", String.valueOf(score)), "成功");
        });

        // POST course_id, page, limit; CourseTutorsEntity: data [{img, name, review, traincount, stucount, pratime}].
        s.route("Course/relevanttutors", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : s.objects("tutors")) {
                if (Server.contains(Server.ids(t, "_courses"), r.get("course_id"))) {
                    items.add(out(t));
                }
            }
            return ok(page(items, r, 10), "成功");
        });

        // POST type (2 the member's courses, 3 their practice tasks), member_id, page, limit; newest sign-up first.
        // OneCourseEntity: data [{id, title}]; OnePracticeEntity: data [{id, title, images, pattern}].
        s.route("Course/mycourse", r -> {
            if (s.member(r.get("member_id")) == null) {
                return refuse("请先登录");
            }
            boolean practices = "3".equals(r.get("type"));
            List<JsonObject> signups = s.where(practices ? "practice_signups" : "course_signups", "member_id", r.get("member_id"));
            List<JsonObject> items = new ArrayList<>();
            for (int i = signups.size() - 1; i >= 0; i--) {
                JsonObject o = new JsonObject();
                if (practices) {
                    JsonObject task = s.find("practice_tasks", "id", signups.get(i).get("task_id").getAsString());
                    for (String key : new String[] {"id", "title", "images", "pattern"}) {
                        o.add(key, task.get(key));
                    }
                } else {
                    JsonObject course = s.find("courses", "id", signups.get(i).get("course_id").getAsString());
                    o.add("id", course.get("id"));
                    o.add("title", course.get("title"));
                }
                items.add(o);
            }
            return ok(page(items, r, 10), "成功");
        });

        // ---- practice tasks ----

        // POST course_id, member_id, page, limit; PracticeTaskListEntity: data {list [{id, title, images, integral,
        // pattern (1 personal, 2 team)}]}.
        s.route("newinterface/taskList", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : s.where("practice_tasks", "course_id", r.get("course_id"))) {
                JsonObject o = new JsonObject();
                for (String key : new String[] {"id", "title", "images", "integral", "pattern"}) {
                    o.add(key, t.get(key));
                }
                items.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", Server.GSON.toJsonTree(page(items, r, 10)));
            return ok(data, "成功");
        });

        // POST id, member_id; PracticeTaskDetail2: data {the task, course_title, status (1: the member signed up)}.
        s.route("newinterface/taskDetail", r -> {
            JsonObject task = s.find("practice_tasks", "id", r.get("id"));
            if (task == null) {
                return refuse("任务不存在或已下架");
            }
            JsonObject data = out(task);
            JsonObject course = s.find("courses", "id", task.get("course_id").getAsString());
            data.addProperty("course_title", course == null ? "" : course.get("title").getAsString());
            data.addProperty("status", record(s, "practice_signups", "task_id", r.get("member_id"), r.get("id")) != null ? 1 : 0);
            return ok(data, "成功");
        });

        // GET id (a personal task), member_id (a student); PracticePersonSignup: data {issuccess 1}. Refused after the
        // sign-up dates, when all places (larget_num) are taken, or twice. taskDetail then answers status 1.
        s.route("newinterface/personSign", r -> {
            JsonObject member = s.member(r.get("member_id"));
            if (member == null) {
                return refuse("请先登录");
            }
            JsonObject task = s.find("practice_tasks", "id", r.get("id"));
            if (task == null) {
                return refuse("任务不存在或已下架");
            }
            if (member.get("type").getAsInt() != 4) {
                return refuse("该任务只对学生开放");
            }
            if (task.get("pattern").getAsInt() != 1) {
                return refuse("团队任务请创建或加入团队报名");
            }
            if (record(s, "practice_signups", "task_id", r.get("member_id"), r.get("id")) != null) {
                return refuse("您已报名该任务");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (today.compareTo(task.get("sinupstart").getAsString()) < 0 || today.compareTo(task.get("sinupend").getAsString()) > 0) {
                return refuse("不在报名时间内");
            }
            if (s.where("practice_signups", "task_id", r.get("id")).size() >= task.get("larget_num").getAsInt()) {
                return refuse("名额已满");
            }
            JsonObject signup = new JsonObject();
            signup.addProperty("member_id", member.get("member_id").getAsInt());
            signup.addProperty("task_id", task.get("id").getAsInt());
            signup.addProperty("createtime", now());
            s.list("practice_signups").add(signup);
            JsonObject data = new JsonObject();
            data.addProperty("issuccess", 1);
            return ok(data, "报名成功");
        });

        // ---- practice teams (a team task: pattern 2) ----

        // POST task_id, member_id; PracticeTeamEntity: data {is_in_team (1: the member is in a team of the task),
        // team_count, team_list [{team_id, differ (places left), member_list [{member_avatar, member_nickname}]}]}:
        // the member's team only, or all teams of the task.
        s.route("team/teamlist", r -> {
            if (s.find("practice_tasks", "id", r.get("task_id")) == null) {
                return refuse("任务不存在或已下架");
            }
            List<JsonObject> teams = s.where("practice_teams", "task_id", r.get("task_id"));
            JsonObject mine = team(s, r.get("task_id"), r.get("member_id"));
            JsonArray list = new JsonArray();
            for (JsonObject t : mine != null ? Collections.singletonList(mine) : teams) {
                JsonObject o = new JsonObject();
                o.addProperty("team_id", t.get("team_id").getAsInt());
                o.addProperty("differ", teamSize(s, t) - Server.ids(t, "_members").size());
                JsonArray members = new JsonArray();
                for (JsonElement id : Server.ids(t, "_members")) {
                    JsonObject m = s.member(id.getAsString());
                    JsonObject one = new JsonObject();
                    one.add("member_avatar", m.get("member_avatar"));
                    one.add("member_nickname", m.get("member_nickname"));
                    members.add(one);
                }
                o.add("member_list", members);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_in_team", mine != null ? 1 : 0);
            data.addProperty("team_count", teams.size());
            data.add("team_list", list);
            return ok(data, "成功");
        });

        // POST task_id, member_id (a student); CreateTeamEntity (msg). The member makes a team and is its first
        // member (signed up for the task); refused when in a team already, after the sign-up dates, or when the
        // task's places (larget_num) are taken.
        s.route("team/createTeam", r -> {
            String refusal = teamRefusal(s, r.get("task_id"), r.get("member_id"));
            if (refusal != null) {
                return refuse(refusal);
            }
            JsonObject t = new JsonObject();
            t.addProperty("team_id", s.nextId("practice_teams", "team_id"));
            t.addProperty("task_id", r.getInt("task_id", 0));
            t.addProperty("member_id", r.getInt("member_id", 0));
            t.addProperty("createtime", now());
            t.add("_members", new JsonArray());
            s.list("practice_teams").add(t);
            joinTeam(s, t, r.get("member_id"));
            return ok(null, "创建成功");
        });

        // POST task_id, member_id (a student), team_id; JoinTeamEntity (msg). Refused as createTeam, or when the
        // team is full.
        s.route("team/JoinTheTeam", r -> {
            String refusal = teamRefusal(s, r.get("task_id"), r.get("member_id"));
            if (refusal != null) {
                return refuse(refusal);
            }
            JsonObject t = s.find("practice_teams", "team_id", r.get("team_id"));
            if (t == null || !t.get("task_id").getAsString().equals(r.get("task_id"))) {
                return refuse("战队不存在");
            }
            if (Server.ids(t, "_members").size() >= teamSize(s, t)) {
                return refuse("战队人数已满");
            }
            joinTeam(s, t, r.get("member_id"));
            return ok(null, "加入成功");
        });

        // POST task_id, member_id, team_id; CreateTeamEntity (msg). The member leaves the team (and the task's
        // sign-up); a team left empty goes.
        s.route("team/outTheTeam", r -> {
            JsonObject t = s.find("practice_teams", "team_id", r.get("team_id"));
            if (t == null || !Server.contains(Server.ids(t, "_members"), r.get("member_id"))) {
                return refuse("您不在该战队中");
            }
            Server.toggle(Server.ids(t, "_members"), r.get("member_id"), false);
            if (Server.ids(t, "_members").size() == 0) {
                s.list("practice_teams").remove(t);
            }
            s.list("practice_signups").remove(record(s, "practice_signups", "task_id", r.get("member_id"), t.get("task_id").getAsString()));
            return ok(null, "退出成功");
        });

        // ---- practice reports ----

        // GET id (the report); BaoGaoDetailModel: data {id, title, content, image [URLs], video_url, addtime}. Read by
        // PracticeReportDetailActivity and the student's SbaoGaoDetailActivity.
        s.route("Stucon/logDetail", r -> {
            JsonObject report = s.find("task_reports", "id", r.get("id"));
            if (report == null) {
                return refuse("报告不存在或已删除");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[] {"id", "title", "content", "image", "video_url", "addtime"}) {
                data.add(key, report.has(key) ? report.get(key).deepCopy() : null);
            }
            return ok(data, "成功");
        });

        // POST member_id, task_id, title, content, images (picture URLs joined by ","), video_url; answers code 200, or
        // 400 with the reason in data. Only a member signed up for the task (in its team) may write one.
        s.route("Article/uploadReport", r -> {
            if (s.member(r.get("member_id")) == null) {
                return Server.fail("请先登录");
            }
            if (s.find("practice_tasks", "id", r.get("task_id")) == null) {
                return Server.fail("任务不存在或已下架");
            }
            if (record(s, "practice_signups", "task_id", r.get("member_id"), r.get("task_id")) == null) {
                return Server.fail("请先报名该任务");
            }
            if (r.get("title").isEmpty() || r.get("content").isEmpty()) {
                return Server.fail("请填写报告标题和内容");
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", s.nextId("task_reports", "id"));
            report.addProperty("task_id", r.getInt("task_id", 0));
            report.addProperty("member_id", r.getInt("member_id", 0));
            report.addProperty("title", r.get("title"));
            report.addProperty("content", r.get("content"));
            JsonArray image = new JsonArray();
            for (String url : r.get("images").split(",")) {
                if (!url.trim().isEmpty()) {
                    image.add(url.trim());
                }
            }
            report.add("image", image);
            report.addProperty("video_url", r.get("video_url"));
            report.addProperty("addtime", now());
            s.list("task_reports").add(report);
            return ok("上传成功", "上传成功");
        });

        // POST member_id, task_id, page, limit; PracticeReportListEntity: data [{id, addtime}], newest first: the
        // member's reports of the task, and on a team task those of the member's team.
        s.route("Article/mypracReportlist", r -> {
            JsonObject t = team(s, r.get("task_id"), r.get("member_id"));
            JsonArray writers = t != null ? Server.ids(t, "_members") : new JsonArray();
            if (t == null) {
                writers.add(r.get("member_id"));
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject report : s.where("task_reports", "task_id", r.get("task_id"))) {
                if (report.has("member_id") && Server.contains(writers, report.get("member_id").getAsString())) {
                    JsonObject o = new JsonObject();
                    o.add("id", report.get("id"));
                    o.add("addtime", report.get("addtime"));
                    items.add(o);
                }
            }
            sortByNumber(items, "id", true);
            return ok(page(items, r, 10), "成功");
        });

        // ---- growth ----

        // POST uid; CourseGrowthIndexEntity: the member's level by their points (active_value) among all members, as
        // Growth/personalDetail answers it.
        s.route("Growth/getGrowIndex", r -> {
            JsonObject member = s.member(r.get("uid"));
            if (member == null) {
                return refuse("请先登录");
            }
            List<Integer> all = new ArrayList<>();
            for (JsonObject m : s.objects("members")) {
                all.add(points(m));
            }
            JsonObject data = level(s, points(member), all);
            data.addProperty("levelBadge", s.baseUrl() + "/img/level_" + data.get("rank").getAsString() + ".png");
            return ok(data, "成功");
        });

        // POST uid, page, limit; CourseGrowListEntity: data {titleList [{id (course), title, score (the member's
        // score in it), ranking (their place among the course's members)}]}, the courses that the member signed up for.
        s.route("Growth/growList", r -> {
            if (s.member(r.get("uid")) == null) {
                return refuse("请先登录");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject signup : s.where("course_signups", "member_id", r.get("uid"))) {
                String courseId = signup.get("course_id").getAsString();
                int score = score(s, r.get("uid"), courseId);
                int ranking = 1;
                for (int other : scores(s, courseId)) {
                    if (other > score) {
                        ranking++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", signup.get("course_id").getAsInt());
                o.addProperty("title", s.find("courses", "id", courseId).get("title").getAsString());
                o.addProperty("score", String.valueOf(score));
                o.addProperty("ranking", String.valueOf(ranking));
                items.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("titleList", Server.GSON.toJsonTree(page(items, r, 10)));
            return ok(data, "成功");
        });

        // POST uid, cid (course), page, limit; CourseGrowDetailEntity: data {title, the level of the member's score in
        // the course among its members (as getGrowIndex), package (the level's welfare), scoreLog [{title, score,
        // create_time}] newest first}.
        s.route("Growth/growDetail", r -> {
            if (s.member(r.get("uid")) == null) {
                return refuse("请先登录");
            }
            JsonObject course = s.find("courses", "id", r.get("cid"));
            if (course == null || !signedUp(s, r.get("uid"), r.get("cid"))) {
                return refuse("没有该课程的成长记录");
            }
            JsonObject data = level(s, score(s, r.get("uid"), r.get("cid")), scores(s, r.get("cid")));
            data.addProperty("title", course.get("title").getAsString());
            JsonObject welfare = s.find("growth_packages", "rank", data.get("rank").getAsString());
            data.addProperty("package", welfare == null ? "" : welfare.get("package").getAsString());
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject l : s.where("score_logs", "member_id", r.get("uid"))) {
                if (l.get("course_id").getAsString().equals(r.get("cid"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", l.get("id").getAsInt());
                    o.add("title", l.get("title"));
                    o.add("score", l.get("score"));
                    o.add("create_time", l.get("create_time"));
                    logs.add(o);
                }
            }
            sortByNumber(logs, "id", true);
            data.add("scoreLog", Server.GSON.toJsonTree(page(logs, r, 10)));
            return ok(data, "成功");
        });
    }

    /** A refusal: code 400 with the reason in msg and no data (the callers' beans read data as an object or list). */
    private static Server.Answer refuse(String msg) {
        return Server.json(200, Server.envelope(400, msg, null));
    }

    private static List<JsonObject> outAll(List<JsonObject> items) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject o : items) {
            copies.add(out(o));
        }
        return copies;
    }

    private static boolean isFan(Server s, String memberId, String storeId) {
        for (JsonObject f : s.where("favorites", "member_id", memberId)) {
            if ("store".equals(f.get("type").getAsString()) && f.get("fid").getAsString().equals(storeId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean signedUp(Server s, String memberId, String courseId) {
        for (JsonObject signup : s.where("course_signups", "member_id", memberId)) {
            if (signup.get("course_id").getAsString().equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    /** The item of the collection that names this member and this id under key (block_id, task_id), or null. */
    private static JsonObject record(Server s, String collection, String key, String memberId, String id) {
        for (JsonObject o : s.where(collection, "member_id", memberId)) {
            if (o.get(key).getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The member's team of the task, or null. */
    private static JsonObject team(Server s, String taskId, String memberId) {
        for (JsonObject t : s.where("practice_teams", "task_id", taskId)) {
            if (Server.contains(Server.ids(t, "_members"), memberId)) {
                return t;
            }
        }
        return null;
    }

    private static int teamSize(Server s, JsonObject team) {
        return s.find("practice_tasks", "id", team.get("task_id").getAsString()).get("_team_size").getAsInt();
    }

    /** Why the member may not make or join a team of the task, or null. */
    private static String teamRefusal(Server s, String taskId, String memberId) {
        JsonObject member = s.member(memberId);
        JsonObject task = s.find("practice_tasks", "id", taskId);
        if (member == null) {
            return "请先登录";
        }
        if (task == null || task.get("pattern").getAsInt() != 2) {
            return "团队任务不存在或已下架";
        }
        if (member.get("type").getAsInt() != 4) {
            return "该任务只对学生开放";
        }
        if (team(s, taskId, memberId) != null) {
            return "您已加入战队，不能再加入其他战队";
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.compareTo(task.get("sinupstart").getAsString()) < 0 || today.compareTo(task.get("sinupend").getAsString()) > 0) {
            return "不在报名时间内";
        }
        if (s.where("practice_signups", "task_id", taskId).size() >= task.get("larget_num").getAsInt()) {
            return "名额已满";
        }
        return null;
    }

    /** Adds the member to the team and signs them up for its task. */
    private static void joinTeam(Server s, JsonObject team, String memberId) {
        Server.ids(team, "_members").add(memberId);
        JsonObject signup = new JsonObject();
        signup.addProperty("member_id", Integer.parseInt(memberId));
        signup.addProperty("task_id", team.get("task_id").getAsInt());
        signup.addProperty("createtime", now());
        s.list("practice_signups").add(signup);
    }

    private static List<JsonObject> questions(Server s, String blockId) {
        List<JsonObject> items = s.where("block_questions", "block_id", blockId);
        sortByNumber(items, "id", false);
        return items;
    }

    /** courseAnswer's isapply: 2 passed, 1 video watched, 0 not yet (or not signed up). */
    private static int quizState(Server s, String memberId, String blockId) {
        if (record(s, "quiz_passes", "block_id", memberId, blockId) != null) {
            return 2;
        }
        JsonObject block = s.find("course_blocks", "id", blockId);
        return signedUp(s, memberId, block.get("course_id").getAsString())
                && record(s, "video_watches", "block_id", memberId, blockId) != null ? 1 : 0;
    }

    private static JsonObject success(String value) {
        JsonObject data = new JsonObject();
        data.addProperty("success", value);
        return data;
    }

    private static JsonObject answer(String success, String points) {
        JsonObject data = success(success);
        data.addProperty("ispoints", points);
        return data;
    }

    private static int points(JsonObject member) {
        return member.has("active_value") ? member.get("active_value").getAsInt() : 0;
    }

    /** The member's score in the course: the sum of their score log there. */
    private static int score(Server s, String memberId, String courseId) {
        int sum = 0;
        for (JsonObject l : s.where("score_logs", "member_id", memberId)) {
            if (l.get("course_id").getAsString().equals(courseId)) {
                sum += l.get("score").getAsInt();
            }
        }
        return sum;
    }

    /** The scores of all members signed up for the course. */
    private static List<Integer> scores(Server s, String courseId) {
        List<Integer> all = new ArrayList<>();
        for (JsonObject signup : s.where("course_signups", "course_id", courseId)) {
            all.add(score(s, signup.get("member_id").getAsString(), courseId));
        }
        return all;
    }

    /** {levelName, rank (the level's place, from 1), levelBar (percent of the level done), peoNum (of all, those at
     *  this level), rankingNum (place among them), rankingScore (points behind the one above), rankingGift (points to
     *  the next level)} for these points among all (growth_levels: the levels by their lowest points). */
    private static JsonObject level(Server s, int points, List<Integer> all) {
        List<JsonObject> levels = s.objects("growth_levels");
        sortByNumber(levels, "min", false);
        int rank = Screens.level(levels, points);
        int min = levels.get(rank).get("min").getAsInt();
        JsonObject next = rank + 1 < levels.size() ? levels.get(rank + 1) : null;
        int peoNum = 0;
        int above = 0;
        int closest = Integer.MAX_VALUE;
        for (int other : all) {
            if (Screens.level(levels, other) == rank) {
                peoNum++;
                if (other > points) {
                    above++;
                    closest = Math.min(closest, other);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("levelName", levels.get(rank).get("name").getAsString());
        data.addProperty("rank", String.valueOf(rank + 1));
        data.addProperty("levelBar", next == null ? 100 : (points - min) * 100 / (next.get("min").getAsInt() - min));
        data.addProperty("peoNum", String.valueOf(peoNum));
        data.addProperty("rankingNum", String.valueOf(above + 1));
        data.addProperty("rankingScore", String.valueOf(above == 0 ? 0 : closest - points));
        data.addProperty("rankingGift", String.valueOf(next == null ? 0 : next.get("min").getAsInt() - points));
        return data;
    }
}
