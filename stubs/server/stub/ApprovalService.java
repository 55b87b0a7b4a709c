// A small working replacement for the app's approval server (port 9095, /flowManagerWeb/<name>.action, served by
// ReplacementServer), which can't be had. State lives in memory, seeded from stubs/server/approval-seed.json (its
// users are ReplacementServer's employees): logins check passwords, task lists filter and page, submit, assign and
// take back change the tasks (see shared/gaps/approval-gaps.md §5).
package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stub.ReplacementServer.Employee;

import static stub.ReplacementServer.has;
import static stub.ReplacementServer.n;
import static stub.ReplacementServer.now;
import static stub.ReplacementServer.obj;
import static stub.ReplacementServer.v;

public class ApprovalService {
	/** Where ReplacementServer serves the flow charts (routes() names them). */
	private static final String CHARTS = "http://127.0.0.1:9095/flowManagerWeb/chart/";

	/** stepLogo: the step at which no opinion is asked (the app hides the opinion inputs there). */
	public static class Process {
		public int id, stepLogo;
		public String name = "";
		public List<String> steps = new ArrayList<>();
	}

	/** A group of fields; a field is [label, value] or [label, key, "{key:label,...}"]. */
	public static class Group {
		public String name = "";
		public List<List<String>> fields = new ArrayList<>();
	}

	public static class Grid {
		public String name = "";
		public List<String> columns = new ArrayList<>();
		public List<List<String>> rows = new ArrayList<>();
	}

	/** A task waiting for (status 1) or handled by (status 3) its owner, at step `step` of its process. */
	public static class Task {
		public String id = "", process = "", owner = "", applicant = "", start = "", end = "", summary = "";
		public int status, incident, step;
		public List<Group> groups = new ArrayList<>();
		public List<Grid> grids = new ArrayList<>();
		public List<String> links = new ArrayList<>(), attachments = new ArrayList<>();
		/** Set on submit, by the owner. */
		public String approveStatusName, approveOpinion, info;
		public int approveStatus;
	}

	/** The assignment holds until takenBack. */
	public static class Assignment {
		public String taskId, from, to;
		public boolean takenBack;
	}

	private static class Seed {
		List<Process> processes = new ArrayList<>();
		List<Task> tasks = new ArrayList<>();
		List<Assignment> assignments = new ArrayList<>();
	}

	/** The servers' shared state: its employees are the approval users, and the requests hold its lock. */
	private final ReplacementServer.State state;
	private final List<Process> processes;
	private final Map<String, Task> tasks = new LinkedHashMap<>();
	private final List<Assignment> assignments;

