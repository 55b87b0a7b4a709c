// A small working replacement for the app's servers, which can't be had. It serves on loopback ports 9092
// (/Web.Expense/WS/...), 9094 (/*.aspx) and 9095 (the approval module, see ApprovalService) from one
// in-memory state seeded from stubs/server/seed.json, and does the real work: logins check passwords, lists
// filter and page, actions change the state (see shared/gaps/server-api.md).
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

/**
 * Serves JSON actions on three loopback ports from one in-memory State loaded from a seed file.
 * The request path, lower-cased and stripped of its port's prefix, picks an Action, which runs on
 * the query and form parameters (the body wins on a repeated key) while holding the State's lock.
 * A byte[] result goes out as PNG, a String as is, anything else through Gson; an unknown path
 * gives 404 and a runtime exception 500. New reports, tasks, handles and tracks take ids from one
 * counter, which load starts at the highest seeded id. If opening any port fails, start stops the
 * ports already opened and rethrows.
 */
public class ReplacementServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	public static class Employee {
		public String loginName = "", password = "", realName = "", mobile = "", tel = "", email = "", deptName = "", roleName = "";
		public long deptId;
	}

	public static class Room {
		public String roomNum = "", password = "", key = "", name = "", projectName = "";
	}

	/** A news item or a notice. */
	public static class Article {
		public long id;
		public String title = "", createDate = "", body = "", summary, image;
	}

	/** An owner's report (报事); status 20 = in handling, 500 = finished. */
	public static class Report {
		public long id, taskId;
		public String code = "", content = "", expectTime = "", isSite = "", roomNumber = "", clientName = "", projectName = "",
				createDate = "", pStatus = "", tLoginName = "", tName = "", hDate = "", attend = "", omissions = "", fees = "",
				remark = "", tDate = "", images = "";
		public int status = 20;
	}

	public static class Task {
		public long id, taskid;
		public String taskname = "", taskcontent = "", startdate = "", hopeenddate = "", finalenddate = "", header = "",
				headerloginname = "", executor = "", executorloginname = "", creater = "", createtime = "", taskimage = "";
		public int isassgin, ishandle;

		/** Who must handle it: the executor once forwarded, else the header. */
		public String handler() {
			return executorloginname.isEmpty() ? headerloginname : executorloginname;
		}
	}

	public static class TaskHandle {
		public long id, taskid;
		public String executestatus = "", completion = "", compledate = "", remark = "", comperson = "", comloginname = "";
	}

	public static class TaskTrack {
		public long id, taskid;
		public String trackinfo = "", trackuser = "", trackloginname = "", createtime = "";
	}

	public static class Attendance {
		public String loginname = "", realname = "", longitude = "", latitude = "", address = "", day = "", time = "";
		public int iswhen;
	}

	/** Everything the servers know; handlers change it while holding its lock. */
	public static class State {
		public List<Employee> employees = new ArrayList<>();
		public List<Room> rooms = new ArrayList<>();
		public List<Article> news = new ArrayList<>(), notices = new ArrayList<>();
		public Map<String, String> devices = new LinkedHashMap<>();
		public List<Report> reports = new ArrayList<>();
		public List<Task> tasks = new ArrayList<>();
		public List<TaskHandle> handles = new ArrayList<>();
		public List<TaskTrack> tracks = new ArrayList<>();
		public List<Attendance> attendance = new ArrayList<>();
		long lastId;

		long nextId() {
			return ++lastId;
		}

		public Employee employee(String loginName) {
			return employees.stream().filter(e -> e.loginName.equals(loginName)).findFirst().orElse(null);
		}

		public Room room(String roomNum) {
			return rooms.stream().filter(r -> r.roomNum.equals(roomNum)).findFirst().orElse(null);
		}

		public Report report(Predicate<Report> p) {
			return reports.stream().filter(p).findFirst().orElse(null);
		}

		public Task task(long taskid) {
			return tasks.stream().filter(t -> t.taskid == taskid).findFirst().orElse(null);
		}

		public TaskHandle handle(long taskid) {
			return handles.stream().filter(h -> h.taskid == taskid).findFirst().orElse(null);
		}
	}

	interface Action {
		Object run(Map<String, String> p);
	}

	private final State state;
	private final List<HttpServer> servers = new ArrayList<>();
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "replacement-server");
		t.setDaemon(true);
		return t;
	});

	ReplacementServer(State state) {
		this.state = state;
	}

	/** The approval part's state (port 9095). */
	public ApprovalService approval;

	/** The in-memory state; synchronize on it while reading what requests may change. */
	public State getState() {
		return state;
	}

	public static ReplacementServer start() throws IOException {
		ReplacementServer s = new ReplacementServer(load(Path.of("stubs/server/seed.json")));
		try {
			s.approval = new ApprovalService(Path.of("stubs/server/approval-seed.json"), s.state);
			s.serve(9092, "/web.expense/ws/", s.wsRoutes());
			s.serve(9094, "/", s.aspxRoutes());
			s.serve(9095, "/flowmanagerweb/", s.approval.routes());
		} catch (IOException | RuntimeException e) {
			s.stop();
			throw e;
		}
		return s;
	}

	public void stop() {
		servers.forEach(h -> h.stop(0));
		executor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("replacement server on 127.0.0.1:9092, 9094, 9095");
		Thread.currentThread().join();
	}

	static State load(Path seed) throws IOException {
		State st;
		try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
			st = GSON.fromJson(r, State.class);
		}
		st.reports.forEach(ReplacementServer::label);
		List<Long> ids = new ArrayList<>();
		st.reports.forEach(x -> ids.add(x.id));
		st.tasks.forEach(x -> ids.add(x.id));
		st.handles.forEach(x -> ids.add(x.id));
		st.tracks.forEach(x -> ids.add(x.id));
		st.lastId = ids.stream().mapToLong(Long::longValue).max().orElse(0);
		return st;
	}

	/** One port: the lower-cased path after the prefix picks the action. */
	private void serve(int port, String prefix, Map<String, Action> routes) throws IOException {
		HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		h.setExecutor(executor);
		servers.add(h);
		h.createContext("/", ex -> {
			try {
				String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
				Action a = path.startsWith(prefix) ? routes.get(path.substring(prefix.length())) : null;
				if (a == null) {
					send(ex, 404, "{\"message\":\"没有这个接口\"}");
					return;
				}
				Map<String, String> p = params(ex);
				Object body;
				synchronized (state) {
					body = a.run(p);
				}
				if (body instanceof byte[] png) {
					send(ex, 200, "image/png", png);
				} else {
					json(ex, body);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(ex, 500, GSON.toJson(Map.of("message", String.valueOf(e))));
			} finally {
				ex.close();
			}
		});
		h.start();
	}

	// ---- HTTP helpers ----

	/** Query string and form body merged, decoded as UTF-8. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		decode(ex.getRequestURI().getRawQuery(), p);
		decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		return p;
	}

	private static void decode(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Sends a String as is, anything else through Gson. */
	private static void json(HttpExchange ex, Object body) throws IOException {
		send(ex, 200, body instanceof String ? (String) body : GSON.toJson(body));
	}

	private static void send(HttpExchange ex, int code, String json) throws IOException {
		send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	// ---- small helpers for the handlers ----

	/** A parameter; missing is empty (the app's clients send a null as empty too). */
	static String v(Map<String, String> p, String k) {
		String s = p.get(k);
		return s == null ? "" : s.trim();
	}

	static long n(Map<String, String> p, String k, long def) {
		try {
			return Long.parseLong(v(p, k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> status(int status, String message) {
		return obj("status", status, "message", message);
	}

	static Map<String, Object> result(int code, String message) {
		return obj("resultcode", code, "resultmsg", message);
	}

	static Object results(Object o) {
		return o == null ? "{\"results\":null}" : obj("results", o);
	}

	static <T> List<T> page(List<T> rows, long index, long size) {
		int from = (int) Math.min(rows.size(), Math.max(0, (index - 1) * size));
		return rows.subList(from, (int) Math.min(rows.size(), from + Math.max(size, 0)));
	}

	/** WS list: rows filtered, newest first, paged by pageIndex. */
	static <T> Map<String, Object> wsList(List<T> all, Predicate<T> keep, ToLongFunction<T> id, Map<String, String> p) {
		List<T> rows = sorted(all, keep, id);
		return obj("Message", "", "TotalRows", rows.size(), "DataList", page(rows, n(p, "pageIndex", 1), n(p, "pageSize", 10)));
	}

	/** aspx list: rows filtered, newest first, paged by pageNo. */
	static <T> Object aspxList(List<T> all, Predicate<T> keep, ToLongFunction<T> id, Map<String, String> p) {
		List<T> rows = sorted(all, keep, id);
		return results(obj("rowcount", rows.size(), "list", page(rows, n(p, "pageNo", 1), n(p, "pageSize", 10))));
	}

	static <T> List<T> sorted(List<T> all, Predicate<T> keep, ToLongFunction<T> id) {
		List<T> rows = new ArrayList<>(all.stream().filter(keep).toList());
		rows.sort(Comparator.comparingLong(id).reversed());
		return rows;
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	static String today() {
		return now().substring(0, 10);
	}

	/** The contact as the app stores it: the employee without the password. */
	static JsonObject contact(Employee e) {
		JsonObject o = GSON.toJsonTree(e).getAsJsonObject();
		o.remove("password");
		return o;
	}

	static Object room(Room r) {
		return obj("roomNum", r.roomNum, "name", r.name);
	}

	static void label(Report r) {
		r.pStatus = r.status == 500 ? "已完成" : "处理中";
	}

	/** Codes the app sends for yes/no (IsSite 26/27, attend 1/2), kept as the label the detail screen shows. */
	static String yesNo(String code, String yes, String no) {
		return code.equals(yes) ? "是" : code.equals(no) ? "否" : code;
	}

	static boolean has(String text, String part) {
		return part.isEmpty() || text.contains(part);
	}

	// ---- port 9092: /Web.Expense/WS/<action> ----

	private Map<String, Action> wsRoutes() {
		Map<String, Action> r = new HashMap<>();
		r.put("loginoauser", p -> {
			Employee e = state.employee(v(p, "loginName"));
			if (e == null || !e.password.equals(v(p, "password"))) return status(1, "用户名或密码错误");
			Map<String, Object> m = status(0, "登录成功");
			m.put("data", List.of(contact(e)));
			return m;
		});
		r.put("loginromm", p -> roomLogin(p, rm -> rm.password.equals(v(p, "password")), "房间号或密码错误"));
		r.put("loginrommkey", p -> roomLogin(p, rm -> !rm.key.isEmpty() && rm.key.equals(v(p, "key")), "二维码无效"));
		r.put("edituserpoassword", p -> {
			// owners send newPassword with rommNum, employees newPoassword with loginName
			String newPassword = v(p, "newPassword").isEmpty() ? v(p, "newPoassword") : v(p, "newPassword");
			if (!v(p, "rommNum").isEmpty()) {
				Room rm = state.room(v(p, "rommNum"));
				if (rm == null) return status(1, "房间不存在");
				if (!rm.password.equals(v(p, "password"))) return status(1, "原密码错误");
				rm.password = newPassword;
			} else {
				Employee e = state.employee(v(p, "loginName"));
				if (e == null) return status(1, "用户不存在");
				if (!e.password.equals(v(p, "password"))) return status(1, "原密码错误");
				e.password = newPassword;
			}
			return status(0, "修改成功");
		});
		r.put("searchuserrealname", p -> state.employees.stream().filter(e -> has(e.realName, v(p, "name")))
				.sorted(Comparator.comparingLong(e -> e.deptId)).map(ReplacementServer::contact).toList());
		r.put("getpublicbulletinlist", p -> wsList(state.notices, a -> has(a.title, v(p, "title")), a -> a.id, p));
		r.put("getbulletindetail", p -> detail(state.notices, p));
		r.put("getpublicnewslist", p -> wsList(state.news, a -> has(a.title, v(p, "title")), a -> a.id, p));
		r.put("getnewsdetail", p -> detail(state.news, p));
		r.put("getclientservicesownerlist", p -> {
			long st = n(p, "status", 0);
			String q = v(p, "content");
			return wsList(state.reports, x -> x.roomNumber.equals(v(p, "roomNum")) && (st == 0 || x.status == st)
					&& (has(x.content, q) || has(x.code, q)), x -> x.id, p);
		});
		r.put("getclientserviceslist", p -> {
			long st = n(p, "status", 0), assign = n(p, "assignStatus", 0);
			String me = v(p, "loginName"), q = v(p, "content");
			return wsList(state.reports, x -> (assign == 1 ? x.tLoginName.isEmpty() : assign == 2 ? !x.tLoginName.isEmpty() : x.tLoginName.equals(me))
					&& (st == 0 || x.status == st) && (has(x.content, q) || has(x.code, q)), x -> x.id, p);
		});
		r.put("getclientservicesdetail", p -> {
			Report x = state.report(y -> y.id == n(p, "id", -1));
			return x == null ? List.of() : List.of(x);
		});
		r.put("addclientservices", p -> {
			Room rm = state.room(v(p, "RoomNumber"));
			if (rm == null) return status(1, "房间不存在");
			Report x = new Report();
			x.id = x.taskId = state.nextId();
			x.code = "BS" + today().replace("-", "") + String.format("%03d", x.id % 1000);
			x.content = v(p, "Content");
			x.expectTime = v(p, "ExpectTime");
			x.isSite = yesNo(v(p, "IsSite"), "26", "27");
			x.roomNumber = rm.roomNum;
			x.clientName = rm.name;
			x.projectName = rm.projectName;
			x.images = v(p, "Images");
			x.createDate = now();
			label(x);
			state.reports.add(x);
			return status(0, "报事成功");
		});
		r.put("delclientservices", p -> {
			Report x = state.report(y -> y.id == n(p, "id", -1));
			if (x == null) return status(1, "报事不存在");
			if (x.status == 500) return status(1, "已完成的报事不能删除");
			state.reports.remove(x);
			return status(0, "删除成功");
		});
		r.put("assignclientservicesuser", p -> {
			Report x = state.report(y -> y.taskId == n(p, "taskId", -1));
			Employee e = state.employee(v(p, "tLoginName"));
			if (x == null) return status(1, "报事不存在");
			if (e == null) return status(1, "员工不存在");
			if (x.status == 500) return status(1, "报事已处理");
			x.tLoginName = e.loginName;
			x.tName = v(p, "tName");
			x.hDate = now();
			return status(0, "指派成功");
		});
		r.put("editclientservices", p -> {
			Report x = state.report(y -> y.id == n(p, "id", -1) && y.taskId == n(p, "taskId", -1));
			if (x == null) return status(1, "报事不存在");
			x.attend = yesNo(v(p, "attend"), "1", "2");
			x.omissions = v(p, "omissions");
			x.fees = v(p, "fees");
			x.remark = v(p, "remark");
			if (!v(p, "images").isEmpty()) x.images = v(p, "images");
			x.tDate = now();
			x.status = 500;
			label(x);
			return status(0, "处理成功");
		});
		return r;
	}

	private Object roomLogin(Map<String, String> p, Predicate<Room> ok, String failure) {
		Room rm = state.room(v(p, "rommNum"));
		if (rm == null || !ok.test(rm)) return status(1, failure);
		Map<String, Object> m = status(0, "登录成功");
		m.put("data", room(rm));
		return m;
	}

	private static Object detail(List<Article> list, Map<String, String> p) {
		return list.stream().filter(a -> a.id == n(p, "id", -1)).toList();
	}

	// ---- port 9094: /<action>.aspx ----

	private Map<String, Action> aspxRoutes() {
		Map<String, Action> r = new HashMap<>();
		r.put("attendance.aspx", p -> {
			Employee e = state.employee(v(p, "loginname"));
			int when = (int) n(p, "iswhen", 0);
			if (e == null) return results(obj("insertcode", 0));
			String day = today();
			if (state.attendance.stream().anyMatch(a -> a.loginname.equals(e.loginName) && a.day.equals(day) && a.iswhen == when)) {
				return results(obj("insertcode", 2));
			}
			Attendance a = new Attendance();
			a.loginname = e.loginName;
			a.realname = v(p, "realname");
			a.longitude = v(p, "longitude");
			a.latitude = v(p, "latitude");
			a.address = v(p, "address");
			a.iswhen = when;
			a.day = day;
			a.time = now();
			state.attendance.add(a);
			return results(obj("insertcode", 1));
		});
		r.put("devicecode.aspx", p -> {
			String info = state.devices.get(v(p, "deviceno"));
			return results(info == null ? null : obj("deviceinfo", info));
		});
		r.put("inserttask.aspx", p -> {
			Employee header = state.employee(v(p, "loginname"));
			if (header == null) return result(1, "负责人不存在");
			Task t = new Task();
			t.id = t.taskid = state.nextId();
			t.taskname = v(p, "taskname");
			t.taskcontent = v(p, "taskcontent");
			t.startdate = v(p, "startdate");
			t.hopeenddate = v(p, "hopeenddate");
			t.finalenddate = v(p, "finalenddate");
			t.header = v(p, "header");
			t.headerloginname = header.loginName;
			t.taskimage = v(p, "taskimage");
			t.creater = v(p, "creater");
			t.createtime = now();
			state.tasks.add(t);
			return result(0, "保存成功");
		});
		r.put("taskassignlist.aspx", p -> {
			long assigned = n(p, "isassgin", 0);
			return aspxList(state.tasks, t -> t.headerloginname.equals(v(p, "loginname"))
					&& (assigned == 1 ? t.isassgin == 1 : t.isassgin == 0 && t.ishandle == 0), t -> t.taskid, p);
		});
		r.put("taskassgin.aspx", p -> {
			Task t = state.task(n(p, "taskid", -1));
			Employee e = state.employee(v(p, "executorloginname"));
			if (t == null) return result(1, "任务不存在");
			if (e == null) return result(1, "执行人不存在");
			if (t.ishandle == 1) return result(1, "任务已处理");
			t.executorloginname = e.loginName;
			t.executor = v(p, "executor");
			t.isassgin = 1;
			return result(0, "转派成功");
		});
		r.put("taskhandlelist.aspx", p -> {
			long handled = n(p, "ishandle", 0);
			return aspxList(state.tasks, t -> t.handler().equals(v(p, "loginname")) && t.ishandle == handled, t -> t.taskid, p);
		});
		r.put("gettaskinfo.aspx", p -> results(state.task(n(p, "taskid", -1))));
		r.put("gethandleinfo.aspx", p -> results(state.handle(n(p, "taskid", -1))));
		r.put("taskhandle.aspx", p -> {
			Task t = state.task(n(p, "taskid", -1));
			if (t == null) return result(1, "任务不存在");
			TaskHandle h = state.handle(t.taskid);
			if (h == null) {
				h = new TaskHandle();
				h.id = state.nextId();
				h.taskid = t.taskid;
				state.handles.add(h);
			}
			h.executestatus = v(p, "executestatus");
			h.completion = v(p, "completion");
			h.remark = v(p, "remark");
			h.comperson = v(p, "comperson");
			h.comloginname = v(p, "loginname");
			h.compledate = now();
			if (t.executorloginname.isEmpty()) {
				t.executorloginname = h.comloginname;
				t.executor = h.comperson;
			}
			t.ishandle = 1;
			return result(0, "处理成功");
		});
		r.put("inserttrackinfo.aspx", p -> {
			Task t = state.task(n(p, "taskid", -1));
			if (t == null) return obj("results", obj("insertcode", 0), "resultmsg", "任务不存在");
			TaskTrack k = new TaskTrack();
			k.id = state.nextId();
			k.taskid = t.taskid;
			k.trackinfo = v(p, "trackinfo");
			k.trackuser = v(p, "trackuser");
			k.trackloginname = v(p, "loginname");
			k.createtime = now();
			state.tracks.add(k);
			return obj("results", obj("insertcode", 1), "resultmsg", "保存成功");
		});
		r.put("trackinfolist.aspx", p -> aspxList(state.tracks, k -> k.taskid == n(p, "taskid", -1), k -> k.id, p));
		return r;
	}
}
