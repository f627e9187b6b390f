/*
 * Stand-in for the maker's holiday server, which is not reachable here; HolidayCalendarUtil asks it
 * whether a date is a holiday and when minors may play. One file, started with one command:
 *
 *   java stubs/HolidayServer.java [--port 8080] [--window 20:00-21:00] [--holidays 1001,20270101]
 *                                 [--workdays 20261010]
 *
 * GET /day/getV2?t=yyyyMMdd&requestId=... answers for date t: Fridays, Saturdays, Sundays and the
 * dates in the holiday list (MMdd every year, or yyyyMMdd) are holidays, except make-up workdays;
 * minors play inside the window (GMT+8) on a holiday. Port 0 takes a free port; the first line
 * printed names the URL.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads option flags as name-value pairs, ignoring a trailing unpaired argument, builds one
 * instance holding the play window and the holiday and workday lists, and listens on the loopback
 * address only. Each request decodes the raw query and parses t, then answer builds the JSON by
 * hand; isPlayTime checks the current GMT+8 clock against the window, both ends included, whatever
 * date t names, and any parse failure, a missing t included, gives a 400 with a fixed error body.
 */
public class HolidayServer {
    private static final ZoneId ZONE = ZoneId.of("GMT+8");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final LocalTime start;
    private final LocalTime end;
    private final List<String> holidays;
    private final List<String> workdays;

    HolidayServer(String window, String holidays, String workdays) {
        String[] times = window.split("-");
        this.start = LocalTime.parse(times[0]);
        this.end = LocalTime.parse(times[1]);
        this.holidays = Arrays.asList(holidays.split(","));
        this.workdays = Arrays.asList(workdays.split(","));
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        HolidayServer holidayServer = new HolidayServer(options.getOrDefault("--window", "20:00-21:00"),
                options.getOrDefault("--holidays", "0101,0501,1001,1002,1003,1004,1005,1006,1007"),
                options.getOrDefault("--workdays", ""));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.parseInt(options.getOrDefault("--port", "8080"))), 0);
        server.createContext("/day/getV2", holidayServer::handle);
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/day/getV2");
        System.out.flush();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            LocalDate date = LocalDate.parse(query(exchange.getRequestURI().getRawQuery()).get("t"), DAY);
            body = answer(date);
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"error\":\"t must be yyyyMMdd\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(LocalDate date) {
        String day = date.format(DAY);
        DayOfWeek weekday = date.getDayOfWeek();
        boolean holiday = !workdays.contains(day) && (weekday == DayOfWeek.FRIDAY || weekday == DayOfWeek.SATURDAY
                || weekday == DayOfWeek.SUNDAY || holidays.contains(day) || holidays.contains(day.substring(4)));
        LocalTime now = LocalTime.now(ZONE);
        boolean playTime = holiday && !now.isBefore(start) && !now.isAfter(end);
        StringBuilder list = new StringBuilder();
        for (String h : holidays) {
            list.append(list.length() == 0 ? "" : ",").append('"').append(h).append('"');
        }
        return "{\"isHoliday\":" + (holiday ? 1 : 0) + ",\"isPlayTime\":" + (playTime ? 1 : 0)
                + ",\"startPlayTime\":\"" + start + "\",\"endPlayTime\":\"" + end + "\""
                + ",\"timestamp\":" + System.currentTimeMillis() + ",\"holiday\":[" + list + "]}";
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }
}
