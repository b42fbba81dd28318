/*
 * Opens CourseActivity with the same extras the history page passes, then checks the MapLibre
 * drawing, the trip list dialog, the summary card and the Google map view. Most tests use the
 * shared stub server after LocationTabTest.signIn. historyStatusFilterAndSummarySums instead
 * starts its own local HttpServer with a fixed get_history body, so the card's numbers can be
 * worked out by hand. timeAndAngleRules calls the screen's conversion helpers directly.
 */
package com.evdetor.tracker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdetor.tracker.AndroidHost;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.Wait;
import com.evdetor.tracker.fragments.LocationTabTest;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.maplibre.android.plugins.annotation.Symbol;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J18: the course screen against the stub server, and the rules its drawing and card rest on. */
public class CourseActivityTest extends AndroidHost {
    /**
     * Today's local date as yyyy-MM-dd, computed once when the class loads.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** Opens the course screen as the History page does. */
    private static CourseActivity open(String from, String to) {
        // An end time of 23:59 covers the whole last day.
        return open(from, to, "23:59");
    }

    private static CourseActivity open(String from, String to, String toTime) {
        // The start time is always 00:00 on the from date.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("device", 1)
                .putExtra("startDate", from).putExtra("endDate", to).putExtra("startTime", "00:00").putExtra("endTime", toTime);
        return Robolectric.buildActivity(CourseActivity.class, intent.putExtra("name", "Peugeot 206")).setup().get();
    }

    /**
     * Counts map symbols whose icon image has that name, which is how arrows, stops and A/B pins
     * are told apart.
     */
    private static int count(CourseActivity course, String image) {
        int n = 0;
        for (Symbol s : course.symbolManager.getAnnotations()) if (s.getIconImage().equals(image)) n++;
        return n;
    }