	ApprovalService(Path seedFile, ReplacementServer.State state) throws IOException {
		this.state = state;
		Seed seed;
		try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
			seed = ReplacementServer.GSON.fromJson(r, Seed.class);
		}
		processes = seed.processes;
		seed.tasks.forEach(t -> tasks.put(t.id, t));
		assignments = seed.assignments;
	}

	/** The actions under /flowManagerWeb/, and the flow charts flowChart points to. */
	Map<String, ReplacementServer.Action> routes() throws IOException {
		Map<String, ReplacementServer.Action> r = new HashMap<>();
		r.put("loginservice.action", this::login);
		r.put("querytasklistservice.action", this::taskList);
		r.put("querytaskdetailservice.action", this::detail);
		r.put("sumbitreimburseservice.action", this::submit);
		r.put("getprocesslistservice.action", this::processNames);
		r.put("searchuserservice.action", this::searchUsers);
		r.put("userassigntaskservice.action", this::assign);
		r.put("getassignedtasklistservice.action", this::assignedList);
		r.put("takebackassigntasksservice.action", this::takeBack);
		r.put("searchflowchartservice.action", this::flowChart);
		for (int i = 0; i < processes.size(); i++) {
			byte[] png = chart(processes.get(i));
			r.put("chart/" + i + ".png", p -> png);
		}
		return r;
	}

	// ---- state, for tests ----

	public Task task(String id) {
		synchronized (state) {
			return tasks.get(id);
		}
	}

	/** Adds a task (or replaces the one with its id). */
	public void put(Task t) {
		synchronized (state) {
			tasks.put(t.id, t);
		}
	}

	// ---- actions ----

	private Object login(Map<String, String> p) {
		Employee u = state.employee(v(p, "username"));
		if (u == null || !u.password.equals(v(p, "password"))) return result(1, "用户名或密码错误");
		Map<String, Object> r = result(0, "登录成功");
		r.put("data", List.of(userJson(u)));
		return r;
	}

	/** Pending (1) or done (3) tasks of loginName; search adds process, incident, apply dates and summary. */
	private Object taskList(Map<String, String> p) {
		long status = n(p, "status", 0), incident = n(p, "incident", 0);
		String process = v(p, "processName"), from = v(p, "sDate"), to = v(p, "eDate");
		List<Task> found = new ArrayList<>();
		for (Task t : tasks.values()) {
			String day = t.start.substring(0, 10);
			if (t.owner.equals(v(p, "loginName")) && t.status == status
					&& (process.isEmpty() || process.equals(t.process)) && (incident == 0 || incident == t.incident)
					&& has(t.summary, v(p, "summary"))
					&& (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
				found.add(t);
			}
		}
		found.sort(Comparator.comparing((Task t) -> t.status == 3 ? t.end : t.start).reversed());
		return page(found, p);
	}

	private Object detail(Map<String, String> p) {
		Task t = tasks.get(v(p, "taskId"));
		if (t == null || !t.process.equals(v(p, "processName"))) {
			Map<String, Object> r = result(1, "任务不存在");
			r.put("data", List.of());
			return r;
		}
		int seq = 0;
		List<Object> tables = new ArrayList<>();
		List<Group> groups = new ArrayList<>(t.groups);
		if (t.approveStatusName != null) {
			Group g = new Group();
			g.name = "审批意见";
			g.fields.add(List.of("审批结果", t.approveStatusName));
			g.fields.add(List.of("审批意见", t.approveOpinion));
			g.fields.add(List.of("审批人", realName(t.owner)));
			g.fields.add(List.of("审批时间", t.end));
			groups.add(g);
		}
		for (Group g : groups) {
			List<Object> row = new ArrayList<>();
			for (List<String> f : g.fields) {
				row.add(field(++seq, f.get(0), f.get(1), f.size() > 2 ? f.get(2) : null));
			}
			tables.add(table(++seq, g.name, 9, List.of(row)));
		}
		for (Grid g : t.grids) {
			List<Object> rows = new ArrayList<>();
			for (List<String> values : g.rows) {
				List<Object> row = new ArrayList<>();
				for (int i = 0; i < g.columns.size(); i++) {
					row.add(field(++seq, g.columns.get(i), values.get(i), null));
				}
				rows.add(row);
			}
			tables.add(table(++seq, g.name, 7, rows));
		}
		for (String link : t.links) {
			tables.add(table(++seq, link, 8, List.of()));
		}
		for (String file : t.attachments) {
			tables.add(table(++seq, "附件：" + file, 10, List.of()));
		}
		return data(List.of(obj("flowSpec", obj("stepLogo", process(t.process).stepLogo), "tables", tables)));
	}

	/** approve is {"Approve_Status":20|30,"Approve_StatusName":..,"Approve_Opinion":..}; the task becomes done. */
	private Object submit(Map<String, String> p) {
		Task t = tasks.get(v(p, "taskId"));
		if (t == null || !t.process.equals(v(p, "processName"))) return result(1, "任务不存在");
		if (t.status != 1) return result(1, "任务已处理");
		if (!t.owner.equals(v(p, "loginName"))) return result(1, "您不是该任务的处理人");
		JsonObject a = JsonParser.parseString(p.get("approve")).getAsJsonObject();
		t.status = 3;
		t.end = now();
		t.approveStatus = a.get("Approve_Status").getAsInt();
		t.approveStatusName = a.get("Approve_StatusName").getAsString();
		t.approveOpinion = a.get("Approve_Opinion").getAsString();
		t.info = p.get("info");
		return result(0, "提交成功");
	}

	/** Names of the processes loginName has tasks in, in seed order. */
	private Object processNames(Map<String, String> p) {
		List<Object> data = new ArrayList<>();
		for (Process pr : processes) {
			if (tasks.values().stream().anyMatch(t -> t.process.equals(pr.name) && t.owner.equals(v(p, "loginName")))) {
				data.add(obj("ProcessName", pr.name));
			}
		}
		return data(data);
	}

	private Object searchUsers(Map<String, String> p) {
		return data(state.employees.stream().filter(u -> has(u.realName, v(p, "realName"))).map(ApprovalService::userJson).toList());
	}

	/** loginName here is the assignee; each task moves from its holder to them. */
	private Object assign(Map<String, String> p) {
		Employee to = state.employee(v(p, "loginName"));
		List<Task> list = pending(v(p, "taskIds"));
		if (to == null) return result(1, "被指派人不存在");
		if (list == null) return result(1, "任务不存在或已处理");
		for (Task t : list) {
			if (t.owner.equals(to.loginName)) return result(1, "任务" + t.id + "已由" + to.realName + "处理");
		}
		for (Task t : list) {
			Assignment a = new Assignment();
			a.taskId = t.id;
			a.from = t.owner;
			a.to = to.loginName;
			assignments.add(a);
			t.owner = to.loginName;
		}
		return result(0, "指派成功");
	}

	/** Pending tasks loginName assigned away and has not taken back, latest first. */
	private Object assignedList(Map<String, String> p) {
		List<Task> found = new ArrayList<>();
		for (int i = assignments.size() - 1; i >= 0; i--) {
			Assignment a = assignments.get(i);
			Task t = tasks.get(a.taskId);
			if (!a.takenBack && a.from.equals(v(p, "loginName")) && t.status == 1 && !found.contains(t)) found.add(t);
		}
		return page(found, p);
	}

	/** Returns each task to loginName; their assignment and any made after it end. */
	private Object takeBack(Map<String, String> p) {
		String me = v(p, "loginName");
		List<Task> list = pending(v(p, "taskIds"));
		if (list == null) return result(1, "任务不存在或已处理");
		List<Integer> from = new ArrayList<>();
		for (Task t : list) {
			int i = active(t.id, me);
			if (i < 0) return result(1, "任务" + t.id + "不是您指派的");
			from.add(i);
		}
		for (int k = 0; k < list.size(); k++) {
			Task t = list.get(k);
			t.owner = me;
			for (Assignment a : assignments.subList(from.get(k), assignments.size())) {
				if (a.taskId.equals(t.id)) a.takenBack = true;
			}
		}
		return result(0, "收回成功");
	}

	/** The chart of the task's process, as a URL on this server. */
	private Object flowChart(Map<String, String> p) {
		Task t = tasks.get(v(p, "taskId"));
		if (t == null) return result(1, "任务不存在");
		return data(List.of(obj("filePath", CHARTS + processes.indexOf(process(t.process)) + ".png")));
	}

	// ---- helpers ----

	private String realName(String loginName) {
		Employee u = state.employee(loginName);
		return u == null ? "" : u.realName;
	}

	private Process process(String name) {
		return processes.stream().filter(pr -> pr.name.equals(name)).findFirst().orElse(null);
	}

	/** The tasks named in a comma-joined list, or null when one is missing or no longer pending. */
	private List<Task> pending(String ids) {
		List<Task> list = new ArrayList<>();
		for (String id : ids.split(",")) {
			if (id.isBlank()) continue;
			Task t = tasks.get(id.trim());
			if (t == null || t.status != 1) return null;
			list.add(t);
		}
		return list.isEmpty() ? null : list;
	}

	/** Index of the assignment of task id made by loginName that still holds, or -1. */
	private int active(String id, String loginName) {
		for (int i = assignments.size() - 1; i >= 0; i--) {
			Assignment a = assignments.get(i);
			if (a.taskId.equals(id) && a.from.equals(loginName) && !a.takenBack) return i;
		}
		return -1;
	}

	private Map<String, Object> page(List<Task> found, Map<String, String> p) {
		return data(ReplacementServer.page(found, n(p, "pageIndex", 1), n(p, "pageSize", 20)).stream().map(this::taskJson).toList());
	}

	private Map<String, Object> taskJson(Task t) {
		String assignee = "";
		for (Assignment a : assignments) {
			if (a.taskId.equals(t.id) && !a.takenBack) assignee = realName(a.to);
		}
		return obj("TASKID", t.id, "PROCESSNAME", t.process, "TASK_STARTTIME", t.start, "TASK_ENDTIME", t.end,
				"Inc_StartTime", t.start, "INCIDENT", t.incident, "flowSpecId", String.valueOf(process(t.process).id),
				"TaskRealName", realName(t.owner), "STATUS", t.status, "IncRealName", t.applicant, "SUMMARY", t.summary,
				"AssignedName", assignee, "StepCode", t.step);
	}

	private static Map<String, Object> userJson(Employee u) {
		return obj("loginName", u.loginName, "realName", u.realName, "deptId", u.deptId,
				"deptName", u.deptName, "roleName", u.roleName);
	}

	/** A read-only field; with a data source the value is the key the screen looks up (show type 3). */
	private static Map<String, Object> field(int id, String name, String value, String source) {
		Map<String, Object> f = obj("fieldSpecId", id, "fieldSpecName", name, "isRead", 1, "isShow", 1,
				"showType", source == null ? 0 : 3, "value", value);
		if (source != null) f.put("dataSource", source);
		return f;
	}

	/** Show type 9 group, 7 grid, 8 link, 10 attachment. */
	private static Map<String, Object> table(int id, String name, int showType, List<?> fieldList) {
		return obj("fieldSpecId", id, "fieldSpecName", name, "isRead", 1, "isShow", 1, "showType", showType, "fieldList", fieldList);
	}

	private static Map<String, Object> result(int code, String msg) {
		return obj("resultCode", code, "resultMsg", msg);
	}

	/** Success with the data the app reads. */
	private static Map<String, Object> data(Object data) {
		Map<String, Object> r = result(0, "");
		r.put("data", data);
		return r;
	}

	/** The process's steps as boxes joined by arrows; a step's name where a font can show it, else its number. */
	private static byte[] chart(Process p) throws IOException {
		int n = p.steps.size(), w = 240, h = 16 + n * 100;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 16);
		g.setFont(font);
		for (int i = 0; i < n; i++) {
			int y = 30 + i * 100;
			g.setColor(new Color(0xE8F0FA));
			g.fillRoundRect(30, y, 180, 56, 16, 16);
			g.setColor(new Color(0x3A6EA5));
			g.drawRoundRect(30, y, 180, 56, 16, 16);
			String label = font.canDisplayUpTo(p.steps.get(i)) < 0 ? p.steps.get(i) : String.valueOf(i + 1);
			g.drawString(label, 120 - g.getFontMetrics().stringWidth(label) / 2, y + 34);
			if (i < n - 1) {
				g.drawLine(120, y + 56, 120, y + 100);
				g.fillPolygon(new int[] {114, 126, 120}, new int[] {y + 92, y + 92, y + 100}, 3);
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