    /** Opens the list of trips and taps the first stop's row, or the first drive's. */
    private static void tapTrip(CourseActivity course, boolean stop) {
        // Runs pending main-looper work so the button takes the click.
        shadowOf(Looper.getMainLooper()).idle();
        course.btnCourses.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_history);
        // A tall layout makes a holder for every row of the dialog's list.
        list.layout(0, 0, 1000, 10000);
        for (int row = 0; ; row++) {
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            // A row with text_p visible is a stop; the loop relies on the list holding a row of
            // the wanted kind.
            if ((item.findViewById(R.id.text_p).getVisibility() == View.VISIBLE) == stop) {
                item.findViewById(R.id.card_history).performClick();
                return;
            }
        }
    }

    @Test
    public void courseIsDrawnListedAndShownOnTheOtherMap() throws Exception {
        LocationTabTest.signIn();
        // From yesterday: the stub's track lies in the hours before its start, whatever the hour. The range ends
        // two minutes ago, so the second fetch (for the Google map) gets no point that has come since.
        LocalDateTime end = LocalDateTime.now().minusMinutes(2);
        // %tR formats the end as HH:mm, e.g. 14:07.
        CourseActivity course = open(LocalDate.now().minusDays(1).toString(), end.toLocalDate().toString(),
                String.format(Locale.ROOT, "%tR", end));
        Wait.until(() -> course.lineManager != null && !course.lineManager.getAnnotations().isEmpty());
        int points = course.lineManager.getAnnotations().get(0).getLatLngs().size();
        int arrows = count(course, "arrow_red"), stops = count(course, "route_stop");
        // The line has more points than arrows and stops together, and at least one of each is
        // drawn.
        assertTrue(points > arrows + stops && arrows > 0 && stops > 0);
        assertEquals(View.VISIBLE, course.cardDetail.getVisibility());
        Symbol parking = null;
        // The parking symbol is the one that carries data; if several do, the last is kept.
        for (Symbol s : course.symbolManager.getAnnotations()) if (s.getData() != null) parking = s;
        // Taps the screen point projected from the parking symbol's map position.
        LocationTabTest.tap(course.mapViewOSM, course.mapLibreMap.getProjection().toScreenLocation(parking.getLatLng()));
        assertEquals(View.VISIBLE, course.callout.getVisibility());
        assertTrue(course.calloutText.getText().toString().startsWith("→ ورود: "));

        tapTrip(course, false);
        // A chosen drive shows only its A and B pins and a single line.
        assertEquals(2, count(course, "pin_a") + count(course, "pin_b"));
        assertEquals(1, course.lineManager.getAnnotations().size());
        tapTrip(course, true);
        // A chosen stop leaves one symbol and no line, and the card names a parked car.
        assertEquals(1, course.symbolManager.getAnnotations().size());
        assertTrue(course.lineManager.getAnnotations().isEmpty());
        assertEquals(course.getString(R.string.text_parked_car), course.textSpeedAvg.getText().toString());
        assertEquals(View.VISIBLE, course.btnDirection.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        course.btnDirection.performClick();
        // The directions intent is wrapped in a chooser, so the real one is read from
        // EXTRA_INTENT.
        Intent directions = shadowOf(course).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        org.maplibre.android.geometry.LatLng parked = course.symbolManager.getAnnotations().get(0).getLatLng();
        // The destination is the parked symbol's latitude and longitude.
        assertTrue(directions.getDataString().endsWith("daddr=" + parked.getLatitude() + "," + parked.getLongitude()));
        // A stop's row reused for a drive shows the drive's A and B again.
        course.btnCourses.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_history);
        list.layout(0, 0, 1000, 10000);
        RecyclerView.ViewHolder stopRow = null;
        int drive = -1;
        // Keeps the holder of the last stop row and the position of the last drive row.
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
            if (holder.itemView.findViewById(R.id.text_p).getVisibility() == View.VISIBLE) stopRow = holder;
            else drive = row;
        }
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(stopRow, drive);
        assertEquals(View.VISIBLE, stopRow.itemView.findViewById(R.id.text_a).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the Google map comes a second after the screen
        course.findViewById(R.id.button_map_style).performClick();
        Wait.until(() -> course.googleMap != null && !course.googleMap.getPolylines().isEmpty());
        assertEquals(View.VISIBLE, course.mapViewGoogle.getVisibility());
        // Both maps got the same number of points, which holds because the range ended two minutes
        // back.
        assertEquals(points, course.googleMap.getPolylines().get(0).getPoints().size());
        // Each arrow and stop symbol has a matching Google marker.
        assertEquals(arrows + stops, course.googleMap.getMarkers().size());
    }

    @Test
    public void googleMapChosenInTheFirstSecondDrawsWhenReady() throws Exception {
        LocationTabTest.signIn();
        LocalDateTime end = LocalDateTime.now().minusMinutes(2);
        CourseActivity course = open(LocalDate.now().minusDays(1).toString(), end.toLocalDate().toString(),
                String.format(Locale.ROOT, "%tR", end));
        // Switches map before the Google map exists; the next wait lets the loading dialog close,
        // then a second passes so it can be set up.
        course.findViewById(R.id.button_map_style).performClick();
        Wait.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(() -> course.googleMap != null && !course.googleMap.getPolylines().isEmpty());
    }

    @Test
    public void noTripsShowsTheNoCourseDialog() throws Exception {
        LocationTabTest.signIn();
        // The stub holds no trips in this range, so a warning dialog appears.
        open("2020-01-01", "2020-01-02");
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * Builds one trip holding points identical positions; substring(1) drops the leading comma,
     * and points must be at least 1.
     */
    private static String trip(int status, double km, int seconds, int avg, int top, int points) {
        String at = ",{\"lat\":35.7,\"lng\":51.4}";
        return "{\"status\":" + status + ",\"distance\":" + km + ",\"time_seconds\":" + seconds + ",\"average_speed\":" + avg + ",\"top_speed\":"
                + top + ",\"show\":\"2025-03-21 08:00:00\",\"left\":\"2025-03-21 08:30:00\",\"items\":[" + at.repeat(points).substring(1) + "]}";
    }

    /** Only drives (1) and stops (2) are kept; the card sums their distance and the drives' time, and takes the mean and top speed. */
    @Test
    public void historyStatusFilterAndSummarySums() throws Exception {
        // Worked: status 3 (distance 9.99, top 120) is dropped. It leaves drives of 4.79 km/600 s
        // and 11.37 km/1200 s and a stop of 1800 s, so the line keeps 3+2+2 = 7 points.
        byte[] body = ("{\"status\":1,\"items\":[" + trip(3, 9.99, 50, 99, 120, 4) + "," + trip(1, 4.79, 600, 29, 29, 3) + ","
                + trip(2, 0, 1800, 0, 0, 2) + "," + trip(1, 11.37, 1200, 34, 95, 2) + "]}").getBytes("UTF-8");
        // Port 0 lets the system pick a free port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/get_history", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Points the app at this server instead of the stub.
            new Pref(RuntimeEnvironment.getApplication()).setServer("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            CourseActivity course = open(TODAY, TODAY);
            Wait.until(() -> course.lineManager != null && !course.lineManager.getAnnotations().isEmpty());
            assertEquals(7, course.lineManager.getAnnotations().get(0).getLatLngs().size());
            String km = course.getString(R.string.text_kilometer), kph = course.getString(R.string.text_kph);
            // 4.79 + 0 + 11.37 = 16.16, shown as 16.
            assertEquals(course.getString(R.string.text_distance) + 16 + km, course.textDistance.getText().toString());
            // Only the drives' 600 + 1200 s = 1800 s count, so the stop's 1800 s is left out.
            assertEquals(course.getString(R.string.text_move_duration) + "0H 30m 0s", course.textTime.getText().toString());
            // The mean of 29, 0 and 34 is 63 / 3 = 21.
            assertEquals(course.getString(R.string.text_avg_speed) + 21 + kph, course.textSpeedAvg.getText().toString());
            // The top of 29, 0 and 95 is 95; the dropped trip's 120 does not count.
            assertEquals(course.getString(R.string.text_max_speed) + 95 + kph, course.textSpeedTop.getText().toString());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void timeAndAngleRules() {
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class).setup().get();
        // The timestamp is read in the system default time zone.
        assertEquals(LocalDateTime.of(2025, 3, 21, 9, 5, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                CourseActivity.convertStringToTimestamp("2025-03-21 09:05:30"));
        assertEquals(System.currentTimeMillis(), CourseActivity.convertStringToTimestamp(""), 1000);
        // Worked: 3725 s = 3600 + 120 + 5; hours are not capped at 24, so 90000 s shows 25H.
        assertEquals("1H 2m 5s", course.secondsToString(3725));
        assertEquals("25H 0m 0s", course.secondsToString(90000));
        LatLng from = new LatLng(35, 51);
        // Clockwise from north: 0, 90, 180, 270. One degree north and east gives 45, although a
        // degree of longitude is shorter at latitude 35, so the angle uses raw degree differences.
        double[][] headings = {{36, 51, 0}, {35, 52, 90}, {34, 51, 180}, {35, 50, 270}, {36, 52, 45}};
        for (double[] h : headings) assertEquals(h[2], course.getAngle(from, new LatLng(h[0], h[1])), 0.01);
    }
}
